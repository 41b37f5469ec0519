// Stand-in for the IM UI kit's MsgAdapter (not served): the chat list; each row is made by the view
// holder class that MsgViewHolderFactory picks for its message.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
    // The view type of a row is the index of its holder class here.
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    private static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgViewHolder;

        Holder(View itemView, MsgViewHolderBase msgViewHolder) {
            super(itemView);
            this.msgViewHolder = msgViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = MsgViewHolderFactory.getViewHolderByType(getData().get(position));
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase msgViewHolder;
        try {
            msgViewHolder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new Holder(msgViewHolder.createView(parent), msgViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).msgViewHolder.bindMessage(getData().get(position));
    }
}
