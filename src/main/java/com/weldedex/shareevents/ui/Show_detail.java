/*
 * Shows the details of one Temporary_d in a bottom sheet, where the from string decides which
 * amounts appear and how they are labelled. onCreate restores row, from and the PDF list from the
 * arguments, onCreateView binds the views, and onStart fills them. Rows that don't apply are
 * collapsed with zero-size layout params. The PDF button is hidden when no list was given; it
 * dismisses the sheet and opens a Pdf_list for the row's id.
 */
package com.weldedex.shareevents.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.PDF;
import com.weldedex.shareevents.Tables.Temporary_d;

import java.util.ArrayList;

public class Show_detail extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView date,date_to ,price,retianer,commission,note,qun ,remain , loca , comm_label,retainer_label;
    Temporary_d row;
    LinearLayout hide_retainer , hide_comm , hide_loca ,hide_remain , to_linear ,type_qun_lainear , type_date_to_lainear  ;
    String from = "";
    Button show_pdf;
    ArrayList<PDF> pdf= null;
    FragmentManager fragmentManager;
    /**
     * Used on recreation; from stays "" and pdf stays null unless the arguments supply them.
     */
    public Show_detail() {
    }

    public Show_detail(Temporary_d row) {
        this(row, "");
    }

    public Show_detail(Temporary_d row, String from) {
        this(row, from, null, null);
    }

    /**
     * The row, from and the PDF list also go into the arguments, so the sheet the system recreates
     * (rotation, process restore) through the empty constructor shows the same details; the
     * FragmentManager is then the one the sheet is shown in.
     */
    public Show_detail(Temporary_d row, String from, ArrayList<PDF> pdf , FragmentManager fragmentManager) {
        this.row = row;
        this.from = from;
        this.pdf = pdf;
        this.fragmentManager = fragmentManager;
        Bundle bundle = new Bundle();
        bundle.putSerializable("row", row);
        bundle.putString("from", from);
        bundle.putSerializable("pdf", pdf);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            row = (Temporary_d) getArguments().getSerializable("row");
            from = getArguments().getString("from");
            pdf = (ArrayList<PDF>) getArguments().getSerializable("pdf");
        }
        // Runs after the arguments are read because the FragmentManager is not stored in them, so
        // a recreated sheet always takes this fallback.
        if (fragmentManager == null)
            fragmentManager = getParentFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View view ;
        view  = inflater.inflate(R.layout.show_detail, container, false);


        date = view.findViewById(R.id.type_date);
        price = view.findViewById(R.id.type_price);
        retianer = view.findViewById(R.id.type_retainer);
        commission = view.findViewById(R.id.type_commision);
        note = view.findViewById(R.id.type_note);
        comm_label = view.findViewById(R.id.comm_label);

        type_qun_lainear = view.findViewById(R.id.hide_qunt);
        qun = view.findViewById(R.id.type_qun);

        type_date_to_lainear = view.findViewById(R.id.type_date_to_lainear);
        date_to = view.findViewById(R.id.type_date_to);
        to_linear = view.findViewById(R.id.to_linear);


        loca= view.findViewById(R.id.type_loc);
        hide_loca= view.findViewById(R.id.loca_hide);
        remain = view.findViewById(R.id.type_remain);

        hide_remain = view.findViewById(R.id.hide_remain);
        hide_retainer = view.findViewById(R.id.hide_retianer);
        retainer_label = view.findViewById(R.id.retainer_label);
        hide_comm = view.findViewById(R.id.hide_comm);
        show_pdf = view.findViewById(R.id.show_pdf);
        show_pdf.setOnClickListener(this);

        return view ;

    }
    @Override
    public void onStart() {

        super.onStart();
        // Zero-size params are used to collapse rows that don't apply
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0,0);
        // INVISIBLE keeps the button's space in the layout, unlike the zero-size params used for
        // the other rows.
        if (pdf == null){
            show_pdf.setVisibility(View.INVISIBLE);
        }
        // For "pay" the quantity and remaining rows collapse, and the commission label is reused
        // with the Arabic text set here.
        if (from.equals("pay")){
            type_qun_lainear.setLayoutParams(parms);
            hide_remain.setLayoutParams(parms);
            comm_label.setText("المتبقي : ");

        }

        // The to-date part appears only when the canceled date differs from the start time; equal
        // values collapse it so a single date shows.
        if (!row.getTime_d().equals(row.getCanceled_date())){
            date.setText(row.getTime_d());
            date_to.setText(row.getCanceled_date());
        }else {
            date.setText(row.getTime_d());
            to_linear.setLayoutParams(parms);
        }
        Functions.set_comma(price,""+row.getPrice());
        // A commission of 0 collapses its row instead of showing 0.
        if (row.getCommission() == 0){
            hide_comm.setLayoutParams(parms);
        }else {
    Functions.set_comma(commission,""+row.getCommission());
        }

        note.setText(row.getNote()+"");
        qun.setText(row.getQuantity()+"");
        // An empty location collapses its row. The check calls equals on the value, so getLocation
        // must not return null.
        if (row.getLocation().equals("")){

            hide_loca.setLayoutParams(parms);
        }else {
            loca.setText(row.getLocation());
        }


        // "basket" hides the remaining row and shows the retainer. "in" shows the retainer as the
        // paid amount and price minus retainer as remaining, e.g. 1000 minus 400 gives 600.0.
        // "out" does the same with getSent. Other values, "pay" included, leave those texts as the
        // layout sets them.
        if (from.equals("basket")){
            hide_remain.setLayoutParams(parms);
            Functions.set_comma(retianer,""+row.getRetainer());
        }
        else if (from.equals("in")){
            retainer_label.setText("المبلغ المدفوع");
            Functions.set_comma(retianer,""+row.getRetainer());
            float rem = row.getPrice()- row.getRetainer();
            Functions.set_comma(remain,""+rem);
        }
        else if (from.equals("out")){
            retainer_label.setText("المبلغ المدفوع");
            Functions.set_comma(retianer,""+row.getSent());
            float rem = row.getPrice()- row.getSent();
            Functions.set_comma(remain,""+rem);
        }
        // Group id 1 collapses the quantity row whatever from is.
        if (row.getGroup_id() == 1){
            type_qun_lainear.setLayoutParams(parms);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.show_pdf :
                // The sheet closes before the PDF list opens, using the FragmentManager passed in
                // the constructor (or, recreated, the one it was shown in).
                dismiss();
                new Pdf_list(row.getId(),pdf).show(fragmentManager, "break point");
                break;
        }
    }

    void show_detail (){

    }
}
