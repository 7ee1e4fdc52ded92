/*
 * Binds the switch_row layout to two row layouts, a SlideLayout, a Switch and three labels. The
 * three-argument inflate creates the root unattached, optionally adds it to parent, and calls
 * bind. bind requires all seven views and throws on the first absent one.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.rd.rdutils.view.SlideLayout;
import com.rd.runlucky.bdnotification.R;

public final class SwitchRowBinding {
    private final LinearLayout rootView;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final SlideLayout slideLayout;

    public final Switch toggle;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    private SwitchRowBinding(LinearLayout rootView, LinearLayout firstRow, LinearLayout secondRow,
            SlideLayout slideLayout, Switch toggle, TextView firstLabel, TextView secondLabel,
            TextView thirdLabel) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.slideLayout = slideLayout;
        this.toggle = toggle;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * The order is firstRow, secondRow, slideLayout, toggle, firstLabel, secondLabel, thirdLabel.
     * Each lookup runs only when all earlier ones succeeded, and id holds the pending id, so the
     * exception names the earliest absent view. If toggle and thirdLabel are both absent, the
     * message names toggle.
     */
    public static SwitchRowBinding bind(View rootView) {
        int id = R.id.firstRow;
        LinearLayout firstRow = rootView.findViewById(R.id.firstRow);
        if (firstRow != null) {
            id = R.id.secondRow;
            LinearLayout secondRow = rootView.findViewById(R.id.secondRow);
            if (secondRow != null) {
                id = R.id.slideLayout;
                SlideLayout slideLayout = rootView.findViewById(R.id.slideLayout);
                if (slideLayout != null) {
                    id = R.id.toggle;
                    // If a view with id toggle exists but is not a Switch, the assignment throws
                    // ClassCastException rather than the missing-view exception.
                    Switch toggle = rootView.findViewById(R.id.toggle);
                    if (toggle != null) {
                        id = R.id.firstLabel;
                        TextView firstLabel = rootView.findViewById(R.id.firstLabel);
                        if (firstLabel != null) {
                            id = R.id.secondLabel;
                            TextView secondLabel = rootView.findViewById(R.id.secondLabel);
                            if (secondLabel != null) {
                                id = R.id.thirdLabel;
                                TextView thirdLabel = rootView.findViewById(R.id.thirdLabel);
                                if (thirdLabel != null) {
                                    return new SwitchRowBinding((LinearLayout) rootView, firstRow, secondRow, slideLayout, toggle, firstLabel, secondLabel, thirdLabel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the numeric id becomes its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives this row's root; addView needs parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
