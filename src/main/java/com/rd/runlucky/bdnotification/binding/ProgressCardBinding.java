/*
 * Gives typed access to the progress_card layout's icon, container, title bar, label and progress
 * bar. bind checks six ids, including text, in a fixed order and throws naming the first absent
 * one. The inflate overloads create the root and pass it to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class ProgressCardBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final RelativeLayout container;

    public final TitleBarItem titleBar;

    /**
     * Comes from the progressLabel id; the view found under id text is a separate view.
     */
    public final TextView label;

    public final ProgressBar progressBar;

    private ProgressCardBinding(LinearLayout rootView, ImageView icon, RelativeLayout container,
            TextView text, TitleBarItem titleBar, TextView label, ProgressBar progressBar) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.titleBar = titleBar;
        this.label = label;
        this.progressBar = progressBar;
    }

    /**
     * The order is icon, container, text, titleBar, progressLabel, progressBar. id is advanced
     * before each lookup, so if progressLabel is absent the exception names it even though icon
     * through titleBar were found. The text view must exist for binding to succeed.
     */
    public static ProgressCardBinding bind(View rootView) {
        int id = R.id.icon;
        ImageView icon = rootView.findViewById(R.id.icon);
        if (icon != null) {
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(R.id.container);
            if (container != null) {
                id = R.id.text;
                TextView text = rootView.findViewById(R.id.text);
                if (text != null) {
                    id = R.id.titleBar;
                    TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
                    if (titleBar != null) {
                        id = R.id.progressLabel;
                        TextView label = rootView.findViewById(R.id.progressLabel);
                        if (label != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
                            if (progressBar != null) {
                                return new ProgressCardBinding((LinearLayout) rootView, icon,
                                        container, text, titleBar, label, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; here the numeric id becomes a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater) {
        // Uses a null parent, so the card is returned detached.
        return inflate(inflater, null, false);
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind gets the card root; addView needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
