// Stand-in for the IM UI kit's MsgViewHolderBase (not served): one chat row, the sender's avatar beside a
// bubble that holds the subclass's content layout. Received rows sit left, sent rows right.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    // The whole row; its layout params are the list's.
    protected View view;
    protected IMMessage message;
    // Set by subclasses that show sending progress; sends finish at once here, so it is hidden.
    protected ProgressBar progressBar;

    private LinearLayout row;
    private HeadImageView avatar;
    private LinearLayout bubbleColumn;
    private TextView nameLabel;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Builds the row once for the list (kit entry, used by MsgAdapter).
     */
    public View createView(ViewGroup parent) {
        // The row is built in code on each call; the kit instead inflates a shared item layout
        // that also holds a time label, a read receipt and send-status views, none of which exist
        // in this stub.
        context = parent.getContext();
        int unit = (int) (8 * context.getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setPadding(unit, unit, unit, unit);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        avatar = new HeadImageView(context);
        avatar.setOpenDrawText(true);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(unit * 5, unit * 5));
        bubbleColumn = new LinearLayout(context);
        bubbleColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.setMargins(unit, 0, unit, 0);
        bubbleColumn.setLayoutParams(columnParams);
        nameLabel = new TextView(context);
        nameLabel.setTextSize(12);
        contentContainer = new FrameLayout(context);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        // Only a plain click on the bubble is handled; the kit also handles long clicks on the
        // bubble and clicks on the avatar.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        bubbleColumn.addView(nameLabel);
        bubbleColumn.addView(contentContainer);
        row.addView(avatar);
        row.addView(bubbleColumn);
        view = row;
        inflateContentView();
        return row;
    }

    /**
     * Shows a message in the row (kit entry, used by MsgAdapter). Team rows name the sender.
     */
    public void bindMessage(IMMessage msg) {
        message = msg;
        boolean received = isReceivedMessage();
        row.removeView(avatar);
        row.addView(avatar, received ? 0 : 1);
        row.setGravity(received ? Gravity.START : Gravity.END);
        bubbleColumn.setGravity(received ? Gravity.START : Gravity.END);
        avatar.loadBuddyAvatar(message.getFromAccount());
        boolean showName = received && message.getSessionType() == SessionTypeEnum.Team;
        nameLabel.setVisibility(showName ? View.VISIBLE : View.GONE);
        nameLabel.setText(showName ? UserInfoHelper.getUserName(message.getFromAccount()) : null);
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        bindContentView();
        // The bar is hidden on every bind in this stub, whereas the kit shows it while a message
        // is still sending and shows a retry mark when sending fails.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
