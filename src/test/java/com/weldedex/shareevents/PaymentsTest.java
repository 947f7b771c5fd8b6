/*
 * Robolectric tests for the payment part of Main2Activity. Its four bottom-navigation tabs, Pay1
 * to Pay4, list the signed-in provider's requests by how much of them is paid. From a row the user
 * pays in cash through Pay_Fianl, which is confirmed by the code of a notification, or through
 * Kuraimi2, which saves a remittance. A row can also be cancelled with a reason or its provider
 * rated. Each test seeds the backend with request(), builds the screen with owed(), switches tabs
 * with tab(), waits for lists with rows() and then clicks. Afterwards it checks the screens,
 * toasts and database rows.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.date;
import static com.weldedex.shareevents.BookingTest.day;
import static com.weldedex.shareevents.BookingTest.message;
import static com.weldedex.shareevents.BookingTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.weldedex.shareevents.ui.Cancel_reason;
import com.weldedex.shareevents.ui.Feedback2;
import com.weldedex.shareevents.ui.NOT;
import com.weldedex.shareevents.ui.Pay1;
import com.weldedex.shareevents.ui.Pay2;
import com.weldedex.shareevents.ui.Pay3;
import com.weldedex.shareevents.ui.Pay4;
import com.weldedex.shareevents.ui.Pay_finish;
import com.weldedex.shareevents.ui.Pdf_list;
import com.weldedex.shareevents.ui.Rings;
import com.weldedex.shareevents.ui.Saved_sueccessfully;
import com.weldedex.shareevents.ui.Show_detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends WithBackend {
    /**
     * Both arrays are {shop, line, user} as Shops.shop gives them; cashier is the id of a second
     * user of the hall's shop.
     */
    Shops shops;
    long[] requester, shop;
    long cashier;

    @Before
    public void agreed() throws Exception {
        shops = new Shops(backend);
        requester = shops.shop("متجري", 4);
        Shops.signIn(requester);
        shop = shops.shop("قاعة النور", 1);
        // The value update returns is used as the new row's id, here and for every insert below.
        cashier = backend.update("INSERT INTO users (name, phone1, password) VALUES ('أمين الصندوق', '771', 'x')");
        backend.update("INSERT INTO services_providor_users (user_id, services_providor_id) VALUES (?, ?)", cashier, shop[0]);
        // The four tabs keep their rows in static lists, and Pay_finish keeps a static flag.
        // Resetting them here means no rows from an earlier test's screens show up in this one.
        Pay1.basket_details1.clear();
        Pay2.basket_details2.clear();
        Pay3.basket_details3.clear();
        Pay4.basket_details4.clear();
        Pay_finish.SHOW = 0;
    }

    /** A request of the signed-in provider that the shop has agreed to, with what is already paid. */
    long request(String name, int paid) throws Exception {
        // A rental item (rent_or 0) of the hall's line with price 1000, retainer 300 and quantity
        // 1, so Shops.item stores 1000 as its reservation price and 0 as its sale price.
        long type = shops.item(shop[1], name, 1, 0, 1000, 300, 1);
        // The request is from the requester shop and user to the hall's line, for ten days ahead.
        // Its sent, aprov and aprov2 flags are all 1, which is what lets it reach the tabs; tests
        // flip canceled, aprov or user_id2 afterwards to move it out.
        long id = backend.update("INSERT INTO temporary_d (type_id, quantity, sp_id, price, retainer, time_d, canceled_date, sp_id2, "
                + "user_id2, group_id, sent, aprov, aprov2) VALUES (?, 1, ?, 1000, 300, ?, ?, ?, ?, 1, 1, 1, 1)", type, shop[1],
                date(day(10)) + " 10:00:00", date(day(10)) + " 10:00:00", requester[0], requester[2]);
        // A confirmed payment (code_st 1) to the hall's manager. The first test shows where the
        // sums lead: 0 lands in Pay1, 300 (the retainer) in Pay2 and 1000 (the full price) in
        // Pay3.
        if (paid > 0)
            backend.update("INSERT INTO pay (temp_id, amount, sp_id_get, vno, code_st) VALUES (?, ?, ?, '11111', 1)", id, paid, shop[2]);
        return id;
    }

    static <T extends Fragment> T tab(AppCompatActivity main, int item, Class<T> type) {
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        // A tap on the tab that shows would start it again while its first load is on the way.
        if (tabs.getSelectedItemId() != item)
            tabs.setSelectedItemId(item);
        // The tabs' fragments live in the child manager of the navigation host, not in the
        // activity's own manager.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Switching the tab does not put the new fragment in place at once, so this waits until
        // the primary fragment has the asked type.
        waitFor(() -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /**
     * Waits for the tab's view first, because the tab may still be creating it when tab() returns.
     */
    static RecyclerView rows(Fragment tab, int list, int size) {
        waitFor(() -> tab.getView() != null);
        return BrowseTest.list(tab.getView().findViewById(list), size);
    }

    static void click(RecyclerView rows, int position, int button) {
        // The row must already be laid out: findViewHolderForAdapterPosition gives null for a
        // position not on screen.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // Idling the main looper runs what the click posted, such as a dialog or a started screen,
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Main2Activity owed() {
        // setup() takes the activity through create, start and resume, with the user that agreed()
        // signed in.
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /** Pay on the first row of the tab, with the method at the position in the picker; gives the screen it opens. */
    static Intent pay(Fragment tab, int list, int method) {
        click(rows(tab, list, 1), 0, R.id.pay_bt);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Positions used by the tests: 0 opens Pay_Fianl for cash, and 2 opens Kuraimi2.
        picker.getListView().setItemChecked(method, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nextStarted gives the intent the tab's activity started on the positive button; the
        // caller builds that screen itself.
        return nextStarted(tab.getActivity());
    }

    static CheckBox staff(RecyclerView staff, int position) {
        return staff.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_user);
    }

    static DialogFragment shown(AppCompatActivity activity, String tag, Class<?> type) {
        // Tags in these tests: "break point" for detail, contract, cancel and rating sheets, ""
        // for the code box and Contactus, and the request id when the code box is opened again.
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag(tag)));
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void toast(String text) {
        // Waits instead of reading once, since toasts shown from a worker reply arrive later.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the steps, which start a request of the screen and leave it, while the backend holds the reply back; then
     * lets the reply reach the screen's worker threads and waits for them. Fails on an exception that a thread leaves
     * uncaught, which on a phone closes the app.
     */
    static void leftWhileLoading(Backend backend, Class<?> screen, Runnable steps) {
        // Exceptions from every thread end up here while the test's handler is set.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replacing the default handler records a worker's crash instead of letting it end the
        // run, so the assertion below can report it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Holding the backend's monitor keeps its replies back until the steps have left the
            // screen, for example by recreating the activity.
            synchronized (backend) {
                steps.run();
            }
            // Threads whose class name starts with the screen's name and "$" are the screen's
            // nested thread classes. Once none is alive, every reply has been handled.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(screen.getName() + "$")));
            // Runs callbacks that the finished threads posted to the main thread; they can crash
            // as well.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored even when the steps fail, so later tests do not keep this test's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list, instead of checking size, prints the exceptions themselves
        // when the test fails.
        assertEquals(List.of(), crashes);
    }

    /** Runs the steps in a time zone where it is now 15 o'clock or a little later: an afternoon whenever the test runs. */
    static void inTheAfternoon(Runnable steps) {
        TimeZone zone = TimeZone.getDefault();
        // The offset brings the UTC hour to 15. At 20 UTC, 15 - 20 = -5 and floorMod gives 19; at
        // 3 UTC it gives 12.
        int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // An offset above 12 is turned into the same hour west of UTC: 19 becomes GMT-5, so 20 UTC
        // reads 15 there, and 12 stays GMT+12. Minutes are untouched, hence "a little later".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
        try {
            steps.run();
        } finally {
            // Restored in finally, because the default zone is shared by every later test.
            TimeZone.setDefault(zone);
        }
    }

    /** The hour of a stored "yyyy-MM-dd HH:mm:ss" time. */
    static int hour(JsonObject row, String column) {
        // Characters 11 to 13 are the HH part, so "yyyy-MM-dd 15:04:00" gives 15.
        return Integer.parseInt(row.get(column).getAsString().substring(11, 13));
    }

    JsonObject row(String sql, Object... params) throws Exception {
        return backend.rows(sql, params).get(0).getAsJsonObject();
    }

    @Test
    public void theFourTabsListTheRequestsByStageWithTheirDetailsAndContracts() throws Exception {
        request("كراسي", 0);
        request("طاولات", 300);
        long done = request("إضاءة", 1000);
        backend.update("UPDATE temporary_d SET canceled = 1 WHERE id = ?", request("ورود", 0));
        backend.update("UPDATE temporary_d SET aprov = 0 WHERE id = ?", request("خيمة", 0));
        backend.update("UPDATE temporary_d SET user_id2 = ? WHERE id = ?", shop[2], request("سجاد", 0));
        // Gives the fully paid request one contract, which the detail sheet then lists.
        backend.update("INSERT INTO pdf (row_id, pdf_file) VALUES (?, 'https://contracts.example/1.pdf')", done);
        Main2Activity main = owed();
        RecyclerView g1 = rows(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1);
        assertTrue(texts(g1).contains("كراسي\nقاعة النور"));
        assertTrue(texts(rows(tab(main, R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 1)).contains("طاولات"));
        assertTrue(texts(rows(tab(main, R.id.navigation_pay4, Pay4.class), R.id.pay4_recycleview, 1)).contains("ورود"));
        RecyclerView g3 = rows(tab(main, R.id.navigation_pay3, Pay3.class), R.id.pay3_recycleview, 1);
        assertTrue(texts(g3).contains("إضاءة"));
        // The navigation bar's labels, in tab order.
        assertTrue(texts(main.findViewById(R.id.nav_view)).contains("العربون\nالمتبقي\nالمكتملة\nالمنتهية"));

        // The detail of a Pay3 row shows the price and retainer with grouping separators, 1000 as
        // "1,000".
        click(g3, 0, R.id.show_detail);
        DialogFragment detail = shown(main, "break point", Show_detail.class);
        assertTrue(texts(detail.getView()).contains("السعر:\n1,000\nالعربون:\n300"));
        detail.getView().findViewById(R.id.show_pdf).performClick();
        DialogFragment contracts = shown(main, "break point", Pdf_list.class);
        RecyclerView list = BrowseTest.list(contracts.getView().findViewById(R.id.pdf_lists), 1);
        assertTrue(texts(list).contains("سند 1"));
        click(list, 0, R.id.list);
        // Choosing the contract opens its file address as the data of a started intent.
        assertEquals("https://contracts.example/1.pdf", nextStarted(main).getDataString());
    }

    @Test
    public void turningTheScreenWhileADetailOfPay2LoadsDoesNotCloseTheApp() throws Exception {
        request("طاولات", 300);
        ActivityController<Main2Activity> owed = Robolectric.buildActivity(Main2Activity.class).setup();
        RecyclerView g2 = rows(tab(owed.get(), R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 1);
        leftWhileLoading(backend, Pay2.class, () -> {
            click(g2, 0, R.id.show_detail);
            owed.recreate();
        });
        assertTrue(texts(rows(tab(owed.get(), R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 1)).contains("طاولات"));
    }

    @Test
    public void withNothingSentPay1SaysSo() {
        tab(owed(), R.id.navigation_pay1, Pay1.class);
        settle();
        assertTrue(message().contains("قبل الدفع عليك ان تقوم بارسال طلباتك لمزود الخدمة"));
    }

    @Test
    public void turningTheScreenWhilePay1LoadsDoesNotCloseTheApp() {
        ActivityController<Main2Activity> owed = Robolectric.buildActivity(Main2Activity.class);
        leftWhileLoading(backend, Pay1.class, () -> owed.setup().recreate());
        settle();
        assertTrue(message().contains("قبل الدفع عليك ان تقوم بارسال طلباتك لمزود الخدمة"));
    }

    @Test
    public void cashToOneStaffMemberIsConfirmedByTheCodeOfItsNotification() throws Exception {
        long id = request("كراسي", 0);
        Main2Activity main = owed();
        Intent next = pay(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 0);
        assertEquals(Pay_Fianl.class.getName(), next.getComponent().getClassName());
        Pay_Fianl cash = Robolectric.buildActivity(Pay_Fianl.class, next).setup().get();
        // Two rows: the hall's manager and the cashier added in agreed().
        RecyclerView staff = BrowseTest.list(cash.findViewById(R.id.users_recyclerView_types), 2);
        assertTrue(texts(cash.getWindow().getDecorView()).contains("كراسي"));
        assertTrue(texts(cash.getWindow().getDecorView()).contains("قاعة النور"));
        assertTrue(texts(staff).contains("أمين الصندوق"));
        assertEquals("300", ((TextView) cash.findViewById(R.id.retainer)).getText().toString());
        EditText amount = cash.findViewById(R.id.pay);
        // 200 is below the 300 retainer, and 1200 is above the 1000 price; 400 passes both checks.
        amount.setText("200");
        assertEquals("اقل شي ادفع العربون ", amount.getError().toString());
        amount.setText("1200");
        assertEquals("لا يمكن الدفع اكثر من المبلغ", amount.getError().toString());
        amount.setText("400");
        // Checking both members must stop the send with a message.
        staff(staff, 0).setChecked(true);
        staff(staff, 1).setChecked(true);
        cash.findViewById(R.id.send_pay).performClick();
        settle();
        assertTrue(message().contains("يرجى اختيار مستخدم واحد فقط"));
        // Leaves position 1 checked, which the notification lookup below shows to be the cashier.
        staff(staff, 0).setChecked(false);
        cash.findViewById(R.id.send_pay).performClick();

        DialogFragment code = shown(cash, "", Pay_finish.class);
        // Notification type 21 goes to the chosen member for this request; its img column carries
        // the amount and txt the code.
        JsonObject notice = row("SELECT txt, img FROM notifecations WHERE notif_typ = 21 AND user_id = ? AND t_id = ?", cashier, id);
        assertEquals("400", notice.get("img").getAsString());
        ((EditText) code.getView().findViewById(R.id.code)).setText("1");
        code.getView().findViewById(R.id.ensure).performClick();
        toast("الكود الذي ادخلته غير صحيح");
        ((EditText) code.getView().findViewById(R.id.code)).setText(notice.get("txt").getAsString());
        code.getView().findViewById(R.id.ensure).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted(cash).getComponent().getClassName());
        toast("تم الدفع بنجاح اذهب الى شاشة الاستكمال الدفع اذا اردت الاستكمال");
        // Confirming the payment stores "1" under "rings" in the preferences, and the next screen
        // shows the Rings dialog for it.
        assertEquals("1", prefs().getString("rings", ""));

        Main2Activity again = owed();
        Pay1 g1 = tab(again, R.id.navigation_pay1, Pay1.class);
        assertTrue(texts(shown(again, "", Rings.class).getView()).contains("عزيزي المستخدم لقد ازدادت الخواتم الخاصه بك"));
        // Pay1 now has no rows, since the paid 400 moved the request on to Pay2.
        rows(g1, R.id.pay_recycleview, 0);
        assertTrue(texts(rows(tab(again, R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 1)).contains("كراسي"));
    }

    @Test
    public void fromPay2TheCashMayNotExceedTheRemainderAndPayingItCompletesTheRequest() throws Exception {
        long id = request("كراسي", 300);
        Intent next = pay(tab(owed(), R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 0);
        Pay_Fianl cash = Robolectric.buildActivity(Pay_Fianl.class, next).setup().get();
        RecyclerView staff = BrowseTest.list(cash.findViewById(R.id.users_recyclerView_types), 2);
        assertEquals("المتبقي", ((TextView) cash.findViewById(R.id.change_to_remain)).getText().toString());
        assertEquals("700", ((TextView) cash.findViewById(R.id.retainer)).getText().toString());
        EditText amount = cash.findViewById(R.id.pay);
        amount.setText("800");
        assertEquals("لا يمكن ان تدفع اكثر من المتبقي", amount.getError().toString());
        amount.setText("700");
        staff(staff, 0).setChecked(true);
        cash.findViewById(R.id.send_pay).performClick();
        // Dismissing the box leaves the payment waiting for its code.
        shown(cash, "", Pay_finish.class).dismiss();
        // Sending again opens the code box of the same payment.
        cash.findViewById(R.id.send_pay).performClick();
        DialogFragment code = shown(cash, id + "", Pay_finish.class);
        ((EditText) code.getView().findViewById(R.id.code)).setText(
                row("SELECT txt FROM notifecations WHERE notif_typ = 21 AND user_id = ?", shop[2]).get("txt").getAsString());
        code.getView().findViewById(R.id.ensure).performClick();
        nextStarted(cash);
        toast("اذهب للمكتمل لتقييم مزود الخدمه");
        assertTrue(texts(rows(tab(owed(), R.id.navigation_pay3, Pay3.class), R.id.pay3_recycleview, 1)).contains("كراسي"));
        // 300 from request() plus the 700 just confirmed.
        assertEquals(1000, row("SELECT SUM(amount) AS s FROM pay WHERE temp_id = ? AND code_st = 1", id).get("s").getAsInt());
    }

    @Test
    public void laterLeavesTheCodePendingAndCancellingItFreesThePayment() throws Exception {
        long id = request("كراسي", 0);
        backend.update("INSERT INTO pay (temp_id, amount, sp_id_get, vno) VALUES (?, 300, ?, '54321')", id, cashier);
        Main2Activity main = owed();
        RecyclerView g1 = rows(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1);
        click(g1, 0, R.id.pay_bt);
        DialogFragment code = shown(main, "", Pay_finish.class);
        // "Later" returns to Main2Activity with the payment still pending.
        code.getView().findViewById(R.id.ensure_later).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("عند حصولك على الكود اضغط على زر الدفع مجدد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.rows("SELECT id FROM pay WHERE temp_id = ? AND code_st = 0", id).size());

        // Cancel deletes the request's payments, so paying again shows the method picker.
        code.getView().findViewById(R.id.cancel).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, backend.rows("SELECT id FROM pay WHERE temp_id = ?", id).size());
        g1 = rows(tab(owed(), R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1);
        click(g1, 0, R.id.pay_bt);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theCodeBoxTheCancelSheetAndItsAnswerKeepTheirRequestThroughARotation() throws Exception {
        long id = request("كراسي", 0);
        backend.update("INSERT INTO pay (temp_id, amount, sp_id_get, vno) VALUES (?, 300, ?, '54321')", id, cashier);
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class).setup();
        click(rows(tab(screen.get(), R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1), 0, R.id.pay_bt);
        shown(screen.get(), "", Pay_finish.class);
        screen.recreate();
        // The cancel in the recreated box must still delete this request's payment.
        shown(screen.get(), "", Pay_finish.class).getView().findViewById(R.id.cancel).performClick();
        nextStarted(screen.get());
        assertEquals(0, backend.rows("SELECT id FROM pay WHERE temp_id = ?", id).size());

        screen = Robolectric.buildActivity(Main2Activity.class).setup();
        click(rows(tab(screen.get(), R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1), 0, R.id.type_cancel);
        shown(screen.get(), "break point", Cancel_reason.class);
        screen.recreate();
        DialogFragment sheet = shown(screen.get(), "break point", Cancel_reason.class);
        ((EditText) sheet.getView().findViewById(R.id.type_desc)).setText("تغير الموعد");
        sheet.getView().findViewById(R.id.cancel).performClick();
        // The cancel sheet asks for confirmation in a MaterialDialog; its positive button carries
        // out the cancellation.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        shown(screen.get(), "fuck you", NOT.class);
        assertEquals(1, row("SELECT canceled FROM temporary_d WHERE id = ?", id).get("canceled").getAsInt());
        // The result dialog must survive a rotation too, and its button leads to MainActivity.
        screen.recreate();
        DialogFragment done = shown(screen.get(), "fuck you", NOT.class);
        assertTrue(texts(done.getView()).contains("تم الغاء الحجز"));
        done.getView().findViewById(R.id.okey).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen.get()).getComponent().getClassName());
    }

    @Test
    public void aKuraimiRemittanceOfTheAmountDueIsSavedAndWaitsForConfirmation() throws Exception {
        long id = request("كراسي", 0);
        request("طاولات", 300);
        Main2Activity main = owed();
        Kuraimi2 remainder = Robolectric.buildActivity(Kuraimi2.class,
                pay(tab(main, R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 2)).setup().get();
        // The amount arrives from a worker reply, hence the wait.
        waitFor(() -> ((TextView) remainder.findViewById(R.id.moeny)).getText().toString().equals("700"));

        Intent next = pay(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 2);
        assertEquals(Kuraimi2.class.getName(), next.getComponent().getClassName());
        Kuraimi2 kuraimi = Robolectric.buildActivity(Kuraimi2.class, next).setup().get();
        waitFor(() -> ((TextView) kuraimi.findViewById(R.id.moeny)).getText().toString().equals("300"));
        ((EditText) kuraimi.findViewById(R.id.name)).setText("علي");
        ((EditText) kuraimi.findViewById(R.id.phone)).setText("777123456");
        ((EditText) kuraimi.findViewById(R.id.accountNo)).setText("556677");
        ((EditText) kuraimi.findViewById(R.id.amount)).setText("300");
        kuraimi.findViewById(R.id.pay).performClick();
        DialogFragment contact = shown(kuraimi, "", Contactus.class);
        assertTrue(texts(contact.getView()).contains("تم الدفع بنجاح يرجى الانتطار حتى يتم تاكيد الدغع او فم بالتواصل معانا"));
        // The only remittance row; the account number field is saved as its Transfer_number.
        JsonObject saved = row("SELECT * FROM remittance");
        assertEquals(id, saved.get("Temp_id").getAsLong());
        assertEquals("556677", saved.get("Transfer_number").getAsString());
        assertEquals("300", saved.get("amount").getAsString());
        contact.getView().findViewById(R.id.OK).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted(kuraimi).getComponent().getClassName());
        // OK starts Main2Activity and finishes Kuraimi2, so back does not return to the form.
        assertTrue(kuraimi.isFinishing());

        // With the remittance waiting, paying the row shows a message instead of the picker.
        click(rows(tab(owed(), R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 1), 0, R.id.pay_bt);
        assertTrue(message().contains("يرجى انتطار تاكيد الدفع"));
    }

    /** Cancels the first row of the tab with the reason. */
    static void cancel(Fragment tab, int list, String reason) {
        click(rows(tab, list, 1), 0, R.id.type_cancel);
        // The sheet is looked up in the tab's activity, which must be an AppCompatActivity.
        DialogFragment sheet = shown((AppCompatActivity) tab.getActivity(), "break point", Cancel_reason.class);
        ((EditText) sheet.getView().findViewById(R.id.type_desc)).setText(reason);
        sheet.getView().findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    }

    @Test
    public void aRequestIsCancelledWithAReasonFromPay1Pay2OrPay3() throws Exception {
        long first = request("كراسي", 0), second = request("طاولات", 300), third = request("إضاءة", 1000);
        Main2Activity main = owed();
        cancel(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, "");
        settle();
        assertTrue(message().contains("يرجى تعبئه السبب"));
        cancel(tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, "تغير الموعد");
        DialogFragment done = shown(main, "fuck you", NOT.class);
        assertTrue(texts(done.getView()).contains("تم الغاء الحجز"));
        done.getView().findViewById(R.id.okey).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        JsonObject cancelled = row("SELECT canceled, cancel_reason, cancel_clint FROM temporary_d WHERE id = ?", first);
        assertEquals(1, cancelled.get("canceled").getAsInt());
        assertEquals("تغير الموعد", cancelled.get("cancel_reason").getAsString());
        // cancel_clint holds the requester's user, not its shop.
        assertEquals(requester[2], cancelled.get("cancel_clint").getAsLong());
        assertEquals(2, backend.rows("SELECT id FROM notifecations WHERE notif_typ = 32 AND t_id = ?", first).size());

        Main2Activity again = owed();
        cancel(tab(again, R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, "سبب");
        shown(again, "fuck you", NOT.class);
        Main2Activity last = owed();
        cancel(tab(last, R.id.navigation_pay3, Pay3.class), R.id.pay3_recycleview, "سبب");
        shown(last, "fuck you", NOT.class);
        assertEquals(1, row("SELECT canceled FROM temporary_d WHERE id = ?", third).get("canceled").getAsInt());
        assertEquals(1, row("SELECT canceled FROM temporary_d WHERE id = ?", second).get("canceled").getAsInt());
        // All three cancelled requests are now Pay4's rows.
        assertTrue(texts(rows(tab(owed(), R.id.navigation_pay4, Pay4.class), R.id.pay4_recycleview, 3)).contains("إضاءة"));
    }

    @Test
    public void theRatingSheetKeepsItsProviderWhenTheScreenTurns() throws Exception {
        request("إضاءة", 1000);
        ActivityController<Main2Activity> owed = Robolectric.buildActivity(Main2Activity.class).setup();
        click(rows(tab(owed.get(), R.id.navigation_pay3, Pay3.class), R.id.pay3_recycleview, 1), 0, R.id.pay_bt);
        shown(owed.get(), "break point", Feedback2.class);
        owed.recreate();
        DialogFragment sheet = shown(owed.get(), "break point", Feedback2.class);
        ((RatingBar) sheet.getView().findViewById(R.id.rate)).setRating(2);
        sheet.getView().findViewById(R.id.send).performClick();
        // The sheet removes itself once the rating is sent, which marks the save as done.
        waitFor(() -> !sheet.isAdded());
        JsonObject feedback = row("SELECT * FROM feed_back");
        assertEquals(shop[0], feedback.get("sp_id2").getAsLong());
        assertEquals(2, feedback.get("Star").getAsDouble(), 0);
    }

    /** Rates the provider of Pay3's first row once the other tab has loaded the lists. */
    static void rate(Main2Activity main, Fragment loaded, int list, int stars) {
        // Waits for the other tab's list to load (no rows there), so Pay3 is opened only after
        // that load.
        rows(loaded, list, 0);
        RecyclerView g3 = rows(tab(main, R.id.navigation_pay3, Pay3.class), R.id.pay3_recycleview, 1);
        // On a Pay3 row the pay button reads as a rating button.
        assertTrue(texts(g3).contains("تقييم"));
        click(g3, 0, R.id.pay_bt);
        DialogFragment sheet = shown(main, "break point", Feedback2.class);
        ((RatingBar) sheet.getView().findViewById(R.id.rate)).setRating(stars);
        sheet.getView().findViewById(R.id.send).performClick();
        waitFor(() -> !sheet.isAdded());
    }

    @Test
    public void aCompletedRequestRatesItsProviderWhicheverTabLoadedTheList() throws Exception {
        request("كراسي", 1000);
        Main2Activity main = owed();
        // The rating is sent at 15 o'clock or later local time.
        inTheAfternoon(() -> rate(main, tab(main, R.id.navigation_pay1, Pay1.class), R.id.pay_recycleview, 4));
        DialogFragment saved = shown(main, "break point", Saved_sueccessfully.class);
        assertTrue(texts(saved.getView()).contains("تم التقييم بنجاح"));
        JsonObject feedback = row("SELECT * FROM feed_back");
        // A time written on a 12-hour clock would read 03 here and fail.
        assertTrue(hour(feedback, "feed_date") >= 15);
        assertEquals(shop[0], feedback.get("sp_id2").getAsLong());
        assertEquals(4, feedback.get("Star").getAsDouble(), 0);
        // The rating belongs to the requester's user, with feed_typ 1.
        assertEquals(1, feedback.get("feed_typ").getAsInt());
        assertEquals(requester[2], feedback.get("user_id").getAsLong());
        rate(main, tab(main, R.id.navigation_pay2, Pay2.class), R.id.pay2_recycleview, 3);
        assertEquals(3, row("SELECT Star FROM feed_back WHERE sp_id2 = ?", shop[0]).get("Star").getAsDouble(), 0);
        rate(main, tab(main, R.id.navigation_pay4, Pay4.class), R.id.pay4_recycleview, 2);
        assertEquals(2, row("SELECT Star FROM feed_back WHERE sp_id2 = ?", shop[0]).get("Star").getAsDouble(), 0);
        // Three ratings leave one row, holding the last star count.
        assertEquals(1, backend.rows("SELECT id FROM feed_back").size());
    }
}
