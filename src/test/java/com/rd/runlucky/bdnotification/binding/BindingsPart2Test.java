package com.rd.runlucky.bdnotification.binding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Inflates the layouts of the bindings LoopPickerBinding to WebViewBinding that build so far, each
 * the way the app does: through the binding's own inflate(), or for bindings without one, by
 * binding the layout their custom view or container inflates. bind() throws on a missing view and
 * on a view of another class; every field it keeps must then hold a view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingsPart2Test {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // List rows and fragment pages are inflated against their parent, as the adapters do.
        ViewGroup parent = new FrameLayout(context);
        Object[] bindings = {
                MultiTextBinding.inflate(inflater, parent, false),
                ProgressButtonBinding.inflate(inflater, parent, false),
                RecyclerBinding.inflate(inflater, parent, false),
                SingleTextBinding.inflate(inflater, parent, false),
                SwitchItemBinding.inflate(inflater, parent, false),
                TextPairItemBinding.inflate(inflater, parent, false),
                // Inflated into their custom views (TitleBarItem, SportStopDataItem: LinearLayouts).
                NotificationItemBinding2.bind(inflater.inflate(R.layout.watch_title_bar, new LinearLayout(context), true)),
                NestedPairBinding.bind(inflater.inflate(R.layout.watch_sport_stop_data, new LinearLayout(context), true)),
                // Included by their containers.
                NotificationStatsBinding.bind(inflater.inflate(R.layout.notification_stats, parent, false)),
                StatsTextBinding.bind(inflater.inflate(R.layout.stats_text, parent, false)),
                TextOnlyBinding.bind(inflater.inflate(R.layout.text_only, parent, false)),
        };
        for (Object binding : bindings) {
            assertBound(binding, binding.getClass().getSimpleName());
        }
    }

    /** Every public field holds a view, or a nested binding whose fields do. */
    private static void assertBound(Object binding, String name) throws IllegalAccessException {
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            assertNotNull(name + "." + field.getName(), value);
            if (!(value instanceof View)) {
                assertBound(value, name + "." + field.getName());
            }
        }
    }
}
