package com.elnoria.hschefu.supplier.login;

import android.widget.Toast;

import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.Device;
import com.elnoria.hschefu.supplier.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the login and start-up tests. */
abstract class LoginBase extends AppTest {

    /** Ends every screen and starts the app from its launcher again; stored preferences stay. */
    void relaunch() {
        device.close();
        device = new Device();
        device.launch();
    }

    /** Logs in on the login screen in front with the SMS code the backend sent. */
    void signIn(String mobile) {
        device.type(R.id.phone_edit, mobile).click(R.id.code_button)
                .type(R.id.code_edit, server.captchaFor(mobile)).click(R.id.login_button);
    }

    static String token() {
        return SharedPreferenceUtil.getValue("TOKEN");
    }

    /** The texts of every toast shown so far. */
    static List<String> toasts() {
        List<String> list = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            list.add(texts(t.getView()));
        }
        return list;
    }

    /** The backend's raw answer to a request (POST with the token when body is not null, else GET). */
    static String http(String url, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    String backend(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }
}
