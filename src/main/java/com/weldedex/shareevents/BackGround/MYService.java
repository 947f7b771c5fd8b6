/*
 * Keeps a foreground service polling a server for the saved user's notices. For each notice it has
 * not seen before, it posts a system notification and broadcasts the running count. onCreate reads
 * the user id from shared preferences, shows the ongoing notification, then starts a myclass
 * thread. That thread blocks on the request and hands the response to the main thread for parsing;
 * for From 1, every path there starts a myclass2, which sleeps five seconds and starts the next
 * myclass. The two thread types keep alternating, and nothing in this class ends that loop. The
 * fields data, start and user_id carry across cycles, and the static ids list is shared with
 * MessageReceived.
 */
package com.weldedex.shareevents.BackGround;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MYService extends Service {

    /**
     * Latest poll thread; myclass2 replaces it each cycle, so no reference to earlier poll threads
     * is kept.
     */
    myclass start;
    String NOTIFICATION_CHANNEL_ID = "17";
    /**
     * The service is starting, due to a call to startService() or startForegroundService() (App)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // runs again on the new instance and begins a new poll loop.
        super.onStartCommand(intent, flags, startId);

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the first poll: it sets sharedPreferences and user_id, which the request
        // body here and every later myclass2 read.
        startForeground();
        // The body is built from the saved id, e.g. user_id "42" gives "id=42"; an empty id still
        // sends "id=".
        start = new myclass("id=" + user_id, 1, "GET");
        start.start();
    }

    /**
     * A client is binding to the service with bindService()
     */
    private IBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }
    /**
     * Assigned in startForeground() and read on every cycle by myclass2, so it has to be set
     * before the first poll finishes.
     */
    SharedPreferences sharedPreferences;
    private static final String NOTIF_CHANNEL_ID = "Channel_Id";
    // Negative, so no notice's notification (numbered 1, 2, ...) replaces the ongoing one.
    private static final int NOTIF_ID = -1;
    NotificationCompat.Builder mBuilder;
    NotificationChannel notificationChannel;
    NotificationManager mNotifyManager;
    /**
     * Static, so the poll threads here and MessageReceived share one list of seen notification
     * ids. It grows for the life of the process and is emptied only by MessageReceived.clear_notifications(). Its
     * size doubles as the next notification id.
     */
    public static ArrayList<String> ids = new ArrayList<>();

    String service_id = "", user_id = "";
    /**
     * Raw response of the last request, written on the worker thread and read in the main-thread
     * runnable posted after it. If a request throws, data keeps the previous response, which is
     * parsed again; ids already holds those ids, so nothing is shown twice.
     */
    String data = "";

    private void startForeground() {

        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        service_id=sharedPreferences.getString("services_providor_id","");
        user_id =sharedPreferences.getString("user_id","");

        // App starts this service with startForegroundService, so it must show its ongoing
        // notification at once.
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8; low importance keeps the ongoing
            // notice silent.
            notificationChannel = new NotificationChannel(NOTIF_CHANNEL_ID, "متابعة الاشعارات", NotificationManager.IMPORTANCE_LOW);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        mBuilder = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("متابعة الاشعارات");
        // This is the framework overload taking an id and a notification, not the private no-arg
        // method above; it turns the started service into a foreground one.
        startForeground(NOTIF_ID, mBuilder.build());
    }
    /**
     * Posts one tappable notification on channel "channel-01" that opens the given intent. The
     * caller passes ids.size() as notificationId: with three ids already seen, the fourth new
     * notice gets id 4, so it never replaces an earlier one while ids keeps growing.
     */
    public void getnotifecations(Context context, String title, String content, Intent notificationIntent, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id does not make a second channel, so
            // running this on every notice is allowed.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(content);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification's id as request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT puts this notice's id in it when an earlier one had the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
// notificationId allows you to update the notification later on.
        manager.notify(notificationId, builder.build());
    }

    /**
     * One poll request. Only From 1 does anything; any other value, such as the 0 the no-arg
     * constructor leaves, makes no request and schedules no next poll.
     */
    class myclass extends Thread {
        String method;
        String Class_data;
        int From;

        public myclass(String Class_data, int From, String method) {
            this.Class_data = Class_data;
            this.From = From;
            this.method = method;
        }

        public myclass() {

        }

        @Override
        public void run() {
            Asynctask asynctask = new Asynctask(MYService.this.getApplicationContext());
            try {
                // get() blocks until the task returns, which is why this runs on its own thread
                // instead of the main one.
                if (From == 1)
                    data = asynctask.execute("https://notify-host.example/getnotifecations", Class_data, method).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsing, notifying and scheduling the next poll all run on the main thread, after
            // data has been set above.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    if (From == 1) {
                        try {
                            // If data were null, equals throws a NullPointerException, which the
                            // outer catch turns into the next poll.
                            if (!data.equals("")) {
                                try {
                                    JSONArray jsonArray = new JSONArray(data);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // A missing or non-numeric key throws JSONException, which
                                        // skips the rest of the array; items before it have
                                        // already been notified and recorded.
                                        int notif_typ = object.getInt("notif_typ");
                                        String notif_id = object.getString("id");
                                        // The id is recorded before notifying, so ids.size() below
                                        // is already the new count. A notice whose id was already
                                        // seen, through the poll or a push, is skipped.
                                        if (!ids.contains(notif_id)) {
                                            ids.add(notif_id);
                                            // Types with no branch here, such as 2 or 7, are still
                                            // recorded and broadcast but show no notification.
                                            if (notif_typ == 1) {
                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "لديك طلب حجز جديد", intent, ids.size());
                                            } else if (notif_typ == 3) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "م الرد عليك من احد مزود خدمه ", intent, ids.size());
                                            } else if (notif_typ == 4) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "م الرد عليك من احد العملاء ", intent, ids.size());
                                            } else if (notif_typ == 5) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "تم الموافقه عليك من قبل مزود الخدمه ", intent, ids.size());
                                            }
                                            else if (notif_typ == 6) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "م الموافقه على طلبك من قبل المستخدم", intent, ids.size());
                                            } else if (notif_typ == 8) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "تم رفض طلبك من قبل مزود الخدمه", intent, ids.size());
                                            } else if (notif_typ == 10) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "حجز ", "تم رفض طلبك من قبل المستدم ", intent, ids.size());
                                            }
                                            else if (notif_typ == 21) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "رمز تاكيد", "قم بتاكيد عمليه الدفع ", intent, ids.size());
                                            } else if (notif_typ == 22) {

                                                Intent intent = new Intent(MYService.this, Notification.class);
                                                intent.putExtra("id", notif_id);
                                                getnotifecations(MYService.this, "رساله ", "لديك رسالة جديدة", intent, ids.size());
                                            }

                                            //sendBroadcast
                                            Intent intent = new Intent();
// Add data to the intent, the receiving app will decide what to do with it.
                                            intent.putExtra("extra", "" + (ids.size()));
                                            // Sent for each new id, carrying the count after
                                            // adding it as a string, e.g. "5".
                                            intent.setAction("com.my.app");
                                            sendBroadcast(intent);
                                        }
                                    }

                                    // Success, a JSON error, an empty response and any other
                                    // exception (in the outer catch) all schedule the next poll,
                                    // which keeps the loop running.
                                    myclass2 class2 = new myclass2();
                                    class2.start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    myclass2 class2 = new myclass2();
                                    class2.start();
                                }
                            } else {
                                myclass2 class2 = new myclass2();
                                class2.start();
                            }
                        } catch (Exception e) {
                            myclass2 class2 = new myclass2();
                            class2.start();
                        }
                    }
                }
            });

        }

    }

    /**
     * Sets the delay between polls. The gap is five seconds plus however long the previous request
     * took, because the wait starts only after parsing ends.
     */
    class myclass2 extends Thread {

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the next poll is still posted.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {

                    // Read again each cycle: a user who logs in after the service started is polled.
                    user_id = sharedPreferences.getString("user_id", "");
                    start = new myclass("id=" + user_id, 1, "GET");
                    start.start();
                }
            });

        }

    }

    /**
     * Bound clients get this service instance back from onBind through getService().
     */
    public class MyBinder extends Binder {
        public MYService getService() {
            return MYService.this; // Return this instance so clients can call public methods
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
