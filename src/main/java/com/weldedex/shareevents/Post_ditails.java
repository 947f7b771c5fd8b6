/*
 * Shows one post together with its comments, and lets the stored user like or unlike the post and
 * add or delete their own comments. onCreate reads the post fields from the launching Intent
 * through inite, builds the post view that matches kindPost in Show_ViewPost, appends the comment
 * box, and then starts a myclass thread with code 1 to load the comments. Each server call runs on
 * its own myclass thread, which waits for an Asynctask result and stores the reply in the shared
 * field data. It then posts to the main looper, where the from code decides how v_comment changes
 * and whether showComments redraws the list. The like state is kept in flag, which the like button
 * of whichever layout was built reads and flips.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.abd_tables.Comments;
import com.weldedex.shareevents.Tables.abd_tables.Likes;
import com.sackcentury.shinebuttonlib.ShineButton;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post_ditails extends AppCompatActivity {
    LinearLayout comments_ditails,post_ditails,sub_post;
    TextView postTitle, postDate, postText, postLikeCount, postCommentCount, spo, arrow;
    /**
     * foucs is 1 when the title should take focus, otherwise the comment box does. flag is 1 while
     * the post counts as liked by this user. comment_id2 holds the id of the comment whose delete
     * request is in flight, so the code 4 reply knows which row to drop.
     */
    int postion,idPost, kindPost, like_count, comment_count,foucs,flag, comment_id2;
    String datePost, titlePost, textPost, videoID,user_id;
    YouTubePlayerView youTubePlayerView;
    /**
     * Comments currently shown, in display order. The code 1 reply replaces the whole list, the
     * code 2 reply appends one entry, and a code 4 reply of "true" removes one.
     */
    Vector<Comments> v_comment = new Vector<Comments>();
    Button btn_like;
    View add_commentView, showCommentsView, showPostView;
    EditText editText;
    ProgressDialog m_ProgressDialog;
    /**
     * Raw reply text, written on a myclass worker thread and read later by the Runnable that
     * thread posts to the UI thread; every myclass instance shares this one field.
     */
    String data = "";
    ArrayList<Comments> comments = new ArrayList<>();
    SharedPreferences sharedPreferences;
    ShineButton shineButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_ditails);
        getSupportActionBar().hide();
        // An empty stored user_id stands for no signed-in user; the like and comment handlers then
        // send nothing, and rows never show the delete control.
        sharedPreferences = getSharedPreferences("com.weldedex.shareevents", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");
        // Must run before Show_ViewPost, because the post kind, texts, counts and like flag it
        // needs all come from the Intent.
        inite();
        LinearLayout linerlager = findViewById(R.id.liner);
        comments_ditails = findViewById(R.id.comments_ditails);
        MainActivity.fragment_in=2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The box is sized to a third of the screen width and a quarter of its height; for
        // example, a 1080 by 2340 pixel screen gives 360 by 585.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width / 3, height / 4);
        linerlager.setLayoutParams(layoutParams);
        // The post view is added to post_ditails first, so the comment box from add_comments sits
        // below it.
        Show_ViewPost();
        add_comments();
        String param2 = "post_id=" + idPost;
        // The dialog is dismissed by the Runnable that the code 1 thread posts once the comments
        // reply is back.
        m_ProgressDialog = Functions.displayProgressDialog(this, m_ProgressDialog);
        new myclass(param2, 1, "GET").start();
        // When foucs is 1 the title takes focus; when it is 0, add_comments has already requested
        // focus for the comment field.
        if (foucs==1){
            System.out.println("The flag of the ditails is : "+foucs);
            postTitle.requestFocus();
            postTitle.setFocusable(true);
            postTitle.setFocusableInTouchMode(true);
        }
    }
    /**
     * Missing int extras fall back to 0, so an Intent without "postKind" is treated as a text
     * post. The comment count key is read as "coumment_count" and must be spelled the same by the
     * sender.
     */
    void inite() {
        post_ditails = findViewById(R.id.posts_ditails);
        Intent intent = getIntent();
        idPost = intent.getIntExtra("postID", 0);
        titlePost = intent.getStringExtra("postTitle");
        datePost = intent.getStringExtra("postDate");
        textPost = intent.getStringExtra("postText");
        kindPost = intent.getIntExtra("postKind", 0);
        videoID=intent.getStringExtra("videoID");
        foucs=intent.getIntExtra("foucs",0);
        comment_count=intent.getIntExtra("coumment_count",0);
        like_count=intent.getIntExtra("like_count",0);
        flag=intent.getIntExtra("flag",0);
    }


     /**
      * kindPost picks the layout: 0, 1, 4, 7, 10 and 13 use the text layout, 2, 5, 8, 11 and 14
      * the image slider, and 3, 6, 9, 12 and 15 the video player. In each group the first values
      * (0 and 1, 2, 3) show the post title with spo and arrow hidden. The others show a fixed
      * label chosen by kind, with the real title moved into spo. For example, kind 8 uses the
      * image layout, a fixed label and a visible title in spo. Any other kind adds no post view,
      * and postTitle and postCommentCount stay null.
      */
     private void Show_ViewPost() {
        if (kindPost == 1 || kindPost == 4 || kindPost == 7 || kindPost == 0 || kindPost == 10 || kindPost == 13 ) {

            showPostView = getLayoutInflater().inflate(R.layout.tmp_text_post, null);
            postTitle = showPostView.findViewById(R.id.post_title);
            postDate = showPostView.findViewById(R.id.post_date);
            postText = showPostView.findViewById(R.id.post_txt);
            postLikeCount = showPostView.findViewById(R.id.post_count_like);
            postCommentCount = showPostView.findViewById(R.id.post_comment_count);
            shineButton=showPostView.findViewById(R.id.like_shine);
            sub_post=showPostView.findViewById(R.id.layout_text_post);
            showPostView.setNextFocusUpId(postTitle.getNextFocusUpId());
            postTitle.setText(titlePost);
            postDate.setText(datePost);
            postText.setText(textPost);
            postCommentCount.setText(comment_count + "");
            postLikeCount.setText(like_count + "");
            spo = showPostView.findViewById(R.id.spo);
            arrow = showPostView.findViewById(R.id.arrow);

            // spo gets the real title first; the switch then puts a fixed label in the title view,
            // one per kind.
            if (kindPost == 4 || kindPost == 7 || kindPost == 10 || kindPost == 13) {
                spo.setText(titlePost);
                switch (kindPost){
                    case 4:
                        postTitle.setText("راس صيفاني ");
                        break;
                    case 7:
                        postTitle.setText("حزام ذهب");
                        break;
                    case 10:
                        postTitle.setText("خنجر يماني");
                        break;
                    case 13:
                        postTitle.setText("عسيب");
                        break;
                }
            } else {
                postTitle.setText(titlePost);
                arrow.setVisibility(View.INVISIBLE);
                spo.setVisibility(View.INVISIBLE);

            }
            // The starting check state comes from the "flag" extra, so the button matches the like
            // state reported by the opening screen.
            if (flag==1){
                shineButton.setChecked(true);
            }
            shineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored user id there is nobody to like as: nothing is sent, and the
                    // button shows the post's state again.
                    if (user_id.equals("")) {
                        shineButton.setChecked(flag == 1);
                        return;
                    }
                    // The toggle flips flag before the server answers. Going from 0 to 1 sends del
                    // 0, which adds a like; going from 1 to 0 sends del 1, which removes it. The
                    // code 0 reply handler never changes flag back.
                    int del;
                    if(flag==0){
                        flag=1;
                        del=0;
                    }
                    else {
                        flag=0;
                        del=1;
                    }
                    // Timestamp pattern year-month-day hour:minute:second, formatted in the
                    // device's default time zone.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date = new Date();
                    ArrayList<Plike> plikeV=new ArrayList<>();
                    // user_id was checked to be non-empty above, but Integer.parseInt still throws
                    // if the stored value is not numeric.
                    plikeV.add(new Plike(idPost,Integer.parseInt(user_id),del,sdf.format(date)));
                    DATA data=new DATA(plikeV);
                    // Gson turns DATA into a JSON object whose key is the field name plike,
                    // holding a one-element array of Plike objects with keys post_id, user_id,
                    // dell and l_date.
                    String adDataString=new Gson().toJson(data);
                    String adDataFinal = "";
                    try {
                        JSONObject adData = new JSONObject(adDataString);

                        // If parsing or Functions.stringify throws, the exception is swallowed and
                        // adDataFinal stays an empty string, which is still sent as the body
                        // below.
                        adDataFinal = Functions.stringify(adData).toString();

                    } catch (Exception e) {
                    }
                    m_ProgressDialog = Functions.displayProgressDialog(Post_ditails.this, m_ProgressDialog);
                    // Code 0 sends to the like endpoint with POST; its reply only dismisses the
                    // progress dialog.
                    new myclass(adDataFinal,0, "POST").start();
                }
            });

            post_ditails.addView(showPostView);

        }



        // Image posts follow the same steps as text posts, plus an image slider.
        if (kindPost == 2 || kindPost == 5 || kindPost == 8 || kindPost == 11 ||kindPost == 14) {

            showPostView = getLayoutInflater().inflate(R.layout.temp_images_post, null);
            postTitle = showPostView.findViewById(R.id.post_title);
            postDate = showPostView.findViewById(R.id.post_date);
            postText = showPostView.findViewById(R.id.post_txt);
            postLikeCount = showPostView.findViewById(R.id.post_count_like);
            postCommentCount = showPostView.findViewById(R.id.post_comment_count);
            sub_post=showPostView.findViewById(R.id.layout_text_post);
            shineButton=showPostView.findViewById(R.id.like_shine);
            SliderView sliderView = showPostView.findViewById(R.id.imageSlider);
            spo=showPostView.findViewById(R.id.spo);
            arrow=showPostView.findViewById(R.id.arrow);
            postTitle.setText(titlePost);
            postDate.setText(datePost);
            postText.setText(textPost);
            postCommentCount.setText(comment_count + "");
            postLikeCount.setText(like_count + "");
            if (kindPost == 5 || kindPost == 8 || kindPost == 11 ||kindPost == 14) {
                spo.setText(titlePost);
                switch (kindPost){
                    case 5:
                        postTitle.setText("راس صيفاني ");
                        break;
                    case 8:
                        postTitle.setText("حزام ذهب");
                        break;
                    case 11:
                        postTitle.setText("خنجر يماني");
                        break;
                    case 14:
                        postTitle.setText("عسيب");
                        break;
                }
            } else {
                postTitle.setText(titlePost);
                arrow.setVisibility(View.INVISIBLE);
                spo.setVisibility(View.INVISIBLE);

            }

            // Slider appearance only; the indicator dot for the current page is white and the
            // other dots are gray.
            sliderView.setIndicatorAnimation(IndicatorAnimations.DROP);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(2);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Tapping an indicator dot moves the slider straight to that page.
            sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int position) {
                    sliderView.setCurrentPagePosition(position);
                }
            });
            if (flag==1) {
                shineButton.setChecked(true);
            }
            // Same like toggle as in the text layout: flag flips locally, del is its opposite, and
            // a code 0 POST carries the change.
            shineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        shineButton.setChecked(flag == 1);
                        return;
                    }
                    int del;
                    if(flag==0){
                        flag=1;
                        del=0;
                    }
                    else {
                        flag=0;
                        del=1;
                    }
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date = new Date();
                    ArrayList<Plike> plikeV=new ArrayList<>();
                    plikeV.add(new Plike(idPost,Integer.parseInt(user_id),del,sdf.format(date)));
                   DATA data=new DATA(plikeV);
                    String adDataString=new Gson().toJson(data);
                    String adDataFinal = "";
                    try {
                        JSONObject adData = new JSONObject(adDataString);

                        adDataFinal = Functions.stringify(adData).toString();

                    } catch (Exception e) {
                    }
                    m_ProgressDialog = Functions.displayProgressDialog(Post_ditails.this, m_ProgressDialog);
                    new myclass( adDataFinal,0, "POST").start();
                }
            });

            post_ditails.addView(showPostView);
        }
        // Video posts follow the same steps and add a YouTube player for videoID.
        if (kindPost == 3 || kindPost == 6 || kindPost == 9 || kindPost == 12 || kindPost == 15) {

            showPostView = getLayoutInflater().inflate(R.layout.tmp_video_post, null);
            postTitle = showPostView.findViewById(R.id.post_title);
            postDate = showPostView.findViewById(R.id.post_date);
            postText = showPostView.findViewById(R.id.post_txt);
            postLikeCount = showPostView.findViewById(R.id.post_count_like);
            postCommentCount = showPostView.findViewById(R.id.post_comment_count);
            sub_post=showPostView.findViewById(R.id.layout_text_post);
            shineButton=showPostView.findViewById(R.id.like_shine);

            SliderView sliderView = showPostView.findViewById(R.id.imageSlider);
            youTubePlayerView = showPostView.findViewById(R.id.youtube_player_view_templ);
             postTitle.setText(titlePost);
             postDate.setText(datePost);
            postText.setText(textPost);
            postCommentCount.setText(comment_count + "");
            postLikeCount.setText(like_count + "");
            spo = showPostView.findViewById(R.id.spo);
            arrow = showPostView.findViewById(R.id.arrow);

            if (kindPost == 6 || kindPost == 9 || kindPost == 12 || kindPost == 15) {
                spo.setText(titlePost);
                switch (kindPost){
                    case 6:
                        postTitle.setText("راس صيفاني ");
                        break;
                    case 9:
                        postTitle.setText("حزام ذهب");
                        break;
                    case 12:
                        postTitle.setText("خنجر يماني");
                        break;
                    case 15:
                        postTitle.setText("عسيب");
                        break;
                }
            } else {
                postTitle.setText(titlePost);
                arrow.setVisibility(View.INVISIBLE);
                spo.setVisibility(View.INVISIBLE);

            }

            if (flag==1) {
                shineButton.setChecked(true);
            }
            shineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        shineButton.setChecked(flag == 1);
                        return;
                    }
                    int del;
                    if(flag==0){
                        flag=1;
                        del=0;
                    }
                    else {
                        flag=0;
                        del=1;
                    }
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    ArrayList<Plike> plikeV = new ArrayList<>();
                    plikeV.add(new Plike(idPost, Integer.parseInt(user_id), del, sdf.format(date)));
                    DATA data = new DATA(plikeV);
                    String adDataString = new Gson().toJson(data);
                    String adDataFinal = "";
                    try {
                        JSONObject adData = new JSONObject(adDataString);

                        adDataFinal = Functions.stringify(adData).toString();

                    } catch (Exception e) {
                    }
                    m_ProgressDialog = Functions.displayProgressDialog(Post_ditails.this, m_ProgressDialog);
                    new myclass(adDataFinal, 0, "POST").start();
                }
            });

            // Automatic initialization is turned off so that the player starts only through the
            // explicit initialize call below, with this listener attached.
            youTubePlayerView.setEnableAutomaticInitialization(false);
            youTubePlayerView.initialize(new YouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // cueVideo loads the video and its thumbnail without starting playback,
                    // positioned at second 1.
                    youTubePlayer.cueVideo(videoID, 1);
                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {

                }

                @Override
                public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {


                }

                @Override
                public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, final float v) {

                }

                @Override
                public void onVideoId(YouTubePlayer youTubePlayer, String s) {

                }

                @Override
                public void onApiChange(YouTubePlayer youTubePlayer) {

                }
            });

            post_ditails.addView(showPostView);
        }

    }

    /**
     * Builds the comment input row and appends it to post_ditails, so it appears under whichever
     * post layout Show_ViewPost added.
     */
    private void add_comments() {
        add_commentView = getLayoutInflater().inflate(R.layout.tmp_add_comment, null);
        editText = add_commentView.findViewById(R.id.add_comments);
        editText.setTextSize(12);

        if (foucs==0){
            editText.requestFocus();
        }
        ImageButton add_comment = add_commentView.findViewById(R.id.add_commentbtn);
        add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user id there is nobody to comment as, so nothing is sent.
                if (user_id.equals("")) return;
                String comment=editText.getText().toString();
                System.out.println("The comment text is: "+comment);
                String comment_txt = Post_ditails.this.editText.getText().toString();
                // Only a completely empty field is rejected, with a warning toast; text that is
                // only spaces is not trimmed here and is sent.
                if (comment_txt.toCharArray().length == 0) {
                    toastWrong("يجب كتابة تعليق...");
                }else {
                    // The payload uses the inner comments class, not the Comments table class,
                    // with del fixed at 0 for a new comment.
                    ArrayList<comments> comments=new ArrayList<>();
                    int user_id2=Integer.parseInt(user_id);
                    comments.add(new comments(user_id2,idPost,0,comment_txt));
                    Da data=new Da(comments);
                    // Gson turns Da into a JSON object keyed comments, holding one object with
                    // user_id, post_id, del and comment.
                    String adDataString=new Gson().toJson(data);
                    String adDataFinal = "";
                    try {
                        JSONObject adData = new JSONObject(adDataString);

                        adDataFinal = Functions.stringify(adData).toString();

                    } catch (Exception e) {
                    }
                    m_ProgressDialog = Functions.displayProgressDialog(Post_ditails.this, m_ProgressDialog);
                    // Code 2 posts the comment. The reply handler reads editText again for the
                    // text it stores, so the field keeps its content until the reply arrives.
                    new myclass( adDataFinal, 2, "POST").start();
                }
            }
        });
        post_ditails.addView(add_commentView);
    }
/**
 * Rebuilds the whole comment list from v_comment. The container is emptied first, so calling this
 * again never duplicates rows. The count label is set from the list size, so after loading it
 * shows the number of comments actually loaded rather than the Intent's count.
 */
void showComments(){
        comments_ditails.removeAllViews();
    if (postCommentCount!=null) {
        postCommentCount.setText(v_comment.size() + "");
    }
    if (v_comment.size()!=0){
        for(int i=0;i<v_comment.size();i++) {
            Show_ViewCommentPost(v_comment.elementAt(i));
            System.out.println("::: the coment text is : "+v_comment.elementAt(i).getComment_txt());
        }
    }
}


    /**
     * The popup uses a themed wrapper around the application context for its text style. Only the
     * delete item is handled: it opens a confirmation sheet, and Yes records the comment's id in
     * comment_id2 before sending it as "id=<id>" with code 4.
     */
    private void showPopupMenu(View anchorView, int delete, Comments comments) {
        Context wrapper = new ContextThemeWrapper(getApplicationContext(), R.style.MenuTextStyle);

        PopupMenu popup = new PopupMenu(wrapper, anchorView, Gravity.START);
        popup.getMenuInflater()
                .inflate(R.menu.comment_more, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_deletecomm:
                        new BottomSheetMaterialDialog.Builder(Post_ditails.this)
                                .setTitle("الحذف ؟")
                                .setMessage("هل انت متاكد من حذف التعليق ؟")
                                .setCancelable(false)
                                .setPositiveButton("Yes", R.drawable.ic_baseline_delete_forever_24, new AbstractDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        String param = "id=" +comments.getComment_id();
                                        Post_ditails.this.comment_id2= comments.getComment_id();
                                        m_ProgressDialog = Functions.displayProgressDialog(Post_ditails.this, m_ProgressDialog);
                                        new myclass(param, 4, "GET").start();
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                    }

                                })
                                .build()
                                .show();
                }
                // Returning false reports the menu click as not consumed, even after the delete
                // sheet is shown.
                return false;
            }
        });
        popup.show();
    }


    // from selects the endpoint and how the response is handled on the UI thread
    class myclass extends Thread {
        String Class_data, method;
        int from;

        public myclass() {
        }

        public myclass(String Class_data, int from, String method) {

            this.Class_data = Class_data;
            this.from = from;
            this.method = method;

        }

        /**
         * from picks the endpoint: 0 saves a like, 1 loads comments, 2 saves a comment, 4 deletes
         * a comment, and 5 loads posts. Codes 1 and 5 use the Asynctask built with the extra
         * "fixed" argument, and the other codes use the plain one. get() blocks this worker
         * thread, not the UI thread. If it throws, or from matches no branch, data keeps whatever
         * an earlier call stored.
         */
        public void run() {
                Asynctask plainTask = new Asynctask(Post_ditails.this);
                Asynctask task = new Asynctask("fixed", Post_ditails.this);
            try {
                if (from == 0)
                    data = plainTask.execute("https://api-server.example/bo_w/save_plike",Class_data,method).get();
                    else
                    if (from == 5)
                        data = task.execute("https://api-server.example/bo_i/getv_posts",Class_data,method).get();
                 else if (from == 1 ) {
                    data = task.execute("https://api-server.example/bo_a/getcomments",Class_data,method).get();
                }
                    else
                    if (from == 2) {
                        data = plainTask.execute("https://api-server.example/bo_w/save_comments2", Class_data, method).get();
                    }

                else if (from == 4){  data = plainTask.execute("https://api-server.example/an_w/Delete_comments", Class_data, method).get();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reply handling touches views, so it is posted to the main looper rather than run on
            // this worker thread.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed whatever the code and whatever the reply, before any
                    // parsing.
                    m_ProgressDialog.dismiss();
                    if (from == 0) {
                        try {
                            if (data.equals("true")) {

                                    }
                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                    if (from == 1) {
                        try{
                       // The list is cleared before parsing. If a JSON error occurs partway, the
                       // entries parsed so far stay in v_comment, but showComments is not called.
                       v_comment.clear();
                         JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                              int id_comment = jsonObject.getInt("id");
                            // Defaults to 0 when "user_id" is missing or not an int, so such a
                            // comment never matches the signed-in user and gets no delete control.
                            // This local hides the activity's user_id field inside the loop.
                            int user_id = 0;
                              try {
                             user_id  = jsonObject.getInt("user_id");
                            } catch (Exception e) {
                            }
                            String Ct_txt = jsonObject.getString("comment");
                           String cdate = jsonObject.getString("c_date");
                            String user_name = jsonObject.getString("uname");
                            String user_image=jsonObject.getString("uimg");
                            v_comment.add(new Comments(id_comment, idPost, Ct_txt, cdate, user_id, user_name,user_image));
                                    }
                    showComments();}catch (JSONException e) {
                        e.printStackTrace();
                    }
}
else  if (from == 2) {
                        try{
                        // The save reply is a single object with id, date, username and userimage.
                        // The comment text itself is taken from the field, trimmed, and the field
                        // is then cleared.
                        JSONObject jsonObject = new JSONObject(data);
                        int id_comment = jsonObject.getInt("id");
                        String cdate = jsonObject.getString("date");
                        String user_name = jsonObject.getString("username");
                        String user_image=jsonObject.getString("userimage");
                        v_comment.add(new Comments(id_comment, idPost, editText.getText().toString().trim(), cdate, Integer.parseInt(user_id), user_name,user_image));
                        if (editText!=null) {
                            editText.setText("");
                        }
                        showComments();}catch (Exception e) {
                            e.printStackTrace();

                    }
}
                    else if (from == 4) {
                        // Only the exact reply "true" removes anything. The first entry whose id
                        // equals comment_id2 is dropped, and the list is redrawn; any other reply
                        // leaves the list unchanged.
                        if (data.equals("true")) {
                            for (int i=0;i<v_comment.size();i++){
                                if(v_comment.get(i).getComment_id()==comment_id2){
                                  v_comment.remove(i);
                                    break;
                                }
                            }
                            showComments();
                        }
                    }
                }}
            );

        }

    }
    /**
     * Wrapper whose field name comments becomes the top-level JSON key of the add-comment request.
     */
    class Da {
        ArrayList<comments> comments;

        public Da(ArrayList<comments> comments) {
            this.comments = comments;
        }
    }
    /**
     * One row of the add-comment payload; Gson uses these field names as its JSON keys.
     */
    class comments {
        int user_id, post_id,del;
        String comment;


        public comments(int user_id, int post_id,int del, String comment) {
            this.user_id = user_id;
            this.post_id = post_id;
            this.del=del;
            this.comment=comment;
        }}
    /**
     * Wrapper whose field name plike becomes the top-level JSON key of the like request.
     */
    class DATA {
        ArrayList<Plike> plike;

        public DATA(ArrayList<Plike> plike) {
            this.plike = plike;
        }
    }

    /**
     * One like change: dell 0 adds the like and dell 1 removes it, while l_date carries the click
     * time.
     */
    class Plike {
    int post_id, user_id,dell;
    String l_date;


        public Plike(){}
    public Plike(int post_id, int user_id, int dell, String l_date) {
        this.post_id = post_id;
        this.user_id = user_id;
        this.dell = dell;
        this.l_date = l_date;
    }
}
    private void btn_like_action(int id_post) {
        Vector<Likes> v_likes;
        Likes likes = new Likes();
        likes.setPost_id(id_post);
        likes.setLike_date(getDate());
        v_likes = new Vector<Likes>();
        for (int i = 0; i < v_likes.size(); i++) {
        }

    }



    /**
     * Shows a short toast built from the custom_toast layout with the given text; toastWrong does
     * the same with the custom_toast_wrong layout.
     */
    void toast(String text) {

        View layout = getLayoutInflater().inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));
        TextView textView = layout.findViewById(R.id.txtvw);
        textView.setText(text);

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }
    void toastWrong(String text){
        View layout = getLayoutInflater().inflate(R.layout.custom_toast_wrong,(ViewGroup) findViewById(R.id.custom_wrong_toast_layout));
        TextView textView = layout.findViewById(R.id.txtvw);
        textView.setText(text);

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Returns today's date only, as year-month-day, formatted with the default locale.
     */
    private String getDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
       }


    /**
     * Inflates one comment row and appends it to comments_ditails, so rows appear in v_comment
     * order. The delete control becomes visible only when the comment's user id equals the stored
     * user id, and it opens showPopupMenu for that comment.
     */
    private void Show_ViewCommentPost(Comments comments) {

        showCommentsView = getLayoutInflater().inflate(R.layout.tmp_comments_post, null);
        TextView user_name = showCommentsView.findViewById(R.id.user_name);
        TextView comment_txt = showCommentsView.findViewById(R.id.comment_txt);
        TextView date_comment = showCommentsView.findViewById(R.id.date_comment);
        ImageView img_comment = showCommentsView.findViewById(R.id.img_comment);
        comment_txt.setText(comments.getComment_txt());
        date_comment.setText(comments.getComment_date());
        TextView delete_comment = showCommentsView.findViewById(R.id.deletecomment);
        // Integer.parseInt runs only for a non-empty stored id, so a signed-out user never
        // triggers the parse here.
        if (!user_id.equals("")) {
            if (comments.getUser_id() == Integer.parseInt(user_id)) {
                delete_comment.setVisibility(View.VISIBLE);
            }
        }
        delete_comment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupMenu(v, 0,comments);
            }
        });
        user_name.setText(comments.getUsername());
        // If starting the Picasso load throws, the row shows the bundled newlogo drawable instead
        // of the user image.
        try {
            Picasso.get().load(comments.getUser_image()).into(img_comment);
        } catch (Exception ex) {
            img_comment.setImageResource(R.drawable.newlogo);
        }
        System.out.println("The comments is"+comments.getComment_txt());
        comments_ditails.addView(showCommentsView);
    }






}
