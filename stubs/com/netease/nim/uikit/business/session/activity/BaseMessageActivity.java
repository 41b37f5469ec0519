// Stand-in for the IM UI kit's chat screen base (not served): the messages of one session, shown by the
// registered view holders, and a box to send text. The intent carries the session id as "account",
// and optionally "customization" and an "anchor" message to scroll to.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseMessageActivity extends AppCompatActivity {
    /**
     * Only the newest 100 messages of the session are loaded, and older ones cannot be fetched.
     * The kit's message list pages back through history as the user scrolls up.
     */
    private static final int MESSAGE_LIMIT = 100;

    protected String sessionId;
    protected SessionCustomization customization;
    private final MsgAdapter adapter = new MsgAdapter();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private RecyclerView messageListView;
    private InputPanel inputPanel;

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(final List<IMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (IMMessage message : messages) {
                        if (message.getSessionType() == getSessionTypeEnum()
                                && TextUtils.equals(message.getSessionId(), sessionId)) {
                            addMessage(message);
                        }
                    }
                }
            });
        }
    };

    static void start(Context context, Class<? extends Activity> screen, String sessionId,
                      SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", sessionId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    protected abstract SessionTypeEnum getSessionTypeEnum();

    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        findView(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageListView = findView(R.id.message_list_view);
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        messageListView.setAdapter(adapter);
        inputPanel = new InputPanel(this, sessionId, getSessionTypeEnum());
        loadMessages((IMMessage) getIntent().getSerializableExtra("anchor"));
        // Only received messages are observed here. The kit's chat screen also observes message
        // status and attachment progress to update what it shows.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * Shows the latest messages, at the anchor if it is among them, else at the newest.
     */
    private void loadMessages(final IMMessage anchor) {
        // Queries from the newest end whatever the anchor is. An anchor older than the last 100
        // messages is therefore not found, and the list lands on the newest message. The kit loads
        // history around the anchor instead.
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, getSessionTypeEnum(), 0, MESSAGE_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages == null) {
                            return;
                        }
                        adapter.getData().addAll(messages);
                        adapter.notifyDataSetChanged();
                        int position = messages.size() - 1;
                        for (int i = 0; anchor != null && i < messages.size(); i++) {
                            if (messages.get(i).getUuid().equals(anchor.getUuid())) {
                                position = i;
                            }
                        }
                        if (position >= 0) {
                            messageListView.scrollToPosition(position);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, getSessionTypeEnum());
    }

    public void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addMessage(message);
    }

    /**
     * A message already shown (a send also comes back through the receive observer) is not added twice.
     * Messages that arrive while the chat is open count as read.
     */
    private void addMessage(IMMessage message) {
        List<IMMessage> shown = adapter.getData();
        for (IMMessage m : shown) {
            if (m.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        shown.add(message);
        adapter.notifyItemInserted(shown.size() - 1);
        messageListView.scrollToPosition(shown.size() - 1);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, getSessionTypeEnum());
    }

    protected InputPanel getInputPanel() {
        return inputPanel;
    }

    protected <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Results arrive on the main thread; the subscription ends with the screen.
     */
    protected <T> void subscribeOn(Observable<T> observable, Subscriber<? super T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isShow) {
            imm.showSoftInput(findView(R.id.message_input_edit), 0);
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findView(R.id.tv_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
