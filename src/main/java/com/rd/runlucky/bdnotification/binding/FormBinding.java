/*
 * Gives a screen typed access to the form layout's button, two text inputs and title bar. bind
 * insists on eight views, including four LinearLayouts that the constructor accepts, and throws on
 * the first absent one. The inflate overloads only produce a root view and then hand it to bind.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;

public final class FormBinding {
    private final LinearLayout rootView;

    public final Button button;

    public final EditText firstInput;

    public final EditText secondInput;

    public final TitleBarItem titleBar;

    private FormBinding(LinearLayout rootView, Button button, EditText firstInput,
            EditText secondInput, LinearLayout firstLayout,
            LinearLayout secondLayout, LinearLayout thirdLayout,
            LinearLayout fourthLayout, TitleBarItem titleBar) {
        this.rootView = rootView;
        this.button = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.titleBar = titleBar;
    }

    /**
     * Lookups run in a fixed order: button, firstInput, secondInput, firstLayout through
     * fourthLayout, then titleBar. Each nested check runs only after the previous view was found,
     * and id is set just before each lookup, so the thrown message names the earliest absent view.
     * If both secondInput and titleBar are absent, for example, the search stops at secondInput
     * and reports that.
     */
    public static FormBinding bind(View rootView) {
        int id = R.id.button;
        Button button = rootView.findViewById(R.id.button);
        if (button != null) {
            id = R.id.firstInput;
            EditText firstInput = rootView.findViewById(R.id.firstInput);
            if (firstInput != null) {
                id = R.id.secondInput;
                EditText secondInput = rootView.findViewById(R.id.secondInput);
                if (secondInput != null) {
                    id = R.id.firstLayout;
                    LinearLayout firstLayout = rootView.findViewById(R.id.firstLayout);
                    if (firstLayout != null) {
                        id = R.id.secondLayout;
                        LinearLayout secondLayout = rootView.findViewById(R.id.secondLayout);
                        if (secondLayout != null) {
                            id = R.id.thirdLayout;
                            LinearLayout thirdLayout = rootView.findViewById(R.id.thirdLayout);
                            if (thirdLayout != null) {
                                id = R.id.fourthLayout;
                                LinearLayout fourthLayout = rootView.findViewById(R.id.fourthLayout);
                                if (fourthLayout != null) {
                                    id = R.id.titleBar;
                                    TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
                                    if (titleBar != null) {
                                        return new FormBinding((LinearLayout) rootView, button,
                                                firstInput, secondInput, firstLayout, secondLayout, thirdLayout, fourthLayout, titleBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName turns the numeric id into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FormBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is kept false here and done by addView below, so bind receives the inflated root
        // itself; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
