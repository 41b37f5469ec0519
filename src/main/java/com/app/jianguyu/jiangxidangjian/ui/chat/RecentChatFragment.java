/*
 * Shows the IM service's recent sessions in a list, keeps that list current as sessions change,
 * and shows the total unread count in the title bar. RecentChatPresenter pushes data in through
 * the RecentChatView callbacks: one full list on load, then single sessions and new unread totals
 * as the IM service reports changes. Each row wraps a RecentContact in a MultiItemResult, and the
 * tap handler and the adapter both cast it back. The observer is registered in initView and
 * unregistered in onDestroy, so these two calls must stay paired.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.RecentChatContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.RecentChatPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The main screen's chat tab: recent IM sessions, newest first, with their unread counts. A tap
 * opens the session; the title bar leads to the address book.
 */
public class RecentChatFragment extends BaseFragment<RecentChatPresenter> implements RecentChatContact.RecentChatView {

    private TextView tvBarTitle;
    private TextView tvEmpty;

    private RecentAdapter adapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_recent_chat;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // rootView comes from BaseFragment and is inflated from setLayoutID's layout before
        // initView runs, so every id looked up here must exist in fragment_recent_chat.
        tvBarTitle = (TextView) rootView.findViewById(R.id.tv_bar_title);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_chat_empty);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tvBarTitle.setText("消息");
        rootView.findViewById(R.id.tv_address_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address book is opened by its ARouter path; this string must match the route
                // declared on the target screen.
                ARouter.getInstance().build("/base/addressBook").navigation();
            }
        });
        adapter = new RecentAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The data of each row is assumed to be a RecentContact; both notifyChatChanged
                // overloads add only rows of that kind.
                RecentContact recent = (RecentContact) adapter.getItem(position).getData();
                // Only P2P sessions open as one-to-one chats; every other session type is opened
                // as a team session.
                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    SessionHelper.startP2PSession(getContext(), recent.getContactId());
                } else {
                    SessionHelper.startTeamSession(getContext(), recent.getContactId());
                }
            }
        });
        // The observer is registered before the first load, so a change that arrives while the
        // list is being read still reaches notifyChatChanged. If the order were reversed, such a
        // change would be lost.
        mPresenter.observeRecentChats(true);
        mPresenter.loadRecentChats();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even if the presenter was never attached, in which
        // case nothing was registered.
        if (mPresenter != null) {
            mPresenter.observeRecentChats(false);
        }
        super.onDestroy();
    }

    @Override
    public void notifyChatChanged(List<MultiItemResult> list) {
        adapter.setNewData(list);
        // The empty hint is driven only by the full-list callback; single updates always hide it,
        // because they always leave at least one row.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyChatChanged(RecentContact recent) {
        // A changed session replaces its old row and moves to the top. Contact id and session type
        // together identify a row, because a P2P account and a team can share an id. Example: with
        // rows [A, B, C], a change to C removes index 2 and inserts C at 0, giving [C, A, B]. A
        // session not in the list yet is simply added at the top.
        List<MultiItemResult> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            RecentContact old = (RecentContact) data.get(i).getData();
            if (old.getContactId().equals(recent.getContactId()) && old.getSessionType() == recent.getSessionType()) {
                adapter.remove(i);
                break;
            }
        }
        adapter.addData(0, new MultiItemResult<RecentContact>(RecentChatPresenter.RECENT, recent));
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void updateUnReadCount(int totalUnreadCount) {
        // With 5 unread messages the title reads 消息(5); with 0 it is plain 消息.
        tvBarTitle.setText(totalUnreadCount > 0 ? "消息(" + totalUnreadCount + ")" : "消息");
    }

    /**
     * Static, so the adapter holds no reference to the fragment. It uses a single row layout for
     * every item.
     */
    private static class RecentAdapter extends BaseQuickAdapter<MultiItemResult, BaseViewHolder> {

        RecentAdapter() {
            super(R.layout.item_recent_chat);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            RecentContact recent = (RecentContact) item.getData();
            int unread = recent.getUnreadCount();
            // setGone(id, true) makes the badge visible, so the unread badge is shown only when
            // the count is above zero.
            helper.setText(R.id.tv_chat_name, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()))
                    .setText(R.id.tv_chat_content, recent.getContent())
                    .setText(R.id.tv_chat_unread, String.valueOf(unread))
                    .setGone(R.id.tv_chat_unread, unread > 0);
        }
    }
}
