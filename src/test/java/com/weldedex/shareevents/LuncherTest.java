/*
 * Robolectric tests of the Luncher start-up screen. They check that it routes to Trying or
 * MainActivity based on the user_id preference and the user's backend row, and that it fills the
 * static Luncher.activity_types. They also check that it shows a dialog when the stored app
 * version differs or when the backend cannot be reached. Each test changes the backend or the
 * preferences before open(), so start-up sees the change.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LuncherTest extends WithBackend {

    private Luncher open() {
        return Robolectric.buildActivity(Luncher.class).setup().get();
    }

    /**
     * Waits until some dialog is showing and returns it; used for both the update dialog and the
     * retry dialog.
     */
    private Dialog sheet() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Inserts a user with the given active and bonus values and returns the id given by
     * backend.update, which the tests store as user_id.
     */
    private long user(int active, int bonus) throws Exception {
        return backend.update("INSERT INTO users (name, phone1, password, active, bonus) VALUES ('علي', '777000111', 'x', ?, ?)",
                active, bonus);
    }

    @Test
    public void newUserGetsTheActivityTypesAndReachesTrying() {
        // With no user_id stored, start-up goes to Trying.
        Intent next = nextStarted(open());
        assertEquals(Trying.class.getName(), next.getComponent().getClassName());
        // Luncher.activity_types is static and is filled from the backend's six types. Entries are
        // checked by index, so their order matters.
        assertEquals(6, Luncher.activity_types.size());
        assertEquals("قاعات الافراح", Luncher.activity_types.get(0).getActivity_type());
        assertEquals("3", Luncher.activity_types.get(4).getGroup_id());
        assertEquals(1, Luncher.activity_types.get(3).getRent_or());
    }

    @Test
    public void activeUserReachesMainActivityWithRings() throws Exception {
        // An active user with bonus 7 reaches MainActivity, and the bonus is copied into the rings
        // preference as a string.
        prefs().edit().putString("user_id", user(1, 7) + "").apply();
        Intent next = nextStarted(open());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", prefs().getString("rings", ""));
    }

    @Test
    public void inactiveUserIsLoggedOutAndReachesTrying() throws Exception {
        // For an inactive user both stored ids are overwritten with empty strings. Reading them
        // with the default "x" shows the keys were rewritten, not removed, since a removed key
        // would return "x".
        prefs().edit().putString("user_id", user(0, 0) + "").putString("services_providor_id", "4").apply();
        Intent next = nextStarted(open());
        assertEquals(Trying.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs().getString("user_id", "x"));
        assertEquals("", prefs().getString("services_providor_id", "x"));
    }

    @Test
    public void anotherVersionShowsTheUpdateSheetAndLaterGoesOn() throws Exception {
        // Changing the stored version is enough to make the update dialog appear.
        backend.update("UPDATE app_version SET version = '1.28'");
        Luncher luncher = open();
        Dialog sheet = sheet();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("النسخه التي تستخدمها من التطبيق قديمه"));
        // When the update is optional, the negative button lets start-up carry on to Trying.
        sheet.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        assertEquals(Trying.class.getName(), nextStarted(luncher).getComponent().getClassName());
    }

    @Test
    public void aMandatoryUpdateLeavesTheAppOnLater() throws Exception {
        // Mandatory2 = 1 makes the same negative button quit the app instead.
        backend.update("UPDATE app_version SET version = '1.28', Mandatory2 = 1");
        Luncher luncher = open();
        Dialog sheet = sheet();
        // System.exit would end the test JVM, so a temporary SecurityManager turns the exit into a
        // SecurityException that carries the status. Its empty checkPermission allows everything
        // else, and the previous manager is put back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            sheet.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
            // Only reached if the click returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Before exiting, the activity is finishing and has started a home-category intent.
        assertTrue(luncher.isFinishing());
        assertTrue(shadowOf(luncher).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void unreachableBackendShowsTheRetrySheet() throws Exception {
        // With the backend stopped, the retry dialog shows and no activity is started. A new
        // backend is started at the end so that the field refers to a running server again.
        backend.stop();
        Luncher luncher = open();
        assertTrue(texts(sheet().getWindow().getDecorView()).contains("تاكد من اتصال الانترنت لديك"));
        assertFalse(shadowOf(luncher).peekNextStartedActivity() != null);
        backend = Backend.start();
    }

    /**
     * A local wrapper around Assert.fail, because the static imports do not include fail.
     */
    private static void fail(String message) {
        org.junit.Assert.fail(message);
    }
}
