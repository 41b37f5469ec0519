/*
 * Shows the users of one unit, fetched from the server, as a searchable, selectable contact list,
 * and passes the chosen users on in a way set by the "type" extra. onCreate reads the extras,
 * starts the request and shows a progress dialog. The parsed response fills `list`, and for some
 * types friend accounts are merged in; handler message 1 then builds the adapter, and loadContacts
 * turns each Contact into a SortModel with a sort letter and pinyin tokens before the listeners
 * are attached. The search watcher filters mAllContactsList. confirm takes the adapter's selected
 * models and creates or extends a team, opens or returns to another screen, or posts an event.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.bean.contacts.CharacterParser;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortToken;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.nim.team.MyCreateGroupActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitUserAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.util.DensityUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

@Route(path = "/base/PartyUnitUser")
public class PartyUnitUserActivity extends BaseCompatActivity {
    Context mContext;
    ListView mListView;
    ImageView ivClearText;
    private CharacterParser characterParser;
    /**
     * SortModels built by loadContacts, in the same order as `list`; the adapter gets this same
     * instance while it is still empty, and clearing the search hands it back to the adapter.
     */
    private List<SortModel> mAllContactsList;
    /**
     * Set to false in onCreate; while false, checkboxes are shown and the selected count is
     * displayed.
     */
    private boolean justforlook;
    private UnitUserAdapter adapter;
    /**
     * Comes from the "UnitId" preference when type is 311, otherwise from the "unitID" extra.
     */
    private String unitID = "";
    private boolean isOnlyPartyWorker;
    private boolean showPhone;
    private KProgressHUD progress;
    private Intent mIntent;
    EditText etSearch;
    /**
     * Raw contacts parsed from the response; position i here becomes the SortModel built with id i
     * in loadContacts.
     */
    private List<Contact> list = new ArrayList<>();
    /**
     * Chooses both how the response is merged and what confirm does; -1 when the extra is absent.
     */
    private int type = -1;
    /**
     * Read from the intent only when type is 67; it is preselected and kept in the list even if
     * the server omits it.
     */
    private String selectedUserId = "";
    /**
     * Text in which "userId,unitId" pairs are looked up by substring to preselect contacts.
     */
    private String selMemList;
    @BindView(R.id.btn_selectAll)
    Button btn_selectAll;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    private SharedPreferences sp;
    @BindView(R.id.tv_search_error)
    TextView tv_search_error;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_unit_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justforlook = false;
        // initView must come before addHeadView, which uses mListView.
        initView();
        mContext = getApplicationContext();
        mIntent = getIntent();
        String title = getIntent().getStringExtra("title");
        tvBarTitle.setText(TextUtils.isEmpty(title)?"联系人":title);
        isOnlyPartyWorker = mIntent.getBooleanExtra("isOnlyPartyWorker", false);
        showPhone = mIntent.getBooleanExtra("is_show_phone", false);
        type = mIntent.getIntExtra("type", -1);
        sp = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        if (type == 311) {
            unitID = sp.getString("UnitId", "");
        } else {
            unitID = mIntent.getStringExtra("unitID");
        }
        if (type == 67) {
            selectedUserId = getIntent().getStringExtra("selectedUserId");
        }
        selMemList = getIntent().getStringExtra("selMemList");
        addHeadView();
        // The response is delivered on the main thread after onCreate returns, so progress is
        // already created when the callbacks dismiss it.
        getUnitUserList(unitID);
        progress = KProgressHUD.create(this)
                .setWindowColor(0)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progress.show();
        if (!justforlook) {
            // selectedCount is static and so shared by every instance; it is reset here so a count
            // from an earlier screen does not carry over.
            initSelectView();
        }
    }

    /**
     * Adds a 10dp white spacer above the rows; it is added before the adapter is set in message 1.
     */
    private void addHeadView() {
        View header = new View(this);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10.0F)));
        header.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(header);
    }

    /**
     * Called only from loadContacts, after the adapter exists, because every listener here
     * dereferences adapter.
     */
    private void initListener() {
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                String value = etSearch.getText().toString();
                // An empty query shows the unit headers again and hides the clear icon; any text
                // hides the headers, so results appear as a flat list.
                if ("".equals(value)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                    adapter.hideUnitHeader = false;
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    adapter.hideUnitHeader = true;
                }
                tv_search_error.setVisibility(View.GONE);
                // A non-empty query swaps in a filtered list and shows a notice when nothing
                // matches; an empty query restores the full list.
                if (value.length() > 0) {
                    List<SortModel> res = search(value);
                    // The cast holds because search always builds an ArrayList.
                    ArrayList<SortModel> searchContactsList = (ArrayList<SortModel>) res;
                    if (searchContactsList.size() == 0) {
                        tv_search_error.setText("找不到关于“" + value + "”的人员");
                        tv_search_error.setVisibility(View.VISIBLE);
                    }
                    adapter.setSortedList(searchContactsList);

                } else {
                    adapter.setSortedList(mAllContactsList);
                }
                // Scroll back to the top after every change, so the first match is visible.
                mListView.setSelection(0);
            }
        });
        adapter.setSelectionListener(new UnitUserAdapter.UnitUserSelectionListener() {
            @Override
            public void onSelect(View view, int pos) {
                // Each tap flips that row's selection; deselect events are ignored because
                // toggling covers both ways.
                adapter.toggleSelection(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeselect(View view, int pos) {
            }
        });

        adapter.setCheckListener(new UnitUserAdapter.UnitUserCheckListener() {
            @Override
            public void onUnitCheck(View view, int pos, boolean isCheck) {
                // A unit's check box selects or clears all of its members through the adapter.
                adapter.selectUnit(pos, view, isCheck);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemCheck(View view, int pos) {
            }
        });
    }

    private void initView() {
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        etSearch = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.lv_contacts);
        characterParser = CharacterParser.getInstance();
        mAllContactsList = new ArrayList<>();
    }

    @OnClick({R.id.img_back ,R.id.tv_confirm})
    void OnClick(View view){
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
              }
    }

    private void confirm() {
        // Without a loaded list nothing was chosen, so the screen closes without a choice.
        if (adapter == null) {
            finish();
            return;
        }
        List<SortModel> list = adapter.getSelectedModels();
        if (type == 31) {
            createNormalTeam(list);
        } else if (type == 311) {
            addUsersToNormalTeam(list);
        } else if (type == 65 || type == 67) {
            ArrayList<String> phones = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            // phones and userIds are filled in the same order, so index i in both lists refers to
            // the same person.
            for (int i = 0; i < list.size(); i++) {
                phones.add(list.get(i).getMobile_number());
                userIds.add(list.get(i).getUser_id());
            }
            Intent intent = new Intent(this, MyCreateGroupActivity.class);
            intent.putStringArrayListExtra("members", phones);
            intent.putStringArrayListExtra("userIds", userIds);
            startActivity(intent);
        } else if (type == 66) {
            ArrayList<String> phones = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                phones.add(list.get(i).getMobile_number());
                userIds.add(list.get(i).getUser_id());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("members", phones);
            intent.putStringArrayListExtra("userIds", userIds);
            setResult(RESULT_OK, intent);
        } else {
            EventBus.getDefault().post(new ContactSortResult(type, list));
        }
        // The screen closes in every branch, even while the team call is still running; its
        // callback then only shows a toast.
        finish();
    }

    public void getUnitUserList(final String unitId) {
        // The last argument is 1 when only party workers are wanted and 2 otherwise; the request
        // runs on the io scheduler and results come back on the main thread.
        ApiClient.getInstance().getHttpInterface().getUserList(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), unitId, isOnlyPartyWorker ? 1 : 2).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        progress.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is dismissed and a toast is shown; no adapter is
                        // built, so confirm just closes the screen.
                        progress.dismiss();
                        ToastUtils.showLongToast(PartyUnitUserActivity.this, "获取成员列表失败");
                    }

                    @Override
                    public void onNext(ResponseBody abBody) {
                        handleResponse(abBody);
                    }

                    private void handleResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(PartyUnitUserActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String responseMsg) {
                                try {
                                    Gson gson = new Gson();
                                    org.json.JSONObject jsonModel = new org.json.JSONObject(responseMsg);
                                    // Replaces `list` with the parsed "userList" array.
                                    list = gson.fromJson(jsonModel.getJSONArray("userList").toString(),
                                            new TypeToken<List<Contact>>() {
                                            }.getType());
                                    // For types 65, 66 and 67, friend accounts that are not
                                    // already in the unit list are added as extra contacts.
                                    if ((type == 66 ||
                                            type == 65 ||
                                            type == 67)) {
                                        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts(); // 获取好友帐号列表
                                        // For type 67 the preselected user is put first among the
                                        // accounts, so it appears even if it is not a friend.
                                        if (type == 67 && !accounts.contains(selectedUserId)) {
                                            accounts.add(0, selectedUserId);
                                        }
                                        if (accounts.size() > 0) {
                                            List<String> remindList = new ArrayList<>();
                                            remindList.addAll(accounts);
                                            // remindList starts as every account, and each account
                                            // that matches some contact's user id is removed.
                                            // Example: accounts [a, b] with b in the list leaves
                                            // [a].
                                            for (int i = 0; i < accounts.size(); i++) {
                                                for (Contact contact : list) {
                                                    if (accounts.get(i).equals(contact.getUser_id())) {
                                                        remindList.remove(accounts.get(i));
                                                        break;
                                                    }
                                                }
                                            }
                                            if (remindList.size() > 0) {
                                                List<Contact> tempList = new ArrayList<>();
                                                for (String account : remindList) {
                                                    // Each remaining account becomes a Contact named by
                                                    // UserInfoHelper.
                                                    tempList.add(new Contact(UserInfoHelper.getUserName(account), account));
                                                }
                                                // Inserting at index 0 puts these accounts ahead of
                                                // the unit's members.
                                                list.addAll(0, tempList);
                                            }
                                        }
                                    }
                                    // With no contacts the adapter is never built, so search and
                                    // selection stay inactive.
                                    if (list == null || list.size() == 0) {
                                        ToastUtils.showLongToast(PartyUnitUserActivity.this, "该组织下暂没有成员");
                                        return;
                                    }
                                    // The adapter is built through the handler, in message 1.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    // A malformed body is only logged, so the list stays empty.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * The adapter is given this handler, so it can also send messages; message 0 refreshes the
     * count label from the static selectedCount.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!justforlook) {
                        tv_user_num.setText((UnitUserAdapter.selectedCount) + "人");
                    }
                    break;
                case 1:
                    // The adapter gets the still-empty mAllContactsList, which loadContacts then
                    // fills in place.
                    adapter = new UnitUserAdapter(PartyUnitUserActivity.this,
                            mAllContactsList, handler, list, type, showPhone);
                    if (!justforlook) {
                        adapter.showCheckboxes();
                    }
                    mListView.setAdapter(adapter);
                    // Runs after setAdapter because loadContacts toggles selections on the
                    // adapter.
                    loadContacts();
                    break;
            }
        }
    };

    /**
     * 加载所有联系人
     */
    private void loadContacts() {

        for (int i = 0; i < list.size(); i++) {
            Contact contact = list.get(i);
            String name = contact.getUser_name();
            String userId = contact.getUser_id();
            String phone = contact.getMobile_number();
            String unitId = contact.getUnit_id();
            String unitName = contact.getUnit_name();
            // The index i, as a string, ties the model to its position in `list`.
            SortModel sortModel = new SortModel(name, userId, i + "", phone, unitId, unitName);
            String pinyinKey = getSortLetter(name);
            // Whatever is not a letter ends up as "#", so such names share one group.
            if (pinyinKey == null) {
                pinyinKey = "#";
            } else if (pinyinKey.equals("#")) {
                pinyinKey = "#";
            } else if (pinyinKey.equals("")) {
                pinyinKey = "#";
            }
            sortModel.sortLetters = pinyinKey;
            // Pinyin tokens are kept for search to match against.
            sortModel.sortToken = parseSortKey(name);
            mAllContactsList.add(sortModel);
            // Type 67 preselects selectedUserId only when no selMemList was passed; otherwise
            // selMemList alone decides.
            if (type == 67 && userId.equals(selectedUserId) && !StringUtils2.isNotEmpty(selMemList)) {
                adapter.toggleSelection(i);
            }
            // Example: if selMemList contains "u1,10", the contact with user id u1 and unit id 10
            // starts out selected.
            if (StringUtils2.isNotEmpty(selMemList) && selMemList.contains(userId + "," + unitId)) {
                adapter.toggleSelection(i);
            }
        }
        // Listeners are attached only after the data is in place, so typing earlier does not
        // filter.
        initListener();
    }
    /**
     * Matches runs of CJK ideographs in the range U+4E00 to U+9FA5.
     */
    String chReg = "[\\u4E00-\\u9FA5]+";
    /**
     * Takes the first character of characterParser's spelling of the name, upper-cased; A to Z is
     * kept and anything else gives "#". A null name gives "#".
     */
    private String getSortLetter(String string) {
        String sortString = "#";
        if (string == null) {
            return sortString;
        }
        String pinyin = characterParser.getSelling(string);
        sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase(Locale.CHINESE);
        } else {
            return "#";
        }
    }

    /**
     * Same letter rule as getSortLetter, applied to a sort key that already exists; a null or
     * blank key gives null rather than "#".
     */
    private String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase(Locale.CHINESE);
        } else {
            return "#";
        }
    }

    private List<SortModel> search(String value) {
        List<SortModel> res = new ArrayList<>();
        // A query that starts with a digit, "/" or "+" is treated as a number: hyphens and
        // whitespace are removed ("138-00 1" becomes "138001") and matched against simpleNumber,
        // while the raw text is still matched against the name.
        if (value.matches("^([0-9]|[/+]).*")) {
            String number = value.replaceAll("\\-|\\s", "");
            for (SortModel sortModel : mAllContactsList) {
                if (sortModel.getUser_name() != null
                        && (sortModel.simpleNumber != null
                        && sortModel.simpleNumber.contains(number)
                        || sortModel.getUser_name().contains(value))
                        && !res.contains(sortModel)) {
                    res.add(sortModel);
                }
            }
        } else {
            // Other queries match the name, the space-free sortKey, or either pinyin spelling,
            // ignoring case; res.contains keeps each model only once.
            for (SortModel sortModel : mAllContactsList) {
                if (sortModel.getUser_name() != null
                        && (sortModel.getUser_name().toLowerCase(Locale.CHINESE).contains(value.toLowerCase(Locale.CHINESE))
                        || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(value.toLowerCase(Locale.CHINESE))
                        || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(value.toLowerCase(Locale.CHINESE))
                        || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(value.toLowerCase(Locale.CHINESE)))
                        && !res.contains(sortModel)) {
                    res.add(sortModel);
                }
            }
        }
        return res;
    }

    /**
     * Removes spaces and splits on runs of Chinese characters, so only non-Chinese segments count.
     * Example: "ab张cd" gives "ab" and "cd", which append "ac" to simpleSpell and "abcd" to
     * wholeSpell.
     */
    public SortToken parseSortKey(String sortKey) {
        SortToken token = new SortToken();
        if (sortKey != null && sortKey.length() > 0) {
            String[] matchStrings = sortKey.replace(" ", "").split(chReg);
            for (String matchString : matchStrings) {
                // A leading Chinese run makes split return an empty first segment, which is
                // skipped.
                if (matchString.length() <= 0)
                    continue;
                token.simpleSpell += matchString.charAt(0);
                token.wholeSpell += matchString;
            }
        }
        return token;
    }

    private void initSelectView() {
        UnitUserAdapter.selectedCount = 0;
    }

    private void createNormalTeam(List<SortModel> members) {
        // Creates a normal team with a fixed name and introduction; selected models without a user
        // id are left out of the members.
        TeamTypeEnum type = TeamTypeEnum.Normal; //创建普通群
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "三会一课"); //群组名
        fields.put(TeamFieldEnum.Introduce, "三会一课"); //群简介
        List<String> accounts = new ArrayList<>();
        for (SortModel member : members) {
            if (StringUtils2.isNotEmpty(member.getUser_id())) {
                accounts.add(member.getUser_id()); //群成员
            }
        }
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult createTeamResult) {
                        // The new team is not used here; success only shows a toast.
                        onTeamCreated(createTeamResult);
                    }

                    private void onTeamCreated(CreateTeamResult createTeamResult) {
                        ToastUtils.showLongToast(PartyUnitUserActivity.this, "创建成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showLongToast(PartyUnitUserActivity.this, "创建失败  " + "错误码：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showLongToast(PartyUnitUserActivity.this, "创建失败");
                    }

                });
    }

    private void addUsersToNormalTeam(List<SortModel> members) {
        // The team to extend comes from the "teamId" extra.
        String teamId = mIntent.getStringExtra("teamId");
        List<String> accounts = new ArrayList<>();
        // As in createNormalTeam, accounts here are user ids; models without one are left
        // out.
        for (SortModel member : members) {
            if (StringUtils2.isNotEmpty(member.getUser_id())) {
                accounts.add(member.getUser_id());
            }
        }
        // The accounts are added to that team; the callback only shows a toast for success, a
        // failure code or an exception.
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> members) {
                onMembersAdded(members);
            }

            private void onMembersAdded(List<String> members) {
                ToastUtils.showLongToast(PartyUnitUserActivity.this, "添加成功");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showLongToast(PartyUnitUserActivity.this, "添加失败  " + "错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showLongToast(PartyUnitUserActivity.this, "添加失败");
            }

        });
    }
}
