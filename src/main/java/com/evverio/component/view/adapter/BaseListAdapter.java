/*
 * Adapts a list to rows built from one layout resource. getView inflates or recycles a row, lets
 * the subclass's convert fill it for the item at that position, and wires a click that passes that
 * item to onItemClick.
 */
package com.evverio.component.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter over one item layout: subclasses fill each row and get taps on a row's item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Context context;
    private int layoutId;
    private List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A fresh row is inflated once and its BaseViewHolder kept in the tag, so recycled rows
        // reuse both.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        final T item = getItem(position);
        convert(holder, item);
        // Replaced on every bind, so a recycled row reports the item it shows now rather than the
        // one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(BaseListAdapter.this, item);
            }
        });
        return convertView;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    protected abstract void onItemClick(BaseListAdapter adapter, T item);
}
