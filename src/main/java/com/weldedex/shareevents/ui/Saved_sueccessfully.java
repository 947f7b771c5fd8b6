/*
 * Shows a dialog box confirming a finished action. In onStart its text comes from two sources:
 * first the static Notification.FROM code, which most branches reset to 0 once read, then the
 * "from" tag given at construction. A matching tag therefore overrides the FROM message. The OK
 * click dismisses the box and then runs independent checks on open_main, the tag and FROM. One
 * click can start more than one screen, for example both MainActivity and Main2Activity when FROM
 * was 1 and the tag is "noti".
 */
package com.weldedex.shareevents.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.Main2Activity;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.Notification;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;

import pl.droidsonroids.gif.GifImageView;

public class Saved_sueccessfully extends DialogFragment implements View.OnClickListener {

    /**
     * An empty default matches no tag, so no tag message is set.
     */
    String from ="";
    Button okey;
    TextView text ;
    GifImageView gifImageView ;
    /**
     * Set to 1 only when onStart sees FROM equal to 1, then read and reset by onClick. It carries
     * that code past the point where FROM is cleared.
     */
    int open_main=0;
    public Saved_sueccessfully()
    {

    }
    /**
     * The no-argument constructor leaves "from" empty, which matches none of the tags below. The
     * tag also goes into the arguments, so the box the system recreates (rotation, process restore)
     * through the no-argument constructor keeps it.
     */
    @SuppressLint("ValidFragment")
    public Saved_sueccessfully(String from)
    {
        this.from=from;
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor was used directly. In that case the
        // field stays empty.
        if (getArguments() != null)
            from = getArguments().getString("from");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.saved_sueccessfully,container,false);
        okey= view.findViewById(R.id.okey);
        text = view.findViewById(R.id.text);
        // The message read from Notification.FROM, which is cleared once shown, is kept by the
        // view's saved state when the system recreates the box.
        text.setFreezesText(true);
        okey.setOnClickListener(this);
         gifImageView= view.findViewById(R.id.GIF);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the box becomes visible. With FROM at 2, the first start sets
        // that message and clears FROM to 0. A later start matches no FROM branch and keeps the
        // frozen text.
        if (Notification.FROM==1) {
            text.setText("تمت الموافقه على الطلب");
            Notification.FROM=0;
            open_main=1;}
        else if (Notification.FROM==2)
        {
            text.setText("تم توريد بنجاح");
            Notification.FROM=0;
        }
        else if (Notification.FROM==3)
        {
            text.setText("تم تسعير الصنف بنجاح");
            Notification.FROM=0;
        }
        else if (Notification.FROM==4)
        {
            text.setText("تم الحجز بنجاح");
            Notification.FROM=0;
        }
        else if (Notification.FROM==5)
        {
            text.setText("تم اضافه صنف جديد بنجاح");
            Notification.FROM=0;
        }
        else if (Notification.FROM==6)
        {
            text.setText("تم ارجاع الاصناف بنجاح ");
            Notification.FROM=0;
        }
        else if (Notification.FROM==7)
        {
            // FROM stays 7 so the click handler opens the reservations screen
            text.setText("تم الحجز بنجاح");
        }


        // Checked after FROM, so FROM at 3 with tag "edit" ends showing the edit message.
        if (from.equals("basket"))
        {
            text.setText("تم حذف الصنف بنجاح");
        }
        else if (from.equals("noti"))
        {
            text.setText("تمت الموافقه على الطلب\n" +
                    "قم بالانتقال الى شاشة الدفع");
        }
        else if (from.equals("noti2"))
        {
            text.setText("تمت الموافقه على الطلب");
        }
        else if (from.equals("ne"))
        {
            text.setText("تم ارسال الرد");
        }
        else if (from.equals("feed"))
        {
            text.setText("تم التقييم بنجاح");
        }
        else if (from.equals("edit"))
        {
            text.setText("تم التعديل بنجاح");
        }
        else if (from.equals("feed2"))
        {
            text.setText("تم تعديل التقييم بنجاح");
        }

    }
    @Override
    public void onClick(View v) {
        // The cast holds because this listener is registered only on the okey Button.
        if (((Button) v).getId() == R.id.okey)
        {
            dismiss();
            if (open_main==1)
            {open_main=0;
                startActivity(new Intent(getActivity(),MainActivity.class));
            }
            // For "noti", Main2Activity opens, matching the message telling the user to go to the
            // payment screen.
            if (from.equals("noti"))
            {
                startActivity((new Intent(getActivity(), Main2Activity.class)));
            }
            if (Notification.FROM==4)
            {
                startActivity(new Intent(getActivity(),Reservation.class));


            }
            // FROM was left at 7 in onStart for this check. It is cleared only after Reservation
            // starts, so a box shown before the click would again show the reservation message.
            if (Notification.FROM==7)
            {
                startActivity(new Intent(getActivity(),Reservation.class));
                Notification.FROM=0;

            }
        }


    }
}
