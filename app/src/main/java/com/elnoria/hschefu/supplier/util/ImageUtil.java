/*
 * Image helpers for display and upload. checkHeight sizes a view to the screen width keeping an
 * image's aspect ratio. getStorageDirectory picks the hschefu folder on external storage or in the
 * cache dir, and saveBitmapFile writes a JPEG under its cache subfolder. mergeImage decodes a
 * photo, subsampling very wide ones, draws a scaled watermark over it and saves the result through
 * saveBitmapFile.
 */
package com.elnoria.hschefu.supplier.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.elnoria.hschefu.framework.BaseApplication;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.supplier.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageUtil {

    /**
     * 跟据宽度适配高度
     *
     * @param width  图片的宽度
     * @param height 图片高度
     * @return view 的高度
     */
    public static int checkHeight(Activity context, int width, int height) {
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // The height is scaled by screen width over image width and rounded to nearest by adding
        // width / 2 before the integer division; e.g. width 750, height 300 on a 1080 px screen
        // gives (324000 + 375) / 750 = 432.
        return (display.getWidth() * height + width / 2) / width;
    }


    private static final String FOLDER_NAME = "/hschefu";
    private static String mDataRootPath = null;
    /**
     * Read once when the class loads, not on each call.
     */
    private static final String SD_ROOT_PATH = Environment
            .getExternalStorageDirectory().getPath();

    /**
     * 得到缓存图片所在的文件夹
     */
    public static String getStorageDirectory(Context context) {
        // mDataRootPath is reset to the app cache dir on every call; when external storage is
        // mounted the external root is used instead, giving e.g. <root>/hschefu.
        mDataRootPath = context.getCacheDir().getPath();
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? SD_ROOT_PATH + FOLDER_NAME
                : mDataRootPath + FOLDER_NAME;
    }

    /**
     * 保存bitmap到本地
     *
     * @return 文件存放路径，失败时为null
     */
    public static String saveBitmapFile(Bitmap bitmap, String id) {
        BaseApplication application=(BaseApplication) ContextHandler.getApplication();
        // Files go to <storage dir>/cache/<id>.jpg, so equal ids overwrite one file.
        String path = getStorageDirectory(application) + "/cache/" + id + ".jpg";
        File file = new File(path);
        File folder = new File(getStorageDirectory(application) + "/cache/");
        // The folder is created before createNewFile so the file has a parent directory.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 JPEG; the finally block closes the stream even when compress or
                // flush throws, and any IOException makes the method return null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * 合并图片成一张图片
     */
    public static String mergeImage(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing source file returns "" here, while a failed save returns null.
            return "";
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads outWidth without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        float imageWidth = options.outWidth;

        // Width over 3800 is truncated, and subsampling starts only at 2, using ratio + 1: 8000 px
        // gives ratio 2 and inSampleSize 3, about 2667 px, while 7000 px gives ratio 1 and a full
        // decode.
        int ratio = (int) (imageWidth / 3800f);
        Bitmap photo = null;
        if (ratio > 1) {
            photo = BitmapFactory.decodeFile(filePath, getBitmapOption(ratio + 1));
        } else {
            photo = BitmapFactory.decodeFile(filePath);
        }
        //水印的资源
        Resources resources = context.getResources();
        Bitmap imageLabelTemp = BitmapFactory.decodeResource(resources,
                R.drawable.card_laber);
        Matrix matrixLabel = new Matrix();
        float photoWidth = photo.getWidth();
        float photoHeight = photo.getHeight();
        // The watermark is scaled to photo width / 1.25, i.e. 80 percent of the photo; e.g. a 2000
        // px photo and a 400 px label give ratio 4, a 1600 px label.
        float ratioLabel = photoWidth / 1.25f / imageLabelTemp.getWidth();
        matrixLabel.postScale(ratioLabel, ratioLabel);
        Bitmap imageLabel = Bitmap.createBitmap(imageLabelTemp, 0, 0,
                imageLabelTemp.getWidth(),
                imageLabelTemp.getHeight(), matrixLabel, true);

        // The source watermark is recycled; only the scaled copy is used below.
        imageLabelTemp.recycle();
        Bitmap resultBit = Bitmap.createBitmap(photo.getWidth(),
                photo.getHeight(), photo.getConfig());
        Canvas canvas = new Canvas(resultBit);
        canvas.drawBitmap(photo, new Matrix(), null);
        // The label is drawn from x at one tenth of the width, so with 80 percent width it spans
        // 10 to 90 percent, and centred vertically.
        canvas.drawBitmap(imageLabel, photoWidth / 10, photoHeight / 2 - imageLabel.getHeight() / 2f, null);
        // The current time in milliseconds names the file, so each merge writes a new file.
        return saveBitmapFile(resultBit, (new Date()).getTime() + "");
    }


    private static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // A garbage collection is requested before the large subsampled decode.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
