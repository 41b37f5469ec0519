/*
 * Binds MailBean rows to item_mail views in a RecyclerView. Each row shows the subject, sender,
 * formatted send time and text. Taps and long presses are forwarded, with the row's adapter
 * position, to one OnItemClickListener.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.mail.MailBean;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a mail folder: subject, sender, time and the start of the text.
 */
public class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailHolder> {

    private Context context;
    /**
     * Starts empty so the list can bind before any data arrives. setBeans replaces it by reference
     * and does not notify, so callers call notifyDataSetChanged after it.
     */
    private List<MailBean> beans = new ArrayList<>();
    private OnItemClickListener listener;

    public MailAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<MailBean> beans) {
        this.beans = beans;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MailHolder(LayoutInflater.from(context).inflate(R.layout.item_mail, parent, false));
    }

    @Override
    public void onBindViewHolder(final MailHolder holder, int position) {
        MailBean bean = beans.get(position);
        holder.title.setText(bean.getMail_title());
        holder.sender.setText(bean.getSender());
        // A send time of 0 or less shows an empty time instead of a formatted date.
        holder.time.setText(bean.getSend_time() > 0 ? StringUtils2.formatTime(bean.getSend_time(), "yyyy-MM-dd HH:mm") : "");
        holder.content.setText(bean.getMail_content());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so a row moved since binding reports
                    // where it is now. During a pending layout change RecyclerView gives
                    // NO_POSITION (-1), which is passed on as is.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setBeans counts as zero rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Caches the four text views so binding does no lookups.
     */
    static class MailHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView sender;
        TextView time;
        TextView content;

        MailHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_mail_title);
            sender = (TextView) itemView.findViewById(R.id.tv_mail_sender);
            time = (TextView) itemView.findViewById(R.id.tv_mail_time);
            content = (TextView) itemView.findViewById(R.id.tv_mail_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
