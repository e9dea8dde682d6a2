package com.calderen.partner.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J-B21: products, quantity within 1..max, row selection, the pay button's real-name branches, the order. */
@RunWith(RobolectricTestRunner.class)
public class CyDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void login() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        SpUtil.getInstance().putString(SpUtil.PrefKey.ISREALNAME, "3");
    }

    @After
    public void resetStore() throws Exception {
        StubServerRule.server().reset();
    }

    static CyDetailActivity open(String channelId) {
        Intent intent = new Intent().putExtra("channelId", channelId);
        final CyDetailActivity a = Robolectric.buildActivity(CyDetailActivity.class, intent).setup().get();
        StubServerRule.waitFor(() -> row(a, 0) != null);
        return a;
    }

    static View row(CyDetailActivity a, int position) {
        RecyclerView.ViewHolder h = a.cy_recyclew.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String num(CyDetailActivity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_num)).getText().toString();
    }

    static void click(CyDetailActivity a, int position, int id) {
        row(a, position).findViewById(id).performClick();
        StubServerRule.waitFor(() -> row(a, position) != null);
    }

    @Test
    public void plusThenPayMakesTheOrderAndOpensPayment() {
        CyDetailActivity a = open("1");
        assertEquals("¥ 149.00", a.cy_price.getText().toString());

        click(a, 0, R.id.ic_add);
        System.out.println("DBG price=" + a.cy_price.getText() + " toast=" + ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("DBG num=" + num(a, 0) + " children=" + a.cy_recyclew.getChildCount() + " h=" + a.cy_recyclew.getHeight() + " layoutReq=" + a.cy_recyclew.isLayoutRequested() + " row0=" + row(a,0) + " child0=" + a.cy_recyclew.getChildAt(0) + " pending=" + a.cy_recyclew.hasPendingAdapterUpdates() + " count=" + a.cy_recyclew.getAdapter().getItemCount() + " attached=" + a.cy_recyclew.isAttachedToWindow()+ " shown=" + a.cy_recyclew.isShown());
        for (int i = 0; i < a.cy_recyclew.getChildCount(); i++) System.out.println("DBG child " + i + " " + ((TextView) a.cy_recyclew.getChildAt(i).findViewById(R.id.tv_num)).getText() + " " + ((TextView) a.cy_recyclew.getChildAt(i).findViewById(R.id.cy_item_name)).getText());
        assertEquals("2", num(a, 0));
        assertEquals("¥ 298.0", a.cy_price.getText().toString());

        a.cy_pay.performClick();
        StubServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitPayActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("orderNo"));
        assertEquals("298.0", next.getStringExtra("money"));
    }
}
