/*
 * Shows image URLs or paths in a grid and loads each one into an ImageView with Glide. Taps and
 * long presses are forwarded with their position to an OnGridItemActionListener. An empty string
 * entry leaves the cell's image as the layout defines it.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    LayoutInflater inflater;
    private Context context;
    @LayoutRes
    int layoutRes;
    private OnGridItemActionListener listener;

    public ImageGridAdapter(Context context, List<String> items, @LayoutRes int layoutRes) {
        this.context = context;
        // The passed list replaces the initial empty one and its reference is kept, so later
        // changes to it show after notifyDataSetChanged.
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated anew on each call; the recycled view argument is ignored.
        view = inflater.inflate(layoutRes, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_gridView_branch);
        // Handlers are attached only when a listener is already set at the moment the cell is
        // built.
        if (listener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(imageView, position);

                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(imageView, position);
                    // Returning false leaves the long press unconsumed, so a click can also be
                    // delivered when the finger lifts.
                    return false;
                }
            });
        }

        // An empty string skips the Glide load, leaving whatever the layout shows in the
        // ImageView.
        if (!"".equals(items.get(position))) {
            Glide.with(context).load(items.get(position)).into(imageView);
        }

        return view;
    }

    public void setListener(OnGridItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnGridItemActionListener {

        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }
}
