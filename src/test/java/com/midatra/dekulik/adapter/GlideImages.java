/*
 * Writes a small PNG to a temp file whose path serves as an image URL, and polls an ImageView
 * until Glide's asynchronous load has put a drawable of the wanted type in it.
 */
package com.midatra.dekulik.adapter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A PNG file for Glide to load, and a wait for Glide to put its result in an ImageView. */
final class GlideImages {

    private GlideImages() {
    }

    static String makePng() throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        File file = File.createTempFile("content", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    static void awaitDrawable(ImageView view, Class<?> type) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; each round idles the main looper so that
        // Glide's main-thread callback can set the drawable.
        for (int i = 0; i < 500 && !type.isInstance(view.getDrawable()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!type.isInstance(view.getDrawable())) {
            fail("Glide did not set a " + type.getSimpleName() + ", but " + view.getDrawable());
        }
    }
}
