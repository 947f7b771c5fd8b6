/*
 * Static helpers that the screens call directly; nothing is kept between calls. Both set_comma
 * overloads share comma, so a TextView and an EditText being typed into format a number the same
 * way, and number_or_string uses the same comma-tolerant parse to classify input.
 * displayProgressDialog and scaleDown hand back an object that the caller must keep: the dialog,
 * to dismiss later, and the bitmap, to show.
 */
package com.weldedex.shareevents.Classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: number formatting, input checks, the wait dialog, the status bar,
 * request bodies, images and the network state.
 */
public class Functions {

    /**
     * Throws NumberFormatException on text that is not a number once commas are removed, and
     * NullPointerException on null; both callers catch them. Math.round gives the nearest long, so
     * "1234.5" becomes 1235 and shows as "1,235". Locale.ENGLISH keeps ',' as the separator and
     * Latin digits whatever the device language.
     */
    static String comma(String number) {
        double value = Double.parseDouble(number.replace(",", "").trim());
        return new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.ENGLISH)).format(Math.round(value));
    }

    // Writes the number with thousands separators and no decimal part: "3000.0" shows as "3,000".
    public static void set_comma(TextView view, String number) {
        try {
            view.setText(comma(number));
        } catch (Exception e) {
            view.setText(number);
        }
    }

    // Called from afterTextChanged of the same EditText: it sets the text only when it changes.
    public static void set_comma(EditText view, Editable s) {
        try {
            String text = comma(s.toString());
            if (!text.equals(s.toString())) {
                // setText fires afterTextChanged again, but the new text already equals its own
                // formatting, so the second call stops at the check above instead of recursing;
                // setSelection puts the caret after the last digit.
                view.setText(text);
                view.setSelection(text.length());
            }
        } catch (Exception e) {
        }
    }

    // 0: a number (commas allowed), 1: other text, 2: empty.
    public static int number_or_string(String s) {
        // Null and whitespace-only both count as empty; "1,500" gives 0 and "12a" gives 1.
        // Double.parseDouble also accepts forms such as "1e3" or "NaN", and these count as numbers
        // here.
        if (s == null || s.trim().isEmpty())
            return 2;
        try {
            Double.parseDouble(s.replace(",", "").trim());
            return 0;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Dismisses the caller's previous dialog if it still shows, so repeated calls do not stack
     * dialogs. The caller must keep the new dialog to dismiss it later, and back or an outside tap
     * cannot cancel it.
     */
    public static ProgressDialog displayProgressDialog(Context context, ProgressDialog current) {
        if (current != null && current.isShowing())
            current.dismiss();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("الرجاء الانتظار...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void initialize(int color, Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar colour only takes effect once translucency is cleared and system bar
        // backgrounds are requested; color is a colour resource id, resolved here.
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    // The request body is the object's JSON text as it stands.
    public static JSONObject stringify(JSONObject object) throws JSONException {
        return object;
    }

    public static void getimage(String url, Context context, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // The smaller ratio fits both sides within maxImageSize and keeps the aspect: a 1800x1200
        // image with 900 gives min(0.5, 0.75) = 0.5, so 900x600.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        // An image already within the limit is returned as the same object.
        if (ratio >= 1)
            return realImage;
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
