/*
 * Tests of the start-up path. They cover the splash screen downloading the dictionary into the
 * local database, and the warning and process exit when the backend is down. They also cover
 * routing by certification and card state, both after login and from a stored session, an expired
 * session, and the error layouts for a connection failure and for header ret codes. Any test that
 * stops the server assigns a freshly started one to server, so later steps and other tests still
 * have a backend.
 */
package com.elnoria.hschefu.supplier.login;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.stub.server.StubServer;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.database.JsonDataHelper;
import com.elnoria.hschefu.supplier.database.PoDataHelper;
import com.elnoria.hschefu.supplier.module.idcard.activity.UploadMainActivity;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.splash.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class StartTest extends LoginBase {

    @Test
    public void firstLaunchStoresTheDictionary() {
        device.launch().top(LoginActivity.class);
        // The counts and sample entries tie this test to the dictionary the backend serves; for
        // example, code 110100 must come back as 北京.
        assertEquals(28, PoDataHelper.queryCityList().size());
        assertEquals("北京", PoDataHelper.queryCityFast("110100").name);
        assertEquals(10, PoDataHelper.queryColorList().size());
        assertEquals(7, PoDataHelper.queryCarTypeList().size());
        assertEquals(18, PoDataHelper.queryCarBrandList().size());
        assertEquals("自动", JsonDataHelper.queryFieldValue(JsonDataHelper.GEAR_BOX, "2"));
        assertEquals(5, JsonDataHelper.queryJsonPo(JsonDataHelper.POWER_TYPE).size());
        assertEquals(6, JsonDataHelper.queryJsonPo(JsonDataHelper.CAR_COUNTRY).size());
    }

    @Test
    public void failedDownloadWarnsAndExits() throws Exception {
        // Stopping the backend before launch makes the dictionary download fail.
        server.stop();
        CountDownLatch exit = new CountDownLatch(1);
        SecurityManager before = System.getSecurityManager();
        // The app ends the process 2 s after the warning: the exit is caught here, not made.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The latch is counted down before throwing, because the throw stops System.exit
                // and the test would otherwise never learn that the exit was attempted.
                exit.countDown();
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited;
        try {
            device.launch().top(SplashActivity.class);
            assertTrue(toasts().contains("初始化数据失败,程序即将退出......"));
        } finally {
            // Waiting in finally restores the previous security manager and starts a new backend
            // even if the toast assertion fails; 10 s covers the 2 s delay before the exit.
            exited = exit.await(10, TimeUnit.SECONDS);
            System.setSecurityManager(before);
            server = StubServer.start();
        }
        assertTrue(exited);
        // A failed download leaves no cities stored.
        assertTrue(PoDataHelper.queryCityList().isEmpty());
    }

    @Test
    public void storedSessionAndLoginRouteByCertificationAndCard() {
        // Each pair holds a mobile and its expected destination: main means the main screen, and
        // any other value is text expected on the upload screen.
        String[][] routes = {{SELLER, "main"}, {"13800000001", "main"},
                {"13800000003", "去绑定银行卡"}, {"13912345678", "我准备好了"}};
        for (String[] route : routes) {
            // Removing the token makes the relaunch land on login for a fresh sign-in; the second
            // relaunch then checks that the stored session routes to the same place.
            SharedPreferenceUtil.remove("TOKEN");
            relaunch();
            signIn(route[0]);
            assertRoute(route);
            relaunch();
            assertRoute(route);
        }
        // The new server does not accept the token issued by the old one, so the stored session is
        // rejected and launch ends on the login screen.
        server.stop();
        server = StubServer.start();
        relaunch();
        device.top(LoginActivity.class);
    }

    private void assertRoute(String[] route) {
        if (route[1].equals("main")) {
            device.top(MainActivity.class);
        } else {
            device.top(UploadMainActivity.class);
            assertTrue(route[0], screenText().contains(route[1]));
        }
    }

    @Test
    public void unknownTokenLeadsToLogin() {
        login(SELLER).top(MainActivity.class);
        // Restarting the backend invalidates the session, so the next call made with the old token
        // leads to the expired-session toast and the login screen.
        server.stop();
        server = StubServer.start();
        device.click(R.id.order_center).top(LoginActivity.class);
        assertEquals("您的账号登录已失效，请重新登录", toast());
    }

    @Test
    public void errorLayoutsReloadAndOtherOutcomes() throws Exception {
        // The app launches once with the backend up, then relaunches with it down; the splash
        // screen stays and logs a connection failure under TEST_LOG.
        device.launch();
        server.stop();
        relaunch();
        device.top(SplashActivity.class);
        assertTrue(ShadowLog.getLogsForTag("TEST_LOG").stream().anyMatch(l -> l.msg.startsWith("Failed to connect")));
        server = StubServer.start();
        // The reload button retries only after the new server is running, and the retry reaches
        // login.
        device.click(R.id.tv_reLoad).top(LoginActivity.class);

        // Ret E shows the error layout, whose reload succeeds once the normal answers are back;
        // ret X gives the unknown-error toast; ret R goes straight to login.
        relaunchAgainst("E");
        device.top(SplashActivity.class);
        device.click(R.id.rl_reload).top(LoginActivity.class);

        relaunchAgainst("X");
        device.top(SplashActivity.class);
        assertEquals("未知错误", toast());

        relaunchAgainst("R");
        device.top(LoginActivity.class);
    }

    /** Relaunches against a backend that answers every call with this ret, then brings the stand-in back. */
    private void relaunchAgainst(String ret) {
        // The answer is a header with only the ret and an empty msg list; relaunch runs while the
        // backend returns it.
        answering("{\"header\":{\"ret\":\"" + ret + "\",\"msg\":[]}}", this::relaunch);
    }
}
