/*
 * Drives the notification side of booking requests against a live test backend: a background poll
 * and pushed messages that post system notifications, the inbox list with its row menu, and the
 * negotiation sheet through which provider and requester agree, refuse or counter an offer. Each
 * test seeds rows in temporary_d and notifecations through backend.update, opens the screen under
 * Robolectric, acts on it and then reads the tables back. The long arrays from Shops are used by
 * position: index 0 fills notifecations.sp_id and services_providor_users, index 1 the item and
 * temporary_d.sp_id, and index 2 serves as the user id. Because screens load asynchronously, every
 * step first waits for its rows, dialogs or toasts with waitFor.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.date;
import static com.weldedex.shareevents.BookingTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.weldedex.shareevents.BackGround.MYService;
import com.weldedex.shareevents.BackGround.MessageReceived;
import com.weldedex.shareevents.ui.CodeInfo;
import com.weldedex.shareevents.ui.Negotiate_group1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends WithBackend {
    Shops shops;
    long[] requester, shop;
    long hall;

    @Before
    public void shops() throws Exception {
        // The shop is signed in after both shops exist, so the inbox opens as the provider unless
        // a test signs in someone else; MYService.ids is static, so it is cleared here or the
        // previous test's posted ids would carry over.
        shops = new Shops(backend);
        requester = shops.shop("متجري", 4);
        shop = shops.shop("قاعة النور", 1);
        hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        Shops.signIn(shop);
        MYService.ids.clear();
    }

    /** A request of the requester for an item of the shop's line, sent to the shop. */
    long request(long type, int group, Calendar day) throws Exception {
        // Inserts a request with quantity 2, price 50000 and retainer 10000, dated and cancelled
        // at 10:00 on the given day, already sent with aprov2 1; the returned value is used as the
        // row's id by every caller.
        return backend.update("INSERT INTO temporary_d (type_id, quantity, sp_id, price, retainer, time_d, canceled_date, sp_id2, "
                + "user_id2, group_id, aprov2, sent) VALUES (?, 2, ?, 50000, 10000, ?, ?, ?, ?, ?, 1, 1)", type, shop[1],
                date(day) + " 10:00:00", date(day) + " 10:00:00", requester[0], requester[2], group);
    }

    /** A notification for user `to` from user `from` about a request, dated hours ago. */
    long notice(int type, long to, long from, long request, String txt, String img, int hours) throws Exception {
        // The date is written as yyyy-MM-dd HH:mm:ss: the ISO text's T becomes a space and the cut
        // at 19 characters drops the fraction of a second, so hours = 30 makes a notice dated
        // thirty hours before now.
        return backend.update("INSERT INTO notifecations (notif_typ, user_id, user_id2, t_id, n_date, sp_id, sp_id2, txt, img) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", type, to, from, request,
                LocalDateTime.now().minusHours(hours).toString().replace('T', ' ').substring(0, 19), shop[0], requester[0], txt, img);
    }

    long notice(int type, long request) throws Exception {
        // The common case: a notice from the requester's user to the shop's user, with no text or
        // image, dated now.
        return notice(type, shop[2], requester[2], request, "", "", 0);
    }

    Notification inbox;
    ListView list;

    /** Opens the inbox and waits for its rows. */
    void inbox(int rows) {
        inbox = Robolectric.buildActivity(Notification.class).setup().get();
        list = rows(inbox, rows);
    }

    /** The inbox's list, once it holds the rows. */
    static ListView rows(Notification inbox, int rows) {
        ListView list = inbox.findViewById(R.id.notification_list);
        // Waits for an exact row count, so a list that is still reloading, or one holding an extra
        // row, keeps the wait going rather than passing early.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Without populating, the ListView has no child views and getChildAt would return null.
        shadowOf(list).populateItems();
        return list;
    }

    DialogFragment dialog(Class<?> type) {
        waitFor(() -> inbox.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The fragment manager can hold several fragments; the first one of the asked type is
        // returned.
        return (DialogFragment) inbox.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Opens the row's notification as the answering side: its negotiation sheet. */
    Negotiate_group1 open(int row) {
        list.getChildAt(row).performClick();
        return (Negotiate_group1) dialog(Negotiate_group1.class);
    }

    /** Presses the sheet's button and says Yes; gives the text of the box that follows. */
    String answer(Negotiate_group1 sheet, int button) {
        // The toast count is taken before the click so that only a toast raised by this answer
        // ends the wait.
        int toasts = ShadowToast.shownToastCount();
        sheet.getView().findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        waitFor(() -> !sheet.isAdded() || ShadowToast.shownToastCount() > toasts);
        // A sheet still attached means the answer was refused with a toast, as in the expired
        // case; otherwise the sheet closed and the success dialog's text is returned.
        return sheet.isAdded() ? ShadowToast.getTextOfLatestToast() : texts(dialog(com.weldedex.shareevents.ui.Saved_sueccessfully.class).getView());
    }

    /**
     * The checked exception is rethrown unchecked so this lookup can run inside a waitFor lambda.
     */
    JsonObject row(String table, long id) {
        try {
            return backend.rows("SELECT * FROM " + table + " WHERE id = ?", id).get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The newest notification: its type and recipient. */
    String newest() throws Exception {
        JsonObject notice = backend.rows("SELECT * FROM notifecations ORDER BY id DESC").get(0).getAsJsonObject();
        // Gives text such as 6 to 42 for a notice of type 6 sent to user 42, so a test can check
        // both fields in one assertEquals.
        return notice.get("notif_typ") + " to " + notice.get("user_id");
    }

    Intent broadcast() {
        // The newest broadcast is the last in the list the application has sent.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    static NotificationManager notices() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The notification posted under this id (the app numbers its notices 1, 2, ...), once posted. */
    android.app.Notification posted(int id) {
        // Waits because the service posts from its poll, not at once on create.
        waitFor(() -> shadowOf(notices()).getNotification(id) != null);
        return shadowOf(notices()).getNotification(id);
    }

    @Test
    public void theCreatedServiceRunsInTheForegroundPostsEachUnseenNotificationWithItsIdAndBroadcastsTheCount() throws Exception {
        // The poll goes on after the test: a provider id that no other test's data has keeps it quiet there.
        prefs().edit().putString("user_id", "900").apply();
        long request = request(hall, 1, day(5));
        long unseen = notice(1, 900, requester[2], request, "", "", 0);
        // A notice already marked showen 2 must not be posted, so the posted ids below skip it.
        backend.update("UPDATE notifecations SET showen = 2 WHERE id = ?", notice(1, 900, requester[2], request, "", "", 0));
        // A notice to the requester is not for user 900 and so is not posted either.
        notice(6, requester[2], shop[2], request, "", "", 0);
        long agreed = notice(5, 900, requester[2], request, "", "", 0);
        // The provider's counter-offer (3) says that a provider answered, as Notification and MessageReceived do.
        notice(3, 900, requester[2], request, "", "", 0);
        // Of the five notices only the three unseen ones for 900 are posted, as ids 1, 2 and 3 in
        // the order they were inserted.
        MYService service = Robolectric.buildService(MYService.class).create().get();
        // App starts it as a foreground service: it shows its ongoing notification at once.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        android.app.Notification posted = posted(1);
        assertEquals("لديك طلب حجز جديد", shadowOf(posted).getContentText());
        assertEquals(Notification.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Each notification opens the inbox with its own notice's id.
        assertEquals(unseen + "", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals(agreed + "", shadowOf(posted(2).contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals("com.my.app", broadcast().getAction());
        // The third posted notice is the counter-offer; the broadcast count then stands at 3.
        assertEquals("م الرد عليك من احد مزود خدمه ", shadowOf(posted(3)).getContentText());
        assertEquals("3", broadcast().getStringExtra("extra"));
        // MYService.ids records the notice ids it has posted, the first being the first unseen
        // notice.
        assertEquals(unseen + "", MYService.ids.get(0));
    }

    @Test
    public void theServiceStartedBeforeLoginPollsForTheUserWhoLogsIn() throws Exception {
        // The poll goes on after the test: a provider id that no other test's data has keeps it quiet there.
        prefs().edit().putString("user_id", "").apply();
        // Created while the stored user id is empty, the service must pick up the id stored
        // afterwards rather than keep polling for none.
        Robolectric.buildService(MYService.class).create();
        prefs().edit().putString("user_id", "902").apply();
        notice(1, 902, requester[2], request(hall, 1, day(5)), "", "", 0);
        assertEquals("لديك طلب حجز جديد", shadowOf(posted(1)).getContentText());
    }

    @Test
    public void aPushedMessageIsPostedOnceAndTheCountBroadcast() {
        MessageReceived service = Robolectric.buildService(MessageReceived.class).create().get();
        RemoteMessage message = new RemoteMessage("me", Map.of("notif_typ", "21", "idd", "9"));
        // The same message is delivered twice; one notification and a count of 1 show that the
        // repeated idd is posted only once.
        service.onMessageReceived(message);
        service.onMessageReceived(message);
        android.app.Notification posted = posted(1);
        assertEquals(1, shadowOf(notices()).size());
        assertEquals("قم بتاكيد عمليه الدفع ", shadowOf(posted).getContentText());
        assertEquals(Notification.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("com.my.app", broadcast().getAction());
        assertEquals("1", broadcast().getStringExtra("extra"));

        // A second notice gets its own notification, and each opens the inbox with its own id.
        service.onMessageReceived(new RemoteMessage("me", Map.of("notif_typ", "1", "idd", "10")));
        assertEquals("9", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals("10", shadowOf(posted(2).contentIntent).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void theInboxListsTheProvidersNotificationsLabelledByType() throws Exception {
        long request = request(hall, 1, day(5));
        notice(1, request);
        notice(4, request);
        notice(5, request);
        notice(21, shop[2], requester[2], request, "4711", "10000", 0);
        // A notice addressed to the requester is left out, so the provider sees four rows, newest
        // first: the payment code, then the types 5, 4 and 1 in reverse order of insertion.
        notice(1, requester[2], shop[2], request, "", "", 0);
        inbox(4);
        assertTrue(texts(list.getChildAt(0)).startsWith("متجري\n كود التاكيد الخاص بالعميل مدير متجري هو 4711 لمبلغ وقدره 10000\n كود التاكيد\n"));
        assertTrue(texts(list.getChildAt(1)).startsWith("متجري\n تم الموافقه عليك من قبل مدير متجري\nموافقه\n"));
        assertTrue(texts(list.getChildAt(2)).startsWith("متجري\n تم الرد عليك من مدير متجري\nرد\n"));
        assertTrue(texts(list.getChildAt(3)).startsWith("متجري\n لديك طلب حجز جديد من مدير متجري\nجديد\n"));
    }

    PopupMenu menu(int row) {
        // The menu is opened from the row's own button, and the shadow hands back the menu that
        // was just shown.
        list.getChildAt(row).findViewById(R.id.ad).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    void choose(PopupMenu menu, int item) {
        // The listener is invoked directly with the found item, as a real tap on that menu entry
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void theRowMenuMarksReadDeletesAndCopiesTheCode() throws Exception {
        long request = request(hall, 1, day(5));
        // Listed newest first: the code notice is row 0, the one to delete row 1 and the one to
        // mark read row 2.
        long read = notice(5, request), deleted = notice(8, request), code = notice(21, shop[2], requester[2], request, "4711", "10000", 0);
        inbox(3);
        // A payment-code row offers only one entry, the copy item.
        assertEquals(1, menu(0).getMenu().size());
        choose(menu(0), R.id.nav_copy);
        assertEquals("4711", RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        choose(menu(1), R.id.nav_delete);
        // Deleting sets del to 1 and reloads the list, which then holds two rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, row("notifecations", deleted).get("del").getAsInt());
        // After the reload the views are rebuilt, so the old row 2 is now at row 1.
        shadowOf(list).populateItems();
        choose(menu(1), R.id.nav_read);
        waitFor(() -> row("notifecations", read).get("showen").getAsInt() == 2);
        // Marking one notice read leaves the code notice unseen.
        assertEquals(0, row("notifecations", code).get("showen").getAsInt());
    }

    @Test
    public void theProviderAgreesToAHallRequestAndTheRequesterIsToldSo() throws Exception {
        Calendar fifth = day(5);
        long request = request(hall, 1, fifth);
        long notice = notice(1, request);
        inbox(1);
        Negotiate_group1 sheet = open(0);
        // The sheet shows the item, the delivery date and the price with a thousands separator.
        assertTrue(texts(sheet.getView()).startsWith("القاعة الكبرى\nتاريخ التسليم:\n" + date(fifth) + "\nالسعر الاصلي:\n50,000\n"));
        assertTrue(answer(sheet, R.id.save_agree).contains("تم ارسال الرد"));
        JsonObject row = row("temporary_d", request);
        assertEquals(1, row.get("aprov").getAsInt());
        assertEquals(1, row.get("aprov2").getAsInt());
        // Agreeing sets both approvals and closeit 2, stamps the provider's user on the request,
        // marks the notice seen and sends a type 6 notice to the requester.
        assertEquals(2, row.get("closeit").getAsInt());
        assertEquals(shop[2], row.get("user_id").getAsLong());
        assertEquals(2, row("notifecations", notice).get("showen").getAsInt());
        assertEquals("6 to " + requester[2], newest());
    }

    @Test
    public void theProviderRefusesAServiceRequest() throws Exception {
        long[] band = shops.shop("فرقة الفرح", 5);
        Shops.signIn(band);
        // A separate provider of another kind answers here; the request made for the hall's shop
        // is moved to its line by the update below.
        long request = request(shops.item(band[1], "فرقة", 3, 0, 20000, 5000, 0), 3, day(5));
        backend.update("UPDATE temporary_d SET sp_id = ? WHERE id = ?", band[1], request);
        notice(1, band[2], requester[2], request, "", "", 0);
        inbox(1);
        assertTrue(answer(open(0), R.id.save_disagree).contains("تم ارسال الرد"));
        // Refusing clears aprov2 and tells the requester with a type 8 notice.
        assertEquals(0, row("temporary_d", request).get("aprov2").getAsInt());
        assertEquals("8 to " + requester[2], newest());
    }

    @Test
    public void aCounterOfferWithALockedPriceGoesBackAndForthUntilAgreed() throws Exception {
        long[] rental = shops.shop("تأجير الافراح", 3);
        Shops.signIn(rental);
        long request = request(shops.item(rental[1], "كراسي", 2, 0, 200, 50, 10), 2, day(5));
        // Price and retainer are set directly so that the counter-offer of 350 lowers an asking
        // price of 400.
        backend.update("UPDATE temporary_d SET sp_id = ?, price = 400, retainer = 100 WHERE id = ?", rental[1], request);
        notice(1, rental[2], requester[2], request, "", "", 0);
        inbox(1);
        Negotiate_group1 sheet = open(0);
        ((EditText) sheet.getView().findViewById(R.id.price)).setText("350");
        ((android.widget.CheckBox) sheet.getView().findViewById(R.id.disable_price)).setChecked(true);
        // Locking the price with disable_price saves amount_disable 1; the counter-offer clears
        // aprov2 and reaches the requester as type 3.
        assertTrue(answer(sheet, R.id.save_renegotiate).contains("تم ارسال الرد"));
        JsonObject row = row("temporary_d", request);
        assertEquals(350, row.get("price").getAsDouble(), 0);
        assertEquals(1, row.get("amount_disable").getAsInt());
        assertEquals(0, row.get("aprov2").getAsInt());
        assertEquals("3 to " + requester[2], newest());

        Shops.signIn(requester);
        inbox(1);
        sheet = open(0);
        // With amount_disable set, the requester cannot edit the price and the provider's price
        // field is hidden.
        assertFalse(sheet.getView().findViewById(R.id.price).isFocusable());
        assertEquals(View.INVISIBLE, sheet.getView().findViewById(R.id.price_boss).getVisibility());
        ((EditText) sheet.getView().findViewById(R.id.retainer)).setText("80");
        // The requester counters only the retainer; that sets aprov2 to 1 and aprov to 0 and goes
        // back to the provider as type 4.
        assertTrue(answer(sheet, R.id.save_renegotiate).contains("تم ارسال الرد"));
        row = row("temporary_d", request);
        assertEquals(80, row.get("retainer").getAsDouble(), 0);
        assertEquals(0, row.get("aprov").getAsInt());
        assertEquals(1, row.get("aprov2").getAsInt());
        assertEquals("4 to " + rental[2], newest());

        Shops.signIn(rental);
        // The provider now has two rows; row 0 is the newest, the requester's type 4 answer.
        inbox(2);
        assertTrue(answer(open(0), R.id.save_agree).contains("تم ارسال الرد"));
        row = row("temporary_d", request);
        assertEquals(1, row.get("aprov").getAsInt());
        assertEquals(1, row.get("aprov2").getAsInt());
        // The agreed price stays at the locked 350 while both approvals become 1.
        assertEquals(350, row.get("price").getAsDouble(), 0);
        assertEquals("6 to " + requester[2], newest());
    }

    @Test
    public void anExpiredRequestIsReportedAndKeptAsItWas() throws Exception {
        long request = request(hall, 1, day(5));
        // Dated 30 hours ago, the notice is past the request's time limit.
        notice(1, shop[2], requester[2], request, "", "", 30);
        inbox(1);
        // The answer is refused with a toast, so the sheet stays open and nothing is written:
        // aprov stays 0 and no notice is added.
        assertEquals("عزيزي المستخدم لقد انتهى تاريخ صلاحيه هذا الطلب", answer(open(0), R.id.save_agree));
        assertEquals(0, row("temporary_d", request).get("aprov").getAsInt());
        assertEquals(1, backend.rows("SELECT id FROM notifecations").size());
    }

    @Test
    public void aRequestAnotherUserOfTheShopTookIsReported() throws Exception {
        // A second user is attached to the same provider through services_providor_users, so both
        // receive the same request.
        long other = backend.update("INSERT INTO users (name, phone1, password) VALUES ('موظف', '778', 'x')");
        backend.update("INSERT INTO services_providor_users (user_id, services_providor_id) VALUES (?, ?)", other, shop[0]);
        long request = request(shops.item(shop[1], "كراسي", 2, 1, 300, 0, 10), 2, day(5));
        notice(1, request);
        notice(1, other, requester[2], request, "", "", 0);
        inbox(1);
        answer(open(0), R.id.save_agree);
        // The other user is switched in through preferences alone, and the inbox opens again for
        // them.
        prefs().edit().putString("user_id", other + "").apply();
        inbox(1);
        list.getChildAt(0).performClick();
        // Opening a request that the first user already answered shows the Ill dialog rather than
        // the sheet.
        assertTrue(texts(dialog(com.weldedex.shareevents.ui.Ill.class).getView()).contains("تم استلام هذا الطلب من مستخدم اخر"));
    }

    @Test
    public void aChangedDateIsCheckedAgainAndABookedDayIsNotOffered() throws Exception {
        long request = request(hall, 1, day(5));
        Calendar sixth = day(6), seventh = day(7);
        // Booking the hall on the sixth makes that day taken for the date check.
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 1, ?, 'null')", hall, date(sixth) + " 09:00:00");
        notice(1, request);
        inbox(1);
        Negotiate_group1 sheet = open(0);
        EditText field = sheet.getView().findViewById(R.id.deliver_date);
        BookingTest.pick(field, sixth);
        // Picking a booked day sets an error on the field at once.
        assertEquals("هذا اليوم محجوز بالفعل", field.getError().toString());
        ((EditText) sheet.getView().findViewById(R.id.price)).setText("45000");
        sheet.getView().findViewById(R.id.save_renegotiate).performClick();
        // Saving while the date is in error is confirmed but sends nothing, as the single notice
        // row below shows.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        BookingTest.pick(field, seventh);
        assertEquals(null, field.getError());
        assertEquals(1, backend.rows("SELECT id FROM notifecations").size());
        assertTrue(answer(sheet, R.id.save_renegotiate).contains("تم ارسال الرد"));
        // The new day keeps the request's time of 10:00 and is saved with the new price.
        assertEquals(date(seventh) + " 10:00:00", row("temporary_d", request).get("time_d").getAsString());
        assertEquals(45000, row("temporary_d", request).get("price").getAsDouble(), 0);
        assertEquals("3 to " + requester[2], newest());
    }

    @Test
    public void eachStatusNotificationIsMarkedAndShowsItsBoxAndAnAgreementLeadsToPayment() throws Exception {
        long request = request(hall, 1, day(5));
        Shops.signIn(requester);
        // Status types 5, 8, 10 and 6; i % 3 == 0 picks the success box for 5 and 6 and the
        // refusal box for 8 and 10.
        int[] types = {5, 8, 10, 6};
        long[] notices = new long[4];
        for (int i = 0; i < 4; i++)
            notices[i] = notice(types[i], requester[2], shop[2], request, "", "", 0);
        inbox(4);
        String[] boxes = {"تمت الموافقه على الطلب\n", "تم رفض الطلب\n", "تم رفض الطلب\n", "تمت الموافقه على الطلب\nقم بالانتقال الى شاشة الدفع\n"};
        DialogFragment box = null;
        for (int i = 0; i < 4; i++) {
            // The list reloads after each box, under a progress dialog that takes the user's taps meanwhile.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
            // Rows are listed newest first, so notice i sits at row 3 - i.
            list.getChildAt(3 - i).performClick();
            box = dialog(i % 3 == 0 ? com.weldedex.shareevents.ui.Saved_sueccessfully.class : com.weldedex.shareevents.ui.NOT.class);
            assertTrue(texts(box.getView()).startsWith(boxes[i]));
            assertEquals(2, row("notifecations", notices[i]).get("showen").getAsInt());
            if (i < 3)
                box.dismiss();
        }
        box.getView().findViewById(R.id.okey).performClick();
        // Pressing okey on the agreement box starts Main2Activity, which comes next in the payment
        // step.
        assertEquals(Main2Activity.class.getName(), nextStarted(inbox).getComponent().getClassName());
    }

    @Test
    public void aPaymentCodeAndAnAgreementBoxKeepWhatTheyShowThroughARotation() throws Exception {
        long request = request(hall, 1, day(5));
        notice(6, request);
        notice(21, shop[2], requester[2], request, "4711", "10000", 0);
        ActivityController<Notification> screen = Robolectric.buildActivity(Notification.class).setup();
        inbox = screen.get();
        list = rows(inbox, 2);
        list.getChildAt(0).performClick();
        // The code notice is the newest, at row 0; its text is kept to compare after the activity
        // is recreated.
        String code = texts(dialog(CodeInfo.class).getView());
        screen.recreate();
        inbox = screen.get();
        // The dialog is rebuilt by recreate and must show the same text.
        assertEquals(code, texts(dialog(CodeInfo.class).getView()));
        dialog(CodeInfo.class).dismiss();
        // Recreation gives a new list, which is found again before the next tap.
        list = rows(inbox, 2);
        // A progress dialog shown during the reload would take the tap, so the test waits until
        // none is showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
        list.getChildAt(1).performClick();
        dialog(com.weldedex.shareevents.ui.Saved_sueccessfully.class);
        screen.recreate();
        inbox = screen.get();
        // The agreement box also comes back after recreate with its text and its okey action
        // intact.
        DialogFragment box = dialog(com.weldedex.shareevents.ui.Saved_sueccessfully.class);
        assertTrue(texts(box.getView()).startsWith("تمت الموافقه على الطلب\nقم بالانتقال الى شاشة الدفع\n"));
        box.getView().findViewById(R.id.okey).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted(inbox).getComponent().getClassName());
    }

    @Test
    public void aPaymentCodeShowsWithItsClientItemAndAmountAndCanBeCopied() throws Exception {
        Calendar fifth = day(5);
        long request = request(hall, 1, fifth);
        notice(21, shop[2], requester[2], request, "4711", "10000", 0);
        inbox(1);
        list.getChildAt(0).performClick();
        DialogFragment code = dialog(CodeInfo.class);
        // Amounts show with thousands separators; the quantity label is followed directly by the
        // date label.
        assertTrue(texts(code.getView()).startsWith("الاسم:\nمدير متجري\nالصنف:\nالقاعة الكبرى\nالمبلغ المدفوع:\n10,000\n"
                + "الاجمالي:\n50,000\nالكمية:\nالتاريخ:\n" + date(fifth) + "\nالكود:\n4711\n"));
        code.getView().findViewById(R.id.copy_code).performClick();
        // The copy button puts only the code on the clipboard.
        assertEquals("4711", RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }
}
