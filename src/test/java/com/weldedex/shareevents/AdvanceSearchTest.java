/*
 * Robolectric tests of the advanced search reached from the browse tab, run against the backend
 * that WithBackend provides. Before each test, the Shops helper signs in as a shop, clears
 * Luncher.activity_types, and creates three shops with four items. Each test then opens the search
 * dialog and runs a search. It builds the results activity from the started intent, then clicks a
 * result's detail button to check which preview opens and with which extras.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.ui.AdvanceSearch;
import com.weldedex.shareevents.ui.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchTest extends WithBackend {
    Shops shops;
    /**
     * Index 1 of each array that shop returns is the value items are created under and the value
     * the preview's sp_id extra must equal.
     */
    long[] halls, rentals, flowers;
    long hall, chairs, roses;

    @Before
    public void items() throws Exception {
        shops = new Shops(backend);
        Shops.signIn(shops.shop("متجري", 4));
        Luncher.activity_types.clear();
        halls = shops.shop("قاعة النور", 1);
        rentals = shops.shop("تأجير الافراح", 3);
        flowers = shops.shop("ورود الياسمين", 4);
        hall = shops.item(halls[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        chairs = shops.item(rentals[1], "كراسي خشب", 2, 0, 200, 50, 100);
        shops.item(rentals[1], "كراسي ذهبية", 2, 0, 500, 50, 100);
        roses = shops.item(flowers[1], "ورد احمر", 2, 1, 30, 0, 500);
    }

    /** The advanced search dialog of the browse tab. */
    static DialogFragment dialog(Category category) {
        RecyclerView types = category.getView().findViewById(R.id.cat_recyclerView);
        BrowseTest.list(types, 6);
        category.getView().findViewById(R.id.advancesearch).performClick();
        // The dialog is looked up by the tag hi once it is present, and returned.
        waitFor(() -> category.getParentFragmentManager().findFragmentByTag("hi") != null);
        return (DialogFragment) category.getParentFragmentManager().findFragmentByTag("hi");
    }

    /** Opens the result at the position and gives the preview it opens. */
    static Intent book(AdvanceSearchResualt results, int position) {
        RecyclerView rows = BrowseTest.list(results.findViewById(R.id.baket_recycleview), AdvanceSearch.basket_details.size());
        // Clicks the show_detail button of the row at the given adapter position; the intent that
        // click starts is returned.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.show_detail).performClick();
        return nextStarted(results);
    }

    @Test
    public void criteriaLeadToTheItemsThatMeetThemAndARentalOpensPreview3() {
        Category category = BrowseTest.browseTab();
        DialogFragment search = dialog(category);
        ((Spinner) search.getView().findViewById(R.id.search_activity)).setSelection(3);
        ((EditText) search.getView().findViewById(R.id.search_name)).setText("كراسي");
        ((EditText) search.getView().findViewById(R.id.search_price)).setText("100");
        // With price 100, neither chair item (priced 200 and 500) matches, so a dialog tagged with
        // an empty string shows the no-results text.
        search.getView().findViewById(R.id.search_go).performClick();
        waitFor(() -> search.getParentFragmentManager().findFragmentByTag("") != null);
        assertTrue(texts(((DialogFragment) search.getParentFragmentManager().findFragmentByTag("")).getView())
                .contains("لا توجد نتائج للبحث"));

        ((EditText) search.getView().findViewById(R.id.search_price)).setText("300");
        // The same dialog is reused: with price 300, only the chair priced 200 matches, and the
        // search starts the results activity instead of showing a dialog.
        search.getView().findViewById(R.id.search_go).performClick();
        Intent next = nextStarted(category.getActivity());
        assertEquals(AdvanceSearchResualt.class.getName(), next.getComponent().getClassName());
        AdvanceSearchResualt results = Robolectric.buildActivity(AdvanceSearchResualt.class, next).setup().get();
        RecyclerView rows = BrowseTest.list(results.findViewById(R.id.baket_recycleview), 1);
        // A row's text is the item name, the shop name, the price and the button label, each
        // followed by a newline.
        assertEquals("كراسي خشب\nتأجير الافراح\n200\nحجز\n", texts(rows));

        // A rental item opens Preview3 with the item's id, its shop's id, its price as a decimal
        // string (200 becomes 200.0) and the shop's terms.
        Intent preview = book(results, 0);
        assertEquals(Preview3.class.getName(), preview.getComponent().getClassName());
        assertEquals(chairs, preview.getIntExtra("id", 0));
        assertEquals(rentals[1], preview.getIntExtra("sp_id", 0));
        assertEquals("200.0", preview.getStringExtra("price"));
        assertEquals("الدفع قبل التسليم", preview.getStringExtra("terms"));
    }

    @Test
    public void aHallAndAnItemForSaleOpenPreview2() {
        Category category = BrowseTest.browseTab();
        // A search with the dialog's defaults returns all four items.
        dialog(category).getView().findViewById(R.id.search_go).performClick();
        AdvanceSearchResualt results = Robolectric.buildActivity(AdvanceSearchResualt.class, nextStarted(category.getActivity())).setup().get();
        assertEquals(4, AdvanceSearch.basket_details.size());

        // Position 0 is the hall and position 3 the roses. Both open Preview2: the hall with group
        // id 1, the roses with price 30.0 and rent 1.
        Intent preview = book(results, 0);
        assertEquals(Preview2.class.getName(), preview.getComponent().getClassName());
        assertEquals(hall, preview.getIntExtra("id", 0));
        assertEquals(1, preview.getIntExtra("group_id", 0));
        preview = book(results, 3);
        assertEquals(Preview2.class.getName(), preview.getComponent().getClassName());
        assertEquals(roses, preview.getIntExtra("id", 0));
        assertEquals("30.0", preview.getStringExtra("price"));
        assertEquals("1", preview.getStringExtra("rent"));
    }
}
