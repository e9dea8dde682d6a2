package com.calderen.partner.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the shop tests: one frame of the main looper, a row of a list, a request of the app's own. */
final class ShopTestHelper {

    private ShopTestHelper() {
    }

    /** Lets the RecyclerViews lay out (their updates run on the next frame). */
    static void frame() {
        // Advancing the main looper's clock by 50 ms runs the frame callbacks that RecyclerView
        // posts for its updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    static void tap(View v) {
        v.performClick();
        frame();
    }

    static View row(RecyclerView list, int position) {
        frame();
        // This is null when the position is outside the adapter or is not laid out yet.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Sends a request through the app's request layer and waits for its answer. */
    static CallBackResult call(Map<String, String> params, int action) {
        // A one-slot array lets the anonymous listener hand the result out, since it can only
        // capture effectively final locals.
        final CallBackResult[] answer = new CallBackResult[1];
        // Both callbacks store the result, so a failed request also ends the wait, and the caller
        // must check the result itself.
        RequestDispatcher.getInstance().dispatch(RuntimeEnvironment.getApplication(), params, new UrlRequestListener() {
            @Override
            public void urlRequestEnd(CallBackResult result) {
                answer[0] = result;
            }

            @Override
            public void urlRequestException(CallBackResult result) {
                answer[0] = result;
            }
        }, action, 2, 0);
        StubServerRule.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** The first page of the signed-in user's unpaid orders, newest first, as the server has them. */
    @SuppressWarnings("unchecked")
    static List<MyOrderBean> unpaidOrders() {
        // Page "1" with status "Pay"; the payload is untyped, so the cast is unchecked and fails
        // only when an element is used.
        return (List<MyOrderBean>) call(HttpApi.orderPageParams("1", "Pay"), 100050).payload;
    }
}
