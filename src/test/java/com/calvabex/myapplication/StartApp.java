/*
 * Starts the app inside Robolectric with the stats requests pointed at SteamWebApiStub. It lays
 * the window out at the display size and saves it as a PNG, with NATIVE graphics mode so the
 * Canvas draws real pixels into the bitmap. It then prints the action bar title and stops the
 * stub.
 */
package com.calvabex.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calvabex.myapplication.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import steam.SteamWebApiStub;

/**
 * The start, not a test (`mvn -q test -Dtest=StartApp`, see the README): Robolectric is the host.
 * Starts the Steam Web API stand-in, opens MainActivity, writes the window to target/start.png and
 * prints the action bar's title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SteamWebApiStub steam = new SteamWebApiStub();
        // Set before the activity starts, because URLs reads this property each time it builds a
        // URL.
        System.setProperty("steam.api.base", steam.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size, so drawing has real
        // bounds to fill.
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect, and the target directory
            // must already exist for the file to open.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Action bar title: " + activity.getActionBar().getTitle());
        steam.stop();
    }
}
