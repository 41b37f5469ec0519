/*
 * Lets the user pick share targets at one of three levels: recent contacts, joined teams, or a
 * sectioned contact list. Each level builds its own adapter, and that adapter is stored in the
 * single adapter field. initView reads the level and single-select flag from the arguments built
 * by newInstance, sets up the matching list, and asks SharePresenter for data; the presenter
 * answers through the TeamListView callbacks, which replace the adapter's data. A tap either
 * shares one target at once through mPresenter.share or, in multi-select mode, toggles a data
 * index in selectedPositions. The second press of the bar button turns those indices into parallel
 * id and group-flag lists.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.chat.CardBean;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.TeamListContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.SharePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareSelectionFragment extends BaseFragment<SharePresenter> implements TeamListContact.TeamListView {

    /**
     * Whichever adapter the level's init method built; the presenter callbacks, toggleSelection
     * and the bar button all act on it, so its element type depends on level.
     */
    private BaseQuickAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    View searchView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Data indices (adapter position minus the one header row) of rows ticked in multi-select
     * mode; the convert methods subtract 1 from getAdapterPosition and toggleSelection adds 1
     * back, so both sides agree on the key.
     */
    private Set<Integer> selectedPositions;

    /**
     * True while the bar's right button has switched the list into multi-select; it shows the
     * check icons and sends taps to toggleSelection instead of sharing.
     */
    private boolean isMultiSelect;
    /**
     * From the arguments; when true the multi-select button is hidden, level 3 gets no link to the
     * team list, and back from level 3 finishes the activity.
     */
    private boolean isSingleSelectMode;
    private int level;//1 最近联系人，2群列表，3 选择联系人
    private RecyclerEmptyHelper emptyHelper;

    /**
     * Packs the level and the single-select flag into arguments for initView; the header links
     * pass the current flag on, so one mode holds across the chain of levels.
     */
    public static ShareSelectionFragment newInstance(int level, boolean singleSelectMode) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putBoolean("isSingleSelectMode", singleSelectMode);
        ShareSelectionFragment fragment = new ShareSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Arguments come from newInstance; any level other than 1 or 2 falls through to the
        // contact list view.
        level = getArguments().getInt("level");
        isSingleSelectMode = getArguments().getBoolean("isSingleSelectMode", false);
        selectedPositions = new HashSet<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (level == 1) {
            tvBarTitle.setText("选择联系人");
            // Single-select hides the multi-select button with INVISIBLE, so it keeps its space in
            // the bar.
            imgBarRight.setVisibility(isSingleSelectMode ? View.INVISIBLE : View.VISIBLE);
            initContactView();
        } else if (level == 2) {
            // The team level has no search bar and no multi-select, and it shows the text back
            // button instead of the arrow; back() then pops to the previous level.
            searchView.setVisibility(View.GONE);
            tvBarTitle.setText("选择群聊");
            tvBack.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.INVISIBLE);
            initTeamView();
        } else {
            imgBarRight.setVisibility(isSingleSelectMode ? View.INVISIBLE : View.VISIBLE);
            tvBarTitle.setText("选择联系人");
            initPartView();
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; the hint is hidden while text exists, and
                // every change, including clearing to empty, is sent to the presenter.
                String key = ShareSelectionFragment.this.etSearch.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    tvSearch.setVisibility(View.INVISIBLE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
                mPresenter.search(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Built after the level's init so the no-data text matches the level: recent contacts,
        // teams, or friends.
        emptyHelper = new RecyclerEmptyHelper
                .RecyclerEmptyHelperBuilder(getContext(), recyclerView)
                .setNoDataText(level == 1 ? "暂无最近联系人" : level == 2 ? "您没有加入任何一个群组":"找不到好友")
                .build();
        emptyHelper.showLoading();
    }

    private void initContactView() {
        final BaseQuickAdapter recentAdapter = new BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.item_share_content) {
            @Override
            protected void convert(BaseViewHolder helper, RecentContact item) {
                helper.setText(R.id.tv_user_name, UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType()));
                helper.setGone(R.id.img_share_check, isMultiSelect);
                // The header row takes adapter position 0, so the key is adapter position minus 1;
                // e.g. the third recent contact sits at adapter position 3 and is key 2 in
                // selectedPositions.
                int position = helper.getAdapterPosition() - 1;
                helper.getView(R.id.img_share_check).setSelected(selectedPositions.contains(position));
                ((HeadImageView) helper.getView(R.id.civ_portrait)).loadBuddyAvatar(item.getContactId());
            }
        };
        View view = View.inflate(getContext(), R.layout.layout_head_share, null);
        view.findViewById(R.id.tv_new_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact list level with the same single-select flag.
                start(ShareSelectionFragment.newInstance(3,isSingleSelectMode));
            }
        });
        recentAdapter.addHeaderView(view);
        recyclerView.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside multi-select the tap shares at once: P2P sessions go as non-group, and
                // every other session type goes as a team.
                if (isMultiSelect) {
                    toggleSelection(position);
                } else {
                    RecentContact recentContact = (RecentContact) recentAdapter.getData().get(position);
                    String account = recentContact.getContactId();
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                        mPresenter.share(account, false);
                    } else {
                        mPresenter.share(account, true);
                    }
                }
            }
        });
        // Keeps the header visible even when the list is empty, so the link to the contact list
        // stays reachable.
        recentAdapter.setHeaderAndEmpty(true);

        adapter = recentAdapter;

        // The list fills when the presenter calls showRecentContacts.
        mPresenter.getRecentContact();
    }

    private void initTeamView() {
        final BaseQuickAdapter teamAdapter = new BaseQuickAdapter<Team, BaseViewHolder>(R.layout.item_share_content) {
            @Override
            protected void convert(BaseViewHolder helper, Team item) {
                helper.setText(R.id.tv_user_name, item.getName());
                HeadImageView civ_portrait = helper.getView(R.id.civ_portrait);
                // Teams never show the check icon, since this level has no multi-select.
                helper.setGone(R.id.img_share_check, false);
                civ_portrait.loadTeamIconByTeam(item);
            }
        };
        recyclerView.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Team item = (Team) teamAdapter.getItem(position);
                // A tapped team is always shared as a group, by its team id.
                mPresenter.share(item.getId(), true);
            }
        });

        this.adapter = teamAdapter;

        mPresenter.queryTeamList();
    }

    private void initPartView() {
        final ContactAdapter contactAdapter = new ContactAdapter(new ArrayList<MultiItemEntity>());

        // Only outside single-select mode does this list get the header that links to the team
        // level; its tv_current label is hidden so only the link text shows.
        if(!isSingleSelectMode){
            View view = View.inflate(getContext(), R.layout.layout_head_share, null);
            view.findViewById(R.id.tv_current).setVisibility(View.GONE);
            TextView textView = view.findViewById(R.id.tv_new_chat);
            textView.setText("选择一个群");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(ShareSelectionFragment.newInstance(2,isSingleSelectMode));
                }
            });
            contactAdapter.addHeaderView(view);
        }

        contactAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity itemEntity = contactAdapter.getItem(position);
                // Type 1 rows are section headers and ignore taps; types 0 (Contact) and 2
                // (MultiItemResult) are share targets.
                if(itemEntity.getItemType()==0||itemEntity.getItemType()==2){
                    if(isMultiSelect){
                        toggleSelection(position);
                    }else {
                        if(itemEntity instanceof Contact){
                            Contact contact = (Contact)itemEntity;
                            String account = contact.getUser_id();
                            // Before a contact is shared, the host activity's card, if set, takes
                            // the contact's user name and role name; the cast needs the host to be
                            // ShareSelectionActivity.
                            if(getActivity()!=null){
                                CardBean card = ((ShareSelectionActivity)getActivity()).card;
                                if(card!=null){
                                    card.setName(contact.getUser_name());
                                    card.setContent(contact.getRole_name());
                                }
                            }
                            mPresenter.share(account, false);
                        }else{
                            // Type 2 items carry the account as their data, which is shared via
                            // toString as a non-group target.
                            MultiItemResult multiItemResult = (MultiItemResult)itemEntity;
                            mPresenter.share(multiItemResult.getData().toString(), false);
                        }
                    }
                }
            }
        });
        this.adapter = contactAdapter;
        mPresenter.queryPartList();
    }

    /**
     * Flips one data index in or out of the set, redraws that row at position+1 to skip the
     * header, and refreshes the count in the done label; e.g. ticking indices 0 and 4 gives a
     * count of 2.
     */
    private void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            adapter.notifyItemChanged(position + 1);
        } else {
            selectedPositions.add(position);
            adapter.notifyItemChanged(position + 1);
        }
        imgBarRight.setText("完成(" + selectedPositions.size() + ")");
    }

    @OnClick(R.id.img_bar_right)
    public void onClick(View view) {
        // The first press enters multi-select: a full redraw shows the check icons, the label
        // shows the count, and the text back button replaces the arrow so back can leave the mode.
        if (!isMultiSelect) {
            view.setSelected(true);
            isMultiSelect = true;
            adapter.notifyDataSetChanged();
            imgBarRight.setText("完成(" + selectedPositions.size() + ")");
            tvBack.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.INVISIBLE);
        } else {
            // A second press with nothing ticked only warns and stays in the mode.
            if (selectedPositions.size() == 0) {
                ToastUtils.showToast(getContext(),"请选择分享的好友");
                return;
            }
            List sessionIds = new ArrayList<>();
            List<Boolean> isGroupList = new ArrayList<>();
            // Walks the data in order, so ids and group flags stay parallel and in list order;
            // items of any other type, such as section headers, add nothing. E.g. ticked indices
            // {2, 0} yield the ids of items 0 then 2.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (selectedPositions.contains(i)) {
                    Object object = adapter.getData().get(i);
                    if (object instanceof RecentContact) {
                        RecentContact contact = (RecentContact) object;
                        sessionIds.add(contact.getContactId());
                        // Only team sessions count as groups here; entries from the contact list
                        // are always non-group.
                        isGroupList.add(contact.getSessionType() == SessionTypeEnum.Team ? true : false);
                    }else if(object instanceof Contact){
                        sessionIds.add(((Contact) object).getUser_id());
                        isGroupList.add(false);
                    }else if(object instanceof MultiItemResult){
                        sessionIds.add(((MultiItemResult) object).getData());
                        isGroupList.add(false);
                    }
                }
            }
            mPresenter.share(sessionIds, isGroupList);
            // The activity closes right after the lists are handed to the presenter.
            getActivity().finish();
        }
    }

    /**
     * At levels 1 and 3, back first leaves multi-select if it is active. Otherwise level 1 or any
     * single-select screen closes the activity, and level 3 in normal mode pops to the fragment
     * that started it. Level 2 always pops.
     */
    @OnClick({R.id.img_back, R.id.tv_back})
    public void back() {
        if (level == 1 || level == 3) {
            if (isMultiSelect) {
                onBackPressedSupport();
            } else {
                if (level==1 || isSingleSelectMode) {
                    getActivity().finish();
                } else {
                    pop();
                }
            }
        } else {
            pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if ((level == 1 || level == 3) &&isMultiSelect) {
            isMultiSelect = false;
            adapter.notifyDataSetChanged();
            selectedPositions.clear();
            imgBarRight.setText("多选");
            tvBack.setVisibility(View.INVISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void showRecentContacts(List<RecentContact> recentContacts) {
        if(recentContacts == null||recentContacts.size()==0){
            emptyHelper.showNoData();
        }
        adapter.setNewData(recentContacts);
    }

    @Override
    public void showTeams(List<Team> teams) {
        if(teams ==null||teams.size()==0){
            emptyHelper.showNoData();
        }
        adapter.setNewData(teams);
    }

    @Override
    public void showItems(List<MultiItemEntity> items) {
        if(items ==null||items.size()==0){
            emptyHelper.showNoData();
        }
        adapter.setNewData(items);
    }

    @Override
    public void showLoading() {
        emptyHelper.showFailure();
    }

    @Override
    public void updateRecentContacts(List<RecentContact> recentContacts) {
        clearSelection();
        adapter.setNewData(recentContacts);
    }

    @Override
    public void updateItems(List<MultiItemEntity> items) {
        clearSelection();
        adapter.setNewData(items);
    }

    // Selections are data indices, so a new list starts with none selected.
    private void clearSelection() {
        selectedPositions.clear();
        // Refreshes the count label only while in multi-select; otherwise the label is left as is.
        if (isMultiSelect) {
            imgBarRight.setText("完成(" + selectedPositions.size() + ")");
        }
    }

    @Override
    public void hideLoading() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        emptyHelper.showNoData();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_share_selection;
    }


    /**
     * Multi-type adapter for level 3: type 0 is a Contact, type 1 a section header drawn with the
     * header layout, and type 2 a MultiItemResult holding an account; types 0 and 2 share the row
     * layout.
     */
    public class ContactAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{


        public ContactAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.item_share_content);
            addItemType(1, R.layout.layout_head_share);
            addItemType(2, R.layout.item_share_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if(item.getItemType()==0){
                Contact contact = (Contact)item;
                helper.setText(R.id.tv_user_name, contact.getUser_name());
                ((HeadImageView) helper.getView(R.id.civ_portrait)).loadBuddyAvatar(contact.getUser_id());
                helper.setGone(R.id.img_share_check, isMultiSelect);
                // Same header offset as the recent list: the key is adapter position minus 1.
                int position = helper.getAdapterPosition() - 1;
                helper.getView(R.id.img_share_check).setSelected(selectedPositions.contains(position));
            }else if(item.getItemType()==2){
                MultiItemResult multiItem = (MultiItemResult)item;
                // The data is cast to String for display, while the click handler passes it via
                // toString.
                String account = (String)multiItem.getData();
                helper.setText(R.id.tv_user_name, UserInfoHelper.getUserName(account));
                ((HeadImageView) helper.getView(R.id.civ_portrait)).loadBuddyAvatar(account);
                helper.setGone(R.id.img_share_check, isMultiSelect);
                int position = helper.getAdapterPosition() - 1;
                helper.getView(R.id.img_share_check).setSelected(selectedPositions.contains(position));
            }else{
                // Any other type is treated as a section header: the link text is hidden and
                // tv_current shows the letter.
                SharePresenter.SectionHeader sectionHeader = (SharePresenter.SectionHeader) item;
                helper.setGone(R.id.tv_new_chat, false).setText(R.id.tv_current, sectionHeader.getLetter());
            }
        }
    }
}
