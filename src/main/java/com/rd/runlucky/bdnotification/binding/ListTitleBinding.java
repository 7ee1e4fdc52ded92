/*
 * Binds the list_title layout's root to its RecyclerView and title bar. inflate builds the layout
 * and passes its root to bind, which checks the list before the title bar and throws naming the
 * first absent one.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class ListTitleBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    public final TitleBarItem titleBar;

    private ListTitleBinding(LinearLayout rootView, RecyclerView list, TitleBarItem titleBar) {
        this.rootView = rootView;
        this.list = list;
        this.titleBar = titleBar;
    }

    public static ListTitleBinding bind(View rootView) {
        int id = R.id.itemList;
        // The field is named list but comes from id itemList, so the layout must define itemList.
        RecyclerView list = rootView.findViewById(R.id.itemList);
        if (list != null) {
            id = R.id.titleBar;
            TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
            if (titleBar != null) {
                return new ListTitleBinding((LinearLayout) rootView, list, titleBar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListTitleBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static ListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
