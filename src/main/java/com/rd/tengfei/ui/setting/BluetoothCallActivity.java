/*
 * Shows a swipeable carousel of the three instruction images in PAGES and makes the third text
 * line open the system Bluetooth settings. The inline PagerAdapter creates one ImageView per page
 * when the pager asks for it and removes it when the pager drops it. The view itself serves as the
 * page's key object.
 */
package com.rd.tengfei.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ItemCarouselBinding;
import com.rd.tengfei.ui.base.BaseActivity;

/**
 * 蓝牙通话: calls are taken on the watch once the phone is paired with the watch's call
 * Bluetooth; the pages show how, and the last line opens the phone's Bluetooth settings.
 */
public class BluetoothCallActivity extends BaseActivity {

    /**
     * The array order is the page order, and its length is the page count.
     */
    private static final int[] PAGES = {R.mipmap.btcall_page_1, R.mipmap.btcall_page_2, R.mipmap.btcall_page_3};

    private ItemCarouselBinding binding;

    private void openBluetoothSettings(View view) {
        // Only opens the system screen; the pairing itself happens there, outside the app.
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ItemCarouselBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.bluetooth_call, true);
        binding.carousel.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Holds because instantiateItem returns the ImageView itself as the key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageResource(PAGES[position]);
                // The adapter must add the page to the container itself; the pager only keeps the
                // returned key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes the addView above, so pages the pager discards do not pile up in the
                // container.
                container.removeView((View) object);
            }
        });
        binding.thirdText.setOnClickListener(this::openBluetoothSettings);
    }
}
