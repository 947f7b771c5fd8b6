/*
 * Keeps the password and address in static fields and reports validity through Signup's pass_error
 * and city_error flags, plus the city index Postion2. One watcher, shared by both password boxes,
 * re-checks the pair whichever box changes. The city is accepted only as an exact name from the
 * fixed cities list.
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

import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Signup;

/**
 * Sign-up page 2: the password (typed twice), the city, picked from the list, and the address.
 */
public class phase2 extends Fragment {
    /**
     * passwordstr is kept untrimmed, unlike address, so spaces count as part of the password.
     */
    public static String passwordstr = "", address = "";
    /**
     * These are both the city suggestions and the only values accepted, so their order fixes what
     * each Postion2 value means.
     */
    static final String[] cities = {"صنعاء", "عدن", "تعز", "الحديدة", "إب", "ذمار", "المكلا"};
    EditText password, repassword, location;
    AutoCompleteTextView city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the values and sets both flags to 1, so every new wizard starts invalid until the
        // watchers pass.
        passwordstr = "";
        address = "";
        Signup.pass_error = 1;
        Signup.city_error = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phase2, container, false);
        password = view.findViewById(R.id.password);
        repassword = view.findViewById(R.id.repassword);
        city = view.findViewById(R.id.city);
        location = view.findViewById(R.id.address);
        city.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cities));

        // Attached to both boxes, so editing either one re-reads both; a watcher on the first box
        // alone would miss a correction typed into the second.
        TextWatcher passwords = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordstr = password.getText().toString();
                // Valid only when the password is non-empty and both boxes are equal: "abc" with
                // "abc" gives 0, while two empty boxes give 1.
                if (!passwordstr.equals("") && passwordstr.equals(repassword.getText().toString())) {
                    Signup.pass_error = 0;
                    repassword.setError(null);
                } else {
                    Signup.pass_error = 1;
                    // The mismatch error appears only once the second box has text, so typing the
                    // first password alone does not mark an empty confirm box.
                    if (repassword.getText().length() > 0)
                        repassword.setError("كلمتا المرور غير متطابقتين");
                }
            }
        };
        password.addTextChangedListener(passwords);
        repassword.addTextChangedListener(passwords);
        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Postion2 is the city's place in the list, counted from 0.
                Signup.city_error = 1;
                // Set before the search and cleared only on a match, so each edit leaves the flag
                // and the error in agreement.
                city.setError("يرجى اختيار المدينة من القائمه");
                for (int i = 0; i < cities.length; i++) {
                    // The typed text is trimmed before the comparison, so a trailing space still
                    // matches, but any other difference fails.
                    if (cities[i].equals(s.toString().trim())) {
                        Signup.Postion2 = i;
                        Signup.city_error = 0;
                        city.setError(null);
                        break;
                    }
                }
            }
        });
        location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The address is stored trimmed and has no error flag, so any text, even none, is
                // accepted.
                address = s.toString().trim();
            }
        });
        return view;
    }
}
