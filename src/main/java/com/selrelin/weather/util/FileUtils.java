/*
 * Saves bitmaps into a weather folder under the shared Pictures directory, naming each file by the
 * current time in milliseconds.
 */
package com.selrelin.weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the picture as a JPEG to the pictures storage and returns the file.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "weather");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // An IOException is printed, and the same File is still returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
