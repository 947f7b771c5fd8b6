/*
 * Shows one notification's code in a bottom sheet, along with the reservation details that go with
 * it, and lets the user copy the code to the clipboard. The constructor keeps the notification,
 * the reservation and the type name both in fields and in the arguments, and onCreate reads them
 * back from there. onCreateView only binds the views. onStart fills the views from the fields, and
 * onClick copies the notification text that the code view also shows.
 */
package com.weldedex.shareevents.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Notification_table;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CodeInfo extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView person_name;
    TextView type_name;
    TextView date;
    TextView quntity;
    TextView code;
    TextView pay;
    TextView total ;

    Button copy_code;
    LinearLayout  qun_linear;
    /**
     * The same pattern both parses time_d and formats it again. A value with text after the date
     * part comes out as just the date, because DateFormat.parse(String) stops reading once the
     * pattern is matched.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    Notification_table notification_table;
    Temporary_d temporary_d;
    String type_namestr;

    /**
     * Used when the system rebuilds the sheet; onCreate then restores the three fields from the
     * arguments.
     */
    public CodeInfo() {
    }

    /**
     * The values also go into the arguments, so the sheet the system recreates (rotation, process
     * restore) through the empty constructor shows the same code.
     */
    public  CodeInfo( Notification_table notification_table , Temporary_d temporary_d , String type_namestr){
        this.notification_table = notification_table;
        this.temporary_d = temporary_d;
        this.type_namestr = type_namestr;
        Bundle bundle = new Bundle();
        bundle.putSerializable("notification_table", notification_table);
        bundle.putSerializable("temporary_d", temporary_d);
        bundle.putString("type_namestr", type_namestr);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the empty constructor was used without them; the fields are
        // then left as they are.
        if (getArguments() != null) {
            notification_table = (Notification_table) getArguments().getSerializable("notification_table");
            temporary_d = (Temporary_d) getArguments().getSerializable("temporary_d");
            type_namestr = getArguments().getString("type_namestr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.codeinfo, container, false);

          person_name = view.findViewById(R.id.person);
          type_name = view.findViewById(R.id.type_name);
          pay       = view.findViewById(R.id.pay);
          total      = view.findViewById(R.id.total);
          quntity   = view.findViewById(R.id.quntity);
          date      = view.findViewById(R.id.date);
          qun_linear = view.findViewById(R.id.quntity_linear);
          // This is the only view given this click listener, and onClick still checks the id
          // before copying.
          copy_code    = view.findViewById(R.id.copy_code); copy_code.setOnClickListener(this);
          code      = view.findViewById(R.id.code);

        return  view;
    }


    @Override
    public void onStart() {
        // This runs each time the sheet becomes visible, so all the texts are rewritten from the
        // current fields rather than only once at creation.
        super.onStart();

        person_name.setText(notification_table.getUser_name());
        type_name.setText(type_namestr);
        // The pay view is filled from the notification's getImg value, not from the reservation.
        Functions.set_comma(pay , notification_table.getImg());

        Functions.set_comma(total, temporary_d.getPrice()+"");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
        // Group 1 reservations hide the quantity row by giving it zero-size layout params; other
        // groups show the quantity number instead.
        if(temporary_d.getGroup_id() == 1){
            qun_linear.setLayoutParams(params);
        }else{
            quntity.setText(temporary_d.getQuantity()+"");
        }

        Date date1 = null;
        try {
            date1 = dateFormatter.parse(temporary_d.getTime_d());
            String real_date = dateFormatter.format(date1);
            date.setText(real_date);
        } catch (ParseException e) {
            e.printStackTrace();
            date.setText(temporary_d.getTime_d());
        }

        code.setText(notification_table.getTxt());

    }

    @Override
    public void onClick(View view) {
        // The text copied is notification_table.getTxt(), the same value shown in the code view;
        // the toast confirms the copy.
        if(((Button)view).getId() == R.id.copy_code){
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("code", notification_table.getTxt());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "تم نسخ الكود بنجاح", Toast.LENGTH_LONG).show();

        }
    }
}
