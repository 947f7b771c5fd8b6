/*
 * Lets the user pick a service provider from an autocomplete list, loads that provider's item
 * types from the server, shows them in a two-column grid, and opens a dialog per item so it can be
 * added to a reservation basket held in static lists. Requests run on a myclass worker thread
 * chosen by an integer code, and the reply is parsed on the UI thread: code 3 fills sp_ds and
 * activity_list, code 1 fills types_list and rebuilds the grid, code 4 fills already_tokens, and
 * code 2 handles a save. The static basket, totals and into flag are shared with
 * CompleteReservation and the dialogs; into decides whether onStart and onPause wipe the basket.
 * onDismiss, the CallBack method, either re-sums the basket or resets it, depending on
 * dailog_from.
 */
package com.weldedex.shareevents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.Classes.Asynctask;
import com.weldedex.shareevents.Classes.CallBack;
import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.Already_token;
import com.weldedex.shareevents.Tables.Reservation_table;
import com.weldedex.shareevents.Tables.Reservation_table_d;
import com.weldedex.shareevents.Tables.Total_price;
import com.weldedex.shareevents.Tables.Types_pricing;
import com.weldedex.shareevents.Tables.Types_table;
import com.weldedex.shareevents.ui.Delete_and_Show_types;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Saved_sueccessfully;
import com.weldedex.shareevents.ui.Show_Group1_reservation;
import com.weldedex.shareevents.ui.Show_Rents_Types_reservation;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reservation extends AppCompatActivity implements CallBack
{
    /**
     * Emptied at the start of every grid item tap.
     */
    ArrayList<String> Images= new ArrayList<>();
    Button save_reservation;
    SharedPreferences sharedPreferences;
    String user_id;
    String date_from_c;
    String sp_id;
    String service_id;
    AutoCompleteTextView activity;
    TextView total;
    /**
     * Static list that is emptied whenever a provider's types load (request code 1).
     */
    public static ArrayList<Types_pricing> retainer = new ArrayList<>();
   /**
    * The basket lines, static so the dialogs and CompleteReservation read the same list. A type id
    * already here cannot be picked again, and the save button refuses to continue while the list
    * is empty.
    */
   public static ArrayList<Reservation_table_d>Reservation_list =new ArrayList<>();
   /**
    * While non-empty, items whose activity type makes isRepeatitive return 1 can no longer be
    * added.
    */
   public static ArrayList<Types_table>   list_reservation =new ArrayList<>();
   /**
    * Type id and time pairs from request code 4 replies; emptied each time a provider's types
    * load.
    */
   public static ArrayList<Already_token> already_tokens = new ArrayList<>();
   /**
    * Reset to 0 together with the basket in every clearing path of this activity.
    */
   public static int Total_reservation_price;
   public  static int Total_retain;

    /**
     * Per-line totals of the basket. onCreate and onDismiss add them up for the total view; for
     * example, entries of 1500 and 2500 give 4000.0.
     */
    public static ArrayList<Total_price> TOTAL = new ArrayList<>();
   /**
    * Picks the onDismiss branch: 0 re-sums the basket, 1 shows the saved dialog and clears
    * everything, and any other value does nothing.
    */
   public static  int dailog_from;
   /**
    * Id of the provider whose types were last requested; it is set just before each code 1
    * request.
    */
   public static int serviceID =0;
    @Override
    public void onDismiss()
    {

        // Branch 0 keeps the basket and only refreshes the displayed total, then reminds the user
        // to press the complete-reservation button to confirm.
        if(dailog_from==0)
        {
            float total_p = 0;
            for(int i=0;i<TOTAL.size();i++)
                total_p +=TOTAL.get(i).getTotal();
            // The float is turned into text such as "4000.0" by string concatenation, and
            // set_comma then formats it into the view.
            Functions.set_comma(total, total_p+"");
            new Ill("قم بالضغط على اتمام حجز للتاكيد").show(getSupportFragmentManager(), "");
        }
        else if(dailog_from==1)
        {
            FragmentManager manager = getSupportFragmentManager();
            new Saved_sueccessfully().show(manager, "break point");
            // Same reset as after a successful code 2 save: lists and totals are emptied so the
            // next reservation starts blank.
            Reservation_list.clear();
            list_reservation.clear();
            total.setText("");
            TOTAL.clear();
            Total_reservation_price =0;
            Total_retain=0;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden,this);
        LinearLayout layout = findViewById(R.id.liner);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
             // When the intent carries no extras, getExtras() returns null; the resulting
             // exception is caught and the date falls back to an empty string, which is passed on
             // to the item dialogs.
             date_from_c = getIntent().getExtras().getString("date");
        }
        catch (Exception e)
        {
            date_from_c="";
        }
        // Sizes the container to a third of the screen width and a quarter of its height; on a
        // 1080x2400 display that gives 360x600 pixels. The params type is the ConstraintLayout
        // one, matching the container's parent.
        layout.setLayoutParams(
                new ConstraintLayout.LayoutParams(width/3, height/4));
        sharedPreferences=getSharedPreferences("com.weldedex.shareevents",MODE_PRIVATE);
        recyclerView=findViewById(R.id.reservation_types_RecyclerView);
        save_reservation=findViewById(R.id.resertaion);
        activity=findViewById(R.id.activity_types_id);
        total=findViewById(R.id.total_basket);
        // The three ids are read with "" as the default, so a missing key yields an empty string
        // rather than null.
        user_id=sharedPreferences.getString("user_id","");
        service_id=sharedPreferences.getString("services_providor_id","");
        sp_id=sharedPreferences.getString("sp_id","");
      // Postion starts at -1 on every new instance, so each onCreate fetches the provider list.
      // Afterwards it holds the index of the picked provider.
      if(Postion==-1)
      {
            // Builds a query such as "id=12" from the trimmed sp_id.
            String query = "id="+sp_id.trim();
            m_ProgressDialog=Functions.displayProgressDialog(this,m_ProgressDialog);
            // Request code 3 loads the provider list; its reply fills sp_ds and activity_list in
            // the same order, so an index in activity_list indexes both.
            new myclass( query,3,"GET").start();
      }
      // The static TOTAL can outlive this screen, so the total view is filled from it at creation
      // instead of starting at zero.
      float total_p = 0;
      for(int i=0;i<TOTAL.size();i++)
        total_p +=TOTAL.get(i).getTotal();
      Functions.set_comma(total, total_p+"");

        save_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty basket blocks the move to CompleteReservation and shows a message
                // asking the user to choose an item.
                if(Reservation_list.size()==0)
                {
                    new Ill("يرجى اختيار صنف لاكمال الحجز ").show(getSupportFragmentManager(), "");
                }
                else
                {
                    // Setting into to 1 tells the coming onPause to keep the basket for
                    // CompleteReservation. onPause then puts into back to 0.
                    into =1;
                    Intent intent = new Intent(Reservation.this, CompleteReservation.class);
                    startActivity(intent);
                }
            }
        });
        // Runs when the user picks a provider from the drop-down. Choosing one loads its types,
        // and because that load empties the basket, a non-empty basket first asks for
        // confirmation.
        activity.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {

                // Nothing happens until providers have loaded. When select is 1, the click comes
                // from the restore in the Cancel branch; that click only resets select to 0 and
                // loads nothing.
                if(sp_ds.size()!=0&&select==0)
                {

                    // position is in the list as filtered by the typed text: the picked name
                    // gives its index in the full list.
                    final int index = activity_list.indexOf(parent.getItemAtPosition(position));
                    final Sp_d sp_d= sp_ds.get(index);
                    // Stores the activity type of the chosen provider on the activity.
                    ActivityTypeID = sp_d.getActivity_type();

                    // With an empty basket there is nothing to lose, so the types load at once.
                    // Otherwise the bottom sheet below asks first.
                    if(Reservation_list.size()==0)
                  {
                      Postion=index;
                      serviceID = sp_d.getId();
                      m_ProgressDialog=Functions.displayProgressDialog(Reservation.this,m_ProgressDialog);
                      String query = "id="+sp_d.getId();
                      new myclass( query,1,"GET").start();
                  }
                  else
                  {
                      // The sheet cannot be cancelled, so the user must choose Yes, which loads
                      // the new provider, or Cancel, which restores the old choice.
                      BottomSheetMaterialDialog mDialogBottomSheet = new BottomSheetMaterialDialog.Builder(Reservation.this)
                              .setTitle("استمرار ؟") // String or Int resource
                              .setMessage("اذا قمت بالاستمرار ستفقد المعلومات السابقه ") // String or Int resource
                              .setCancelable(false)
                              .setPositiveButton("Yes", R.drawable.ic_baseline_save_alt_24, new AbstractDialog.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialogInterface, int which)
                                  {

                                      // Same steps as the empty-basket path; the code 1 reply then
                                      // clears the previous basket.
                                      Postion=index;
                                      serviceID = sp_d.getId();
                                      m_ProgressDialog=Functions.displayProgressDialog(Reservation.this,m_ProgressDialog);
                                      String query = "id="+sp_d.getId();
                                      new myclass( query,1,"GET").start();
                                      dialogInterface.dismiss();

                                  }
                              })
                              .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener()
                              {
                                  @Override
                                  public void onClick(DialogInterface dialogInterface, int which)
                                  {
                                      // Raised before the re-commit below so the click it triggers
                                      // is skipped by the select check.
                                      select=1;
                                      // The drop-down may still be filtered by the typed text: it
                                      // gets the full list again, where Postion counts.
                                      activity.setAdapter(new ArrayAdapter(Reservation.this,
                                              android.R.layout.simple_list_item_checked, activity_list));
                                      activity.showDropDown();
                                                       // Commits the item at Postion, the previously chosen
                                                       // provider, in the unfiltered list. This puts the
                                                       // old name back in the field and fires the
                                                       // item-click listener once more.
                                                       activity.onCommitCompletion(new CompletionInfo(0,Postion,null));
                                      dialogInterface.dismiss();
                                  }
                              })
                              .build();


                      mDialogBottomSheet.show();


                  }


                }
                else
                    select=0;
            }
        });
        // Flags text that does not exactly match a provider name, after trimming.
        activity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The loop stops at the first matching name, which clears the error. Each
                // non-matching name seen before that sets the error, so text that matches no name
                // ends with the error set and types_error at 1. For example, with names ["A","B"]
                // and text "B", i=0 sets the error and i=1 clears it. If sp_ds is empty, nothing
                // changes.
                String changed = s.toString();
                for(int i=0;i<sp_ds.size();i++)
                {
                    String item = sp_ds.get(i).getName();
                    if(item.trim().equals(changed.trim()))
                    {
                        types_error=0;
                        activity.setError(null);
                        break;
                    }
                    else
                    {
                        activity.setError("يرجى اختيار صنف من القائمه ");
                        types_error=1;
                    }
                }

            }
        });

    }

    ProgressDialog m_ProgressDialog;
    int error_phone=0;
    private TypesAdapter mAdapter;
    ArrayList<Types_table> types_list = new ArrayList<>();
    RecyclerView recyclerView;
    int choosen =0;
    /**
     * Index of the picked provider in both activity_list and sp_ds, or -1 before any pick.
     */
    int Postion = -1;
    /**
     * Provider names in reply order, used as the drop-down data. Entries line up one for one with
     * sp_ds.
     */
    ArrayList<String> activity_list = new ArrayList<>();
    ArrayList<Sp_d> sp_ds =new ArrayList<>();
    /**
     * 0 when the typed text matches a provider name, 1 otherwise; set by the text watcher.
     */
    int types_error =0;
    /**
     * Guard flag: 1 means the next item click is the programmatic restore and must not start a
     * load.
     */
    int select =0;
    /**
     * Activity type of the provider last picked in the drop-down, or -1 before any pick.
     */
    int ActivityTypeID =-1;


    @Override
    protected void onStart()
    {
        super.onStart();

        // Wipes the shared basket and totals whenever into is 0. Only the save button sets into to
        // 1, and the next onPause sets it back to 0.
        if(into==0)
        {
            Reservation_list.clear();
            list_reservation.clear();
            total.setText("0");
            TOTAL.clear();
            Total_reservation_price =0;
            Total_retain=0;

        }

    }

    /**
     * Raw reply text. It is written by the worker thread after get() returns and read in the UI
     * runnable posted afterwards, and it keeps the previous reply if a request throws.
     */
    String data="";
    /**
     * Provider id taken from the most recently parsed type row.
     */
    public static int sp;
    SimpleDateFormat dateFormatter;
    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving for any screen other than CompleteReservation empties the basket. After the save
        // button, the basket is kept once and the flag is reset.
        if(into==0)
        {
            Reservation_list.clear();
            list_reservation.clear();
            total.setText("0");
            TOTAL.clear();
            Total_reservation_price =0;
            Total_retain=0;

        }
        else
            into =0;
    }

    /**
     * HTTP method for the next request, stored on the activity by the myclass constructor and read
     * in run().
     */
    String method;
                /**
                 * Worker thread for one request. The from code chooses the endpoint and how the
                 * reply is parsed: 1 provider types, 2 save reservation, 3 provider list, 4 taken
                 * type/time pairs. Callers open m_ProgressDialog before start(), and the UI step
                 * dismisses it.
                 */
                class myclass extends Thread
                {
                    String Class_data;
                    int from;

                    public myclass()
                    {
                    }
                    public myclass(String s ,int from,String method)
                    {
                        Class_data=s;
                        this.from=from;
                        Reservation.this.method=method;
                    }

                    @Override
                    public void run() {
                        Asynctask asp1=new Asynctask(Reservation.this);
                        // A second task built with the extra argument 1, used only for request
                        // code 3.
                        Asynctask asp3=new Asynctask( 1,  Reservation.this);

                        try
                        {
                            // execute(...).get() blocks until the task finishes, so data holds the
                            // reply before the UI runnable is posted. Calling get() on this worker
                            // thread instead of the main thread keeps the screen responsive. A
                            // code outside 1 to 4 sends nothing.
                            if(from==2)
                            data=asp1.execute("https://shareevents-ye.com/bo_w/save_reservation",Class_data,method).get();
                            else if(from==1)
                                data=asp1.execute("https://shareevents-ye.com/bo_m/getTypes_sp" ,Class_data,method).get();
                            else if(from==4)
                                data=asp1.execute("https://shareevents-ye.com/gethalls" ,Class_data,method).get();
                            else if(from==3)
                                data=asp3.execute("https://shareevents-ye.com/bo_yt/getServices_providor_d" ,Class_data,method).get();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            final String message = e.getMessage();
                            // toasts must be shown from the UI thread
                            Reservation.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Reservation.this, message, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        // Posted even after a failed request, so the progress dialog is always
                        // dismissed. The parsers then see the old data; an empty string makes
                        // JSONArray throw, and that exception is caught.
                        Reservation.this.runOnUiThread(
                                new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {

                                        m_ProgressDialog.dismiss();
                                        if(from==3)
                                        {
                                            try {
                                                sp_ds.clear();
                                                activity_list.clear();
                                                // Both lists are cleared first so repeated loads do
                                                // not duplicate entries and indexes in sp_ds keep
                                                // matching activity_list.
                                                JSONArray jsonArray = new JSONArray(data);
                                                for(int i=0;i<jsonArray.length();i++)
                                                {
                                                    // Each element is read back as a string and parsed
                                                    // again as an object. The id arrives as a string and
                                                    // is converted with parseInt.
                                                    JSONObject obj = new JSONObject( jsonArray.getString(i) );
                                                    int id  = Integer.parseInt(obj.getString("id"));
                                                    String name = obj.getString("store_name");
                                                    int rent_or = obj.getInt("rent_or");
                                                    int activity_type = obj.getInt("activity_type_id");
                                                    activity_list.add(name);
                                                    sp_ds.add(new Sp_d(id,name,rent_or,activity_type));
                                                    // The adapter is rebuilt over activity_list, so the
                                                    // drop-down shows every name added so far.
                                                    ArrayAdapter arrayAdapter = new ArrayAdapter(Reservation.this,
                                                            android.R.layout.simple_list_item_checked, activity_list);
                                                    activity.setAdapter(arrayAdapter);
                                                }
                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                         else if(from==2)
                                        {
                                            // An empty reply means nothing was saved, and the
                                            // basket stays as it is.
                                            if (!data.equals(""))
                                            {

                                                try
                                                {
                                                    // only a numeric reply counts as saved
                                                    Integer.parseInt(data);
                                                    // Sets Notification.FROM to 4 before the success
                                                    // dialog and the basket reset.
                                                    Notification.FROM=4;
                                                    FragmentManager manager = getSupportFragmentManager();
                                                    new Saved_sueccessfully().show(manager, "break point");
                                                    Reservation_list.clear();
                                                    list_reservation.clear();
                                                    total.setText("");
                                                    TOTAL.clear();
                                                    Total_reservation_price =0;
                                                    Total_retain=0;

                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();

                                                }
                                            }
                                        }
                                        else if(from==4)
                                        {
                                            // Appends the pairs without clearing first. The list
                                            // is emptied only when a provider's types load.
                                            try
                                            {
                                                JSONArray jsonArray = new JSONArray(data);
                                                for(int i=0;i<jsonArray.length();i++)
                                                {
                                                    JSONObject obj = new JSONObject( jsonArray.getString(i) );
                                                    int type_id = Integer.parseInt(obj.getString("type_id"));
                                                    String time_d = obj.getString("time_d");
                                                    already_tokens.add(new Already_token(type_id,time_d));
                                                }

                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                        else if(from==1)
                                        {
                                            try {
                                                JSONArray jsonArray = new JSONArray(data);
                                                // Loading a provider's types discards any earlier
                                                // basket, which is why the drop-down asks before
                                                // switching once the basket is not empty.
                                                types_list.clear();
                                                Reservation_list.clear();
                                                TOTAL.clear();
                                                already_tokens.clear();
                                                list_reservation.clear();
                                                retainer.clear();
                                                total.setText("");
                                                for(int i=0;i<jsonArray.length();i++) {
                                                    JSONObject obj = new JSONObject(jsonArray.getString(i));
                                                    String image = obj.getString("image");
                                                    String name = obj.getString("name");
                                                    int activity_type = 0;
                                                    // Optional fields fall back to defaults when they
                                                    // are missing or not numeric: activity type, id and
                                                    // quantity 0, rent_or -1, offer 1, and prices and
                                                    // location 0. For example, "quantity":"" gives 0.
                                                    try {
                                                        activity_type = Integer.parseInt(obj.getString("activity_type_id"));
                                                    } catch (Exception e) {
                                                        activity_type = 0;
                                                        e.printStackTrace();
                                                    }
                                                    int id = 0;
                                                    try {
                                                        id = Integer.parseInt(obj.getString("id"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        id = 0;
                                                    }
                                                    int quantity = 0;
                                                    try {
                                                        quantity = Integer.parseInt(obj.getString("quantity"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        quantity = 0;
                                                    }

                                                    // group_id, the image fields and descr have no
                                                    // fallback. A missing one throws JSONException,
                                                    // which ends the loop, so add() is skipped and the
                                                    // grid is not rebuilt.
                                                    int group_id = obj.getInt("group_id");
                                                    String image2 = obj.getString("image2");
                                                    String image3 = obj.getString("image3");
                                                    String image4 = obj.getString("image4");
                                                    String image5 = obj.getString("image5");
                                                    int rent = -1;
                                                    try {
                                                        rent = Integer.parseInt(obj.getString("rent_or"));

                                                    } catch (Exception ignored) {
                                                    }
                                                    String descr = obj.getString("descr");
                                                    int offer = 1;
                                                    try {
                                                        offer = obj.getInt("offer");
                                                    } catch (Exception ignored) {
                                                    }
                                                    float Commission = 0;
                                                    try {
                                                        Commission = Float.parseFloat(obj.getString("Commission"));
                                                    } catch (Exception ignored) {
                                                    }
                                                    float sell = 0;
                                                    try {
                                                        sell = Float.parseFloat(obj.getString("sell"));
                                                    } catch (Exception ignored) {
                                                    }
                                                    float reservation = 0;
                                                    try {
                                                        reservation = Float.parseFloat(obj.getString("reservation"));
                                                    } catch (Exception ignored) {
                                                    }
                                                    // This local float shadows the static retainer list
                                                    // inside the loop.
                                                    float retainer = 0;
                                                    try {
                                                        retainer = Float.parseFloat(obj.getString("retainer"));
                                                    } catch (Exception ignored) {
                                                    }
                                                    // Overwritten on every row, so after the loop sp
                                                    // holds the last row's provider id.
                                                    sp = obj.getInt("services_providor_id");
                                                    int location = 0;
                                                    try {
                                                        location = obj.getInt("location");
                                                    } catch (Exception ignored) {
                                                    }

                                                    Types_table d = new Types_table(id, quantity, sp, 0, activity_type, rent,
                                                            name, image, image2, image3, image4, image5,
                                                            sell, reservation, retainer,
                                                            group_id, descr, offer, Commission, location);
                                                    types_list.add(d);

                                                }
                                                // The grid is built only after every row has been
                                                // parsed.
                                                add();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                        );

                    }
                }

private void add()
{
    // A new adapter over types_list is made on every load. The grid shows two items per row.
    mAdapter = new TypesAdapter(types_list);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(new GridLayoutManager(this,2));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(mAdapter);
}

    /**
     * Returns 1 for a fixed set of activity type ids and 2 for any other. Items whose type gets 1
     * can be added only while list_reservation is empty, so at most one of them fits in a basket.
     */
    int isRepeatitive(int type)
    {
        switch (type)
        {
            case 61:
            case 23:
            case 53:
            case 1:
            case 27:
            case 36:
            case 39:
            case 25:
            case 33:
            case 52:
            case 57:
                return 1; //TRUE
            default:
                return 2;
        }
    }
/**
 * 1 only between a tap on the save button and the next onPause; see onStart and onPause.
 */
static int into=0;
    /**
     * Binds each loaded type to a grid cell and opens the matching add dialog when the cell is
     * tapped.
     */
    private class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder>
    {
        private ArrayList<Types_table> types_reservation;

        class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView name, price, sell_or;
            View v;
            ImageView type_image;



            MyViewHolder(View view)
            {
                super(view);
                v = view;
                name = view.findViewById(R.id.item);
                type_image=view.findViewById(R.id.imageView2);
                sell_or = view.findViewById(R.id.textView9);
                price = view.findViewById(R.id.textView8);

            }
        }

        /**
         * Keeps the caller's list itself, which is types_list in add().
         */
        public TypesAdapter(ArrayList<Types_table> types_reservation) {
            this.types_reservation = types_reservation;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // If inflation throws, a toast shows the message and null is returned.
            try {
                View itemView = getLayoutInflater().inflate(R.layout.types_row, parent, false);

                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int i)
        {

            final Types_table row = types_reservation.get(i);
            holder.name.setText(row.getName());

            // The literal "image" marks a row without its own picture, which gets the default
            // logo.
            if(!row.getImage().equals("image"))
            {
                Functions.getimage(row.getImage(), Reservation.this, holder.type_image);
            }
            else
                holder.type_image.setImageResource(R.drawable.newlogo);

            // rent_or 0 shows the rental label with the reservation price, and 1 shows the sale
            // label with the sell price. Any other value, such as the -1 default, leaves both
            // views as they were.
            if(row.getRent_or() ==0)
                {
                    holder.sell_or.setText("تاجير");
                    Functions.set_comma(holder.price, row.getReservation()+"");
                }
                else if(row.getRent_or() ==1)
                {
                    holder.sell_or.setText("بيع");
                    Functions.set_comma(holder.price, row.getSell()+"");
                }
                holder.v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Images.clear();
                    boolean found =false;
                    // Looks for this type's id among the basket lines. A match means the item was
                    // already picked.
                    for(int i = 0; i<Reservation_list.size(); i++)
                    {
                        Reservation_table_d reservation_d = Reservation_list.get(i);
                        if(row.getId() == reservation_d.getType_id())
                        {
                            found = true;
                            break;

                        }


                    }
                    FragmentManager manager = getSupportFragmentManager();

                    // A repeated pick shows a message and the Delete_and_Show_types dialog instead
                    // of adding the item again.
                    if(found)
                    {
                        Toast.makeText(Reservation.this,"هذا الصنف تم اختياره بالفعل",Toast.LENGTH_LONG).show();
                        new Delete_and_Show_types().show(manager, "");
                    }
                    else
                    {
                    // group_id 1 opens Show_Group1_reservation and any other value opens
                    // Show_Rents_Types_reservation. Both receive the type id, quantity, row,
                    // provider id as text and the date from the intent.
                    if(row.getGroup_id() ==1)
                    {
                        Show_Group1_reservation show_group1_reservation = new Show_Group1_reservation(row.getId(),row.getQuantity(),row,row.getServices_providor_id()+"",date_from_c);
                        // For single-pick activity types, the dialog opens only while
                        // list_reservation is empty. Otherwise a message says no more than one
                        // item can be chosen.
                        if(isRepeatitive(row.getActivity_type_id())==1)
                        {
                            if (list_reservation.size() == 0) {
                                show_group1_reservation.show(manager, "break point");
                            } else {
                                new Ill("لا يمكن اختيار اكثر من صنف").show(getSupportFragmentManager(), "");
                            }
                        }
                        else
                            show_group1_reservation.show(manager, "break point");

                    }
                    else
                    {
                        Show_Rents_Types_reservation show_rents = new Show_Rents_Types_reservation(row.getId(), row.getQuantity(), row, row.getServices_providor_id() + "",date_from_c);
                      if(isRepeatitive(row.getActivity_type_id())==1)
                      {
                          if (list_reservation.size() == 0)
                          {
                              show_rents.show(manager, "break point");
                          }
                          else {
                              new Ill("لا يمكن اختيار اكثر من صنف").show(getSupportFragmentManager(), "");
                          }
                      }
                      else
                          show_rents.show(manager, "break point");

                    }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // One cell per loaded type.
            return types_reservation.size();
        }
    }

    /**
     * Pairs a list of Reservation_table headers with a list of Reservation_table_d lines. The
     * no-argument constructor leaves both lists empty.
     */
    class jsondata
    {
        ArrayList<Reservation_table> reservation=new ArrayList<>();
        ArrayList<Reservation_table_d> reservation_d=new ArrayList<>();


        public jsondata(ArrayList<Reservation_table> reservation, ArrayList<Reservation_table_d> reservation_d) {
            this.reservation = reservation;
            this.reservation_d = reservation_d;
        }
        public jsondata() {

        }
    }

    /**
     * One provider from the code 3 reply: its id, store name, rent_or flag and activity type id.
     * Entries sit in sp_ds at the same index as their names in activity_list.
     */
    class Sp_d
    {
        private int id;
        private String name;


        public int getRent_or() {
            return rent_or;
        }

        public void setRent_or(int rent_or) {
            this.rent_or = rent_or;
        }

        private int rent_or;
        private int activity_type;

        public Sp_d(int id, String name, int rent_or,int activity_type) {
            this.id = id;
            this.name = name;
            this.rent_or=rent_or;
            this.activity_type=activity_type;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getId() {return id;}

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
