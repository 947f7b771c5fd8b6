/*
 * Third page of the sign-up wizard: it collects a manager name, a manager phone and a logo image,
 * and keeps them in public static fields so the values outlive this fragment's views and can be
 * read from outside it. onCreate empties the three fields, and every text change rewrites the
 * trimmed name or phone. The choose button opens a system image picker. Its answer comes back
 * through onActivityResult, where the picture is decoded, shrunk, stored and shown.
 */
package com.weldedex.shareevents.SignUoWizerd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Signup;

/**
 * Sign-up page 3: the manager's name and phone (may stay empty: Signup then uses the store's phone)
 * and the store's logo, picked from the gallery.
 */
public class phase3 extends Fragment {
    /**
     * These start as empty strings rather than null, so reading them before any typing gives an
     * empty string.
     */
    public static String name = "", phone = "";
    /**
     * Stays null until a picture has been picked and decoded; null means no logo.
     */
    public static Bitmap down;
    EditText manager_name, manager_phone;
    ImageView logo;
    Button choose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset each time the fragment is created, so a new sign-up does not inherit an earlier
        // one's values.
        name = "";
        phone = "";
        down = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phase3, container, false);
        manager_name = view.findViewById(R.id.manager_name);
        manager_phone = view.findViewById(R.id.manager_phone);
        logo = view.findViewById(R.id.logo);
        choose = view.findViewById(R.id.choose_logo);
        // When the view is rebuilt without onCreate running again, the logo already picked is
        // shown again.
        if (down != null)
            logo.setImageBitmap(down);

        manager_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on every change, so a name made only of spaces is stored as an empty
                // string.
                name = s.toString().trim();
            }
        });
        manager_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The request code is Signup.GET_FROM_GALLERY, and onActivityResult accepts only
                // results carrying that code.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), Signup.GET_FROM_GALLERY);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply with no content URI falls through and leaves any earlier
        // logo in place.
        if (requestCode == Signup.GET_FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                // The decoded picture is passed to Functions.scaleDown with 900 and true, and the
                // returned bitmap is both stored and displayed.
                down = Functions.scaleDown(bitmap, 900, true);
                logo.setImageBitmap(down);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
