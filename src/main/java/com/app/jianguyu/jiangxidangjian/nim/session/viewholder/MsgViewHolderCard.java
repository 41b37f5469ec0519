/*
 * Renders a shared personal card in a chat. bindContentView reads the CardAttachment to fill in
 * the name, a fixed label, the content text and the avatar. onItemClick uses the user id from the
 * same attachment to open the personal center route. The bubble is offset by 89dp according to
 * message direction, and card-specific selectors replace the default bubble backgrounds on both
 * sides.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.evverio.component.util.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 个人名片消息的展示样式类
 */
public class MsgViewHolderCard extends MsgViewHolderBase {
    private HeadImageView imgCard;
    private TextView titleTv;
    private TextView labelTv;
    private TextView contenTv;

    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected void inflateContentView() {
        imgCard = findViewById(R.id.img_card);
        titleTv = findViewById(R.id.tv_share_title);
        labelTv = findViewById(R.id.tv_share_label);
        contenTv = findViewById(R.id.tv_share_content);
    }

    @Override
    protected void bindContentView() {
        if(message.getAttachment()==null){
            return;
        }
        CardAttachment mAttachment = (CardAttachment) message.getAttachment();
        //修改布局的边距
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Both branches set the same text colors, so direction only changes the margins. A
        // received card gets leftMargin 0 and rightMargin 89dp; a sent card gets the mirror of
        // that.
        if (isReceivedMessage()){
            //接收到的消息
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            labelTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            itemParams.leftMargin = 0;
            itemParams.rightMargin = DensityUtils.dp2px(context, 89);
        }else{
            //发出的消息
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            labelTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            itemParams.leftMargin = DensityUtils.dp2px(context, 89);
            itemParams.rightMargin = 0;
        }
        view.setLayoutParams(itemParams);
        //没有用户名时按用户id取名称
        titleTv.setText(TextUtils.isEmpty(mAttachment.getUserName())?UserInfoHelper.getUserName(mAttachment.getUserId())
                    :mAttachment.getUserName());
        // The label is fixed text and does not depend on the attachment.
        labelTv.setText("个人名片");
        contenTv.setText(mAttachment.getContent());
        // This option is set before loadBuddyAvatar, so it is already in place when the avatar for
        // the card's user id loads.
        imgCard.setOpenDrawText(true);
        imgCard.loadBuddyAvatar(mAttachment.getUserId());
    }
    @Override
    protected void onItemClick() {
        // With no attachment the tap does nothing; otherwise the cast below expects a
        // CardAttachment.
        if(message.getAttachment()==null){
            return;
        }
        CardAttachment mAttachment = (CardAttachment) message.getAttachment();
        // Navigates to the personal center and passes the card's user id as the userId extra.
        ARouter.getInstance().build("/base/personalCenter")
                .withString("userId",mAttachment.getUserId())
                .navigation();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_card;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_card_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_card_right_selector;
    }
}
