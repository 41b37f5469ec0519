/*
 * Renders a call notice message in a chat conversation. The base holder inflates the layout named
 * by getContentResId, inflateContentView caches its text view, and bindContentView fills that view
 * from the message's CallAttachment. The card spans the full row, and a 68dp margin on one side
 * pushes it toward the sender's or the receiver's side.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CallAttachment;
import com.app.jianguyu.jiangxidangjian.util.LogUtil;
import com.evverio.component.util.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 会话窗口中，呼叫消息展示用的viewholder
 */
public class MsgViewHolderCall extends MsgViewHolderBase {

    private TextView contentTv;

    public MsgViewHolderCall(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected void inflateContentView() {
        contentTv = findViewById(R.id.tv_call_content);
    }

    @Override
    protected void bindContentView() {
        // With no attachment the method returns early, so the text view keeps whatever it already
        // showed.
        if(message.getAttachment()==null){
            return;
        }
        CallAttachment mAttachment = (CallAttachment) message.getAttachment();
        //修改布局的边距
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A received message keeps a 68dp gap on the right so it leans left; a sent message gets
        // the same gap on the left instead.
        if (isReceivedMessage()){
            //接收到的消息
            itemParams.leftMargin = 0;
            itemParams.rightMargin = DensityUtils.dp2px(context, 68);
        }else{
            //发出的消息
            itemParams.leftMargin = DensityUtils.dp2px(context, 68);
            itemParams.rightMargin = 0;
        }
        // Forcing the width to the full row means the margins alone decide how wide the card is
        // and which side it sits on.
        itemParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(itemParams);

        LogUtil.log("dev","attachment"+mAttachment.getContent());
        contentTv.setText(mAttachment.getContent());
    }
    @Override
    protected void onItemClick() {
    }
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_call;
    }

}
