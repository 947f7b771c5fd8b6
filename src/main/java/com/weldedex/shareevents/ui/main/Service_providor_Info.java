/*
 * Shows one service provider's name, address, terms and image, plus a horizontal strip of its ads.
 * onStart reads the provider id and activity id from the launching Intent, shows a progress dialog
 * and starts a myclass worker for the request. On the main thread the worker's callback parses a
 * root object whose "g1" array fills the provider views and whose "g2" array rebuilds the shared
 * Ad.stories list. list_of_users then binds that list to the strip. userAdapter renders each ad by
 * its kind as text, a first image or a cued YouTube video, and a tap opens Story with the ad's
 * position.
 */
package com.weldedex.shareevents.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.weldedex.shareevents.Ad;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Clinet_Rerevation;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Story;
import com.weldedex.shareevents.Tables.Reservation_table;
import com.weldedex.shareevents.Tables.abd_tables.Posts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service_providor_Info extends Fragment {
 CalendarView calendarView;
 TextView address,name,Terms;
 ImageView service_image;
 RecyclerView album;
 private   ArrayList<service_type> list = new ArrayList<>();
    /**
     * Static so code outside this fragment can read it. It is overwritten from the Intent on every
     * onStart.
     */
    public static int service_id;
    /**
     * Starts empty and is replaced by the worker's response. The main-thread callback parses
     * whatever it holds.
     */
    String data="";
 ProgressDialog m_ProgressDialog;
ArrayList<Reservation_table> reservations = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.service_providor_info_layout,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the static Clinet_Rerevation._from to 2 each time this screen starts.
        Clinet_Rerevation._from=2;
        name=getView().findViewById(R.id.service_providor_name_main);
        address=getView().findViewById(R.id.service_providor_address_main);
        service_image=getView().findViewById(R.id.service_providor_image_main);
        album=getView().findViewById(R.id.album);
        Terms=getView().findViewById(R.id.terms);
        // Bundle.getInt returns 0 when "S_id" is absent.
        service_id = getActivity().getIntent().getExtras().getInt("S_id");

        String activities_id =  getActivity().getIntent().getExtras().getString("activity_id");
        // For provider 7 and activity "3" the query is "id=7&activity_type_id=3".
        String  query  = "id="+service_id +"&activity_type_id=" + activities_id;
        // The dialog is dismissed in the worker's main-thread callback whatever the outcome.
        m_ProgressDialog = Functions.displayProgressDialog(getActivity(),m_ProgressDialog);
        new myclass(query,1,"GET").start();
        LinearLayout linearLayout = getView().findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Sizes the box to a third of the screen width by a quarter of its height, e.g. 360×585
        // pixels on 1080×2340.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(width/3,height/4));


    }

    class myclass extends Thread {
        String Class_data;
        int from;
        String method;

        public myclass(String c, int f, String m) {
            Class_data = c;
            from = f;
            method = m;
        }

        public myclass() {
        }

        public void run() {
            // get() below blocks only this worker thread until the request returns.
            Asynctask asynctask = new Asynctask("fixed",getActivity());

            try {
                if (from == 1) {
                    data = asynctask.execute("https://api.example/bo_k/getServices_providors"
                            , Class_data, method).get();
                }
            } catch (Exception e) {
                // On failure data keeps its earlier value. On a first run that is "", which makes
                // the JSONObject constructor below throw, so nothing is filled in.
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // A detached fragment has no activity for toasts, images or resources, so the
                    // result is dropped.
                    if (getActivity() == null) return;
                    m_ProgressDialog.dismiss();

                    if (from == 1) {
                        try {

                            String store_image = "";
                            JSONObject root = new JSONObject(data);
                            String info_data = "";
                            String ads_data = "";
                            // A missing "g1" leaves info_data empty; the JSONArray built from it
                            // then throws, and the outer catch ends parsing before any ads are
                            // read.
                            try {
                             info_data= root.getString("g1");
                            }catch (JSONException r){
                                info_data="";

                            }

                            try {
                                ads_data= root.getString("g2");
                            }catch (JSONException r){
                                ads_data="";

                            }


                            JSONArray info = new JSONArray(info_data);

                            // Every entry writes to the same views, so when the array holds
                            // several entries the last one is what stays on screen, and its image
                            // is kept for the ads.
                            for (int i = 0; i < info.length(); i++) {
                                JSONObject obj = new JSONObject(info.getString(i));
                                String store = obj.getString("store_name");

                                String location = obj.getString("location");
                                String phne = obj.getString("phon");

                               String image = obj.getString("image");
                                String term = obj.getString("terms");
                                // org.json's getString turns a JSON null into the text "null",
                                // which is replaced here by a fixed message.
                                if(term.equals("null"))
                                {
                                    term="لا يوجد اي شروط";
                                }
                                Terms.setText(term);
                                store_image=image;
                                name.setText(store);
                                address.setText(location);
                                // If loading the image throws, the app's logo is shown instead.
                                try{
                                    Functions.getimage(image,getActivity(),service_image);
                                }catch (Exception e)
                                {
                                    service_image.setImageResource(R.drawable.logonew);
                                }


                            }


                           JSONArray array = new JSONArray(ads_data);
                            // Ad.stories is shared and refilled on every load, so it is cleared
                            // first to avoid duplicates after a return to this screen.
                            Ad.stories.clear();
                            for(int i=0;i<array.length();i++)
                            {
                                JSONObject jsonObject = new JSONObject(array.getString(i));
                                int id = jsonObject.getInt("addid");
                                int kind=jsonObject.getInt("a_typ");
                                int sp_id=jsonObject.getInt("sp_id");
                                String _date=jsonObject.getString("date_from");
                                // The provider name comes from the TextView filled by the info
                                // loop above, so that loop must run first.
                                String provideer_name =name.getText().toString().trim();
                                String text=jsonObject.getString("add_text");
                                String url=jsonObject.getString("add_url");
                                String profile=jsonObject.getString("myimg");
                                String images=jsonObject.getString("img");
                                // "img" entries are dropped as placeholders, so "a.jpg,img,b.jpg"
                                // gives [a.jpg, b.jpg] and a lone "img" gives an empty list.
                                String [] array_images = images.split(",");
                                ArrayList<String> list_images = new ArrayList<>();
                                for(int j = 0;j<array_images.length;j++){
                                    if(!array_images[j].equals("img")) {
                                        list_images.add(array_images[j]);
                                    }
                                }
                                int advertisement_level=0;
                                // "level" and "activity_type_id" are optional; a missing or
                                // non-integer value becomes 0.
                                try {
                                    advertisement_level=jsonObject.getInt("level");
                                } catch (Exception e)
                                {
                                    advertisement_level=0;
                                }
                                int activity_type_id=0;
                                try {
                                    activity_type_id=jsonObject.getInt("activity_type_id");
                                } catch (Exception e)
                                {
                                    activity_type_id=0;
                                }

                                Ad.stories.add(new Posts(id, _date,provideer_name, text, url, kind,sp_id,list_images,store_image, 0
                                        ,0,0 , advertisement_level,activity_type_id ));
                            }
                            // Called only after Ad.stories is fully rebuilt, so the adapter sees
                            // the complete list.
                            list_of_users();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                }
            });
        }
    }


    /**
     * Plain holder for a service's name, image, terms, id and activity id, with getters and
     * setters.
     */
    public class service_type
    {
        int id;
        String name,image,term;
        int activty_id;

        public service_type() {
        }

        public service_type(String name, String image, String term,int id,int activty_id) {
            this.name = name;
            this.image = image;
            this.term = term;
            this.id = id;
            this.activty_id = activty_id;
        }

        public int getActivty_id() {
            return activty_id;
        }

        public void setActivty_id(int activty_id) {
            this.activty_id = activty_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getTerm() {
            return term;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Adapter over the Vector it is given, here Ad.stories itself, so it shows whatever that
     * shared list holds when each row binds.
     */
    private class userAdapter extends RecyclerView.Adapter<userAdapter.MyViewHolder>{
        private Vector<Posts> posts_list;



        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            View v;
            LinearLayout user_image;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                name=view.findViewById(R.id.name);

                user_image=view.findViewById(R.id.image_row);
                image =view.findViewById(R.id.user_profile_image);
                v=view;

            }
        }
        public userAdapter(Vector<Posts> posts_list) {
            this.posts_list = posts_list;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try{
                View itemView;
                itemView=getLayoutInflater().inflate(R.layout.ad_row, parent, false);
                return new MyViewHolder(itemView);
            }catch (Exception e)
            {
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                // When inflation fails the error text is shown as a toast and null is returned to
                // the RecyclerView.
                return null;
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

              Posts row =  posts_list.get(position);
              holder.name.setText(row.get_post_title());
              try{
              // The value "image" is treated as no picture and left unloaded. Any exception from
              // loading is ignored, so the row simply shows no profile image.
              if(!row.getPost_image().equals("image")){
                  Functions.getimage(row.getPost_image(),getActivity(),holder.image);
              }
              }catch (Exception x)
              {
              }

            // Taps on the name and on the whole row both open Story with this ad's position in the
            // list.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Story.class);
                    intent.putExtra("position",position);
                    startActivity(intent);



                }
            });
            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Story.class);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            });


            // A recycled holder still holds the ad it showed before: its player is untied from the
            // view's lifecycle and released, and its views removed before this ad's are added.
            if(holder.user_image.getChildAt(0) instanceof YouTubePlayerView) {
                getViewLifecycleOwner().getLifecycle().removeObserver((YouTubePlayerView) holder.user_image.getChildAt(0));
                ((YouTubePlayerView) holder.user_image.getChildAt(0)).release();
            }
            holder.user_image.removeAllViews();
            // The kind picks the preview: 16 or 20 gets the text layout, 17 or 21 the image
            // layout, and 18 or 22 the YouTube layout. Any other kind leaves the container empty.
            if(row.getPost_kind()==16 || row.getPost_kind()==20)
            {

                View view = getLayoutInflater().inflate(R.layout.story_text,null);

                TextView text = view.findViewById(R.id.text);

                text.setText(row.get_post_text());
                text.setTextSize(10);
                // Runs right after setText on a freshly inflated view. If the TextView has no
                // layout yet, getLayout returns null and the size is left at 10.
                ellipsized(text);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.purple_100));
                holder.user_image.addView(view);


            }
            else if(row.getPost_kind()==17 || row.getPost_kind()==21)
            {
                View view = getLayoutInflater().inflate(R.layout.story_images,null);
                ImageView   image =    view.findViewById(R.id.image);
                // Only the first image is previewed; an ad with none left after the placeholder is
                // dropped loads no picture.
                if(!row.getImages().isEmpty())
                    Functions.getimage(row.getImages().get(0),getActivity(),image);

                holder.user_image.addView(view);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.black));

            }
            else if(row.getPost_kind()==18 || row.getPost_kind()==22)
            {
                View view = getLayoutInflater().inflate(R.layout.story_youtube,null);
                YouTubePlayerView youTubePlayerView =
                        view.findViewById(R.id.youtube_player_view_templ);
                youTubePlayerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), Story.class);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                });
                // Automatic initialization must be off before the manual initialize call below,
                // which passes the listener.
                youTubePlayerView.setEnableAutomaticInitialization(false);
                // Tied to the view's lifecycle, the player is released when the view is destroyed.
                getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);
                youTubePlayerView.initialize(new YouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        // cueVideo loads the video starting at second 1 without playing it, and
                        // pause holds it still, so only a preview frame shows.
                        youTubePlayer.cueVideo(row.get_video_url(), 1);
                        youTubePlayer.pause();
                    }

                    @Override
                    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

                    }

                    @Override
                    public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                    }

                    @Override
                    public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                    }

                    @Override
                    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {
                        // Pausing on every state change keeps the video from playing inside the
                        // strip; a tap opens Story instead.
                        youTubePlayer.pause();
                    }

                    @Override
                    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

                    }

                    @Override
                    public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float v) {

                    }

                    @Override
                    public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

                    }
                });
                holder.user_image.addView(view);
                holder.user_image.setBackgroundColor(getResources().getColor(R.color.black));

            }



        }

        @Override
        public int getItemCount() {
            return posts_list.size();
        }
    }

    /**
     * Builds a new adapter over Ad.stories on each call and lays it out horizontally.
     */
    private void list_of_users(){
        userAdapter mAdapter = new userAdapter(Ad.stories);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        album.setLayoutManager(mLayoutManager);
        album.setItemAnimator(new DefaultItemAnimator());
        album.setAdapter(mAdapter);

    }

    // Shrinks the text until the last line is no longer ellipsized
    void ellipsized(final TextView tv) {
        // Each pass lowers the size by one and re-checks the last line, stopping once nothing is
        // cut or no layout is available.
        final Layout layout = tv.getLayout();
        if(null != layout) {
            final int lines = layout.getLineCount();
            if(lines > 0) {
                final int ellipsisCount =
                        layout.getEllipsisCount(lines-1);
                if(ellipsisCount > 0) {
                    tv.setTextSize(tv.getTextSize() - 1);
                    ellipsized(tv);
                }
            }
        }
    }

    /**
     * Turns each reservation's delivery date into a calendar marker and sets all of them on
     * calendarView at once.
     */
    private void display() {

        ArrayList<EventDay> result = new  ArrayList<EventDay>();

try {

    Calendar c = null ;

    for(int x = 0 ; x<reservations.size();x++){
        String d = "";
        d =   reservations.get(x).getDelivery_date();


        // Dates must be in month/day/four-digit-year form. One unparseable date throws, so no
        // markers are set and the error is shown as a toast.
        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(d);

         c = Calendar.getInstance();

        c.setTime(date);

       result.add(new EventDay(c, R.drawable.ic_dashboard_black_24dp));

    }




    calendarView.setEvents(result)   ;
}catch (Exception e){
    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();

}

    }
}
