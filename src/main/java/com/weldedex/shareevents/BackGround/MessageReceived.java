/*
 * Receives push messages and turns their data payload into the same notices the MYService poll
 * produces. onMessageReceived reads the type and the notice id, then checks the id against
 * MYService.ids, so a notice already shown by the poll or an earlier push is ignored. For known
 * types it posts a notification through getnotifecations, and it then broadcasts the new count.
 * clear_notifications removes the shown notifications and empties that shared list. Unlike the
 * poll, this class reads the id from the key "idd" and its notifications play the default sound.
 */
package com.weldedex.shareevents.BackGround;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.R;

import org.json.JSONObject;

public class MessageReceived extends FirebaseMessagingService {
    /**
     * Reassigned on every call to getnotifecations and clear_notifications, so it carries no state
     * between them.
     */
    NotificationManager notificationManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("meassage", "From: " + remoteMessage.getTo());
        Log.d("meassage", "Message data payload: " + remoteMessage.getData());
        Log.d("meassage", "Message data payload: " + remoteMessage.getData());
        // Any exception, from parsing through posting, is dropped by the empty catch below, so a
        // bad message shows nothing and logs nothing beyond the lines above.
        try {

            // getData() is a map of strings, so every value arrives as a string; getInt coerces a
            // numeric string such as "22" to 22, and a non-numeric one throws.
            JSONObject data = new JSONObject(remoteMessage.getData());
            int notif_typ = data.getInt("notif_typ");
            // Read before the id is recorded, so a message lacking "idd" throws here and is never
            // added to ids.
            String notif_id = data.getString("idd");
            // Same check as the poll: the shared list makes a notice delivered by both routes
            // appear once, as long as both carry the same id string. contains scans every id seen
            // since the last clear.
            if (!MYService.ids.contains(notif_id)) {
                MYService.ids.add(notif_id);
                // Types with no branch, such as 2, are still recorded and broadcast without a
                // notification; types 28, 29 and 30 post identical text.
                if (notif_typ == 1) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id",notif_id);
                    getnotifecations(this, "حجز ", "لديك طلب حجز جديد", intent, MYService.ids.size());
                }
                else if (notif_typ == 3) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم الرد عليك من احد مزودي الخدمة ", intent, MYService.ids.size());
                } else if (notif_typ == 4) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم الرد عليك من احد العملاء ", intent, MYService.ids.size());
                } else if (notif_typ == 5) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم الموافقه عليك من قبل مزود الخدمه ", intent, MYService.ids.size());
                }
                else if (notif_typ == 6) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم الموافقه على طلبك من قبل المستخدم", intent, MYService.ids.size());
                } else if (notif_typ == 8) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم رفض طلبك من قبل مزود الخدمه", intent, MYService.ids.size());
                } else if (notif_typ == 10) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "حجز ", "تم رفض طلبك من قبل المستخدم ", intent, MYService.ids.size());
                }
                else if (notif_typ == 21) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "رمز تاكيد", "قم بتاكيد عمليه الدفع ", intent, MYService.ids.size());
                } else if (notif_typ == 22) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "رساله ", "لديك رسالة جديدة", intent, MYService.ids.size());
                } else if (notif_typ == 28) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "دفع ", "تم الدفع بنجاح", intent, MYService.ids.size());
                } else if (notif_typ == 29) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "دفع ", "تم الدفع بنجاح", intent, MYService.ids.size());
                } else if (notif_typ == 30) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "دفع ", "تم الدفع بنجاح", intent, MYService.ids.size());
                } else if (notif_typ == 41) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "دفع ", "تم تاكيد عمليه الدفع", intent, MYService.ids.size());
                } else if (notif_typ == 42) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "دفع ", "تم الدفع بنجاج", intent, MYService.ids.size());
                } else if (notif_typ == 31) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "الغاء الحجز", "قم مزود الخدمة بالغاء الحجز", intent, MYService.ids.size());
                } else if (notif_typ == 32) {
                    Intent intent = new Intent(this, Notification.class);
                    intent.putExtra("id", notif_id);
                    getnotifecations(this, "الغاء الحجز ", "قام العميل بالغاء الحجز", intent, MYService.ids.size());
                }
                //sendBroadcast
                Intent intent = new Intent();
// Add data to the intent, the receiving app will decide what to do with it.
                intent.putExtra("extra", "" + (MYService.ids.size()));
                // One broadcast per new id, carrying the count after adding it, e.g. "3" for the
                // third id since the last clear.
                intent.setAction("com.my.app");
                sendBroadcast(intent);
            }
        }catch (Exception e){
        }
    }


    /**
     * Works like MYService.getnotifecations but adds the default notification sound. The id passed
     * in is the size of ids, so each new notice gets a fresh slot until the list is cleared.
     */
    public void getnotifecations(Context context, String title, String content, Intent notificationIntent, int notificationId) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // On Android 8 and later the channel's sound applies and this setting is ignored; it takes
        // effect only on older versions.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(content)
                .setSound(alarmSound);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Built with the service context rather than the context argument; both point to this app.
        // The notification's id as request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT puts this notice's id in it when an earlier one had the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
// notificationId allows you to update the notification later on.
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Cancels this app's shown notifications and empties the shared ids list. Afterwards
     * notification ids start again at 1, and any id that the poll or a push delivers again counts
     * as new and is shown once more.
     */
    public void clear_notifications(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        MYService.ids.clear();
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
