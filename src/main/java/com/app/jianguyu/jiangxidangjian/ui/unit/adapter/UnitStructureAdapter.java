/*
 * Lists unit entries in a RecyclerView, one clickable row per entry. At construction it reads a
 * saved pId from the app's private SharedPreferences. Every view holder receives that pId together
 * with the adapter's viewType, and the two decide whether a row shows only the unit name or the
 * name with its count and shuji value. Row clicks travel from the holder's layout, through a
 * listener created on each bind, to the adapter's ItemClickListener. setData replaces the contents
 * without notifying, so callers must trigger a refresh themselves.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitStructureBean;
import com.app.jianguyu.jiangxidangjian.views.recyclerView.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UnitStructureAdapter extends RecyclerView.Adapter<UnitStructureAdapter.UnitStructureViewHolder> {
    /**
     * The adapter owns this list: setData copies into it instead of keeping the caller's list, and
     * getData returns it directly.
     */
    private List<UnitStructureBean.UnitDataBean> dataList = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Loaded once in the constructor, so preference changes made afterwards are not seen by this
     * adapter.
     */
    private String pId;
    /**
     * Set from the constructor and handed to every holder; the viewType that RecyclerView passes
     * to onCreateViewHolder is not used.
     */
    private int viewType;

    @Override
    public UnitStructureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UnitStructureViewHolder holder, final int position) {
        bindItem(holder, position);
    }


    public UnitStructureAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        loadPid(context);
    }

    public void setData(List<UnitStructureBean.UnitDataBean> data) {
        // Clearing before addAll makes this a full replacement rather than an append.
        dataList.clear();
        dataList.addAll(data);
    }

    public UnitStructureViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.unit_structure_item, parent, false);
        return new UnitStructureViewHolder(itemView, pId, this.viewType);
    }

    public void bindItem(UnitStructureViewHolder holder, final int position) {
        holder.bindData(dataList, position);
        // A fresh wrapper is attached on every bind; the adapter-level listener must be set
        // through setItemClickListener before the first click, because it is invoked without a
        // null check.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class UnitStructureViewHolder extends RecyclerView.ViewHolder {
        private TextView structureView;
        private LinearLayout itemLayout;
        private ItemClickListener itemClickListener;
        private String pId;
        private int viewType;

        public UnitStructureViewHolder(View itemView, String id, int viewType) {
            super(itemView);
            structureView = (TextView) itemView.findViewById(R.id.tv_structure);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_unit_structure_item);
            this.pId = id;
            this.viewType = viewType;
        }

        public void bindData(List<UnitStructureBean.UnitDataBean> dataList, final int position) {
            // A viewType of 3, or a pId equal to the fixed id, shows only the name; otherwise a
            // unit A with count 5 and shuji X reads "A (5)  X".
            if (pId.equals("A0031D")|| viewType==3) {
                structureView.setText(dataList.get(position).getUnit_name());
            } else {
                structureView.setText(dataList.get(position).getUnit_name() + " " + "(" + dataList.get(position).getCount() + ")" + "  " + dataList.get(position).getShuji());
            }
            // The position captured at bind time is the value passed to the listener.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        /**
         * bindItem calls this right after bindData; the click handler reads the field only when a
         * click happens, so the later assignment still applies.
         */
        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Reads the key "pId" from the private "jiangxidangjian" preferences file and trims
     * surrounding whitespace.
     */
    private void loadPid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        pId = sharedPreferences.getString("pId", "").trim();
    }

    public List<UnitStructureBean.UnitDataBean> getData() {
        return dataList;
    }
}
