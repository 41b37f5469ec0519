// Stand-in for the IM UI kit's text row (not served): text messages, and the content text of messages
// whose attachment has no registered view holder.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        bodyText.setText(message.getContent());
    }
}
