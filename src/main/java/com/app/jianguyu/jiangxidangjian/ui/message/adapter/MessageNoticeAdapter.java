package com.app.jianguyu.jiangxidangjian.ui.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView adapter for notice messages. It owns its own list reference, which setNotices
 * replaces.
 */
public class MessageNoticeAdapter extends RecyclerView.Adapter<MessageNoticeAdapter.NoticeViewHolder> {

    private OnItemClickListener listener;
    private Context context;
    private LayoutInflater inflater;
    private List<NoticeMessage> notices;

    /**
     * Starts with an empty list, so getItemCount is 0 until setNotices is called.
     */
    public MessageNoticeAdapter(Context context) {
        this.notices = new ArrayList<NoticeMessage>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only swaps the list reference. Callers must notify the adapter themselves afterwards.
     */
    public void setNotices(List<NoticeMessage> notices) {
        this.notices.clear();
        this.notices = notices;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notice_message, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder holder, final int position) {
        NoticeMessage item = notices.get(position);
        // The listener is read at bind time, so it must be set before items are bound. The
        // position passed on click is the one the item had at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (item.isHasread()) {
            holder.hasReadIcon.setVisibility(View.VISIBLE);
            holder.notReadIcon.setVisibility(View.GONE);
        } else {
            holder.hasReadIcon.setVisibility(View.GONE);
            holder.notReadIcon.setVisibility(View.VISIBLE);
        }
        // getMessageContent must be non-null, or trim throws.
        holder.contentView.setText(item.getMessageContent().trim());

        // A new formatter is built for each bind. The time is epoch milliseconds in the default
        // zone, so 0 gives 1970年01月01日 in UTC.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日");
        holder.timeView.setText(timeFormat.format(new Long(item.getMessgaeTime())));

        holder.typeView.setText(item.getMessageType());
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * wholeView and deleteView are public and are never bound here, which leaves them to outside
     * code.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView timeView;
        TextView typeView;
        ImageView hasReadIcon;
        ImageView notReadIcon;
        public LinearLayout wholeView;
        public TextView deleteView;

        public NoticeViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.notice_message_content);
            timeView = (TextView) view.findViewById(R.id.notice_message_time);
            typeView = (TextView) view.findViewById(R.id.notice_message_type);
            hasReadIcon = (ImageView) view.findViewById(R.id.iv_message_has_read);
            notReadIcon = (ImageView) view.findViewById(R.id.iv_message_not_read);
            wholeView = (LinearLayout) view.findViewById(R.id.rl_whole_view);
            deleteView = (TextView) view.findViewById(R.id.item_delete);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int postion);
    }
}
