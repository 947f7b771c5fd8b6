/*
 * Exercises the posts tab of MainActivity against the test backend: the feed of posts behind a
 * stories strip at row 0, the Story viewer with its next and previous buttons, and the post
 * details screen with likes and comments. Each test resets the static feed state, adds a fresh
 * user and stores its id in preferences, then works on posts the backend already holds and reads
 * the plike and comments tables back. The feed loads asynchronously, so helpers wait for the
 * adapter and scroll rows into view before reading them, and video players are checked to be
 * destroyed once their card or story is left.
 */
package com.weldedex.shareevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.smarteist.autoimageslider.SliderView;
import com.weldedex.shareevents.Classes.ListviewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends WithBackend {
    long me;

    @Before
    public void signIn() throws Exception {
        // Ad keeps the feed for the life of the process: each test starts the app afresh.
        Ad.main_posts.clear();
        ListviewAdapter.Postion = -1;
        me = backend.update("INSERT INTO users (name, phone1, password) VALUES ('سالم', '777123456', 'secret')");
        prefs().edit().putString("user_id", me + "").apply();
    }

    private MainActivity postsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_ad);
        // Selecting the tab alone is not enough; the list and its adapter appear only after
        // loading.
        waitFor(() -> feed(main) != null && feed(main).getAdapter() != null);
        return main;
    }

    private static ListView feed(MainActivity main) {
        return main.findViewById(R.id.listview);
    }

    /** The feed's row that shows this text, scrolled into view; row 0 is the stories strip. */
    private static View row(ListView feed, String text) {
        // Index 0 is the stories strip, so the search starts at 1; each row is selected and the
        // looper idled so its view exists, and the child index is made relative to the first
        // visible position.
        for (int i = 1; i < feed.getCount(); i++) {
            feed.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = feed.getChildAt(i - feed.getFirstVisiblePosition());
            if (texts(row).contains(text))
                return row;
        }
        // Fails the test by name when no row in the feed shows the text.
        throw new AssertionError("no post " + text);
    }

    private Post_ditails open(String text) {
        MainActivity main = postsTab();
        row(feed(main), text).performClick();
        // The click only asks to start Post_ditails; the test builds that activity itself from the
        // started intent.
        return Robolectric.buildActivity(Post_ditails.class, nextStarted(main)).setup().get();
    }

    private static ViewGroup comments(Post_ditails post, int count) {
        ViewGroup comments = post.findViewById(R.id.comments_ditails);
        // Waits for an exact count, since comments load after the screen opens.
        waitFor(() -> comments.getChildCount() == count);
        return comments;
    }

    private int postId(String text) throws Exception {
        return backend.rows("SELECT id FROM posts WHERE add_text = ?", text).get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void thePostsTabShowsSponsoredPostsFirstAndTheStories() {
        MainActivity main = postsTab();
        ListView feed = feed(main);
        String[] posts = {"عروض الصيف", "باقات الورد", "اعلان مصور", "القاعة متاحة لحفلات الزفاف", "تنسيقات ورد للأعراس", "حفل زفاف في القاعة"};
        // The six posts plus the stories strip at row 0.
        assertEquals(posts.length + 1, feed.getCount());
        for (int i = 0; i < posts.length; i++)
            assertEquals(posts[i], ((TextView) row(feed, posts[i]).findViewById(R.id.post_txt)).getText().toString());
        // The sponsored posts come first, showing their provider and date ahead of the ordinary
        // posts.
        assertTrue(texts(row(feed, "عروض الصيف")).startsWith("راس صيفاني \nقاعة الريان\n2026-11-30\n"));
        assertTrue(texts(row(feed, "باقات الورد")).startsWith("حزام ذهب\nورود الربيع\n"));
        assertEquals("قاعة الريان\n2026-12-05\nالقاعة متاحة لحفلات الزفاف\n1 اعجاب\n2 تعليق\nاضف تعليقا\n",
                texts(row(feed, "القاعة متاحة لحفلات الزفاف")));
        SliderView pictures = row(feed, "تنسيقات ورد للأعراس").findViewById(R.id.imageSlider);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The picture post shows its slider with two pages.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pictures.getChildAt(0)).getAdapter().getCount());
        assertNotNull(row(feed, "حفل زفاف في القاعة").findViewById(R.id.youtube_player_view_templ));

        // The stories strip, in the order of their level: images, text, video.
        feed.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = main.findViewById(R.id.ad_recycler);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("ورود الربيع\n", texts(strip.getChildAt(0)));
        assertEquals("خصم على حجز القاعة هذا الشهر\nقاعة الريان\n", texts(strip.getChildAt(1)));
        assertTrue(strip.getChildAt(2).findViewById(R.id.youtube_player_view_templ) instanceof YouTubePlayerView);
        WebView video = web(strip.getChildAt(2));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(video).wasDestroyCalled());
    }

    /** The web view that plays a video, or null once its player is released. */
    static WebView web(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        // Searches depth first; a View that is not a ViewGroup has no children and stops the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (web(((ViewGroup) view).getChildAt(i)) != null)
                return web(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** Scrolls the strip step by step to its end and back: each card shows its own story only. */
    static void scroll(RecyclerView strip) {
        // Twenty steps of 60 pixels forward, then twenty back, so every card is rebound from
        // recycled views and checked on each step.
        for (int step = -20; step < 20; step++) {
            strip.scrollBy(step < 0 ? 60 : -60, 0);
            for (int i = 0; i < strip.getChildCount(); i++)
                assertEquals(1, ((ViewGroup) strip.getChildAt(i).findViewById(R.id.image_row)).getChildCount());
        }
    }

    @Test
    public void theStoriesStripRebindsItsCardsAsItScrollsAndAStoryWithoutPicturesIsShownAndPassed() throws Exception {
        // Six more image stories at level 4, copying the provider and date of an existing post,
        // and one story of type 17 at level 5.
        for (int i = 1; i <= 6; i++)
            backend.update("INSERT INTO posts (a_typ, sp_id, date_from, add_text, add_url, imgs, level) SELECT 16, sp_id, "
                    + "date_from, ?, '', 'img', 4 FROM posts WHERE add_text = 'جولة في القاعة'", "قصة " + i);
        backend.update("INSERT INTO posts (a_typ, sp_id, date_from, add_text, add_url, imgs, level) SELECT 17, sp_id, "
                + "date_from, 'بلا صور', '', 'img', 5 FROM posts WHERE add_text = 'جولة في القاعة'");
        MainActivity main = postsTab();
        feed(main).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = main.findViewById(R.id.ad_recycler);
        // The three original stories plus the seven added here.
        assertEquals(10, strip.getAdapter().getItemCount());
        WebView video = web(strip.getChildAt(2));
        scroll(strip);
        // Scrolling the video card off screen must release its player.
        assertTrue(shadowOf(video).wasDestroyCalled());

        // The story without pictures: back to the one before it, then on past it to the end.
        strip.scrollBy(2000, 0);
        // After scrolling to the end, the last card is the story without pictures.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        Story story = Robolectric.buildActivity(Story.class, nextStarted(main)).setup().get();
        // Its position is 9, the last of ten counted from 0.
        assertEquals(9, story.getIntent().getIntExtra("position", -1));
        story.findViewById(R.id.preivous).performClick();
        assertEquals("قصة 1\n", texts(story.findViewById(R.id.layout_inflate)));
        story.findViewById(R.id.next).performClick();
        story.findViewById(R.id.next).performClick();
        // Moving past the last story closes the viewer.
        assertTrue(story.isFinishing());
    }

    @Test
    public void aStoryOpensThereAndNextAndPreviousMoveThroughTheStories() {
        MainActivity main = postsTab();
        RecyclerView strip = main.findViewById(R.id.ad_recycler);
        // Card 1 is the text story, between the image story and the video.
        strip.getChildAt(1).performClick();
        Intent intent = nextStarted(main);
        assertEquals(Story.class.getName(), intent.getComponent().getClassName());
        Story story = Robolectric.buildActivity(Story.class, intent).setup().get();
        TextView name = story.findViewById(R.id.name);
        ViewGroup shown = story.findViewById(R.id.layout_inflate);
        assertEquals("قاعة الريان", name.getText().toString());
        assertEquals("خصم على حجز القاعة هذا الشهر\n", texts(shown));

        story.findViewById(R.id.next).performClick();
        // The video story shows a YouTube player in place of text.
        assertTrue(shown.getChildAt(0) instanceof YouTubePlayerView);
        story.findViewById(R.id.preivous).performClick();
        assertEquals("خصم على حجز القاعة هذا الشهر\n", texts(shown));

        // The image story: previous reaches its first picture, next its second, then the next story.
        story.findViewById(R.id.preivous).performClick();
        assertEquals("ورود الربيع", name.getText().toString());
        assertEquals(R.id.image, shown.getChildAt(0).getId());
        story.findViewById(R.id.next).performClick();
        assertEquals("ورود الربيع", name.getText().toString());
        assertEquals(R.id.image, shown.getChildAt(0).getId());
        story.findViewById(R.id.next).performClick();
        assertEquals("خصم على حجز القاعة هذا الشهر\n", texts(shown));

        story.findViewById(R.id.preivous).performClick();
        story.findViewById(R.id.preivous).performClick();
        // Going back from the first picture of the first story closes the viewer.
        assertTrue(story.isFinishing());
    }

    @Test
    public void aVideoStoryOpenedFirstMovesOnBeforeItLoadsAndItsPlayerIsReleased() {
        MainActivity main = postsTab();
        ((RecyclerView) main.findViewById(R.id.ad_recycler)).getChildAt(2).performClick();
        Story story = Robolectric.buildActivity(Story.class, nextStarted(main)).setup().get();
        ViewGroup shown = story.findViewById(R.id.layout_inflate);
        // The player's web view is taken at once, before the video has loaded.
        WebView video = web(shown);
        story.findViewById(R.id.preivous).performClick();
        assertEquals("خصم على حجز القاعة هذا الشهر\n", texts(shown));
        assertTrue(shadowOf(video).wasDestroyCalled());
    }

    @Test
    public void aPostIsLikedThenUnliked() throws Exception {
        Post_ditails post = open("حفل زفاف في القاعة");
        int id = postId("حفل زفاف في القاعة");
        ShineButton like = post.findViewById(R.id.like_shine);
        assertFalse(like.isChecked());
        like.performClick();
        // A like is stored in plike with dell 0, and the button turns checked only then.
        waitFor(() -> likes(id).size() == 1 && likes(id).get(0).getAsJsonObject().get("dell").getAsInt() == 0);
        assertTrue(like.isChecked());

        // Back in the feed the post counts the like, and opens liked.
        Ad.main_posts.clear();
        post = open("حفل زفاف في القاعة");
        assertEquals("1", ((TextView) post.findViewById(R.id.post_count_like)).getText().toString());
        like = post.findViewById(R.id.like_shine);
        assertTrue(like.isChecked());
        like.performClick();
        // Unliking sets dell to 1 on the same row instead of adding one, as the count of 1 shows.
        waitFor(() -> likes(id).get(0).getAsJsonObject().get("dell").getAsInt() == 1);
        assertEquals(1, likes(id).size());
    }

    @Test
    public void withNoStoredUserALikeOrCommentSendsNothing() throws Exception {
        // The user id is dropped (as Luncher does for an inactive account) while the feed is open.
        MainActivity main = postsTab();
        row(feed(main), "حفل زفاف في القاعة").performClick();
        // The id is cleared after the click but before the details screen is built, so that screen
        // runs with no user.
        prefs().edit().putString("user_id", "").apply();
        Post_ditails post = Robolectric.buildActivity(Post_ditails.class, nextStarted(main)).setup().get();
        comments(post, 0);
        ShineButton like = post.findViewById(R.id.like_shine);
        like.performClick();
        assertFalse(like.isChecked());
        ((EditText) post.findViewById(R.id.add_comments)).setText("تنسيق جميل");
        post.findViewById(R.id.add_commentbtn).performClick();
        // Gives any background save time to run before the looper is idled and the tables are
        // read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // One like and two comments are the rows the backend held before; nothing was added.
        assertEquals(1, backend.rows("SELECT id FROM plike").size());
        assertEquals(2, backend.rows("SELECT id FROM comments").size());
    }

    /**
     * Rethrows unchecked so the query can run inside waitFor lambdas.
     */
    private JsonArray likes(int post) {
        try {
            return backend.rows("SELECT dell FROM plike WHERE post_id = ? AND user_id = ?", post, me);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aPostShowsItsCommentsWithNoDeleteOnOthers() {
        Post_ditails post = open("القاعة متاحة لحفلات الزفاف");
        ViewGroup comments = comments(post, 2);
        // Others' comments show name, text and date with no delete control.
        assertEquals("منى\nمبروك الافتتاح\n2026-12-05 10:00:00\n", texts(comments.getChildAt(0)));
        assertEquals("منى\nكم سعر الحجز؟\n2026-12-05 11:30:00\n", texts(comments.getChildAt(1)));
        assertEquals("2", ((TextView) post.findViewById(R.id.post_comment_count)).getText().toString());
    }

    @Test
    public void aCommentIsAdded() throws Exception {
        Post_ditails post = open("تنسيقات ورد للأعراس");
        comments(post, 0);
        ((EditText) post.findViewById(R.id.add_comments)).setText("تنسيق جميل");
        post.findViewById(R.id.add_commentbtn).performClick();
        ViewGroup comments = comments(post, 1);
        // Only comments of this user that are not deleted are counted.
        JsonArray saved = backend.rows("SELECT comment, c_date FROM comments WHERE post_id = ? AND user_id = ? AND del = 0",
                postId("تنسيقات ورد للأعراس"), me);
        assertEquals(1, saved.size());
        assertEquals("تنسيق جميل", saved.get(0).getAsJsonObject().get("comment").getAsString());
        // The user's own comment, with the control that deletes it.
        assertEquals("سالم\nتنسيق جميل\n" + saved.get(0).getAsJsonObject().get("c_date").getAsString() + "\n⋮\n",
                texts(comments.getChildAt(0)));
        // The input box is emptied after a comment is sent.
        assertEquals("", ((EditText) post.findViewById(R.id.add_comments)).getText().toString());
    }

    @Test
    public void theUserDeletesTheirOwnComment() throws Exception {
        // Dated after the two existing comments, this one is listed third.
        long mine = backend.update("INSERT INTO comments (post_id, user_id, comment, c_date) VALUES (?, ?, 'سأحجز قريبا', '2026-12-06 09:00:00')",
                postId("القاعة متاحة لحفلات الزفاف"), me);
        Post_ditails post = open("القاعة متاحة لحفلات الزفاف");
        ViewGroup comments = comments(post, 3);
        // Another user's comment keeps its delete control hidden, while the user's own comment
        // shows it.
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.deletecomment).getVisibility());
        View delete = comments.getChildAt(2).findViewById(R.id.deletecomment);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_deletecomm));
        // Deleting goes through the popup menu and then a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        comments(post, 2);
        // The comment is kept with del 1 and drops out of the list.
        assertEquals(1, backend.rows("SELECT id FROM comments WHERE id = ? AND del = 1", mine).size());
        assertFalse(texts(comments).contains("سأحجز قريبا"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Post_ditails post = open("القاعة متاحة لحفلات الزفاف");
        comments(post, 2);
        post.findViewById(R.id.add_commentbtn).performClick();
        // An empty comment raises a toast and sends nothing.
        assertEquals("يجب كتابة تعليق...\n", texts(ShadowToast.getLatestToast().getView()));
        // Waits so that a save, had one started, would be seen in the count below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backend.rows("SELECT id FROM comments").size());
    }
}
