/*
 * Checks that a layout holds three tab items and exposes them as fields. It offers only bind, so
 * callers pass in an already inflated LinearLayout root.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MainTabItem;

public final class TabBarBinding {
    public final MainTabItem firstTab;

    public final MainTabItem secondTab;

    public final MainTabItem thirdTab;

    private TabBarBinding(LinearLayout rootView, MainTabItem firstTab, MainTabItem secondTab,
            MainTabItem thirdTab) {
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    /**
     * Tabs are looked up first to third, and id tracks the pending lookup. If secondTab is absent,
     * the message names secondTab and thirdTab is never searched.
     */
    public static TabBarBinding bind(View rootView) {
        int id = R.id.firstTab;
        MainTabItem firstTab = rootView.findViewById(R.id.firstTab);
        if (firstTab != null) {
            id = R.id.secondTab;
            MainTabItem secondTab = rootView.findViewById(R.id.secondTab);
            if (secondTab != null) {
                id = R.id.thirdTab;
                MainTabItem thirdTab = rootView.findViewById(R.id.thirdTab);
                if (thirdTab != null) {
                    return new TabBarBinding((LinearLayout) rootView, firstTab, secondTab,
                            thirdTab);
                }
            }
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
