package com.elnoria.hschefu.supplier;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoria.hschefu.stub.server.StubServer;
import com.elnoria.hschefu.supplier.database.po.CarBrandPo;
import com.elnoria.hschefu.supplier.database.po.CarColorPo;
import com.elnoria.hschefu.supplier.database.po.CarJsonPo;
import com.elnoria.hschefu.supplier.database.po.CarTypePo;
import com.elnoria.hschefu.supplier.database.po.CityPo;
import com.elnoria.hschefu.supplier.database.po.SearchHistoryPo;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;

/**
 * Base of the tests: a freshly seeded stand-in backend and an empty local database for each test,
 * and the app run through {@link Device}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded seller: certified, with two bank cards, orders and ledger rows. */
    protected static final String SELLER = "13800000000";
    /** A business failure the app has no special code for, as the backend answers it. */
    protected static final String FAILURE = "{\"header\":{\"ret\":\"F\",\"msg\":[\"系统繁忙\"]},\"ext\":\"1\"}";

    protected StubServer server;
    protected Device device;

    @Before
    public void startBackend() {
        server = StubServer.start();
        // The process's database outlives a test here (one class loader for all tests).
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (Class<? extends io.realm.RealmModel> type : new Class[]{CityPo.class, CarColorPo.class,
                    CarTypePo.class, CarJsonPo.class, CarBrandPo.class, SearchHistoryPo.class}) {
                r.where(type).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
        device = new Device();
    }

    @After
    public void stopBackend() {
        try {
            device.close();
        } finally {
            server.stop();
        }
    }

    /** Launches the app and logs in through the login screen with the SMS code the backend sent. */
    protected Device login(String mobile) {
        device.launch()
                .type(R.id.phone_edit, mobile)
                .click(R.id.code_button)
                .type(R.id.code_edit, server.captchaFor(mobile))
                .click(R.id.login_button);
        return device;
    }

    /** The text of the latest toast (the app's toasts have custom views). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All texts shown in a view tree, joined by "|". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    protected String text(int id) {
        return device.<TextView>view(id).getText().toString();
    }

    /** The token the app stored at login. */
    protected static String token() {
        return SharedPreferenceUtil.getValue("TOKEN");
    }

    /**
     * The backend's answer to an API call (path below the app's base URL) made with a token, as
     * another device of a seller would make it.
     */
    protected static JsonObject api(String path, String token, String data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(PropertyHelper.getPropertiesURL() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"header\":{\"token\":\"" + (token == null ? "" : token) + "\"},\"data\":" + data + "}")
                    .getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the step against a backend that answers every call with this reply; then a freshly
     * seeded stand-in takes its place, with a new session of SELLER in the app.
     */
    protected void against(String reply, Runnable step) {
        answering(reply, step);
        newSession();
    }

    /**
     * Runs the step against a backend that answers every call with this reply, then brings a
     * freshly seeded stand-in back.
     */
    protected void answering(String reply, Runnable step) {
        int port = server.port();
        server.stop();
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        HttpServer fake;
        try {
            fake = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fake.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        fake.start();
        try {
            step.run();
        } finally {
            fake.stop(0);
            server = StubServer.start();
        }
    }

    /** Removes every card of the logged-in seller on the backend, as another device of the seller would. */
    protected static void removeCards() {
        for (JsonElement card : api("seller/allBankList", token(), "null").getAsJsonObject("data").getAsJsonArray("bankInfoList")) {
            api("seller/delBankById", token(), card.getAsJsonObject().get("id").toString());
        }
    }

    /**
     * Logs off in the user centre while calls are held, then lets them go on: the log-off ends a
     * later session, so the held calls are answered whichever comes first. Login is then in front.
     */
    protected void logOffAndRelease() {
        device.click(R.id.user_center);
        newSession();
        device.click(R.id.exit_text).release();
        device.top(LoginActivity.class);
    }

    /** Signs SELLER in on the backend, as another device would, and gives the app that session. */
    protected void newSession() {
        api("seller/sendCaptcha", null, "{\"mobile\":\"" + SELLER + "\"}");
        JsonObject seller = api("seller/login", null,
                "{\"mobile\":\"" + SELLER + "\",\"captcha\":\"" + server.captchaFor(SELLER) + "\"}");
        SharedPreferenceUtil.push("TOKEN", seller.getAsJsonObject("data").get("token").getAsString());
    }

    /** What the backend serves at a URL, or null when it answers no page. */
    protected static byte[] get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected String screenText() {
        return texts(device.top().getWindow().getDecorView());
    }
}
