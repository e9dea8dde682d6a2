/*
 * Drives the account screens under Robolectric against the stub server, which the rule field
 * starts and points the app at. Each test builds an activity, fills fields with type, taps with
 * click and follows started screens with next. Server answers arrive on the paused main looper, so
 * waitForToast and StubServerRule.waitFor idle it until the expected toast or state appears.
 * Stored preferences are cleared before each test, and the server's store is reset after each one.
 */
package com.calderen.partner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with the SMS code, log in, forgotten and changed password, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Before each test the rule sets the server property. After the test it waits until no HTTP
     * calls are running.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /** SpUtil is a singleton that outlives the test's application: start from a first launch, logged out. */
    @Before
    public void clearStoredState() {
        // Every key is removed, not only the login ones, so flags such as a user id stored by
        // another test are gone too.
        for (SpUtil.PrefKey key : SpUtil.PrefKey.values()) {
            SpUtil.getInstance().removeKey(key);
        }
    }

    @After
    public void resetStore() throws Exception {
        // The tests register users and change passwords on the server, so its store is reset after
        // each one.
        StubServerRule.server().reset();
    }

    @Test
    public void registerWithTheServersCodeThenLogInOpensMain() {
        ChooseLoginOrRegister choose = Robolectric.buildActivity(ChooseLoginOrRegister.class).setup().get();
        click(choose, R.id.to_register);
        // next checks that the tap started RegisterActivity and passes that intent to the activity
        // built here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(choose, RegisterActivity.class)).setup().get();
        type(register, R.id.reg_username, "13800000001");
        ((CheckBox) register.findViewById(R.id.reg_check)).setChecked(true);
        click(register, R.id.register_getCode);
        // The code request is answered asynchronously, and waiting for the toast idles the looper
        // until the answer has been handled.
        waitForToast("发送成功");
        TextView getCode = (TextView) register.findViewById(R.id.register_getCode);
        // After the answer, the button counts down and stays disabled, with text ending in the
        // seconds suffix.
        StubServerRule.waitFor(() -> getCode.getText().toString().endsWith("s后发送"));
        assertFalse(getCode.isEnabled());

        // The server keeps the code it generated for each phone, so the test types the real one.
        type(register, R.id.reg_code, StubServerRule.smsCode("13800000001"));
        type(register, R.id.reg_pwd, "abc123");
        type(register, R.id.reg_comfirmPwd, "A1001");
        click(register, R.id.reg_sub);
        waitForToast("注册成功，马上登录吧");
        // A successful registration finishes the register screen.
        assertTrue(register.isFinishing());

        // The chooser screen is still open, so its login button can start LoginActivity.
        click(choose, R.id.to_login);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(choose, LoginActivity.class)).setup().get();
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_pwd, "abc123");
        click(login, R.id.login_sub);
        // Peeking leaves the intent queued, so next can still consume and check it.
        StubServerRule.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Login stores the login flag, the phone, a name from the server's answer and a non-empty
        // user id.
        assertTrue(SpUtil.getInstance().getBoolean(SpUtil.PrefKey.LOGINSTATE, false));
        assertEquals("13800000001", SpUtil.getInstance().getString(SpUtil.PrefKey.USER_TEL, ""));
        assertEquals("张伟", SpUtil.getInstance().getString(SpUtil.PrefKey.TJ_USER, ""));
        assertFalse(SpUtil.getInstance().getString(SpUtil.PrefKey.USER_ID, "").isEmpty());
    }

    @Test
    public void loginChecksThePhoneEnablesOnInputAndShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View submit = login.findViewById(R.id.login_sub);
        // This tap comes before any input, which shows that the phone check runs first.
        click(login, R.id.login_sub);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_username, "13000000001");
        // Submit only becomes enabled once the password field also has text.
        assertFalse(submit.isEnabled());
        type(login, R.id.login_pwd, "wrong1");
        assertTrue(submit.isEnabled());
        click(login, R.id.login_sub);
        waitForToast("账号或密码错误");
        assertFalse(SpUtil.getInstance().getBoolean(SpUtil.PrefKey.LOGINSTATE, false));

        click(login, R.id.login_forget);
        next(login, ForgetPwdActivity.class);
    }

    @Test
    public void registerChecksRunInOrderAndTheAgreementOpensItsPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The checks run in a fixed order: the agreement box first, then the phone number.
        click(register, R.id.reg_sub);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.reg_check)).setChecked(true);
        click(register, R.id.reg_sub);
        assertEquals("请先输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Ten digits is one short of a phone number, so the code request is refused and submit
        // stays disabled.
        type(register, R.id.reg_username, "1380000000");
        click(register, R.id.register_getCode);
        assertEquals("请输入正确的手机号码以供注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.findViewById(R.id.reg_sub).isEnabled());

        type(register, R.id.reg_username, "13800000002");
        type(register, R.id.reg_code, "1234");
        // Seventeen characters enable the button, but the 6 to 16 length check refuses them on the
        // tap.
        type(register, R.id.reg_pwd, "abcdefghijklmnopq");
        type(register, R.id.reg_comfirmPwd, "A1001");
        assertTrue(register.findViewById(R.id.reg_sub).isEnabled());
        click(register, R.id.reg_sub);
        assertEquals("请先输入正确的6-16位密码", ShadowToast.getTextOfLatestToast());

        click(register, R.id.tv_agreement);
        // The agreement link opens AdvOpenActivity, and its WebView must load the URL passed in
        // the adv_url extra.
        Intent page = next(register, AdvOpenActivity.class);
        AdvOpenActivity adv = Robolectric.buildActivity(AdvOpenActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("adv_url"),
                shadowOf((android.webkit.WebView) adv.findViewById(R.id.adv_webview)).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.reg_username, "13000000014");
        click(forget, R.id.register_getCode);
        waitForToast("发送成功");
        type(forget, R.id.reg_code, StubServerRule.smsCode("13000000014"));
        type(forget, R.id.reg_pwd, "654321");
        // The confirmation differs by one digit, so the mismatch toast appears at once, with no
        // wait for the server.
        type(forget, R.id.reg_comfirmPwd, "654320");
        click(forget, R.id.reg_sub);
        assertEquals("新密码不一致，请检查", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.reg_comfirmPwd, "654321");
        click(forget, R.id.reg_sub);
        waitForToast("密码重置成功，请使用新密码登录");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOneOnTheServer() {
        // The user id is stored before the activity is built, so the screen has it for its
        // request.
        SpUtil.getInstance().putString(SpUtil.PrefKey.USER_ID, "1005");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.title_name)).getText().toString());
        type(change, R.id.change_pwd_oldPwd, "123456");
        type(change, R.id.change_pwd_newPwd, "123456");
        click(change, R.id.change_pwd_submit);
        // Equal old and new passwords are refused straight away, with no wait for the server.
        assertEquals("新旧密码不能一致，请检查", ShadowToast.getTextOfLatestToast());

        type(change, R.id.change_pwd_oldPwd, "000000");
        type(change, R.id.change_pwd_newPwd, "abcdef");
        type(change, R.id.change_pwd_renewPwd, "abcdef");
        click(change, R.id.change_pwd_submit);
        // The server rejects the wrong old password, and the screen stays open.
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.change_pwd_oldPwd, "123456");
        click(change, R.id.change_pwd_submit);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs ButterKnife's debounce reset, so the next tap counts too. */
    private static void click(Activity activity, int id) {
        // performClick returns false when no click listener ran, so this assertion catches a
        // button with no handler.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen is checked
     * once.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls the text of the latest toast only, so the wait ends as soon as that toast matches.
     */
    private static void waitForToast(String text) {
        StubServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
