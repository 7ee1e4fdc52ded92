/*
 * Binds the scroll_list layout's root to a RecyclerView and a title bar. inflate builds the layout
 * and passes the root to bind, which checks list before titleBar and throws a NullPointerException
 * naming the first view it finds absent.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class ScrollListBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    public final TitleBarItem titleBar;

    private ScrollListBinding(LinearLayout rootView, RecyclerView list, TitleBarItem titleBar) {
        this.rootView = rootView;
        this.list = list;
        this.titleBar = titleBar;
    }

    /**
     * If list is absent, id still holds list and titleBar is never looked up; if only titleBar is
     * absent, the message names titleBar. The root must be a LinearLayout for the cast.
     */
    public static ScrollListBinding bind(View rootView) {
        int id = R.id.list;
        RecyclerView list = rootView.findViewById(R.id.list);
        if (list != null) {
            id = R.id.titleBar;
            TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
            if (titleBar != null) {
                return new ScrollListBinding((LinearLayout) rootView, list, titleBar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrollListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.scroll_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
