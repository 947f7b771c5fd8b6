package com.weldedex.shareevents;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in for each test and points the app at it; waits for the app's threads. */
public abstract class WithBackend {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a new backend with a new database, so rows one test adds never reach
        // another.
        backend = Backend.start();
        System.setProperty("backend", backend.url());
        // Android starts Picasso's content provider with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test is a new launch of the app: a success box left open by an earlier test keeps its mark here.
        Notification.FROM = 0;
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        System.clearProperty("backend");
    }

    /** Runs the main looper until the condition holds, while the app's worker threads reach the backend. */
    public static void waitFor(BooleanSupplier condition) {
        // Waits up to 15 seconds. Each round runs the tasks posted to the main looper, checks the
        // condition, then sleeps 20 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next screen that the activity starts, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so each call gives the next one in turn.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
    }

    /** The texts of the visible text views under a view, one per line. */
    public static String texts(View view) {
        // A view that is not VISIBLE hides its whole subtree. Text is gathered depth first, and
        // empty text views are skipped.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return "";
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }
}
