/*
 * Date bar that shows a date string, starting at today. Arrow taps step the date back or forward,
 * and a forward step past today is refused. A tap on the root opens CalendarActivity through a
 * launcher, and its result replaces the date. Arrow steps and calendar picks notify the listener,
 * while setYmd only updates the label; the root tap does nothing until registerCalendarLauncher
 * has been called.
 */
package com.rd.tengfei.view.dateselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.toast.ToastUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.IconTextBinding2;
import com.rd.tengfei.ui.setting.CalendarActivity;

public class DateSelectView extends LinearLayout implements View.OnClickListener {
    private IconTextBinding2 binding;
    private String ymd = "";

    private DateChangeListener dateChangeListener;
    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = inflate(context, R.layout.view_date_select, this);
        binding = IconTextBinding2.bind(rootView);
        // Starting at today's date gives getYmd a value before any selection is made.
        ymd = com.rd.rdutils.DateUtils.getTodayDate();
        binding.label.setText(ymd);
        binding.rightIcon.setOnClickListener(this);
        binding.leftIcon.setOnClickListener(this);
    }
    // 处理 Activity 结果（从 CalendarActivity 返回）
    private void onActivityResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();

        // A cancelled or failed result leaves ymd and the label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 获取返回的日期
            String selectedDate = data.getStringExtra("CHOOSE_DATE_KEY");
            ymd = selectedDate;
            // 更新页面数据
            binding.label.setText(ymd);
            if(dateChangeListener!=null)dateChangeListener.onDateChanged(ymd);
        }
    }
    private void openCalendar(ComponentActivity activity,ActivityResultLauncher<Intent> launcher, View v) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        // Sends the displayed date along with the request.
        intent.putExtra("CHOOSE_INIT_DATE",ymd);
        launcher.launch(intent);
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED, so call this during setup; until then the root has no click listener.
     */
    public void registerCalendarLauncher(ComponentActivity activity) {
        ActivityResultLauncher<Intent> launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onActivityResult
        );
        binding.getRoot().setOnClickListener(v -> openCalendar(activity, launcher, v));
    }

    public String getYmd(){
        return ymd;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A backward step has no lower limit and always notifies the listener.
        if(id==R.id.iconLeft){
            ymd = DateUtils.formatShiftedDate(ymd,0,-1);
            binding.label.setText(ymd);
            if(dateChangeListener!=null)dateChangeListener.onDateChanged(ymd);
        }else if(id==R.id.iconRight){
            String date = DateUtils.formatShiftedDate(ymd, 0, 1);
            // Compares the millisecond values of the new date and today; a later date shows a
            // toast and leaves ymd and the label unchanged.
            if(DateUtils.parseDateToMillis(date)> DateUtils.parseDateToMillis(DateUtils.getTodayDate())){
                ToastUtils.showNormal(R.string.future_date_unavailable);
                return;
            }
            ymd = date;
            binding.label.setText(ymd);
            if(dateChangeListener!=null)dateChangeListener.onDateChanged(ymd);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setOnDateSelectListener(DateChangeListener listener){
        dateChangeListener = listener;
    }
    public void setYmd(String ymd){
        this.ymd = ymd;
        binding.label.setText(ymd);
    }
}
