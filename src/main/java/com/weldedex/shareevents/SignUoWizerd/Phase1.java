/*
 * Puts what the user types into static fields: name and phone here, and the error flags and
 * Postion on Signup, which the wizard reads there. Each field's TextWatcher recomputes its value
 * on every edit. The phone flag becomes 0 only for numeric text, and the activity flag only when
 * the text exactly matches an entry of Luncher.activtiy.
 */
package com.weldedex.shareevents.SignUoWizerd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Luncher;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Signup;

/**
 * Sign-up page 1: the store's name, its phone (the login phone) and its activity type, picked from
 * the activity types Luncher loaded.
 */
public class Phase1 extends Fragment {
    /**
     * Static, so Signup can read them after this page's views are gone; both hold trimmed text.
     */
    public static String name = "", phone = "";
    EditText store_name, phone1;
    AutoCompleteTextView activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new wizard starts empty: its fields are filled and checked again.
        name = "";
        phone = "";
        // 1 means not valid yet; a watcher sets 0 once its input passes.
        Signup.error_phone = 1;
        Signup.types_error = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phase1, container, false);
        store_name = view.findViewById(R.id.store_name);
        phone1 = view.findViewById(R.id.phone);
        activity = view.findViewById(R.id.activity_type);
        // The suggestions are the same names the watcher below compares against, so picking one
        // always matches.
        activity.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Luncher.activtiy));

        store_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString().trim();
            }
        });
        phone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                // number_or_string allows commas and decimals, so "777,123" passes and so does
                // "1.5"; an empty field gives 2 and is flagged like text.
                if (Functions.number_or_string(phone) == 0) {
                    Signup.error_phone = 0;
                    phone1.setError(null);
                } else {
                    Signup.error_phone = 1;
                    phone1.setError("الرجاء ادخال رقم");
                }
            }
        });
        activity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a name from the list is an activity type; Postion is its index in
                // Luncher.activity_types.
                Signup.types_error = 1;
                // The error is set before the search and cleared only on a match, so partly typed
                // text keeps the flag at 1.
                activity.setError("يرجى اختيار نوع النشاط من القائمه");
                for (int i = 0; i < Luncher.activtiy.size(); i++) {
                    // Only the typed text is trimmed; any other difference from a list entry fails
                    // the match.
                    if (Luncher.activtiy.get(i).equals(s.toString().trim())) {
                        // When nothing matches, Postion keeps its old value; only types_error
                        // shows whether it is current.
                        Signup.Postion = i;
                        Signup.types_error = 0;
                        activity.setError(null);
                        break;
                    }
                }
            }
        });
        return view;
    }
}
