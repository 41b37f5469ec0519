/*
 * Shows the names of files queued for upload in a RecyclerView, and each row has a delete area.
 * Names are appended by addItem or removed by position with removeItem. A tap on a row's delete
 * area reports that row's position to the OnItemActionListener, first as a delete and then as an
 * item click.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

import java.util.ArrayList;
import java.util.List;

public class FileUploadListAdapter extends RecyclerView.Adapter<FileUploadListAdapter.FileViewHolder> {

    private Context context;
    private String tag = "SubmitHeartNotesAdapter";
    private List<String> items = new ArrayList<>();
    private ClipDrawable clipDrawable;

    private OnItemActionListener listener;

    public FileUploadListAdapter(Context context) {
        this.context = context;
        clipDrawable = new ClipDrawable(new ColorDrawable(Color.RED), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    /**
     * Only changes the backing list; the RecyclerView shows the change after the caller notifies
     * the adapter.
     */
    public void addItem(String fileName) {
        this.items.add(fileName);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1; like addItem, it does not
     * notify the adapter.
     */
    public void removeItem(int position) {
        this.items.remove(position);
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_file_upload, null, false);

        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, final int position) {

        holder.fileName.setText(items.get(position));

        // The handler is attached only if a listener was set before this row was bound; rows bound
        // before that get no delete handler.
        if (listener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks receive the delete view and the position captured at bind
                    // time, in this order.
                    listener.onDelete(holder.deleteView, position);
                    listener.onItemClick(holder.deleteView, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the file name text and the delete container, looked up once per inflated row.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteView;
        private TextView fileName;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.tv_file_name);
            deleteView = itemView.findViewById(R.id.ll_delete);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {

        public void onItemClick(View view, int position);

        public void onDelete(View view, int position);
    }
}
