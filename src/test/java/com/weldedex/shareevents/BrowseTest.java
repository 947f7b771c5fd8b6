/*
 * Robolectric tests of browsing, run against the backend that WithBackend provides. They cover the
 * category tab's activity-type list and its name filter, the providers under one activity, and a
 * provider's page with its items and profile tabs. Each test builds data through Shops and raw
 * SQL, starts the screen, and waits for lists with list(). It then checks row texts, and the
 * intents clicks start, through nextStarted(). setUp signs in a shop and resets two static fields
 * so each test's screens start afresh. list is also used by HomeTest.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedex.shareevents.ui.Category;
import com.weldedex.shareevents.ui.main.Service_providor_Info;
import com.weldedex.shareevents.ui.main.Types_info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends WithBackend {
    Shops shops;
    /**
     * Ids of the signed-in shop as Shops.shop returns them. In these tests index 0 goes into sp_id
     * columns, and index 1 is the S_id a provider page is opened with.
     */
    long[] requester;

    @Before
    public void requester() throws Exception {
        shops = new Shops(backend);
        // The number is the activity type the shop is listed under. In the providers test, the two
        // shops made with 1 are the two rows under the first type.
        requester = shops.shop("متجري", 4);
        Shops.signIn(requester);
        // Both are static and survive between tests in one process. Resetting them keeps an
        // earlier test's types and flag out of this one.
        Luncher.activity_types.clear();
        Types_info.request_type_info = 0;
    }

    /**
     * Waits until the adapter holds exactly size items, then measures and lays the list out at
     * 1000 by 4000 so its rows get view holders. findViewHolderForAdapterPosition and texts() need
     * those. Calling it again after a filter change waits for the new count.
     */
    static RecyclerView list(RecyclerView list, int size) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    static Category browseTab() {
        return browseTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    static Category browseTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_category);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Selecting the tab navigates asynchronously, so the helper waits until the nav host's
        // primary fragment is a Category before casting.
        waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof Category);
        return (Category) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theBrowseTabListsTheActivityTypesAndTheNameFilterNarrowsThem() {
        Category category = browseTab();
        // The bottom bar's four labels must appear in this order, joined by newlines as texts()
        // returns them.
        assertTrue(texts(category.getActivity().findViewById(R.id.nav_view)).contains("الرئيسية\nالاعلانات\nالإدارة\nتصفح"));
        RecyclerView types = category.getView().findViewById(R.id.cat_recyclerView);
        assertEquals(6, list(types, 6).getAdapter().getItemCount());
        ((EditText) category.getView().findViewById(R.id.serach)).setText("قاعات");
        // The typed word matches two of the six type names, so the list shrinks to two rows.
        list(types, 2);
        assertTrue(texts(types).contains("قاعات الافراح"));
        assertTrue(texts(types).contains("قاعات المؤتمرات"));
    }

    @Test
    public void theNameFilterFindsATypeWhoseNameHasCapitals() throws Exception {
        // A seventh type with Latin capitals. Filtering in lower case must still find it, and its
        // row shows the name in lower case.
        backend.update("INSERT INTO activity_type (activity_type, group_id, rent_or) VALUES ('DJ حفلات', 3, 0)");
        Category category = browseTab();
        RecyclerView types = list(category.getView().findViewById(R.id.cat_recyclerView), 7);
        ((EditText) category.getView().findViewById(R.id.serach)).setText("dj");
        assertEquals("dj حفلات\n", texts(list(types, 1)));
    }

    @Test
    public void anActivityListsItsProvidersTheFilterNarrowsThemAndOneOpensItsPage() throws Exception {
        long[] hall1 = shops.shop("قاعة النور", 1);
        shops.shop("قاعة السعادة", 1);
        shops.shop("ورود الياسمين", 4);
        // Ratings of 4 and 5 for the first hall; its row shows their sum, 9.0, while the unrated
        // hall shows 0.0.
        backend.update("INSERT INTO feed_back (feed_typ, Star, sp_id2) VALUES (1, 4, ?), (1, 5, ?)", hall1[0], hall1[0]);
        Category category = browseTab();
        RecyclerView types = list(category.getView().findViewById(R.id.cat_recyclerView), 6);
        // Position 0 is the first activity type, the one both halls were made under.
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(category.getActivity());
        assertEquals(Category2.class.getName(), next.getComponent().getClassName());

        // Category2 is built from the intent the click started, so it gets that intent's extras.
        Category2 providers = Robolectric.buildActivity(Category2.class, next).setup().get();
        assertTrue(texts(providers.getWindow().getDecorView()).contains("قاعات الافراح"));
        RecyclerView rows = list(providers.findViewById(R.id.cat_recyclerView), 2);
        assertTrue(texts(rows).contains("قاعة النور\n9.0"));
        ((EditText) providers.findViewById(R.id.search)).setText("السعادة");
        list(rows, 1);
        assertEquals("قاعة السعادة\n0.0\n", texts(rows));
        ((EditText) providers.findViewById(R.id.search)).setText("");
        // Clearing the filter brings both halls back. The first is the rated hall, whose page
        // extras carry its S_id, activity id 1 and name.
        list(rows, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = nextStarted(providers);
        assertEquals(Clinet_Rerevation.class.getName(), page.getComponent().getClassName());
        assertEquals(hall1[1], page.getIntExtra("S_id", 0));
        assertEquals("1", page.getStringExtra("activity_id"));
        assertEquals("قاعة النور", page.getStringExtra("name"));
    }

    @Test
    public void turningTheScreenWhileAnActivityLoadsItsProvidersDoesNotCloseTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView types = list(browseTab(main).getView().findViewById(R.id.cat_recyclerView), 6);
        // leftWhileLoading gets the class whose load is cut short. The click starts the providers'
        // load, and recreate() rebuilds the activity before its reply is handled.
        PaymentsTest.leftWhileLoading(backend, Category.class, () -> {
            types.findViewHolderForAdapterPosition(0).itemView.performClick();
            main.recreate();
        });
    }

    static Intent page(long[] shop, String activity) {
        // The intent Clinet_Rerevation is opened with. S_id is narrowed to int because the screen
        // reads it with getIntExtra, and the activity id goes as a string.
        return new Intent().putExtra("S_id", (int) shop[1]).putExtra("activity_id", activity).putExtra("name", "قاعة النور");
    }

    @Test
    public void theItemsTabListsTheProvidersItemsAndOpensTheirPreview() throws Exception {
        long[] shop = shops.shop("قاعة النور", 3);
        // The third argument decides the preview: 1 opens Preview2 and 2 opens Preview3, as the
        // clicks below show. 50000 is the price, shown in the row as 50,000 and passed on as
        // 50000.0.
        long hall = shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        long chairs = shops.item(shop[1], "كراسي", 2, 0, 200, 50, 100);
        Clinet_Rerevation client = Robolectric.buildActivity(Clinet_Rerevation.class, page(shop, "3")).setup().get();
        Fragment host = client.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Types_info items = (Types_info) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = list(items.getView().findViewById(R.id.type_info_list), 2);
        assertTrue(texts(items.getView()).contains("قاعة النور"));
        assertTrue(texts(rows).contains("القاعة الكبرى\nتاجير\n50,000"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = nextStarted(client);
        assertEquals(Preview2.class.getName(), preview.getComponent().getClassName());
        assertEquals(hall, preview.getIntExtra("id", 0));
        assertEquals("50000.0", preview.getStringExtra("price"));
        // The terms extra is the shop's terms text, the same one the profile tab shows.
        assertEquals("الدفع قبل التسليم", preview.getStringExtra("terms"));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        preview = nextStarted(client);
        assertEquals(Preview3.class.getName(), preview.getComponent().getClassName());
        assertEquals(chairs, preview.getIntExtra("id", 0));
        assertEquals(shop[1], preview.getIntExtra("sp_id", 0));
    }

    @Test
    public void backFromAPreviewTheItemsAreLoadedAgainAndTheEmptySearchListsEachOnce() throws Exception {
        long[] shop = shops.shop("قاعة النور", 3);
        shops.item(shop[1], "القاعة الكبرى", 1, 0, 50000, 10000, 1);
        shops.item(shop[1], "كراسي", 2, 0, 200, 50, 100);
        ActivityController<Clinet_Rerevation> controller = Robolectric.buildActivity(Clinet_Rerevation.class, page(shop, "3")).setup();
        Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Types_info items = (Types_info) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = list(items.getView().findViewById(R.id.type_info_list), 2);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        nextStarted(controller.get());
        // Leaving for the preview and coming back runs onRestart and onResume. The list must then
        // hold exactly two rows, not reloaded items added on top of the old ones.
        controller.pause().stop().restart().resume();
        list(rows, 2);
        EditText search = items.getView().findViewById(R.id.search);
        search.setText("كراسي");
        list(rows, 1);
        search.setText("");
        list(rows, 2);
    }

    @Test
    public void theProfileTabShowsTheProviderAndItsStoriesStripOpensStory() throws Exception {
        long[] shop = shops.shop("قاعة النور", 1);
        // Two story posts and one of type 0. The strip lists two cards, so the type 0 post is left
        // out.
        backend.update("INSERT INTO posts (a_typ, sp_id, date_from, add_text, imgs, level) VALUES "
                + "(17, ?, '2026-12-01', 'صور القاعة', '/imgs/post2.png,img', 2), (16, ?, '2026-12-02', 'خصم الشهر', 'img', 1), "
                + "(0, ?, '2026-12-03', 'منشور عادي', 'img', 0)", shop[0], shop[0], shop[0]);
        Clinet_Rerevation client = Robolectric.buildActivity(Clinet_Rerevation.class, page(shop, "1")).setup().get();
        ((BottomNavigationView) client.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_service_providor_info);
        Fragment host = client.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof Service_providor_Info);
        Fragment profile = host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView stories = list(profile.getView().findViewById(R.id.album), 2);
        String shown = texts(profile.getView());
        assertTrue(shown.contains("قاعة النور\nصنعاء"));
        assertTrue(shown.contains("الدفع قبل التسليم"));
        assertEquals("خصم الشهر", Ad.stories.get(0).get_post_text());
        assertEquals(1, Ad.stories.get(1).getImages().size());

        stories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent story = nextStarted(client);
        assertEquals(Story.class.getName(), story.getComponent().getClassName());
        // The story screen is told which card was tapped through its adapter position.
        assertEquals(1, story.getIntExtra("position", -1));
    }

    @Test
    public void theProfilesStoriesStripRebindsItsCardsAsItScrollsWithAStoryWithoutPictures() throws Exception {
        long[] shop = shops.shop("قاعة النور", 1);
        // A type 18 post with a video id, a type 17 post with an empty add_url and eight type 16
        // posts give ten cards.
        backend.update("INSERT INTO posts (a_typ, sp_id, date_from, add_text, add_url, imgs, level) VALUES "
                + "(18, ?, '2026-12-01', 'جولة', 'M7lc1UVf-VE', 'img', 0), (17, ?, '2026-12-02', 'بلا صور', '', 'img', 2)", shop[0], shop[0]);
        for (int i = 1; i <= 8; i++)
            backend.update("INSERT INTO posts (a_typ, sp_id, date_from, add_text, imgs, level) VALUES (16, ?, '2026-12-03', ?, 'img', 1)",
                    shop[0], "قصة " + i);
        Clinet_Rerevation client = Robolectric.buildActivity(Clinet_Rerevation.class, page(shop, "1")).setup().get();
        ((BottomNavigationView) client.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_service_providor_info);
        Fragment host = client.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof Service_providor_Info);
        RecyclerView stories = list(host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.album), 10);
        // A 320 by 200 frame shows only part of the strip, so scrolling moves the first card off
        // screen and its view is recycled.
        stories.layout(0, 0, 320, 200);
        WebView video = PostsTest.web(stories.findViewHolderForAdapterPosition(0).itemView);
        PostsTest.scroll(stories);
        // The video card's WebView must be destroyed when its card is recycled, and the rebound
        // card's WebView again when the tab changes.
        assertTrue(shadowOf(video).wasDestroyCalled());
        video = PostsTest.web(stories.findViewHolderForAdapterPosition(0).itemView);
        ((BottomNavigationView) client.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_types_info);
        // Runs the pending fragment transaction of the tab change before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(video).wasDestroyCalled());
    }
}
