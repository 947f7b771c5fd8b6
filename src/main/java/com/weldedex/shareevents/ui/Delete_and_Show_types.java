/*
 * Lists the reservation rows held in the static Reservation.Reservation_list in a bottom sheet and
 * lets the user delete a row or edit its quantity, paid amount and wanted price. Row i is paired
 * by index with Reservation.TOTAL and, when that list is not empty, with
 * CompleteReservation.results, which holds the special price and availability check for the row.
 * Edits are written back into these shared lists, and the static price_error records whether the
 * last checked amount was invalid. Leaving the sheet by back, delete or pause calls onDismiss on
 * the host activity when the host implements CallBack.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.CompleteReservation;
import com.weldedex.shareevents.MainActivity;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Reservation;
import com.weldedex.shareevents.Tables.Reservation_table_d;
import com.weldedex.shareevents.Tables.Result;
import com.weldedex.shareevents.Tables.Types_table;

import java.util.ArrayList;

public class Delete_and_Show_types extends BottomSheetDialogFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    private CallBack callBackListener;
    TypesAdapter mAdapter;
    SharedPreferences sharedPreferences;
    String    user_id , sercive_id;
    Button back;
    String  Client_name;
    String Clinet_number;
    /**
     * Static flag shared by every row. The pay and wanted price watchers set it to 1 when a paid
     * amount is above its price and back to 0 on a valid edit, so the last checked edit decides
     * its value.
     */
    public  static   int price_error;

    /**
     * These values are kept only in fields and are not put into arguments.
     */
    public Delete_and_Show_types(String id, String user_id ,String clinet_name ,String clinet_number) {
        super();
        this.sercive_id = id;
        this.user_id    = user_id;
        Client_name  = clinet_name;
        Clinet_number = clinet_number;
    }

    public Delete_and_Show_types(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_and_show_types, container, false);
        recyclerView = view.findViewById(R.id.users_recyclerView_types);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size can only be set here, because the dialog window exists once the
            // sheet has started; this makes the sheet use the full width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The adapter is rebuilt on every start, so the list always reflects the shared
        // reservation list as it is at that moment.
        add();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is kept only when the host activity implements CallBack; otherwise every
        // onDismiss call below is skipped.
        if (getActivity() instanceof CallBack) {
            callBackListener = (CallBack) getActivity();
        }
    }

    private void add(){
        // The adapter receives the shared list object itself, with no copy, so the deletions and
        // watcher edits change Reservation.Reservation_list directly.
        mAdapter   = new TypesAdapter(Reservation.Reservation_list);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any way the sheet leaves the foreground, including a swipe or a tap outside, notifies
        // the host here.
        if (callBackListener != null) {
            callBackListener.onDismiss();
        }
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back){
            // The sheet is dismissed first and the host is told afterwards.
            dismiss();
            if (callBackListener != null) {
                callBackListener.onDismiss();
            }
        }
    }


    private class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder> {
        private ArrayList<Reservation_table_d> types_reservation;

        class MyViewHolder extends RecyclerView.ViewHolder {
            View v;
            TextView name;
            Button delete;

            TextView new_price;
            TextView orginal_price;

            LinearLayout parent;
            LinearLayout qunti_linear;
            EditText quntity;
            EditText wanted_price;
            EditText pay;

            MyViewHolder(View view) {
                super(view);
                v = view;
                name = view.findViewById(R.id.type_name);
                delete = view.findViewById(R.id.delete_type);
                new_price = view.findViewById(R.id.new_price);
                orginal_price = view.findViewById(R.id.orginal_price);
                parent = view.findViewById(R.id.parent);
                qunti_linear = view.findViewById(R.id.quntity_linear);
                quntity = view.findViewById(R.id.quntity);
                wanted_price = view.findViewById(R.id.wanted_price);
                pay = view.findViewById(R.id.pay);
            }
        }

        public TypesAdapter(ArrayList<Reservation_table_d> types_reservation) {
            this.types_reservation = types_reservation;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.service_providors_row2, parent, false);
                return new MyViewHolder(itemView);
            }
            catch (Exception e){
                Toast.makeText(getActivity(), e.getMessage() , Toast.LENGTH_SHORT).show();
                // If inflating fails, the message is shown as a toast and null is returned.
                return null;
            }


        }


        /**
         * This is an adapter field, not a local, so when results is empty a bind keeps the value
         * left by an earlier bind, or null if there was none.
         */
        Result last_result = null;
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Reservation_table_d  row      = types_reservation.get(position);
            // Results are read at the row's own position because CompleteReservation.results runs
            // parallel to the reservation list.
            if(CompleteReservation.results.size() != 0)
               last_result  = CompleteReservation.results.get(position);
            // The result is captured in a final local so the watchers below use the result this
            // bind saw, even if a later bind changes last_result.
            final Result result = last_result;
            // The type name is found by a linear search of MainActivity.types_in_this_service for
            // the row's type id, and the first match wins. If nothing matches, the name view keeps
            // its current text.
            for(int i =0 ; i < MainActivity.types_in_this_service.size() ; i++){
                Types_table t = MainActivity.types_in_this_service.get(i);
                if(t.getId() == row.getType_id())
                {holder.name.setText(t.getName()); break;}
            }
            double price_logic = 0 ;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
            if(row.getGroup_id() == 1){
               holder.qunti_linear.setLayoutParams(params);
            }else {
                // a holder that showed a group 1 row gets back its size from the layout
                holder.qunti_linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.quntity.setText(row.getQuantity()+"");
           }
           // Both price views start from the row price; the special price logic below may then
           // override the new price.
           Functions.set_comma(holder.orginal_price,""+row.getPrice());
           price_logic = row.getPrice();
           Functions.set_comma(holder.new_price , ""+price_logic);
            if(last_result != null) {
               // A row with rent_or 0 takes the result's getRes price, and any other value takes
               // getSell.
               if(row.getRent_or() == 0) {price_logic = last_result.getRes();}
               else {price_logic = last_result.getSell();}
                // A result flag of 1 marks the quantity as already known to be short, so its text
                // is shown in red.
                if(last_result.getQuntity() == 1){
                   holder.quntity.setTextColor(getResources().getColor(R.color.Red));
               }
             }
            // This unit price drives the quantity totals. With a result it is the chosen special
            // price; without one it is the row's main price. For example, with no result and a
            // main price of 100, a quantity of 3 gives 300.
            final double unit = last_result != null ? price_logic : row.getMainprice();
             holder.pay.setText(""+ row.getPay());
             if(last_result != null) {
                 // The special price is shown in red only when the result's price flag is 1;
                 // otherwise the new price view shows a fixed message in place of a number.
                 if (last_result.getPrice() == 1) {
                    Functions.set_comma(holder.new_price,""+price_logic);
                     holder.new_price.setTextColor(getResources().getColor(R.color.Red));
                 } else {
                     holder.new_price.setText("لا يوجد اسعار خاصه");
                 }
             }


            // The delete click removes the element at the position captured at bind time, not at
            // the holder's current adapter position.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared lists and the date check results are cut at the same index to
                    // keep them aligned; the sheet then closes so the list is rebuilt fresh and no
                    // stale positions are left.
                    Reservation.Reservation_list.remove(position);
                    Reservation.TOTAL.remove(position);
                    if(CompleteReservation.results.size() != 0)
                        CompleteReservation.results.remove(position);
                    Delete_and_Show_types.this.dismiss();
                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }
                }
            });

            // Watchers are added on every bind and never removed, so a recycled holder also has
            // the watchers of rows it showed earlier; each one acts only while the holder still
            // shows its own row.
            holder.quntity.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if(holder.getAdapterPosition() != position) return;
                    // Only group 2 rows recompute their totals from the quantity; group 1 rows
                    // have the quantity row hidden.
                    if(row.getGroup_id() == 2) {
                        try {
                            // Empty or non-numeric text throws here, and the empty catch below
                            // leaves every view unchanged.
                            int qun = Integer.parseInt(s.toString().trim());
                            // Each total is the unit price times the quantity: typing 2 and then 3
                            // on a price of 100 shows 200 and then 300. The special price is
                            // replaced only where one is shown.
                            if (result == null || result.getPrice() == 1) Functions.set_comma(holder.new_price, "" + unit * qun);
                            Functions.set_comma(holder.orginal_price, "" + row.getMainprice() * qun);
                            if(result != null){
                                // getQu is the available amount. With 5 available, typing 6 shows
                                // an error and red text, while typing 4 clears the error. It also
                                // resets the shortage flag that would make a later bind paint the
                                // quantity red.
                                if(result.getQu() < qun){
                                   holder.quntity.setError("الكميه غير متوفره");
                                   holder.quntity.setTextColor(getResources().getColor(R.color.Red));

                               }else {
                                   result.setQuntity(0);
                                   holder.quntity.setError(null);
                                   holder.quntity.setTextColor(getResources().getColor(R.color.purple2));
                                   // Removing and then adding at the same index replaces the
                                   // stored result while keeping the list's size and order.
                                   CompleteReservation.results.remove(position);
                                   CompleteReservation.results.add(position, result);

                               }

                           }
                        }
                        catch (Exception e){

                        }

                    }

                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            holder.pay.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if(holder.getAdapterPosition() != position) return;
                    try {
                       // Commas are stripped before parsing, so comma-grouped text can still be
                       // read as a number.
                       int pri = Integer.parseInt(s.toString().replace(",","").trim());
                       int comp =1;
                        // The paid amount is compared with the wanted price. If that field is
                        // empty or not a number, the original price text is used instead. For
                        // example, with the wanted price empty and the original price showing
                        // 1,000, a payment of 1200 fails the check and sets price_error to 1.
                        try { comp= Integer.parseInt(holder.wanted_price.getText().toString().replace(",","").trim());} catch (Exception b) { comp= Integer.parseInt(holder.orginal_price.getText().toString().replace(",","").trim()); }
                       if(pri > comp){holder.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر ");price_error = 1;}else {
                           holder.pay.setError(null);price_error = 0;
                           // Only a valid amount is stored on the row, which is then written back
                           // at the same index in the shared list.
                           row.setPay(pri);
                           Reservation.Reservation_list.remove(position);
                           Reservation.Reservation_list.add(position , row);
                       }
                          Functions.set_comma(holder.pay,s);
                        }catch (Exception c){}
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            holder.wanted_price.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if(holder.getAdapterPosition() != position) return;
                    try {
                         int pri = Integer.parseInt(s.toString().replace(",","").trim());
                          // When the pay field is empty or not numeric, comp stays at 0, so any
                          // wanted price is accepted.
                          int comp = 0;
                          try {    comp= Integer.parseInt(holder.pay.getText().toString().replace(",","").trim());  } catch (Exception b) {}
                        // A wanted price below the paid amount fails the check, and the error is
                        // shown on the pay field, not on the wanted price field.
                        if(pri < comp){
                            holder.pay.setError("لا يمكن ان يكون المدفوع اكثر من السعر ");
                            price_error = 1;
                         }else {
                            holder.pay.setError(null);
                            price_error = 0;
                            // A valid wanted price replaces the row's price in the shared list.
                            row.setPrice(pri);
                            Reservation.Reservation_list.remove(position);
                            Reservation.Reservation_list.add(position , row);}
                          Functions.set_comma(holder.wanted_price,s);
                        }catch (Exception c){}
                     }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it shrinks after a delete.
            return types_reservation.size();
        }
    }

}
