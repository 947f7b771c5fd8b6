/*
 * Shows a dialog listing the files of the PDF records whose id matches a given id, as numbered,
 * underlined links in a vertical RecyclerView. Tapping a link opens its string as a URI with a
 * view intent. The id and record list travel through the fragment arguments and are read back in
 * onCreate. onCreateView finds the RecyclerView, and onStart filters the matching files into
 * pdf_files and attaches a new adapter over that list.
 */
package com.weldedex.shareevents.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedex.shareevents.R;
import com.weldedex.shareevents.Tables.PDF;

import java.util.ArrayList;

public class Pdf_list extends DialogFragment {
    RecyclerView recyclerView;
    ArrayList<PDF> pdfs;
    int id;
    /**
     * Holds only the file strings of records whose id equals id, in list order. The adapter reads
     * this same list object, and onStart rebuilds it.
     */
    ArrayList<String> pdf_files = new ArrayList<>();
    int x = 0;
    public Pdf_list() {
    }

    /**
     * The values also go into the arguments, so the dialog the system recreates (rotation, process
     * restore) through the empty constructor lists the same documents.
     */
public Pdf_list(int id, ArrayList<PDF> pdf){
    this.pdfs=pdf;
    this.id=id;
    Bundle bundle = new Bundle();
    bundle.putInt("id", id);
    bundle.putSerializable("pdf", pdf);
    setArguments(bundle);
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments back here covers a fresh dialog and a recreated one, since the
        // latter arrives with unset fields.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            pdfs = (ArrayList<PDF>) getArguments().getSerializable("pdf");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdf_list, container, false);
        recyclerView= view.findViewById(R.id.pdf_lists);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        PDF pdf;
        int id_pdf;
        // Each start (e.g. back from the document opened) lists the row's documents afresh.
        pdf_files.clear();
        // Example: records with ids 3, 5, 3 and id 3 give two files, shown as links 1 and 2 in
        // that order.
        for (int i=0;i<pdfs.size();i++){
            pdf=pdfs.get(i);
            id_pdf=pdf.getId();
            if (id==id_pdf){
                pdf_files.add(pdf.getPdffile());
            }
        }
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // MATCH_PARENT makes the dialog as wide as its window, while WRAP_CONTENT lets its
            // height follow the number of rows.
            dialog.getWindow().setLayout(width, height);
        }
        print_types();
    }
    private void print_types() {
        // A new adapter is attached on each start, so the list shows the freshly filtered
        // pdf_files without change notifications.
        TypeAdapter typeAdapter = new TypeAdapter(pdf_files);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);

    }


    private class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.MyViewHolder> {
        private ArrayList<String> files_list;

        public TypeAdapter() {
        }

        public TypeAdapter(ArrayList<String> files_list) {
            this.files_list = files_list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = getLayoutInflater().inflate(R.layout.pdf_row, parent, false);
                return new MyViewHolder(itemView);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final String row = files_list.get(position);
            // position is zero-based and the label is one-based, so position 0 reads as document
            // 1.
            int p = position + 1;
            holder.list_item.setText(Html.fromHtml("<u >سند "+p+" </u>"));


            holder.list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A non-empty string is parsed as a URI, so its scheme decides which app
                        // the system opens it with.
                        if (!row.equals("")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(row));
                            startActivity(browserIntent);
                        } else
                            Toast.makeText(getActivity(), row, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the filtered list, so an id with no matching records shows an
            // empty dialog.
            return files_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView list_item;

            MyViewHolder(View view) {
                super(view);
                list_item = view.findViewById(R.id.list);
            }
        }


    }
}
