/*
 * Binds the sport_card layout, whose root is a RelativeLayout, to three image views and a sport
 * card item. The single inflate overload inflates unattached, optionally adds the root to parent,
 * then calls bind. bind needs all four views and reports the first absent id.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.SportCardViewItem;

public final class SportCardBinding {
    /**
     * This root is a RelativeLayout rather than a LinearLayout, and getRoot returns that type.
     */
    private final RelativeLayout rootView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final SportCardViewItem sportCard;

    private SportCardBinding(RelativeLayout rootView, ImageView firstImage, ImageView secondImage,
            ImageView thirdImage, SportCardViewItem sportCard) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.sportCard = sportCard;
    }

    /**
     * Lookups go firstImage, secondImage, thirdImage, sportCard, with id updated before each. With
     * secondImage absent, the message names secondImage and later ids are not checked. A root that
     * is not a RelativeLayout throws ClassCastException at the cast.
     */
    public static SportCardBinding bind(View rootView) {
        int id = R.id.firstImage;
        ImageView firstImage = rootView.findViewById(R.id.firstImage);
        if (firstImage != null) {
            id = R.id.secondImage;
            ImageView secondImage = rootView.findViewById(R.id.secondImage);
            if (secondImage != null) {
                id = R.id.thirdImage;
                ImageView thirdImage = rootView.findViewById(R.id.thirdImage);
                if (thirdImage != null) {
                    id = R.id.sportCard;
                    SportCardViewItem sportCard = rootView.findViewById(R.id.sportCard);
                    if (sportCard != null) {
                        return new SportCardBinding((RelativeLayout) rootView, firstImage, secondImage, thirdImage, sportCard);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SportCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sport_card, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
