/*
 * Shows the address book screen: a header of fixed entries (organization, leaders, parent and
 * child units, unit info, friend requests, group chats) followed by a list of mixed rows. initView
 * builds the header, starts a server check that reveals the parent and child unit entries, and
 * asks the presenter to load friends. The presenter answers through notifyDataChanged, which sets
 * the header title and replaces the list. Row clicks open a profile or a one-to-one chat depending
 * on the row type. The "add" button in a row asks the presenter to send a friend request. onResume
 * refreshes the unread system-message badge.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.FriendBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitLevelBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.main.activity.TeamListActivity;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.branch.BranchCommitteeActivity;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.ChatListContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.AddressBookPresenter;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyUnitInfoActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/addressBook")
public class AddressBookActivity extends BaseActivity<AddressBookPresenter> implements View.OnClickListener, ChatListContact.ChatListView {

    /**
     * Row type constants shared by ContactAdapter and the click listeners, each paired with a
     * payload type: TITLE and LETTER carry a String, ADD_FRIEND a FriendBean, and CONTACT a String
     * account id used for the avatar, the display name and the chat session.
     */
    public static final int TITLE = 1;
    public static final int ADD_FRIEND = 2;
    public static final int LETTER = 3;
    public static final int CONTACT = 4;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Inflated once in initView and added to the adapter as its header; notifyDataChanged looks up
     * the title view inside it, so it must exist before the presenter reports data.
     */
    View headView;
    private ContactAdapter contactAdapter;

    TextView tv_contacts_leader, tv_contacts_up, tv_contacts_down, tv_party_information;
    /**
     * Unread badge inside the header; found in initView and updated on every onResume.
     */
    TextView TvunReadSystemMsg;
    View view_contacts_up, view_contacts_down;
    ImageView iv_contacts_up, iv_contacts_down;

    /**
     * Header views are looked up and wired before any request starts, because the callbacks of
     * judgeUpAndDownUnit and loadFriend write into them.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("通讯录");
        headView = View.inflate(this, R.layout.head_address_book, null);
        TextView tv_contacts_company = (TextView) headView.findViewById(R.id.tv_contacts_company);
        tv_contacts_company.setText(UserSession.getInstance().getUnitName());
        headView.findViewById(R.id.tv_contacts_organization).setOnClickListener(this);
        tv_contacts_leader = (TextView) headView.findViewById(R.id.tv_contacts_leader);
        tv_contacts_leader.setOnClickListener(this);
        tv_contacts_up = (TextView) headView.findViewById(R.id.tv_contacts_up);
        TvunReadSystemMsg = (TextView) headView.findViewById(R.id.rtv_num);
        tv_contacts_up.setOnClickListener(this);
        iv_contacts_up = (ImageView) headView.findViewById(R.id.iv_contacts_up);
        view_contacts_up = headView.findViewById(R.id.view_contacts_up);
        view_contacts_down = headView.findViewById(R.id.view_contacts_down);
        tv_contacts_down = (TextView) headView.findViewById(R.id.tv_contacts_down);
        tv_contacts_down.setOnClickListener(this);
        iv_contacts_down = (ImageView) headView.findViewById(R.id.iv_contacts_down);
        tv_party_information = (TextView) headView.findViewById(R.id.tv_party_information);
        tv_party_information.setOnClickListener(this);
        headView.findViewById(R.id.tv_contacts_addfriendx).setOnClickListener(this);
        headView.findViewById(R.id.tv_contacts_groupchat).setOnClickListener(this);
        // The unit-level callback touches the up and down views, so every lookup above must come
        // first.
        judgeUpAndDownUnit();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter();
        contactAdapter.addHeaderView(headView);
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ADD_FRIEND rows open the personal center for the suggested user's id, and
                // CONTACT rows open a one-to-one chat with the account id. TITLE and LETTER rows
                // do nothing.
                MultiItemResult itemResult = (MultiItemResult) adapter.getItem(position);
                switch (itemResult.getItemType()) {
                    case ADD_FRIEND:
                        FriendBean friendBean = (FriendBean) itemResult.getData();
                        ARouter.getInstance().build("/base/personalCenter")
                                .withString("userId", friendBean.getUserId())
                                .navigation();
                        break;
                    case CONTACT:
                        SessionHelper.startP2PSession(AddressBookActivity.this, (String) itemResult.getData());
                        break;
                    default:
                        break;
                }
            }
        });
        contactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemResult itemResult = (MultiItemResult) adapter.getItem(position);
                int id = view.getId();
                // The update is optimistic: the button is hidden and the row's tip shows a sent
                // label before addFriend runs. convertItem resets both views on the next bind, so
                // a list refresh brings the button back.
                if (id == R.id.tv_agree) {
                    if (itemResult.getItemType() == ADD_FRIEND) {
                        FriendBean friendBean = (FriendBean) itemResult.getData();
                        view.setVisibility(View.GONE);
                        View parentView = (View) view.getParent();
                        TextView tvTip = (TextView) parentView.findViewById(R.id.tv_tip);
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("已发送");
                        mPresenter.addFriend(friendBean);
                    }
                }
            }
        });
        // The result comes back asynchronously through notifyDataChanged.
        mPresenter.loadFriend();
    }

    /**
     * Only the back button is routed here, to the overload that takes a View; the search bar goes
     * to the no-argument overload.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Header entry router. The parent and child unit entries open the same route and differ
        // only by type 1 or 2. The organization entry opens with a one-item name list, the
        // session's unit name and id, and type 0.
        switch (v.getId()) {
            case R.id.tv_contacts_organization://组织机构
                ArrayList<String> listOrg = new ArrayList<>();
                listOrg.add("通讯录");
                ARouter.getInstance().build("/base/unitPeople")
                        .withStringArrayList("unitNameList", listOrg)
                        .withString("unitName", UserSession.getInstance().getUnitName())
                        .withString("unitId", UserSession.getInstance().getUnitId())
                        .withInt("type", 0)
                        .navigation();
                break;
            case R.id.tv_contacts_leader:
                startActivity(new Intent(this, BranchCommitteeActivity.class));
                break;
            case R.id.tv_contacts_up://上级单位
                ARouter.getInstance().build("/base/unitStructure")
                        .withInt("type", 1)
                        .navigation();
                break;
            case R.id.tv_contacts_down://下级单位
                ARouter.getInstance().build("/base/unitStructure")
                        .withInt("type", 2)
                        .navigation();
                break;
            case R.id.tv_party_information://基本信息
                startActivity(new Intent(this, PartyUnitInfoActivity.class));
                break;
            case R.id.tv_contacts_addfriendx://添加好友
                SystemMessageActivity.start(this);
                break;
            case R.id.tv_contacts_groupchat:
                TeamListActivity.start(this, 131074);
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Each row type is mapped to its own layout
     * here, and convertItem must handle the same four types.
     */
    private static class ContactAdapter extends BaseMultiItemQuickAdapter {

        public ContactAdapter() {
            super(new ArrayList());
            addItemType(TITLE, R.layout.item_search_title);
            addItemType(ADD_FRIEND, R.layout.item_system_message);
            addItemType(CONTACT, R.layout.item_share_content);
            addItemType(LETTER, R.layout.layout_head_share);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (MultiItemResult) item);
        }

        protected void convertItem(BaseViewHolder helper, MultiItemResult item) {
            switch (item.getItemType()) {
                case TITLE:
                    String title = (String) item.getData();
                    helper.setText(R.id.tv_title, title);
                    break;
                // The subtitle shows a fixed label when getType() is 0 and the unit name
                // otherwise. The tip and button are reset on every bind because recycled rows may
                // still hold the state left by a tv_agree click. Registering the child click is
                // what lets onItemChildClick receive it.
                case ADD_FRIEND:
                    FriendBean friendBean = (FriendBean) item.getData();
                    HeadImageView headImageView = helper.getView(R.id.civ_portrait);
                    headImageView.loadBuddyAvatar(friendBean.getUserId());
                    helper.setText(R.id.tv_user_name, friendBean.getUserName());
                    String content = friendBean.getType() == 0 ? "问答达人" : friendBean.getUnitName();
                    helper.setText(R.id.tv_content, content);
                    helper.setGone(R.id.tv_tip, false);
                    helper.setVisible(R.id.tv_agree, true)
                            .setText(R.id.tv_agree, "添加");
                    helper.addOnClickListener(R.id.tv_agree);
                    break;
                // The name comes from UserInfoHelper for the account id, and the selection check
                // image is hidden.
                case CONTACT:
                    String friendId = (String) item.getData();
                    helper.setText(R.id.tv_user_name, UserInfoHelper.getUserDisplayName(friendId));
                    headImageView = helper.getView(R.id.civ_portrait);
                    headImageView.loadBuddyAvatar(friendId);
                    helper.setGone(R.id.img_share_check, false);
                    break;
                // Section letter row: hides tv_new_chat and shows the letter string.
                case LETTER:
                    helper.setGone(R.id.tv_new_chat, false)
                            .setText(R.id.tv_current, (String) item.getData());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断有没有上级或者下级单位，有的话显示
     */
    private void judgeUpAndDownUnit() {
        // Sends the session token, key and unit id. Errors are ignored, so the up and down entries
        // keep the visibility the header layout gives them.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().judgeUpAndDownUnit(UserSession.getInstance().getAccessToken(), UserSession.getInstance().getAccessKey(), UserSession.getInstance().getUnitId()), new HttpSubscriber<UnitLevelBean>(this) {
            @Override
            public void onSuccess(UnitLevelBean result) {
                showUnitLevel(result);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void showUnitLevel(UnitLevelBean data) {
                // A non-zero flag means the unit exists. This code only ever sets VISIBLE and
                // never hides, so a flag of 0 leaves the entries as they were.
                if (data.getHasUpper() != 0) {
                    tv_contacts_up.setVisibility(View.VISIBLE);
                    iv_contacts_up.setVisibility(View.VISIBLE);
                    view_contacts_up.setVisibility(View.VISIBLE);
                }
                if (data.getHasDown() != 0) {
                    view_contacts_down.setVisibility(View.VISIBLE);
                    tv_contacts_down.setVisibility(View.VISIBLE);
                    iv_contacts_down.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_address_book;
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        ARouter.getInstance().build("/base/searchCommunity").navigation();
    }

    /**
     * Called by the presenter with the complete row list. The header title depends on
     * isHasFriend(), and setNewData replaces all earlier rows rather than appending.
     */
    @Override
    public void notifyDataChanged(List<MultiItemResult> results) {
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_address_title);
        tvTitle.setText(mPresenter.isHasFriend() ? "常用联系和好友" : "你还没有好友，你可能想要认识");
        contactAdapter.setNewData(results);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is queried synchronously on each resume, so the badge is current after
        // returning from the system-message screen. A count of 0 uses INVISIBLE, which keeps the
        // badge's space in the layout.
        int count = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        if (count == 0) {
            TvunReadSystemMsg.setVisibility(View.INVISIBLE);
        } else {
            TvunReadSystemMsg.setVisibility(View.VISIBLE);
            TvunReadSystemMsg.setText(count + "");
        }
    }
}
