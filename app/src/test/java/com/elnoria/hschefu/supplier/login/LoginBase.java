package com.elnoria.hschefu.supplier.login;

import android.widget.Toast;

import com.elnoria.hschefu.supplier.AppTest;
import com.elnoria.hschefu.supplier.Device;
import com.elnoria.hschefu.supplier.R;

import org.robolectric.RuntimeEnvironment;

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

    /** The texts of every toast shown so far. */
    static List<String> toasts() {
        List<String> list = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            list.add(texts(t.getView()));
        }
        return list;
    }

    String backend(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }
}
