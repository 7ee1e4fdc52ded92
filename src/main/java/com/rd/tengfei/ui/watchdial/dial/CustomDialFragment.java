/*
 * Lets the user build a custom watch dial: it fetches a dial template for the connected watch from
 * the server, shows it in a preview, and lets the user swap in a photo and pick one of four time
 * positions. requestDialPage builds the request from the stored watch size and the current device
 * event, then onSuccess or onFailure switch between the loading, content and error layouts. The
 * chosen template lives in dialData, which the click handlers, the photo callback and saved
 * instance state all share. openWatchDial hands it to WatchDialActivity once a local image file
 * exists.
 */
package com.rd.tengfei.ui.watchdial.dial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdhttp.bean.ResponseBean.WatchDialPage_Bean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.WatchDialPageBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.binding.EditWatchDialBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.dialog.avatar.PhotoPickDialog;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.base.permission.PermissionType;
import com.rd.tengfei.ui.watchdial.WatchDialActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class CustomDialFragment extends BaseFragment implements View.OnClickListener, ApiClient.ResultListener {
    private EditWatchDialBinding binding;
    private PhotoPickDialog imageDialog;
    /**
     * Template being edited; null until the first successful response or a restore in
     * onActivityCreated, and kept across configuration changes through onSaveInstanceState.
     */
    private DialData dialData;
    private com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
    private ApiClient presenter;
    /**
     * Built on the first request and reused unchanged by every retry, so the page stays at 1.
     */
    private WatchDialPageBean pageBean;

    /**
     * Resets all four position tabs to the unselected colours, then highlights only the tab for position;
     * values outside 1..4 leave every tab unselected.
     */
    private void updateTabHighlight(int position) {
        int color = ContextCompat.getColor(getBaseActivity(), R.color.text_gray);
        int color2 = ContextCompat.getColor(getBaseActivity(), R.color.white);
        this.binding.textView1.setTextColor(color);
        this.binding.textView1.setBackgroundColor(color2);
        this.binding.textView2.setTextColor(color);
        this.binding.textView2.setBackgroundColor(color2);
        this.binding.textView3.setTextColor(color);
        this.binding.textView3.setBackgroundColor(color2);
        this.binding.textView4.setTextColor(color);
        this.binding.textView4.setBackgroundColor(color2);
        int color3 = ContextCompat.getColor(getBaseActivity(), R.color.white);
        // Each matching branch styles exactly one tab and returns; the reset above has already
        // cleared the other three.
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position == 4) {
                        this.binding.textView4.setTextColor(color3);
                        this.binding.textView4.setBackgroundResource(R.drawable.shape_tab_selected);
                        return;
                    }
                    return;
                }
                this.binding.textView3.setTextColor(color3);
                this.binding.textView3.setBackgroundResource(R.drawable.shape_tab_selected);
                return;
            }
            this.binding.textView2.setTextColor(color3);
            this.binding.textView2.setBackgroundResource(R.drawable.shape_tab_selected);
            return;
        }
        this.binding.textView1.setTextColor(color3);
        this.binding.textView1.setBackgroundResource(R.drawable.shape_tab_selected);
    }

    private void initViews() {
        this.binding.textView5.setOnClickListener(this);
        this.binding.textView6.setOnClickListener(this);
        this.binding.textView1.setOnClickListener(this);
        this.binding.textView2.setOnClickListener(this);
        this.binding.textView3.setOnClickListener(this);
        this.binding.textView4.setOnClickListener(this);
        this.binding.contentBinding.button.setOnClickListener(this);
        // The stored watch width and height are given to the photo dialog below.
        WatchDialBean watchDial = getBaseActivity().getBleSpUtils().getWatchDial();
        int width = watchDial.getWidth();
        int height = watchDial.getHeight();

        // The dialog calls applyLocalImage with the chosen file; results reach it through
        // onActivityResult.
        imageDialog = new PhotoPickDialog(getBaseActivity(), file -> applyLocalImage(file));
        imageDialog.setSize(width, height);
        this.presenter = new ApiClient(getBaseActivity(), this);
        // The request starts as soon as the views exist, so the loading layout appears
        // immediately.
        requestDialPage();
    }

    private void applyLocalImage(File file) {
        // A photo chosen before any template has loaded is dropped.
        if (dialData == null) {
            return;
        }
        if (file.isFile() && dialData != null) {
            dialData.setImageLocal(file.getAbsolutePath());
            // The true flag goes with a local file path, as in onSuccess; the server image path is
            // loaded with false.
            binding.watchDialView.loadDialImage(dialData.getImageLocal(), NumberUtils.toInt(dialData.getScreenType()), true);
        }
    }

    private void onPermissionResult(PermissionType permissionType, boolean granted) {
        if (granted) {
            // A denied permission does nothing, so the photo dialog opens only after a grant.
            imageDialog.show();
        }
    }

    // 0 = content, 1 = loading, 2 = load failed
    private void updateLoadState(int state) {
        // Any value other than 0 or 1 shows the error view.
        if (state == 0) {
            this.binding.secondLayout.setVisibility(View.VISIBLE);
            this.binding.firstLayout.setVisibility(View.GONE);
        } else if (state != 1) {
            this.binding.secondLayout.setVisibility(View.GONE);
            this.binding.firstLayout.setVisibility(View.VISIBLE);
            this.binding.contentBinding.secondLayout.setVisibility(View.GONE);
            this.binding.contentBinding.firstLayout.setVisibility(View.VISIBLE);
        } else {
            this.binding.secondLayout.setVisibility(View.GONE);
            this.binding.firstLayout.setVisibility(View.VISIBLE);
            this.binding.contentBinding.secondLayout.setVisibility(View.VISIBLE);
            this.binding.contentBinding.firstLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void requestDialPage() {
        // Shows the loading layout first; each path below replaces it with content or error.
        updateLoadState(1);
        WatchDialBean watchDial = getBaseActivity().getBleSpUtils().getWatchDial();
        ChangesDeviceEvent event = getBaseActivity().getApp().getChangesDeviceEvent();
        if (this.pageBean == null) {
            // With no bean yet and no connected device event there is nothing to build the request
            // from, so the error layout is shown and no request is sent.
            if (event == null) {
                updateLoadState(2);
                return;
            }
            this.pageBean = new WatchDialPageBean();
            // Locale.ENGLISH keeps ASCII digits, e.g. width 240 and height 280 give "240*280".
            this.pageBean.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDial.getWidth(), watchDial.getHeight()));
            this.pageBean.setScreenType(String.valueOf(watchDial.getShape()));
            this.pageBean.setDialType("2");
            this.pageBean.setPage(1);
            // XOR with 1 inverts the flag: 1 for a non-MTK device, 0 for an MTK device, the same
            // values the list fragments send.
            this.pageBean.setDeviceType(1 ^ (event.getBleBase().isMtkDevice() ? 1 : 0));
            this.pageBean.setFirmwareType(event.getBleBase().getFirmwareVersionInfo());
            if (!TextUtils.isEmpty(watchDial.getInfo())) {
                // Each pipe is percent-encoded, so "a|b" is sent as "a%7Cb".
                this.pageBean.setDialId(watchDial.getInfo().replace("|", "%7C"));
            }

        }
        this.presenter.getRequest(this.pageBean);
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        // Responses for any other endpoint are ignored.
        if (successBean.getPathsEnum() == ApiUrl.WatchDialPage) {
            ArrayList<DialData> data = ((WatchDialPage_Bean) successBean.getDataBean()).getData();
            // Only the first returned dial is used, and only when no dial was restored from saved
            // state. With no dial at all the error layout is shown instead of the content.
            if (this.dialData == null && !data.isEmpty()) {
                this.dialData = data.get(0);
            }
            if (this.dialData == null) {
                updateLoadState(2);
                return;
            }
            // Format and time position are applied to the preview before the content layout
            // becomes visible.
            this.binding.watchDialView.setDialFormat(this.dialData.getDialFormat());
            updateTabHighlight(this.dialData.getTimePosition());
            this.binding.watchDialView.setDateNum(this.dialData.getTimePosition());
            updateLoadState(0);
            // A previously picked local image takes priority; otherwise the server image is shown.
            if (FileUtils.isFileExists(this.dialData.getImageLocal())) {
                this.binding.watchDialView.loadDialImage(this.dialData.getImageLocal(), NumberUtils.toInt(this.dialData.getScreenType()), true);
            } else {
                this.binding.watchDialView.loadDialImage(this.dialData.getImagePath(), NumberUtils.toInt(this.dialData.getScreenType()), false);
            }
        }
    }

    public void openWatchDial() {
        // Download is refused until a picked image file actually exists on disk, which also covers
        // a null template.
        if (this.dialData == null || !FileUtils.isFileExists(this.dialData.getImageLocal())) {
            ToastUtils.showNormal(R.string.select_picture_first);
        } else {
            WatchDialActivity.downloadDialFromFragmentActivity(getBaseActivity(), this.dialData, true);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Restores the dial that onSaveInstanceState stored under the same key; if the JSON parses
        // to null the host activity is closed.
        if (bundle != null) {
            String string = bundle.getString("WATCH_DIAL");
            if (!NumberUtils.isEmpty(string)) {
                this.dialData = this.jsonHelper.fromJson(string, DialData.class);
                if (this.dialData == null) {
                    getBaseActivity().finish();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results so the photo dialog can finish a camera or gallery pick and report the
        // file back.
        imageDialog.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Retry button on the error layout; reuses the already built request bean.
            case R.id.button:
                requestDialPage();
                break;
            case R.id.textView2:
                updateTabHighlight(2);
                this.binding.watchDialView.setDateNum(2);
                // The position is stored in the template too, so it survives saved state and
                // travels to WatchDialActivity.
                this.dialData.setAllPosition(2);
                return;
            case R.id.textView3:
                updateTabHighlight(3);
                this.binding.watchDialView.setDateNum(3);
                this.dialData.setAllPosition(3);
                return;
            case R.id.textView4:
                updateTabHighlight(4);
                this.binding.watchDialView.setDateNum(4);
                this.dialData.setAllPosition(4);
                return;
            case R.id.textView5:
                // The photo dialog opens only from the permission callback, after a grant.
                getBaseActivity().getPermissionHelper().requestCameraPermission((permissionType, granted) -> {
                    onPermissionResult(permissionType, granted);
                });
                break;
            case R.id.textView6:
                updateTabHighlight(1);
                // Clearing the local image resets the preview to the server image, and
                // openWatchDial refuses until a new photo is chosen.
                this.dialData.setImageLocal("");
                this.binding.watchDialView.setDateNum(1);
                this.dialData.setAllPosition(1);
                this.binding.watchDialView.loadDialImage(this.dialData.getImagePath(), NumberUtils.toInt(this.dialData.getScreenType()), false);
                return;
            case R.id.textView1:
                updateTabHighlight(1);
                this.binding.watchDialView.setDateNum(1);
                this.dialData.setAllPosition(1);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = EditWatchDialBinding.inflate(layoutInflater, viewGroup, false);
        // initViews uses the binding, so it must run after inflation; it also starts the first
        // request.
        initViews();
        return this.binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Nothing is saved before a template exists, so onActivityCreated then finds no key.
        if (this.dialData != null) {
            bundle.putString("WATCH_DIAL", this.jsonHelper.toJson(this.dialData));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onFailure(FailBean failBean) {
        // Any failure, including a retry, ends in the error layout with its retry button.
        updateLoadState(2);
    }
}
