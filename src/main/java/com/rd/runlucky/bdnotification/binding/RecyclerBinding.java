/*
 * Binds the recycler layout's LinearLayout root to its single RecyclerView. With one lookup the
 * check is a flat null test. Only the three-argument inflate is offered, so callers supply the
 * parent and the attach flag themselves.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;

public final class RecyclerBinding {
    private final LinearLayout rootView;

    public final RecyclerView recycler;

    private RecyclerBinding(LinearLayout rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    public static RecyclerBinding bind(View rootView) {
        int id = R.id.list;
        // The field is named recycler but the id is list.
        RecyclerView recycler = rootView.findViewById(R.id.list);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecyclerBinding((LinearLayout) rootView, recycler);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is deferred to addView; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
