/*
 * Shows the home tab: a month calendar whose days are marked from reservation data fetched for the
 * page on screen, with header buttons for notifications, payment, a popup menu and a rings dialog.
 * Each time the fragment starts, and each time the calendar is paged forward or back, the progress
 * dialog is shown and an MYclass thread sends the user id, year and month as a GET request. The
 * thread stores the raw reply in the shared field data and then posts to the main thread. There
 * the reply is parsed into DATES, and display redraws the markers. Day taps read DATES to choose
 * between opening the booking data, offering a new reservation, or showing an Ill message, and a
 * receiver registered between onResume and onPause keeps the notification count current.
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.weldedex.shareevents.BackGround.MYService;
import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.Progress;
import com.weldedex.shareevents.Contactus;
import com.weldedex.shareevents.Main2Activity;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;
import com.weldedex.shareevents.Show_data;
import com.weldedex.shareevents.Tables.Reservation_table;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment
{
    CalendarView calendarView;
    SharedPreferences sharedPreferences;
    /**
     * Reservation days parsed from the server replies; written only by the runnable MYclass posts
     * to the main thread, and read by display and the day-click handler.
     */
    ArrayList<Recive> DATES=new ArrayList<>();
    /**
     * Raw reply text passed from the MYclass worker thread to its posted main-thread runnable; the
     * worker writes it before posting, so the runnable parses that value.
     */
    String data="";
    TextView Today;
    ProgressDialog m_ProgressDialog;
    TextView rings;
    Button pay;
    private PopupMenu popup;
    ImageView notifiaction,ad;
    TextView notif_number;
    Progress progress;
    MyBroadcastReceiver receiver;
    /**
     * Static, so one list is shared by every Home instance; onStart empties it each time the
     * fragment starts.
     */
    public static ArrayList<Reservation_table> reservation_in_the_service=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
    /**
     * Builds the overflow menu anchored at view, with a ContextThemeWrapper so the items take the
     * MenuTextStyle theme; profile and feedback open activities, and contact shows the Contactus
     * dialog.
     */
    private void showPopupMenu(View view,int from) {
        // inflate menu
        ContextThemeWrapper wrapper = new ContextThemeWrapper(
                getActivity().getApplicationContext(),
                R.style.MenuTextStyle
        );
         popup = new PopupMenu(wrapper, view, Gravity.START);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId()==R.id.nav_profile) {
                    Intent intent = new Intent(getActivity(), Profile.class);
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_feedback){
                    Intent intent = new Intent(getActivity(), Feedback.class);
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_contact){
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    Contactus contactus = new Contactus();
                    contactus.show(manager, "");
                }

                // Returning false reports the click as not consumed; the chosen item has already
                // started its screen or dialog above.
                return false;
            }
        });
        popup.show();
    }
    /**
     * One reservation day from the reply: date is a yyyy-MM-dd string and d_d a status code that
     * display maps to a marker icon (0, 1 or anything else) and that the day-click handler tests
     * for 1.
     */
    class Recive
    {
        int id,group_id;
        int d_d;
        String date;

        public Recive(int id,String date, int d_d,int group_id) {
            this.id=id;
            this.d_d = d_d;
            this.group_id=group_id;
            this.date = date;
        }

        public int getGroup_id() {
            return group_id;
        }

        public Recive( int id,String date, int d_d) {
            this.id=id;
            this.date = date;
            this.d_d = d_d;
        }

        /**
         * The only constructor called in this file; id and group_id stay at their int default of
         * 0.
         */
        public Recive( String date, int d_d) {
            this.date = date;
            this.d_d = d_d;
        }

        public int getId() {
            return id;
        }

        public int getD_d() {
            return d_d;
        }

        public String getDate() {
            return date;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        // Writes 1 into MainActivity's static fragment_in; List writes 3 in its own onStart.
        MainActivity.fragment_in=1;
        notif_number= getView().findViewById(R.id.notif_number);

        progress=new Progress(getActivity());
        // Makes English the default locale and the locale of the activity's resources; the
        // SimpleDateFormat calls below that take no locale use this default.
        Locale locale=new Locale("en");
        Locale.setDefault(locale);
        Configuration configuration=new Configuration();
        LinearLayout define= getView().findViewById(R.id.define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager=getActivity().getSupportFragmentManager();
                Rings rings=new Rings();
                rings.show(manager,"");
            }
        });
        configuration.locale=locale;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration
                ,getActivity().getBaseContext().getResources().getDisplayMetrics());
        sharedPreferences=getActivity().getSharedPreferences("com.weldedex.shareevents",Context.MODE_PRIVATE);
        String sp_id=sharedPreferences.getString("sp_id","");
        // The rings count falls back to "0" both when the key is missing and when an empty string
        // was stored.
        String string_rings=sharedPreferences.getString("rings","0");
        if (string_rings.equals("")) {
            string_rings = "0";
        }
        notifiaction=getView().findViewById(R.id.notif);
        pay=getView().findViewById(R.id.pay);
        ad=getView().findViewById(R.id.ad);
        rings=getView().findViewById(R.id.rings);
        rings.setText(string_rings);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(ad,1);
            }
        });
        notifiaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Notification.class);
                startActivity(intent);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Main2Activity.class);
                startActivity(intent);
            }
        });
        Today= getView().findViewById(R.id.today);
        try {
            Locale locale1=new Locale("ar");
            // The date header uses an explicit Arabic locale, independent of the English default
            // set above; any failure is printed and leaves the header text as it was.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("E , MMM - dd ",locale1);
            Date date= new Date();
            String date1=simpleDateFormat.format(date);
            Today.setText(date1);
        }catch (Exception e){e.printStackTrace();}
        reservation_in_the_service.clear();
        calendarView= getView().findViewById(R.id.calendarView);

        // The first fetch targets the month on the calendar's current page.
        Calendar calendar=calendarView.getCurrentPageDate();
          Date date=calendar.getTime();
    String year=new SimpleDateFormat("yyyy").format(date);
    String month=new SimpleDateFormat("MM").format(date);
        // For a page in March, month formats as "03", giving id=<trimmed sp_id>&year=<four
        // digits>&month=03; a missing sp_id still sends the request with an empty id.
        String date_request = "id="+sp_id.trim() +"&year="+year+"&month="+month;
        // The dialog opened here is hidden by the runnable MYclass posts back to the main thread,
        // whether the request succeeded or failed.
        progress.showDialog();
        MYclass myclass=new MYclass(date_request,1,"GET");
        myclass.start();

        // Decides whether the tapped day has an entry in DATES. Each stored date is parsed to a
        // Calendar at local midnight and compared with the tapped day's Calendar through
        // Calendar.equals. That comparison needs both the same instant and the same calendar
        // settings.
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                boolean found=false;
                try{
                    Calendar calendar=Calendar.getInstance();
                    for(int i=0;i<DATES.size();i++){
                        String date1= DATES.get(i).getDate();
                        Date date3=new SimpleDateFormat("yyyy-MM-dd").parse(date1);
                        Calendar calendar5=Calendar.getInstance();
                        calendar5.setTime(date3);
                        // This assignment happens inside the loop, so with an empty DATES list
                        // calendar stays at the current moment. That only matters when found is true.
                        calendar=eventDay.getCalendar();
                        if (calendar5.equals(calendar)){
                            found=true;
                            break;
                        }
                    }
                    // A match offers to show the booking data for that day; with no match, the
                    // choice below between a new reservation and a message depends on comparing
                    // the day with now.
                    if (found!= false){
                        Date date=calendar.getTime();
                        String simple= new SimpleDateFormat("yyyy-MM-dd").format(date);
                        new BottomSheetMaterialDialog.Builder(getActivity())
                                .setTitle("عرض ؟")
                                .setMessage("هل تريد عرض بيانات الحجز ؟")
                                .setCancelable(false)
                                .setPositiveButton("Yes", R.drawable.ic_baseline_slideshow_24,
                                        new AbstractDialog.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                                                // found is recomputed from the first DATES entry
                                                // whose date string equals the tapped day and is
                                                // true only when that entry's d_d is 1, so an entry
                                                // with d_d 0 or 2 sends found=false to Show_data;
                                                // the loop stops at that first match even if a later
                                                // duplicate has d_d 1.
                                                boolean found=false;
                                                Intent intent=new Intent(getActivity(),Show_data.class);
                                                intent.putExtra("date",simple);
                                                for(int i=0;i<DATES.size();i++){
                                                    Recive recive= DATES.get(i);
                                                    if (simple.equals(recive.getDate())){
                                                        if(recive.getD_d()==1){
                                                            found=true;
                                                        }
                                                        break;
                                                    }
                                                }
                                                intent.putExtra("found",found);
                                                startActivity(intent);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24,
                                new AbstractDialog.OnClickListener() {
                                    @Override
                                    public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                    }
                                }).build().show();
                    }
                    else
                    {
                        Date date=eventDay.getCalendar().getTime();
                        // The reservation screen gets the tapped day with a time part, unlike the
                        // plain yyyy-MM-dd string given to Show_data.
                        String simple= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date);
                        Date date1=Calendar.getInstance().getTime();
                        BottomSheetMaterialDialog dialog=new BottomSheetMaterialDialog.Builder(getActivity())
                                .setTitle("لا يوجد اي حجز في هذا اليوم !!")
                                .setMessage("هل تريد حجز هذا اليوم ؟")
                                .setCancelable(false)
                                .setPositiveButton("Yes", R.drawable.ic_baseline_slideshow_24,
                                        new AbstractDialog.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                                                Intent intent=new Intent(getActivity(), Reservation.class);
                                                intent.putExtra("date",simple);
                                                startActivity(intent);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24,
                                        new AbstractDialog.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        }).build();
                        // Only a day whose calendar time lies after the current moment gets the
                        // reservation dialog; a calendar set to today's midnight is not after now,
                        // so it lands in the else branch with the Ill message.
                        if (date.after(date1)){
                            dialog.show();
                        }else{

                            Ill ill=new Ill("لا يوجد اي حجز في هذا اليوم");
                            FragmentManager man=getActivity().getSupportFragmentManager();
                            ill.show(man,"");
                        }

                    }
                }catch (Exception e){
                    // Any exception in the handler, such as a stored date that fails to parse,
                    // ends the tap with a toast of its message.
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }
        });
        // Paging forward repeats the first fetch for the month now shown, each page change
        // starting its own MYclass thread.
        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar3=calendarView.getCurrentPageDate();
                Date d=calendar3.getTime();
                String year2=new SimpleDateFormat("yyyy").format(d);
                String month2=new SimpleDateFormat("MM").format(d);
                String request = "id="+sp_id.trim() +"&year="+year2+"&month="+month2;
                progress.showDialog();
                MYclass myclass=new MYclass(request,1,"GET");
                myclass.start();
            }
        });
        // Same request as the forward listener, built from the page now shown.
        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar3=calendarView.getCurrentPageDate();
                Date d=calendar3.getTime();
                String year2=new SimpleDateFormat("yyyy").format(d);
                String month2=new SimpleDateFormat("MM").format(d);
                String request = "id="+sp_id.trim() +"&year="+year2+"&month="+month2;
                progress.showDialog();
                MYclass myclass=new MYclass(request,1,"GET");
                myclass.start();
            }
        });
        // The badge starts from the size of MYService's static ids list; later values arrive
        // through MyBroadcastReceiver.
        notif_number.setText(""+ MYService.ids.size());
    }
    /**
     * Worker thread for one server request: Class_data is the query string, from selects the
     * request (only 1 is handled) and method is sent along with it. The reply lands in the
     * fragment's data field, and a posted runnable handles it on the main thread.
     */
    class MYclass extends Thread{
        String Class_data,method;
        int from;

        public MYclass(String class_data, int from,String method) {
            Class_data = class_data;
            this.from = from;
            this.method=method;
        }

        public MYclass() {

        }

        @Override
        public void run() {
            Asynctask task=new Asynctask(getActivity());
            try {
                if (from==1)
                {
                    // The request's result is awaited here on the worker thread and becomes the
                    // reply text the posted runnable parses.
                    data=task.execute("https://events-backend.example/bo_o/getReservation_d2",Class_data,method).get();
                }
            }catch (Exception e){
                e.printStackTrace();
                final String message=e.getMessage();
                // toasts must be shown from the UI thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Posted whether or not the request threw, so the progress dialog closes after
            // failures too; the null check skips all UI work once the fragment has no activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progress.hideDialog();
                if (from==1){
                    try{
                        // Expects a JSON array of objects, each with a time_d date string and an
                        // integer d_d; reading items through getString and re-parsing accepts
                        // objects or strings holding JSON, and a malformed item stops the loop and
                        // skips display.
                        JSONArray array=new JSONArray(data);
                        for(int i=0;i<array.length();i++){
                            JSONObject object=new JSONObject(array.getString(i));
                            DATES.add(new Recive(object.getString("time_d"),object.getInt("d_d")));
                        }
                        display();
                    }catch (JSONException e){e.printStackTrace();}
                    }
                }
            });
        }
    }
    /**
     * Rebuilds the calendar's whole marker set from DATES, and setEvents replaces whatever was
     * shown before. Each entry's date becomes a Calendar at local midnight, with the purple alert
     * icon for d_d 0, the plain one for 1 and the red one for any other value. One unparsable date
     * aborts the rebuild with a toast and leaves the earlier markers.
     */
    private void display(){
        try {
            ArrayList<EventDay> events = new ArrayList<>();
            for(int i=0;i<DATES.size();i++){
                Recive recive= DATES.get(i);
                Date date=new SimpleDateFormat("yyyy-MM-dd").parse(recive.getDate());
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                EventDay eventDay;
                if(recive.getD_d()==0){
                    eventDay=new EventDay(calendar, R.drawable.ic_baseline_add_alert_purple_24);
                    calendar.setTime(date);
                }else if(recive.getD_d()==1){
                    eventDay=new EventDay(calendar, R.drawable.ic_baseline_add_alert_24);
                    calendar.setTime(date);
                }else
                {
                    eventDay=new EventDay(calendar, R.drawable.ic_baseline_add_alert_red_24);
                    calendar.setTime(date);
                }
                events.add(eventDay);
            }
                calendarView.setEvents(events);
        }catch (Exception e){
            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
    }

    }

    /**
     * A new receiver is registered on every resume and unregistered on the next pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.my.app");
        receiver=new MyBroadcastReceiver();
        requireActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(receiver);
    }

    /**
     * Takes the count as the string extra named extra from each com.my.app broadcast and shows it
     * on the badge as-is.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String count = intent.getExtras().getString("extra");
            notif_number.setText(count);
        }
    }
}
