/*
 * Builds the panel from dialog_grid and stores a title, message, style id and filter colour; each
 * setter reapplies all four through refresh. The grid's adapter creates its cells later, so icons
 * are tinted both in refresh and whenever a cell is added. Tinting walks a cell and colours every
 * ImageView in it. The host wires the two buttons through setBtnOnClickListener: confirm goes to
 * onConfirm and cancel to onCancel.
 */
package com.rd.tengfei.ui.base.permission;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.DialogGridBinding;

import me.weyye.hipermission.PermissionAdapter;

/**
 * Permission panel: a title, a message, the permissions as a grid of icons with names, and a
 * confirm and a cancel button. A style id gives the panel's background and text colour; a filter
 * colour tints the icons.
 */
public class MyPermissionView extends FrameLayout {

    public interface PermissionActionListener {
        void onConfirm();

        void onCancel();
    }

    private DialogGridBinding binding;
    private String title;
    private String msg;
    /**
     * -1 means no style is applied; a filterColor of 0 means no tint.
     */
    private int styleId = -1;
    private int filterColor = 0;

    public MyPermissionView(Context context) {
        super(context);
        // Inflated against this view for its layout params, then added below as the only child.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_grid, this, false);
        binding = DialogGridBinding.bind(root);
        addView(root);
        binding.firstButton.setText(android.R.string.ok);
        binding.secondButton.setText(android.R.string.cancel);
        // Grid cells are made by the adapter as the grid lays out, so the tint is given to each
        // cell as it is added.
        binding.gridView.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                tintIcons(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    private void tintIcons(View view) {
        // A colour of 0 skips tinting, so icons already tinted keep their old filter if the colour
        // is later set to 0.
        if (filterColor == 0) {
            return;
        }
        // Recurses through nested groups so an icon anywhere in a cell is found; other leaf views
        // are left as they are.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(filterColor);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintIcons(group.getChildAt(i));
            }
        }
    }

    public void setGridViewColum(int columns) {
        binding.gridView.setNumColumns(columns);
    }

    public void setGridViewAdapter(PermissionAdapter adapter) {
        binding.gridView.setAdapter(adapter);
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setMsg(String msg) {
        this.msg = msg;
        refresh();
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
        refresh();
    }

    public void setFilterColor(int filterColor) {
        this.filterColor = filterColor;
        refresh();
    }

    /**
     * Shows the title, message, style and tint set so far.
     */
    public void refresh() {
        binding.title.setText(title);
        binding.text.setText(msg);
        // A null title or message hides its view instead of leaving an empty line.
        binding.title.setVisibility(title == null ? GONE : VISIBLE);
        binding.text.setVisibility(msg == null ? GONE : VISIBLE);
        if (styleId != -1) {
            // Index 0 is the background and index 1 the text colour, following this array.
            TypedArray a = getContext().obtainStyledAttributes(styleId, new int[]{android.R.attr.background, android.R.attr.textColor});
            if (a.hasValue(0)) {
                binding.layoutGridView.setBackground(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                // The text colour goes to the title and both buttons but not to the message.
                int color = a.getColor(1, 0);
                binding.title.setTextColor(color);
                binding.firstButton.setTextColor(color);
                binding.secondButton.setTextColor(color);
            }
            // The TypedArray must be recycled once read.
            a.recycle();
        }
        // Tints the cells that already exist; cells added later are tinted by the hierarchy
        // listener.
        tintIcons(binding.gridView);
    }

    public void setBtnOnClickListener(PermissionActionListener listener) {
        // Each call replaces both click listeners.
        binding.firstButton.setOnClickListener(v -> listener.onConfirm());
        binding.secondButton.setOnClickListener(v -> listener.onCancel());
    }
}
