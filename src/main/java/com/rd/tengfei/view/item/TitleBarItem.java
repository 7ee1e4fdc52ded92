/*
 * Screen title bar tied to a ComponentActivity. It holds a title, a left image that triggers the
 * activity's back handling, and a right area showing the child views picked by RightViewType.
 * initTitleBar stores the activity, registers this view as a lifecycle observer and builds an
 * ImmersionBar against the title layout. ON_DESTROY then calls releaseImmersionBar. Methods that
 * use the stored activity, such as setTitleNameTextColor, need initTitleBar to have run first.
 */
package com.rd.tengfei.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.NotificationItemBinding2;

//标题栏 导航栏
public class TitleBarItem extends LinearLayout implements LifecycleObserver {

    private NotificationItemBinding2 binding;
    /**
     * Set only by initTitleBar and null until then.
     */
    private ComponentActivity activity;
    private ImmersionBar immersionBar;
    /**
     * Last type passed to setVisibilityRight. The initial GONE changes no view; the right-side
     * views keep their layout visibility until that method runs.
     */
    private RightViewType titleRight = RightViewType.GONE;


    public TitleBarItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        binding = NotificationItemBinding2.bind(inflate(context, R.layout.watch_title_bar, this));
    }

    public void releaseImmersionBar() {
        if (this.immersionBar != null) {
            // Only runs once initTitleBar has created the instance; otherwise this method does
            // nothing.
            this.immersionBar.n();
        }
    }

    public RightViewType getTitleRight() {
        return this.titleRight;
    }


    public void initWithActivity(ComponentActivity activity, int i, boolean showLeftImage) {
        // Shortcut that passes b as true, so the navigation bar is not hidden, and uses the
        // c_0D0F10 color.
        initTitleBar(activity, i, showLeftImage, true, R.color.c_0D0F10);
    }


    public void initTitleBar(ComponentActivity activity, int i,
                             boolean showLeftImage, boolean b, int colorResId) {
        this.activity = activity;
        // Registering as an observer makes onDestroy run when the activity reaches ON_DESTROY.
        this.activity.getLifecycle().addObserver(this);
        // A title resource id of 0 clears the title instead of looking up a string.
        if (i == 0) {
            this.binding.titleText.setText("");
        } else {
            this.binding.titleText.setText(i);
        }
        // The builder calls run in this order and end with E(). J receives the color resource and
        // X the title layout. When b is false, the navigation bar is hidden with
        // BarHide.FLAG_HIDE_NAVIGATION_BAR before the title layout is passed.
        this.immersionBar = ImmersionBar.with(activity);
        this.immersionBar.J(colorResId);
        this.immersionBar.L(true, 0.2f);
        if (!b) {
            this.immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        }
        this.immersionBar.X(this.binding.titleLayout);
        this.immersionBar.W(true, 0.2f);
        this.immersionBar.E();
        // The left image's visibility follows showLeftImage. Its click calls onBackPressed on the
        // activity captured by the lambda.
        this.binding.statusImage.setVisibility(showLeftImage ? VISIBLE : GONE);
        this.binding.statusImage.setOnClickListener(view -> {
            //监听导航栏返回按钮 关闭当前activity
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void setRightImage(int resId) {
        // Sets the image, then switches the right area to ImageView, which hides the other
        // right-side views.
        binding.coverImage.setImageResource(resId);
        setVisibilityRight(RightViewType.ImageView);
    }

    public void setRightText(int resId) {
        // Sets the text, then switches the right area to TextView, which hides the other
        // right-side views.
        binding.subtitleText.setText(resId);
        setVisibilityRight(RightViewType.TextView);
    }

    /**
     * Changes coverImage only; titleRight keeps its previous value.
     */
    public void setImageView1Visible(boolean show) {
        if (show) {
            this.binding.coverImage.setVisibility(VISIBLE);
        } else {
            this.binding.coverImage.setVisibility(GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releaseImmersionBar();
    }

    public void setProgressBarVisible(boolean show) {
        // Toggles subtitleText only; titleRight is not updated.
        if (show) {
            this.binding.subtitleText.setVisibility(VISIBLE);
        } else {
            this.binding.subtitleText.setVisibility(GONE);
        }
    }


    public void setImageView1Alpha(float alpha) {
        this.binding.coverImage.setAlpha(alpha);
    }


    public void setLeftImage(int resId) {
        this.binding.statusImage.setImageResource(resId);
    }


    /**
     * A non-null listener makes coverImage clickable and attaches it. A null listener only marks
     * coverImage not clickable and leaves any earlier listener attached. The next three setters
     * follow the same pattern.
     */
    public void setOnImageView1ClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.binding.coverImage.setClickable(true);
            this.binding.coverImage.setOnClickListener(onClickListener);
            return;
        }
        this.binding.coverImage.setClickable(false);
    }

    public void setOnImageView2ClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.binding.iconImage.setClickable(true);
            this.binding.iconImage.setOnClickListener(onClickListener);
            return;
        }
        this.binding.iconImage.setClickable(false);

    }

    public void setOnProgressBar1ClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.binding.progressBar.setClickable(true);
            this.binding.progressBar.setOnClickListener(onClickListener);
            return;
        }
        this.binding.progressBar.setClickable(false);
    }

    public void setOnTitleTextClickListener(OnClickListener onClickListener) {
        // Acts on subtitleText.
        if (onClickListener != null) {
            this.binding.subtitleText.setClickable(true);
            this.binding.subtitleText.setOnClickListener(onClickListener);
            return;
        }
        this.binding.subtitleText.setClickable(false);
    }


    public void setTitleNameText(String title) {
        binding.titleText.setText(title);
    }


    public void setTitleNameTextColor(int colorResId) {
        // Resolves the color through the activity stored by initTitleBar, so it should be called
        // after that method.
        this.binding.titleText.setTextColor(ContextCompat.getColor(activity, colorResId));
    }

    public void setVisibilityRight(RightViewType visibility) {
        titleRight = visibility;

        // All four right-side views are hidden first, then the chosen type shows its own views.
        // GONE leaves all four hidden, and TowImageView shows both coverImage and iconImage.
        binding.progressBar.setVisibility(GONE);
        binding.subtitleText.setVisibility(GONE);
        binding.coverImage.setVisibility(GONE);
        binding.iconImage.setVisibility(GONE);

        switch (visibility) {
            case TextView:
                binding.subtitleText.setVisibility(VISIBLE);
                break;
            case ProgressBar:
                binding.progressBar.setVisibility(VISIBLE);
                break;
            case ImageView:
                binding.coverImage.setVisibility(VISIBLE);
                break;
            case TowImageView:
                binding.coverImage.setVisibility(VISIBLE);
                binding.iconImage.setVisibility(VISIBLE);
                break;
        }
    }

    public enum RightViewType {GONE, TextView, ProgressBar, ImageView, TowImageView}
}
