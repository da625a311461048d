package com.elnoria.hschefu.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.elnoria.hschefu.framework.context.ContextHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 功能：拍照与相册. Both are started for the activity in front; AbstractActivity.onActivityResult
 * hands their results on through onActivityResult below.
 */
public class PhotoUtil {
    /** Request code of the camera. */
    public static final int TAKE_PHOTO = 666;
    /** Request code of the album; the result carries the picked file paths under SELECTED_PHOTOS. */
    public static final int PICK_PHOTO = 667;
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static File mPhotoFile;

    /**
     * Opens the camera, which writes the photo to DCIM/hschefu/<millis>.jpg through the app's
     * FileProvider (authority <package>.provider).
     */
    public static void takePhoto() {
        Activity activity = ContextHandler.currentActivity();
        mPhotoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "hschefu/" + System.currentTimeMillis() + ".jpg");
        mPhotoFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mPhotoFile);
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), TAKE_PHOTO);
    }

    /**
     * Opens the system album to pick a photo. count is how many may be picked; the system album
     * gives one, as many as the only caller asks for.
     */
    public static void pickPhoto(int count) {
        ContextHandler.currentActivity().startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
    }

    /**
     * For an album result without SELECTED_PHOTOS, copies the picked image to a cache file and puts
     * its path into data under SELECTED_PHOTOS. Returns the photo file of a camera result, else
     * null.
     */
    public static File onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == TAKE_PHOTO) {
            return mPhotoFile;
        }
        if (requestCode == PICK_PHOTO && data != null && data.getData() != null && !data.hasExtra(SELECTED_PHOTOS)) {
            File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getPath());
                data.putStringArrayListExtra(SELECTED_PHOTOS, paths);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
