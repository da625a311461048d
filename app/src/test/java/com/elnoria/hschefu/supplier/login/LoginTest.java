/*
 * Robolectric tests drive the login screen through the shared device helper against a local
 * backend. They cover phone and code validation, the SMS code request and its countdown, login
 * storing the session, the agreement web pages, the exits from onboarding, and logout. Each test
 * launches or logs in, acts with type and click, and then checks the activity in front, the
 * toasts, the stored preferences or the backend's own answers through api. The tests read token()
 * as null once the session has been dropped.
 */
package com.elnoria.hschefu.supplier.login;

import android.view.View;
import android.webkit.WebView;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.bank.activity.AddCardActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.SendCardActivity;
import com.elnoria.hschefu.supplier.module.idcard.activity.UploadMainActivity;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.web.activity.WebServiceActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LoginBase {
    /**
     * A mobile that this and the start-up tests route to the identity upload screen, not to the
     * main screen.
     */
    private static final String NEW = "13912345678";

    @Test
    public void smsCodeIsSentAndCountsDown() {
        // This number has eleven digits but starts with 2, so the format check rejects it even
        // though its length is right.
        device.launch().type(R.id.phone_edit, "23912345678");
        assertTrue(device.view(R.id.phone_error_message).isShown());
        assertEquals("手机号格式不正确", text(R.id.phone_error_message));
        assertFalse(device.view(R.id.code_button).isClickable());

        // The 1 s wait lets the countdown tick once, so the button reads 59 s rather than its
        // starting value.
        device.type(R.id.phone_edit, NEW).click(R.id.code_button).wait(1000);
        assertFalse(device.view(R.id.phone_error_message).isShown());
        assertNotNull(server.captchaFor(NEW));
        assertEquals("59s后重新获取", text(R.id.code_button));
    }

    @Test
    public void phoneAndCodeChecksEnableTheButtons() {
        // Ten digits are still incomplete rather than wrong: no error is shown, but both buttons
        // stay disabled.
        device.launch().type(R.id.phone_edit, "1391234567").type(R.id.code_edit, "123456");
        assertFalse(device.view(R.id.phone_error_message).isShown());
        assertFalse(device.view(R.id.code_button).isClickable());
        assertFalse(device.view(R.id.login_button).isClickable());
        device.type(R.id.phone_edit, NEW);
        assertTrue(device.view(R.id.code_button).isClickable());
        assertTrue(device.view(R.id.login_button).isClickable());
        // A five-digit code disables login again, so the code must have exactly six digits.
        device.type(R.id.code_edit, "12345");
        assertFalse(device.view(R.id.login_button).isClickable());
        // A valid code with an invalid phone also disables login, so both checks must pass
        // together.
        device.type(R.id.code_edit, "123456").type(R.id.phone_edit, "23912345678");
        assertFalse(device.view(R.id.login_button).isClickable());
    }

    @Test
    public void loginStoresTokenAndPhone() throws Exception {
        device.launch().type(R.id.phone_edit, SELLER).click(R.id.code_button);
        String code = server.captchaFor(SELLER);
        // The wrong code is chosen so that it always differs from the one the backend sent: 111111
        // if the real code is 000000, otherwise 000000.
        device.type(R.id.code_edit, code.equals("000000") ? "111111" : "000000").click(R.id.login_button);
        device.top(LoginActivity.class);
        assertEquals("验证码错误", toast());
        assertNull(token());

        device.type(R.id.code_edit, code).click(R.id.login_button);
        device.top(MainActivity.class);
        assertEquals(SELLER, SharedPreferenceUtil.getValue("USER_PHONE"));
        // Asking the backend for the seller's mobile with the stored token proves the token
        // belongs to this seller, not just that some value was saved.
        assertEquals(SELLER, api("seller/sellerDetail", token(), "{}").getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void agreementPagesComeFromTheBackend() throws Exception {
        device.launch().click(R.id.service_text);
        // backend() builds the URL from the local server's port, so the page must come from the
        // backend and not from a bundled file; fetching it proves the backend serves it.
        assertEquals(backend("/page/service.html"), loadedUrl());
        assertNotNull(get(loadedUrl()));

        device.back().top(LoginActivity.class);
        // This seller is routed to card binding, so the ready button opens the add-card screen
        // with its own agreement link.
        signIn("13800000003");
        device.click(R.id.ready_button).top(AddCardActivity.class);
        device.click(R.id.service_text);
        assertEquals(backend("/page/card.html"), loadedUrl());
        assertNotNull(get(loadedUrl()));
    }

    /**
     * Requires the web screen in front and returns the URL its WebView last loaded, as recorded by
     * Robolectric's shadow.
     */
    private String loadedUrl() {
        device.top(WebServiceActivity.class);
        return shadowOf(device.<WebView>view(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void onboardingStartsVerificationOrLogsOut() {
        login(NEW);
        device.top(UploadMainActivity.class);
        device.click(R.id.ready_button).top(SendCardActivity.class);

        // relaunch keeps the stored preferences, so the saved session alone brings the upload
        // screen back.
        relaunch();
        device.top(UploadMainActivity.class);
        ArrayList<View> exit = new ArrayList<>();
        // The exit control is found by its visible text rather than by an id, and the first match
        // is clicked.
        device.top().getWindow().getDecorView().findViewsWithText(exit, "退出", View.FIND_VIEWS_WITH_TEXT);
        device.click(exit.get(0)).top(LoginActivity.class);
        assertNull(token());
        // After logout the phone field is filled with the number that was just logged in.
        assertEquals(NEW, text(R.id.phone_edit));

        signIn(NEW);
        device.top(UploadMainActivity.class);
        assertNotNull(token());
        // Going back from the upload screen also ends the session: the token is cleared and the
        // login screen shows.
        device.back().top(LoginActivity.class);
        assertNull(token());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login(SELLER);
        // The token is kept before logout so that the same token can be checked against the
        // backend afterwards.
        String token = token();
        device.click(R.id.exit_text).top(LoginActivity.class);
        assertNull(token());
        // A ret of F from checkLogin for the old token shows that the backend ended the session
        // too, not only the app.
        assertEquals("F", api("seller/checkLogin", token, "{}").getAsJsonObject("header").get("ret").getAsString());
    }
}
