/*
 * Full-screen story viewer that shows entries of the shared Ad.stories list one at a time,
 * starting at the index passed in the intent. display_story clears the container and inflates a
 * text, multi-image or YouTube layout chosen by the post kind, then a CountDownTimer advances the
 * seek bar once a second and closes the activity when it runs out. The next and previous areas
 * move through the list, or through the images of a multi-image story, cancelling the running
 * timer and resetting the progress before redisplaying. The click handlers, timers and display
 * methods all read and write position, row, counter, process and countDownTimer.
 */
package com.weldedex.shareevents;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.abd_tables.Posts;

import java.util.Locale;

public class Story extends AppCompatActivity {
    View story;
    LinearLayout inflated;
    LinearLayout next, privous;
    /**
     * Index into Ad.stories of the story on screen; every place that changes it also sets row to
     * Ad.stories.get(position).
     */
    int position;
    RangeSeekBar seekBar;
    /**
     * process is the seek bar position advanced by each timer tick; current_process holds the last
     * left value the seek bar listener reported, rounded.
     */
    int process = 0, current_process = 0;
    CountDownTimer countDownTimer;
    TextView textView, name;
    ImageView imageView, pic;
    /**
     * Video duration in seconds reported by the player; first becomes 1 once the video timer has
     * been started.
     */
    float max = 0;
    int first = 0;
    YouTubePlayerView youTubePlayerView;
    Posts row;
    Window window;
    /**
     * Index of the image being shown within a multi-image story.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        getSupportActionBar().hide();
        window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Ad.from = 1;
        // Forces English as the default locale and for this context's resources, whatever the
        // device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // With no extra the viewer starts at index 0, and the index must exist in Ad.stories.
        position = getIntent().getIntExtra("position", 0);
        inflated = findViewById(R.id.layout_inflate);
        seekBar = findViewById(R.id.seek_bar);
        pic = findViewById(R.id.user_profile_image);
        name = findViewById(R.id.name);
        next = findViewById(R.id.next);
        privous = findViewById(R.id.preivous);
        row = Ad.stories.get(position);
        display_story();

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                current_process = Math.round(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For every kind except the multi-image kinds 17 and 21, next moves to the
                // following story, or closes the viewer on the last one.
                if(row.get_post_kind()!=17 && row.getPost_kind()!=21) {
                    if (position != Ad.stories.size() - 1) {
                        position++;
                        row = Ad.stories.get(position);
                        if (countDownTimer != null) countDownTimer.cancel();
                        process = 0;
                        // Progress restarts at 1 because every range set on the seek bar begins at
                        // 1.
                        seekBar.setProgress(1);
                        display_story();
                    } else {
                        finish();
                    }
                }else{
                    // Multi-image stories step through their images first and only move to the
                    // next story after the last image, or at once when they have none.
                    if(counter>=row.getImages().size()-1 ){
                        if (position != Ad.stories.size() - 1) {
                            position++;
                            row = Ad.stories.get(position);
                            if (countDownTimer != null) countDownTimer.cancel();
                            process = 0;
                            counter=0;
                            seekBar.setProgress(1);
                            display_story();
                        } else {
                            finish();
                        }
                    }else{
                        // Jumps to the start of the next image's 15-unit slot: with counter 0 both
                        // progress and process become 15, then counter becomes 1.
                        seekBar.setProgress(15 * (counter + 1));
                        process=15 * (counter + 1);
                        counter++;
                        // The running image timer is cancelled before images_display creates
                        // another, otherwise two timers would both increment process.
                        countDownTimer.cancel();
                        images_display(imageView,row.getImages().get(counter),14*1000);
                    }
                }
            }
        });
        privous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(row.get_post_kind()!=17 && row.getPost_kind()!=21) {
                    if (position != 0) {
                        position--;
                        row = Ad.stories.get(position);
                        if (countDownTimer != null) countDownTimer.cancel();
                        process = 0;
                        seekBar.setProgress(1);
                        display_story();

                    } else {
                        finish();
                    }
                }else{
                    // On the first image previous leaves the story; on a later image it steps back
                    // one image.
                    if(counter==0) {
                        if (position != 0) {
                            position--;
                            row = Ad.stories.get(position);
                            if (countDownTimer != null) countDownTimer.cancel();
                            process = 0;
                            counter=0;
                            seekBar.setProgress(1);
                            display_story();

                        } else {
                            finish();
                        }
                    }else{
                            // Moves to the start of the previous image's slot: counter 2 gives 15;
                            // counter 1 gives 0, which is raised to 1, the bottom of the range.
                            seekBar.setProgress(15 * (counter-1) == 0 ? 1 : (15 * (counter-1)));
                            process=15 * (counter-1) == 0 ? 1 : 15 * (counter-1);
                            counter--;
                        countDownTimer.cancel();
                        images_display(imageView,row.getImages().get(counter),14*1000);
                    }
                }
            }
        });
    }

    /**
     * Shows row: loads the author picture unless getPost_image is the literal "image", swallowing
     * any exception, then replaces the container content with the layout for the story's kind and
     * starts its timer.
     */
    void display_story() {
        try {
            if (!row.getPost_image().equals("image")) {
                Functions.getimage(row.getPost_image(), Story.this, pic);
            }
        } catch (Exception e) {
        }
        // Previous story content is removed before the next story's layout is inflated into the
        // same container, and a video story's player is released first so it stops playing.
        story = null;
        if (youTubePlayerView != null)
            youTubePlayerView.release();
        youTubePlayerView = null;
        inflated.removeAllViews();
        name.setText(row.get_post_title());
        // Kinds 16 and 20 are text stories: purple status bar, text shrunk to fit, and a fixed
        // 15-second timer.
        if (row.getPost_kind() == 16 || row.getPost_kind() == 20) {
            window.setStatusBarColor(ContextCompat.getColor(Story.this,R.color.purple_400));
            story = getLayoutInflater().inflate(R.layout.story_text, null);
            textView = story.findViewById(R.id.text);
            textView.setText(row.get_post_text());
            // ellipsized only acts when the TextView already has a Layout at this point.
            ellipsized(textView);
            inflated.addView(story);
            inflated.setBackgroundColor(getResources().getColor(R.color.purple_100));
            Timer(15);
        } else if (row.getPost_kind() == 17 || row.getPost_kind() == 21) {
            // Kinds 17 and 21 give the seek bar one step per image and 15 units per image, so 3
            // images give a range of 1 to 45.
            seekBar.setSteps(row.getImages().size());
            story = getLayoutInflater().inflate(R.layout.story_images, null);
            imageView=story.findViewById(R.id.image);
            // This local max hides the max field used for video duration.
            int max=(row.getImages().size())*15;
            seekBar.setRange(1,max);
            try {

               // Shows the image at counter, which navigation resets to 0; if this throws, for
               // example on an empty image list, no new timer is started.
               images_display(imageView,row.getImages().get(counter),14*1000);

            } catch (Exception e) {
            }

            inflated.addView(story);
            // Both the container and the inflated story are stretched to fill their parent.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams _params=new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT);
            inflated.setLayoutParams(params);
            story.setLayoutParams(_params);

        } else if (row.getPost_kind() == 18 || row.getPost_kind() == 22) {
            // Kinds 18 and 22 are video stories on black; their timer cannot start until the
            // player reports the duration.
            window.setStatusBarColor(ContextCompat.getColor(Story.this,R.color.black));
            story = getLayoutInflater().inflate(R.layout.story_youtube, null);
            youTubePlayerView = story.findViewById(R.id.youtube_player_view_templ);
            // Automatic initialization is turned off so the player starts only through the
            // explicit initialize call with this listener.
            youTubePlayerView.setEnableAutomaticInitialization(false);
            youTubePlayerView.initialize(new YouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {

                    // Cues the story's video to start at second 1, then asks it to play.
                    youTubePlayer.cueVideo(row.get_video_url(),1);
                    youTubePlayer.play();
                }

                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {
                    // Any state change calls play again, so a paused video resumes.
                    youTubePlayer.play();
                }

                @Override
                public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                }

                @Override
                public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                }

                @Override
                public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

                }

                @Override
                public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

                }

                @Override
                public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float v) {

                }

                @Override
                public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                    // Stored for the timer started on the first loaded-fraction callback.
                    max = duration;
                }

                @Override
                public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float v) {
                    // The duration is rounded to whole seconds for the timer, e.g. 12.6 gives 13;
                    // first stops later callbacks from starting more timers.
                    if (first == 0) {
                        Timer(Math.round(max));
                        first = 1;
                    }
                }

                @Override
                public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

                }
            });
            inflated.addView(story);
            // Leaves 150 pixels above the player.
            inflated.setPadding(0, 150, 0, 0);
            inflated.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Sets the seek bar range to 1..max, then counts max seconds with a tick each second that
     * increments process and shows it. When it finishes the whole activity closes, so a text or
     * video story ends the viewer rather than moving on. Timer(15) runs for 15 seconds.
     */
    void Timer(int max) {
        seekBar.setRange(1, max);
        countDownTimer = new CountDownTimer(max * 1000, 1000) {
            @Override
            public void onTick(long l) {
                process++;
                seekBar.setProgress(process);
                Log.i("process", max + " " + process + " ");
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    /**
     * Releases the video player when the activity leaves the screen and drops the reference, so
     * the next display_story does not release it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (youTubePlayerView != null)
            youTubePlayerView.release();
        youTubePlayerView = null;
    }

    /**
     * While the last line of the laid-out text is ellipsized, lowers the text size by 1 and checks
     * again recursively; with no Layout or no lines it does nothing.
     */
    void ellipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0)
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    textView.setTextSize(textView.getTextSize() - 1);
                    ellipsized(textView);
                }
        }

    }
    /**
     * Loads one image into posterIV and starts a timer of total_mill milliseconds that increments
     * process each second. When it ends it shows the next image with another 14-second timer, or
     * closes the activity after the last image, so an untouched story plays all its images in
     * turn.
     */
    void images_display(ImageView posterIV,String image,int total_mill){
        Functions.getimage(image,Story.this,posterIV);
                countDownTimer=  new CountDownTimer(total_mill,1000) {
                    @Override
                    public void onTick(long l) {
                        process ++;
                        seekBar.setProgress(process);
                    }
                    @Override
                    public void onFinish() {

                        if(counter!=row.getImages().size() - 1){
                            counter++;
                            images_display(posterIV,row.getImages().get(counter),14*1000);
                        }
                        else
                            finish();
                    }
                }.start();
    }
}
