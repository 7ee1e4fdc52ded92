/*
 * Checks that a layout contains five text views and exposes them as fields. It offers only bind,
 * so the caller inflates the layout and passes its root, which must be a LinearLayout.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;

public final class StatsTextBinding {
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    private StatsTextBinding(LinearLayout rootView, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText, TextView fifthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    /**
     * Lookups go firstText through fifthText in numbered order. id is set just before each lookup,
     * so when the chain stops at a null the exception names that view. With fourthText absent,
     * firstText to thirdText are found and the message names fourthText.
     */
    public static StatsTextBinding bind(View rootView) {
        int id = R.id.firstText;
        TextView firstText = rootView.findViewById(R.id.firstText);
        if (firstText != null) {
            id = R.id.secondText;
            TextView secondText = rootView.findViewById(R.id.secondText);
            if (secondText != null) {
                id = R.id.thirdText;
                TextView thirdText = rootView.findViewById(R.id.thirdText);
                if (thirdText != null) {
                    id = R.id.fourthText;
                    TextView fourthText = rootView.findViewById(R.id.fourthText);
                    if (fourthText != null) {
                        id = R.id.fifthText;
                        TextView fifthText = rootView.findViewById(R.id.fifthText);
                        if (fifthText != null) {
                            return new StatsTextBinding((LinearLayout) rootView, firstText, secondText, thirdText, fourthText, fifthText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
