/*
 * Adapts a list of SortModel contacts to a grid, inflating the given item layout and showing each
 * contact's user name. Only the first maxCount entries are shown, and a tap on a name goes to the
 * listener with its index.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;

import java.util.List;

/**
 * Grid of chosen mail recipients, at most maxCount of them shown. Tapping a name reports its index
 * to the OnSelectListener.
 */
public class ContactGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference. setItems swaps it without notifying, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    private List<SortModel> items;
    @LayoutRes
    private int layoutRes;
    private int maxCount;
    private OnSelectListener listener;

    public ContactGridAdapter(Context context, List<SortModel> items, @LayoutRes int layoutRes, int maxCount) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.maxCount = maxCount;
    }

    public void setItems(List<SortModel> items) {
        this.items = items;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // For example, 12 contacts with maxCount 8 give 8 cells; entries from index 8 on are never
        // shown.
        return Math.min(items.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Recycled cells are reused, and a new one is inflated only when the grid has none to
        // give.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        final TextView textView = (TextView) view.findViewById(R.id.tv_contact_name);
        textView.setText(items.get(position).getUser_name());
        // Set again on every bind, so a recycled cell reports its current position and not the one
        // it first showed.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(textView, parent, position);
                }
            }
        });
        return view;
    }

    public interface OnSelectListener {
        void onSelect(TextView textView, ViewGroup parent, int index);
    }
}
