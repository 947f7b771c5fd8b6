/*
 * Robolectric tests of the provider sign-up wizard, run against the local backend that WithBackend
 * starts for each test. open() reaches the wizard the way a new user does, the page helpers type
 * into its fields, next() presses the wizard's button and can wait for the ViewPager to reach a
 * page, and refusal() reads and dismisses the message dialog. One test walks all four pages, then
 * checks the saved rows, the stored preference and a login with the new account. The others check
 * that taken names or phones and empty or wrong fields are refused and that the wizard stays on
 * its page.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignupTest extends WithBackend {

    @After
    public void forgetSignup() {
        // Login.where is static, so it outlives the activity; putting it back to 0 keeps a value
        // set in one test from reaching the next.
        Login.where = 0;
    }

    /** The wizard as a new user reaches it: Luncher, then Trying's sign-up button. */
    private Signup open() {
        // Each screen is built from the Intent the previous one started, so any extras the app
        // passes along reach Trying and then Signup as they would on a device.
        Trying trying = Robolectric.buildActivity(Trying.class, nextStarted(Robolectric.buildActivity(Luncher.class).setup().get()))
                .setup().get();
        trying.findViewById(R.id.trying_signup).performClick();
        return Robolectric.buildActivity(Signup.class, nextStarted(trying)).setup().get();
    }

    private static void type(Signup signup, int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    private static int page(Signup signup) {
        return ((ViewPager) signup.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * Pass -1 when the click should not turn the page (a refusal, or the last page leaving the
     * wizard); otherwise the wizard may answer only after its worker thread hears from the
     * backend, so this waits for the page.
     */
    private static void next(Signup signup, int page) {
        signup.findViewById(R.id.next).performClick();
        if (page >= 0)
            waitFor(() -> page(signup) == page);
    }

    private static void page1(Signup signup, String name, String phone, String activity) {
        type(signup, R.id.store_name, name);
        type(signup, R.id.phone, phone);
        type(signup, R.id.activity_type, activity);
    }

    private static void page2(Signup signup, String password, String again, String city, String address) {
        type(signup, R.id.password, password);
        type(signup, R.id.repassword, again);
        type(signup, R.id.city, city);
        type(signup, R.id.address, address);
    }

    /** The message the wizard reports, which the user then dismisses. */
    private static String refusal(Signup signup) {
        // The dialog is looked up under the empty tag; waiting for it to be gone after OK keeps
        // the next refusal() call from reading this same dialog.
        waitFor(() -> signup.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) signup.getSupportFragmentManager().findFragmentByTag("");
        String text = texts(dialog.getDialog().getWindow().getDecorView());
        dialog.getDialog().findViewById(R.id.OK).performClick();
        waitFor(() -> signup.getSupportFragmentManager().findFragmentByTag("") == null);
        return text;
    }

    @Test
    public void aNewProviderSignsUpThenLogsIn() throws Exception {
        Signup signup = open();
        // The '+' survives because the backend decodes only percent escapes, so the phone is
        // stored exactly as typed.
        page1(signup, "ورود الياسمين", "+967777555444", "بيع الورود");
        next(signup, 1);
        page2(signup, "secret", "secret", "عدن", "شارع الستين");
        next(signup, 2);
        type(signup, R.id.manager_name, "سالم");
        next(signup, 3);
        // Only page 3 shows the terms-acceptance text on the button, which proves the wizard
        // reached its last page.
        assertEquals("اوافق على شروط الاستخدام", ((Button) signup.findViewById(R.id.next)).getText().toString());
        // This press leaves the wizard and starts Login, so there is no page to wait for.
        next(signup, -1);

        android.content.Intent opened = nextStarted(signup);
        assertEquals(Login.class.getName(), opened.getComponent().getClassName());
        JsonObject row = backend.rows("SELECT u.name, u.password, p.store_name, p.location, p.phon, p.city, p.active, "
                + "d.activity_type_id FROM users u JOIN services_providor_users l ON l.user_id = u.id "
                + "JOIN services_providor p ON p.id = l.services_providor_id "
                + "JOIN services_providor_d d ON d.services_providor_id = p.id WHERE u.phone1 = '+967777555444'")
                .get(0).getAsJsonObject();
        // The typed city and activity reach the database as ids (2 and 4), not as text; name is
        // the manager name from page 3, location is the address, and active is 1 because the
        // backend inserts every new shop as active.
        assertEquals("{\"name\":\"سالم\",\"password\":\"secret\",\"store_name\":\"ورود الياسمين\",\"location\":\"شارع الستين\","
                + "\"phon\":\"+967777555444\",\"city\":2,\"active\":1,\"activity_type_id\":4}", row.toString());
        assertEquals("1", prefs().getString("signup", ""));

        Login login = Robolectric.buildActivity(Login.class, opened).setup().get();
        // The success notice is found under the tag that Login gives its dialog.
        DialogFragment notice = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("fuck you");
        assertTrue(texts(notice.getDialog().getWindow().getDecorView()).contains("تم انشاء حسابك بنجاح"));
        notice.dismiss();
        ((EditText) login.findViewById(R.id.login_username)).setText("+967777555444");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        // The login endpoint matches phone1 and password, so reaching MainActivity proves the
        // account was saved with these values.
        login.findViewById(R.id.login_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aTakenNameOrPhoneIsRefused() throws Exception {
        // Seeds a taken phone and a taken store name; the backend answers 102 for the name alone,
        // 103 for the phone alone and 101 for both, and each code has its own message.
        backend.update("INSERT INTO users (name, phone1, password) VALUES ('علي', '777111222', 'x')");
        backend.update("INSERT INTO services_providor (store_name) VALUES ('قاعة النور')");
        Signup signup = open();
        page1(signup, "قاعة النور", "777333444", "التصوير");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الاسم مكرر"));
        type(signup, R.id.store_name, "قاعة السعادة");
        type(signup, R.id.phone, "777111222");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الرقم مكرر"));
        type(signup, R.id.store_name, "قاعة النور");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الرقم والاسم مكرارات"));
        // After three refusals the wizard is still on its first page.
        assertEquals(0, page(signup));

        // A phone taken while the wizard was open is refused when it finishes.
        type(signup, R.id.store_name, "قاعة السعادة");
        type(signup, R.id.phone, "777333444");
        // Both the name and the phone are free here, so page 1 passes; the phone is taken only
        // afterwards.
        next(signup, 1);
        backend.update("INSERT INTO users (name, phone1, password) VALUES ('سعيد', '777333444', 'y')");
        page2(signup, "secret", "secret", "صنعاء", "حدة");
        next(signup, 2);
        next(signup, 3);
        // The save endpoint finds the phone taken and answers "ag" before inserting anything, so
        // no screen starts and no shop row exists.
        next(signup, -1);
        assertTrue(refusal(signup).contains("رقم الهاتف موجود مسبقا"));
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertEquals(0, backend.rows("SELECT id FROM services_providor WHERE store_name = 'قاعة السعادة'").size());
    }

    @Test
    public void anEmptyOrWrongFieldKeepsThePage() {
        Signup signup = open();
        // An empty name, a phone with a letter and an activity typed rather than picked are all
        // refused in one press, with one dialog and an error on each bad field.
        page1(signup, "", "77a", "مطاعم");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الرجاء تعبئة الحقول"));
        assertEquals("الرجاء ادخال رقم", ((EditText) signup.findViewById(R.id.phone)).getError().toString());
        assertEquals("يرجى اختيار نوع النشاط من القائمه", ((EditText) signup.findViewById(R.id.activity_type)).getError().toString());
        assertEquals(0, page(signup));

        page1(signup, "ورود الياسمين", "777555444", "بيع الورود");
        next(signup, 1);
        // The two passwords differ only in letter case, which is enough to refuse them.
        page2(signup, "secret", "secreT", "عدن", "شارع الستين");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الرجاء تعبئة الحقول"));
        assertEquals("كلمتا المرور غير متطابقتين", ((EditText) signup.findViewById(R.id.repassword)).getError().toString());
        type(signup, R.id.repassword, "secret");
        // With the passwords now matching, an empty address alone still keeps the wizard on page
        // 1.
        type(signup, R.id.address, "");
        next(signup, -1);
        assertTrue(refusal(signup).contains("الرجاء تعبئة الحقول"));
        assertEquals(1, page(signup));
    }
}
