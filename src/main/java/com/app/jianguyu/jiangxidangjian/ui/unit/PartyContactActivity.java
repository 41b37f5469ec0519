/*
 * Lets the user pick organisational units from a list fetched from the server and returns the
 * chosen ids and names to the caller. onCreate reads the selection type, the user's own unit and
 * any earlier selection from the launching Intent, then loads credentials, builds the list header
 * and calls fetchUnitList. A successful response fills unitList and posts handler message 2, which
 * creates the ContactsSortAdapter and calls loadSortedUnits; that builds pinyin-sorted rows and
 * only then attaches the search, side-bar and row listeners. The own unit sits in the header, not
 * among the rows, and the selection is kept in the parallel selectedUnitIdList and
 * selectedUnitNameList, which the confirm click joins into result extras.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.contacts.CharacterParser;
import com.app.jianguyu.jiangxidangjian.bean.contacts.PinyinComparator;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SideBar;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortToken;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.activity.adapter.ContactsSortAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支部
 */
public class PartyContactActivity extends BaseCompatActivity {

    /**
     * Filled by PartyContactActivity_ViewBinding; lv_contacts is the same widget that initViews
     * also stores in contactListView.
     */
    @BindView(R.id.btn_checkSelection)
    TextView btn_checkSelection;
    @BindView(R.id.ll_select_contact)
    LinearLayout ll_select_contact;
    @BindView(R.id.lv_contacts)
    ListView lv_contacts;
    @BindView(R.id.btn_selectAll1)
    Button btn_selectAll1;
    @BindView(R.id.tv_unit_num)
    TextView tv_unit_num;
    /**
     * Shown only when a non-empty search matches no row and the own unit's name does not contain
     * the text.
     */
    @BindView(R.id.tv_search_error)
    TextView tv_search_error;

    private String logTag = PartyContactActivity.class.getSimpleName();

    /**
     * List rows for every fetched unit except the own unit, filled by loadSortedUnits and sorted
     * with pinyinComparator; the search restores this full list when the box is cleared.
     */
    private List<SortModel> sortModils; // 支部数据集合(SortModule包含拼音)

    ImageView clearSearchView;

    EditText searchEditText;
    private CharacterParser characterParser; // 汉字工具类


    private SideBar sideBar;
    private TextView dialogView;

    /**
     * The user's own unit, taken from the Intent or, when absent, from UserSession; it appears as
     * the header row and never as a list row.
     */
    private String oriUnitName;
    private String oriUnitId;

    /**
     * Names chosen earlier, matched by substring with contains, so a unit whose name is part of a
     * longer selected name also counts as selected.
     */
    private String selUnitNames;

    ListView contactListView;

    /**
     * Matches runs of CJK ideographs; toSortToken splits names around these runs.
     */
    String chineseRegex = "[\\u4E00-\\u9FA5]+";   //正则表达式

    private String userToken;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_contacts;
    }

    private String userPhone;

    // 创建Handler对象
    /**
     * 处理界面显示
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: //选择
                    if (isSelectMode) return;               // 多选模式
                    if (tv_unit_num == null) return;
                    // mSelectedNum counts only list rows, so the own unit in the header adds one:
                    // three rows selected plus the own unit shows 4.
                    if (myUnitChecked) tv_unit_num.setText((adapter.mSelectedNum + 1) + "个支部");
                    else tv_unit_num.setText((adapter.mSelectedNum) + "个支部");
                    break;
                case 2: //获取通讯录
                    if (contactListView != null) {
                        // 设置适配器
                        adapter = new ContactsSortAdapter(PartyContactActivity.this, sortModils, handler);
                        if (!isSelectMode) {
                            adapter.showCheckBox(); //默认填充父选中
                        }
                        contactListView.setAdapter(adapter);
                        //加载支部显示
                        loadSortedUnits();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String selectionType;

    private ContactsSortAdapter adapter;

    //已选择的栏目信息  由名字和id组成
    private String selectedUnitIds = "";
    private String selectedUnitNames = "";
    private List<String> selectedUnitIdList = new ArrayList<>();
    private List<String> selectedUnitNameList = new ArrayList<>();

    private PinyinComparator pinyinComparator; // 汉字比较工具类

    private List<UnitBean> unitList = new ArrayList<>();

    private TextView allUnitTextView;
    private TextView unitNameView;//我的组织text
    private CheckBox myUnitCheckBox;
    private CheckBox allUnitCheckBox;

    private LinearLayout myUnitLayout;
    private LinearLayout allUnitLayout;

    /**
     * Called from onCreate before data arrives and again when the search box is cleared. If a
     * header is already attached and there is more than one unit, only the all-units row is shown
     * again; otherwise a fresh header is inflated and added, its views and listeners replacing the
     * old field values.
     */
    private void setupHeaderView(String selType) {
        if (contactListView.getHeaderViewsCount() != 0 && headerView != null && unitList != null && unitList.size() > 1) {
            allUnitLayout.setVisibility(View.VISIBLE);
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.head_units, null);
            contactListView.addHeaderView(headerView);
            //初始化head控件
            myUnitLayout = (LinearLayout) headerView.findViewById(R.id.ll_choice_my_unit);
            allUnitLayout = (LinearLayout) headerView.findViewById(R.id.ll_choice_all);
            allUnitTextView = (TextView) headerView.findViewById(R.id.tv_choice_all);
            // "upSelf" hides the all-units row, "all" and any other value show it, each with its
            // own label.
            if ("upSelf".equals(selType)) {
                allUnitLayout.setVisibility(View.GONE);  //如果是上级组织，那么隐藏全部单位选项
                allUnitTextView.setText("上级组织");
            } else if ("all".equals(selType)) {
                allUnitLayout.setVisibility(View.VISIBLE);  //如果是全局组织，那么显示全部单位选项
                allUnitTextView.setText("全部组织");
            } else {
                allUnitLayout.setVisibility(View.VISIBLE);  //如果是下属组织，那么显示全部单位选项
                allUnitTextView.setText("下级组织");
            }
            myUnitCheckBox = (CheckBox) headerView.findViewById(R.id.cb_choice_my_unit);
            allUnitCheckBox = (CheckBox) headerView.findViewById(R.id.cb_choice_all);
            unitNameView = (TextView) headerView.findViewById(R.id.tv_unit_name);
            unitNameView.setText(oriUnitName);

            // The flags are the record of state; the checkboxes are set from them so that a
            // re-inflated header shows the state chosen before.
            if (myUnitChecked) {
                myUnitCheckBox.setChecked(true);
            } else {
                myUnitCheckBox.setChecked(false);
            }

            if (allUnitChecked) {
                allUnitCheckBox.setChecked(true);
            } else {
                allUnitCheckBox.setChecked(false);
            }
            //我的部门
            myUnitLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the own unit and adds or removes its id and name together, keeping
                    // both lists the same length, then posts message 0 to refresh the count.
                    if (myUnitChecked) {
                        myUnitChecked = false;
                        myUnitCheckBox.setChecked(false);
                        selectedUnitIdList.remove(oriUnitId);
                        selectedUnitNameList.remove(oriUnitName);
                    } else {
                        myUnitChecked = true;
                        myUnitCheckBox.setChecked(true);
                        selectedUnitIdList.add(oriUnitId);
                        selectedUnitNameList.add(oriUnitName);
                    }
                    handler.sendEmptyMessage(0);
                }
            });
            //全部部门
            allUnitLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // removeAll on the list itself empties it, so the selection is rebuilt from
                    // scratch on each click.
                    selectedUnitIdList.removeAll(selectedUnitIdList);
                    selectedUnitNameList.removeAll(selectedUnitNameList);
                    if (allUnitChecked) {
                        allUnitChecked = false;
                        allUnitCheckBox.setChecked(false);
                    } else {
                        allUnitChecked = true;
                        allUnitCheckBox.setChecked(true);
                    }

                    // The own unit is re-added first because its state is independent of the
                    // all-units toggle.
                    if (myUnitChecked) {
                        selectedUnitIdList.add(oriUnitId);
                        selectedUnitNameList.add(oriUnitName);
                    }

                    List<SortModel> selectedList = adapter.getSelectUsers();
                    LogUtils.error(logTag, "selectedList: " + selectedList.size() + " unitList:" + unitList.size()
                            + " unitIdList:" + selectedUnitIdList.size());
                    // When not every non-own unit is selected, all of them are added: with five
                    // units (own plus four) and one selected, 1 != 4 adds the four others; with
                    // all four selected, only the own unit remains, which amounts to deselecting
                    // all.
                    if (selectedList.size() != unitList.size() - 1) {
                        //跳过我的组织，它已单独处理
                        for (int i = 0; i < unitList.size(); i++) {
                            // The own unit is identified by name and skipped because it was
                            // handled just above.
                            if (!unitList.get(i).getUnit_name().equals(oriUnitName)) {
                                selectedUnitIdList.add(unitList.get(i).getUnit_id());
                                selectedUnitNameList.add(unitList.get(i).getUnit_name());
                            }
                        }
                    }
                    LogUtils.error(logTag, "unitIdList:" + selectedUnitIdList.size());
                    // Flips the adapter's row states to match the id lists rebuilt above.
                    adapter.toggleAllChecked();
                    adapter.notifyDataSetChanged();
                }
            });


            // Refreshes the count label for the newly inflated header.
            handler.sendEmptyMessage(0);
        }
    }

    // 顶部的
    private View headerView;
    /**
     * Defaults to selected; onCreate clears it when an earlier selection exists that does not
     * contain the own unit's name.
     */
    private boolean myUnitChecked = true;
    private boolean allUnitChecked;


    /**
     * SetupListeners
     */
    private void setupListeners() {
        // 清除按钮的监听事件:用于点击 "X" 的时候,编辑框清空
        clearSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });


        // 搜索栏 输入内容的改变
        searchEditText.addTextChangedListener(new TextWatcher() {
            // 输入之后
            @Override
            public void afterTextChanged(Editable s) {
                // 根据输入框中的值来过滤数据并更新ListView
                String filterStr = searchEditText.getText().toString();
                tv_search_error.setVisibility(View.GONE);
                if (filterStr.length() > 0) {
                    clearSearchView.setVisibility(View.VISIBLE);
                    List<SortModel> filteredUnits = filterUnits(filterStr);
                    //如果我的组织的名称中也包含搜索的文字
                    if (oriUnitName.contains(filterStr)) {
                        allUnitLayout.setVisibility(View.GONE);
                    } else {
                        contactListView.removeHeaderView(headerView);
                        if(filteredUnits.size() == 0){
                            tv_search_error.setText("找不到关于“" + filterStr + "”的组织");
                            tv_search_error.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.updateListView(filteredUnits);
                } else {
                    clearSearchView.setVisibility(View.INVISIBLE);
                    // After the header has been removed its count is 0, so this inflates and adds
                    // a new one.
                    setupHeaderView(selectionType);
                    if (unitList != null && unitList.size() > 1) {
                        if (!"upSelf".equals(selectionType)) {
                            allUnitLayout.setVisibility(View.VISIBLE);  //如果是下属组织，那么显示全部单位选项
                        } else {
                            allUnitLayout.setVisibility(View.GONE);     //如果是上级组织，那么隐藏全部单位选项
                        }
                    }
                    adapter.updateListView(sortModils);
                }
                // Scrolls back to the top so the new result is visible from its first row.
                contactListView.setSelection(0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Hides the letter side bar while the soft keyboard is up, since the two would share the
        // reduced screen.
        KeyboardLayoutListener keyboardListener = new KeyboardLayoutListener();
        keyboardListener.setWindow(this.getWindow());
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        //设置右侧[A-Z]快速索引 右侧字母导航条
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with the touched letter, so the list stays where it is.
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsSortAdapter.ContactViewHolder holder = (ContactsSortAdapter.ContactViewHolder) view.getTag();
                // performClick flips the row's checkbox widget, and toggleChecked below flips the
                // adapter's record for the same row.
                holder.checkBox.performClick();
                // With an empty search box the header is attached and occupies position 0, so the
                // first unit row, clicked at position 1, becomes adapter index 0.
                if ("".equals(searchEditText.getText().toString())) {
                    position--;
                }
                adapter.toggleChecked(position);
                LogUtils.error("aa", "position:" + position);
                //更新全选的勾选状态
                if (adapter.isSelected(adapter.getItem(position))) {
                    syncSelectAllState();
                    selectedUnitIdList.add(adapter.getItem(position).getUser_id());
                    selectedUnitNameList.add(adapter.getItem(position).getUser_name());
                } else {
                    syncSelectAllState();
                    //取消选择
                    selectedUnitIdList.remove(adapter.getItem(position).getUser_id());
                    selectedUnitNameList.remove(adapter.getItem(position).getUser_name());
                }
            }
        });

    }

    /**
     * 同步全选
     */
    private void syncSelectAllState() {
        // Everything counts as selected when the selected rows equal the non-own units: with five
        // units, four selected sets the flag and three clears it.
        if (adapter.mSelectedNum == unitList.size() - 1) allUnitChecked = true;
        else allUnitChecked = false;
        if (allUnitCheckBox != null) allUnitCheckBox.setChecked(allUnitChecked);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // The letter index is not offered when choosing a superior unit.
        sideBar.setVisibility("upSelf".equals(selectionType) ? View.GONE : View.VISIBLE);

        dialogView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogView);
        clearSearchView = (ImageView) findViewById(R.id.ivClearText);
        searchEditText = (EditText) findViewById(R.id.et_search);
        contactListView = (ListView) findViewById(R.id.lv_contacts);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // Starts empty so filterUnits and the adapter have a list before the fetch completes.
        sortModils = new ArrayList<SortModel>();
        pinyinComparator = new PinyinComparator();
    }

    Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent supplies the selection type, the own unit and the earlier selection
        // under these keys.
        selectionType = getIntent().getStringExtra("selType");
        oriUnitId = getIntent().getStringExtra("oriUnitID");
        oriUnitName = getIntent().getStringExtra("oriUnitName");
        selUnitNames = getIntent().getStringExtra("selUnitNames");


        isSelectMode = false;
        initViews();

        // Must run before fetchUnitList, which needs the phone, the token and the own unit id it
        // supplies.
        loadPreferences();
        if (StringUtils2.isNotEmpty(selUnitNames) && !selUnitNames.contains(oriUnitName)) {
            // 判断默认单位是否为已选择的单位列表
            myUnitChecked = false;
        }
        appContext = this.getApplicationContext();
        // The header is built before data exists; fetchUnitList later decides whether its
        // all-units row is visible.
        setupHeaderView(selectionType); //先初始搞head，后面加载数据的时候再次初始化
        fetchUnitList();

        if (!isSelectMode) {
            // mSelectedNum is a static counter shared by every ContactsSortAdapter, so it is
            // zeroed here to drop any count left from an earlier screen.
            resetSelectedCount();//初始化选择内容
        }
    }

    private void loadPreferences() {
        // 加载数据
        SharedPreferences sharedPreferences = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = sharedPreferences.getString("userphone", "");
        userToken = sharedPreferences.getString("token", "");
        // Falls back to the session's unit when the Intent did not carry one.
        if (!StringUtils2.isNotEmpty(oriUnitName))
            oriUnitName = UserSession.getInstance().getOriUnitName();
        if (!StringUtils2.isNotEmpty(oriUnitId))
            oriUnitId = UserSession.getInstance().getOriUnitId();
    }

    /**
     * 提交选择内容
     */
    @OnClick({R.id.back, R.id.tv_confirm})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Ids are joined with commas and the trailing comma cut off, names with spaces keeping
            // the trailing one: ids 12 and 15 named A and B give "12,15" and "A B ". Index j pairs
            // the two lists, so they must stay the same length. An empty selection returns two
            // empty strings, still with RESULT_OK.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                if (selectedUnitIdList.size() > 0) {
                    StringBuilder builderIds = new StringBuilder();
                    StringBuilder builderNames = new StringBuilder();
                    for (int j = 0; j < selectedUnitIdList.size(); j++) {
                        builderIds.append(selectedUnitIdList.get(j) + ",");
                        builderNames.append(selectedUnitNameList.get(j) + " ");
                    }
                    selectedUnitIds = builderIds.toString();
                    selectedUnitIds = selectedUnitIds.substring(0, selectedUnitIds.length() - 1);
                    selectedUnitNames = builderNames.toString();
                    intent.putExtra("selunitID", selectedUnitIds);
                    intent.putExtra("selunitName", selectedUnitNames);
                } else {
                    intent.putExtra("selunitID", "");
                    intent.putExtra("selunitName", "");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 获取单位列表
     */
    public void fetchUnitList() {
        // Sends the request on the io scheduler and handles the reply on the main thread. Errors
        // and a false STATUS are dropped without a message, so the list is then never built.
        ApiClient.getInstance().getHttpInterface().getUnitList(userPhone, userToken, oriUnitId, selectionType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {    // 访问出错
                    }

                    @Override
                    public void onNext(Object o) {
                        ResponseBody responseBody = (ResponseBody) o;
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugMode) {
                                Log.e(logTag, "raw data:" + result);
                            }

                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(result);
                            // getBoolean throws a JSONException when the key is missing or not
                            // boolean, and that is caught below.
                            Boolean isSuccess = jsonObject.getBoolean("STATUS");
                            if (isSuccess) {
                                // 开始处理返回内容
                                Gson gson = new Gson();
                                unitList = gson.fromJson(jsonObject.getJSONArray("unitList").toString(), new TypeToken<List<UnitBean>>() {
                                }.getType());

                                // The all-units row needs the own unit plus at least one other,
                                // and it is not shown for "upSelf".
                                if (allUnitLayout != null && unitList != null && unitList.size() > 1) {
                                    if ("upSelf".equals(selectionType)) {
                                        allUnitLayout.setVisibility(View.GONE);  //如果是上级组织，那么隐藏全部单位选项
                                    } else {
                                        allUnitLayout.setVisibility(View.VISIBLE);   //如果是下属组织，那么显示全部单位选项
                                    }
                                } else {
                                    allUnitLayout.setVisibility(View.GONE);
                                }
                                // 成功获取数据
                                handler.sendEmptyMessage(2);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns each fetched unit into a SortModel with its sort letter and spelling token, applies
     * the earlier selection, and leaves the own unit out of the rows.
     */
    private void loadSortedUnits() {
        for (int i = 0; i < unitList.size(); i++) {
            UnitBean unit = unitList.get(i);
            String unitName = unit.getUnit_name();
            String unitId = unit.getUnit_id();
            SortModel sortModel = new SortModel(unitName, unitId, "" + i);
            //对unit数据添加相关排序信息
            String sortString = getSortLetter(unitName);
            // Both null and empty letters become "#" so every row falls into some section.
            if (sortString == null) {
                sortString = "#";
            } else {
                if (sortString.equals("#")) sortString = "#";
                else if (sortString.equals("")) sortString = "#";
            }
            sortModel.sortLetters = sortString;
            sortModel.sortToken = toSortToken(unitName);

            //选择默认展示
            if (StringUtils2.isNotEmpty(selUnitNames) && selUnitNames.contains(unitName)) {
                if(!unitName.equals(oriUnitName)){
                    adapter.setSelected(sortModel);
                }
                selectedUnitIdList.add(unitId);
                selectedUnitNameList.add(unitName);
            }

            // With no earlier selection the own unit is selected by default, matching the default
            // of myUnitChecked.
            if (!unitName.equals(oriUnitName))
                sortModils.add(sortModel);
            else if(!StringUtils2.isNotEmpty(selUnitNames)){
                selectedUnitIdList.add(unitId);
                selectedUnitNameList.add(unitName);
            }

        }

        // Already on the main thread via the handler, so this runs at once, and the rows are
        // sorted before the count and listener steps below.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 根据a-z进行排序源数据
                Collections.sort(sortModils, pinyinComparator);
                adapter.updateListView(sortModils);
            }
        });

        if (handler != null) {
            // Refreshes the count and the all-units box after preselection.
            handler.sendEmptyMessage(0);
            syncSelectAllState();
        }
        // Listeners are attached only here, so search, letter jumps and row clicks do nothing
        // until a fetch succeeds.
        setupListeners();
    }

    /**
     * 获取汉语拼音首字母
     *
     * @param str 名称
     * @return 大写首字母，不是英文字母时返回"#"
     */
    private String getSortLetter(String str) {
        if (str == null) {
            return "#";
        }
        String pinyin = characterParser.getSelling(str);
        // Takes the first character of the spelling from characterParser and upper-cases it: a
        // spelling starting with 'b' gives "B", one starting with a digit gives "#".
        String Fpinyin = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        String sortString = "#";
        if (Fpinyin.matches("[A-Z]")) {
            sortString = Fpinyin.toUpperCase(Locale.CHINESE);
        }
        return sortString;
    }

    /**
     * 根据输入框中的值来过滤数据
     *
     * @param filterStr 搜索内容
     */
    private List<SortModel> filterUnits(String filterStr) {
        // Builds a new list and leaves sortModils untouched; the contains check keeps any row from
        // being added twice.
        List<SortModel> filterDateList = new ArrayList<>();

        // Input starting with a digit, '+' or '/' is treated as a number: hyphens and whitespace
        // are stripped ("12-3" becomes "123") and matched against simpleNumber, or the raw input
        // against the name.
        if (filterStr.matches("^([0-9]|[/+]).*")) {//正则式:以[0-9]或者[＋/]开头
            String simpNum = filterStr.replaceAll("\\-|\\s", "");// 将简化号码中的 -和空格替换为空
            for (SortModel sortModel : sortModils) {
                if (sortModel.getUser_name() != null) { // 跳过名称为空的项
                    if (((sortModel.simpleNumber != null && sortModel.simpleNumber.contains(simpNum)) || (sortModel.getUser_name().contains(filterStr)))
                            && !filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
            }

        } else {
            // Other input matches case-insensitively against the name, the space-free sortKey, the
            // initials spelling or the whole spelling.
            for (SortModel sortModel : sortModils) {
                if (sortModel.getUser_name() != null) { // 跳过名称为空的项
                    if ((sortModel.getUser_name().toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
                            .contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))) &&
                            !filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        return filterDateList;
    }

    /**
     * Removes spaces, then splits the name around runs of CJK ideographs, so only the non-CJK
     * pieces remain. For "AB中文CD" the pieces are "AB" and "CD", appending "AC" to simpleSpell and
     * "ABCD" to wholeSpell; a name made only of ideographs adds nothing.
     */
    public SortToken toSortToken(String pinyin) {
        SortToken token = new SortToken();
        if (pinyin != null && pinyin.length() > 0) {
            String[] simpleSpell = pinyin.replace(" ", "").split(chineseRegex);
            for (String simp : simpleSpell) {
                if (simp.length() > 0) {
                    token.simpleSpell += simp.charAt(0);
                    token.wholeSpell += simp;
                }
            }
        }
        return token;
    }

    /**
     * 重置选择以及顶部选择状态
     */
    private void resetSelectedCount() {
        ContactsSortAdapter.mSelectedNum = 0;
    }

    boolean isSelectMode = false;

    /**
     * While the keyboard is up the side bar is always hidden; once it closes, visibility follows
     * the selection type as in initViews.
     */
    private void updateSideBarVisibility(boolean kbShown) {
        if (kbShown) {
            sideBar.setVisibility(View.GONE);
        } else {
            if ("upSelf".equals(selectionType)) {
                sideBar.setVisibility(View.GONE);  //如果是上级组织，那么隐藏排序拼音
            } else {
                sideBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 检测键盘监听类
     */
    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private Window window;
        private boolean lastKbStatus = false;

        public void setWindow(Window window) {
            this.window = window;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible
            window.getDecorView().getWindowVisibleDisplayFrame(r);

            int maxScreenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
            final int keyboardHeight = maxScreenHeight - (r.bottom - r.top);
            boolean status = keyboardHeight > maxScreenHeight / 6;

            //如果上次隐藏和现在显示不同，更新侧边栏状态
            boolean sidebarStatusChanged = (Boolean.compare(status, lastKbStatus) != 0);
            // Updates only on a change between shown and hidden, not on every layout pass.
            if (sidebarStatusChanged) {
                updateSideBarVisibility(status);
            }
            lastKbStatus = status;
        }
    }

}
