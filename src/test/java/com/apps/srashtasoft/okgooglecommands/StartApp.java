/*
 * Launches the package's launcher activity under Robolectric the way the home screen would. It
 * lets the main looper run for about three seconds so API replies can arrive, then walks the
 * window's view tree printing every visible non-empty text, and draws the whole window into a PNG.
 */
package com.apps.srashtasoft.okgooglecommands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the launcher would, against the running stub API
 * server; prints the text the screen and its closed drawer hold and saves target/screenshot.png.
 * Not part of the test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest's launch intent rather than named here, so
        // the run follows whichever activity is declared as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of a 100 ms sleep plus a 100 ms looper advance give the network thread
        // real time to answer and the main thread simulated time to deliver the replies: 30 × 100
        // ms is about 3 s of each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screenshot.png");
    }

    private static void print(View view) {
        // A GONE view and everything under it are skipped; INVISIBLE views are still printed.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on a single line.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
