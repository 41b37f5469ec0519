/*
 * Browses a unit hierarchy one level at a time. getData fetches a unit's structure with the stored
 * phone and token. Its success handler fills the header list of sub-units and, through
 * loadUserListUI, the ListView of members sorted with PinyinComparator. A sub-unit click pushes
 * its id at once and sets isClickList and mPosition, so the handler can push the clicked name only
 * after the response shows content. Back pops all three stacks and refetches the parent, or
 * finishes at the root, and text in the search box filters members and sub-units together.
 */
package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.CharacterParser;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitStructureBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.unit.UnitStatusActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitNameAdapter;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitStructureAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.recyclerView.ItemClickListener;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drill-down view of units and their members. unitIds is a stack of visited unit ids, unitNames a
 * parallel stack of names, and breadcrumbNames the breadcrumb, which carries an extra leading
 * "通讯录" entry.
 */
public class UnitStructureActivity extends BaseCompatActivity {
    private CharacterParser mCharacterParser;
    private EditText mSearchEditText;
    private PinyinComparator mPinyinComparator;
    private ListView mListView;
    private FriendListAdapter mFriendListAdapter;
    /**
     * Handed to the adapter in onCreate. updateFriendsList clears and refills this same list
     * instead of replacing it, and an empty filter sorts it in place.
     */
    private List<Friend> mFriendList = new ArrayList<>();
    /**
     * Members that loadUserListUI builds from the latest response, leaving out the logged-in user
     * and any entry without a user_id.
     */
    private List<Friend> mFromSeverFriendList = new ArrayList<>();
    /**
     * Recreated empty by each initFriendList call; filterData appends every filter result to it.
     */
    private List<Friend> mFilteredFriendList;
    private TextView tvStructureTitle;
    private String userphone;
    /**
     * Read from preferences with an empty-string default; it names the root in the title, the
     * breadcrumb and the first search hint.
     */
    private String unitName;//当前单位名称

    //单位结构适配器
    private UnitStructureAdapter adpter;
    //单位结构bean类
    private UnitStructureBean bean;
    //下级单位数据
    private List<UnitStructureBean.UnitDataBean> unitDataBeen = new ArrayList<>();
    //获取人员数据
    private List<UnitStructureBean.UserDataBean> mUserDataBeen = new ArrayList<>();
    private String title;
    @BindView(R.id.ll_no_lowerLevel)
    LinearLayout ll_no_lowerLevel;
    private KProgressHUD progress;
    /**
     * Taken from the intent (default 1) and sent with every request. Type 1 shows the search bar
     * and the empty view; type 3 adds the 基本情况 row and may open UnitStatusActivity.
     */
    private int type;

    //点击item暂存的单位编号集合
    private List<String> unitIds = new ArrayList<>();
    //点击item暂存的单位名称集合
    private List<String> unitNames = new ArrayList<>();
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    private String unitImages;//单位简介图片
    private String unitContent;
    private String unit_name;
    /**
     * Request flag sent to the server: 0 whenever only the root id is on the stack, set to 1 by
     * every successful response.
     */
    private int isFirst = 0;
    /**
     * True from a sub-unit click until its response is handled. It tells the success handler to
     * push the clicked name onto unitNames and breadcrumbNames.
     */
    private boolean isClickList;
    /**
     * Index of the clicked row in adpter.getData(), read again when the response arrives to get
     * the unit name.
     */
    private int mPosition;//暂存点击的position
    @BindView(R.id.recyclerView_unit_Names)
    RecyclerView recyclerView_unit_Names;
    private List<String> breadcrumbNames = new ArrayList<>();
    private UnitNameAdapter unitNameAdapter;
    @BindView(R.id.tv_unit_title)
    TextView tv_unit_title;
    @BindView(R.id.icon_light)
    RelativeLayout icon_light;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_unit_structure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoginInfo();
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = PinyinComparator.getInstance();
        //首次点击相应的单位条目id
        String unitId = getIntent().getStringExtra("unitId");
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            ll_search.setVisibility(View.VISIBLE);
        }
        // The root id is pushed before the first fetch, so unitIds.size() == 1 marks the root for
        // both getData and back().
        unitIds.add(unitId);
        // Transparent window, half-dim backdrop, cancellable by the user; it is shown for each
        // fetch and dismissed by that fetch's callbacks.
        progress = KProgressHUD.create(this)
                .setWindowColor(0x00000000)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5F);
        progress.show();
        mFriendListAdapter = new FriendListAdapter(this, mFriendList);
        // The root takes the unit name stored at login, not one from the intent, so
        // breadcrumbNames starts as [通讯录, unitName] and unitNames as [unitName].
        breadcrumbNames.add("通讯录");
        breadcrumbNames.add(unitName);
        unitNames.add(unitName);
        tv_unit_title.setText(unitName);
        // initView must run before getData, because the response handler uses the adapters and
        // views that initView creates.
        initView();
        getData(unitId);
    }

    /**
     * Sets up the horizontal breadcrumb list, the back button and the title from the intent extra
     * "title". It also sets up the sub-unit RecyclerView, which sits as a header above the member
     * ListView.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_unit_Names.setLayoutManager(manager);
        unitNameAdapter = new UnitNameAdapter(breadcrumbNames);
        recyclerView_unit_Names.setAdapter(unitNameAdapter);
        //返回按钮
        ((RelativeLayout)findViewById(R.id.icon_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               back();
            }
        });
        tvStructureTitle = (TextView) findViewById(R.id.tv_structure_title);
        title = getIntent().getStringExtra("title");
        tvStructureTitle.setText(title);

        // Inflated with the application context and attached as a ListView header, so sub-units
        // scroll together with the members below them.
        View view = View.inflate(getApplicationContext(), R.layout.unit_structure_header, null);
        RecyclerView re_unit_structure = (RecyclerView) view.findViewById(R.id.re_unit_structure);
        re_unit_structure.setLayoutManager(new LinearLayoutManager(UnitStructureActivity.this));
        adpter = new UnitStructureAdapter(getApplicationContext(), type);
        re_unit_structure.setAdapter(adpter);
        adpter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The synthetic 基本情况 row carries the current unit id, so clicking it opens the
                // status screen for this unit instead of drilling down.
                if ("基本情况".equals(unitDataBeen.get(position).getUnit_name())) {
                    Intent intent = new Intent(UnitStructureActivity.this, UnitStatusActivity.class);
                    intent.putExtra("unitId", unitDataBeen.get(position).getUnit_id());
                    startActivity(intent);
                } else {
                    progress.show();
                    // The id is pushed now, but the name waits for the response; mPosition and
                    // isClickList carry the click across the asynchronous call.
                    String unitId = adpter.getData().get(position).getUnit_id();
                    unitIds.add(unitId);
                    mPosition = position;
                    isClickList = true;
                    getData(unitId);
                }
            }
        });

        mSearchEditText = (EditText) findViewById(R.id.search);
        mSearchEditText.setHint("搜索:" + unitName);
        mListView = (ListView) findViewById(R.id.listview);
        // Added here, before initFriendList sets the ListView adapter.
        mListView.addHeaderView(view);
    }

    /**
     * Attaches the chat and phone-dialog handlers and sets the adapter on the ListView. It runs on
     * every member reload and recreates mFilteredFriendList empty.
     */
    private void initFriendList() {
        mFriendListAdapter.setOnItemClicklistener(new FriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final Friend friend) {
                try {
                    LogUtils.error("longtime", "执行00");
                    LogUtils.error("aa", "UserId:" + friend.getUserId());
                    // Exceptions from opening the chat are only printed, so a failed open leaves
                    // the screen unchanged.
                    SessionHelper.startP2PSession(UnitStructureActivity.this, friend.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mFriendListAdapter.setOnItemLongClicklistener(new FriendListAdapter.OnItemLongClicklistener() {
            @Override
            public void onItemLongClick(final Friend friend) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnitStructureActivity.this);
                builder.setTitle(friend.getName());
                builder.setMessage("电话号码:" + friend.getUserId());
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + friend.getUserId()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        mListView.setAdapter(mFriendListAdapter);
        mFilteredFriendList = new ArrayList<>();
    }

    /**
     * Copies friendList into mFriendList, sorts it with PinyinComparator and hands it to the
     * adapter. The local isFirst shadows the field and is true only when mFriendList held nothing
     * before the call; only then is the search TextWatcher added.
     */
    private void updateFriendsList(List<Friend> friendList) {
        boolean isFirst = true;

        if (mFriendList != null && mFriendList.size() > 0) {
            mFriendList.clear();
            isFirst = false;
        }
        if (mFriendList != null) {
            mFriendList.addAll(friendList);
        }
        // 根据a-z进行排序源数据
        if (mFriendList != null && mFriendList.size() > 0) {
            Collections.sort(mFriendList, mPinyinComparator);
        }
        if (!isFirst) {
            mFriendListAdapter.updateListView(mFriendList);
        } else {
            mFriendListAdapter.updateListView(mFriendList);
            mSearchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each text change filters members and sub-units with the same string.
                    filterData(s.toString());
                    updateUnitData(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * Reused for every search, so the adapter receives the same list object each time.
     */
    private List<UnitStructureBean.UnitDataBean> searchUnitList = new ArrayList<>();

    /**
     * Keeps the sub-units whose name contains s as a substring, and an empty s restores the full
     * unitDataBeen. For s = "二", a unit named "第二支部" stays and "第一支部" is dropped.
     */
    private void updateUnitData(String s) {
        searchUnitList.clear();
        if (!s.equals("")) {
            for (UnitStructureBean.UnitDataBean bean : unitDataBeen) {
                if (bean.getUnit_name().contains(s)) {
                    searchUnitList.add(bean);
                }
            }
            adpter.setData(searchUnitList);
        } else {
            adpter.setData(unitDataBeen);
        }
        adpter.notifyDataSetChanged();
    }

    /**
     * A member matches when its name, or its non-empty display name, contains filterStr, or when
     * CharacterParser.getSelling of either starts with filterStr. An empty filter reuses
     * mFriendList itself. An exception mid-loop keeps the matches found so far.
     */
    private void filterData(String filterStr) {
        List<Friend> filterDateList = new ArrayList<Friend>();
        try {
            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = mFriendList;
            } else {
                filterDateList.clear();
                for (Friend friend : mFriendList) {
                    String name = friend.getName();
                    String displayName = friend.getDisplayName();
                    if (!TextUtils.isEmpty(displayName)) {
                        if (name.contains(filterStr) ||
                                mCharacterParser.getSelling(name).startsWith(filterStr) ||
                                displayName.contains(filterStr) ||
                                mCharacterParser.getSelling(displayName).startsWith(filterStr)) {
                            filterDateList.add(friend);
                        }
                    } else {
                        if (name.contains(filterStr) ||
                                mCharacterParser.getSelling(name).startsWith(filterStr)) {
                            filterDateList.add(friend);
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // With an empty filter this sorts mFriendList in place, since filterDateList is the same
        // object.
        Collections.sort(filterDateList, mPinyinComparator);
        mFilteredFriendList.addAll(filterDateList);
        mFriendListAdapter.updateListView(filterDateList);
    }

    //从本地配置读取用户手机号和单位名称
    private void getLoginInfo() {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userphone = preferences.getString("userphone", null);
        unitName = preferences.getString("unitName", "");
    }

    //获取数据
    public void getData(final String id) {
        SharedPreferences preferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        String token = preferences.getString("token", "");
        String mobile_number = preferences.getString("userphone", "");
        // At the root the flag is sent as 0, including after backing out to it; deeper levels send
        // the flag set by the last success.
        if (unitIds.size() == 1) {
            isFirst = 0;
        }
        // Work runs on the io scheduler and every callback runs on the main thread, so the
        // handlers may touch views.
        ApiClient.getInstance().getHttpInterface().getUnitStructure(mobile_number, token, id, type, isFirst)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (!isFinishing() && null != progress)
                            progress.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing() && null != progress) {
                            progress.dismiss();
                            ToastUtils.showToast(getApplicationContext(), "数据加载有误");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing; onCompleted also dismisses it when the
                        // activity is not finishing.
                        progress.dismiss();
                        ResponseHandler.handleResponse(UnitStructureActivity.this, responseBody, new ResponseHandler.Callback() {
                            @Override
                            public void success(String response) {
                                // Previous members are dropped first, so a response without
                                // userData leaves the member list empty.
                                mUserDataBeen.clear();
                                isFirst = 1;
                                Gson gson = new Gson();
                                bean = gson.fromJson(response, UnitStructureBean.class);
                                if (null != tvStructureTitle) {
                                    // With no members and no sub-units, type 1 shows the empty
                                    // view and hides the list. The method returns here, before the
                                    // list is updated; a click still pushes its names so back
                                    // returns to the parent.
                                    if ((bean.getUserData() == null || bean.getUserData().size() == 0)
                                            && (bean.getUnitData() == null || bean.getUnitData().size() == 0)
                                            && type == 1
                                            && ll_no_lowerLevel != null) {
                                        ll_no_lowerLevel.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.GONE);
                                        if (isClickList) {
                                            String clickedName = adpter.getData().get(mPosition).getUnit_name();
                                            mSearchEditText.setHint("搜索:" + clickedName);
                                            unitNames.add(clickedName);
                                            breadcrumbNames.add(clickedName);
                                            tv_unit_title.setText(clickedName);
                                            unitNameAdapter.notifyDataSetChanged();
                                            isClickList = false;
                                        }
                                        return;
                                    }
                                    // Restores the list after an earlier empty result, for example
                                    // after backing out of a unit that had no content.
                                    if (ll_no_lowerLevel != null) {
                                        ll_no_lowerLevel.setVisibility(View.GONE);
                                        mListView.setVisibility(View.VISIBLE);
                                    }
                                    // Content exists when unitData is non-null and either list is
                                    // non-empty. With unitData = [] and userData = [u1], the
                                    // members are shown; with unitData = null, the else branch
                                    // runs even when users exist.
                                    if (bean.getUnitData() != null &&//如果下级机构不为null,表示可以继续往下走
                                            (bean.getUnitData().size() > 0 || (bean.getUserData() != null && bean.getUserData().size() > 0))) {
                                        // The clicked name is pushed only now, which keeps
                                        // unitNames one entry shorter than breadcrumbNames. The
                                        // breadcrumb then scrolls to its new last entry.
                                        if (isClickList) {
                                            mSearchEditText.setHint("搜索:" + adpter.getData().get(mPosition).getUnit_name());
                                            unitNames.add(adpter.getData().get(mPosition).getUnit_name());
                                            breadcrumbNames.add(adpter.getData().get(mPosition).getUnit_name());
                                            tv_unit_title.setText(adpter.getData().get(mPosition).getUnit_name());
                                            unitNameAdapter.notifyDataSetChanged();
                                            recyclerView_unit_Names.scrollToPosition(breadcrumbNames.size() - 1);
                                        }
                                        //item收集之前先清空
                                        unitDataBeen.clear();
                                        // For type 3, when the introduction has no unit_name and
                                        // lacks content or images, a 基本情况 row pointing at this
                                        // unit id is put first. A null introduction sets only
                                        // unit_name, so unitContent and unitImages keep their
                                        // values from an earlier response.
                                        if (type == 3) {
                                            if (bean.getUnitIntroduce() != null) {
                                                unitContent = bean.getUnitIntroduce().getUnitContent();
                                                unitImages = bean.getUnitIntroduce().getUnitImages();
                                                unit_name = bean.getUnitIntroduce().getUnit_name();
                                            } else {
                                                unit_name = "";
                                            }
                                            if (StringUtils2.isEmpty(unit_name) && (StringUtils2.isEmpty(unitContent) || StringUtils2.isEmpty(unitImages))) {
                                                UnitStructureBean.UnitDataBean basicInfoRow = new UnitStructureBean.UnitDataBean();
                                                basicInfoRow.setUnit_name("基本情况");
                                                basicInfoRow.setUnit_id(id);
                                                basicInfoRow.setCount(1);
                                                basicInfoRow.setShuji("");
                                                unitDataBeen.add(basicInfoRow);
                                            }
                                        }
                                        //收集item总条目
                                        unitDataBeen.addAll(bean.getUnitData());
                                        //更新item的ui界面
                                        adpter.setData(unitDataBeen);
                                        adpter.notifyDataSetChanged();
                                        // Without userData, mUserDataBeen stays the list cleared
                                        // above.
                                        if (bean.getUserData() != null) {
                                            mUserDataBeen = bean.getUserData();
                                        }
                                        // Rebuilds the member list from mUserDataBeen.
                                        loadUserListUI();
                                    }else{
                                        try{
                                            // There is nothing to show, so the top id is removed.
                                            // After a click this undoes the push made in the click
                                            // handler, whose names were never pushed; the try
                                            // covers an empty stack.
                                            unitIds.remove(unitIds.size()-1);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        // For type 3, a null list opens the status screen for this
                                        // id instead.
                                        if(type==3&&(bean.getUnitData()==null||bean.getUserData()==null)){
                                            Intent intent = new Intent(UnitStructureActivity.this, UnitStatusActivity.class);
                                            intent.putExtra("unitId", id);
                                            startActivity(intent);
                                        }

                                    }
                                }
                                // isClickList ends false after every success; the early return
                                // above clears it itself when it was set.
                                isClickList = false;
                            }
                        });
                    }
                });

    }

    //加载用户列表ui
    private void loadUserListUI() {
        mFromSeverFriendList.clear();
        for (UnitStructureBean.UserDataBean o : mUserDataBeen) {
            //自己不用显示
            if (o.getMobile_number().equals(userphone)) {
                continue;
            }
            String userAvatarUrl = "";
            // An empty or blank icon leaves the address as the empty string, which is still parsed
            // into a Uri.
            if (!TextUtils.isEmpty(o.getUserIcon().trim())) {
                userAvatarUrl = o.getUserIcon().trim();
            }
            Uri url = Uri.parse(userAvatarUrl);
            if (o.getUser_id() != null && !o.getUser_id().equals("")) {
                Friend friends = new Friend(o.getUser_id(), o.getUser_name(), url, null, null, o.getMobile_number(),
                        null, null,
                        CharacterParser.getInstance().getSelling(o.getUser_name()),
                        CharacterParser.getInstance().getSelling(o.getUser_name()), Long.valueOf(o.getJoinTime()));
                // Letters, the key PinyinComparator sorts on, become CharacterParser.getSelling of
                // the trimmed name.
                friends.setLetters(mCharacterParser.getSelling(o.getUser_name().trim()));
                mFromSeverFriendList.add(friends);
            }
        }
        initFriendList();
        updateFriendsList(mFromSeverFriendList);
        mFriendListAdapter.notifyDataSetChanged();
        mFriendListAdapter.updateListView(mFriendList);
    }

    //监听物理返回按钮
    @Override
    public void onBackPressedSupport() {//如果是物理返回键，也走一样的方法
        back();
    }

    /**
     * Pops one level. With unitIds [r, a, b], unitNames [rn, an, bn] and breadcrumbNames [通讯录, rn,
     * an, bn], one back leaves [r, a], [rn, an] and [通讯录, rn, an], shows an as title and hint, and
     * fetches a. With only the root id left, it finishes.
     */
    private void back() {
        LogUtils.error("task", "执行0");
        if (unitIds.size() > 1) {
            progress.show();
            LogUtils.error("task", "执行1");
            // breadcrumbNames holds at least three entries here, one more than unitNames, so the
            // new top entry always exists.
            breadcrumbNames.remove(breadcrumbNames.size()-1);
            tv_unit_title.setText(breadcrumbNames.get(breadcrumbNames.size()-1));
            unitNameAdapter.notifyDataSetChanged();
            unitNames.remove(unitNames.size() - 1);
            String unit_name = unitNames.get(unitNames.size() - 1);
            mSearchEditText.setHint("搜索:" + unit_name);
            unitIds.remove(unitIds.size() - 1);
            // isClickList is false here, so the reload does not push names again.
            getData(unitIds.get(unitIds.size() - 1));
        } else {
            finish();
        }
    }
}
