package com.rd.runlucky.bdnotification.binding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

import java.lang.reflect.Field;

/**
 * Inflates every binding from AutoFitTextBinding to ListTitleBinding (with the item bindings
 * BloodOxygenItem, BloodPressureItem, Content and EcgItem) the way the app does: through its own
 * inflate(), or for bindings without one, by binding the layout their custom view inflates into
 * itself or through the binding that includes them. bind() throws on a missing view and on a view
 * of another class; every field it keeps must then hold a view of its declared type.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsPart1Test {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // An activity in the app's theme: some custom views size themselves by their activity.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup() creates the activity, so the theme is in place when views inflate.
        controller.get().setTheme(R.style.AppTheme);
        Context context = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        // List rows, pages and dialogs are inflated against a parent, as the adapters do.
        ViewGroup parent = new FrameLayout(context);
        // A binding that cannot find a view throws here, before any field is checked.
        Object[] bindings = {
                AutoFitTextBinding.inflate(inflater, parent, false),
                AutoFitTextBinding2.inflate(inflater, parent, false),
                AutoFitTextItemBinding.inflate(inflater, parent, false),
                BloodOxygenItemBinding.inflate(inflater, parent, false),
                BloodPressureItemBinding.inflate(inflater, parent, false),
                BoCardBinding.inflate(inflater, parent, false),
                BpCardBinding.inflate(inflater, parent, false),
                CalendarBarBinding.inflate(inflater, parent, false),
                CalendarBinding.inflate(inflater, parent, false),
                CalendarBinding2.inflate(inflater, parent, false),
                CameraBinding.inflate(inflater, parent, false),
                CardInfoBinding.inflate(inflater, parent, false),
                ChartBinding.inflate(inflater, parent, false),
                ChartDetailBinding.inflate(inflater, parent, false),
                ChartItemBinding.inflate(inflater, parent, false),
                ColumnarChartBinding.inflate(inflater, parent, false),
                ColumnarChartBinding2.inflate(inflater, parent, false),
                ContainerBinding.inflate(inflater, parent, false),
                DatePickerBinding.inflate(inflater, parent, false),
                DateSelectBarBinding.inflate(inflater, parent, false),
                DateSelectBinding2.inflate(inflater, parent, false),
                DateSelectItemBinding.inflate(inflater, parent, false),
                DateSelectRecyclerBinding.inflate(inflater, parent, false),
                DateSelectSleepBinding.inflate(inflater, parent, false),
                DetailPanelBinding.inflate(inflater, parent, false),
                EcgItemBinding.inflate(inflater, parent, false),
                EcgPageBinding.inflate(inflater, parent, false),
                EditFormBinding.inflate(inflater, parent, false),
                EditInputBinding.inflate(inflater, parent, false),
                EditWatchDialBinding.inflate(inflater, parent, false),
                EmptyLayoutBinding.inflate(inflater, parent, false),
                FiveTextBinding.inflate(inflater, parent, false),
                FormBinding.inflate(inflater, parent, false),
                GroupListBinding.inflate(inflater, parent, false),
                HeaderPageBinding.inflate(inflater, parent, false),
                ImageTextBinding.inflate(inflater, parent, false),
                ImageTextBinding2.inflate(inflater, parent, false),
                ImageTextItemBinding.inflate(inflater, parent, false),
                ItemCarouselBinding.inflate(inflater, parent, false),
                ItemFontTextBinding.inflate(inflater, parent, false),
                ItemThreeTextBinding.inflate(inflater, parent, false),
                ItemTwoTextBinding.inflate(inflater, parent, false),
                LayoutGroupBinding.inflate(inflater, parent, false),
                LineChartBinding.inflate(inflater, parent, false),
                LineChartBinding2.inflate(inflater, parent, false),
                // Includes DeviceStateBinding.
                ListPageBinding.inflate(inflater, parent, false),
                ListSettingsBinding.inflate(inflater, parent, false),
                ListTitleBinding.inflate(inflater, parent, false),
                // Inflated into their custom views: CalendarBreatheViewItem (includes
                // BreatheTimeBinding and ItemDetailBinding), MainTabItem, DateSelectRecyclerViewItem,
                // DateSelectSleepViewItem, DialogTitlebarItem, BreatheTimeItem, DateSelectView,
                // MainHomeTitleItem; MyPermissionView inflates its grid detached.
                CalendarPageBinding.bind(inflater.inflate(R.layout.calendar_page, new LinearLayout(context), true)),
                CheckBoxItemBinding.bind(inflater.inflate(R.layout.watch_main_tab, new LinearLayout(context), true)),
                DateListBinding.bind(inflater.inflate(R.layout.view_date_select_recycler, new LinearLayout(context), true)),
                DateSelectBinding.bind(inflater.inflate(R.layout.view_date_select_sleep, new LinearLayout(context), true)),
                HeaderBinding.bind(inflater.inflate(R.layout.app_dialog_titlebar, new LinearLayout(context), true)),
                IconTextBinding.bind(inflater.inflate(R.layout.watch_breathe_time, new RelativeLayout(context), true)),
                IconTextBinding2.bind(inflater.inflate(R.layout.view_date_select, new LinearLayout(context), true)),
                ImagePairBinding.bind(inflater.inflate(R.layout.watch_main_home_title, new LinearLayout(context), true)),
                DialogGridBinding.bind(inflater.inflate(R.layout.dialog_grid, new FrameLayout(context), false)),
                // Included by the map screens' bindings and by SportStopDataItem's layout.
                MapTitleBinding.inflate(inflater, parent, false).contentBinding,
                MapPanelBinding.inflate(inflater, parent, false).innerPanel,
                NestedPairBinding.bind(inflater.inflate(R.layout.watch_sport_stop_data, new LinearLayout(context), true)).first,
                // No caller: bound on their own layouts.
                BatteryCardBinding.bind(inflater.inflate(R.layout.battery_card, parent, false)),
                ItemInfoBinding.bind(inflater.inflate(R.layout.item_info, parent, false)),
        };
        for (Object binding : bindings) {
            // The simple class name prefixes each field path, so a failure names the binding and
            // the field.
            assertBound(binding, binding.getClass().getSimpleName());
        }
    }

    /** Every public field holds a view of its declared class, or a nested binding whose fields do. */
    static void assertBound(Object binding, String name) throws IllegalAccessException {
        // getFields returns public fields only, including inherited ones. Non-public fields are
        // not checked.
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            // isInstance(null) is false, so a null field fails too, with its path as the message.
            assertTrue(name + "." + field.getName(), field.getType().isInstance(value));
            // A value that is not a View is taken as a nested binding and walked recursively,
            // extending the path.
            if (!(value instanceof View)) {
                assertBound(value, name + "." + field.getName());
            }
        }
    }
}
