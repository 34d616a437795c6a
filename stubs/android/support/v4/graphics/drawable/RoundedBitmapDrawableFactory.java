/*
 * Stand-in for RoundedBitmapDrawableFactory of the Android support library (support-v4), which no
 * registry here serves.
 */
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {

    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // Always this class; the library picks a subclass by API level.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
