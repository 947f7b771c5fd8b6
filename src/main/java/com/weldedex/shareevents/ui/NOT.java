/*
 * A dialog fragment that shows a one-button notice whose text and follow-up depend on a source tag
 * given by the caller. The tag and a list of item ids pass through the constructor into the
 * fragment arguments, which onCreate reads back. onCreateView binds the views, onStart picks the
 * text, and onClick decides what the button does. For "basket" it asks for confirmation in a
 * bottom sheet, deletes each listed id on the server from a background thread, then posts a
 * fragment result on the main thread; "can" opens the main activity; any other tag just closes.
 */
package com.weldedex.shareevents.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class NOT extends DialogFragment implements View.OnClickListener {
    Button okey;
    String from = "";
    GifImageView gifImageView;
    /**
     * Ids of the items to delete from the basket; only read when the tag is "basket", and an empty
     * list sends no requests.
     */
    ArrayList<String> errors = new ArrayList<>();
    int x = 0;
    TextView text;

    /**
     * The framework recreates the fragment through this constructor, so onCreate fills the fields
     * from the arguments.
     */
    public NOT() {
    }

    /**
     * The values also go into the arguments, so the dialog the system recreates (rotation, process
     * restore) through the empty constructor shows the same message and deletes the same items.
     */
    public NOT(String from, ArrayList<String> errors) {
        this.from = from;
        this.errors = errors;
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putStringArrayList("errors", errors);
        setArguments(bundle);
    }


    /**
     * For tags that need no item list; it passes an empty list, so errors starts non-null.
     */
    public NOT(String from) {
        this(from, new ArrayList<String>());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument values replace the field defaults, which matters when the fragment is
        // recreated through the empty constructor.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            errors = getArguments().getStringArrayList("errors");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.not, container, false);
        okey = view.findViewById(R.id.okey);
        text = view.findViewById(R.id.text);
        okey.setOnClickListener(this);
        gifImageView = view.findViewById(R.id.GIF);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The message depends on which screen opened the dialog
        if (from.equals("basket")) {
            text.setText("لا يمكنك ارسال بعض الاصناف بسبب ان تاريخ قديم او ان الكميه غير متوفره");
        } else if (from.equals("Login"))
            gifImageView.setVisibility(View.INVISIBLE);
        else if (from.equals("noti"))
            text.setText("تم رفض الطلب");
        else if (from.equals("can"))
            text.setText("تم الغاء الحجز ");
        else if (from.equals("delete"))
            text.setText("تم حذف الصنف");
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.okey) {
            if (from.equals("basket"))
                new BottomSheetMaterialDialog.Builder(this.getActivity())
                        .setTitle("حذف ؟")
                        .setMessage("هل تريد حذف الصنف من السلة")
                        .setCancelable(false)
                        .setPositiveButton("Yes", R.drawable.ic_delete_forever_black2_24dp, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Read on the main thread before the worker starts, so the worker
                                // only needs this string.
                                String user_id = getActivity().getSharedPreferences("com.weldedex.shareevents", Context.MODE_PRIVATE).getString("user_id", "");
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // The requests run one at a time, because get() blocks
                                        // this worker until each task ends, so the result is
                                        // posted only after every delete has been tried. A failing
                                        // id is printed and the loop moves on.
                                        for (String id : errors)
                                            try {
                                                new Asynctask(getActivity()).execute("https://backend.example/an_w/Delete_basket", "id=" + id + "&user_id=" + user_id, "GET").get();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        // Fragment manager calls and dismissals must run on the
                                        // main thread, so they are posted to the main looper.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty bundle under the key "basket" tells a
                                                // listener registered for that key on the parent
                                                // fragment manager that the deletes are done.
                                                getParentFragmentManager().setFragmentResult("basket", new Bundle());
                                                dialogInterface.dismiss();
                                                // Closes both the bottom sheet and this notice.
                                                dismiss();
                                            }
                                        });
                                    }
                                }.start();
                            }
                        })
                        .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                dismiss();
                            }
                        }).build().show();
            else if (from.equals("can")) {
                // Opens the main activity; this dialog is not dismissed on this path.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            } else
                dismiss();

        }
    }
}
