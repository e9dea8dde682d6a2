/*
 * Checks CyActivity's platform list and the retry path after a failed load. The list sits in a
 * nested RecyclerView inside the second row of the outer list. platforms finds the inner list, or
 * null while that row is not bound, and name reads a row's label. The second test points
 * partner.server at a closed port so the first load fails, then restores the address before
 * tapping retry.
 */
package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calderen.partner.activity.ShopTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J-B20: the platforms, a tap opens the platform's products; a failed load offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class CyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void login() {
        // User 1001 is stored before each screen is built.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
    }

    /** The platform list: the row under the header holds it. */
    static RecyclerView platforms(CyActivity a) {
        View bottom = row(a.cy_recyclew, 1);
        // Returns null until the outer list has bound its second row.
        return bottom == null ? null : (RecyclerView) bottom.findViewById(R.id.index_recycleview);
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.cy_detail_name)).getText().toString();
    }

    @Test
    public void platformsShowAndATapOpensTheirProducts() {
        final CyActivity a = Robolectric.buildActivity(CyActivity.class).setup().get();
        // Waiting for the third row makes sure all three rows checked below exist.
        StubServerRule.waitFor(() -> platforms(a) != null && row(platforms(a), 2) != null);
        RecyclerView list = platforms(a);
        assertEquals("| 拉卡拉", name(list, 0));
        assertEquals("| 收钱吧", name(list, 1));
        assertEquals("| 美团", name(list, 2));

        ShopTestHelper.tap(row(list, 1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped second row passes channel id "2" to the detail screen.
        assertEquals("2", next.getStringExtra("channelId"));
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsTheList() {
        String host = System.getProperty("partner.server");
        // Port 1 on loopback normally has no listener, so the request fails quickly.
        System.setProperty("partner.server", "http://127.0.0.1:1");
        final CyActivity a = Robolectric.buildActivity(CyActivity.class).setup().get();
        StubServerRule.waitFor(() -> a.load_fail_ll.getVisibility() == View.VISIBLE);

        // Restored before the tap, so the retry reaches the stub server. The rule's after step
        // clears the property in any case.
        System.setProperty("partner.server", host);
        ShopTestHelper.tap(a.findViewById(R.id.load_fail_btn));
        StubServerRule.waitFor(() -> platforms(a) != null && row(platforms(a), 0) != null);
        // A successful retry hides the failure layout.
        assertEquals(View.GONE, a.load_fail_ll.getVisibility());
        assertEquals("| 拉卡拉", name(platforms(a), 0));
    }
}
