/*
 * Shows a dialog that lists either return records or search results, chosen by which constructor
 * built it. Each constructor puts its list in the arguments under its own key, and onCreate
 * restores whichever one is present. onStart then uses the search adapter only when from equals
 * "search", and the reservation adapter otherwise. Tapping a row's select button stores its index
 * in the static POSTION, dismisses the dialog and calls onDismiss on the host if it implements
 * CallBack, so the chosen index can be read once that callback runs.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Classes.Search;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.Return_data_from_service;

import java.util.ArrayList;

public class Display_return extends DialogFragment {
    /**
     * This static field is shared by every instance and is never reset when the dialog opens, so
     * it keeps the last selected index until a new tap replaces it.
     */
    public static int POSTION;

    /**
     * Both lists start empty rather than null, so the list a constructor does not fill gives an
     * adapter with no rows.
     */
    ArrayList<Return_data_from_service> reservations_info = new ArrayList<>();
    ArrayList<Search>  data = new ArrayList<>();
    RecyclerView recyclerView;
    private CallBack callBackListener;
    /**
     * from is null after the first constructor, and only the exact value "search" selects the
     * search adapter.
     */
    String from ;

    /**
     * This constructor leaves from null, so the reservation adapter is used.
     */
    public     Display_return( ArrayList<Return_data_from_service> reservations_info){
        this.reservations_info = reservations_info;
        Bundle bundle = new Bundle();
        bundle.putSerializable("reservations_info", reservations_info);
        setArguments(bundle);
    }

    /**
     * With a from value other than "search", onStart shows reservations_info, which stays empty
     * here, so the list appears empty.
     */
    public Display_return( ArrayList<Search>  data , String from ){
        this.data = data;
        this.from = from;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("from", from);
        setArguments(bundle);
    }


    /**
     * Used by the system to recreate the dialog (rotation, process restore): onCreate takes the
     * list and `from` back from the arguments the other constructors put them in.
     */
    public Display_return() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the list of the constructor used is in the arguments; the other stays empty.
            if (getArguments().containsKey("reservations_info"))
                reservations_info = (ArrayList<Return_data_from_service>) getArguments().getSerializable("reservations_info");
            else {
                // The list type is not checked at runtime; the stored object is the ArrayList that
                // the constructor put in.
                data = (ArrayList<Search>) getArguments().getSerializable("data");
                from = getArguments().getString("from");
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_display_return, container, false);
        recyclerView = view.findViewById(R.id.types_to_return);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is used only when the host activity implements CallBack; otherwise
        // selections just dismiss the dialog.
        if (getActivity() instanceof CallBack) {
            callBackListener = (CallBack) getActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size is set after start so the dialog takes the full width with its
            // height fitted to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The literal comes first so that a null from, as after the first constructor, picks the
        // reservation branch without throwing.
        if(!"search".equals(from)){


            // A new adapter and layout manager are created on every start from the current list
            // fields.
            UsersReservation mAdapter   = new UsersReservation(reservations_info);
            LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
            mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager3);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        }else{
            search mAdapter   = new search(data);
            LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
            mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager3);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        }






    }

    private   class search extends RecyclerView.Adapter<search.MyViewHolder> {
        private ArrayList<Search> search_list;
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView date;
            Button select;
            ImageView imageView;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.display_name);
                date = view.findViewById(R.id.display_date);
                select = view.findViewById(R.id.display_select);
                imageView = view.findViewById(R.id.image);
            }
        }

        public search(ArrayList<Search>  search_list) {
            this.search_list = search_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                // Both adapters use the return_row layout and bind the same four views from it.
                View itemView = getLayoutInflater().inflate(R.layout.return_row, parent, false);
                return new MyViewHolder(itemView);
            }catch(Exception ex){
                Toast.makeText(getActivity() , ex.getMessage() , Toast.LENGTH_SHORT).show();

            }
            // Null is returned only after the inflate error has been shown as a toast.
            return null;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Search rows set only the name and the image; the date view is left untouched.
            final  Search    search  = search_list.get(position);
            holder.name.setText(search.getName());
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index saved is the position captured at bind time, which is an index
                    // into the search list.
                    POSTION  = position;
                    Display_return.this.dismiss();
                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }
                }
            });


            // The literal "image" means there is no picture, so the app logo is shown; any other
            // value is passed to Functions.getimage along with this image view.
            if(!search.getImage().equals("image")){Functions.getimage(  search.getImage(), getActivity(), holder.imageView); }
            else {
                 holder.imageView.setImageResource(R.drawable.newlogo);}



        }

        @Override
        public int getItemCount() {
            return search_list.size();
        }
    }



    private   class UsersReservation extends RecyclerView.Adapter<UsersReservation.MyViewHolder> {
        private ArrayList<Return_data_from_service> reservations_list;
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView date;
            Button select;
            ImageView imageView;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.display_name);
                date = view.findViewById(R.id.display_date);
                select = view.findViewById(R.id.display_select);
                imageView = view.findViewById(R.id.image);
            }
        }

        public UsersReservation(ArrayList<Return_data_from_service> reservations_list) {
            this.reservations_list = reservations_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.return_row, parent, false);
                return new MyViewHolder(itemView);
            }catch(Exception ex){
                Toast.makeText(getActivity() , ex.getMessage() , Toast.LENGTH_SHORT).show();

            }
            return null;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final  Return_data_from_service  searchinfo  = reservations_list.get(position);
             // A client name equal to the literal string "null" counts as missing, and the row
             // falls back to getClient_name.
             if(!searchinfo.getC_name().equals("null")){  holder.name.setText(searchinfo.getC_name());}
             else { holder.name.setText(searchinfo.getClient_name());}
             // Return rows have no picture, so the image view is collapsed to zero size.
             RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
             holder.imageView.setLayoutParams(params);

            holder.date.setText(searchinfo.getDate());

            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the index points into reservations_info.
                    POSTION  = position;
                    Display_return.this.dismiss();
                    if (callBackListener != null) {
                        callBackListener.onDismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reservations_list.size();
        }
    }


}
