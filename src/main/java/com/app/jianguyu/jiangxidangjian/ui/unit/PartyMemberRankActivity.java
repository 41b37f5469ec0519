/*
 * Shows a paged ranking of member scores filtered by period, an optional branch and a rule set,
 * and opens a per-member score dialog on tap. Post types 1 and 2 may pick one branch or all
 * branches, while other users rank only their stored unit. Two startup requests fill the branch
 * and rule-set spinners. The rule-set selection sets ruleUnitId, which the other spinners wait for
 * before loading. Scores come in pages of 30: page 0 replaces rankPeople, later pages append, and
 * a Handler message hands the list to the adapter. Requests deliver their results on the main
 * thread.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.branch.RuleBean;
import com.app.jianguyu.jiangxidangjian.bean.other.ScoreDetail;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitBesideBean;
import com.app.jianguyu.jiangxidangjian.bean.user.RankPeopleBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.PeopleDiscoverAdapter;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.TextSpinnerAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * DescriptionT:党员支部积分排名
 */
public class PartyMemberRankActivity extends BaseCompatActivity {
    /**
     * Outer scroll container holding the list. Its scroll position decides whether float_top is
     * visible, and OnClick scrolls it back to 0,0.
     */
    @BindView(R.id.nsv_people_rank)   NestedScrollView nsv_people_rank;
    @BindView(R.id.float_top)   FloatingActionButton float_top;
    /**
     * Row for choosing a branch. onCreate hides it unless postType is 1 or 2.
     */
    @BindView(R.id.ll_select_branch)   LinearLayout ll_select_branch;
    /**
     * Period selector. RankSpinnerListener maps positions 0, 1 and 2 to statusType 3, 2 and 1.
     */
    @BindView(R.id.spinner_rank)    Spinner spinner_rank;
    /**
     * Branch selector. Position 0 is the all-branches entry, and any position p above 0 stands for
     * units.get(p - 1).
     */
    @BindView(R.id.spinner_units)   Spinner spinner_units;
    /**
     * Rule-set selector. Position 0 is the default rule set, sent as ruleUnitId "0", and any
     * position p above 0 stands for unitBesideList.get(p - 1).
     */
    @BindView(R.id.spinner_units_rules)    Spinner spinner_units_rules;
    /**
     * Receives the percentage text built by loadRules, two rules per line.
     */
    @BindView(R.id.tv_rule)    TextView tv_rule;
    @BindView(R.id.rv_discover)   RecyclerView rv_discover;
    /**
     * Used only for load-more, because onCreate turns pull-to-refresh off.
     */
    @BindView(R.id.refreshLayout)   TwinklingRefreshLayout refreshLayout;//加载更多

    /**
     * Shown before each score or detail load. Dismissed by the score-list and detail callbacks,
     * and by the rule-set list's onError.
     */
    private KProgressHUD progressHud;
    /**
     * One dialog reused for every member. loadScoreDetail writes the report count and activity
     * score into it each time it succeeds.
     */
    private OptionDialog detailDialog;
    /**
     * Tag for the raw-response debug logs and the LogUtils entries.
     */
    private String logTag = "PartyMemberRankActivity";
    private ArrayAdapter<String> rankAdapter, unitsAdapter, rulesAdapter;
    /**
     * The index order must stay in step with the position-to-statusType mapping in
     * RankSpinnerListener.
     */
    private String[] periodNames = {"本月", "本季度", "本年"};
    private PeopleDiscoverAdapter peopleAdapter;

    /**
     * token, unitId and userPhone come from preferences; UnitSpinnerListener later overwrites
     * unitId with the chosen branch's id. ruleUnitId stays null until the rule-set spinner makes
     * its first selection, and the period and branch listeners load nothing while it is null.
     */
    private String token,unitId,userPhone,ruleUnitId;
    /**
     * postType defaults to 0 when the preference is missing. statusType starts at 3, the value for
     * period position 0, so it matches the spinner's initial selection.
     */
    private int postType,statusType = 3;
    /**
     * Replaced by the parsed branch list when the request succeeds. Entry i backs branch spinner
     * position i + 1.
     */
    private List<UnitBean> units = new ArrayList<>();
    private String[] unitNames;
    /**
     * Replaced by the parsed array. Entry i backs rule spinner position i + 1.
     */
    private List<UnitBesideBean> unitBesideList = new ArrayList<>();//指定支部规则列表

    /**
     * Overwritten by every successful loadRules call, and read only to build the tv_rule text.
     */
    private List<RuleBean> rules = new ArrayList<>();
    /**
     * Holds the default entry first and then each rule-set branch name; it is copied into
     * rulesNames for the adapter.
     */
    private List<String> unitBesideNames = new ArrayList<>();
    private String[] rulesNames;
    /**
     * Holds the all-branches entry first and then each branch name; it is copied into unitNames
     * for the adapter.
     */
    private List<String> unitNameList = new ArrayList<>();//支部列表
    /**
     * The last selected positions. unitIndex 0, together with postType 1 or 2, selects the
     * all-branches query. loadRules reads rulesIndex to decide whether to show its default-rules
     * toast.
     */
    private int unitIndex, rulesIndex;
    private ScoreDetail scoreDetail;


    /**
     * Preferences are read before any view work, because postType decides whether the branch row
     * is shown and the requests need userPhone and token. The views are used right after
     * super.onCreate, so they must already be bound when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserPrefs();
        // Any other postType hides the row, including the default 0 used when the preference is
        // missing.
        if (postType != 1 && postType != 2){
            ll_select_branch.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_discover.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls as part of nsv_people_rank, which is why the
        // outer view is the one whose scroll position is watched.
        rv_discover.setNestedScrollingEnabled(false);

        //获取屏幕的高度，滚动位置低于屏幕高度的80%时隐藏悬浮按钮
        int sceenHeight = getResources().getDisplayMetrics().heightPixels;
        nsv_people_rank.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This listener hides the button whenever scrollY is below 80% of the screen
                // height and shows it otherwise. Example: on a 1920-pixel screen it hides below 1536.
                if (!(scrollY >= sceenHeight * 0.8)){
                   float_top.setVisibility(View.GONE);
                }else {
                   float_top.setVisibility(View.VISIBLE);
                }
            }
        });

        peopleAdapter = new PeopleDiscoverAdapter(this);
        // Taps look the member up in rankPeople by position, so the adapter's rows must stay in
        // the same order as rankPeople; handleMessage gives the adapter that same list.
        peopleAdapter.setOnItemClickListener(new PeopleDiscoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismissed by loadScoreDetail's onCompleted or onError.
                progressHud.show();
                loadScoreDetail(rankPeople.get(position).getUser_id());
            }
        });
        rv_discover.setAdapter(peopleAdapter);

        // These requests start before progressHud exists. Their callbacks are delivered on the main
        // thread after onCreate returns, when it is set, and the spinner listeners that call show()
        // are attached only once the results have been parsed.
        loadUnitBesideList();//获取指定条件列表
        loadUnitList();//支部列表
        // Cancellable, so the user can close it while a request is still pending. The window dims
        // to half while it is shown.
        progressHud = KProgressHUD.create(this)
                .setWindowColor(0)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Covers the startup loads. It is dismissed when the first score list finishes, or when
        // the rule-set list fails.
        progressHud.show();

        //初始化dialog
        detailDialog = new OptionDialog(this, R.layout.dialog_people_rank_detail, new int[]{R.id.exit});

        //时间周期下拉列表
        rankAdapter = new TextSpinnerAdapter(this, periodNames);
        rankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rank.setAdapter(rankAdapter);
        // Attached before any rule set is chosen. Its handler still records statusType, so the
        // first real load uses the selected period.
        spinner_rank.setOnItemSelectedListener(new RankSpinnerListener());

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Uses the same branch test as the spinner listeners. With postType 1 or 2 and the
                // all-branches entry chosen, the next page comes from loadUnitScoreList; otherwise
                // it comes from loadScoreList with the current rule set and unitId.
                if ((postType == 1 || postType == 2) && unitIndex == 0){//全部支部
                    // pageNo is raised before the request. The request's onError or a false STATUS
                    // lowers it again, so a failed page is requested again on the next pull.
                    // Example: after page 0, the first load-more sends offset 1 * 30 = 30.
                    pageNo++;
                    loadUnitScoreList(pageNo);
                }else {//指定支部
                    pageNo++;
                    loadScoreList(statusType, ruleUnitId, unitId, pageNo);
                }
            }
        });

        // With refresh off, page 0 is loaded again only when a spinner selection changes.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.float_top, R.id.icon_back})
    void OnClick(View v){
        // float_top scrolls the outer view back to the top. icon_back finishes this activity.
        switch (v.getId()){
            case R.id.float_top://返回顶部
                nsv_people_rank.smoothScrollTo(0, 0);
                break;
            case R.id.icon_back:
                this.finish();
                break;
        }
    }

    //获取支部列表
    public void loadUnitList() {
        // Fetches the branches for the stored account and fills spinner_units with the
        // all-branches entry followed by each branch name. A transport error or a false STATUS
        // produces no message and leaves the spinner without entries, and the HUD is not touched
        // here.
        ApiClient.getInstance().getHttpInterface().getUnitList(userPhone, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            // Runs before every debug check, so the raw body is logged only when
                            // debugEnabled is true at that moment.
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                Gson gson = new Gson();
                                units = gson.fromJson(response.getJSONArray("unitList").toString(),
                                        new TypeToken<List<UnitBean>>() {
                                        }.getType());

                                // unitNameList is only ever appended to, and this request is made
                                // once from onCreate. This leading entry is why
                                // UnitSpinnerListener subtracts one from the position.
                                unitNameList .add("所有支部");
                                for (UnitBean bean : units){
                                    unitNameList.add(bean.getUnit_name());
                                }

                                unitNames = new String[unitNameList.size()];
                                unitNameList.toArray(unitNames);

                                unitsAdapter = new TextSpinnerAdapter(PartyMemberRankActivity.this, unitNames);
                                unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_units.setAdapter(unitsAdapter);
                                // Attached after the adapter. Until ruleUnitId is set, a selection
                                // here records unitIndex but loads nothing.
                                spinner_units.setOnItemSelectedListener(new UnitSpinnerListener());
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
     * 获取指定条件列表
     */
    private void loadUnitBesideList() {
        // Fetches the branches that have their own rule sets and fills spinner_units_rules with
        // the default entry first. Its RulesSpinnerListener is the only place that sets
        // ruleUnitId, so no score list loads until this request succeeds. On a transport error it
        // dismisses the startup HUD and shows a toast.
        ApiClient.getInstance().getHttpInterface().getAllUnitBeside(userPhone, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressHud.dismiss();
                        ToastUtils.showLongToast(PartyMemberRankActivity.this, "规则列表加载失败，请稍后重试");
                    }
                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                Gson gson = new Gson();

                                // Added before parsing, so the default entry stays at index 0
                                // whatever the response holds.
                                unitBesideNames.add("系统默认");
                                unitBesideList = gson.fromJson(response.getJSONArray("units").toString(),
                                        new TypeToken<List<UnitBesideBean>>() {
                                        }.getType());

                                for (UnitBesideBean bean : unitBesideList){
                                    unitBesideNames.add(bean.getUnit_name());
                                }
                                rulesNames = new String[unitBesideNames.size()];
                                unitBesideNames.toArray(rulesNames);
                                rulesAdapter = new TextSpinnerAdapter(PartyMemberRankActivity.this, rulesNames);
                                rulesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_units_rules.setAdapter(rulesAdapter);
                                // Once the spinner is laid out, it reports its first selection,
                                // position 0. That sets ruleUnitId to "0" and starts the first
                                // rule and score loads.
                                spinner_units_rules.setOnItemSelectedListener(new RulesSpinnerListener());
                            } else {
                                // When STATUS is false, INFO carries a numeric code. Codes 7 and 8
                                // show a dialog that leads to LoginActivity; any other code
                                // becomes toast text through StringUtils2.getMessageByCode.
                                int  code = response.getInt("INFO");
                                switch (code){
                                    case 7:
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder1.setTitle("提示");
                                        builder1.setMessage("账号在其他设备上登录，请重新登录");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                // Only the code-7 path passes loginShowPsw = 1; the
                                                // code-8 path starts LoginActivity with no extras.
                                                intent.putExtra("loginShowPsw" ,1);
                                                startActivity(intent);
                                            }
                                        });
                                        builder1.create().show();
                                        break;
                                    case 8:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您的账号、密码已过期，请重新登录");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                // This activity is not finished here, so it stays on
                                                // the back stack behind the login screen.
                                                startActivity(intent);
                                            }
                                        });
                                        builder.create().show();

                                        break;
                                    default:
                                        String codeMsg = StringUtils2.getMessageByCode(code);
                                        ToastUtils.showLongToast(PartyMemberRankActivity.this, codeMsg);
                                        break;
                                }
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
     * Fetches the rule percentages for the chosen rule-set branch, or for "0" when the default is
     * chosen, and writes them into tv_rule. The response's ruleUnitId is a local variable and
     * leaves the field of the same name unchanged. This request does not touch the HUD, and a
     * transport error shows nothing.
     */
    private void loadRules(String unitIdSelected) {
        ApiClient.getInstance().getHttpInterface().getUnitsRulesByType(userPhone, token, 2, unitIdSelected)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                String ruleUnitId = response.getString("ruleUnitId");
                                Gson gson = new Gson();
                                rules = gson.fromJson(response.getJSONArray("rules").toString(),
                                        new TypeToken<List<RuleBean>>() {
                                        }.getType());
                                //拼装分类百分比信息
                                String rule = "";
                                // Each rule adds its name, its percent, a percent sign and three
                                // spaces, and a newline follows every second rule. Example with
                                // rules A 40, B 35 and C 25: "A40%   B35%   \nC25%   ". A null or
                                // empty list leaves the text empty.
                                if (rules != null && rules.size() > 0){
                                    for (int i = 0; i < rules.size(); i++){
                                        rule = rule + rules.get(i).getMatter_name() + rules.get(i).getPercent() + "%   ";
                                        if ((i + 1) % 2 == 0){
                                            rule += "\n";
                                        }
                                    }
                                }

                                LogUtils.error(logTag, "rule data:" + rule);
                                tv_rule.setText(rule);
                                // An empty ruleUnitId marks the default rules. The toast appears
                                // only when the user picked a non-default entry; rulesIndex was
                                // set just before this request started.
                                if ("".equals(ruleUnitId)){//是否为系统默认
                                    if (rulesIndex != 0 ){
                                        Toast.makeText(PartyMemberRankActivity.this, "当前支部为系统默认规则", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                int  code = response.getInt("INFO");
                                switch (code){
                                    case 7:
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder1.setTitle("提示");
                                        builder1.setMessage("账号在其他设备上登录，请重新登录");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                intent.putExtra("loginShowPsw" ,1);
                                                startActivity(intent);
                                            }
                                        });
                                        builder1.create().show();
                                        break;
                                    case 8:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您的账号、密码已过期，请重新登录");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.create().show();

                                        break;
                                    default:
                                        String codeMsg = StringUtils2.getMessageByCode(code);
                                        ToastUtils.showLongToast(PartyMemberRankActivity.this, codeMsg);
                                        break;
                                }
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
     * Zero-based page index. Each spinner listener resets it to 0 before a fresh load, and the
     * offset sent is pageNo * 30.
     */
    private int pageNo = 1;
    /**
     * Counts fresh (page 0) loads. Each request keeps the value current when it starts. Example: a
     * page-2 request keeps 4, the user switches period, loadSeq becomes 5, and the late page-2
     * rows are never appended to the new list.
     */
    private int loadSeq;
    /**
     * Holds the most recently appended page before its rows are added to rankPeople.
     */
    private List<RankPeopleBean> nextPage = new ArrayList<>();
    /**
     * The rows on screen, in display order. Item taps index into this list.
     */
    private List<RankPeopleBean> rankPeople = new ArrayList<>();
    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * it delivers on the main looper. After rankPeople changes, the parse code sends what = 0, and
     * the adapter receives the list on a later pass of the loop.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                peopleAdapter.setData(rankPeople);
            }
        }
    };
    //查询支部个人积分列表
    private void loadScoreList(int statustem,String ruleUnitIdtem, String unitIdtem, final int pageNotem) {
        // Requests one page of 30 scores for period statustem, rule set ruleUnitIdtem and the
        // single branch unitIdtem, starting at row pageNotem * 30. On completion or error, the HUD
        // is dismissed and the load-more indicator is stopped.
        LogUtils.error(logTag, "statustem: " + statustem + " ruleUnitIdtem" + ruleUnitIdtem + " unitIdtem" + unitIdtem);
        // Only a fresh load raises the counter, so load-more requests share the sequence number of
        // the page 0 they extend.
        if (pageNotem == 0) loadSeq++;
        final int seq = loadSeq;
        ApiClient.getInstance().getHttpInterface().getScoreListByType(userPhone,
                token, statustem, 2, ruleUnitIdtem, unitIdtem, pageNotem * 30,30)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made in onLoadMore, so the same page is asked for
                        // next time. The > 0 guard keeps a failed page 0 at 0.
                        if (pageNo > 0){
                            pageNo--;
                        }
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                Gson gson = new Gson();
                                // A response from before the latest fresh load is dropped.
                                if (seq != loadSeq) return;
                                // pageNotem 0 replaces the list and any other value appends to it.
                                if (pageNotem == 0){
                                    // clear() empties the list object the adapter was last given;
                                    // the field is then pointed at the freshly parsed rows.
                                    rankPeople.clear();
                                    rankPeople = gson.fromJson(response.getJSONArray("rows").toString(),
                                            new TypeToken<List<RankPeopleBean>>() {
                                            }.getType());
                                }else {
                                    nextPage.clear();
                                    nextPage = gson.fromJson(response.getJSONArray("rows").toString(),
                                            new TypeToken<List<RankPeopleBean>>() {
                                            }.getType());
                                    // The new page is appended after the rows already shown, in
                                    // the order the server returned them.
                                    rankPeople.addAll(nextPage);
                                }
                                // A dropped stale response returns before this line, and
                                // onCompleted still dismisses the HUD for it.
                                handler.sendEmptyMessage(0);
                            } else {
                                // A false STATUS undoes the load-more increment, the same way
                                // onError does.
                                if (pageNo > 0){
                                    pageNo--;
                                }
                                int  code = response.getInt("INFO");
                                switch (code){
                                    case 7:
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder1.setTitle("提示");
                                        builder1.setMessage("账号在其他设备上登录，请重新登录");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                intent.putExtra("loginShowPsw" ,1);
                                                startActivity(intent);
                                            }
                                        });
                                        builder1.create().show();
                                        break;
                                    case 8:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您的账号、密码已过期，请重新登录");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.create().show();

                                        break;
                                    default:
                                        String codeMsg = StringUtils2.getMessageByCode(code);
                                        ToastUtils.showLongToast(PartyMemberRankActivity.this, codeMsg);
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //查询支部全部个人积分列表
    private void loadUnitScoreList(final int pageNotemp) {
        // Same paging, sequence check and error handling as loadScoreList, but it requests every
        // branch at once through getUnitScoreListByType, passing "allIn" as the branch. The period
        // and rule set come from the statusType and ruleUnitId fields rather than from parameters.
        LogUtils.error(logTag, "status:" + statusType + " ruleUnitId:" + ruleUnitId);
        if (pageNotemp == 0) loadSeq++;
        final int seq = loadSeq;

        // The offset is pageNotemp * 30 and the page size is 30; for example, page 3 sends 90 and
        // 30.
        ApiClient.getInstance().getHttpInterface().getUnitScoreListByType(userPhone,
                token, statusType, 2,ruleUnitId, "allIn", pageNotemp * 30,30)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageNo > 0){
                            pageNo--;
                        }
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }
                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                Gson gson = new Gson();
                                // A page whose request started before the latest fresh load is
                                // ignored, as in loadScoreList.
                                if (seq != loadSeq) return;
                                if (pageNotemp == 0){
                                    rankPeople.clear();
                                    rankPeople = gson.fromJson(response.getJSONArray("rows").toString(),
                                            new TypeToken<List<RankPeopleBean>>() {
                                            }.getType());
                                }else {
                                    nextPage.clear();
                                    nextPage = gson.fromJson(response.getJSONArray("rows").toString(),
                                            new TypeToken<List<RankPeopleBean>>() {
                                            }.getType());
                                    rankPeople.addAll(nextPage);
                                }
                                handler.sendEmptyMessage(0);
                            } else {
                                if (pageNo > 0){
                                    pageNo--;
                                }
                                int  code = response.getInt("INFO");
                                switch (code){
                                    case 7:
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder1.setTitle("提示");
                                        builder1.setMessage("账号在其他设备上登录，请重新登录");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                intent.putExtra("loginShowPsw" ,1);
                                                startActivity(intent);
                                            }
                                        });
                                        builder1.create().show();
                                        break;
                                    case 8:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您的账号、密码已过期，请重新登录");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.create().show();

                                        break;
                                    default:
                                        String codeMsg = StringUtils2.getMessageByCode(code);
                                        ToastUtils.showLongToast(PartyMemberRankActivity.this, codeMsg);
                                        break;
                                }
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
     * 查询党员详细积分
     */
    private void loadScoreDetail(String detailId) {
        // Fetches one member's score breakdown for the current statusType period and shows it in
        // detailDialog. A list tap shows the HUD before this runs. onCompleted and onError dismiss
        // the HUD and also stop any load-more in progress.
        ApiClient.getInstance().getHttpInterface().getScoreDetailsByType(userPhone,
                token, statusType, 2, detailId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout != null){
                            progressHud.dismiss();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    //返回值解析
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            AppConfig.init();
                            if (AppConfig.debugEnabled) {
                                Log.e(logTag, "raw data:" + result);
                            }
                            JSONObject response = new JSONObject(result);
                            boolean status = response.getBoolean("STATUS");
                            if (status) {
                                Gson gson = new Gson();
                                scoreDetail = gson.fromJson(response.getJSONObject("details").toString(),
                                        new TypeToken<ScoreDetail>() {
                                        }.getType());
                                // The dialog is shown first and its texts are set afterwards. Each
                                // value is joined to "" so it is passed as a string.
                                detailDialog.show();
                                detailDialog.setViewText(R.id.tv_report_num, "" + scoreDetail.getReportNum());
                                detailDialog.setViewText(R.id.tv_activity_score, "" + scoreDetail.getActivityScore());
                                // Registered on every successful load. Its only action is to close
                                // the dialog when the exit view, the one id given to OptionDialog
                                // in onCreate, is clicked.
                                detailDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick(OptionDialog optionDialog, View v) {
                                        if (v.getId()== R.id.exit) {
                                            detailDialog.cancel();
                                        }
                                    }
                                });
                            } else {
                                int  code = response.getInt("INFO");
                                switch (code){
                                    case 7:
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder1.setTitle("提示");
                                        builder1.setMessage("账号在其他设备上登录，请重新登录");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                intent.putExtra("loginShowPsw" ,1);
                                                startActivity(intent);
                                            }
                                        });
                                        builder1.create().show();
                                        break;
                                    case 8:
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PartyMemberRankActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("您的账号、密码已过期，请重新登录");
                                        builder.setIcon(R.mipmap.ic_launcher);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(PartyMemberRankActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.create().show();

                                        break;
                                    default:
                                        String codeMsg = StringUtils2.getMessageByCode(code);
                                        ToastUtils.showLongToast(PartyMemberRankActivity.this, codeMsg);
                                        break;
                                }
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
     * Maps period positions 0, 1 and 2 to statusType 3, 2 and 1, then reloads page 0 using the
     * same branch choice as onLoadMore. pageNo and statusType change even while ruleUnitId is
     * null; only the load waits for it.
     */
    class RankSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pageNo = 0;
            if (position == 0){
                statusType = 3;

            }else if (position == 1){
                statusType = 2;

            }else if (position == 2){
                statusType = 1;
            }

            if (ruleUnitId != null ){
                progressHud.show();
                // && binds tighter than ||, so this reads as: postType is neither 1 nor 2, or a
                // specific branch is chosen. Example: postType 0 queries the stored unitId, while
                // postType 2 with unitIndex 0 takes the all-branches path.
                if (postType != 2 && postType != 1 || unitIndex != 0){
                    loadScoreList(statusType, ruleUnitId, unitId, 0);
                }else {
                    loadUnitScoreList(0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Records the branch position and reloads page 0 for it. For a position p above 0, it copies
     * the id of units.get(p - 1) into unitId, replacing the one read from preferences, and skips
     * the load if that id is null. Position 0 loads every branch.
     */
    class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pageNo = 0;
            unitIndex = position;
            if (ruleUnitId != null ){//获取加载对应支部积分
                if (position != 0){//指定支部
                    unitId = units.get(position - 1).getUnit_id();//支部id
                    if (unitId != null){
                        progressHud.show();
                        loadScoreList(statusType, ruleUnitId, unitId, 0);
                    }

                }else {//全部
                    progressHud.show();
                    loadUnitScoreList(0);
                }
            }


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Sets ruleUnitId from the chosen entry, using "0" for the default at position 0. It then
     * starts two requests at once: loadRules for the percentage text, and page 0 of the score list
     * under the new rule set. Its first call is what lets the other two listeners start loading.
     */
    class RulesSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pageNo = 0;
            rulesIndex = position;
            if (position != 0){
                // Position p maps to unitBesideList.get(p - 1) because position 0 is the default
                // entry; for example, position 2 uses the second parsed branch.
                ruleUnitId = unitBesideList.get(position - 1).getUnit_id();//规则对应支部id
                loadRules(unitBesideList.get(position - 1).getUnit_id());//获取支部规则
            }else {//系统默认
                ruleUnitId ="0";
                loadRules(ruleUnitId);
            }
            // This HUD is dismissed by the score-list request below, not by loadRules.
            progressHud.show();
            // Same branch test as in RankSpinnerListener, with the operands swapped.
            if (postType != 1 && postType != 2 || unitIndex != 0){
                loadScoreList(statusType, ruleUnitId, unitId, 0);
            }else {
                loadUnitScoreList(0);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Reads the stored phone, token, unit id and post type from the private "jiangxidangjian"
     * preferences. A missing string becomes "" and a missing postType becomes 0, which hides the
     * branch selector. onCreate calls this before anything that reads these fields.
     */
    private void loadUserPrefs() {
        final SharedPreferences userPrefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userPhone = userPrefs.getString("userphone", "");
        token = userPrefs.getString("token", "");
        unitId = userPrefs.getString("UnitId", "");
        postType = userPrefs.getInt("postType", 0);//职位类型
    }


    /**
     * Supplies the content layout to BaseCompatActivity, which declares this method.
     */
    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_member_rank;
    }
}
