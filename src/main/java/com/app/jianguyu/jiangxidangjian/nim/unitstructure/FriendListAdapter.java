/*
 * Binds a list of Friend to reused rows and forwards taps and long presses on a row to optional
 * listeners, passing that row's Friend. updateListView swaps the backing list and redraws. The
 * adapter keeps the caller's list as given, not a copy.
 */
package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows of unit members (photo and name) under the unit list of the organisation structure.
 */
public class FriendListAdapter extends BaseAdapter {
    private final Context context;
    private List<Friend> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Either listener may stay null. Rows check the field when clicked, so a listener set after
     * rows are drawn still receives their clicks.
     */
    private OnItemLongClicklistener onItemLongClicklistener;

    public interface OnItemClickListener {
        void onItemClick(Friend friend);
    }

    public interface OnItemLongClicklistener {
        void onItemLongClick(Friend friend);
    }

    public FriendListAdapter(Context context, List<Friend> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClicklistener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClicklistener(OnItemLongClicklistener listener) {
        onItemLongClicklistener = listener;
    }

    /**
     * Shows the given list from now on (the same list or a filtered one).
     */
    public void updateListView(List<Friend> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Friend getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a Friend when updateListView changes
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false takes the parent's layout params without attaching the
            // row; recycled rows skip this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unit_structure_friend, parent, false);
        }
        // The Friend is captured at each bind, so a recycled row's new listeners forward the
        // Friend now at its position. For example, a row moved from position 3 to 10 reports the
        // Friend at 10.
        final Friend friend = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_friend_name)).setText(friend.getName());
        ImageView portrait = convertView.findViewById(R.id.img_friend_portrait);
        // Shows the default avatar while loading, and again if the portrait cannot be loaded.
        Glide.with(context).load(friend.getPortraitUri())
                .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_default).error(R.drawable.nim_avatar_default))
                .into(portrait);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(friend);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClicklistener != null) {
                    onItemLongClicklistener.onItemLongClick(friend);
                }
                // Returns true even without a listener, which consumes the long press so that no
                // click follows it.
                return true;
            }
        });
        return convertView;
    }
}
