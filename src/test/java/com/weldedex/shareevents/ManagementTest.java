/*
 * Robolectric tests that drive the shop-management screens reached from the main activity's list
 * tab: adding, refusing, listing, deleting and editing types, special date-range prices, stock
 * supply and write-off, and recording returns of rented items. Each test seeds rows through the
 * backend and the Shops helper, then opens a screen with open() and the button's id. It types into
 * fields and confirms dialogs, then checks both the screen's text and the rows the backend stored.
 * Static helpers wait for tabs and for dialog fragments by tag, read and close message boxes,
 * answer gallery requests with generated pictures, and drive date pickers and drop-downs. The
 * @Before hook signs a shop in and resets shared static state before every test.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.settle;
import static com.weldedex.shareevents.HomeTest.type;
import static com.weldedex.shareevents.HomeTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.List;
import com.weldedex.shareevents.ui.Show_pricing;
import com.weldedex.shareevents.ui.Type_delete;
import com.weldedex.shareevents.ui.Types_pricing_insert;
import com.weldedex.shareevents.ui.Types_pricing_serach;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ManagementTest extends WithBackend {
    /**
     * Helper that seeds shops and their types through the running backend; rebuilt for each test
     * in shop().
     */
    Shops shops;
    /**
     * Ids of the signed-in shop. Index 0 goes into reservation and services_providor_d rows as
     * services_providor_id; index 1 is the value the types table stores as services_providor_id.
     */
    long[] shop;

    /**
     * Runs before each test, so every screen opened afterwards finds a signed-in shop.
     */
    @Before
    public void shop() throws Exception {
        shops = new Shops(backend);
        shop = shops.shop("تأجير الافراح", 3);
        Shops.signIn(shop);
        // The preference must hold the single group id "2" before any screen reads it.
        prefs().edit().putStringSet("group_ids", Collections.singleton("2")).apply();
        // The field is static, so a value set by an earlier test in the same JVM would otherwise
        // carry into this one.
        Types_pricing_insert.where = 0;
    }

    /** The screen that a button of the management tab opens. */
    static Intent open(int button) {
        // setup() takes the activity through create, start and resume, so its views and bottom
        // navigation exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_list);
        // Selecting the tab only starts the navigation; clicking before the List fragment has its
        // view would find no button.
        waitFor(() -> tab(main) instanceof List && tab(main).getView() != null);
        main.findViewById(button).performClick();
        // Robolectric records the intent but does not launch the activity, so callers build the
        // target screen from this intent.
        return nextStarted(main);
    }

    /**
     * The navigation host's primary child fragment is the tab currently shown by the bottom
     * navigation.
     */
    static Fragment tab(AppCompatActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static DialogFragment dialog(AppCompatActivity activity, String tag) {
        // Dialog fragments are added after a commit, so the lookup is retried until a fragment
        // with this tag exists.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The success message, which the user then closes. */
    static String saved(AppCompatActivity activity) {
        // The success box uses the tag "break point", and its close button is okey, unlike the box
        // read by ill().
        View view = dialog(activity, "break point").getView();
        // The text is read before the click, because closing the box removes its view.
        String text = texts(view);
        view.findViewById(R.id.okey).performClick();
        // Idling runs the dismissal, so the next dialog() lookup does not find this box again.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** The message shown, which the user then closes. */
    static String ill(AppCompatActivity activity) {
        // Error and warning boxes carry the empty tag and close through OK.
        View view = dialog(activity, "").getView();
        String text = texts(view);
        view.findViewById(R.id.OK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** The phone's MediaStore decodes the picture picked (Robolectric's gives a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /** The gallery's answer when the user picks n pictures, with or without a file path for them. */
    static Intent pictures(int n, boolean path) throws Exception {
        // A 40 by 30 picture filled with one colour, written as PNG into memory with AWT and
        // ImageIO.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = image.getGraphics();
        paint.setColor(java.awt.Color.ORANGE);
        paint.fillRect(0, 0, 40, 30);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ClipData clip = null;
        for (int i = 1; i <= n; i++) {
            Uri uri = Uri.parse("content://gallery/" + i);
            ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // The supplier makes a new stream on each open, so the same picture can be read more
            // than once.
            gallery.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            // The cursor answers a path query: with a path, column 0 gives "picture.png"; without
            // one, getColumnIndex returns -1 for every column.
            gallery.setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() { return true; }
                public int getColumnIndex(String column) { return path ? 0 : -1; }
                public String getString(int column) { return column == 0 ? "picture.png" : super.getString(column); }
                // close() does nothing, so the shared cursor stays usable for a later query of the
                // same uri.
                public void close() { }
            });
            // The first uri creates the clip and later ones are appended, matching a multi-select
            // gallery result.
            if (clip == null)
                clip = ClipData.newRawUri("", uri);
            else
                clip.addItem(new ClipData.Item(uri));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        return picked;
    }

    /**
     * Must follow the click that asked for the gallery: it answers that pending request with
     * RESULT_OK and the generated pictures.
     */
    static void pick(Activity activity, int n, boolean path) throws Exception {
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, pictures(n, path));
    }

    @Test
    public void aNewTypeIsSavedWithThePicturesPickedInPreviewAndThePromptLeadsToSupply() throws Exception {
        // The controller is kept so the form's activity can be paused, stopped and restarted
        // around Preview as Android would do.
        ActivityController<Types> controller = Robolectric.buildActivity(Types.class, open(R.id.types)).setup();
        Types types = controller.get();
        View form = tab(types).getView();
        // The activity-type field fills in from a background load; typing before then would race
        // it.
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.activity_types_id)).getText().length() > 0);
        type(form, R.id.type_TypeName, "كراسي");
        type(form, R.id.type_price, "1500");
        type(form, R.id.type_retainer, "500");
        type(form, R.id.type_desc, "كراسي بلاستيك");
        ((SwitchCompat) form.findViewById(R.id.offer)).setChecked(true);
        form.findViewById(R.id.bt_select_image).performClick();
        // Preview covers the form, so the form goes through pause and stop while Preview runs.
        controller.pause().stop();
        Preview preview = Robolectric.buildActivity(Preview.class, nextStarted(types)).setup().get();
        // Preview shows the name, the price with grouping (1500 as 1,500), the retainer and the
        // description on separate lines.
        assertTrue(texts(preview.getWindow().getDecorView()).contains("كراسي\n1,500\n500\nكراسي بلاستيك\n"));
        preview.findViewById(R.id.bt_select_image).performClick();
        pick(preview, 2, true);
        // After two pictures are picked, the button reads a count of 3.
        assertEquals("اختيار صور (3)", ((Button) preview.findViewById(R.id.bt_select_image)).getText().toString());
        preview.findViewById(R.id.done).performClick();
        // Back on the form, the offer switch and the picture count must survive the stop and
        // restart.
        controller.restart().resume();
        assertTrue(((SwitchCompat) form.findViewById(R.id.offer)).isChecked());
        assertEquals("اختيار صور (3)", ((Button) form.findViewById(R.id.bt_select_image)).getText().toString());

        form.findViewById(R.id.save_type).performClick();
        // Saving asks for confirmation first; yes() answers it.
        yes();
        JsonObject type = backend.rows("SELECT * FROM types").get(0).getAsJsonObject();
        assertEquals("كراسي", type.get("name").getAsString());
        // For this shop's activity the price lands in reservation, whereas the later test with
        // activity 4 finds it in sell.
        assertEquals(1500, type.get("reservation").getAsDouble(), 0);
        assertEquals(500, type.get("retainer").getAsDouble(), 0);
        assertEquals("كراسي بلاستيك", type.get("descr").getAsString());
        assertEquals(1, type.get("offer").getAsInt());
        assertEquals(shop[1], type.get("services_providor_id").getAsLong());
        // The first picture is stored as a URL under the backend's imgs folder, and image3 holds
        // the literal "image".
        assertTrue(type.get("image2").getAsString().startsWith(backend.url() + "/imgs/"));
        assertEquals("image", type.get("image3").getAsString());
        assertTrue(saved(types).contains("تم اضافه صنف جديد بنجاح"));
        // The box tagged "0" offers a go button that starts Store_supply, so new stock can be
        // supplied next.
        dialog(types, "0").getView().findViewById(R.id.go).performClick();
        assertEquals(Store_supply.class.getName(), nextStarted(types).getComponent().getClassName());
    }

    @Test
    public void aNameTheShopHasOrARetainerAboveThePriceIsRefused() throws Exception {
        // A type with the same name belongs to another shop; the last step checks that it does not
        // block this shop. The fifth argument of item() is the price and the last is the quantity.
        shops.item(shops.shop("متجر اخر", 3)[1], "طاولات", 2, 0, 300, 50, 5);
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        View form = tab(types).getView();
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.activity_types_id)).getText().length() > 0);
        type(form, R.id.type_TypeName, "كراسي");
        type(form, R.id.type_price, "1000");
        type(form, R.id.type_retainer, "1500");
        // The retainer field is marked as soon as 1500 is typed over a price of 1000.
        assertEquals("لا  يمكن ان يكون العربون اكثر من السعر", ((EditText) form.findViewById(R.id.type_retainer)).getError().toString());
        form.findViewById(R.id.save_type).performClick();
        // Saving is refused with the fill-the-empty-fields box while the retainer exceeds the
        // price.
        assertTrue(ill(types).contains("يرجى تعبئه الحقول الفارغة"));
        type(form, R.id.type_retainer, "500");
        // A price lowered below the retainer is refused too.
        type(form, R.id.type_price, "300");
        form.findViewById(R.id.save_type).performClick();
        assertTrue(ill(types).contains("يرجى تعبئه الحقول الفارغة"));
        type(form, R.id.type_price, "1000");
        form.findViewById(R.id.save_type).performClick();
        yes();
        // The duplicate name is found only after the user confirms the save, and it is reported in
        // a toast.
        assertEquals("هذا الصنف موجود مسبقا ", ShadowToast.getTextOfLatestToast());
        // Another shop's name is free.
        type(form, R.id.type_TypeName, "طاولات");
        form.findViewById(R.id.save_type).performClick();
        yes();
        // Two types for this shop: the seeded chairs and the tables just saved.
        assertEquals(2, backend.rows("SELECT id FROM types WHERE services_providor_id = ?", shop[1]).size());
    }

    @Test
    public void aLineTypedInFullInsteadOfPickedTakesTheType() throws Exception {
        // Adds a second activity (4) to the shop. The returned id, not shop[1], is what the new
        // type must carry as services_providor_id.
        long flowers = backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id) VALUES (?, 4)", shop[0]);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        View form = tab(types).getView();
        AutoCompleteTextView line = form.findViewById(R.id.activity_types_id);
        // Two entries in the drop-down show that both activities have loaded.
        waitFor(() -> line.getAdapter() != null && line.getAdapter().getCount() == 2);
        // The text is set rather than picked, so the screen must match the typed line to its
        // entry.
        line.setText("بيع الورود");
        type(form, R.id.type_TypeName, "ورد جوري");
        type(form, R.id.type_price, "1500");
        type(form, R.id.type_retainer, "500");
        form.findViewById(R.id.save_type).performClick();
        yes();
        JsonObject type = backend.rows("SELECT * FROM types").get(0).getAsJsonObject();
        assertEquals(flowers, type.get("services_providor_id").getAsLong());
        // For this activity the price is stored in sell instead of reservation.
        assertEquals(1500, type.get("sell").getAsDouble(), 0);
    }

    /** The shop's types in the second tab of Types, once n are listed. */
    static RecyclerView myTypes(Types types, int n) {
        ((BottomNavigationView) types.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_type_delete);
        // Switching tabs is asynchronous, so the test waits until Type_delete shows and has its
        // view.
        waitFor(() -> tab(types) instanceof Type_delete && tab(types).getView() != null);
        return BrowseTest.list(tab(types).getView().findViewById(R.id.types_RecyclerView), n);
    }

    static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait for the list or scroll to the row first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myTypesAreListedAndFilteredAndOnlyOneWithoutBookingsIsDeleted() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        long tables = shops.item(shop[1], "طاولات", 2, 0, 300, 50, 10);
        // A booking of the tables makes that type undeletable.
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d) VALUES (?, 2, '2030-01-01 10:00:00')", tables);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        RecyclerView rows = myTypes(types, 2);
        // Each row shows the type's name, the shop's name and its activity's label.
        assertTrue(texts(rows).contains("كراسي\nتأجير الافراح\nتاجير\n"));
        type(tab(types).getView(), R.id.search, "طاو");
        // The search "طاو" narrows the list to the tables alone.
        BrowseTest.list(rows, 1);
        row(rows, 0).findViewById(R.id.delete_activity).performClick();
        yes();
        // The booked type is refused with a toast and stays listed.
        assertEquals("لا يمكن حذف هذا الصنف لوجود حجوزات او توريد مرتبطه به ", ShadowToast.getTextOfLatestToast());
        type(tab(types).getView(), R.id.search, "");
        // Clearing the search brings back both rows, with the chairs first.
        BrowseTest.list(rows, 2);
        row(rows, 0).findViewById(R.id.delete_activity).performClick();
        yes();
        assertTrue(texts(BrowseTest.list(rows, 1)).contains("طاولات"));
        // The delete marks the row with del = 1 rather than removing it from the table.
        assertEquals(1, backend.rows("SELECT del FROM types WHERE id = ?", chairs).get(0).getAsJsonObject().get("del").getAsInt());
    }

    /** Lets the screen's request threads end, then runs what they posted. */
    static void ended(Class<?> screen) throws InterruptedException {
        // Matches threads whose class is nested inside the screen class (the class name followed
        // by $), joins each until it ends, then runs what they posted to the main looper.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getName().startsWith(screen.getName() + "$"))
                thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeleteFinishingAfterTheScreenIsRotatedIsDroppedAndOneThatFailsSaysSo() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        shops.item(shop[1], "طاولات", 2, 0, 300, 50, 10);
        ActivityController<Types> controller = Robolectric.buildActivity(Types.class, open(R.id.types)).setup();
        // The delete is confirmed directly through the dialog's positive button, and the screen is
        // recreated while the request is still running.
        row(myTypes(controller.get(), 2), 0).findViewById(R.id.delete_activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        controller.recreate();
        // After the thread of the old screen's request ends, its result must not touch the new
        // screen.
        ended(Type_delete.class);
        // The server still applied the delete, even though the old screen's result was dropped.
        assertEquals(1, backend.rows("SELECT del FROM types WHERE id = ?", chairs).get(0).getAsJsonObject().get("del").getAsInt());
        RecyclerView rows = myTypes(controller.get(), 1);
        // With the backend stopped, the next delete fails and the screen must show the error
        // toast.
        backend.stop();
        row(rows, 0).findViewById(R.id.delete_activity).performClick();
        yes();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // The field is reassigned to a new running backend for the rest of the run.
        backend = Backend.start();
    }

    // Pictures with real pixels, so that Edit_type finds their colour.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = Gallery.class)
    @Test
    public void anEditChangesPricesDescriptionAndPicturesAndTheListShowsIt() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        // The edit button opens the edit form in the box tagged "break point", prefilled with the
        // type's values.
        row(myTypes(types, 1), 0).findViewById(R.id.edit_activity).performClick();
        View form = dialog(types, "break point").getView();
        assertEquals("200", ((EditText) form.findViewById(R.id.Edit_price)).getText().toString());
        type(form, R.id.Edit_type_TypeName, "كراسي ملكية");
        type(form, R.id.Edit_price, "250");
        type(form, R.id.edit_retainer, "70");
        type(form, R.id.edit_desc, "كراسي خشب");
        form.findViewById(R.id.edit_type_photo_bt).performClick();
        // The gallery request goes through the host activity, so its result is delivered to types.
        pick(types, 2, true);
        // The pictures are read in the background, so the test waits for the button's count.
        waitFor(() -> ((Button) form.findViewById(R.id.edit_type_photo_bt)).getText().toString().equals("اختيار صور (3)"));
        form.findViewById(R.id.edit_type_bt).performClick();
        yes();
        JsonObject type = backend.rows("SELECT * FROM types WHERE id = ?", chairs).get(0).getAsJsonObject();
        assertEquals(250, type.get("reservation").getAsDouble(), 0);
        assertEquals(70, type.get("retainer").getAsDouble(), 0);
        assertEquals("كراسي خشب", type.get("descr").getAsString());
        // As with a new type, the first picture becomes a URL under imgs and image3 holds "image".
        assertTrue(type.get("image2").getAsString().startsWith(backend.url() + "/imgs/"));
        assertEquals("image", type.get("image3").getAsString());
        ((BottomNavigationView) types.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_type_insert);
        assertTrue(texts(myTypes(types, 1)).contains("كراسي ملكية"));
    }

    @Test
    public void anEditOfAFilteredRowReplacesThatTypeInTheShopsTypes() throws Exception {
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        shops.item(shop[1], "طاولات", 2, 0, 300, 50, 10);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        RecyclerView rows = myTypes(types, 2);
        type(tab(types).getView(), R.id.search, "طاو");
        // The only row left by the filter is the tables, which is second in the unfiltered list.
        row(BrowseTest.list(rows, 1), 0).findViewById(R.id.edit_activity).performClick();
        View form = dialog(types, "break point").getView();
        type(form, R.id.Edit_type_TypeName, "طاولات خشب");
        form.findViewById(R.id.edit_type_bt).performClick();
        yes();
        // The basket names its rows from these types.
        assertEquals("[كراسي, طاولات خشب]", MainActivity.types_in_this_service.stream().map(Types_table::getName).collect(Collectors.toList()).toString());
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = Gallery.class)
    @Test
    public void picturesPickedAgainAreAddedOnlyOnce() throws Exception {
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Types types = Robolectric.buildActivity(Types.class, open(R.id.types)).setup().get();
        row(myTypes(types, 1), 0).findViewById(R.id.edit_activity).performClick();
        View form = dialog(types, "break point").getView();
        Button pictures = form.findViewById(R.id.edit_type_photo_bt);
        pictures.performClick();
        // Two pictures with paths bring the count to 3.
        pick(types, 2, true);
        waitFor(() -> pictures.getText().toString().equals("اختيار صور (3)"));
        pictures.performClick();
        // This gallery gives no file path for its picture.
        pick(types, 1, false);
        waitFor(() -> pictures.getText().toString().equals("اختيار صور (2)"));
        // The pictures are read in the background: any late one arrives in this time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("اختيار صور (2)", pictures.getText().toString());
    }

    /** Picks the day in the date field's picker. */
    static void date(EditText field, Calendar day) {
        // The click opens a DatePickerDialog, which the shadow then hands back as the latest
        // dialog.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePicker both count months from 0, so the fields pass through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, which writes the day into the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item of the drop-down that the text leaves first, as a tap on it. */
    static void choose(AutoCompleteTextView field, String text) {
        // Setting the text starts filtering; idling lets the filter results reach the adapter.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        field.showDropDown();
        // Leaves the popup 100 ms to show its filtered items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // onCommitCompletion picks the item at the completion's position, 0 here, as a tap on the
        // first filtered item would.
        field.onCommitCompletion(new CompletionInfo(0, 0, null));
    }

    @Test
    public void aSpecialPriceForADateRangeIsSavedAndListed() throws Exception {
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        long tables = shops.item(shop[1], "طاولات", 2, 0, 300, 100, 10);
        Pricing pricing = Robolectric.buildActivity(Pricing.class, open(R.id.price)).setup().get();
        View form = tab(pricing).getView();
        AutoCompleteTextView type = form.findViewById(R.id.pricing_Type);
        // Choosing fails without an adapter, and the adapter is set only once the shop's types
        // have loaded.
        waitFor(() -> type.getAdapter() != null);
        choose(type, "طاولات");
        // Picking a type shows its current price, 300 for the tables.
        assertEquals("300", ((TextView) form.findViewById(R.id.type_price)).getText().toString());
        type(form, R.id.type_price_new, "350");
        type(form, R.id.type_retainer_new, "120");
        Calendar from = BookingTest.day(3), to = BookingTest.day(5);
        date(form.findViewById(R.id.price_from), from);
        // A return day before the delivery day is refused with a message box.
        date(form.findViewById(R.id.price_to), BookingTest.day(2));
        assertTrue(ill(pricing).contains("يجب ان يكون تاريخ الارجاع بعد تاريخ التسليم"));
        // The refused date is cleared from the field.
        assertEquals("", ((EditText) form.findViewById(R.id.price_to)).getText().toString());
        date(form.findViewById(R.id.price_to), to);
        // A price lowered below the retainer is refused.
        type(form, R.id.type_price_new, "100");
        form.findViewById(R.id.pricing_save_bt).performClick();
        assertTrue(ill(pricing).contains("يرجى تعبئه الحقول الفارغة"));
        type(form, R.id.type_price_new, "350");
        // The save runs inside PaymentsTest.inTheAfternoon, and the stored edit_date hour is then
        // at least 15.
        PaymentsTest.inTheAfternoon(() -> {
            form.findViewById(R.id.pricing_save_bt).performClick();
            settle();
        });
        JsonObject price = backend.rows("SELECT * FROM types_pricing").get(0).getAsJsonObject();
        assertTrue(PaymentsTest.hour(price, "edit_date") >= 15);
        assertEquals(tables, price.get("type_id").getAsLong());
        assertEquals(350, price.get("reservation").getAsDouble(), 0);
        assertEquals(120, price.get("retainer").getAsDouble(), 0);
        // After the save, the chairs are chosen in the form before switching to the search tab.
        choose(type, "كراسي");

        ((BottomNavigationView) pricing.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_pricing_search);
        waitFor(() -> tab(pricing) instanceof Types_pricing_serach && tab(pricing).getView() != null);
        // The search tab lists two rows; the details of row 1 are opened through its
        // delete_activity button.
        RecyclerView rows = BrowseTest.list(tab(pricing).getView().findViewById(R.id.types_RecyclerView), 2);
        row(rows, 1).findViewById(R.id.delete_activity).performClick();
        // The saved box has the same tag as Show_pricing.
        waitFor(() -> pricing.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown instanceof Show_pricing
                && texts(shown.getView()).contains("طاولات\n" + BookingTest.date(from) + "\n"
                + BookingTest.date(to) + "\n350\n120")));
    }

    @Test
    public void aTypesSpecialPricesStayListedThroughARotation() throws Exception {
        long tables = shops.item(shop[1], "طاولات", 2, 0, 300, 100, 10);
        Calendar from = BookingTest.day(3), to = BookingTest.day(5);
        // Seeds one special price of 350 with retainer 120 for the tables over the days 3 to 5.
        backend.update("INSERT INTO types_pricing (type_id, from_date, to_date, reservation, retainer) VALUES (?, ?, ?, 350, 120)",
                tables, BookingTest.date(from), BookingTest.date(to));
        ActivityController<Pricing> screen = Robolectric.buildActivity(Pricing.class, open(R.id.price)).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_pricing_search);
        waitFor(() -> tab(screen.get()) instanceof Types_pricing_serach && tab(screen.get()).getView() != null);
        RecyclerView rows = BrowseTest.list(tab(screen.get()).getView().findViewById(R.id.types_RecyclerView), 1);
        row(rows, 0).findViewById(R.id.delete_activity).performClick();
        String prices = "طاولات\n" + BookingTest.date(from) + "\n" + BookingTest.date(to) + "\n350\n120";
        // The details box must show the type, both days, the price and the retainer.
        waitFor(() -> texts(dialog(screen.get(), "break point").getView()).contains(prices));
        screen.recreate();
        // After recreate, the box is restored and must still show the same prices.
        waitFor(() -> texts(dialog(screen.get(), "break point").getView()).contains(prices));
    }

    /** Types the special price 350, its retainer 120 and the days 3 to 5 into the pricing form. */
    static void fillPrice(View form) {
        type(form, R.id.type_price_new, "350");
        type(form, R.id.type_retainer_new, "120");
        date(form.findViewById(R.id.price_from), BookingTest.day(3));
        date(form.findViewById(R.id.price_to), BookingTest.day(5));
    }

    @Test
    public void aTypeRetypedInFullAfterAnotherWasPickedIsTheOnePriced() throws Exception {
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        long roses = shops.item(shop[1], "ورد", 2, 1, 300, 100, 10);
        Pricing pricing = Robolectric.buildActivity(Pricing.class, open(R.id.price)).setup().get();
        View form = tab(pricing).getView();
        AutoCompleteTextView type = form.findViewById(R.id.pricing_Type);
        waitFor(() -> type.getAdapter() != null);
        // A type is picked first, then the line is replaced by another type's full name without a
        // pick.
        choose(type, "كراسي");
        type.setText("ورد");
        fillPrice(form);
        form.findViewById(R.id.pricing_save_bt).performClick();
        settle();
        JsonObject price = backend.rows("SELECT * FROM types_pricing").get(0).getAsJsonObject();
        // The price goes to the type named by the text, not to the one picked before.
        assertEquals(roses, price.get("type_id").getAsLong());
        // For this type the special price is stored in sell.
        assertEquals(350, price.get("sell").getAsDouble(), 0);
    }

    @Test
    public void aSpecialPriceThatFailsToSaveIsNotShownAsSavedAndStaysInTheForm() throws Exception {
        shops.item(shop[1], "طاولات", 2, 0, 300, 100, 10);
        Pricing pricing = Robolectric.buildActivity(Pricing.class, open(R.id.price)).setup().get();
        View form = tab(pricing).getView();
        AutoCompleteTextView type = form.findViewById(R.id.pricing_Type);
        waitFor(() -> type.getAdapter() != null);
        choose(type, "طاولات");
        fillPrice(form);
        // With the backend stopped, the save request fails.
        backend.stop();
        form.findViewById(R.id.pricing_save_bt).performClick();
        settle();
        // A failed save must not show the success box.
        assertNull(pricing.getSupportFragmentManager().findFragmentByTag("break point"));
        // The typed price stays in the form, so the user can save again.
        assertEquals("350", ((EditText) form.findViewById(R.id.type_price_new)).getText().toString());
        backend = Backend.start();
    }

    @Test
    public void stockIsSuppliedAndWrittenOffNoMoreThanIsHeldAndTheSearchShowsTheSupplies() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        // Store_supply finds its fields on the activity itself, not in a tab fragment.
        Store_supply store = Robolectric.buildActivity(Store_supply.class, open(R.id.store)).setup().get();
        AutoCompleteTextView type = store.findViewById(R.id.types);
        waitFor(() -> type.getAdapter() != null);
        // The type is chosen again before each action on this screen.
        choose(type, "كراسي");
        type(store.getWindow().getDecorView(), R.id.qunti, "5");
        store.findViewById(R.id.supply).performClick();
        yes();
        assertTrue(saved(store).contains("تم توريد بنجاح"));
        choose(type, "كراسي");
        // After the supply, 15 are held (10 seeded plus 5), so a write-off of 16 is refused.
        type(store.getWindow().getDecorView(), R.id.qunti, "16");
        store.findViewById(R.id.ruin).performClick();
        assertTrue(ill(store).contains("لا يمكن ان  يكون التالف اكثر من الكميه الموجوده"));
        type(store.getWindow().getDecorView(), R.id.qunti, "3");
        store.findViewById(R.id.ruin).performClick();
        yes();
        // Worked stock: 10 + 5 supplied − 3 written off = 12.
        assertEquals(12, backend.rows("SELECT quantity FROM types WHERE id = ?", chairs).get(0).getAsJsonObject().get("quantity").getAsInt());
        choose(type, "كراسي");
        store.findViewById(R.id.search).performClick();
        settle();
        // The supply only, not the write-off.
        assertTrue(texts(dialog(store, "break point").getView()).matches("كراسي\n[0-9-]+ [0-9:]+\n5\n"));
    }

    @Test
    public void aNameTypedByHandIsSuppliedAndARefusedWriteOffIsNotSentAgain() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Store_supply store = Robolectric.buildActivity(Store_supply.class, open(R.id.store)).setup().get();
        AutoCompleteTextView type = store.findViewById(R.id.types);
        waitFor(() -> type.getAdapter() != null);
        // Meanwhile most of the stock is written off from another phone: the server refuses 3.
        backend.update("UPDATE types SET quantity = 2 WHERE id = ?", chairs);
        // The name is typed by hand rather than picked from the drop-down.
        type.setText("كراسي");
        type(store.getWindow().getDecorView(), R.id.qunti, "3");
        store.findViewById(R.id.ruin).performClick();
        // The server refuses the write-off of 3 against the 2 still held.
        yes();
        type(store.getWindow().getDecorView(), R.id.qunti, "5");
        store.findViewById(R.id.supply).performClick();
        yes();
        assertTrue(saved(store).contains("تم توريد بنجاح"));
        // 2 held + 5 supplied = 7; the refused write-off changed nothing.
        assertEquals(7, backend.rows("SELECT quantity FROM types WHERE id = ?", chairs).get(0).getAsJsonObject().get("quantity").getAsInt());
        // return_d holds one row, the supply of 5, so the refused write-off was not sent again
        // along with the supply.
        assertEquals("[{\"quantity\":5}]", backend.rows("SELECT quantity FROM return_d").toString());
    }

    /** A walk-in client's reservation of the shop with a line of quantity of the type; gives the line. */
    long rental(String client, long type, int quantity) throws Exception {
        // The reservation row takes shop[0] and the client's name; the line added under it is the
        // one the return screens list.
        long reservation = backend.update("INSERT INTO reservation (services_providor_id, clint_name) VALUES (?, ?)", shop[0], client);
        return backend.update("INSERT INTO reservation_d (reservation_id, type_id, quantity, time_d) VALUES (?, ?, ?, '2026-12-01 10:00:00')",
                reservation, type, quantity);
    }

    /** Types the name in the search box and taps its search icon. */
    static void search(Retruns retruns, String name) {
        // Only sets the text; the search itself is started by the touch below.
        EditText search = retruns.findViewById(R.id.search);
        search.setText(name);
        // An ACTION_UP at the field's right edge stands for a tap on its search icon; obtain's
        // arguments are down time, event time, action, x, y and meta state.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getRight(), 1, 0));
    }

    /** Searches the client's name and picks the first reservation found; gives its items listed. */
    static RecyclerView find(Retruns retruns, String name, int items) {
        search(retruns, name);
        // The results box has its own tag and lists the matching reservations in its
        // types_to_return list.
        View found = dialog(retruns, "what are you looking at you bitch").getView();
        RecyclerView rows = BrowseTest.list(found.findViewById(R.id.types_to_return), 1);
        assertTrue(texts(rows).contains(name));
        // Picking a reservation loads its lines into the screen's own types_to_return list, which
        // is returned once it holds the given number of rows.
        row(rows, 0).findViewById(R.id.display_select).performClick();
        return BrowseTest.list(retruns.findViewById(R.id.types_to_return), items);
    }

    @Test
    public void aRentalIsFoundByTheClientsNameAndItsReturnsAreRecordedNoMoreThanRemainsOut() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        long line = rental("سالم علي", chairs, 6);
        Retruns retruns = Robolectric.buildActivity(Retruns.class, open(R.id.retruns)).setup().get();
        RecyclerView items = find(retruns, "سالم علي", 1);
        assertEquals("سالم علي", ((EditText) retruns.findViewById(R.id.return_name)).getText().toString());
        EditText quantity = row(items, 0).findViewById(R.id.qunty);
        // The quantity starts at everything still out, all 6 chairs here.
        assertEquals("6", quantity.getText().toString());
        quantity.setText("4");
        PaymentsTest.inTheAfternoon(() -> retruns.findViewById(R.id.return_button).performClick());
        settle();
        assertTrue(saved(retruns).contains("تم ارجاع الاصناف بنجاح"));
        // The returning row's date hour is at least 15, as with the special price.
        assertTrue(PaymentsTest.hour(backend.rows("SELECT * FROM returning").get(0).getAsJsonObject(), "date") >= 15);
        JsonObject back = backend.rows("SELECT * FROM return_d").get(0).getAsJsonObject();
        // res_id holds the reservation_d line id given by rental().
        assertEquals(line, back.get("res_id").getAsLong());
        assertEquals(4, back.get("quantity").getAsInt());

        // A search on part of the name still finds the reservation; 6 − 4 = 2 chairs remain out.
        quantity = row(find(retruns, "سالم", 1), 0).findViewById(R.id.qunty);
        assertEquals("2", quantity.getText().toString());
        quantity.setText("3");
        // Typing 3 against the 2 remaining marks the field at once.
        assertEquals("الكميه المرجعه اكبر من الكميه المستاجره ", quantity.getError().toString());
        retruns.findViewById(R.id.return_button).performClick();
        settle();
        // The over-large return is not saved; only the first return_d row exists.
        assertEquals(1, backend.rows("SELECT * FROM return_d").size());
    }

    @Test
    public void theReservationsFoundAndTheSavedBoxStayThroughARotation() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        rental("سالم علي", chairs, 6);
        ActivityController<Retruns> screen = Robolectric.buildActivity(Retruns.class, open(R.id.retruns)).setup();
        search(screen.get(), "سالم علي");
        // The results box must be showing before the recreate so the test can check that it is
        // restored.
        dialog(screen.get(), "what are you looking at you bitch");
        screen.recreate();
        RecyclerView found = BrowseTest.list(dialog(screen.get(), "what are you looking at you bitch").getView().findViewById(R.id.types_to_return), 1);
        assertTrue(texts(found).contains("سالم علي"));
        row(found, 0).findViewById(R.id.display_select).performClick();
        RecyclerView items = BrowseTest.list(screen.get().findViewById(R.id.types_to_return), 1);
        ((EditText) row(items, 0).findViewById(R.id.qunty)).setText("4");
        screen.get().findViewById(R.id.return_button).performClick();
        settle();
        // Waits for the success box so it is showing when the screen is recreated.
        dialog(screen.get(), "break point");
        screen.recreate();
        // The restored success box still carries its message and closes normally.
        assertTrue(saved(screen.get()).contains("تم ارجاع الاصناف بنجاح"));
    }

    @Test
    public void aLongRentalReturnsWhatEachRowShowsAfterScrolling() throws Exception {
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        // Twelve lines of 3 chairs each, all under the same reservation as the first.
        long[] lines = new long[12];
        lines[0] = rental("سالم علي", chairs, 3);
        for (int i = 1; i < lines.length; i++)
            lines[i] = backend.update("INSERT INTO reservation_d (reservation_id, type_id, quantity, time_d) "
                    + "SELECT reservation_id, type_id, 3, time_d FROM reservation_d WHERE id = ?", lines[0]);
        // One chair of the first line has come back already: two are still out.
        backend.update("INSERT INTO return_d (type_id, quantity, res_id, sply_or_not) VALUES (?, 1, ?, 2)", chairs, lines[0]);
        Retruns retruns = Robolectric.buildActivity(Retruns.class, open(R.id.retruns)).setup().get();
        RecyclerView items = find(retruns, "سالم علي", 12);
        // A height of 300 binds only a few rows, so scrolling reuses their views for later rows.
        items.layout(0, 0, 1000, 300);
        items.scrollBy(0, 5000);
        // Row 11 is bound only after scrolling to the end.
        EditText last = row(items, 11).findViewById(R.id.qunty);
        assertEquals("3", last.getText().toString());
        last.setText("1");
        items.scrollBy(0, -5000);
        // Back at the top, the first row must still show its own 2, not the 1 typed into a reused
        // view.
        assertEquals("2", ((EditText) row(items, 0).findViewById(R.id.qunty)).getText().toString());
        retruns.findViewById(R.id.return_button).performClick();
        settle();
        assertTrue(saved(retruns).contains("تم ارجاع الاصناف بنجاح"));
        for (int i = 0; i < lines.length; i++)
            assertEquals(i == 0 ? 2 : i == 11 ? 1 : 3, backend.rows("SELECT quantity FROM return_d WHERE res_id = ? AND return_id IS NOT NULL",
                    lines[i]).get(0).getAsJsonObject().get("quantity").getAsInt());
    }
}
