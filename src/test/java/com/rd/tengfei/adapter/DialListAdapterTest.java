/*
 * Checks under Robolectric that DialListAdapter sizes a dial's preview image to the watch screen's
 * shape. One dial with screen type "0" and size "240*280" is added. A row is created and bound
 * through the raw RecyclerView.Adapter API, and the bound image's layout width and height are
 * compared.
 */
package com.rd.tengfei.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.runlucky.bdnotification.binding.ImageTextBinding2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialListAdapterTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRectangularDialRowIsSizedFromTheDimenNumberToTheWatchScreensShape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialData dial = new DialData();
        dial.setDialId("D1");
        dial.setScreenType("0");
        dial.setScreenSize("240*280");
        DialListAdapter adapter = new DialListAdapter(activity, position -> { });
        adapter.addDials(new ArrayList<>(Collections.singletonList(dial)));

        // The raw type lets the test call createViewHolder and bindViewHolder without naming the
        // adapter's holder type, hence the suppressed warnings.
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.createViewHolder(new LinearLayout(activity), 0);
        rows.bindViewHolder(holder, 0);

        ViewGroup.LayoutParams image = ImageTextBinding2.bind(holder.itemView).ivImg.getLayoutParams();
        assertTrue(image.width > 0);
        // Height must equal width times 280/240, truncated by the int cast; for example a width of
        // 240 gives 280 and a width of 600 gives 700.
        assertEquals((int) (image.width * (280f / 240)), image.height);
    }
}
