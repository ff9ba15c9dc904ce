package com.belvelor.rvwmirror;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;
import com.belvelor.rvwmirror.server.MirrorServer;
import com.belvelor.rvwmirror.util.SPUtils;

import ipcam.demo.client.BridgeService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests and the start: the server stand-in with Constants.BASE_URL pointed
 * at it, BridgeService created and handed to bindService, and waiting for answers that arrive
 * on the main looper.
 */
public final class TestHost {
    private static MirrorServer server;

    private TestHost() {
    }

    public static synchronized MirrorServer server() {
        if (server == null) {
            server = MirrorServer.start(0);
        }
        Constants.BASE_URL = server.getBaseUrl();
        return server;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates BridgeService as Android would and hands its binder to the next bindService. */
    public static BridgeService bridgeService() {
        BridgeService service = Robolectric.buildService(BridgeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BridgeService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** Registers phone with password on the server, through the app's own API. */
    public static UserInfoBean register(String phone, String password) {
        LoginAndRegApi api = RetrofitUtil.getInstance().create(LoginAndRegApi.class);
        api.sendMessage(phone).toBlocking().first();
        return api.onRegister(phone, server().getLastCode(phone), password).toBlocking().first().getData();
    }

    /** Registers an account and stores its login under "mir_user_info", as LoginActivity does. */
    public static UserInfoBean loggedIn(String phone, String password) {
        server();
        UserInfoBean user = register(phone, password);
        SPUtils.putObject(RuntimeEnvironment.getApplication(), Constants.USER_INFO_DATA, user);
        return user;
    }
}
