/*
 * Robolectric tests of booking a single item from a provider's preview screen. Each test seeds
 * shops, items and existing reservations, opens the item's preview from the provider's items list,
 * picks dates in the pickers, and checks the messages shown, the row written to temporary_d and
 * the screen that opens next. The static helpers preview, day, date, pick, settle, message and
 * agree are also imported by BasketTest and NegotiateTest, so any change to them affects those
 * tests too. Preview2 requests store one day in both time_d and canceled_date, while Preview3 also
 * takes a return date.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldedex.shareevents.ui.Save_Images;
import com.weldedex.shareevents.ui.Saved;
import com.weldedex.shareevents.ui.main.Types_info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends WithBackend {
    Shops shops;
    long[] requester, shop;

    @Before
    public void shops() throws Exception {
        // The requester is signed in first. shop is the hall provider used by the hall tests,
        // while the rental and florist tests create their own shops.
        shops = new Shops(backend);
        requester = shops.shop("متجري", 4);
        Shops.signIn(requester);
        shop = shops.shop("قاعة النور", 1);
        // Each test comes from the provider's list afresh (Category2 does this in the app).
        Types_info.request_type_info = 0;
    }

    /** The preview that the provider's items tab opens for its item at the position. */
    static Intent preview(long[] shop, String activity, int position) {
        // activity is passed through to BrowseTest.page. The list is asked for position + 1 rows
        // so that the clicked row is bound, and the method returns the intent the click started,
        // which the caller hands to Robolectric.buildActivity.
        Clinet_Rerevation client = Robolectric.buildActivity(Clinet_Rerevation.class, BrowseTest.page(shop, activity)).setup().get();
        Fragment host = client.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Types_info items = (Types_info) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = BrowseTest.list(items.getView().findViewById(R.id.type_info_list), position + 1);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(client);
    }

    /**
     * Returns today shifted by the given number of days, with negative values for past days.
     * Calendar.add rolls the month and year over, so day(20) taken near a month's end lands in the
     * following month.
     */
    static Calendar day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /**
     * Formats the date as yyyy-MM-dd in the default time zone. This is the same prefix the tests
     * cut out of time_d with substring(0, 10).
     */
    static String date(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Picks the day in the date field's picker and waits for the availability check. */
    static void pick(EditText field, Calendar day) {
        // Focusing the field is what opens its picker. Idling the main looper lets the dialog
        // appear before it is read as the latest dialog.
        field.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is also what updateDate expects, so the value is
        // passed on unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits until no progress dialog shows. */
    static void settle() {
        // The wait ends when the latest dialog is not a ProgressDialog, including when no dialog
        // has been shown at all, or when it is one that is no longer showing.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the text of the latest dialog, or an empty string once it is hidden, so a message that
     * was dismissed earlier does not match a later contains check.
     */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /** Agrees to the terms shown for the request and gives the screen that opens. */
    static Intent agree(AppCompatActivity activity, String terms) {
        // The terms dialog is found under the tag "hi". Other tests treat that tag being absent as
        // proof that a request was stopped before reaching the terms.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("hi") != null);
        DialogFragment agree = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("hi");
        assertTrue(texts(agree.getView()).contains(terms));
        agree.getView().findViewById(R.id.agree).performClick();
        return nextStarted(activity);
    }

    /**
     * Reads the first temporary_d row; each test that calls this has made just one request.
     */
    JsonObject request() throws Exception {
        return backend.rows("SELECT * FROM temporary_d").get(0).getAsJsonObject();
    }

    @Test
    public void aBookedDayIsReportedAndCannotGoToTheBasket() throws Exception {
        // The hall is reserved on the very day that is then picked.
        long hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        Calendar day = day(20);
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 1, ?, 'null')", hall, date(day) + " 10:00:00");
        Preview2 preview = Robolectric.buildActivity(Preview2.class, preview(shop, "1", 0)).setup().get();
        pick(preview.findViewById(R.id.deliver_date), day);
        assertTrue(message().contains("هذا اليوم محجوز بالفعل"));
        // With the day refused, the date counts as not entered: adding to the basket asks for a
        // date, opens no terms dialog and writes no row.
        preview.findViewById(R.id.add_basket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message().contains("قم بادخال التاريخ اولا"));
        assertNull(preview.getSupportFragmentManager().findFragmentByTag("hi"));
        assertEquals(0, backend.rows("SELECT id FROM temporary_d").size());
    }

    @Test
    public void aFreeDayOnceTheTermsAreAgreedIsSavedAndShowsTheAddedToBasketScreen() throws Exception {
        long hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        Calendar day = day(20);
        // The only reservation is on day 21, so day 20 is free.
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 1, ?, 'null')", hall, date(day(21)) + " 10:00:00");
        Preview2 preview = Robolectric.buildActivity(Preview2.class, preview(shop, "1", 0)).setup().get();
        pick(preview.findViewById(R.id.deliver_date), day);
        preview.findViewById(R.id.add_basket).performClick();
        Intent saved = agree(preview, "الدفع قبل التسليم");

        JsonObject request = request();
        assertEquals(hall, request.get("type_id").getAsLong());
        assertEquals(1, request.get("quantity").getAsInt());
        // Price and retainer equal the 50000 and 10000 passed to Shops.item, for quantity 1; the
        // commission is 100.
        assertEquals(50000, request.get("price").getAsDouble(), 0);
        assertEquals(10000, request.get("retainer").getAsDouble(), 0);
        assertEquals(100, request.get("commission").getAsDouble(), 0);
        assertEquals(date(day), request.get("time_d").getAsString().substring(0, 10));
        // A one-day booking stores the same value as both its delivery and its return time.
        assertEquals(request.get("time_d"), request.get("canceled_date"));
        assertEquals(shop[1], request.get("sp_id").getAsLong());
        assertEquals(requester[0], request.get("sp_id2").getAsLong());
        assertEquals(requester[2], request.get("user_id2").getAsLong());
        // The row waits in the basket with sent = 0 and no notification yet, whereas NegotiateTest
        // expects a negotiated request to be saved with sent = 1.
        assertEquals(0, request.get("sent").getAsInt());
        assertEquals(0, backend.rows("SELECT id FROM notifecations").size());

        // The Saved screen opens with from=show, and its OK button leads back to
        // Clinet_Rerevation, passing the provider's shop id as the int extra S_id.
        assertEquals("show", saved.getStringExtra("from"));
        Saved screen = Robolectric.buildActivity(Saved.class, saved).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("تم ارسال الطلب الى السله بنجاح"));
        assertTrue(((pl.droidsonroids.gif.GifImageView) screen.findViewById(R.id.GIF)).getDrawable() instanceof GifDrawable);
        screen.findViewById(R.id.okey).performClick();
        Intent back = nextStarted(screen);
        assertEquals(Clinet_Rerevation.class.getName(), back.getComponent().getClassName());
        assertEquals(shop[1], back.getIntExtra("S_id", 0));
    }

    @Test
    public void aRentalTakesDeliveryAndReturnDatesShortStockIsReportedAndTheRestGoesToTheBasket() throws Exception {
        long[] rental = shops.shop("تأجير الافراح", 3);
        long chairs = shops.item(rental[1], "كراسي", 2, 0, 200, 50, 10);
        Calendar from = day(10), to = day(12);
        // 8 chairs are already reserved from day 11 to day 14, which overlaps the rental from day
        // 10 to day 12.
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 8, ?, ?)",
                chairs, date(day(11)) + " 10:00:00", date(day(14)) + " 10:00:00");
        Preview3 preview = Robolectric.buildActivity(Preview3.class, preview(rental, "3", 0)).setup().get();
        pick(preview.findViewById(R.id.deliver_date), from);
        pick(preview.findViewById(R.id.return_date), to);
        EditText quantity = preview.findViewById(R.id.quntity);
        // Typing 3 is refused while 2 is accepted, so this check counts the overlapping
        // reservation against the dates picked.
        quantity.setText("3");
        assertEquals("الكميه المطلوبه غير متوفره ", quantity.getError().toString());
        quantity.setText("2");
        // The shown price, 400, is twice the 200 passed to Shops.item, and the saved retainer,
        // 100, is twice the 50.
        assertEquals("400", ((android.widget.TextView) preview.findViewById(R.id.type_price)).getText().toString());
        preview.findViewById(R.id.add_basket).performClick();
        agree(preview, "الدفع قبل التسليم");

        JsonObject request = request();
        assertEquals(chairs, request.get("type_id").getAsLong());
        assertEquals(2, request.get("quantity").getAsInt());
        assertEquals(400, request.get("price").getAsDouble(), 0);
        assertEquals(100, request.get("retainer").getAsDouble(), 0);
        // time_d holds the delivery day and canceled_date holds the return day.
        assertEquals(date(from), request.get("time_d").getAsString().substring(0, 10));
        assertEquals(date(to), request.get("canceled_date").getAsString().substring(0, 10));
    }

    @Test
    public void aQuantityAboveTheStockLeftOnTheDayPickedLastDoesNotGoToTheBasket() throws Exception {
        long[] florist = shops.shop("ورود الربيع", 4);
        long roses = shops.item(florist[1], "باقة ورد", 2, 1, 100, 20, 5);
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 3, ?, 'null')", roses, date(day(6)) + " 10:00:00");
        Preview2 preview = Robolectric.buildActivity(Preview2.class, preview(florist, "4", 0)).setup().get();
        EditText quantity = preview.findViewById(R.id.quntity);
        // The quantity is typed while a free day is picked, and the day is changed afterwards. The
        // stock check therefore has to run again when the date changes, not only when the quantity
        // changes.
        pick(preview.findViewById(R.id.deliver_date), day(5));
        quantity.setText("4");
        pick(preview.findViewById(R.id.deliver_date), day(6));
        // The message is compared character for character with the one the app sets for this
        // screen.
        assertEquals("الكميه الممطلوبه غير متوفره ", quantity.getError().toString());
        preview.findViewById(R.id.add_basket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preview.getSupportFragmentManager().findFragmentByTag("hi"));
        assertEquals(0, backend.rows("SELECT id FROM temporary_d").size());
    }

    @Test
    public void aRentalsQuantityAboveTheStockLeftForTheDatesPickedLastGoesNeitherToTheBasketNorToNegotiation() throws Exception {
        long[] rental = shops.shop("تأجير الافراح", 3);
        long chairs = shops.item(rental[1], "كراسي", 2, 0, 200, 50, 10);
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 8, ?, ?)",
                chairs, date(day(11)) + " 10:00:00", date(day(14)) + " 10:00:00");
        Preview3 preview = Robolectric.buildActivity(Preview3.class, preview(rental, "3", 0)).setup().get();
        EditText quantity = preview.findViewById(R.id.quntity);
        // The same order as in the test above, for a rental: 5 is typed for day 20, then the
        // delivery day moves to 11, inside the reservation of 8 chairs.
        pick(preview.findViewById(R.id.deliver_date), day(20));
        quantity.setText("5");
        pick(preview.findViewById(R.id.deliver_date), day(11));
        assertEquals("الكميه المطلوبه غير متوفره ", quantity.getError().toString());
        preview.findViewById(R.id.add_basket).performClick();
        // The negotiation button is also held back: it asks for a quantity and starts no activity.
        preview.findViewById(R.id.nego).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message().contains("قم باختيار الكميه"));
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertNull(preview.getSupportFragmentManager().findFragmentByTag("hi"));
        assertEquals(0, backend.rows("SELECT id FROM temporary_d").size());
    }

    @Test
    public void aLongPressOnASlideSavesThePhotoToTheGallery() throws Exception {
        // A 4×4 JPEG is stored through the backend, and the returned URL becomes the hall's image.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        String url = backend.saveImage(Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        long hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        backend.update("UPDATE types SET image = ? WHERE id = ?", url, hall);
        Preview2 preview = Robolectric.buildActivity(Preview2.class, preview(shop, "1", 0)).setup().get();
        View slide = preview.findViewById(R.id.select_image_imview).findViewById(R.id.iv_auto_image_slider);
        // The long press only happens after the slide is showing the downloaded picture.
        waitFor(() -> ((android.widget.ImageView) slide).getDrawable() != null);

        ShadowContentResolver gallery = shadowOf(preview.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The gallery's first new picture.
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        slide.performLongClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("hi") != null);
        ((DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("hi")).getView().findViewById(R.id.save).performClick();
        // The gallery entry is named after the part of the URL that follows imgs/. The written
        // bytes start with 0xFF 0xD8, the JPEG start-of-image marker, which shows the picture's
        // bytes were saved.
        assertEquals(url.substring(url.indexOf("imgs/") + 5),
                gallery.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals((byte) 0xff, saved.toByteArray()[0]);
        assertEquals((byte) 0xd8, saved.toByteArray()[1]);
    }

    @Test
    public void aLongPressOnARentalsSlideOffersToSaveIt() throws Exception {
        // Only checks that Preview3 offers the Save_Images dialog under the tag "hi"; nothing is
        // saved here.
        long[] rental = shops.shop("تأجير الافراح", 3);
        long chairs = shops.item(rental[1], "كراسي", 2, 0, 200, 50, 10);
        backend.update("UPDATE types SET image = ? WHERE id = ?", backend.url() + "/imgs/chairs.jpg", chairs);
        Preview3 preview = Robolectric.buildActivity(Preview3.class, preview(rental, "3", 0)).setup().get();
        preview.findViewById(R.id.select_image_imview).findViewById(R.id.iv_auto_image_slider).performLongClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("hi") instanceof Save_Images);
    }
}
