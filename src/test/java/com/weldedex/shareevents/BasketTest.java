/*
 * Robolectric tests of the basket tab of Clinet_Rerevation, run against the test backend. Each
 * test inserts pending requests straight into temporary_d, opens the basket tab, and checks what
 * sending, refusing and deleting do to the list, to the sent and del flags and to the
 * notifecations table. The @Before method signs in a requester shop and creates a rental shop with
 * two items, and request() ties every inserted row to both shops. basket() must run before
 * fragment() or tick(), because basket() is what assigns page.
 */
package com.weldedex.shareevents;

import static com.weldedex.shareevents.BookingTest.date;
import static com.weldedex.shareevents.BookingTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.ui.main.Basket_info;
import com.weldedex.shareevents.ui.main.Types_info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketTest extends WithBackend {
    Shops shops;
    long[] requester, shop;
    long chairs, tables;

    /**
     * The requester is created and signed in before the rental shop, so every request in these
     * tests goes from the signed-in shop to the rental one.
     */
    @Before
    public void basket() throws Exception {
        shops = new Shops(backend);
        requester = shops.shop("متجري", 4);
        Shops.signIn(requester);
        shop = shops.shop("تأجير الافراح", 3);
        chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 10);
        tables = shops.item(shop[1], "طاولات", 2, 0, 300, 50, 10);
        // Types_info.request_type_info is static and so survives from one test to the next; it is
        // reset to 0 in every test's setup.
        Types_info.request_type_info = 0;
    }

    /** A request of the signed-in provider waiting in its basket. */
    long request(long type, int quantity, String day) throws Exception {
        // The price is quantity times 200, so 3 chairs give 600, the figure the first test expects
        // in the row text. time_d and canceled_date both get the given day at 10:00, and group_id
        // and aprov2 are fixed to 2 and 1. The value returned by backend.update is used as the row
        // id in sent() and in the del queries.
        return backend.update("INSERT INTO temporary_d (type_id, quantity, sp_id, price, time_d, canceled_date, sp_id2, user_id2, "
                + "group_id, aprov2) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 2, 1)", type, quantity, shop[1], quantity * 200,
                day + " 10:00:00", day + " 10:00:00", requester[0], requester[2]);
    }

    /**
     * Assigned by basket(); fragment() dereferences it, so fragment() cannot be called before
     * basket().
     */
    Clinet_Rerevation page;

    /**
     * Opens the client screen for the rental shop with activity "3" and switches the bottom
     * navigation to the basket tab. It then returns the basket list as BrowseTest.list gives it
     * for the expected row count.
     */
    RecyclerView basket(int size) {
        page = Robolectric.buildActivity(Clinet_Rerevation.class, BrowseTest.page(shop, "3")).setup().get();
        ((BottomNavigationView) page.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_basket_info);
        // The tab switch replaces the fragment asynchronously, so the test waits until it is both
        // a Basket_info and has a view before looking up the list inside it.
        waitFor(() -> fragment() instanceof Basket_info && fragment().getView() != null);
        return BrowseTest.list(fragment().getView().findViewById(R.id.basket_list), size);
    }

    /**
     * Goes through the nav host to its primary navigation child, which is the fragment of the tab
     * now shown. It is read afresh on every call rather than kept, so it always follows the
     * current tab fragment.
     */
    Fragment fragment() {
        Fragment host = page.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so the position
     * must already be laid out by basket() or BrowseTest.list.
     */
    void tick(RecyclerView rows, int position) {
        ((CheckBox) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.send_or_not_bk)).setChecked(true);
    }

    /**
     * Reads the sent flag of one temporary_d row by id; get(0) expects that the id exists.
     */
    int sent(long request) throws Exception {
        return backend.rows("SELECT sent FROM temporary_d WHERE id = ?", request).get(0).getAsJsonObject().get("sent").getAsInt();
    }

    @Test
    public void sendingTheTickedRequestsGivesTheProviderItsNotification() throws Exception {
        // The two requests are on days 5 and 6, and only the first one is ticked before sending.
        String fifth = date(day(5));
        long first = request(chairs, 3, fifth);
        long second = request(tables, 2, date(day(6)));
        RecyclerView rows = basket(2);
        // The row text joins the item name, the rental shop's name with two spaces and the day,
        // and the price 3 × 200 = 600, each on its own line.
        assertTrue(texts(rows).contains("كراسي\nتأجير الافراح  " + fifth + "\n600"));
        tick(rows, 0);
        fragment().getView().findViewById(R.id.send_basket).performClick();
        // Sending starts a screen whose intent carries from=basket.
        Intent saved = nextStarted(page);
        assertEquals("basket", saved.getStringExtra("from"));
        // Only the ticked row gets sent = 1; the unticked one stays at 0.
        assertEquals(1, sent(first));
        assertEquals(0, sent(second));
        // A single type-1 notification is created for shop[2] with t_id set to the sent request,
        // and the second query shows no other notification exists.
        assertEquals(1, backend.rows("SELECT id FROM notifecations WHERE notif_typ = 1 AND user_id = ? AND t_id = ?",
                shop[2], first).size());
        assertEquals(1, backend.rows("SELECT id FROM notifecations").size());
        // Once a row is sent it leaves the list, so only the unsent tables row is left.
        BrowseTest.list(rows, 1);
        assertTrue(texts(rows).contains("طاولات"));
    }

    @Test
    public void yesToTheRefusalDeletesTheRefusedRows() throws Exception {
        // All three rows are ticked: one dated yesterday, one asking for 8 tables, and one valid
        // chair request.
        long passed = request(chairs, 1, date(day(-1)));
        String seventh = date(day(7));
        long shortStock = request(tables, 8, seventh);
        long good = request(chairs, 2, seventh);
        // This reservation of 5 tables on the same day is what makes the request for 8 tables
        // refused. ret_date is given the text 'null' here, not SQL NULL.
        backend.update("INSERT INTO reservation_d (type_id, quantity, time_d, ret_date) VALUES (?, 5, ?, 'null')",
                tables, seventh + " 09:00:00");
        RecyclerView rows = basket(3);
        tick(rows, 0);
        tick(rows, 1);
        tick(rows, 2);
        fragment().getView().findViewById(R.id.send_basket).performClick();
        // The refusal dialog is added under the empty tag in the fragment's parent manager. The
        // good row is already sent and notified before this dialog is answered, as the asserts
        // below show.
        waitFor(() -> fragment().getParentFragmentManager().findFragmentByTag("") != null);
        DialogFragment refused = (DialogFragment) fragment().getParentFragmentManager().findFragmentByTag("");
        assertTrue(texts(refused.getView()).contains("لا يمكنك ارسال بعض الاصناف بسبب ان تاريخ قديم او ان الكميه غير متوفره"));
        assertEquals(0, sent(passed));
        assertEquals(0, sent(shortStock));
        assertEquals(1, sent(good));
        assertEquals(1, backend.rows("SELECT id FROM notifecations WHERE t_id = ?", good).size());
        assertEquals(1, backend.rows("SELECT id FROM notifecations").size());
        // The sent row has left the list, and the two refused rows stay in it until the dialog is
        // answered.
        BrowseTest.list(rows, 2);
        // The OK button of the refusal dialog opens a material confirm dialog; its positive button
        // marks both refused rows del = 1 and empties the list.
        refused.getView().findViewById(R.id.okey).performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        BrowseTest.list(rows, 0);
        assertEquals(1, backend.rows("SELECT del FROM temporary_d WHERE id = ?", passed).get(0).getAsJsonObject().get("del").getAsInt());
        assertEquals(1, backend.rows("SELECT del FROM temporary_d WHERE id = ?", shortStock).get(0).getAsJsonObject().get("del").getAsInt());
        // The sent row keeps del = 0, because it left the list by being sent, not by being
        // deleted.
        assertEquals(0, backend.rows("SELECT del FROM temporary_d WHERE id = ?", good).get(0).getAsJsonObject().get("del").getAsInt());
        // Neither the refusal fragment nor the confirm dialog is still showing afterwards.
        assertNull(fragment().getParentFragmentManager().findFragmentByTag(""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletingARowRemovesIt() throws Exception {
        long first = request(chairs, 3, date(day(5)));
        request(tables, 2, date(day(6)));
        RecyclerView rows = basket(2);
        // The cancel button on a row sets its del flag instead of removing it, which is why the
        // temporary_d row can still be read by id.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_cancel).performClick();
        BrowseTest.list(rows, 1);
        assertTrue(texts(rows).contains("طاولات"));
        assertEquals(1, backend.rows("SELECT del FROM temporary_d WHERE id = ?", first).get(0).getAsJsonObject().get("del").getAsInt());
    }
}
