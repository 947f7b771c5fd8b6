/*
 * Robolectric tests of the Negotiate_rent screen, reached through the nego button of a preview.
 * The requester signs in, a preview is opened with BookingTest's helpers and dates and a quantity
 * are chosen; the test then types a price, retainer or commission and sends. Unlike the basket
 * path in BookingTest, an agreed negotiation is expected to be saved with sent = 1 and to create a
 * notification. Fields left empty keep the provider's values, and a retainer above the price is
 * refused with a field error and no terms dialog.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.agree;
import static com.weldedex.shareevents.BookingTest.date;
import static com.weldedex.shareevents.BookingTest.day;
import static com.weldedex.shareevents.BookingTest.pick;
import static com.weldedex.shareevents.BookingTest.preview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.weldedex.shareevents.ui.main.Types_info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NegotiateTest extends WithBackend {
    Shops shops;
    long[] requester;

    @Before
    public void requester() throws Exception {
        // Only the requester is shared between tests; each test creates its own provider shop.
        shops = new Shops(backend);
        requester = shops.shop("متجري", 4);
        Shops.signIn(requester);
        Types_info.request_type_info = 0;
    }

    /**
     * Clicks nego on the given preview and checks that the started intent targets Negotiate_rent.
     * It then builds that activity from the same intent, so it receives whatever extras the
     * preview added.
     */
    Negotiate_rent negotiate(android.app.Activity preview) {
        preview.findViewById(R.id.nego).performClick();
        Intent next = nextStarted(preview);
        assertEquals(Negotiate_rent.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Negotiate_rent.class, next).setup().get();
    }

    @Test
    public void fromPreview3MyPriceCommissionAndRetainerUpToThePriceAreSentWithTheNegotiationFlag() throws Exception {
        long[] shop = shops.shop("تأجير الافراح", 3);
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Calendar from = day(10), to = day(12);
        Preview3 preview = Robolectric.buildActivity(Preview3.class, preview(shop, "3", 0)).setup().get();
        pick(preview.findViewById(R.id.deliver_date), from);
        pick(preview.findViewById(R.id.return_date), to);
        ((EditText) preview.findViewById(R.id.quntity)).setText("2");
        Negotiate_rent negotiate = negotiate(preview);
        // The provider's price is shown for the chosen quantity: 2 × 200 = 400.
        assertEquals("400", ((android.widget.TextView) negotiate.findViewById(R.id.type_price_boss)).getText().toString());

        EditText price = negotiate.findViewById(R.id.type_price), retainer = negotiate.findViewById(R.id.type_retainer);
        price.setText("350");
        retainer.setText("400");
        // A retainer of 400 is above the typed price of 350, so the retainer field gets an error
        // and sending opens no terms dialog.
        assertEquals("لا يمكن ان يكون العربون اكثر من السعر", retainer.getError().toString());
        negotiate.findViewById(R.id.send_to_basket).performClick();
        assertNull(negotiate.getSupportFragmentManager().findFragmentByTag("hi"));
        // With a retainer of 90 and a commission of 20, the typed values are sent as they are.
        retainer.setText("90");
        ((EditText) negotiate.findViewById(R.id.commision)).setText("20");
        negotiate.findViewById(R.id.send_to_basket).performClick();
        assertEquals("show", agree(negotiate, "الدفع قبل التسليم").getStringExtra("from"));

        JsonObject request = backend.rows("SELECT * FROM temporary_d").get(0).getAsJsonObject();
        assertEquals(chairs, request.get("type_id").getAsLong());
        assertEquals(2, request.get("quantity").getAsInt());
        assertEquals(350, request.get("price").getAsDouble(), 0);
        assertEquals(90, request.get("retainer").getAsDouble(), 0);
        assertEquals(20, request.get("commission").getAsDouble(), 0);
        assertEquals(date(from), request.get("time_d").getAsString().substring(0, 10));
        assertEquals(date(to), request.get("canceled_date").getAsString().substring(0, 10));
        // A negotiated request is saved already sent. Its type-1 notification goes to shop[2],
        // carries requester[2] as user_id2, and has t_id set to the request's id.
        assertEquals(1, request.get("sent").getAsInt());
        JsonObject notification = backend.rows("SELECT * FROM notifecations").get(0).getAsJsonObject();
        assertEquals(1, notification.get("notif_typ").getAsInt());
        assertEquals(shop[2], notification.get("user_id").getAsLong());
        assertEquals(requester[2], notification.get("user_id2").getAsLong());
        assertEquals(request.get("id"), notification.get("t_id"));
    }

    @Test
    public void onlyMyCommissionTypedIsSentWithTheProvidersPriceAndRetainer() throws Exception {
        long[] shop = shops.shop("تأجير الافراح", 3);
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        Preview3 preview = Robolectric.buildActivity(Preview3.class, preview(shop, "3", 0)).setup().get();
        // Only the delivery day is picked here, and only the commission is typed on the
        // negotiation screen.
        pick(preview.findViewById(R.id.deliver_date), day(10));
        ((EditText) preview.findViewById(R.id.quntity)).setText("2");
        Negotiate_rent negotiate = negotiate(preview);
        ((EditText) negotiate.findViewById(R.id.commision)).setText("20");
        negotiate.findViewById(R.id.send_to_basket).performClick();
        agree(negotiate, "الدفع قبل التسليم");

        JsonObject request = backend.rows("SELECT * FROM temporary_d").get(0).getAsJsonObject();
        assertEquals(2, request.get("quantity").getAsInt());
        // Price 400 and retainer 100 are the provider's amounts for quantity 2, because only the
        // commission was typed.
        assertEquals(400, request.get("price").getAsDouble(), 0);
        assertEquals(100, request.get("retainer").getAsDouble(), 0);
        assertEquals(20, request.get("commission").getAsDouble(), 0);
    }

    @Test
    public void fromPreview2AHallGetsMyPriceForItsOneDayWithTheProvidersCommissionAndRetainer() throws Exception {
        long[] shop = shops.shop("قاعة النور", 1);
        long hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        Calendar day = day(20);
        Preview2 preview = Robolectric.buildActivity(Preview2.class, preview(shop, "1", 0)).setup().get();
        pick(preview.findViewById(R.id.deliver_date), day);
        Negotiate_rent negotiate = negotiate(preview);
        EditText price = negotiate.findViewById(R.id.type_price);
        // A price of 8000 is below the provider's retainer of 10000, so the error appears on the
        // retainer field even though it was never touched, and sending is blocked.
        price.setText("8000");
        assertEquals("لا يمكن ان يكون العربون اكثر من السعر", ((EditText) negotiate.findViewById(R.id.type_retainer)).getError().toString());
        negotiate.findViewById(R.id.send_to_basket).performClick();
        assertNull(negotiate.getSupportFragmentManager().findFragmentByTag("hi"));
        // 45000 is above the retainer, so the request goes through with the provider's retainer of
        // 10000 and commission of 100.
        price.setText("45000");
        negotiate.findViewById(R.id.send_to_basket).performClick();
        agree(negotiate, "الدفع قبل التسليم");

        JsonObject request = backend.rows("SELECT * FROM temporary_d").get(0).getAsJsonObject();
        assertEquals(hall, request.get("type_id").getAsLong());
        assertEquals(1, request.get("quantity").getAsInt());
        assertEquals(45000, request.get("price").getAsDouble(), 0);
        assertEquals(10000, request.get("retainer").getAsDouble(), 0);
        assertEquals(100, request.get("commission").getAsDouble(), 0);
        assertEquals(date(day), request.get("time_d").getAsString().substring(0, 10));
        // A hall is booked for one day, so time_d and canceled_date hold the same value.
        assertEquals(request.get("time_d"), request.get("canceled_date"));
        assertEquals(1, request.get("sent").getAsInt());
    }
}
