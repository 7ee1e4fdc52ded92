/*
 * Hosts three dial tabs in a ViewPager and offers static helpers that the dial pages share. The
 * download entry points first check that a device event exists and is authenticated, then branch
 * on chip type. MTK devices go to DownloadWatchMtkActivity, and editDial sends them to the editor
 * first; Nordic devices go to DownloadWatchNordicActivity; any other device gets nothing.
 * adjustDialLayout and loadDialImage size and fill the preview from the stored watch dial shape.
 * Whichever of initViewPager and onAttachFragment runs first creates the pager adapter, so all
 * fragments register with one adapter.
 */
package com.rd.tengfei.ui.watchdial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.gilde.ImageLoader;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.TabPagerBinding;
import com.rd.tengfei.adapter.WatchDialPagerAdapter;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Locale;

public class WatchDialActivity extends BaseFragmentActivity {

    private TabPagerBinding binding;
    /**
     * Shared by onAttachFragment and initViewPager; restored fragments can attach during
     * super.onCreate, before the binding or the pager exist.
     */
    private WatchDialPagerAdapter pagerAdapter;

    /**
     * 生成标签标题
     */
    private ArrayList<String> buildTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.popular_dials));
        titles.add(getString(R.string.online_dial));
        titles.add(getString(R.string.custom_dial));

        // 根据语言截断过长的标题
        int cutLength = Locale.getDefault().getLanguage().equals("zh") ? 5 : 9;
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            if (title.length() > cutLength) {
                String cutTitle = title.substring(0, cutLength) + "...";
                // Removing and then inserting at the same index replaces the element in place, so
                // the loop index still lines up with the next title.
                titles.remove(i);
                titles.add(i, cutTitle);
            }
        }
        return titles;
    }

    /**
     * 初始化ViewPager与标签栏
     */
    private void initViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new WatchDialPagerAdapter(getSupportFragmentManager(), buildTabTitles());
        }
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps all three tab pages alive, so switching tabs does not recreate their fragments.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void a(XTabLayout.Tab tab) {
                // Only the third tab, index 2, shows the right-hand title image; any other
                // selection hides it again.
                if (tab.j() == 2) {
                    binding.titleBar.setImageView1Visible(true);
                } else {
                    binding.titleBar.setImageView1Visible(false);
                }
            }

            @Override
            public void b(XTabLayout.Tab tab) {

            }

            @Override
            public void c(XTabLayout.Tab tab) {

            }
        });
    }


    /** 刷新Fragment */
    private void onRefreshClick(View v) {
        // Asks the adapter's layout fragment to reopen its dial list. The image that triggers this
        // is visible only on the third tab, so this runs only from there.
        pagerAdapter.getLayoutFragment().openWatchDial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleBar.initWithActivity(this, R.string.watch_dial_title, true);
        binding.titleBar.setRightImage(R.mipmap.image_save);
        // Hidden at start; the tab listener turns it on only while the third tab is selected.
        binding.titleBar.setImageView1Visible(false);
        binding.titleBar.setOnImageView1ClickListener(v -> onRefreshClick(v));
        initViewPager();
    }

    /**
     * 加载表盘图片
     */
    public static void loadDialImage(Context context, DialData dialData, ImageView target) {
        String localPath = dialData.getImageLocal();
        // A downloaded local image wins over the URL. Round dials (screen type "1") get a circle,
        // square watches get a plain image, and other shapes get corners rounded by 8. The URL
        // branch never rounds corners.
        if (FileUtils.isFileExists(localPath)) {
            if (dialData.getScreenType().equals("1")) {
                ImageLoader.showRoundImage(context, localPath, target);
            } else {
                if (new BleSpUtils(context).getWatchDial().isSquare()) {
                    ImageLoader.showImage(context, localPath, target);
                } else {
                    ImageLoader.showRoundedImage(context, localPath, 8.0F, target);
                }
            }
        } else {
            String url = dialData.getImagePath();
            if (dialData.getScreenType().equals("1")) {
                ImageLoader.showRoundImage(context, url, target);
            } else {
                ImageLoader.showImage(context, url, target);
            }
        }
    }

    public static void editDial(BaseFragmentActivity activity, DialData data) {
        // Both a null event and an unauthenticated link show the same toast and stop here.
        ChangesDeviceEvent event = activity.getApp().getChangesDeviceEvent();
        if (event == null) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        if (!event.getBleStatus().isAuthenticated()) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        // MTK dials go through the editor, which later calls downloadDialFromActivity. Nordic
        // dials skip the editor and are pushed as non-custom.
        if (event.getBleBase().isMtkDevice()) {
            Intent intent = new Intent(activity, EditWatchDialActivity.class);
            intent.putExtra("EDIT_KEY", data);
            activity.startActivity(intent);
        } else if (event.getBleBase().isNordicDevice()) {
            launchNordicDownload(activity, data,false);
        }
    }

    /**
     * Same checks and branching as downloadDialFromFragmentActivity; the two differ only in the
     * activity type they accept.
     */
    public static void downloadDialFromActivity(BaseActivity activity, DialData data, boolean isCustom) {
        ChangesDeviceEvent event = activity.getApp().getChangesDeviceEvent();
        if (event == null) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        if (!event.getBleStatus().isAuthenticated()) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        if (event.getBleBase().isMtkDevice()) {
            launchMtkDownload(activity, data, isCustom);
        } else if (event.getBleBase().isNordicDevice()) {
            launchNordicDownload(activity, data, isCustom);
        }
    }

    public static void downloadDialFromFragmentActivity(BaseFragmentActivity activity, DialData data, boolean isCustom) {
        ChangesDeviceEvent event = activity.getApp().getChangesDeviceEvent();
        if (event == null) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        if (!event.getBleStatus().isAuthenticated()) {
            ToastUtils.showNormal(R.string.device_not_connected);
            return;
        }
        if (event.getBleBase().isMtkDevice()) {
            launchMtkDownload(activity, data, isCustom);
        } else if (event.getBleBase().isNordicDevice()) {
            launchNordicDownload(activity, data, isCustom);
        }
    }

    public static void adjustDialLayout(Context context, RelativeLayout container, ImageView icon, boolean isSmallDial) {
        BleSpUtils sp = new BleSpUtils(context);
        WatchDialBean dialInfo = sp.getWatchDial();
        float density = context.getResources().getDisplayMetrics().density;
        // Height over width of the stored watch dial. Example: a 240 x 280 dial at density 2 with
        // a non-round preview uses 150 dp, which gives 300 x 350 px.
        float ratio = dialInfo.getHeight() * 1f / dialInfo.getWidth();
        int baseWidthDp = isSmallDial ? 180 : 150;

        if (isSmallDial) {
            container.setBackgroundResource(R.mipmap.push_watch_bg_round);
        } else {
            container.setBackgroundResource(R.mipmap.push_watch_bg);
        }

        // Dials at least 1.5 times as high as wide use 100 dp whatever isSmallDial says. Example:
        // 200 x 320 at density 2 gives 200 x 320 px.
        if (dialInfo.getHeight() >= dialInfo.getWidth() * 1.5) {
            baseWidthDp = 100;
        }

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // The casts truncate, so fractional pixels are dropped.
        layoutParam.width = (int) (baseWidthDp * density);
        layoutParam.height = (int) (baseWidthDp * density * ratio);
        icon.setLayoutParams(layoutParam);
    }

    private static void launchMtkDownload(Activity activity, DialData data, boolean isCustom) {
        // A format that parses to 2 overwrites the dial's positions with 5 before it is sent; this
        // changes the same DialData object the caller holds.
        if (NumberUtils.toInt(data.getDialFormat()) == 2) {
            data.setAllPosition(5);
        }
        Intent intent = new Intent(activity, DownloadWatchMtkActivity.class);
        intent.putExtra("EXTRA_DATA", data);
        intent.putExtra("IS_CUSTOM", isCustom);
        activity.startActivity(intent);
    }

    private static void launchNordicDownload(Activity activity, DialData data, boolean isCustom) {
        Intent intent = new Intent(activity, DownloadWatchNordicActivity.class);
        intent.putExtra("EXTRA_DATA", data);
        intent.putExtra("IS_CUSTOM", isCustom);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Results reach only the fragment the adapter reports as current; with a null adapter
            // or fragment the result goes nowhere.
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Can run before initViewPager, so the adapter is also built here and records each
        // attached fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new WatchDialPagerAdapter(getSupportFragmentManager(), buildTabTitles());
        }
        pagerAdapter.registerFragment(fragment);
    }
}
