/*
 * Checks that the app's launch intent resolves to LoginActivity, and that the activity built with
 * that intent has its view fields filled in password-login mode. In that mode both links and the
 * labels show their texts, the check box is unchecked, the password block is visible and the
 * verification-code block is gone. The bound helper reads each field by reflection, so a field
 * left null fails with its name.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelor.rvwmirror.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher is LoginActivity, and it opens with its views bound in password-login mode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginWithViewsBound() throws Exception {
        // Starts the server and points Constants.BASE_URL at it before any activity opens.
        TestHost.server();
        // The package manager resolves the launcher entry from the manifest, so this checks which
        // activity the app opens first.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        // The fields ButterKnife.bind fills, not only the layout's views.
        assertEquals("登录", ((TextView) bound(login, "tvLogin")).getText().toString());
        assertEquals("注册", ((TextView) bound(login, "tvOperate")).getText().toString());
        assertEquals("使用验证码登录", ((TextView) bound(login, "tvUseYzcode")).getText().toString());
        assertEquals("忘记密码", ((TextView) bound(login, "tvForgetPsw")).getText().toString());
        assertEquals("《用户协议》", ((TextView) bound(login, "tvProxy")).getText().toString());
        assertEquals("《隐私政策》", ((TextView) bound(login, "tvPrivate")).getText().toString());
        assertEquals("请输入手机号", ((EditText) bound(login, "etAccount")).getHint().toString());
        assertEquals("请输入密码", ((EditText) bound(login, "etPsw")).getHint().toString());
        assertFalse(((CheckBox) bound(login, "ckCheck")).isChecked());
        assertNotNull(bound(login, "cb_hint_password"));
        assertEquals(View.VISIBLE, bound(login, "llPswLogin").getVisibility());
        assertEquals(View.GONE, bound(login, "llVerifyLogin").getVisibility());
    }

    private static View bound(Activity activity, String field) throws Exception {
        // getDeclaredField looks only at fields declared on the activity's own class, not
        // inherited ones, and a wrong name throws NoSuchFieldException.
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        // setAccessible lets the reflection read the field even when it is private.
        f.setAccessible(true);
        View view = (View) f.get(activity);
        // A null field means binding did not fill it; the message names the field.
        assertNotNull(field + " not bound", view);
        return view;
    }
}
