/*
 * Shows one row per ActivityNumBean in a RecyclerView, each with a unit name and its total.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which inflate
 * item_activity_num and fill its two text views. setData swaps the list and redraws. A click
 * listener, if one is set, receives the row view and its bound position.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityNumBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityNumAdapter extends RecyclerView.Adapter<ActivityNumAdapter.ActivityNumViewHolder> {
    private List<ActivityNumBean> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public ActivityNumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and redraws every row. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setData(List<ActivityNumBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(ActivityNumViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override public ActivityNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ActivityNumViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ActivityNumViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_activity_num, parent, false));
    }

    /**
     * A click handler is attached only if a listener is set when the row is bound. Rows bound
     * before setOnItemClickListener stay unclickable until they are bound again. The position
     * reported is the one captured here.
     */
    public void bindHolder(final ActivityNumViewHolder holder, final int position) {
        holder.unitNameView.setText(data.get(position).getUnit_name());
        // Appending an empty string turns the total into a String for setText.
        holder.numView.setText(data.get(position).getTotal() + "");
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override public int getItemCount() {
        return data.size();
    }

    public class ActivityNumViewHolder extends RecyclerView.ViewHolder {
        private TextView unitNameView;
        private TextView numView;

        public ActivityNumViewHolder(View itemView) {
            super(itemView);
            unitNameView = (TextView) itemView.findViewById(R.id.tv_unit_name);
            numView = (TextView) itemView.findViewById(R.id.tv_activity_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
