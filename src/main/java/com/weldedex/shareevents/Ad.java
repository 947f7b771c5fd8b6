/*
 * Loads the user's ad posts from the server once and splits them into two parts: a horizontal
 * strip of stories and a vertical list led by up to four sponsored posts. onStart either starts a
 * myclass worker thread, which fetches on its own thread and parses on the main thread, or redraws
 * at once when the static main_posts already holds results. Parsing fills posts and a parallel
 * posts_kind list. extract_stories and four extract_sponsor calls then peel off stories and
 * sponsors, and order_posts builds main_posts and calls showList. main_posts and the public
 * stories are static, so they outlive this fragment.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Classes.ListviewAdapter;
import com.weldedex.shareevents.Tables.abd_tables.Posts;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ad extends Fragment {

    ProgressDialog m_ProgressDialog;
    String user_id;
    RecyclerView recyclerView;
    /**
     * Posts parsed from the latest response. Every removal from it is matched at the same index in
     * the kind list being passed along, because the extract methods look up a post's kind by its
     * index here.
     */
    Vector<Posts> posts = new Vector<Posts>();
    /**
     * posts_kind and newposts_kind take turns as input and output of the extraction steps; each
     * holds post kinds in the order of posts.
     */
    ArrayList<Integer> posts_kind = new ArrayList<>();
    ArrayList<Integer> newposts_kind = new ArrayList<>();
    /**
     * Raw response body, written by the worker thread and read by the main-thread runnable it
     * posts afterward; it keeps its last value when a request fails.
     */
    String data = "";
    SharedPreferences sharedPreferences;
    /**
     * The first post found in each sponsor group, or null; all four are reset before every parse.
     */
    Posts sponsor1, sponsor2, sponsor3, sponsor4;
    /**
     * Static, so it survives the fragment being recreated; onStart only fetches when it is empty.
     */
    static Vector<Posts> main_posts = new Vector<Posts>();
    public static Vector<Posts> stories = new Vector<Posts>();
    /**
     * myclass declares its own from field, which shadows this one inside the thread.
     */
    public static int from = 0;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_ad, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sets both the default locale and the resource configuration to English; the default also
        // applies to the SimpleDateFormat created during parsing, which is built without a locale.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());
        LinearLayout card = getView().findViewById(R.id.liner);
        MainActivity.fragment_in = 2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Sizes the card to a third of the screen width and a quarter of its height; a 1080 by
        // 1920 pixel display gives 360 by 480.
        ConstraintLayout.LayoutParams parms = new ConstraintLayout.LayoutParams(width / 3, height / 4);
        card.setLayoutParams(parms);
        sharedPreferences = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        // posts is rebuilt by each parse, so it is emptied here while main_posts is kept.
        posts.clear();
        // A nonempty main_posts means an earlier fetch finished, so the list is redrawn with no
        // request; the dialog shown otherwise is dismissed by the worker's main-thread runnable.
        if (main_posts.size() == 0) {
            String query = "user_id=" + user_id;
            m_ProgressDialog = Functions.displayProgressDialog(this.getActivity(), m_ProgressDialog);
            myclass m = new myclass(query, 0, "GET");
            m.start();
        } else {
            showList();
        }
    }

    /**
     * Builds the list from a header holding the story strip and a ListviewAdapter over main_posts,
     * then restores the saved scroll position. Any exception, such as getView() returning null
     * once the view is gone, is swallowed and leaves the screen as it was.
     */
    void showList() {
        try {
            ListView m_listview = getView().findViewById(R.id.listview);
            ListviewAdapter listviewAdapter = new ListviewAdapter(getActivity().getApplicationContext(), main_posts, getActivity());
            View header = getLayoutInflater().inflate(R.layout.header_view, null);
            recyclerView = header.findViewById(R.id.ad_recycler);
            // Only the first header is attached, so repeated calls do not stack headers.
            if (m_listview.getHeaderViewsCount() == 0) {
                m_listview.addHeaderView(header);
            }
            // Sets the story adapter on the recyclerView taken from the header inflated above.
            list_of_users();
            m_listview.setAdapter(listviewAdapter);
            // A value of -1 in ListviewAdapter.Postion means no position is saved.
            if (ListviewAdapter.Postion != -1)
                m_listview.setSelection(ListviewAdapter.Postion);
        } catch (Exception e) {

        }
    }

    /**
     * Worker thread that makes the request off the main thread, then hands parsing and all UI work
     * to the main looper, where the views and shared lists are touched. Only from 0 makes a
     * request; any other value leaves data unchanged, and the runnable then only dismisses the
     * dialog.
     */
    class myclass extends Thread {
        String Class_data;
        int from;
        String method;

        public myclass() {
        }

        public myclass(String Class_data,int from,String method) {
            this.Class_data = Class_data;
            this.from=from;
            this.method=method;
        }


        @Override
        public void run() {
            Asynctask asynctask = new Asynctask("fixed",getActivity());
            try {
                if (from==0) {
                    // get() waits on this worker thread for the response; a failure is printed and
                    // leaves data at its previous value.
                    data= asynctask.execute("https://api-server.example/bo_i/getv_posts",Class_data,method).get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posting to the main looper also orders the write of data before its read in the
            // runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed whether or not the request succeeded.
                    m_ProgressDialog.dismiss();
                    if (from==0) {
                        try {
                            // Every shared list and sponsor slot is reset before parsing, so a
                            // reload never mixes old and new posts.
                            stories.clear();
                            posts.clear();
                            posts_kind.clear();
                            main_posts.clear();
                            newposts_kind.clear();
                            sponsor1 = sponsor2 = sponsor3 = sponsor4 = null;
                            // An empty or malformed body throws JSONException here, caught below,
                            // so no list is built.
                            JSONArray arr = new JSONArray(data);
                            for (int i = 0; i < arr.length(); i++) {
                                // Each array element is read as a string and parsed again as an
                                // object.
                                JSONObject obj = new JSONObject(arr.getString(i));
                                int id = obj.getInt("id");int post_kind = obj.getInt("a_typ");
                                int sp_id = obj.getInt("sp_id");String date = obj.getString("date_from");
                                // Parsing and then formatting with the same pattern rewrites the
                                // date with zero-padded fields and drops any text after the day;
                                // on a ParseException the server's string is kept as is.
                                SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = inFormat.parse(date);
                                    date= inFormat.format(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String store_name = obj.getString("store_name");
                                String post_text = obj.getString("add_text");
                                String video_url = obj.getString("add_url");
                                // value unused, but a missing key still aborts parsing
                                obj.getString("myimg");
                                String sp_img = obj.getString("sp_img");
                                int number_of_like = obj.getInt("likes");
                                int number_of_comment = obj.getInt("comments");

                                // Comma-separated image names, with entries equal to "img"
                                // dropped: "a.jpg,img,b.jpg" gives [a.jpg, b.jpg], and "img" alone
                                // gives an empty list.
                                String images = obj.getString("imgs");
                                String[] arrImages = images.split(",");
                                ArrayList<String> arrList = new ArrayList<>();
                                for (int j = 0; j < arrImages.length; j++) {
                                    if (!arrImages[j].equals("img"))
                                        arrList.add(arrImages[j]);
                                }

                                int likee = obj.getInt("likee");
                                int level = 0;
                                // level and activity_type_id are optional; a missing or
                                // non-integer value leaves 0.
                                try {
                                    level = obj.getInt("level");
                                } catch (Exception e) {

                                }
                                int lvl_id = 0;
                                try {
                                    lvl_id = obj.getInt("activity_type_id");
                                } catch (Exception e) {

                                }

                                // A required key that is missing throws JSONException, which ends
                                // the whole loop and skips the ordering below.
                                Posts post = new Posts(id, date, store_name, post_text, video_url, post_kind, sp_id, arrList, sp_img, number_of_comment, number_of_like, likee,level,lvl_id);
                                posts.add(post);
                                // posts_kind gets one entry for every post added, which keeps the
                                // two lists index-aligned.
                                posts_kind.add(post_kind);
                            }
                            // Each step reads one kind list and writes the other. Stories come out
                            // first, then one sponsor from each group: kinds 4 to 6, 7 to 9, 10 to
                            // 12 and 13 to 15. Each step removes the same items from posts, so the
                            // list passed next still matches it index by index.
                            newposts_kind.addAll(extract_stories(posts_kind));
                            posts_kind.clear();
                            posts_kind.addAll(extract_sponsor(newposts_kind,1, 4, 5, 6));
                            newposts_kind.clear();
                            newposts_kind.addAll(extract_sponsor(posts_kind,2, 7, 8, 9));
                            posts_kind.clear();
                            posts_kind.addAll(extract_sponsor(newposts_kind,3, 10, 11, 12));
                            newposts_kind.clear();
                            newposts_kind.addAll(extract_sponsor(posts_kind,4, 13, 14, 15));
                            // Puts the sponsors at the front of main_posts with the rest after
                            // them, then shows the list.
                            order_posts();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds the static stories vector to the header's RecyclerView through a horizontal
     * LinearLayoutManager, so stories scroll sideways above the posts.
     */
    private void list_of_users() {

        userAdapter mAdapter = new userAdapter(stories);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Adapter for the story strip; it keeps a reference to the vector passed in rather than a copy
     * of its items.
     */
    private class userAdapter extends RecyclerView.Adapter<userAdapter.MyViewHolder> {

        private Vector<Posts> posts_list;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            LinearLayout user_image;
            View v;
            ImageView image;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                user_image = view.findViewById(R.id.image_row);
                image = view.findViewById(R.id.user_profile_image);
                v = view;
            }
        }


        public userAdapter(Vector<Posts> posts_list) {
            this.posts_list = posts_list;
        }

        /**
         * Inflates one ad_row; an inflation failure is shown as a toast and null is returned.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            try {
                View itemView = getLayoutInflater().inflate(R.layout.ad_row, parent, false);
                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull userAdapter.MyViewHolder holder, int position) {
            // position indexes posts_list, which is stories here, and the same value is sent to
            // Story.
            Posts row = posts_list.get(position);
            holder.name.setText(row.get_post_title());
            try {
                // A post image of "image" counts as no image; load errors are ignored.
                if (!row.getPost_image().equals("image")) {
                    Functions.getimage(row.getPost_image(), getActivity(), holder.image);
                }
            } catch (Exception e) {

            }
            // Tapping the name, the row or a kind 18 player opens Story with this position as the
            // extra.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), Story.class);
                    i.putExtra("position",position);
                    startActivity(i);
                }
            });
            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), Story.class);
                    i.putExtra("position",position);
                    startActivity(i);
                }
            });
            // A recycled holder still holds the story it showed before: its player is untied from
            // the view's lifecycle and released, and its views removed before this story's are added.
            if (holder.user_image.getChildAt(0) instanceof YouTubePlayerView) {
                getViewLifecycleOwner().getLifecycle().removeObserver((YouTubePlayerView) holder.user_image.getChildAt(0));
                ((YouTubePlayerView) holder.user_image.getChildAt(0)).release();
            }
            holder.user_image.removeAllViews();
            // Kind 16 shows the text, 17 shows the first image and 18 shows a cued video. A kind 17
            // story with no image left after the placeholder is dropped loads no picture.
            if (row.getPost_kind() == 16) {
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.story_text,null);
                TextView text = view.findViewById(R.id.text);
                text.setText(row.get_post_text());
                text.setTextSize(10);
                ellipsized(text);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.purple_100));
                holder.user_image.addView(view);
            }
            else if (row.getPost_kind() == 17) {
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.story_images,null);
                ImageView image = view.findViewById(R.id.image);
                if (!row.getImages().isEmpty())
                    Functions.getimage(row.getImages().get(0), getActivity(), image);
                holder.user_image.addView(view);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.black));
            }
           else if (row.getPost_kind() == 18){
                LayoutInflater inflater = getLayoutInflater();
                View view2 = inflater.inflate(R.layout.story_youtube,null);
                YouTubePlayerView youtube = view2.findViewById(R.id.youtube_player_view_templ);
                youtube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), Story.class);
                        i.putExtra("position",position);
                        startActivity(i);
                    }
                });
                // Automatic initialization is switched off because the library requires that
                // before the manual initialize call below.
                youtube.setEnableAutomaticInitialization(false);
                // Tied to the view's lifecycle, the player is released when the view is destroyed.
                getViewLifecycleOwner().getLifecycle().addObserver(youtube);
                youtube.initialize(new YouTubePlayerListener() {
                    @Override
                    public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                        // Cues the video from second 1 without playing it, so the row shows a
                        // still preview.
                        youTubePlayer.cueVideo(row.get_video_url(), 1);
                        youTubePlayer.pause();
                    }

                    @Override
                    public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState playerState) {
                        // Pausing on every state change keeps the preview from playing inside the
                        // strip.
                        youTubePlayer.pause();
                    }

                    @Override
                    public void onPlaybackQualityChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackQuality playbackQuality) {

                    }

                    @Override
                    public void onPlaybackRateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlaybackRate playbackRate) {

                    }

                    @Override
                    public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError playerError) {

                    }

                    @Override
                    public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoDuration(@NotNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoLoadedFraction(@NotNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoId(@NotNull YouTubePlayer youTubePlayer, @NotNull String s) {

                    }

                    @Override
                    public void onApiChange(@NotNull YouTubePlayer youTubePlayer) {

                    }
                });
                holder.user_image.addView(view2);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            return posts_list.size();
        }
    }

    /**
     * Shrinks the text by one unit per call, recursing while the last line is still ellipsized. It
     * returns unchanged when the TextView has no Layout yet, as before its first layout pass, or
     * has no lines.
     */
    void ellipsized(TextView tv){
        Layout l = tv.getLayout();
        if ( l != null ){
            int lines = l.getLineCount();
            if ( lines > 0 )
                if ( l.getEllipsisCount(lines-1) > 0 ) {
                    tv.setTextSize(tv.getTextSize()-1);
                    ellipsized(tv);
                }
        }
    }

    /**
     * Moves every story post (kinds 16, 17 and 18) from posts into stories and sorts them by
     * level. It returns a copy of the kind list with their entries removed; the argument must be
     * index-aligned with posts.
     */
    ArrayList<Integer> extract_stories(ArrayList<Integer> posts_kind) {
        stories.clear();
        ArrayList<Integer> newposts_kind = new ArrayList<>(posts_kind);
        ArrayList<Integer> index = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (posts_kind.get(i) == 16 || posts_kind.get(i) == 17 || posts_kind.get(i) == 18) {
                stories.add(posts.get(i));
                index.add(i);
            }
        }
        // Indexes are ascending, and each earlier removal shifts later items left by one, hence
        // the subtraction: stories at 1 and 3 are removed at 1 and then at 2. An int argument
        // selects remove by index, not by value, on the Integer list.
        for (int i : index) {
            posts.remove(i - count);
            newposts_kind.remove(i - count);
            count++;
        }
        order_stories();
        return newposts_kind;
    }

    // insertion sort of the stories by level
    void order_stories() {
        // Sorts in ascending order; the strict comparison keeps stories of equal level in server
        // order, and levels 2, 0, 1 become 0, 1, 2.
        int i = 1;
        int size = stories.size();
        while (i < size) {
            Posts temp = stories.get(i);
            int j = i - 1;
            while (j > -1 && (stories.get(j).getLevel()) > (temp.getLevel())) {
                stories.set(j + 1, stories.get(j));
                j -= 1;
            }
            j += 1;
            stories.set(j, temp);
            i += 1;
        }
    }

    /**
     * Takes out the first post whose kind is ch1, ch2 or ch3 and stores it in the sponsor slot
     * chosen by position (1 to 4). It returns the kind list without that entry; with no match,
     * posts and the slot are untouched and an equal copy comes back.
     */
    ArrayList<Integer> extract_sponsor(ArrayList<Integer> posts_kind, int position, int ch1, int ch2, int ch3) {
        ArrayList<Integer> newposts_kind = new ArrayList<>();
        ArrayList<Integer> kinds = new ArrayList<>(posts_kind);
        for (int i = 0; i < posts.size(); i++) {
            if (posts_kind.get(i) == ch1 || posts_kind.get(i) == ch2 || posts_kind.get(i) == ch3) {
                Posts posts1 = posts.get(i);
                if (position == 1)
                    sponsor1 = posts1;
                else if (position == 2)
                    sponsor2 = posts1;
                else if (position == 3)
                    sponsor3 = posts1;
                else if (position == 4)
                    sponsor4 = posts1;
                posts.remove(i);
                kinds.remove(i);
                // Stopping after one removal keeps each slot to a single post and avoids reading
                // indexes that the removal has shifted.
                break;
            }
        }
        newposts_kind.addAll(kinds);
        return newposts_kind;
    }

    /**
     * Appends rather than replaces, since main_posts was cleared in the runnable before parsing.
     * Sponsors lead in slot order 1 to 4, followed by the remaining posts in server order.
     */
    void order_posts() {
        if (sponsor1 != null)
            main_posts.add(sponsor1);
        if (sponsor2 != null)
            main_posts.add(sponsor2);
        if (sponsor3 != null)
            main_posts.add(sponsor3);
        if (sponsor4 != null)
            main_posts.add(sponsor4);
        main_posts.addAll(posts);
        showList();
    }

}
