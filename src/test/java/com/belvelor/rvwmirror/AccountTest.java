/*
 * Drives the login, code-login, registration, password-reset and agreement screens under
 * Robolectric against the MirrorServer from TestHost. Each test checks the screen reached, the
 * stored user and what the server reports for that user. Each test uses its own phone number, so
 * accounts never clash between tests, and setUp clears the stored user first. The helpers set text
 * directly and click with a main-looper idle. Because server answers come back asynchronously,
 * checks on the next screen go through assertStarted, which waits before consuming the started
 * intent.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvelor.rvwmirror.api.CommonApi;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;
import com.belvelor.rvwmirror.server.MirrorServer;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.ui.RegUserInfoActivity;
import com.belvelor.rvwmirror.ui.WebViewActivity;
import com.belvelor.rvwmirror.ui.user.ForgetPswActivity;
import com.belvelor.rvwmirror.util.SPUtils;
import com.youth.banner.Banner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accounts from the login screen against the server stand-in (J2–J6) and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The toast shown when login is tried with the agreement box unchecked.
     */
    private static final String AGREE = "请阅读并选中用户协议和隐私政策！";
    private MirrorServer server;

    @Before
    public void setUp() {
        server = TestHost.server();
        // Clearing the stored user makes storedUser() return null unless this test logged in;
        // missingInputRefused and serverRefusalsShown depend on that.
        SPUtils.putObject(RuntimeEnvironment.getApplication(), "mir_user_info", null);
    }

    @Test
    public void passwordLogin() {
        // The account must exist on the server before the login screen submits it.
        TestHost.register("13803000001", "pw0001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13803000001");
        type(login, R.id.et_psw, "pw0001");
        // Without the checked box, the click only shows the AGREE toast.
        check(login);
        click(login, R.id.tv_login);
        assertStarted(login, HomePageActivity.class, true);
        UserInfoBean stored = storedUser();
        assertEquals("13803000001", stored.getPhone());
        // Reading the user back with the stored token shows the server accepted the token the app
        // saved.
        assertEquals("13803000001", getUser(stored.getToken()).getPhone());
    }

    @Test
    public void codeLogin() {
        TestHost.register("13803000002", "pw0002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_use_yzcode switches the screen to code login, whose panel must become visible.
        click(login, R.id.tv_use_yzcode);
        assertTrue(login.findViewById(R.id.ll_verify_login).isShown());
        type(login, R.id.et_account, "13803000002");
        requestCode(login, "60s后重新获取");
        // The code is read from the server, which records the last code it issued per phone.
        type(login, R.id.et_verify, server.getLastCode("13803000002"));
        click(login, R.id.tv_login);
        // The first click is made before the box is checked, so it is refused locally with the
        // AGREE toast.
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        TestHost.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        // Once the box is checked, the same code and phone succeed.
        check(login);
        click(login, R.id.tv_login);
        assertStarted(login, HomePageActivity.class, true);
        assertEquals("13803000002", storedUser().getPhone());
    }

    @Test
    public void registrationThroughDeviceModel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_operate switches to registration, which needs phone, code and password; a new account
        // goes to RegUserInfoActivity with login left open.
        click(login, R.id.tv_operate);
        type(login, R.id.et_account, "13803000003");
        requestCode(login, "60s后重新获取");
        type(login, R.id.et_verify, server.getLastCode("13803000003"));
        type(login, R.id.et_psw, "pw0003");
        check(login);
        click(login, R.id.tv_login);
        Intent next = assertStarted(login, RegUserInfoActivity.class, false);

        RegUserInfoActivity reg = Robolectric.buildActivity(RegUserInfoActivity.class, next).setup().get();
        Banner<?, ?> banner = reg.findViewById(R.id.banner_devices);
        // The banner's device models come from the server asynchronously, so names are read only
        // after it holds at least one.
        TestHost.waitFor(() -> banner.getRealCount() > 0);
        assertEquals("标准款", text(reg, R.id.tv_device_name));
        // iv_next moves to the second model, which is later stored as model "2" with its image
        // under the server's static path.
        click(reg, R.id.iv_next);
        assertEquals("运动款", text(reg, R.id.tv_device_name));
        type(reg, R.id.et_car_name, "小蓝");
        click(reg, R.id.tv_confirm);
        assertStarted(reg, HomePageActivity.class, true);

        UserInfoBean user = getUser(storedUser().getToken());
        assertEquals("2", user.getModel());
        assertEquals("运动款", user.getModel_name());
        assertEquals("小蓝", user.getCar_name());
        assertEquals(server.getBaseUrl() + "/hsj/static/model_2.png", user.getModel_img());
    }

    @Test
    public void forgottenPassword() {
        TestHost.register("13803000004", "old004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_psw);
        // The reset screen opens without finishing login.
        Intent next = assertStarted(login, ForgetPswActivity.class, false);

        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, next).setup().get();
        type(forget, R.id.et_origin_phone, "13803000004");
        requestCode(forget, "60s");
        // after the countdown the next code starts a full one again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(forget, R.id.tv_get_verify));
        // The second request must start the countdown from 60 again, not continue an old one.
        requestCode(forget, "60s");
        type(forget, R.id.et_verify, server.getLastCode("13803000004"));
        type(forget, R.id.et_new_psw, "new004");
        type(forget, R.id.et_confirm_new_psw, "new004");
        click(forget, R.id.tv_confirm);
        // Saving the new password finishes the reset screen and opens a login screen, built next
        // from that intent.
        next = assertStarted(forget, LoginActivity.class, true);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(again, R.id.et_account, "13803000004");
        // The old password must now be refused by the server.
        type(again, R.id.et_psw, "old004");
        check(again);
        click(again, R.id.tv_login);
        TestHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
        // The box is still checked from the earlier attempt, so only the password needs changing.
        type(again, R.id.et_psw, "new004");
        click(again, R.id.tv_login);
        assertStarted(again, HomePageActivity.class, true);
    }

    @Test
    public void agreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_proxy opens the user agreement in WebViewActivity, leaving login open.
        click(login, R.id.tv_proxy);
        Intent next = assertStarted(login, WebViewActivity.class, false);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("用户协议", text(web, R.id.tv_title));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://api.sample.example/html/yyqx.html", shadowOf(view).getLastLoadedUrl());
        click(web, R.id.iv_back);
        // iv_back closes the page by finishing the activity.
        assertTrue(web.isFinishing());
    }

    /** Empty phone, empty password and the unchecked box are refused before any request. */
    @Test
    public void missingInputRefused() {
        TestHost.register("13803000005", "pw0005");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone is checked first: with only a password typed, the phone prompt is shown.
        type(login, R.id.et_psw, "pw0005");
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13803000005");
        // With the phone filled and the password emptied, the password prompt is shown.
        type(login, R.id.et_psw, "");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_psw, "pw0005");
        // With both filled but the box unchecked, the AGREE toast is shown.
        click(login, R.id.tv_login);
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        TestHost.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        // No refusal stored a user.
        assertNull(storedUser());
    }

    /** A wrong password and a wrong code: the server's refusal is shown and home does not open. */
    @Test
    public void serverRefusalsShown() {
        TestHost.register("13803000006", "pw0006");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13803000006");
        // A registered phone with the wrong password gets the server's refusal toast.
        type(login, R.id.et_psw, "wrong6");
        check(login);
        click(login, R.id.tv_login);
        TestHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.tv_use_yzcode);
        requestCode(login, "60s后重新获取");
        String code = server.getLastCode("13803000006");
        // Picks a code that cannot match the issued one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(login, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        TestHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused code keeps the login screen open.
        assertFalse(login.isFinishing());
        assertNull(storedUser());
    }

    /** Clicks the code button; the countdown starts once the server has sent the code. */
    private static void requestCode(Activity activity, String firstTick) {
        click(activity, R.id.tv_get_verify);
        TextView button = activity.findViewById(R.id.tv_get_verify);
        // The first tick appears only after the server answered, so waiting for it also waits for
        // the send.
        TestHost.waitFor(() -> firstTick.equals(button.getText().toString()));
        // The button stays disabled while the countdown runs.
        assertFalse(button.isEnabled());
    }

    private static Intent assertStarted(Activity from, Class<? extends Activity> target, boolean finishes) {
        // The start may follow an async server answer, so this waits. peek leaves the intent in
        // place; get then consumes it, so later assertNull checks see only newer starts.
        TestHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // finishes tells whether the source screen must have closed itself.
        assertEquals(finishes, from.isFinishing());
        return intent;
    }

    private static UserInfoBean getUser(String token) {
        // Asks the server directly through the app's Retrofit API, blocking on the first emitted
        // response and returning its data.
        return RetrofitUtil.getInstance().create(CommonApi.class).getUserInfo(token)
                .toBlocking().first().getData();
    }

    private static UserInfoBean storedUser() {
        // Reads the user the app saved under the same key that setUp clears.
        return SPUtils.getObject(RuntimeEnvironment.getApplication(), "mir_user_info", UserInfoBean.class);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void check(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.ck_check)).setChecked(true);
    }

    /**
     * assertNotNull fails clearly when the view is not in the current layout. Idling afterwards
     * runs the click's posted main-thread work before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
