/*
 * Runs the real application class that Robolectric creates from the manifest and checks the
 * request layer it sets up. One test checks that onCreate filled the global application references
 * and that a stored user id reaches the request parameters. Another reads the private activities
 * list by reflection and checks that a screen is added when built and removed once destroyed. The
 * last sends a request to a closed port and checks the failure callback. The partner.server
 * property is cleared after each test so a redirected host does not reach later tests.
 */
package com.calderen.partner.base;

import com.calderen.partner.StubServerRule;
import com.calderen.partner.activity.ChooseLoginOrRegister;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The application as the manifest starts it, and the request layer it sets up. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @After
    public void clearHost() {
        System.clearProperty("partner.server");
    }

    @Test
    public void appStartsAndRequestsCarryTheStoredUser() {
        // onCreate ran (umeng, push, QbSdk stand-ins) and joined the globals SpUtil rests on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // AppGlobals.application and getAppContext must both be the running application, since
        // SpUtil works through them.
        assertSame(RuntimeEnvironment.getApplication(), AppGlobals.application);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());

        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");
        assertEquals("1001", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, ""));
        // userParams takes its "id" from SpUtil, so the value just stored shows up there.
        assertEquals("1001", HttpApi.userParams().get("id"));
    }

    @Test
    public void aClosedScreenIsNoLongerHeldByTheApplication() throws Exception {
        ActivityController<ChooseLoginOrRegister> screen = Robolectric.buildActivity(ChooseLoginOrRegister.class).setup();
        Field field = MyApplication.class.getDeclaredField("activities");
        field.setAccessible(true);
        // The same list object is kept and checked after destroy, so the second check sees the
        // removal.
        List<?> held = (List<?>) field.get(MyApplication.getInstance());
        assertTrue(held.contains(screen.get()));
        // Going through pause, stop and destroy runs the lifecycle steps that remove the screen
        // from the list.
        screen.pause().stop().destroy();
        assertFalse(held.contains(screen.get()));
    }

    @Test
    public void unreachableServerReportsTheFailureWithTheCallersMode() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("partner.server", "http://127.0.0.1:" + port);

        final CallBackResult[] failed = new CallBackResult[1];
        // The final argument is the caller's mode, which the failure result must report back
        // unchanged.
        RequestDispatcher.getInstance().dispatch(RuntimeEnvironment.getApplication(), HttpApi.pageActParams("2", "T"),
                new UrlRequestListener() {
                    @Override
                    public void urlRequestEnd(CallBackResult result) {
                    }

                    @Override
                    public void urlRequestException(CallBackResult result) {
                        failed[0] = result;
                    }
                }, 10001, 2, 1);
        // The callback arrives on another path than this thread, so the test polls until the
        // failure has been recorded.
        StubServerRule.waitFor(() -> failed[0] != null);

        // a load-more (mode 1) failure must still say "append", so the screen ends its footer
        assertEquals(1, failed[0].refresh);
        // A failed request reports code false, tag -1, and the full URL built from the overridden
        // host plus the endpoint path.
        assertFalse(failed[0].code);
        assertEquals(-1, failed[0].tag);
        assertEquals("http://127.0.0.1:" + port + "/api/v2/center/getMachineData", failed[0].url);
    }
}
