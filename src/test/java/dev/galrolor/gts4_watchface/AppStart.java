/*
 * Launches the first screen under Robolectric with native graphics, after copying the sample
 * catalog into place and registering the external storage documents provider. The main looper is
 * drained so that posted work settles. Every visible text is then printed, and the decor view is
 * drawn into an ARGB bitmap saved as a PNG.
 */
package dev.galrolor.gts4_watchface;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README's start command; surefire does not pick it up on its own): the sample
 * catalog in the Firestore stand-in, the documents provider stand-in registered, the launcher on
 * the screen, its texts printed and its picture written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.catalog();
        TestSupport.documentsProvider();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main thread, so the list and layout are complete before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.print(TestSupport.texts(root));
        // Sized to the laid-out decor view. The bitmap must not be zero-sized, so this relies on
        // setup having laid the window out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
