/*
 * Lists the stored sport records for the cached device and lets the user open them, delete them or
 * jump to them by date. onCreate registers for database events and builds the title bar, dialogs
 * and list, then starts loadHistory, which refills sportList from WatchSportDB and hands it to the
 * adapter. Clicking a record opens SportDetailsActivity or MapDetailsActivity with its id, and a
 * long click arms a confirm dialog that deletes it. A calendar result scrolls the list to the
 * chosen date, and two handler message codes finish that scroll (0) and close the wait dialog (1).
 */
package com.rd.tengfei.ui.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rd.rdbluetooth.bean.litepal.SportBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.rdbluetooth.msql.WatchSportDB;
import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdutils.UnitConverter;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.GroupListBinding;
import com.rd.tengfei.adapter.SportHistoryAdapter;
import com.rd.tengfei.dialog.ConfirmDialog;
import com.rd.tengfei.dialog.WaitDialog;
import com.rd.tengfei.ui.base.BaseActivity;
import com.rd.tengfei.ui.base.ConnectionHelper;
import com.rd.tengfei.ui.setting.CalendarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportHistoryActivity extends BaseActivity {

    private Context context;
    private GroupListBinding binding;

    private LinearLayoutManager layoutManager;
    private WaitDialog waitDialog;
    private ConfirmDialog deleteDialog;
    private DistanceUnit unitSystem;
    private List<SportBean> sportList;
    private SportHistoryAdapter adapter;

    private ConnectionHelper handler;
    private SportBean selectedBean;
    private String selectedDate;
    private SportHistoryAdapter.TopSmoothScroller scroller;

    private ActivityResultLauncher<Intent> calendarLauncher;

    /**
     * registerForActivityResult has to be called before the activity is started, which is why the
     * launcher is created in the constructor rather than on demand.
     */
    public SportHistoryActivity() {
        calendarLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCalendarResult);
    }

    /**
     * Removing any pending code 1 message before posting a new one means that several loads close
     * together close the wait dialog only once, 1000 ms after the last.
     */
    private void scheduleScrollCheck() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    private void initList() {
        // Starts as an empty list so that onResume and the first loadHistory can call methods on
        // it before any data arrives.
        sportList = new ArrayList<>();
        scroller = new SportHistoryAdapter.TopSmoothScroller(this);
        adapter = new SportHistoryAdapter(this, unitSystem, sportList);
        layoutManager = new LinearLayoutManager(this);
        binding.groupListHome.setLayoutManager(layoutManager);
        binding.groupListHome.addItemDecoration(new com.rd.tengfei.view.group.GroupItemDecoration());
        binding.groupListHome.setAdapter(adapter);
        binding.groupListHome.refresh();
        adapter.setItemListener(new SportHistoryAdapter.SportItemListener() {
            @Override
            public void onItemClick(SportBean bean) {
                if (bean != null) {
                    Intent intent;
                    // Records with two or fewer track points open the plain summary, and three or
                    // more open the map view; both receive the id under SPORT_DATA_ID_KEY.
                    if (bean.getPointsList().size() <= 2) {
                        intent = new Intent(context, SportDetailsActivity.class);
                    } else {
                        intent = new Intent(context,MapDetailsActivity.class);
                    }
                    intent.putExtra("SPORT_DATA_ID_KEY", bean.getId());
                    startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(SportBean bean) {
                // The bean is held until the confirm dialog's listener calls deleteSelectedSport.
                selectedBean = bean;
                deleteDialog.show();
            }
        });
    }

    private void initTitleBar() {
        binding.titleBarHomeGroup.initWithActivity(this, R.string.sport_history_title, true);
        binding.titleBarHomeGroup.setRightImage(R.drawable.selector_sport_calendar);
        binding.titleBarHomeGroup.setOnImageView1ClickListener(this::openCalendar);
    }

    private void openCalendar(View view) {
        Intent intent = new Intent(this, CalendarActivity.class);
        // Passes the last chosen date so the calendar opens on it; the value is null until a date
        // has been picked.
        intent.putExtra("CHOOSE_INIT_DATE", selectedDate);
        calendarLauncher.launch(intent);
    }

    /**
     * Used as the wait dialog's timeout listener, so a timeout triggers a full reload.
     */
    private void reloadData() {
        loadHistory();
    }

    /**
     * Removes the record from the database and the adapter, then switches to the empty view if
     * sportList has no entries left.
     */
    private void deleteSelectedSport() {
        if (selectedBean != null && adapter != null) {
            WatchSportDB.deleteSportHistory(selectedBean);
            adapter.removeBean(selectedBean);
            binding.groupListHome.refresh();
        }
        if (sportList.isEmpty()) {
            binding.groupListHome.setVisibility(View.GONE);
            binding.void_.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESULT_OK is handled; cancelling the calendar keeps the previous selectedDate and
     * scroll position.
     */
    private void onCalendarResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        if (resultCode == RESULT_OK) {
            selectedDate = data.getStringExtra("CHOOSE_DATE_KEY");
            scrollToDate(selectedDate);
        }
    }

    /**
     * The adapter maps the date to a position. An out-of-range result, including a negative one,
     * shows a toast. For a non-header row, a code 0 message is posted 100 ms later to adjust the
     * final offset.
     */
    private void scrollToDate(String target) {
        if (sportList != null && adapter != null) {
            if (sportList.isEmpty()) {
                return;
            }
            int position = adapter.findPositionByDate(target);
            if (position >= 0 && position < sportList.size()) {
                scroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(scroller);
                if (!adapter.isHeaderPosition(position)) {
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            } else {
                ToastUtils.showNormal(R.string.no_record_on_date);
            }
        }
    }

    private void loadHistory() {
        // onStart swaps sportList for the records of the cached device MAC. onComplete then shows
        // either the list or the empty view, and always schedules the wait dialog close.
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // The old list is cleared before the reference is replaced with the new result.
                sportList.clear();
                sportList = WatchSportDB.getHistoryData(getBleSpUtils().getCacheDeviceMac());
            }
            @Override
            public void onComplete() {
                if (sportList.isEmpty()) {
                    binding.groupListHome.setVisibility(View.GONE);
                    binding.void_.setVisibility(View.VISIBLE);
                } else {
                    binding.groupListHome.setVisibility(View.VISIBLE);
                    binding.void_.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setData(sportList);
                        binding.groupListHome.refresh();
                    }
                }
                scheduleScrollCheck();
            }
        });
    }

    private void initView() {
        waitDialog = new WaitDialog(this);
        waitDialog.setTouchOutsideCancelable(false);
        waitDialog.setTimeoutListener(this::reloadData);
        deleteDialog = new ConfirmDialog(this);
        deleteDialog.setMessage(R.string.delete_record_confirm);
        deleteDialog.setConfirmListener(this::deleteSelectedSport);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (layoutManager.isSmoothScrolling()) {
                    handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    int offset = -UnitConverter.dpToPx(context, 45);
                    binding.groupListHome.scrollBy(0, offset);
                }
                break;
            case 1:
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initList must run before loadHistory, because the load clears and replaces the list it
        // creates. The handler is built before anything can post to it.
        super.onCreate(savedInstanceState);
        binding = GroupListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        context = this;
        EventUtils.register(this);
        handler = new ConnectionHelper(this);
        unitSystem = getBleSpUtils().getUnitMeasure();
        initTitleBar();
        initView();
        initList();
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Only pending code 0 messages are removed here.
            handler.removeMessages(0);
        }
        EventUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySqlEvent event) {
        // Both states trigger a full reload of the list.
        if (event.getState() == 1111) {
            loadHistory();
        } else if (event.getState() == 1015) {
            loadHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the load has not filled the list yet, the empty view shows until onComplete switches
        // the views.
        if (sportList.isEmpty()) {
            binding.groupListHome.setVisibility(View.GONE);
            binding.void_.setVisibility(View.VISIBLE);
        }
    }
}
