/*
 * Starts the billing server, builds MainActivity through its lifecycle and makes it visible, then
 * gives the main looper about half a second of turns so posted work and network answers land
 * before the first capture. Clicking the Me tab and idling again leads to the second capture. save
 * forces the window's decor view to a fixed 1080 by 2340 pixel size, draws it into a bitmap,
 * writes a PNG and then walks the view tree printing visible texts. The finally block stops the
 * server even when startup or a capture throws.
 */
package com.miladex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.miladex.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.billing.BillingServer;

/**
 * The app's start: launches MainActivity under Robolectric as a phone would, with the billing
 * server stand-in running, then saves the screen as target/screen-main.png (the devices tab) and
 * target/screen-me.png (the Me tab) and prints their texts.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be listening before the activity starts, and it uses the same base URL
        // resource as the app; start() returns the server, so it can be chained.
        BillingServer server = new BillingServer(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // No condition is checked: 50 rounds of idling plus a 10 ms sleep give background
            // threads roughly 500 ms to answer and the main looper a turn to run their callbacks.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            save(main, "target/screen-main.png");
            // performClick runs the tab's handler at once; the idle that follows runs anything the
            // handler posted before the screen is drawn.
            main.findViewById(R.id.tab_me).performClick();
            ShadowLooper.idleMainLooper();
            save(main, "target/screen-me.png");
        } finally {
            server.stop();
        }
    }

    private static void save(MainActivity main, String path) throws Exception {
        View screen = main.getWindow().getDecorView();
        // EXACTLY specs make the decor view take the bitmap's size whatever the configured screen
        // size is, so the drawing fills the bitmap exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(path);
        // try-with-resources closes the file even if compress throws; PNG is lossless, so the
        // quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Only the view's own flag is checked, and returning here skips the whole subtree, so
        // texts inside an INVISIBLE or GONE container are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons are TextViews, so their labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
