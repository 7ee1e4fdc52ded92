package com.rd.runlucky.bdnotification.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.runlucky.bdnotification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Inflates the bindings AutoFitTextBinding to ListTitleBinding (and the item bindings beside them)
 * through their own inflate(), the way their callers do, and checks every view each one binds. A
 * layout that lacks a view, or holds it as another class, makes bind() throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsPart1Test {

    @Test
    public void eachBindingFindsEveryViewInItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // History lists, home cards and dial, device and app lists inflate their rows into a
        // RecyclerView.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        FrameLayout page = new FrameLayout(context);

        assertBound(BoCardBinding.inflate(inflater, list, false));
        assertBound(BpCardBinding.inflate(inflater, list, false));
        assertBound(FiveTextBinding.inflate(inflater, list, false));
        assertBound(CardInfoBinding.inflate(inflater, list, false));
        assertBound(ImageTextBinding.inflate(inflater, list, false));
        assertBound(ImageTextBinding2.inflate(inflater, list, false));
        assertBound(ImageTextItemBinding.inflate(inflater, list, false));
        assertBound(BloodOxygenItemBinding.inflate(inflater, list, false));
        assertBound(BloodPressureItemBinding.inflate(inflater, list, false));
        assertBound(EcgItemBinding.inflate(inflater, list, false));

        // Dialogs inflate without a parent.
        assertBound(ContainerBinding.inflate(inflater));
        assertBound(LayoutGroupBinding.inflate(inflater));
        assertBound(ListSettingsBinding.inflate(inflater));
        assertBound(EditFormBinding.inflate(inflater));
        // Attached to its parent, the root is added there.
        EmptyLayoutBinding empty = EmptyLayoutBinding.inflate(inflater, page, true);
        assertSame(page, empty.getRoot().getParent());
    }

    /** Every public field is a bound view, or an included binding whose views are checked too. */
    private static void assertBound(Object binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (!(value instanceof View)) {
                assertBound(value);
            }
        }
    }
}
