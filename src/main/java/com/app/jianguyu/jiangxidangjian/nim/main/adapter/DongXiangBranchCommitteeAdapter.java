/*
 * Shows committee members as rows with their name and post (role) name; tapping a row opens a
 * one-to-one IM chat with that member's user id. The list is replaced by setData; the adapter
 * itself does not notify the view, so the caller must call a notify method afterwards for the rows
 * to change.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Committee members with their post; a tap opens a chat with the member.
 */
public class DongXiangBranchCommitteeAdapter extends RecyclerView.Adapter<DongXiangBranchCommitteeAdapter.ViewHolder> {
    private final Context context;
    private List<Contact> data = new ArrayList<>();

    public DongXiangBranchCommitteeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying; getItemCount reads the new list at once, but
     * the view redraws only after the caller notifies.
     */
    public void setData(List<Contact> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dong_xiang_branch_committee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener keeps this row's contact; the listener is set again on each
        // bind because recycled views keep the old one.
        final Contact contact = data.get(position);
        holder.nameTv.setText(contact.getUser_name());
        holder.roleTv.setText(contact.getRole_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the contact's user id as the IM account for the chat.
                SessionHelper.startP2PSession(context, contact.getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the two text views once per created view so binds don't search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView roleTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            roleTv = itemView.findViewById(R.id.tv_role);
        }
    }
}
