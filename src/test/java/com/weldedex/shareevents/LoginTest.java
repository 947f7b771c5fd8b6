/*
 * Robolectric tests of the Login screen against the test backend. provider() seeds a user, a shop
 * and the link between them, and logIn() fills the phone and password fields and clicks login.
 * Each test then checks the activity started next, the stored preferences, or the message dialog.
 * A failed login is expected to show a dialog under the empty tag and start no activity.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithBackend {

    /** A provider with a hall line and a flowers line, whose shop is active or not. */
    private long[] provider(int active) throws Exception {
        long user = backend.update("INSERT INTO users (name, phone1, password) VALUES ('سالم', '+967777123456', 'secret')");
        long shop = backend.update("INSERT INTO services_providor (store_name, active) VALUES ('قاعة النور', ?)", active);
        backend.update("INSERT INTO services_providor_users (user_id, services_providor_id, admin) VALUES (?, ?, 1)", user, shop);
        // Gives the shop two activity lines, 1 and 4; after login the test expects group_ids to
        // hold "1" and "2".
        backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id) VALUES (?, 1), (?, 4)", shop, shop);
        // Index 0 is the user id and index 1 the shop id, as the preference checks below read
        // them.
        return new long[]{user, shop};
    }

    /**
     * Opens a fresh Login activity each time, so the fields start empty before the phone and
     * password are typed.
     */
    private Login logIn(String phone, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /**
     * Waits for the dialog under the empty tag and returns all the text in its window.
     */
    private String message(Login login) {
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("");
        return texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void aProviderLogsInAndReachesMainActivity() throws Exception {
        long[] ids = provider(1);
        Login login = logIn("+967777123456", "secret");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The ids are stored as strings, and the shop id is written under both sp_id and
        // services_providor_id.
        assertEquals(ids[0] + "", prefs().getString("user_id", ""));
        assertEquals(ids[1] + "", prefs().getString("sp_id", ""));
        assertEquals(ids[1] + "", prefs().getString("services_providor_id", ""));
        assertEquals(Set.of("1", "2"), prefs().getStringSet("group_ids", null));
    }

    @Test
    public void aWrongPasswordIsReported() throws Exception {
        provider(1);
        Login login = logIn("+967777123456", "wrong");
        assertTrue(message(login).contains("رقم الهاتف او كلمه المرو غير صحيح"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing is stored after a failed login, so user_id keeps the default empty string.
        assertEquals("", prefs().getString("user_id", ""));
    }

    @Test
    public void anInactiveProviderIsRefused() throws Exception {
        provider(0);
        Login login = logIn("+967777123456", "secret");
        // The password here is correct; the only difference from the first test is active = 0 on
        // the shop.
        assertTrue(message(login).contains("حسابك غير مفعل"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsReported() {
        // The username without its country prefix raises no error, while a password made of a
        // single space counts as empty.
        Login login = logIn("777123456", " ");
        assertEquals("لا يمكن ان تترك الخانه فارغة ", ((EditText) login.findViewById(R.id.login_password)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.login_username)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
