/*
 * Checks that a header layout holds its title container, content area, auto-fitting text and
 * header view, and exposes the last three as fields. It offers only bind, so callers pass in a
 * view they have already inflated.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class HeaderBinding {
    /**
     * Holds the view found by headerContent, not the view passed to bind.
     */
    public final LinearLayout root;

    public final AutoFitTextView autoFitText;

    public final RelativeLayout header;

    private HeaderBinding(LinearLayout rootView, RelativeLayout title, LinearLayout root,
            AutoFitTextView autoFitText, RelativeLayout header) {
        this.root = root;
        this.autoFitText = autoFitText;
        this.header = header;
    }

    public static HeaderBinding bind(View rootView) {
        // The title id is taken from org.litepal.R, while the other three ids come from the app's
        // R. The title must be present or binding stops here and reports its name.
        int id = org.litepal.R.id.title;
        RelativeLayout title = rootView.findViewById(org.litepal.R.id.title);
        if (title != null) {
            id = R.id.headerContent;
            LinearLayout root = rootView.findViewById(R.id.headerContent);
            if (root != null) {
                id = R.id.autoFitText;
                AutoFitTextView autoFitText = rootView.findViewById(R.id.autoFitText);
                if (autoFitText != null) {
                    id = R.id.header;
                    RelativeLayout header = rootView.findViewById(R.id.header);
                    if (header != null) {
                        return new HeaderBinding((LinearLayout) rootView, title, root, autoFitText, header);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
