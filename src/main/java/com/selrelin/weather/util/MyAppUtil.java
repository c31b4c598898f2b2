package com.selrelin.weather.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class MyAppUtil {

    /**
     * A picture of the view as it is drawn now.
     */
    public static Bitmap createViewBitmap(View view) {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
