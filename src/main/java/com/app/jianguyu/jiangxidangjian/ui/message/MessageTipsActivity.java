/*
 * Lists unread messages fetched by MessagePresenter. The intent extra "type" picks the source:
 * "doc" asks for document-library messages, and anything else, including a missing type, asks for
 * Q&A messages. Both start after "lastId". The presenter replies through getNoReadMessageSuc,
 * which appends to the list given to the adapter. The other MessageView callbacks are required by
 * the interface and do nothing here.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.app.jianguyu.jiangxidangjian.ui.message.adapter.MessageAdapter;
import com.app.jianguyu.jiangxidangjian.ui.message.contract.MessageContract;
import com.app.jianguyu.jiangxidangjian.ui.message.presenter.MessagePresenter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The new messages of the Q&A community ("type" qa) or of the document library ("doc") since the
 * message "lastId", opened from the notice at the top of those H5 pages.
 */
@Route(path = "/base/messageTips")
public class MessageTipsActivity extends BaseActivity implements MessageContract.MessageView {
    /**
     * Never assigned in this class, but initView calls it, so it must be set by the time initView
     * runs.
     */
    @Presenter
    MessagePresenter messagePresenter;

    /**
     * The list handed to MessageAdapter; it is only appended to and never replaced.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_all_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("新消息");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        String lastId = getIntent().getStringExtra("lastId");
        // The constant comes first in the equals call, so a missing type (null) safely falls to
        // the Q&A branch. lastId may also be null.
        if ("doc".equals(getIntent().getStringExtra("type"))) {
            messagePresenter.getDocNoReadMessage(lastId);
        } else {
            messagePresenter.getQANoReadMessage(lastId);
        }
    }

    @Override
    public void getNoReadMessageSuc(List<Message> list) {
        // A null list adds no rows but still refreshes the view. Results are appended, so a second
        // reply adds to the first.
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNoReadMessageFailed() {
    }

    @Override
    public void getALLMessageSuc(List<Message> all) {
    }

    @Override
    public void getAllMessageFailed() {
    }

    @Override
    public void getNoReadNumSuc(List<NoReadMsgNumBean> bean) {
    }

    @Override
    public void getNoReadNumFailed() {
    }
}
