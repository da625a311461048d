// Stand-in for Compressor (its Builder form): shrinks a picture to fit a maximum size and writes it
// compressed into the app's cache folder.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Compressor {
    private final Context context;
    private float maxWidth;
    private float maxHeight;
    private Bitmap.CompressFormat compressFormat;
    private Bitmap.Config bitmapConfig;
    private int quality;

    private Compressor(Context context) {
        this.context = context;
    }

    /**
     * Decodes the file, scales it down (never up) to fit maxWidth x maxHeight keeping its aspect
     * ratio, and writes it under the same name into the cache folder's "compressor" subfolder.
     */
    public File compressToFile(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File folder = new File(context.getCacheDir(), "compressor");
        folder.mkdirs();
        File compressed = new File(folder, file.getName());
        try (OutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(compressFormat, quality, out);
        }
        return compressed;
    }

    public static class Builder {
        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            compressor.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
