/*
 * Settings row built from one inflated layout: a start image, status and title texts, an optional
 * end image, two indicators, a dot, a switch and a progress bar. The Menu styleable attributes set
 * its height, colors, texts, images and visibilities once, at construction. textVisible and
 * moreVisible are kept as fields so that ending a loading state can restore the two indicators
 * that loading hides. showLoading ends its loading state through a delayed Handler message, while
 * setLoading(false) ends it at once.
 */
package com.rd.tengfei.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.SwitchSettingsBinding;

public class MenuItem extends LinearLayout {
    private SwitchSettingsBinding binding;

    /**
     * Resource id 0 means no image; initViews uses this to decide each image view's visibility.
     */
    private int imageResId = 0;
    private int endImageResId = 0;

    private boolean pointVisible = false;
    private boolean textVisible = true;
    private boolean moreVisible = false;
    private boolean switchVisible = false;
    private boolean switchChecked = false;

    public MenuItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    @SuppressLint({"CustomViewStyleable", "Recycle"})
    private void initViews(Context context, AttributeSet attributeSet) {
        binding = SwitchSettingsBinding.bind(inflate(context, R.layout.watch_switch_settings, this));

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Menu);
        // Index 2 is the row height in pixels. A value of 0, or an unset attribute, keeps the
        // layout's own height.
        int title_height = typedArray.getDimensionPixelOffset(2, 0);
        if(title_height > 0){
            setItemHeight(title_height);
        }

        // Indices 9 and 11 give the title and status colors, black when unset.
        int title_color = typedArray.hasValue(9) ?
                typedArray.getColor(9, Color.BLACK) :
                Color.BLACK;

        int status_color = typedArray.hasValue(11) ?
                typedArray.getColor(11, Color.BLACK) :
                Color.BLACK;

        // Indices read here: 0 start image, 1 end image, 7 switch visibility, 6 switch checked, 10
        // status text, 8 title text.
        imageResId = typedArray.getResourceId(0, 0);
        endImageResId = typedArray.getResourceId(1, 0);
        switchVisible = typedArray.getBoolean(7, false);
        switchChecked = typedArray.getBoolean(6, false);
        String status = typedArray.getString(10);

        String title = typedArray.getString(8);

        // Indices 3, 4 and 5 set the visibility of ivImgLeft, ivImgLeft3 and ivImgRight. With the
        // defaults, only ivImgLeft shows.
        textVisible = typedArray.getBoolean(3, true);
        moreVisible = typedArray.getBoolean(4, false);
        pointVisible = typedArray.getBoolean(5, false);

        typedArray.recycle();
        // The status string goes into tvItem and the title string into tvSubTitle.
        binding.tvItem.setText(status);
        binding.tvSubTitle.setText(title);
        binding.tvSubTitle.setTextColor(title_color);
        binding.tvItem.setTextColor(status_color);

        binding.ivImgLeft.setVisibility(this.textVisible ? VISIBLE : GONE);
        binding.ivImgLeft3.setVisibility(this.moreVisible ? VISIBLE : GONE);
        binding.ivImgRight.setVisibility(this.pointVisible ? VISIBLE : GONE);

        binding.autoIvImg.setVisibility(imageResId != 0 ? VISIBLE : GONE);
        binding.ivImgLeft2.setVisibility(endImageResId != 0 ? VISIBLE : GONE);

        if (imageResId != 0)
            binding.autoIvImg.setImageResource(imageResId);

        if (endImageResId != 0)
            binding.ivImgLeft2.setImageResource(endImageResId);

        // The progress bar starts hidden and appears only through showLoading or setLoading(true).
        binding.pb.setVisibility(GONE);
        updateSwitchState();
    }

    private void updateSwitchState() {
        binding.switchMenu.setVisibility(switchVisible ? VISIBLE : GONE);
        binding.switchMenu.setChecked(this.switchChecked);
    }


    private ImageView getEndImageView() {
        return binding.ivImgLeft2;
    }

    private void setItemHeight(int launcher_img_height) {
        // Requires menuContent's layout params to be LinearLayout.LayoutParams, since that is what
        // the unqualified LayoutParams names inside this class.
        LayoutParams params = (LayoutParams)this.binding.menuContent.getLayoutParams();
        params.height = launcher_img_height;
        this.binding.menuContent.setLayoutParams(params);
    }


    public boolean isSwitchChecked() {
        // Reads the live switch rather than switchChecked, which holds only the XML initial value.
        return this.binding.switchMenu.isChecked();
    }

    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                setClickable(true);
                binding.ivImgLeft.setVisibility(textVisible ? VISIBLE : GONE);
                binding.ivImgLeft3.setVisibility(moreVisible ? VISIBLE : GONE);
                binding.pb.setVisibility(GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void showLoading(long delayed) {
        setClickable(false);
        binding.ivImgLeft.setVisibility(GONE);
        binding.ivImgLeft3.setVisibility(GONE);
        binding.pb.setVisibility(VISIBLE);
        // For example, showLoading(1500) restores the row 1.5 seconds later. Each call posts its
        // own message, and each message restores the row.
        loadingHandler.sendEmptyMessageDelayed(0, delayed);
    }

    public ImageView getImage() {
        return binding.autoIvImg;
    }

    public ImageView getImageViewEnd() {
        return binding.ivImgLeft2;
    }

    public void setLoading(boolean showLoading) {
        // The true branch leaves clickability unchanged; only the false branch sets the row
        // clickable.
        if (showLoading) {
            binding.ivImgLeft.setVisibility(GONE);
            binding.ivImgLeft3.setVisibility(GONE);
            binding.pb.setVisibility(VISIBLE);
        } else {
            setClickable(true);
            binding.ivImgLeft.setVisibility(textVisible ? VISIBLE : GONE);
            binding.ivImgLeft3.setVisibility(moreVisible ? VISIBLE : GONE);
            binding.pb.setVisibility(GONE);
        }
    }

    public void setCheck(boolean ck) {
        binding.switchMenu.setChecked(ck);
    }

    public void setHint(int resId) {
        binding.tvSubTitle.setText(resId);
    }

    public void setHint(String res) {
        binding.tvSubTitle.setText(res);
    }

    public void setImage(int resId) {
        binding.autoIvImg.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        binding.autoIvImg.setImageDrawable(drawable);
    }

    public void setImageEnd(int resId) {
        binding.ivImgLeft2.setImageResource(resId);
    }

    public void setImageVisibility(boolean imageVisible) {
        binding.autoIvImg.setVisibility(imageVisible ? VISIBLE : GONE);
    }

    public void setMore(boolean show) {
        // Storing the flag makes the end of a later loading state restore the same visibility.
        this.moreVisible = show;
        binding.ivImgLeft3.setVisibility(show ? VISIBLE : GONE);
    }

    public void setName(int resId) {
        binding.tvItem.setText(resId);
    }
    public void setName(String resName) {
        binding.tvItem.setText(resName);
    }


    public void setPoint(boolean show) {
        binding.ivImgRight.setVisibility(show ? VISIBLE : GONE);
    }


    public void setSwitchOnClickListener(OnClickListener listener) {
        // A null listener leaves any existing switch listener in place rather than clearing it.
        if (listener == null) {
            return;
        }
        binding.switchMenu.setOnClickListener(listener);
    }


    /**
     * Takes a View visibility constant directly: VISIBLE, INVISIBLE or GONE.
     */
    public void setSwitchVisibility(int visibility) {
        binding.switchMenu.setVisibility(visibility);
    }
}
