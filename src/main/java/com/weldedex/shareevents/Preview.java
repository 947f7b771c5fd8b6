/*
 * Fills its text views from the intent extras and keeps the picked pictures in two static lists,
 * which outlive the activity, so reopening it shows the same pictures. The pick button opens a
 * gallery chooser. onActivityResult gathers one or many URIs, then scales and adds pictures until
 * five are held. show_images then redraws the strip and the count of free slots. Done only
 * finishes; the lists stay filled.
 */
package com.weldedex.shareevents;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import com.weldedex.shareevents.Classes.Functions;
import com.weldedex.shareevents.Tables.ImagesData;
import com.weldedex.shareevents.ui.Ill;
import com.weldedex.shareevents.ui.Types_insert;

import java.util.ArrayList;

/**
 * The preview of the type being created in Types_insert: its name, price, retainer and description,
 * and up to five pictures picked from the gallery, which Types_insert sends with the type.
 */
public class Preview extends AppCompatActivity {
    /**
     * The request code that onActivityResult checks to recognise this chooser's result.
     */
    public static final int GET_FROM_GALLERY = 3;
    /**
     * Images_2 holds the scaled bitmaps with their colours and mArrayUri their source URIs; both
     * grow together here, one entry per accepted picture, so one index names the same picture in
     * both.
     */
    public static ArrayList<ImagesData> Images_2 = new ArrayList<>();
    public static ArrayList<Uri> mArrayUri = new ArrayList<>();
    LinearLayout images;
    Button choose_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        getSupportActionBar().hide();
        Functions.initialize(R.color.light_golden, this);
        // Types_insert keeps its switches when it shows again.
        Types_insert.from = 1;
        ((TextView) findViewById(R.id.type_name)).setText(getIntent().getStringExtra("type_name"));
        ((TextView) findViewById(R.id.type_price)).setText(getIntent().getStringExtra("price"));
        ((TextView) findViewById(R.id.type_retainer)).setText(getIntent().getStringExtra("retianer"));
        ((TextView) findViewById(R.id.type_desc)).setText(getIntent().getStringExtra("desc"));
        images = findViewById(R.id.images);
        choose_image = findViewById(R.id.bt_select_image);
        show_images();
        choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult adds only while the size is under five, so five means full.
                if (Images_2.size() == 5) {
                    new Ill("لقد قمت بالفعل باختيار خمس صور").show(getSupportFragmentManager(), "");
                    return;
                }
                Intent intent = new Intent();
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several pictures at once through
                // ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), GET_FROM_GALLERY);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GET_FROM_GALLERY || resultCode != RESULT_OK)
            return;
        ArrayList<Uri> picked = new ArrayList<>();
        // Several picks arrive in ClipData, while a single pick may come only through getData, so
        // both are read.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++)
                picked.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        // Stops at five: with three held and four picked, only the first two are kept and the rest
        // are dropped.
        for (int i = 0; i < picked.size() && Images_2.size() < 5; i++) {
            try {
                // Scales the longer side down to at most 900 pixels; a picture that fails to load
                // or decode is skipped without using a slot.
                Bitmap down = Functions.scaleDown(MediaStore.Images.Media.getBitmap(getContentResolver(), picked.get(i)), 900, true);
                // The dominant colour, or white when Palette finds none, becomes the thumbnail's
                // background.
                Images_2.add(new ImagesData(down, Palette.from(down).generate().getDominantColor(Color.WHITE)));
                mArrayUri.add(picked.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        show_images();
    }

    private void show_images() {
        // Clears and rebuilds every thumbnail so the strip always matches Images_2.
        images.removeAllViews();
        for (ImagesData image : Images_2) {
            ImageView view = new ImageView(this);
            view.setImageBitmap(image.getImage());
            view.setBackgroundColor(image.getColor());
            images.addView(view, new LinearLayout.LayoutParams(200, 200));
        }
        // Shows the number of free slots: with two pictures held the label ends in (3).
        choose_image.setText("اختيار صور" + " (" + (5 - Images_2.size()) + ")");
    }
}
