/*
 * Renders activity types as text cells for an AdapterView. The cell at selectedPosition gets a
 * filled background and white text, and every other cell gets an outlined background and grey
 * text. A tap on a cell's text is passed, with its position, to the registered
 * OnTypeSelectedListener. The highlight only moves when setSelectedPosition is called, which
 * redraws the cells.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityTypeBean;

import java.util.List;

public class ActivityTypeAdapter extends BaseAdapter {

    private List<ActivityTypeBean> types;
    LayoutInflater inflater;
    private Context context;
    @LayoutRes
    int layoutRes;

    private OnTypeSelectedListener listener;

    private boolean enabled = true;
    /**
     * Overwritten on every getView call, so it only refers to the cell bound most recently.
     */
    private TextView itemText;
    /**
     * Starts at 0, so the first type is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public ActivityTypeAdapter(Context context, List<ActivityTypeBean> types, @LayoutRes int layoutRes) {
        this.context = context;
        this.types = types;
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // A fresh view is inflated for every position and the recycled view argument is ignored,
        // so each call rebuilds the cell and its click handler.
        view = inflater.inflate(layoutRes, null);
        itemText = (TextView) view.findViewById(R.id.item_gridView_select);
        itemText.setText(types.get(position).getActiveType_name());
        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the tapped TextView, the parent AdapterView and the
                // position captured when the cell was built.
                listener.onTypeClick((TextView) v, parent, position);
            }
        });

        if (selectedPosition == position) {
            view.setBackgroundResource(R.drawable.shape_activity_type_down);
            itemText.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.drawable.shape_activity_type);
            itemText.setTextColor(ContextCompat.getColor(context,R.color.color_black_ff666666));
        }

        return view;
    }

    public interface OnTypeSelectedListener {
        public void onTypeClick(TextView view, ViewGroup parent, int position);
    }

    /**
     * notifyDataSetChanged makes the AdapterView call getView again for visible cells, which
     * reapplies the highlight rule against the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
