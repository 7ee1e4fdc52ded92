/*
 * Turns an inflated menu_panel root into typed references to six menu items and a title bar.
 * inflate produces the root view and hands it to bind, which walks seven lookups in nested order
 * and throws a NullPointerException naming the first absent id. On success the root is cast to
 * LinearLayout and kept for getRoot.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.MenuItem;
import com.rd.tengfei.view.item.TitleBarItem;

/**
 * Holds six menu items and a title bar from the menu_panel layout.
 */
public final class MenuPanelBinding {
    /**
     * The same view given to bind, cast to LinearLayout; a layout with another root type makes
     * bind throw ClassCastException instead of building the binding.
     */
    private final LinearLayout rootView;

    public final MenuItem firstMenu;

    public final MenuItem secondMenu;

    public final MenuItem thirdMenu;

    public final MenuItem menuFour;

    public final MenuItem menuFive;

    public final MenuItem menuSix;

    public final TitleBarItem titleBar;

    private MenuPanelBinding(LinearLayout rootView, MenuItem firstMenu, MenuItem secondMenu,
            MenuItem thirdMenu, MenuItem menuFour, MenuItem menuFive, MenuItem menuSix,
            TitleBarItem titleBar) {
        this.rootView = rootView;
        this.firstMenu = firstMenu;
        this.secondMenu = secondMenu;
        this.thirdMenu = thirdMenu;
        this.menuFour = menuFour;
        this.menuFive = menuFive;
        this.menuSix = menuSix;
        this.titleBar = titleBar;
    }

    /**
     * The first three menu items use the panel-prefixed ids, the other three menu_four to
     * menu_six, while the title bar uses the shared titleBar id. All seven are required, and the
     * first one missing is reported.
     */
    public static MenuPanelBinding bind(View rootView) {
        // id holds the id of the lookup in progress and still points at it on failure, which is
        // why it is set before, not after, each findViewById. For example, if panelThirdMenu is
        // absent, id is panelThirdMenu when the chain breaks and the message uses that name.
        int id = R.id.panelFirstMenu;
        MenuItem firstMenu = rootView.findViewById(R.id.panelFirstMenu);
        if (firstMenu != null) {
            id = R.id.panelSecondMenu;
            MenuItem secondMenu = rootView.findViewById(R.id.panelSecondMenu);
            if (secondMenu != null) {
                id = R.id.panelThirdMenu;
                MenuItem thirdMenu = rootView.findViewById(R.id.panelThirdMenu);
                if (thirdMenu != null) {
                    id = R.id.menu_four;
                    MenuItem menuFour = rootView.findViewById(R.id.menu_four);
                    if (menuFour != null) {
                        id = R.id.menu_five;
                        MenuItem menuFive = rootView.findViewById(R.id.menu_five);
                        if (menuFive != null) {
                            id = R.id.menu_six;
                            MenuItem menuSix = rootView.findViewById(R.id.menu_six);
                            if (menuSix != null) {
                                id = R.id.titleBar;
                                TitleBarItem titleBar = rootView.findViewById(R.id.titleBar);
                                if (titleBar != null) {
                                    return new MenuPanelBinding((LinearLayout) rootView, firstMenu,
                                            secondMenu, thirdMenu, menuFour, menuFive, menuSix,
                                            titleBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MenuPanelBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    public static MenuPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the panel root itself, which bind needs.
        // Attaching happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.menu_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
