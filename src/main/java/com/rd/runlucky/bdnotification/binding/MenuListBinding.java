/*
 * Binds the menu_list layout's root to two menu items, a RecyclerView, a title bar and a label.
 * inflate creates the layout and delegates to bind, which requires all five views and names the
 * first absent one in a NullPointerException. The root must be a LinearLayout.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

public final class MenuListBinding {
    private final LinearLayout rootView;

    public final MenuItem firstMenu;

    public final MenuItem secondMenu;

    public final RecyclerView list;

    public final TitleBarItem titleBar;

    public final TextView label;

    private MenuListBinding(LinearLayout rootView, MenuItem firstMenu, MenuItem secondMenu,
            RecyclerView list, TitleBarItem titleBar, TextView label) {
        this.rootView = rootView;
        this.firstMenu = firstMenu;
        this.secondMenu = secondMenu;
        this.list = list;
        this.titleBar = titleBar;
        this.label = label;
    }

    /**
     * The order is firstMenu, secondMenu, list, titleBar, label. Because id is updated before each
     * lookup and the nesting stops at the first null, a layout lacking both list and label is
     * reported as missing list.
     */
    public static MenuListBinding bind(View rootView) {
        int id = R.id.firstMenu;
        MenuItem firstMenu = rootView.findViewById(R.id.firstMenu);
        if (firstMenu != null) {
            id = R.id.secondMenu;
            MenuItem secondMenu = rootView.findViewById(R.id.secondMenu);
            if (secondMenu != null) {
                id = R.id.list;
                RecyclerView list = rootView.findViewById(R.id.list);
                if (list != null) {
                    id = R.id.titleBar;
                    TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
                    if (titleBar != null) {
                        id = R.id.label;
                        TextView label = rootView.findViewById(R.id.label);
                        if (label != null) {
                            return new MenuListBinding((LinearLayout) rootView, firstMenu,
                                    secondMenu, list, titleBar, label);
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; the resource name, of the form package:id/entry,
        // makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MenuListBinding inflate(LayoutInflater inflater) {
        // Passing a null parent leaves the root detached.
        return inflate(inflater, null, false);
    }

    public static MenuListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind sees the layout's own root; the optional addView then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.menu_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
