/*
 * Lists online dials for the connected watch in a two-column grid, requesting dial type "1", and
 * opens a tapped dial in WatchDialActivity for editing. requestPage builds a single shared page
 * request on first use. onSuccess appends each returned page to the adapter and keeps requesting
 * the next page until the server reports nextPage 0. The adapter's edit mode is on while loading
 * and off after any response.
 */
package com.rd.tengfei.ui.watchdial.dial;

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

public class OnlineDialFragment extends BaseFragment implements ApiClient.ResultListener {
    private RecyclerBinding binding;
    private ApiClient presenter;
    private WatchDialPageBean pageBean;
    private DialListAdapter adapter;

    private void requestPage(int pageNumber) {
        WatchDialBean watchDial = getBaseActivity().getBleSpUtils().getWatchDial();
        ChangesDeviceEvent event = getBaseActivity().getApp().getChangesDeviceEvent();
        // The bean is built only on the first call; later calls ignore pageNumber and send whatever
        // page onSuccess last stored.
        if (this.pageBean == null) {
            // The device event is needed only to build the bean; once it exists, later pages are
            // sent whether or not an event is present.
            if (event == null) {
                return;
            }
            this.pageBean = new WatchDialPageBean();
            this.pageBean.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDial.getWidth(), watchDial.getHeight()));
            this.pageBean.setScreenType(String.valueOf(watchDial.getShape()));
            this.pageBean.setDialType("1");
            this.pageBean.setPage(pageNumber);
            // 1 for a non-MTK device, 0 for an MTK device, as in the other dial fragments.
            this.pageBean.setDeviceType(!event.getBleBase().isMtkDevice() ? 1 : 0);
            this.pageBean.setFirmwareType(event.getBleBase().getFirmwareVersionInfo());
            if (!TextUtils.isEmpty(watchDial.getInfo())) {
                // Each pipe in the stored dial info is percent-encoded as "%7C".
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
        // The adapter's position indexes straight into its dial list.
        WatchDialActivity.editDial(getBaseActivity(), this.adapter.getDials().get(position));
    }

    private void loadFirstPage() {
        // Edit mode stays on until the first response or failure arrives.
        this.adapter.setEditMode(true);
        requestPage(1);
    }

    @Override
    public void onSuccess(SuccessBean successBean) {
        switch (successBean.getPathsEnum()) {
            case WatchDialPage:
                this.adapter.setEditMode(false);
                WatchDialPage_Bean watchDialPage_Bean = (WatchDialPage_Bean) successBean.getDataBean();
                this.adapter.addDials(watchDialPage_Bean.getData());
                // Chain example: page 1 with a nonzero nextPage moves the bean to page 2 and
                // requests it; a nextPage of 0 ends loading.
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
        // A failed page ends the chain and keeps the dials already shown.
        this.adapter.setEditMode(false);
    }
}
