/*
 * Starts the app from Luncher against the local backend and follows each screen that starts the
 * next until one settles. It then prints that screen's visible texts, preferring a dialog if one
 * is showing, and saves a drawing of it as target/screen.png.
 */
package com.weldedex.shareevents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test; run as the README says): launches Luncher against the backend stand-in, follows
 * the screens it opens, prints the screen the app reaches and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends WithBackend {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Luncher.class).setup().get();
        while (true) {
            Activity current = activity;
            // current is an effectively final copy for the lambda; the wait ends once a screen has
            // started or a dialog is showing.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null
                    || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A showing dialog with no started screen, or an Intent without a component, ends the
            // walk on the current screen.
            if (next == null || next.getComponent() == null)
                break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // The pause lets worker threads get their backend replies, and the idle runs what they
            // posted, so a screen that moves on at once is followed and not taken as the end.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (shadowOf(activity).peekNextStartedActivity() == null)
                break;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When a dialog shows, its window is the screen printed and drawn.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName() + (screen != activity.getWindow().getDecorView() ? " (with a dialog)" : ""));
        System.out.print(texts(screen));
        // The drawing uses the screen's laid-out size; NATIVE graphics mode makes draw() render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
