/*
 * Shows the signed-in user's notifications in a list and turns taps on them into server requests.
 * onCreate reads user_id from shared preferences and starts a myclass thread with From 1. That
 * thread runs the Asynctask request chosen by From, waits for its string reply in data, then posts
 * a runnable to the main looper that parses the reply according to the same From. A From 1 reply
 * rebuilds notification_tables and calls PRINT. Row taps and popup-menu items start From 2, 3, 4,
 * 5 or 8 requests, and most of their handlers remove index from MYService.ids and reload the list
 * with From 1. Fields such as index, POSTION, POSTION2 and notify_type are set when a request
 * starts and read when its reply is handled, so each reply is matched to the most recent tap.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.weldedex.shareevents.BackGround.MYService;
import com.weldedex.shareevents.BackGround.MessageReceived;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Notification_table;
import com.weldedex.shareevents.Tables.Temporary_d;
import com.weldedex.shareevents.ui.CodeInfo;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.NOT;
import com.weldedex.shareevents.ui.Negotiate_group1;
import com.weldedex.shareevents.ui.Saved_sueccessfully;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends AppCompatActivity implements CallBack {
    /**
     * Backing list read directly by ListAdapter. A From 1 reply clears and refills it, and POSTION
     * and POSTION2 are indexes into it, so they only stay valid until the next reload.
     */
    ArrayList<Notification_table> notification_tables=new ArrayList<Notification_table>();
    /**
     * row is overwritten by every getView call with the row being bound. row2 is set in click
     * handlers to the row at the clicked position, read at click time rather than at bind time.
     */
    ListView listView; String user_id; Notification_table row,row2;
    /**
     * index holds the id of the last acted-on notification as a string. After a reply it is used
     * to remove that id from MYService.ids.
     */
    SharedPreferences sharedPreferences;String index;
    /**
     * One dialog reference is shared by all requests. Each request start reassigns it, and each
     * posted reply handler dismisses it before doing anything else, so it must be set before a
     * myclass thread is started.
     */
    ProgressDialog m_ProgressDialog;
    /**
     * Type of the last row tapped that sent a From 3 request. When that reply is "true" it decides
     * which confirmation dialog appears; 0 until such a tap happens.
     */
    int notify_type=0;
    ImageView noimage;Temporary_d temporary_d;
    /**
     * POSTION is the list position for From 2 replies and popup actions. POSTION2 is set only by
     * type 21 taps and read by the CodeInfo branch of the From 2/8 reply.
     */
    int POSTION,POSTION2;
    public static int FROM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise and
        // this call would throw.
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, Notification.this);
        listView=findViewById(R.id.notification_list);
        LinearLayout linearLayout=findViewById(R.id.liner);
        noimage=findViewById(R.id.noimage);
        // Sizes the container from the screen in pixels, one third of the width and one quarter of
        // the height. On a 1080 by 2340 display that gives 360 by 585.
        DisplayMetrics display=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int height=display.heightPixels;
        int width=display.widthPixels;
        // ConstraintLayout.LayoutParams is used, so the container's parent in the layout is
        // expected to be a ConstraintLayout.
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(width/3,height/4));
        new MessageReceived().clear_notifications(this);
        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        // Falls back to an empty string when no user_id was stored, which sends the query "id="
        // with no value.
        user_id=sharedPreferences.getString("user_id","");
        String class_data = "id=" + user_id.trim();
        Log.e("user_id",user_id);
        // The dialog is shown before the thread starts because the reply handler dismisses it
        // unconditionally.
        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
        // From 1 requests the notification list. Its reply is parsed into notification_tables and
        // drawn by PRINT.
        myclass o = new myclass(class_data,1 , "GET");
        o.start();
    }


    /**
     * Detaches the old adapter and attaches a new one over the same notification_tables, so the
     * ListView redraws every row from the current list contents.
     */
    void PRINT(){
        listView.setAdapter(null);
        ListAdapter listAdapter=new ListAdapter(Notification.this);
        listView.setAdapter(listAdapter);
    }

    /**
     * Reads the outer notification_tables on every call instead of keeping a copy. Changing that
     * list and then calling notifyDataSetChanged is enough to update the screen.
     */
    class ListAdapter extends BaseAdapter {
        Context context;
        ListAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return notification_tables.size();
        }
        @Override
        public Object getItem(int position) {
            return notification_tables.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across reloads or removals.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored. No recycled
            // view can carry over an earlier row's white background or click listeners, at the
            // cost of extra inflation.
            convertView = getLayoutInflater().inflate(R.layout.notification_row, parent, false);
             row=notification_tables.get(position);
             TextView txt = convertView.findViewById(R.id.notify_text);
             TextView date= convertView.findViewById(R.id.notify_date);
             LinearLayout layout=convertView.findViewById(R.id.linearLayout_notify);
             ImageView ad= convertView.findViewById(R.id.ad);
            TextView name= convertView.findViewById(R.id.name);
            TextView type= convertView.findViewById(R.id.type);
            ImageView image= convertView.findViewById(R.id.user_profile_image);
            // Opens the row's popup menu. Id, type and txt are read from the row at this position
            // when the click happens. For type 21 the txt is what the copy item puts on the
            // clipboard.
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    row2=notification_tables.get(position);
                    showPopupMenu(ad,row2.getId(),position,row2.getNotif_typ(),row2.getTxt());
                }
            });
            // Only showen value 2 switches the row to a white background; any other value keeps
            // the layout's default background.
            if(row.getShowen()==2){
                layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // A user_name equal to the literal "image" selects the app logo. Otherwise Picasso
            // loads user_image. Any exception thrown while choosing, such as from a null
            // user_name, also falls back to the logo.
            try {
                if (!row.getUser_name().equals("image")) {
                    Picasso.get().load(row.getUser_image()).into(image);
                } else {
                    image.setImageResource(R.drawable.logonew);
                }
            } catch (Exception e) {
                image.setImageResource(R.drawable.logonew);
            }
            // Each handled notif_typ sets a fixed Arabic type label, an icon and a message built
            // from the row's names and text. Types 1, 3, 4, 5, 10 and 21 put store_name2 in the
            // name field when sp_id2 is nonzero, and user_name otherwise. A type not in this chain
            // keeps the texts from the inflated layout. Example: type 4 with sp_id2 7 shows
            // store_name2, and with sp_id2 0 shows user_name.
            if (row.getNotif_typ() == 1) {
                type.setText("جديد");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_add_2,0,0,0);
                txt.setText(" لديك طلب حجز جديد من " + row.getUser_name());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                    else
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 4) {
                type.setText("رد");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_reply_2,0,0,0);
                txt.setText(" تم الرد عليك من " + row.getUser_name());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                else
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 3) {
                type.setText("رد");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_reply_2,0,0,0);
                txt.setText(" تم الرد عليك من " + row.getStore_name());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                else
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 5) {
                type.setText("موافقه");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_up_alt_2,0,0,0);
                txt.setText(" تم الموافقه عليك من قبل " + row.getUser_name());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                else
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 6) {
                type.setText("موافقه");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_up_alt_2,0,0,0);
                txt.setText(" تم الموافقه على طلبك من قبل " + row.getStore_name());
                    name.setText(row.getStore_name());
            } else if (row.getNotif_typ() == 8) {
                type.setText("رفض");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_down_alt_24,0,0,0);
                txt.setText(" تم رفض طلبك من قبل " + row.getStore_name());
                name.setText(row.getStore_name());
            } else if (row.getNotif_typ() == 10) {
                type.setText("رفض");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_down_alt_24,0,0,0);
                txt.setText(" تم رفض طلبك من قبل " + row.getUser_name());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                else
                    name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 21) {
                type.setText(" كود التاكيد");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                // The row's txt and img values are placed inside this message, and txt is also
                // what the popup's copy item copies.
                txt.setText(" كود التاكيد الخاص بالعميل " + row.getUser_name() + " هو "+ row.getTxt() +" لمبلغ وقدره "+ row.getImg());
                if (row.getSp_id2() != 0)
                    name.setText(row.getStore_name2());
                else
                    name.setText(row.getUser_name());
            }else if (row.getNotif_typ() == 28) {
                type.setText("دفع");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                txt.setText("تم الدفع بنجاح من قبل العميل  " + row.getUser_name());
                    name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 29) {
                type.setText("دفع");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                txt.setText("تم الدفع عن طريق مكتب شير ايفنتس");
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 30) {
                type.setText("دفع");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                txt.setText("قم بمراجعه مكتب شبر ايفنتس لاخذ المبلغ");
                name.setText(row.getUser_name());
            }else if (row.getNotif_typ() == 41) {
                type.setText("دفع");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                txt.setText("تم تاكيد عمليه الدفع ");
                name.setText(row.getUser_name());
            } else if (row.getNotif_typ() == 42) {
                type.setText("دفع");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_attach_money_24,0,0,0);
                txt.setText("قم بمراجعه مكتب شبر ايفنتس لاخذ المبلغ");
                name.setText(row.getUser_name());
            }else if (row.getNotif_typ() == 22) {
                type.setText("رساله");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_message_24,0,0,0);
                txt.setText(row.getTxt());
                name.setText(row.getStore_name());
            }
            else if (row.getNotif_typ() == 31) {
                type.setText("الغاء");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_outline_cancel_24,0,0,0);
                txt.setText("تم الغاء الحجز من قبل "+ row.getStore_name() +" بسبب : "+ row.getTxt());
                name.setText(row.getUser_name());

            }else if (row.getNotif_typ() == 32) {
                type.setText("الغاء");
                type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_outline_cancel_24,0,0,0);
                txt.setText("تم الغاء الحجز من قبل "+ row.getUser_name() +" بسبب : "+ row.getTxt());
                name.setText(row.getUser_name());

            }
            // The date is set for every type, including types the chain above does not handle.
            date.setText(row.getN_date());
            // Chooses a request by the tapped row's type. Types 1, 3 and 4 send From 2 with id and
            // user_id. Types 5, 6, 8, 10, 31 and 32 send From 3 with n_id and record notify_type.
            // Type 21 sends From 8 and records POSTION2. Other types send nothing, but the list is
            // still refreshed.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    row2=notification_tables.get(position);
                    if (row2.getNotif_typ() == 1) {
                        POSTION=position;
                        index=""+ row2.getId();
                        // Builds a query such as "id=15&user_id=42" for a row with id 15 and user
                        // 42.
                        String class_data = "id=" + row2.getId()+"&user_id="+user_id;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,2 , "GET");
                        o.start();
                        // Marks the row as seen locally so the notifyDataSetChanged below paints
                        // it white at once, before the server's updated list arrives.
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 3) {
                        POSTION=position;
                        index=""+ row2.getId();
                        String class_data = "id=" + row2.getId()+"&user_id="+user_id;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,2 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 4) {
                        POSTION=position;
                        index=""+ row2.getId();
                        String class_data = "id=" + row2.getId()+"&user_id="+user_id;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,2 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 5) {
                        POSTION=position;
                        // notify_type must be set before the request starts, because the From 3
                        // reply handler reads it to pick the dialog.
                        notify_type=row2.getNotif_typ();
                        // These requests identify the notification with the parameter n_id, unlike
                        // the From 2 and From 8 requests, which use id plus user_id.
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 6) {
                        POSTION=position;
                        notify_type=row2.getNotif_typ();
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 8) {
                        POSTION=position;
                        notify_type=row2.getNotif_typ();
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }else if (row2.getNotif_typ() == 10) {
                        POSTION=position;
                        notify_type=row2.getNotif_typ();
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }
                    else if (row2.getNotif_typ() == 31) {
                        POSTION=position;
                        notify_type=row2.getNotif_typ();
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    }
                    else if (row2.getNotif_typ() == 32) {
                        POSTION=position;
                        notify_type=row2.getNotif_typ();
                        String class_data = "n_id=" + row2.getId();
                        index=""+ row2.getId();
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,3 , "GET");
                        o.start();
                        row2.setShowen(2);
                    } else if (row2.getNotif_typ() == 21){
                        // POSTION2 rather than POSTION is recorded, because the CodeInfo branch of
                        // the From 2/8 reply reads the row from POSTION2.
                        POSTION2=position;
                        String class_data = "id=" + row2.getId()+"&user_id="+user_id;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                        myclass o = new myclass(class_data,8 , "GET");
                        o.start();
                        index=""+ row2.getId();
                        row2.setShowen(2);
                    }
                    // Rebinds all visible rows so the local showen change takes effect.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Type 21 rows get notify_menu2 and all others get notify_menu. The ContextThemeWrapper
         * applies MenuTextStyle2 to the popup. POSTION is set here, when the menu opens. position
         * and id are captured for the listener below.
         */
        private void showPopupMenu(View view, int id, int position,int type,String code) {
            Context wrapper = new ContextThemeWrapper(Notification.this, R.style.MenuTextStyle2);
            PopupMenu popup = new PopupMenu(wrapper, view, Gravity.START);
            MenuInflater inflater=popup.getMenuInflater();
            if (type==21)
            inflater.inflate(R.menu.notify_menu2,popup.getMenu());
            else
            inflater.inflate(R.menu.notify_menu,popup.getMenu());
            POSTION=position;
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // nav_read sends a From 4 request and removes the row from the local list
                    // immediately, without waiting for the reply. The From 4 reply then reloads
                    // the whole list anyway.
                    if (item.getItemId() == R.id.nav_read) {
                        index = "" + id;
                        String class_data = "id=" + index;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this, m_ProgressDialog);
                        myclass o = new myclass(class_data, 4, "GET");
                        o.start();
                        // Removes by the position captured when the menu was built, so the list is
                        // assumed not to have changed while the menu was open.
                        notification_tables.remove(position);
                        notifyDataSetChanged();
                    } else if (item.getItemId() == R.id.nav_delete) {
                        index = "" + id;
                        String class_data = "id=" + index;
                        m_ProgressDialog = Functions.displayProgressDialog(Notification.this, m_ProgressDialog);
                        myclass o = new myclass(class_data, 5, "GET");
                        o.start();
                        row.setShowen(2);
                        notifyDataSetChanged();
                    }else {
                        index = "" + id;
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", code);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Notification.this, "تم نسخ الكود بنجاح", Toast.LENGTH_LONG).show();
                        Ill dialog=new Ill("تم نسخ الكود بنجاح");
                        dialog.show(getSupportFragmentManager(), "");
                        row.setShowen(2);
                        notifyDataSetChanged();
                    }
                    // Returns false, so the popup does not report the item click as consumed. All
                    // handling has already happened above.
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Holds the reply text. The worker thread writes it, and the posted main-thread runnable reads
     * it. All myclass instances share this one field, and a failed request leaves the previous
     * reply in place.
     */
    String data="";
    @Override
    public void onDismiss() {
        String class_data = "id=" + user_id.trim();
        m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
        myclass o = new myclass(class_data,1 , "GET");
        o.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(Notification.this, MainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Sends one request in the background, selected by From, and handles the reply on the main thread.
    class myclass extends Thread {
        /**
         * Class_data is the query string, From selects the endpoint and the reply handling, and
         * method is passed through to Asynctask.
         */
        String Class_data,method;
        int From;
        public myclass(){ }
        public myclass(String class_data,int from,String method){
            this.Class_data=class_data;
            this.From=from;
            this.method=method;
        }
        @Override
        public void run() {
            Asynctask asynctask = new Asynctask(Notification.this);
            try {if (From==1){
                 data = asynctask.execute("https://backend.example/bo_u/getvnusers",Class_data,method).get();
            }else if (From==2){
                 data = asynctask.execute("https://backend.example/bo_v/show_notifecations_temp3",Class_data,method).get();
            }
            else if (From==3){
                    data = asynctask.execute("https://backend.example/an_w/getn_id",Class_data,method).get();
            }else if (From==4){
                    data = asynctask.execute("https://backend.example/an_w/Delete_showen",Class_data,method).get();
            }else if (From==5){
                    data = asynctask.execute("https://backend.example/an_w/Delete_notifecations",Class_data,method).get();
            }
            else if (From==7){
                    data = asynctask.execute("https://backend.example/bo_w/send_code",Class_data,method).get();
            }else if (From==8){
                 data = asynctask.execute("https://backend.example/bo_v/show_notifecations_temp2",Class_data,method).get();
            }

            } catch (Exception e) {
                e.printStackTrace();
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Notification.this,message,Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Posted for every request, success or failure, so the progress dialog is always
            // dismissed. All UI and list changes happen here on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    m_ProgressDialog.dismiss();
                    if (From == 1) {
                        // An empty reply shows the no-data image. A reply that fails JSON parsing
                        // sets it INVISIBLE instead, so it takes no space in neither case and
                        // stays hidden.
                        if (!data.equals("")) {
                            JSONArray jsonArray = null;
                            try {
                                // The list is cleared before parsing, so it holds only this
                                // reply's rows. If an entry throws partway, rows parsed before it
                                // stay in the list and PRINT is skipped.
                                notification_tables.clear();
                                int id=0,user_id = 0,sp_id = 0;int type_id=0;
                                String image="";String img="";int sp_id2=0;
                                jsonArray = new JSONArray(data);
                                for (int i=0 ; i<jsonArray.length() ; i++){
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    int notif_typ=object.getInt("notif_typ");
                                    id=object.getInt("id");
                                    user_id=object.getInt("user_id");
                                    type_id=object.getInt("t_id");
                                    // sp_id2 and store_name2 are optional in the reply. A missing
                                    // or non-integer value becomes 0 or an empty string, which
                                    // makes getView show user_name instead of store_name2.
                                    try {
                                        sp_id2 = object.getInt("sp_id2");
                                    }catch (Exception e){
                                        sp_id2=0;
                                    }
                                    String store_name2="";
                                    try {
                                        store_name2 = object.getString("store_name2");
                                    }catch (Exception e){
                                        store_name2="";
                                    }
                                    String notes=object.getString("notes");
                                int showen=object.getInt("showen");
                                    String n_date=object.getString("n_date");
                                sp_id=object.getInt("sp_id");
                                    String txt=object.getString("txt");
                                    String store_name=object.getString("store_name");
                                    String name=object.getString("name");
                                    image=object.getString("image");
                                     img=object.getString("img");

                                    // Fields not present in this reply are passed as 0. The order
                                    // of arguments must match Notification_table's constructor.
                                    notification_tables.add(new Notification_table(id,notif_typ,user_id,0,showen,0,0,0,n_date,notes,txt,sp_id,sp_id2,type_id,0,0,0,img,store_name,name,image,store_name2));
                                }
                                noimage.setVisibility(View.GONE);
                                PRINT();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                noimage.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            noimage.setVisibility(View.VISIBLE);
                        }
                    }else if (From == 2 || From == 8) {
                        int order_user_id = 0, store_id = 0;
                             try {
                                 if (data.equals("112"))
                             {
                                 Ill dialog=new Ill("تم استلام هذا الطلب من مستخدم اخر");
                                 dialog.show(getSupportFragmentManager(), "");
                             }
                             else {
                                     JSONArray jsonArray = null;
                                     int run = 0; double price = 0; int group_id = 0;
                                     int amount_disable = 0, rent_or = -1; String image = "", type_name = ""; int commission_disable = 0, retainer_disable = 0; double commission = 0, retainer = 0; String lat1 = "", lat2 = "";
                                     String location = "", sell = "", res = "", ret = "", sell_or_res = ""; int sent = 0;
                                     String canceled_date = "";
                                     int sp_id2 = 0,id=0,type=0,Capacity=0,items_not_in_negotiation=0,items_in_negotiation=0;
                                     String time_d="",note2="";
                                     jsonArray = new JSONArray(data);
                                     // Each array element builds a new temporary_d, so only the
                                     // last element is kept for the dialog below.
                                     for (int i = 0; i < jsonArray.length(); i++) {
                                         JSONObject object = jsonArray.getJSONObject(i);
                                          id=object.getInt("id");
                                          type = object.getInt("type_id");
                                          Capacity = object.getInt("quantity");
                                          // The key "aprov " includes a trailing space, and so
                                          // does "sp_id " below. Lookups must match the reply's
                                          // keys exactly, or getInt throws and the whole handler
                                          // stops at the catch.
                                          items_not_in_negotiation = object.getInt("aprov ");
                                          items_in_negotiation = object.getInt("aprov2");
                                          order_user_id = object.getInt("user_id");
                                          int user_id2 = object.getInt("user_id2");
                                          store_id = object.getInt("sp_id ");
                                          try {
                                              sp_id2 = object.getInt("sp_id2");
                                          } catch (Exception e) {
                                              sp_id2 = 0;
                                          }
                                          amount_disable = object.getInt("amount_disable");
                                          commission_disable = object.getInt("commission_disable");
                                          retainer_disable = object.getInt("retainer_disable");
                                          group_id = object.getInt("group_id");
                                          run = object.getInt("runn");
                                          price = object.getDouble("price");
                                          commission = object.getDouble("commission");
                                          retainer = object.getDouble("retainer");
                                          time_d = object.getString("time_d");
                                          canceled_date = object.getString("canceled_date");
                                          lat1 = object.getString("lat1");
                                          lat2 = object.getString("lat2");
                                          note2=object.getString("note");
                                          type_name = object.getString("type_name");
                                          image = object.getString("image");
                                          rent_or = object.getInt("rent_or");
                                          try {
                                              sent = object.getInt("sent");
                                          } catch (Exception e) {
                                              sent = 0;
                                          }
                                          try {
                                              location = object.getString("location");
                                          } catch (Exception e) {
                                              location = "";
                                          }
                                          sell = object.getString("sell");
                                          res = object.getString("res");
                                          // rent_or 1 selects the res text as sell_or_res, and any
                                          // other value selects sell. Example: rent_or 0 passes
                                          // the sell string on to Temporary_d.
                                          if (rent_or==1){
                                              sell_or_res=res;
                                          }else
                                              sell_or_res=sell;
                                          ret = object.getString("ret");
                                         temporary_d = new Temporary_d(id, type,Capacity,0, 0, 0, 0, items_not_in_negotiation, store_id, 0, order_user_id, amount_disable, commission_disable, retainer_disable, 0, 0, 0, 0, (float) price, (float) commission, (float) retainer, lat1, lat2, "", "", time_d, canceled_date, "", note2, sp_id2, user_id2, group_id,run,items_in_negotiation,0,sent, location,sell_or_res,ret);
                                      }

                                     // From 2 with group_id 1 or 3, or with group 2 and rent_or 0
                                     // or 1, opens Negotiate_group1 with the id of the row at
                                     // POSTION. Group 2 with any other rent_or opens nothing.
                                     // Every other case, which includes every From 8 reply, opens
                                     // CodeInfo with the row at POSTION2.
                                     FragmentManager manager = getSupportFragmentManager();
                                     Notification_table row2 = notification_tables.get(POSTION);
                                     if (temporary_d.getGroup_id() == 1 && From == 2) {
                                         Negotiate_group1 newFragment = new Negotiate_group1(temporary_d, type_name, image, "" + row2.getId());
                                         newFragment.show(manager, "break point");
                                     } else if (temporary_d.getGroup_id() == 2 && From == 2) {
                                         if (rent_or == 0) {
                                             Negotiate_group1 newFragment = new Negotiate_group1(temporary_d, type_name, image, "" + row2.getId());
                                             newFragment.show(manager, "break point");
                                         } else if (rent_or == 1) {
                                             Negotiate_group1 newFragment = new Negotiate_group1(temporary_d, type_name, image, "" + row2.getId());
                                             newFragment.show(manager, "break point");
                                         }
                                     } else if (temporary_d.getGroup_id() == 3 && From == 2) {
                                         Negotiate_group1 newFragment = new Negotiate_group1(temporary_d, type_name, image, "" + row2.getId());
                                         newFragment.show(manager, "break point");
                                     } else {
                                         Notification_table row3 = notification_tables.get(POSTION2);
                                         CodeInfo newFragment = new CodeInfo(row3,temporary_d,type_name);
                                         FragmentManager manager2 = getSupportFragmentManager();
                                         newFragment.show(manager2, "");
                                     }
                                 }

                                 // Removes only the first matching entry of the clicked
                                 // notification's id from MYService.ids. This runs for the "112"
                                 // reply as well as for a parsed reply.
                                 if (MYService.ids.contains(index)) {
                                     int INDEX = MYService.ids.indexOf(index);
                                     MYService.ids.remove(INDEX);
                                 }
                             // Reloads the list after every From 2/8 reply that did not throw. The
                             // reload brings in the server's updated seen state.
                             String class_data = "id=" + user_id.trim();
                             m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                             myclass o = new myclass(class_data,1 , "GET");
                             o.start();

                             } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }else if (From == 3) {
                       // The cleanup and the From 1 reload start before data is checked. Any
                       // exception in them is ignored, so the dialog check below still runs.
                       try {
                            if (MYService.ids.contains(index)) {
                                int INDEX = MYService.ids.indexOf(index);
                                MYService.ids.remove(INDEX);
                            }
                           String class_data = "id=" + user_id.trim();
                           m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                           myclass o = new myclass(class_data,1 , "GET");
                           o.start();
                        } catch (Exception X) {
                        }
                        // Only the exact reply "true" shows a dialog. notify_type 5 and 6 show
                        // Saved_sueccessfully with different arguments, and 8 and 10 show NOT.
                        // Types 31 and 32 get the reload but no dialog.
                        if (data.equals("true")) {
                        if (notify_type==5){
                            FragmentManager manager = getSupportFragmentManager();
                                Saved_sueccessfully noti =new Saved_sueccessfully("noti2");
                                noti.show(manager, "break point");
                                // The id was already removed above, so this removes a second
                                // matching entry only if one remains.
                                if (MYService.ids.contains(index)) {
                                    int INDEX = MYService.ids.indexOf(index);
                                    MYService.ids.remove(INDEX);
                                }
                        }else if (notify_type==6){
                            FragmentManager manager = getSupportFragmentManager();
                                Saved_sueccessfully noti =new Saved_sueccessfully("noti");
                                noti.show(manager, "break point");
                                if (MYService.ids.contains(index)) {
                                    int INDEX = MYService.ids.indexOf(index);
                                    MYService.ids.remove(INDEX);
                                }
                        }
                        else if (notify_type==8){
                            FragmentManager manager = getSupportFragmentManager();
                            NOT noti =new NOT("noti");
                            noti.show(manager, "fuck you");
                            if (MYService.ids.contains(index)) {
                                int INDEX = MYService.ids.indexOf(index);
                                MYService.ids.remove(INDEX);
                            }
                        }else if (notify_type==10){
                            FragmentManager manager = getSupportFragmentManager();
                            NOT noti =new NOT("noti");
                            noti.show(manager, "fuck you");
                            if (MYService.ids.contains(index)) {
                                int INDEX = MYService.ids.indexOf(index);
                                MYService.ids.remove(INDEX);
                            }
                        }

                    }

                   }else if (From == 4) {

                           // The nav_read reply is not inspected. The clicked id is dropped from
                           // MYService.ids and the list is reloaded. Any exception here is
                           // ignored.
                           try {
                               if (MYService.ids.contains(index)) {
                                   int INDEX = MYService.ids.indexOf(index);
                                   MYService.ids.remove(INDEX);
                               }
                               String class_data = "id=" + user_id.trim();
                               m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                               myclass o = new myclass(class_data,1 , "GET");
                               o.start();
                           } catch (Exception X) {
                           }

               }else if (From == 5) {

                       // Same as From 4 for the nav_delete reply: the reply text is not checked,
                       // only the cleanup and reload happen.
                       try {
                           if (MYService.ids.contains(index)) {
                               int INDEX = MYService.ids.indexOf(index);
                               MYService.ids.remove(INDEX);
                           }
                           String class_data = "id=" + user_id.trim();
                           m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                           myclass o = new myclass(class_data,1 , "GET");
                           o.start();
                       } catch (Exception X) {
                       }

               }else if (From == 7) {

                       // From 7 replies get the same cleanup and reload as From 4 and 5, with the
                       // reply content unused.
                       try {
                           if (MYService.ids.contains(index)) {
                               int INDEX = MYService.ids.indexOf(index);
                               MYService.ids.remove(INDEX);
                           }
                           String class_data = "id=" + user_id.trim();
                           m_ProgressDialog = Functions.displayProgressDialog(Notification.this,m_ProgressDialog);
                           myclass o = new myclass(class_data,1 , "GET");
                           o.start();
                       } catch (Exception X) {
                       }

               }

                }

            });
        }
    }
}
