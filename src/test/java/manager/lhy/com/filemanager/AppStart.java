/*
 * Single Robolectric test that boots the simulated device and builds the splash activity from a
 * launcher intent. It then advances the main looper, builds whichever activity the splash started,
 * and saves a PNG of each screen through save().
 */
package manager.lhy.com.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.view.activity.SplashActivity;

/**
 * The start example, run with "mvn -B test -Dtest=AppStart": Robolectric hosts the app as a device
 * would. It registers the media index, starts SplashActivity as the launcher does, lets the
 * countdown run until MainActivity opens, and draws each screen it shows into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.boot();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        save(splash, "splash");

        // Eight seconds of looper time lets the splash's delayed work run; if nothing was started
        // by then, next is null and the test fails on the following line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is taken from the started intent rather than named here, and that same intent
        // is passed on so its extras reach the new activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        save(main, "main");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800 before drawing, because a
        // view that was never laid out has zero size and would draw nothing into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect; mkdirs above does no
            // harm when the folder already exists.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " (" + activity.getClass().getSimpleName() + ")");
    }
}
