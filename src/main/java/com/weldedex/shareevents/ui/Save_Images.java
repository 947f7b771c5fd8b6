/*
 * Confirmation dialog for saving the picture currently shown in a given ImageView to the shared
 * image collection. Save takes the bitmap behind the view, creates a MediaStore entry with the
 * given display name and JPEG type, and writes the bitmap into it; cancel only closes the dialog.
 * Either way the dialog closes after the click.
 */
package com.weldedex.shareevents.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.weldedex.shareevents.R;

import java.io.OutputStream;

/**
 * Asks whether to save the photo shown in a slide, then writes it to the gallery under its file
 * name.
 */
public class Save_Images extends DialogFragment {
    ImageView imageView;
    String name;
    Button save, cancel;

    /**
     * The view is read when save is clicked, not here, so the image saved is whatever it shows at
     * that moment.
     */
    public Save_Images(ImageView imageView, String name) {
        this.imageView = imageView;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_images, container, false);
        save = view.findViewById(R.id.save);
        cancel = view.findViewById(R.id.cancel);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the drawable is not a BitmapDrawable, this cast throws and the failure
                    // toast is shown.
                    Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    ContentValues values = new ContentValues();
                    // The name is used exactly as given; no extension is added.
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream out = resolver.openOutputStream(uri);
                    // A quality of 100 is the highest JPEG quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    Toast.makeText(getActivity(), "تم حفظ الصورة", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown in the steps above ends here with this toast.
                    Toast.makeText(getActivity(), "لم يتم حفظ الصورة", Toast.LENGTH_LONG).show();
                }
                // Runs after both the success path and the failure path.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
}
