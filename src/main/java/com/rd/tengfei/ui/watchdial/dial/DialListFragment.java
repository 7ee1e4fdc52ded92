/*
 * Shows the server's dial catalogue for the connected watch in a two-column grid, requesting dial
 * type "0". requestPage builds one shared page request from the stored watch data and the device
 * event. onSuccess appends each page to the adapter and asks for the next page until the server
 * reports nextPage 0, so all pages load in one chain. Tapping an item hands that dial to
 * WatchDialActivity for download.
 */
package com.rd.tengfei.ui.watchdial.dial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.ResponseBean.WatchDialPage_Bean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.postBean.WatchDialPageBean;
import com.rd.rdhttp.main.ApiClient;
import com.rd.runlucky.bdnotification.binding.RecyclerBinding;
import com.rd.tengfei.adapter.DialListAdapter;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.watchdial.WatchDialActivity;

import java.util.Locale;

public class DialListFragment extends BaseFragment implements ApiClient.ResultListener {
    private RecyclerBinding binding;
    private ApiClient presenter;
    private WatchDialPageBean pageBean;
    private DialListAdapter adapter;

    public DialListFragment() {
        new com.google.gson.Gson();
    }

    @SuppressLint("DefaultLocale")
    private void requestPage(int pageNumber) {
        ChangesDeviceEvent event = getBaseActivity().getApp().getChangesDeviceEvent();
        // Without a device event no request is sent, so neither callback runs.
        if (event == null) {
            return;
        }
        WatchDialBean watchDial = getBaseActivity().getBleSpUtils().getWatchDial();
        // The bean is built once; later calls ignore pageNumber and resend the page that onSuccess
        // last stored.
        if (this.pageBean == null) {
            this.pageBean = new WatchDialPageBean();
            this.pageBean.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDial.getWidth(), watchDial.getHeight()));
            this.pageBean.setScreenType(String.valueOf(watchDial.getShape()));
            this.pageBean.setDialType("0");
            this.pageBean.setPage(pageNumber);
            // 1 for a non-MTK device, 0 for an MTK device.
            this.pageBean.setDeviceType(!event.getBleBase().isMtkDevice() ? 1 : 0);
            this.pageBean.setFirmwareType(event.getBleBase().getFirmwareVersionInfo());
            if (!TextUtils.isEmpty(watchDial.getInfo())) {
                this.pageBean.setDialId(watchDial.getInfo().replace("|", "%7C"));
            }

        }
        this.presenter.getRequest(this.pageBean);
    }

    private void initViews() {
        this.presenter = new ApiClient(getBaseActivity(), this);
        this.adapter = new DialListAdapter(getBaseActivity(), i -> openDialAt(i));
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        this.binding.recycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        this.binding.recycler.setAdapter(this.adapter);
        loadFirstPage();
    }

    private void openDialAt(int position) {
        // Taps are ignored while the adapter holds no dials.
        if (this.adapter.getDials().size() > 0) {
            WatchDialActivity.downloadDialFromFragmentActivity(getBaseActivity(), this.adapter.getDials().get(position), false);
        }
    }

    private void loadFirstPage() {
        // Edit mode is on while the request runs; onSuccess and onFailure turn it off.
        this.adapter.setEditMode(true);
        requestPage(1);
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        switch (successBean.getPathsEnum()) {
            case WatchDialPage:
                this.adapter.setEditMode(false);
                WatchDialPage_Bean watchDialPage_Bean = (WatchDialPage_Bean) successBean.getDataBean();
                this.adapter.setEditMode(false);
                this.adapter.addDials(watchDialPage_Bean.getData());
                // Paging chain: if page 1 reports a nonzero nextPage, the page becomes 2 and is
                // requested, and so on until nextPage is 0.
                if (watchDialPage_Bean.getNextPage() != 0) {
                    this.pageBean.setPage(this.pageBean.getPage() + 1);
                    requestPage(this.pageBean.getPage());
                    return;
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RecyclerBinding.inflate(layoutInflater, viewGroup, false);
        initViews();
        return this.binding.getRoot();
    }

    @Override
    public void onFailure(FailBean failBean) {
        // A failed page stops the chain; dials already added stay in the adapter.
        this.adapter.setEditMode(false);
    }
}
