/*
 * Tests of the request layer against the stub server: parameter maps from HttpApi go through
 * RequestDispatcher, and the CallBackResult handed to the listener is checked for login, a paged
 * machine list, a body that is not JSON and a password change. Every test goes through call, which
 * blocks in StubServerRule.waitFor until either listener method has stored a result. The password
 * test changes state on the server and puts it back in a finally block.
 */
package com.calderen.partner.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.StubServerRule;
import com.calderen.partner.bean.MachineBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's request layer (RequestDispatcher -> RequestManager -> HttpApi -> JsonUtil -> listener) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The one-element array lets the anonymous listener pass its result out; success and exception
     * both fill it, so callers tell them apart by result.code, and action, 2 and 0 reach dispatch
     * unchanged.
     */
    private static CallBackResult call(Map<String, String> params, int action) {
        final CallBackResult[] answer = new CallBackResult[1];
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

    private static CallBackResult login(String tel, String password) {
        return call(HttpApi.telPasswordParams(tel, password), 10020);
    }

    @Test
    public void loginWithRightAndWrongPassword() {
        CallBackResult ok = login("13000000001", "123456");
        assertTrue(ok.code);
        // A successful login carries the user as JSON text in payload, here user 1001 with
        // isRealName "3" and isBankCard true.
        JSONObject user = JSON.parseObject((String) ok.payload);
        assertEquals("1001", user.getString("id"));
        assertEquals("3", user.getString("isRealName"));
        assertTrue(user.getBoolean("isBankCard"));

        CallBackResult bad = login("13000000001", "654321");
        // A rejected password must come back as code false with a null payload and the server's
        // message in errInfo.
        assertFalse(bad.code);
        assertNull(bad.payload);
        assertEquals("账号或密码错误", bad.errInfo);
    }

    @Test
    public void machineListPagesByTenAndIsEmptyPastTheEnd() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1001");

        // With user 1001 stored, page "1" must hold 10 machines, page "2" the remaining 5 and page
        // "3" an empty list rather than a failure.
        MachineBean first = (MachineBean) call(HttpApi.pageActParams("1", "T"), 10001).payload;
        assertEquals("27", first.getSum());
        assertEquals("15", first.getAct());
        assertEquals(10, first.getList().size());

        assertEquals(5, ((MachineBean) call(HttpApi.pageActParams("2", "T"), 10001).payload).getList().size());
        assertEquals(0, ((MachineBean) call(HttpApi.pageActParams("3", "T"), 10001).payload).getList().size());
    }

    @Test
    public void bodyThatIsNotJsonIsAFailedAnswer() throws Exception {
        // Port 0 lets the system pick a free loopback port; the handler answers status 200 with an
        // HTML body, so only reading the body as JSON can fail.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        try {
            System.setProperty("partner.server", "http://127.0.0.1:" + gateway.getAddress().getPort());
            CallBackResult answer = login("13000000001", "123456");
            // A body that does not parse must come back as a failed result with errCode "-1".
            assertFalse(answer.code);
            assertEquals("-1", answer.errCode);
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1005");
        // User 1005's password goes from 123456 to abc12345; the finally block changes it back
        // even when an assertion fails, so later logins still find the old password.
        assertTrue(call(HttpApi.changePasswordParams("123456", "abc12345"), 10019).code);
        try {
            assertFalse(login("13000000005", "123456").code);
            assertTrue(login("13000000005", "abc12345").code);
        } finally {
            call(HttpApi.changePasswordParams("abc12345", "123456"), 10019);
        }
    }
}
