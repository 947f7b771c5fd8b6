/*
 * Robolectric tests of a provider's home flow, run against the backend from WithBackend and signed
 * in as a hall shop. A second shop, requester, stands on the other side of requests and feedback.
 * Data goes in through Shops and raw SQL, and the helpers walk the screens as a user would. These
 * are the Home calendar (nextMonth, cell, marker, tap, yes), a day's Show_data tabs (dayScreen,
 * day, row), and the reservation chain reservationScreen, line, sheet or add, complete, basket.
 * The popup menu and Feedback are covered too. settle is called after each action, and shown finds
 * the dialog fragment an action opened. setUp clears static lists so no test sees another's data.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.date;
import static com.weldedex.shareevents.BookingTest.message;
import static com.weldedex.shareevents.BookingTest.pick;
import static com.weldedex.shareevents.BookingTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.weldedex.shareevents.BackGround.MYService;
import com.weldedex.shareevents.ui.Cancel_reason;
import com.weldedex.shareevents.ui.Delete_and_Show_types;
import com.weldedex.shareevents.ui.Feedback;
import com.weldedex.shareevents.ui.Home;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Pdf_list;
import com.weldedex.shareevents.ui.Profile;
import com.weldedex.shareevents.ui.Reservation_pre;
import com.weldedex.shareevents.ui.Reservation_temp;
import com.weldedex.shareevents.ui.Rings;
import com.weldedex.shareevents.ui.Show_Rents_Types_reservation;
import com.weldedex.shareevents.ui.Show_detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithBackend {
    Shops shops;
    /**
     * shop is the signed-in hall shop; requester appears only as the other side of requests,
     * messages and feedback.
     */
    long[] shop, requester;
    /**
     * Id of the shop's hall, a kind 1 item priced 50000 whose last argument, the stock, is 1.
     */
    long hall;

    @Before
    public void shop() throws Exception {
        shops = new Shops(backend);
        shop = shops.shop("قاعة النور", 1);
        requester = shops.shop("متجري", 4);
        // Signed in as the hall shop, so the screens below act for it.
        Shops.signIn(shop);
        hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        // Static lists shared by every test in the process. Clearing them keeps one test's ids and
        // results out of the next.
        MYService.ids.clear();
        CompleteReservation.results.clear();
    }

    /** A day of next month (always ahead of today). */
    static Calendar next(int day) {
        // Adds the month first, then sets the day. On January 31, adding a month lands on the last
        // day of February, and setting day 10 gives February 10. Days up to 21, the ones the tests
        // use, exist in every month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    /** An in-house booking of the item for the walk-in customer; its line's id. */
    long booking(long type, int quantity, Calendar day, String customer) throws Exception {
        // Header first, then one line pointing at it. Price, retainer, note and the 10:00 time are
        // fixed, and the returned line id is what the contract and cancel checks key on.
        long header = backend.update("INSERT INTO reservation (clint_name, services_providor_id) VALUES (?, ?)", customer, shop[0]);
        return backend.update("INSERT INTO reservation_d (reservation_id, type_id, quantity, price, retainer, note, time_d, ret_date, group_id) "
                + "VALUES (?, ?, ?, 50000, 20000, 'عشاء', ?, 'null', 1)", header, type, quantity, date(day) + " 10:00:00");
    }

    /** A request of the requester for the item, sent (pending) or approved by both sides. */
    long request(long type, Calendar day, int approved) throws Exception {
        // approved goes into both aprov and aprov2, so a request is either pending on both sides
        // or approved by both, and sent is always 1. The requester's ids fill sp_id2 and user_id2,
        // which the message and notice checks later look for.
        return backend.update("INSERT INTO temporary_d (type_id, quantity, sp_id, price, retainer, time_d, canceled_date, sp_id2, user_id2, "
                + "group_id, sent, aprov, aprov2) VALUES (?, 1, ?, 50000, 10000, ?, ?, ?, ?, 1, 1, ?, ?)", type, shop[1], date(day) + " 10:00:00",
                date(day) + " 10:00:00", requester[0], requester[2], approved, approved);
    }

    static Home home() {
        return home(Robolectric.buildActivity(MainActivity.class).setup());
    }

    static Home home(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // MainActivity opens on the Home tab, so its nav host's primary fragment is Home without
        // navigating. settle then lets the first month's load finish.
        Home home = (Home) host.getChildFragmentManager().getPrimaryNavigationFragment();
        settle();
        return home;
    }

    /** Home turned to next month's page. */
    static Home nextMonth() {
        Home home = home();
        // Every day under test lies in next month, so the calendar is turned one page forward
        // first.
        home.getView().findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
        settle();
        return home;
    }

    static String ymd(Object date) {
        // The same yyyy-MM-dd shape that date() gives, so a calendar item can be compared with a
        // test day as text.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The day's cell on the calendar page of its month. */
    static View cell(Home home, Calendar day) {
        // The pager may hold several month pages. Item 15 names a page's month because the first
        // cells can be trailing days of the previous month. On the matching page the adapter is
        // scanned for the exact date, and the child index is shifted by the first visible
        // position.
        ViewGroup pager = home.getView().findViewById(com.applandeo.materialcalendarview.R.id.calendarViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            if (ymd(page.getAdapter().getItem(15)).startsWith(date(day).substring(0, 7)))
                for (int at = 0; ; at++)
                    if (ymd(page.getAdapter().getItem(at)).equals(date(day)))
                        return page.getChildAt(at - page.getFirstVisiblePosition());
        }
        throw new AssertionError("no page for " + date(day));
    }

    /** The drawable the calendar marks the day with; 0 for none. */
    static int marker(Home home, Calendar day) {
        Drawable icon = ((ImageView) cell(home, day).findViewById(com.applandeo.materialcalendarview.R.id.dayIcon)).getDrawable();
        // getCreatedFromResId gives the resource the drawable was loaded from, so markers are
        // compared as drawable resource ids.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    static void tap(Home home, Calendar day) {
        View cell = cell(home, day);
        GridView page = (GridView) cell.getParent();
        // performItemClick with the cell's own position goes through the grid's item listener, as
        // a tap would.
        page.performItemClick(cell, page.getPositionForView(cell), 0);
        settle();
    }

    /** Says yes to the "are you sure" sheet and waits for the answer. */
    static void yes() {
        // Presses the positive button of the most recent MaterialDialog, then waits for what it
        // starts.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        settle();
    }

    static void menu(Home home, int item) {
        home.getView().findViewById(R.id.ad).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the chosen item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        settle();
    }

    /** The showing dialog fragment of the type. */
    static <T extends DialogFragment> T shown(AppCompatActivity activity, Class<T> type) {
        // Settles first, so a dialog opened by the last action is attached. Only a fragment whose
        // dialog is showing counts, so a dismissed one still in the manager is skipped.
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing())
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void type(View view, int field, String text) {
        ((EditText) view.findViewById(field)).setText(text);
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        settle();
    }

    /** The Show_data tab the day opens on, its list loaded with the rows. */
    static RecyclerView day(Calendar day, boolean found, Class<? extends Fragment> tab, int rows) {
        return day(dayScreen(day, found).get(), tab, rows);
    }

    static ActivityController<Show_data> dayScreen(Calendar day, boolean found) {
        // With found false the day opens on Reservation_pre, and with true on Reservation_temp, as
        // the tests below assert.
        return Robolectric.buildActivity(Show_data.class, new Intent().putExtra("date", date(day)).putExtra("found", found)).setup();
    }

    static RecyclerView day(Show_data data, Class<? extends Fragment> tab, int rows) {
        Fragment host = data.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment2);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(tab, shown.getClass());
        // Waits until the tab's list holds exactly rows entries.
        return BrowseTest.list(shown.getView().findViewById(R.id.types_RecyclerView), rows);
    }

    static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    // Calendar

    @Test
    public void theCalendarMarksBookedDaysAndPendingRequests() throws Exception {
        // A booking on day 10, a pending request on day 12, and on day 14 an approved request next
        // to a pending one. Each day gets its own marker, and day 16, with nothing on it, gets
        // none.
        booking(hall, 1, next(10), "سالم");
        request(hall, next(12), 0);
        request(hall, next(14), 1);
        request(hall, next(14), 0);
        Home home = nextMonth();
        assertEquals(R.drawable.ic_baseline_add_alert_purple_24, marker(home, next(10)));
        assertEquals(R.drawable.ic_baseline_add_alert_24, marker(home, next(12)));
        assertEquals(R.drawable.ic_baseline_add_alert_red_24, marker(home, next(14)));
        assertEquals(0, marker(home, next(16)));
    }

    @Test
    public void aMarkedDayOpensShowDataForTheDate() throws Exception {
        request(hall, next(12), 0);
        Home home = nextMonth();
        tap(home, next(12));
        // A tap asks for confirmation before any screen opens.
        yes();
        Intent day = nextStarted(home.getActivity());
        assertEquals(Show_data.class.getName(), day.getComponent().getClassName());
        assertEquals(date(next(12)), day.getStringExtra("date"));
        // found is true because the day has a pending request.
        assertTrue(day.getBooleanExtra("found", false));
    }

    @Test
    public void anEmptyFutureDayOpensReservationAndAPastOneIsRefused() {
        Home home = nextMonth();
        tap(home, next(20));
        yes();
        Intent reservation = nextStarted(home.getActivity());
        assertEquals(Reservation.class.getName(), reservation.getComponent().getClassName());
        // The date extra carries a time after the day, so only its first ten characters are
        // compared.
        assertEquals(date(next(20)), reservation.getStringExtra("date").substring(0, 10));

        home = home();
        Calendar past = Calendar.getInstance();
        // One month back from today. The calendar is turned back a page so the cell exists, and
        // tapping that past, empty day must show a message and start nothing.
        past.add(Calendar.MONTH, -1);
        home.getView().findViewById(com.applandeo.materialcalendarview.R.id.previousButton).performClick();
        settle();
        tap(home, past);
        assertTrue(message().contains("لا يوجد اي حجز في هذا اليوم"));
        assertEquals(null, shadowOf(home.getActivity()).getNextStartedActivity());
    }

    @Test
    public void theBellShowsTheUnseenCountAndOpensTheInboxAndPayOpensPayments() throws Exception {
        // The poll goes on after the test: a provider id that no other test's data has keeps it quiet there.
        prefs().edit().putString("user_id", "901").apply();
        backend.update("INSERT INTO notifecations (notif_typ, user_id, t_id) VALUES (1, 901, 0), (21, 901, 0)");
        Home home = home();
        // Creating the service starts the polling that feeds the bell; it must come to read 2 for
        // the two notifications inserted.
        Robolectric.buildService(MYService.class).create();
        TextView unseen = home.getView().findViewById(R.id.notif_number);
        waitFor(() -> unseen.getText().toString().equals("2"));
        click(home.getView(), R.id.notif);
        assertEquals(Notification.class.getName(), nextStarted(home.getActivity()).getComponent().getClassName());
        click(home.getView(), R.id.pay);
        assertEquals(Main2Activity.class.getName(), nextStarted(home.getActivity()).getComponent().getClassName());
    }

    @Test
    public void homeResumedAgainCountsWithOneReceiver() {
        // A resume must not add a receiver. After two more pause and resume cycles, exactly one
        // receiver matches the com.my.app broadcast, and its extra becomes the bell count.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Home home = home(main);
        main.pause().resume();
        main.pause().resume();
        Intent count = new Intent("com.my.app").putExtra("extra", "4");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(count).size());
        main.get().sendBroadcast(count);
        settle();
        assertEquals("4", ((TextView) home.getView().findViewById(R.id.notif_number)).getText().toString());
    }

    @Test
    public void turningTheScreenWhileAMonthLoadsDoesNotCloseTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Home home = home(main);
        // The forward click starts next month's load, and recreate() rebuilds the activity before
        // its reply is handled. The test passes when that does not crash.
        PaymentsTest.leftWhileLoading(backend, Home.class, () -> {
            home.getView().findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
            main.recreate();
        });
    }

    // A day's bookings

    @Test
    public void theDayListsInHouseAndOutsideBookingsWithDetailsAndContracts() throws Exception {
        long line = booking(hall, 1, next(10), "سالم");
        // A contract file row for the booking's line, which Pdf_list lists below.
        backend.update("INSERT INTO pdf (row_id, pdf_file) VALUES (?, '/imgs/contract.pdf')", line);
        // An approved request for a second hall on the same day. With found false, both it and the
        // in-house booking are listed: the booking under its customer and the request under a name
        // from the requester's account.
        request(shops.item(shop[1], "القاعة الصغرى", 1, 0, 30000, 5000, 1), next(10), 1);
        RecyclerView rows = day(next(10), false, Reservation_pre.class, 2);
        assertTrue(texts(row(rows, 0)).contains("القاعة الكبرى\nسالم"));
        assertTrue(texts(row(rows, 1)).contains("القاعة الصغرى\nمدير متجري"));

        AppCompatActivity data = (AppCompatActivity) rows.getContext();
        click(row(rows, 0), R.id.edit_activity);
        Show_detail detail = shown(data, Show_detail.class);
        assertTrue(texts(detail.getView()).contains("50,000"));
        assertTrue(texts(detail.getView()).contains("30,000"));
        assertTrue(texts(detail.getView()).contains("عشاء"));
        click(detail.getView(), R.id.show_pdf);
        RecyclerView contracts = BrowseTest.list(shown(data, Pdf_list.class).getView().findViewById(R.id.pdf_lists), 1);
        row(contracts, 0).findViewById(R.id.list).performClick();
        Intent view = nextStarted(data);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The contract opens as an ACTION_VIEW of the backend's base URL with the stored path
        // appended.
        assertEquals(backend.url() + "/imgs/contract.pdf", view.getDataString());
    }

    @Test
    public void aBookingsDetailsAndContractsStayThroughARotationAndABackFromTheContract() throws Exception {
        long line = booking(hall, 1, next(10), "سالم");
        backend.update("INSERT INTO pdf (row_id, pdf_file) VALUES (?, '/imgs/contract.pdf')", line);
        ActivityController<Show_data> screen = dayScreen(next(10), false);
        click(row(day(screen.get(), Reservation_pre.class, 1), 0), R.id.edit_activity);
        String detail = texts(shown(screen.get(), Show_detail.class).getView());
        // recreate() must bring back the same detail dialog with the same text.
        screen.recreate();
        View again = shown(screen.get(), Show_detail.class).getView();
        assertEquals(detail, texts(again));
        click(again, R.id.show_pdf);
        RecyclerView contracts = BrowseTest.list(shown(screen.get(), Pdf_list.class).getView().findViewById(R.id.pdf_lists), 1);
        row(contracts, 0).findViewById(R.id.list).performClick();
        // The contract opens in another app; the user comes back.
        screen.pause().stop().restart().start().resume();
        // After the return, the contract list still shows its one row, and it must also survive a
        // further recreate().
        BrowseTest.list(shown(screen.get(), Pdf_list.class).getView().findViewById(R.id.pdf_lists), 1);
        screen.recreate();
        contracts = BrowseTest.list(shown(screen.get(), Pdf_list.class).getView().findViewById(R.id.pdf_lists), 1);
        assertTrue(texts(contracts).contains("سند 1"));
    }

    @Test
    public void turningTheScreenWhileAMessageIsSentDoesNotCloseTheApp() throws Exception {
        request(hall, next(12), 0);
        ActivityController<Show_data> screen = dayScreen(next(12), true);
        click(row(day(screen.get(), Reservation_temp.class, 1), 0), R.id.send_message);
        View message = shown(screen.get(), Cancel_reason.class).getView();
        type(message, R.id.type_desc, "هل يمكن تغيير الموعد؟");
        // The send starts and recreate() runs before its reply is handled. The single
        // notifications row checked after shows that the message was still saved exactly once.
        PaymentsTest.leftWhileLoading(backend, Cancel_reason.class, () -> {
            message.findViewById(R.id.cancel).performClick();
            screen.recreate();
        });
        assertEquals(1, backend.rows("SELECT id FROM notifecations").size());
    }

    @Test
    public void aBookingIsCancelledWithAReasonAndAnEmptyReasonIsRefused() throws Exception {
        long line = booking(hall, 1, next(10), "سالم");
        RecyclerView rows = day(next(10), false, Reservation_pre.class, 1);
        AppCompatActivity data = (AppCompatActivity) rows.getContext();
        click(row(rows, 0), R.id.delete_activity);
        View cancel = shown(data, Cancel_reason.class).getView();
        // Confirming with an empty reason is refused with a message. The second attempt stores
        // canceled = 1 and the reason on that line.
        click(cancel, R.id.cancel);
        yes();
        assertTrue(message().contains("يرجى تعبئه السبب"));
        type(cancel, R.id.type_desc, "العميل اعتذر");
        click(cancel, R.id.cancel);
        yes();
        assertTrue(message().contains("تم الغاء الحجز"));
        JsonObject cancelled = backend.rows("SELECT canceled, cancel_reason FROM reservation_d WHERE id = ?", line).get(0).getAsJsonObject();
        assertEquals(1, cancelled.get("canceled").getAsInt());
        assertEquals("العميل اعتذر", cancelled.get("cancel_reason").getAsString());
    }

    @Test
    public void theDaysPendingRequestsShowTheirDetailsTakeAMessageAndAreDeleted() throws Exception {
        long request = request(hall, next(12), 0);
        RecyclerView rows = day(next(12), true, Reservation_temp.class, 1);
        assertTrue(texts(row(rows, 0)).contains("القاعة الكبرى\nمدير متجري"));
        AppCompatActivity data = (AppCompatActivity) rows.getContext();
        click(row(rows, 0), R.id.edit_activity);
        assertTrue(texts(shown(data, Show_detail.class).getView()).contains("10,000"));

        click(row(rows, 0), R.id.send_message);
        View message = shown(data, Cancel_reason.class).getView();
        // The same Cancel_reason sheet serves for messages, with its hint changed.
        assertEquals("نص الرساله", ((TextInputLayout) message.findViewById(R.id.reason)).getHint().toString());
        click(message, R.id.cancel);
        // An empty message is refused before anything is sent.
        assertTrue(message().contains("يرجى تعبئه الحقل"));
        type(message, R.id.type_desc, "هل يمكن تغيير الموعد؟");
        // Out of the backend's reach, the sheet says that the message was not sent.
        System.setProperty("backend", "http://127.0.0.1:1");
        click(message, R.id.cancel);
        // The backend address is restored at once, so later steps reach it. The sheet stays open,
        // and the next click resends the same text.
        System.setProperty("backend", backend.url());
        assertTrue(message().contains("لم يتم ارسال الرساله"));
        // The stored n_date must have an hour of 15 or later, tying it to the time the click ran
        // under inTheAfternoon. Type 22 goes to the requester's user id for this hall.
        PaymentsTest.inTheAfternoon(() -> click(message, R.id.cancel));
        JsonObject sent = backend.rows("SELECT * FROM notifecations").get(0).getAsJsonObject();
        assertTrue(PaymentsTest.hour(sent, "n_date") >= 15);
        assertEquals(22, sent.get("notif_typ").getAsInt());
        assertEquals(requester[2], sent.get("user_id").getAsLong());
        assertEquals(hall, sent.get("type_id").getAsLong());
        assertEquals("هل يمكن تغيير الموعد؟", sent.get("txt").getAsString());

        click(row(rows, 0), R.id.delete_activity);
        View cancel = shown(data, Cancel_reason.class).getView();
        type(cancel, R.id.type_desc, "القاعة في صيانة");
        click(cancel, R.id.cancel);
        yes();
        assertTrue(message().contains("تم الغاء الحجز"));
        // The request gets canceled = 1. Signed in as the requester, the notices list two rows,
        // the first being the cancellation with the shop's name and the reason.
        assertEquals(1, backend.rows("SELECT canceled FROM temporary_d WHERE id = ?", request).get(0).getAsJsonObject().get("canceled").getAsInt());
        Shops.signIn(requester);
        ListView notices = NotificationsTest.rows(Robolectric.buildActivity(Notification.class).setup().get(), 2);
        assertTrue(texts(notices.getChildAt(0)).contains("تم الغاء الحجز من قبل قاعة النور بسبب : القاعة في صيانة"));
    }

    // In-house reservation

    /** Reservation, from the calendar's day, with the shop's line at the position picked and its items listed. */
    static Reservation reservation(Calendar day, int line, int items) {
        return line(reservationScreen(day).get(), line, items);
    }

    static ActivityController<Reservation> reservationScreen(Calendar day) {
        // Reservation.into is static; resetting it to 0 keeps a value left by an earlier screen
        // out of this one.
        Reservation.into = 0;
        // Reservation gets the day with a time appended.
        return Robolectric.buildActivity(Reservation.class, new Intent().putExtra("date", date(day) + " 12:00:00")).setup();
    }

    static Reservation line(Reservation reservation, int line, int items) {
        settle();
        AutoCompleteTextView lines = reservation.findViewById(R.id.activity_types_id);
        // Opens the drop-down and lets the main looper lay it out. It then selects and completes
        // the entry at position line, as a tap on it would.
        lines.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        lines.setListSelection(line);
        lines.performCompletion();
        settle();
        // Waits until the chosen line's items are listed, items being their expected count.
        BrowseTest.list(reservation.findViewById(R.id.reservation_types_RecyclerView), items);
        return reservation;
    }

    /** Adds the listed item to the basket with the quantity (null for a hall) and the amount paid. */
    static void add(Reservation reservation, int item, String quantity, String pay) {
        View sheet = sheet(reservation, item);
        // Hall sheets are filled without a quantity, so null skips that field.
        if (quantity != null)
            type(sheet, R.id.qunt, quantity);
        type(sheet, R.id.retainer, pay);
        click(sheet, R.id.save_bk);
    }

    /** The sheet that a tap on the listed item opens. */
    static View sheet(Reservation reservation, int item) {
        row(reservation.findViewById(R.id.reservation_types_RecyclerView), item).performClick();
        settle();
        // The item sheet is found by the tag it is shown with.
        return ((DialogFragment) reservation.getSupportFragmentManager().findFragmentByTag("break point")).getView();
    }

    static CompleteReservation complete(Reservation reservation) {
        click(reservation.getWindow().getDecorView(), R.id.resertaion);
        // CompleteReservation is built from the intent Reservation started, so it gets
        // Reservation's extras.
        CompleteReservation complete = Robolectric.buildActivity(CompleteReservation.class, nextStarted(reservation)).setup().get();
        // Robolectric's activity does not track focus: a date field hands it to the notes, as on a phone.
        shadowOf(complete).setCurrentFocus(complete.findViewById(R.id.notes));
        return complete;
    }

    static String total(CompleteReservation complete) {
        return ((TextView) complete.findViewById(R.id.total)).getText().toString();
    }

    long[] rentals() throws Exception {
        // A second line of the shop, under activity type 3, with chairs at 200 and tables at 300,
        // each with 10 in stock. The ids come back in that order.
        long line = backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id) VALUES (?, 3)", shop[0]);
        return new long[]{shops.item(line, "كراسي", 2, 0, 200, 50, 10), shops.item(line, "طاولات", 2, 0, 300, 50, 10)};
    }

    @Test
    public void reservationListsTheLinesAndTheirItemsAndTakesAHallAndGoodsWithAQuantity() throws Exception {
        rentals();
        Reservation reservation = reservation(next(20), 0, 1);
        AutoCompleteTextView lines = reservation.findViewById(R.id.activity_types_id);
        assertEquals("قاعات الافراح", lines.getAdapter().getItem(0));
        assertEquals("تأجير الكراسي والطاولات", lines.getAdapter().getItem(1));
        assertTrue(texts(reservation.findViewById(R.id.reservation_types_RecyclerView)).contains("القاعة الكبرى"));
        // The hall alone gives a total of 50,000 and one basket row.
        add(reservation, 0, null, "20000");
        assertEquals("50,000", ((TextView) reservation.findViewById(R.id.total_basket)).getText().toString());
        assertEquals(1, Reservation.Reservation_list.size());

        // A new Reservation screen starts its own basket: 3 chairs × 200 + 2 tables × 300 = 1,200.
        // Its first row is the chairs, with quantity 3.
        reservation = reservation(next(20), 1, 2);
        add(reservation, 0, "3", "100");
        add(reservation, 1, "2", "100");
        assertEquals("1,200", ((TextView) reservation.findViewById(R.id.total_basket)).getText().toString());
        assertEquals(3, Reservation.Reservation_list.get(0).getQuantity());
    }

    @Test
    public void aLinePickedAfterTypingPartOfItsNameListsItsOwnItems() throws Exception {
        rentals();
        Reservation reservation = reservation(next(20), 0, 1);
        // Typing filters the drop-down to one line. Picking it must list that line's two goods,
        // not the first line's hall.
        typeAndPick(reservation.findViewById(R.id.activity_types_id), "تأجير");
        settle();
        assertTrue(texts(BrowseTest.list(reservation.findViewById(R.id.reservation_types_RecyclerView), 2)).contains("كراسي"));
    }

    @Test
    public void cancellingTheSwitchToALinePickedAfterTypingKeepsTheLineAndTheBasket() throws Exception {
        rentals();
        Reservation reservation = reservation(next(20), 1, 2);
        add(reservation, 0, "3", "100");
        AutoCompleteTextView lines = reservation.findViewById(R.id.activity_types_id);
        // Switching lines with a non-empty basket asks first. The negative answer must keep both
        // the chosen line and the basket row.
        typeAndPick(lines, "قاعات");
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        settle();
        assertEquals("تأجير الكراسي والطاولات", lines.getText().toString());
        assertEquals(1, Reservation.Reservation_list.size());
    }

    /** Types part of a line's name and picks the one line the drop-down then offers. */
    static void typeAndPick(AutoCompleteTextView lines, String typed) {
        lines.setText(typed);
        // The adapter filters asynchronously, so its count is awaited before picking.
        waitFor(() -> lines.getAdapter().getCount() == 1);
        lines.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        lines.setListSelection(0);
        lines.performCompletion();
    }

    @Test
    public void anOpenQuantitySheetKeepsItsItemAndTotalsBackFromAnotherAppAndThroughARotation() throws Exception {
        rentals();
        ActivityController<Reservation> screen = reservationScreen(next(20));
        line(screen.get(), 1, 2);
        row(screen.get().findViewById(R.id.reservation_types_RecyclerView), 0).performClick();
        settle();
        // 3 chairs at 200 make the 600 shown on the sheet. Both a stop and restart and a
        // recreate() must keep the sheet, its item and that figure.
        type(shown(screen.get(), Show_Rents_Types_reservation.class).getView(), R.id.qunt, "3");
        screen.pause().stop().restart().start().resume();
        View sheet = shown(screen.get(), Show_Rents_Types_reservation.class).getView();
        assertEquals("600", ((TextView) sheet.findViewById(R.id.price_info)).getText().toString());
        screen.recreate();
        sheet = shown(screen.get(), Show_Rents_Types_reservation.class).getView();
        assertEquals("600", ((TextView) sheet.findViewById(R.id.price_info)).getText().toString());
        type(sheet, R.id.retainer, "100");
        click(sheet, R.id.save_bk);
        assertEquals("600", ((TextView) screen.get().findViewById(R.id.total_basket)).getText().toString());
        assertEquals(3, Reservation.Reservation_list.get(0).getQuantity());
        screen.recreate();
        // After recreate() with a non-empty basket, the screen shows the Ill dialog with this
        // text.
        assertTrue(texts(shown(screen.get(), Ill.class).getView()).contains("قم بالضغط على اتمام حجز للتاكيد"));
    }

    /** Saves the sheet with a location but no amount paid, then with the amount paid and the location cleared: no item is added. */
    static void clearedLocation(View sheet) {
        // The first save lacks the amount paid. The second has it but the location was emptied,
        // and it must still be refused.
        type(sheet, R.id.location, "شارع الستين");
        click(sheet, R.id.save_bk);
        type(sheet, R.id.retainer, "100");
        type(sheet, R.id.location, "");
        click(sheet, R.id.save_bk);
        assertEquals(0, Reservation.Reservation_list.size());
    }

    @Test
    public void theItemSheetsRefuseAFractionalQuantityAndALocationClearedAfterAFailedSave() throws Exception {
        long[] items = rentals();
        backend.update("UPDATE types SET location = 1 WHERE id = ?", items[0]);
        add(reservation(next(20), 1, 2), 1, "2.5", "100");
        View sheet = sheet(reservation(next(20), 1, 2), 0);
        type(sheet, R.id.qunt, "3");
        clearedLocation(sheet);
        long line = backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id) VALUES (?, 2)", shop[0]);
        // A third line, under type 2, whose one kind 1 item also needs a location; it is the third
        // entry of the line list.
        backend.update("UPDATE types SET location = 1 WHERE id = ?", shops.item(line, "قاعة الاجتماعات", 1, 0, 20000, 5000, 1));
        clearedLocation(sheet(reservation(next(20), 2, 1), 0));
    }

    @Test
    public void basketRowsAreEditedAndRemovedAndTheTotalFollows() throws Exception {
        rentals();
        Reservation reservation = reservation(next(20), 1, 2);
        add(reservation, 0, "3", "100");
        add(reservation, 1, "2", "100");
        row(reservation.findViewById(R.id.reservation_types_RecyclerView), 0).performClick();
        // Tapping an item already in the basket opens the basket sheet, which is closed unchanged
        // before moving on.
        shown(reservation, Delete_and_Show_types.class).dismiss();
        CompleteReservation complete = complete(reservation);
        assertEquals("1,200", total(complete));

        click(complete.getWindow().getDecorView(), R.id.fab);
        View basket = shown(complete, Delete_and_Show_types.class).getView();
        RecyclerView rows = BrowseTest.list(basket.findViewById(R.id.users_recyclerView_types), 2);
        // Row 0's wanted price of 500 replaces the chairs' 600: 1,200 − 600 + 500 = 1,100.
        // Removing the tables' 600 below then leaves 500.
        type(row(rows, 0), R.id.wanted_price, "500");
        click(basket, R.id.back);
        assertEquals("1,100", total(complete));

        click(complete.getWindow().getDecorView(), R.id.fab);
        rows = BrowseTest.list(shown(complete, Delete_and_Show_types.class).getView().findViewById(R.id.users_recyclerView_types), 2);
        click(row(rows, 1), R.id.delete_type);
        assertEquals("500", total(complete));
        assertEquals(1, Reservation.Reservation_list.size());
    }

    /**
     * Opens the basket sheet from the floating button and waits for rows entries.
     */
    static RecyclerView basket(CompleteReservation complete, int rows) {
        click(complete.getWindow().getDecorView(), R.id.fab);
        return BrowseTest.list(shown(complete, Delete_and_Show_types.class).getView().findViewById(R.id.users_recyclerView_types), rows);
    }

    /**
     * Types the quantity into a basket row and returns the field, whose error the tests inspect.
     */
    static EditText quantity(RecyclerView rows, int row, String quantity) {
        type(row(rows, row), R.id.quntity, quantity);
        return row(rows, row).findViewById(R.id.quntity);
    }

    @Test
    public void aBasketQuantityIsPricedFromTheUnitPriceAndCheckedAgainstItsOwnStock() throws Exception {
        long chairs = rentals()[0];
        // 8 of the 10 chairs are taken on day 10. With that day picked, 3 chairs give 8 + 3 = 11
        // and get an error, while 2 are priced 2 × 200 = 400. The tables have no bookings, so 4
        // pass at 4 × 300 = 1,200.
        booking(chairs, 8, next(10), "سالم");
        Reservation reservation = reservation(next(20), 1, 2);
        add(reservation, 0, "1", "100");
        add(reservation, 1, "2", "100");
        CompleteReservation complete = complete(reservation);
        pick(complete.findViewById(R.id.from_date), next(10));
        RecyclerView rows = basket(complete, 2);
        assertNotNull(quantity(rows, 0, "3").getError());
        quantity(rows, 0, "2");
        assertEquals("400", ((TextView) row(rows, 0).findViewById(R.id.orginal_price)).getText().toString());
        assertNull(quantity(rows, 1, "4").getError());
        assertEquals("1,200", ((TextView) row(rows, 1).findViewById(R.id.orginal_price)).getText().toString());
        // Without the chairs, the tables are checked against their own stock.
        click(row(rows, 0), R.id.delete_type);
        assertNull(quantity(basket(complete, 1), 0, "4").getError());
    }

    @Test
    public void aBasketRowViewShownAgainForAnotherLineChangesOnlyThatLine() throws Exception {
        long chairs = rentals()[0];
        // The chairs' line id, read back from the types row, so a third goods item, tents at 500,
        // joins the same line.
        long line = backend.rows("SELECT services_providor_id FROM types WHERE id = ?", chairs).get(0).getAsJsonObject().get("services_providor_id").getAsLong();
        shops.item(line, "خيام", 2, 0, 500, 50, 10);
        Reservation reservation = reservation(next(20), 1, 3);
        add(reservation, 0, "3", "100");
        add(reservation, 1, "2", "50");
        BrowseTest.list(reservation.findViewById(R.id.reservation_types_RecyclerView), 3);
        add(reservation, 2, "1", "20");
        CompleteReservation complete = complete(reservation);
        RecyclerView rows = basket(complete, 3);
        // The sheet shows one row at a time, as on a phone with more rows than the list keeps aside.
        View first = row(rows, 0);
        // With no view cache and a viewport one row tall, each scroll rebinds the one view to a
        // new position. After positions 0, 2 and 1, the first row's view holds row 1.
        rows.setItemViewCacheSize(0);
        for (int at : new int[]{0, 2, 1}) {
            rows.scrollToPosition(at);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(first.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, first.getHeight());
        }
        assertSame(first, row(rows, 1));
        type(row(rows, 1), R.id.pay, "40");
        click(shown(complete, Delete_and_Show_types.class).getView(), R.id.back);
        // Only row 1's pay changes, from 50 to 40, so the total paid is 100 + 40 + 20 = 160. A
        // change leaking into another row through the reused view would alter this sum.
        assertEquals("160", ((TextView) complete.findViewById(R.id.totalpay)).getText().toString());
    }

    @Test
    public void aHallOnABookedDayOrAtASpecialPriceIsWarned() throws Exception {
        booking(hall, 1, next(10), "سالم");
        // A special price for the hall on day 15 only, while day 10 is booked. Picking each date
        // must show its own warning.
        backend.update("INSERT INTO types_pricing (type_id, from_date, to_date, reservation, retainer) VALUES (?, ?, ?, 60000, 10000)",
                hall, date(next(15)), date(next(15)));
        Reservation reservation = reservation(next(20), 0, 1);
        add(reservation, 0, null, "20000");
        CompleteReservation complete = complete(reservation);
        pick(complete.findViewById(R.id.from_date), next(10));
        assertTrue(message().contains("هذا اليوم محجوز بالفعل"));
        pick(complete.findViewById(R.id.from_date), next(15));
        assertTrue(message().contains("هناك اسعار خاصه في هذا التاريخ"));
    }

    @Test
    public void shortStockIsWarned() throws Exception {
        long chairs = rentals()[0];
        // 8 chairs booked on day 10 plus 3 in the basket exceed the 10 in stock.
        booking(chairs, 8, next(10), "سالم");
        Reservation reservation = reservation(next(20), 1, 2);
        add(reservation, 0, "3", "100");
        CompleteReservation complete = complete(reservation);
        pick(complete.findViewById(R.id.from_date), next(10));
        assertTrue(message().contains("الكميه غير كافيه في بعض الاصناف"));
    }

    @Test
    public void aSavedReservationIsStoredAndShowsOnTheCalendarAndTheNextBasketListsItsOwnLines() throws Exception {
        rentals();
        Reservation reservation = reservation(next(20), 0, 1);
        add(reservation, 0, null, "20000");
        CompleteReservation complete = complete(reservation);
        type(complete.getWindow().getDecorView(), R.id.client_name, "أحمد علي");
        type(complete.getWindow().getDecorView(), R.id.client_phone, "777555444");
        pick(complete.findViewById(R.id.from_date), next(20));
        View form = complete.getWindow().getDecorView();
        // Saving under inTheAfternoon lets the hour check on insert_date follow the clock the
        // click ran under.
        PaymentsTest.inTheAfternoon(() -> click(form, R.id.reservation));
        assertTrue(message().contains("تم الحجز بنجاح"));

        JsonObject header = backend.rows("SELECT * FROM reservation").get(0).getAsJsonObject();
        assertEquals("أحمد علي", header.get("clint_name").getAsString());
        assertTrue(PaymentsTest.hour(header, "insert_date") >= 15);
        assertEquals("777555444", header.get("clint_phon").getAsString());
        JsonObject line = backend.rows("SELECT * FROM reservation_d").get(0).getAsJsonObject();
        assertEquals(hall, line.get("type_id").getAsLong());
        assertEquals(header.get("id"), line.get("reservation_id"));
        assertEquals(20000, line.get("pay").getAsInt());
        assertEquals(date(next(20)), line.get("time_d").getAsString().substring(0, 10));
        // The saved booking gets the same calendar marker as a booking inserted by SQL.
        assertEquals(R.drawable.ic_baseline_add_alert_purple_24, marker(nextMonth(), next(20)));

        // A second reservation on another day must list only its own two rows in the basket,
        // nothing left over from the saved one.
        reservation = reservation(next(21), 1, 2);
        add(reservation, 0, "3", "100");
        add(reservation, 1, "2", "100");
        complete = complete(reservation);
        click(complete.getWindow().getDecorView(), R.id.fab);
        BrowseTest.list(shown(complete, Delete_and_Show_types.class).getView().findViewById(R.id.users_recyclerView_types), 2);
    }

    @Test
    public void anEmptyCustomerNameIsRefused() throws Exception {
        Reservation reservation = reservation(next(20), 0, 1);
        add(reservation, 0, null, "20000");
        CompleteReservation complete = complete(reservation);
        pick(complete.findViewById(R.id.from_date), next(20));
        // With no customer name, the save is refused with a message and no reservation row is
        // written.
        click(complete.getWindow().getDecorView(), R.id.reservation);
        assertTrue(message().contains("يرجى تعبئة اسم العميل"));
        assertEquals(0, backend.rows("SELECT id FROM reservation").size());
    }

    // The menu, feedback and rings

    @Test
    public void theMenuOpensTheProfileFeedbackAndContactAndTheRingsOpenRings() throws Exception {
        // The rings count is read from preferences and shown as it is.
        prefs().edit().putString("rings", "3").apply();
        backend.update("UPDATE services_providor SET image = '/imgs/shop1.png' WHERE id = ?", shop[0]);
        Home home = home();
        assertEquals("3", ((TextView) home.getView().findViewById(R.id.rings)).getText().toString());
        click(home.getView(), R.id.define);
        AppCompatActivity main = (AppCompatActivity) home.getActivity();
        assertTrue(texts(shown(main, Rings.class).getView()).contains("الخواتم هي مكافآت حسابك، وتزداد كلما تم تأكيد دفعة من مدفوعاتك"));
        // Contact shows a Contactus dialog, feedback starts Feedback, and profile starts Profile,
        // which is built from that intent.
        menu(home, R.id.nav_contact);
        assertNotNull(shown(main, Contactus.class));
        menu(home, R.id.nav_feedback);
        assertEquals(Feedback.class.getName(), nextStarted(main).getComponent().getClassName());
        menu(home, R.id.nav_profile);
        Profile profile = Robolectric.buildActivity(Profile.class, nextStarted(main)).setup().get();
        ImageView logo = profile.findViewById(R.id.logo);
        // Picasso hands its results over after a delay, so the clock must move on.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); return logo.getDrawable() != null; });
        String shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown.contains("قاعة النور\n777\nصنعاء\nقاعات الافراح"));
    }

    /**
     * Starts Feedback and types the form kind into Types_review, which decides what the form rates
     * or reports.
     */
    static Feedback feedback(String form) {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        ((AutoCompleteTextView) feedback.findViewById(R.id.Types_review)).setText(form);
        return feedback;
    }

    JsonObject feedbackSaved() throws Exception {
        assertTrue(message().contains("تم التقييم بنجاح"));
        // No other feed_back row exists in these tests, so the first row is the one just saved.
        return backend.rows("SELECT * FROM feed_back").get(0).getAsJsonObject();
    }

    @Test
    public void theAppIsRatedAndAnEmptyFormIsRefused() throws Exception {
        Feedback feedback = feedback("تقييم التطبيق");
        View form = feedback.findViewById(R.id.continaer);
        click(form, R.id.send);
        // An empty app rating is refused on the problems field with no row written. Filled in, it
        // saves type 0 with the text and 4 stars.
        assertNotNull(((EditText) form.findViewById(R.id.review_problems)).getError());
        assertEquals(0, backend.rows("SELECT id FROM feed_back").size());
        type(form, R.id.review_problems, "التطبيق بطيء");
        type(form, R.id.review_upgrade, "اضافة خريطة");
        ((RatingBar) form.findViewById(R.id.rate)).setRating(4);
        PaymentsTest.inTheAfternoon(() -> click(form, R.id.send));
        JsonObject saved = feedbackSaved();
        assertTrue(PaymentsTest.hour(saved, "feed_date") >= 15);
        assertEquals(0, saved.get("feed_typ").getAsInt());
        assertEquals("التطبيق بطيء", saved.get("feed_txt").getAsString());
        assertEquals(4, saved.get("Star").getAsDouble(), 0);
    }

    /** Searches in the form and picks the first result. */
    static void found(Feedback feedback, View form, String search) {
        type(form, R.id.search, search);
        click(form, R.id.search_button);
        // The results dialog is looked up by the tag it is shown with, and its first row is
        // picked.
        DialogFragment results = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("what are you looking at you bitch");
        click(row(BrowseTest.list(results.getView().findViewById(R.id.types_to_return), 1), 0), R.id.display_select);
    }

    /** Searches in the form, picks the first result and sends. */
    static void pickAndSend(Feedback feedback, View form, String search) {
        found(feedback, form, search);
        click(form, R.id.send);
    }

    @Test
    public void aProviderFoundByStoreNameIsRated() throws Exception {
        Feedback feedback = feedback("تقييم مزود خدمة");
        View form = feedback.findViewById(R.id.continaer);
        // Sending before a provider is picked is refused. Found by store name, the provider is
        // saved as type 1 with sp_id2 equal to requester[0].
        click(form, R.id.send);
        assertTrue(message().contains("قم بتحديد مزود الخدمه اولا"));
        type(form, R.id.review_problems, "تأخر في التسليم");
        pickAndSend(feedback, form, "متجري");
        JsonObject saved = feedbackSaved();
        assertEquals(1, saved.get("feed_typ").getAsInt());
        assertEquals(requester[0], saved.get("sp_id2").getAsLong());
    }

    @Test
    public void aClientFoundByPhoneIsReported() throws Exception {
        long client = backend.update("INSERT INTO users (name, phone1, password) VALUES ('خالد', '777888999', 'x')");
        Feedback feedback = feedback("بلاغ على عميل");
        View form = feedback.findViewById(R.id.continaer);
        type(form, R.id.review_problems, "لم يحضر");
        // A user found by phone is reported as type 2 with user_id2 set to that user.
        pickAndSend(feedback, form, "777888999");
        JsonObject saved = feedbackSaved();
        assertEquals(2, saved.get("feed_typ").getAsInt());
        assertEquals(client, saved.get("user_id2").getAsLong());
    }

    @Test
    public void aClientFoundBeforeTheScreenTurnsIsPickedAfterIt() throws Exception {
        long client = backend.update("INSERT INTO users (name, phone1, password) VALUES ('خالد', '777888999', 'x')");
        ActivityController<Feedback> controller = Robolectric.buildActivity(Feedback.class).setup();
        ((AutoCompleteTextView) controller.get().findViewById(R.id.Types_review)).setText("بلاغ على عميل");
        View form = controller.get().findViewById(R.id.continaer);
        type(form, R.id.search, "777888999");
        click(form, R.id.search_button);
        // recreate() while the results dialog is up: the restored dialog must still hand its pick
        // to the new activity's form.
        controller.recreate();
        Feedback feedback = controller.get();
        DialogFragment results = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("what are you looking at you bitch");
        click(row(BrowseTest.list(results.getView().findViewById(R.id.types_to_return), 1), 0), R.id.display_select);
        View turned = feedback.findViewById(R.id.continaer);
        type(turned, R.id.review_problems, "لم يحضر");
        click(turned, R.id.send);
        assertEquals(client, feedbackSaved().get("user_id2").getAsLong());
    }

    @Test
    public void aProviderPickedBeforeSwitchingToTheClientReportIsNotReported() throws Exception {
        Feedback feedback = feedback("تقييم مزود خدمة");
        View form = feedback.findViewById(R.id.continaer);
        found(feedback, form, "متجري");
        ((AutoCompleteTextView) feedback.findViewById(R.id.Types_review)).setText("بلاغ على عميل");
        type(form, R.id.review_problems, "لم يحضر");
        click(form, R.id.send);
        assertTrue(message().contains("قد بتحديد المستخدم اولا"));
        assertEquals(0, backend.rows("SELECT id FROM feed_back").size());
    }

    @Test
    public void turningTheScreenWhileASearchForTheProviderRunsDoesNotCloseTheApp() {
        ActivityController<Feedback> controller = Robolectric.buildActivity(Feedback.class).setup();
        ((AutoCompleteTextView) controller.get().findViewById(R.id.Types_review)).setText("تقييم مزود خدمة");
        View form = controller.get().findViewById(R.id.continaer);
        type(form, R.id.search, "متجري");
        // The search starts, and recreate() rebuilds the activity before its reply is handled. The
        // test passes when that does not crash.
        PaymentsTest.leftWhileLoading(backend, Feedback.class, () -> {
            form.findViewById(R.id.search_button).performClick();
            controller.recreate();
        });
    }
}
