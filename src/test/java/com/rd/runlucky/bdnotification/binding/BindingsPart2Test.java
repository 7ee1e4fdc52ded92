package com.rd.runlucky.bdnotification.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates every binding from LoopPickerBinding to WebViewBinding (with MainDeviceStateBinding) the
 * way the app does: through its own inflate(), or for bindings without one, by binding the layout
 * their custom view inflates into itself, their own layout, or through the binding that includes
 * them. bind() throws on a missing view and on a view of another class; every field it keeps must
 * then hold a view of its declared type (checked by BindingsPart1Test.assertBound).
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsPart2Test {

    /**
     * One test covers every binding, so the first binding that fails to bind stops the run. Any
     * exception thrown while building the array below fails the test before assertBound is
     * reached.
     */
    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // An activity in the app's theme: some custom views size themselves by their activity.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, so views inflated from it resolve
        // the app theme's attributes.
        controller.get().setTheme(R.style.AppTheme);
        // setup() takes the activity through create, start and resume. Views that read their
        // activity therefore see a running screen.
        Context context = controller.setup().get();
        // The inflater comes from the themed activity, not the application, so theme attributes
        // resolve the same way they do in the app.
        LayoutInflater inflater = LayoutInflater.from(context);
        // List rows, pages and dialogs are inflated against a parent, as the adapters do.
        ViewGroup parent = new FrameLayout(context);
        // inflate(..., parent, false) reads the parent's layout params without adding the view, so
        // one parent serves every binding. The custom-view layouts are inflated with attachToRoot
        // true into a new container each. inflate() then returns that container, and bind() finds
        // the views among its children, as it would inside the custom view.
        Object[] bindings = {
                LoopPickerBinding.inflate(inflater, parent, false),
                MainHomeBinding.inflate(inflater, parent, false),
                MapPanelBinding.inflate(inflater, parent, false),
                MapTitleBinding.inflate(inflater, parent, false),
                MenuBinding.inflate(inflater, parent, false),
                MenuGridBinding.inflate(inflater, parent, false),
                MenuItemBinding.inflate(inflater, parent, false),
                MenuListBinding.inflate(inflater, parent, false),
                MenuListBinding2.inflate(inflater, parent, false),
                MenuPanelBinding.inflate(inflater, parent, false),
                MenuPanelBinding2.inflate(inflater, parent, false),
                MultiTextBinding.inflate(inflater, parent, false),
                NotificationChartBinding.inflate(inflater, parent, false),
                NotificationDetailBinding.inflate(inflater, parent, false),
                NotificationItemBinding.inflate(inflater, parent, false),
                NotificationListBinding.inflate(inflater, parent, false),
                NotificationPickerBinding.inflate(inflater, parent, false),
                NotificationSummaryBinding.inflate(inflater, parent, false),
                NotifyDetailBinding.inflate(inflater, parent, false),
                NumberPickerBinding.inflate(inflater, parent, false),
                PickerBinding.inflate(inflater, parent, false),
                PickerDialogBinding.inflate(inflater, parent, false),
                PickerPanelBinding.inflate(inflater, parent, false),
                PrivacyPolicyBinding.inflate(inflater, parent, false),
                ProgressButtonBinding.inflate(inflater, parent, false),
                ProgressCardBinding.inflate(inflater, parent, false),
                ProgressCardBinding2.inflate(inflater, parent, false),
                RecyclerBinding.inflate(inflater, parent, false),
                RecyclerBinding2.inflate(inflater, parent, false),
                RecyclerTitleBarBinding.inflate(inflater, parent, false),
                ScanBinding.inflate(inflater, parent, false),
                ScrollListBinding.inflate(inflater, parent, false),
                SingleTextBinding.inflate(inflater, parent, false),
                SportCardBinding.inflate(inflater, parent, false),
                // Includes TextOnlyBinding.
                SportStopMapBinding.inflate(inflater, parent, false),
                SwitchItemBinding.inflate(inflater, parent, false),
                SwitchRowBinding.inflate(inflater, parent, false),
                TabPageBinding.inflate(inflater, parent, false),
                TabPagerBinding.inflate(inflater, parent, false),
                TabPagerBinding2.inflate(inflater, parent, false),
                TabPagerBinding3.inflate(inflater, parent, false),
                TabPagerWithTitleBinding.inflate(inflater, parent, false),
                TextPairItemBinding.inflate(inflater, parent, false),
                TimePickerBinding.inflate(inflater, parent, false),
                TitleBarProgressBinding.inflate(inflater, parent, false),
                TypefaceBinding.inflate(inflater, parent, false),
                // Includes TabBarBinding.
                ViewPagerBinding.inflate(inflater, parent, false),
                WatchDialEditBinding.inflate(inflater, parent, false),
                WebViewBinding.inflate(inflater, parent, false),
                // Inflated into their custom views: MainDeviceStateItem, SportStopDataItem,
                // TitleBarItem, SportCardViewItem, MenuItem.
                MainDeviceStateBinding.bind(inflater.inflate(R.layout.watch_main_device_state, new RelativeLayout(context), true)),
                NestedPairBinding.bind(inflater.inflate(R.layout.watch_sport_stop_data, new LinearLayout(context), true)),
                NotificationItemBinding2.bind(inflater.inflate(R.layout.watch_title_bar, new LinearLayout(context), true)),
                StatsTextBinding2.bind(inflater.inflate(R.layout.watch_sport_card, new LinearLayout(context), true)),
                SwitchSettingsBinding.bind(inflater.inflate(R.layout.watch_switch_settings, new LinearLayout(context), true)),
                // Included by HeaderPageBinding and DateSelectBinding (part 1); StatsPanelBinding has no
                // caller. Bound on their own layouts.
                NotificationStatsBinding.bind(inflater.inflate(R.layout.notification_stats, parent, false)),
                StatsTextBinding.bind(inflater.inflate(R.layout.stats_text, parent, false)),
                SixFontTextBinding.bind(inflater.inflate(R.layout.six_font_text, parent, false)),
                SleepChartBinding.bind(inflater.inflate(R.layout.sleep_chart, parent, false)),
                StatsPanelBinding.bind(inflater.inflate(R.layout.stats_panel, parent, false)),
        };
        // Every binding is checked field by field against its declared types.
        for (Object binding : bindings) {
            // The simple class name is the failure message, so a failing binding is named in the
            // report.
            BindingsPart1Test.assertBound(binding, binding.getClass().getSimpleName());
        }
    }
}
