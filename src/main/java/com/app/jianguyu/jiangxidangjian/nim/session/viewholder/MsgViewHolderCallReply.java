/*
 * Renders the other party's reply to a call notice. bindContentView reads a CallReplyAttachment,
 * offsets the bubble by 100dp according to message direction, and chooses an icon and a text from
 * the reply status. Layout and bubble backgrounds come from the overridden resource methods, and a
 * tap routes to a personal center only for card attachments.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CallReplyAttachment;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.evverio.component.util.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 会话窗口中，显示对方对呼叫的回复状态消息
 */
public class MsgViewHolderCallReply extends MsgViewHolderBase {

    private ImageView imgCallStatus;
    private TextView contentTv;

    public MsgViewHolderCallReply(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected void inflateContentView() {
        imgCallStatus = findViewById(R.id.img_call_status);
        contentTv = findViewById(R.id.img_call_content);
    }

    @Override
    protected void bindContentView() {
        if(message.getAttachment()==null){
            return;
        }
        CallReplyAttachment mAttachment = (CallReplyAttachment) message.getAttachment();
        //修改布局的边距
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A received reply gets leftMargin 0 and rightMargin 100dp; a sent one gets the mirror of
        // that.
        if (isReceivedMessage()){
            //接收到的消息
            itemParams.leftMargin = 0;
            itemParams.rightMargin = DensityUtils.dp2px(context, 100);
        }else{
            //发出的消息
            itemParams.leftMargin = DensityUtils.dp2px(context, 100);
            itemParams.rightMargin = 0;
        }
        view.setLayoutParams(itemParams);
        // Only status 1 counts as received and shows the fixed confirmation text. Any other value,
        // for example 0 or 2, takes the error branch, which puts the attachment content inside the
        // parentheses of the failure text.
        if (mAttachment.getStatus()==1){
            imgCallStatus.setImageResource(R.drawable.ic_call_received);
            contentTv.setText("对方已收到您的通知");
        }else {
            imgCallStatus.setImageResource(R.drawable.ic_call_error);
            contentTv.setText(String.format("对方暂时无法执行(%s)",mAttachment.getContent()));
        }
    }
    @Override
    protected void onItemClick() {
        // The tap only acts when the attachment is a CardAttachment; for any other attachment type
        // it returns without doing anything.
        if(!(message.getAttachment() instanceof CardAttachment)){
            return;
        }
        CardAttachment mAttachment = (CardAttachment) message.getAttachment();
        // Opens the personal center route and passes the card's user id as the userId extra.
        ARouter.getInstance().build("/base/personalCenter")
                .withString("userId",mAttachment.getUserId())
                .navigation();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_call_reply;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }
}
