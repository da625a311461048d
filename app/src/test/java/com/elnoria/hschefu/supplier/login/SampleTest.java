/*
 * A login precedes one test that walks the sample screen through dialing, taking a photo and
 * opening the main screen. Intents sent outside the app are read from device.outside, where the
 * newest is last. The camera's result is simulated by writing a JPEG to the file behind the output
 * URI and then delivering RESULT_OK to the activity.
 */
package com.elnoria.hschefu.supplier.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.sample.SampleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SampleTest extends LoginBase {

    @Test
    public void sampleScreenCallsPhotographsAndOpensMain() throws Exception {
        login(SELLER); // Main asks the backend for the seller: without a session it leads to Login.
        device.start(new Intent(RuntimeEnvironment.getApplication(), SampleActivity.class));
        device.click(R.id.btn_callPhone);
        // The last entry of device.outside is the intent the click just sent.
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        device.click(R.id.btn_takePhoto);
        Intent camera = device.outside.get(device.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Activity sample = device.top(SampleActivity.class);
        // The camera writes the shot behind the FileProvider URI it was given (its "dcim" root);
        // written to the file itself, as Robolectric cannot close a provider stream on Java 17.
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the URI's last path segment is used, so the file name matches the one the activity
        // created for the shot.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "hschefu/" + uri.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            // A small 40×30 bitmap compressed as JPEG at quality 90 gives real image data that the
            // screen can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty Intent, so the activity must read the image from the URI it
        // handed out, not from the result data.
        shadowOf(sample).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ImageView display = device.view(R.id.iv_display);
        // The image may appear late, so the loop polls up to 50 times at 100 ms, for at most 5 s.
        for (int i = 0; i < 50 && display.getDrawable() == null; i++) {
            device.wait(100);
        }
        assertNotNull(display.getDrawable());

        // Opening the main screen succeeds only because the test logged in first.
        device.click(R.id.btn_main).top(MainActivity.class);
    }
}
