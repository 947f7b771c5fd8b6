/*
 * Inflates a fresh row on each getView call, so no slider, video or sponsor line carries over from
 * another post. What the row shows depends on the post's kind number: kinds 4 to 15 replace the
 * title with a sponsor name, and the kind's remainder picks a plain row, an image slider or a cued
 * video. Both click targets go through open, which records the row's position in the static
 * Postion and passes the post's fields to Post_ditails as extras. Postion and sponsors are static,
 * so every adapter instance shares them.
 */
package com.weldedex.shareevents.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.weldedex.shareevents.Post_ditails;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.abd_tables.Posts;

import java.util.Vector;

/**
 * The rows of the posts tab: each post with its text, its pictures or its video, its likes and
 * comments. Tapping a post opens it in Post_ditails; its comment button opens it with the comment box
 * focused.
 */
public class ListviewAdapter extends BaseAdapter {
    // The list position of the post opened last; Ad scrolls back to it (-1: none).
    public static int Postion = -1;
    // The titles of sponsor slots 1 to 4 (kinds 4-6, 7-9, 10-12, 13-15), as Post_ditails shows them.
    static final String[] sponsors = {"راس صيفاني ", "حزام ذهب", "خنجر يماني", "عسيب"};
    /**
     * The adapter reads this vector directly; any change to it shows on the next getView.
     */
    Vector<Posts> posts;
    Activity activity;

    // The rows are made with the activity (its theme), not with the application context Ad passes.
    public ListviewAdapter(Context context, Vector<Posts> posts, Activity activity) {
        this.posts = posts;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return posts.get(position).get_post_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Posts post = posts.get(position);
        int kind = post.getPost_kind();
        View row = activity.getLayoutInflater().inflate(R.layout.post_row, parent, false);
        TextView title = row.findViewById(R.id.post_title);
        TextView spo = row.findViewById(R.id.spo);
        title.setText(post.get_post_title());
        if (kind >= 4 && kind <= 15) {
            // Integer division maps each block of three kinds to one sponsor: kinds 4 to 6 give 0,
            // 7 to 9 give 1, and 13 gives (13-4)/3 = 3. The post's own title moves down to spo.
            title.setText(sponsors[(kind - 4) / 3]);
            spo.setText(post.get_post_title());
            spo.setVisibility(View.VISIBLE);
        }
        ((TextView) row.findViewById(R.id.post_date)).setText(post.get_post_date());
        ((TextView) row.findViewById(R.id.post_txt)).setText(post.get_post_text());
        ((TextView) row.findViewById(R.id.post_count_like)).setText(post.getLikes() + " اعجاب");
        ((TextView) row.findViewById(R.id.post_comment_count)).setText(post.getComments() + " تعليق");
        // Kind 0 is text; from kind 1 on, every three kinds are text, images and video.
        int form = kind == 0 ? 0 : (kind - 1) % 3;
        // For example, kind 5 gives (5-1)%3 = 1, images; kind 6 gives 2, video; kind 4 gives 0,
        // text only.
        if (form == 1) {
            SliderView sliderView = row.findViewById(R.id.imageSlider);
            sliderView.setVisibility(View.VISIBLE);
            // The slider's position is an index into post.getImages(), separate from the row's
            // list position; the count and each bind read that list when they run.
            sliderView.setSliderAdapter(new SliderViewAdapter<SliderViewAdapter.ViewHolder>() {
                @Override
                public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    return new SliderViewAdapter.ViewHolder(activity.getLayoutInflater().inflate(R.layout.story_images, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
                    // Picasso loads each slide's picture from its URL asynchronously into the
                    // slide's image view.
                    Functions.getimage(post.getImages().get(position), activity, viewHolder.itemView.findViewById(R.id.image));
                }

                @Override
                public int getCount() {
                    return post.getImages().size();
                }
            });
        } else if (form == 2) {
            FrameLayout video = row.findViewById(R.id.video);
            View player = activity.getLayoutInflater().inflate(R.layout.story_youtube, video, false);
            YouTubePlayerView youtube = player.findViewById(R.id.youtube_player_view_templ);
            // Automatic initialisation is turned off so initialize can be called here with a
            // listener; onReady then cues the video, which loads it without playing.
            youtube.setEnableAutomaticInitialization(false);
            youtube.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    youTubePlayer.cueVideo(post.get_video_url(), 0);
                }
            });
            // player was inflated with video as its parent only for layout params, without
            // attaching, so it is added here by hand.
            video.addView(player);
            video.setVisibility(View.VISIBLE);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is cast to ListView, so the adapter must sit in a ListView for clicks to
                // work.
                open((ListView) parent, v, post, 1);
            }
        });
        row.findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open((ListView) parent, v, post, 0);
            }
        });
        return row;
    }

    // foucs 0 puts the focus in Post_ditails' comment box, 1 on the post.
    void open(ListView list, View clicked, Posts post, int foucs) {
        // getPositionForView finds the row's position from the clicked view, whether that is the
        // row or the comment button inside it; it gives AdapterView.INVALID_POSITION (-1) when the
        // view is no longer in the list.
        Postion = list.getPositionForView(clicked);
        Intent intent = new Intent(activity, Post_ditails.class);
        // Each field goes as a separate extra under these exact keys, including the spellings
        // foucs and coumment_count.
        intent.putExtra("postID", post.get_post_id());
        intent.putExtra("postTitle", post.get_post_title());
        intent.putExtra("postDate", post.get_post_date());
        intent.putExtra("postText", post.get_post_text());
        intent.putExtra("postKind", post.getPost_kind());
        intent.putExtra("videoID", post.get_video_url());
        intent.putExtra("foucs", foucs);
        intent.putExtra("coumment_count", post.getComments());
        intent.putExtra("like_count", post.getLikes());
        intent.putExtra("flag", post.getLikee());
        activity.startActivity(intent);
    }
}
