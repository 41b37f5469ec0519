/*
 * Shows a paged ranking of branch units, filtered by a unit spinner and a period spinner, with the
 * chosen unit's scoring rules above the list and a score-detail dialog per row. Startup reads the
 * saved phone and token and requests the unit list, whose success fills the unit spinner.
 * Selecting a unit sets unitId, fetches its rules and loads page 0. Selecting a period sets
 * rankType and reloads page 0 once a unit exists. Load-more bumps pageIndex and appends rows. Each
 * successful page posts message 0 so messageHandler rebuilds the adapter over the shared rankList.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchRankBean;
import com.app.jianguyu.jiangxidangjian.bean.branch.RuleBean;
import com.app.jianguyu.jiangxidangjian.bean.other.ScoreDetail;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitBesideBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.branch.adapter.BranchRankAdapter;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.TextSpinnerAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class BranchRankActivity extends BaseCompatActivity {


    /**
     * Replaced on each successful unit load; spinner position i (for i > 0) maps to
     * unitBeans.get(i - 1) because position 0 is the default entry.
     */
    private List<UnitBesideBean> unitBeans = new ArrayList<>();
    /**
     * Gets the default entry plus one name per unit on each successful load and is never cleared,
     * so its order matches spinner positions.
     */
    private List<String> unitNames = new ArrayList<>();
    private List<RuleBean> ruleList = new ArrayList<>();
    /**
     * Order matters: positions 0, 1 and 2 map to rankType 3, 2 and 1 in RankSpinnerListener.
     */
    private String[] rankOptions = {"本月", "本季度", "本年"};
    /**
     * Rows currently shown; replaced when page 0 arrives, extended by later pages; item clicks
     * index into it by adapter position.
     */
    private List<BranchRankBean> rankList = new ArrayList<>();
    private List<BranchRankBean> newRankItems = new ArrayList<>();

    private int rankType;   //3:月榜  2:季榜 1：年榜

    /**
     * Read from preferences with "" as the default and sent with every request below.
     */
    private String userPhone;
    private String token;
    /**
     * Null until the first unit selection, "0" for the default entry; RankSpinnerListener skips
     * loading while it is null.
     */
    private String unitId;
    private String[] unitNameArray;

    /**
     * Selected unit position; loadRules uses it to suppress the default-rule toast when position 0
     * is chosen.
     */
    private int unitIndex;
    /**
     * The spinners reset this to 0 before their loads and load-more increments it; the request
     * offset is 30 * pageIndex, so page 2 asks for rows from offset 60.
     */
    private int pageIndex = 1;

    @BindView(R.id.spinner_units)
    Spinner spinner_units;
    @BindView(R.id.spinner_rank)
    Spinner spinner_rank;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.rv_branch_discover)
    RecyclerView rv_branch_discover;
    @BindView(R.id.float_top)
    FloatingActionButton float_top;
    @BindView(R.id.nsv_branch)
    NestedScrollView nsv_branch;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private ArrayAdapter<String> unitAdapter;
    private ArrayAdapter<String> rankAdapter;

    private BranchRankAdapter branchAdapter;
    private OptionDialog scoreDialog;
    private ScoreDetail scoreDetail;

    private KProgressHUD progressHud;

    private String TAG = "BranchRankActivity";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_branch_rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_branch_discover.setLayoutManager(linearLayoutManager);
        // Hands scrolling to the outer NestedScrollView, whose scroll position drives the
        // back-to-top button below.
        rv_branch_discover.setNestedScrollingEnabled(false);
        // Read once; the button threshold is 80% of it, e.g. on a 1920px-tall screen the button
        // appears once scrollY reaches 1536.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;  //屏幕高度

        nsv_branch.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Hidden below the threshold, visible at or beyond it.
                if (!(scrollY >= (screenHeight * 0.8))) {
                    float_top.setVisibility(View.GONE);
                } else {
                    float_top.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must run before loadUnits, since that request sends userPhone and token.
        loadUserInfo();  //第一步，取出用户token

        loadUnits();  //第二步，加载支部列表，触发监听后再加载规则、加载红黑榜

        // Shown at once; it is dismissed by the first rank page finishing or by the unit list
        // failing.
        progressHud = KProgressHUD.create(this)
                .setWindowColor(0x00000000)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        progressHud.show();

        // Created once and reused by every score-detail response; R.id.exit is its only option
        // view.
        scoreDialog = new OptionDialog(this, R.layout.dialog_people_rank_detail, new int[]{R.id.exit});

        //作为数组适配器，定义一个下拉List
        rankAdapter = new TextSpinnerAdapter(this, rankOptions);
        //为适配器设置下拉列表下拉时的菜单样式
        rankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //为spinner绑定我们定义好的数据适配器
        spinner_rank.setAdapter(rankAdapter);
        // The first callback usually arrives while unitId is still null, so it only sets rankType;
        // the unit spinner starts the first load.
        spinner_rank.setOnItemSelectedListener(new RankSpinnerListener());

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request; onError rolls it back unless the spinners have
                // reset it meanwhile.
                pageIndex++;
                loadRankPage(pageIndex);
            }
        });

        refreshLayout.setNestedScrollingEnabled(false);
        // Pull-down refresh is off; only load-more is used.
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 加载支部列表  第一次调用的接口获得支部编号，再加载当前支部制定的活动和规则
     */
    private void loadUnits() {
        // The HUD is dismissed on error here because the rank load that would dismiss it never
        // starts.
        ApiClient.getInstance().getHttpInterface().getAllUnitBeside(userPhone, token).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                Toast.makeText(BranchRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }


            public void onResponse(ResponseBody response) {
                ResponseHandler.handleResponse(BranchRankActivity.this, response, new ResponseHandler.Callback() {
                    @Override
                    public void success(String result) {
                        try {

                            Gson gson = new Gson();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            //通过元素名，取对象,,然后直接调用toString即可获得元素值了
                            unitBeans = gson.fromJson(jsonObject.getJSONArray("units").toString(), new TypeToken<List<UnitBesideBean>>() {
                            }.getType());

                            // The default entry occupies index 0, shifting every real unit by one.
                            unitNames.add("系统默认");
                            for (UnitBesideBean bean : unitBeans) {
                                unitNames.add(bean.getUnit_name());
                            }

                            unitNameArray = new String[unitNames.size()];
                            unitNames.toArray(unitNameArray);
                            //作为数组适配器，定义一个下拉List
                            unitAdapter = new TextSpinnerAdapter(BranchRankActivity.this, unitNameArray);
                            //为适配器设置下拉列表下拉时的菜单样式
                            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //为spinner绑定我们定义好的数据适配器
                            spinner_units.setAdapter(unitAdapter);
                            // Set after the adapter; the spinner's initial selection of position 0
                            // then starts loadRules and loadRankPage(0).
                            spinner_units.setOnItemSelectedListener(new UnitSpinnerListener());

                        } catch (JSONException e) {
                            // On a parse error the spinner is left unset, so no rank load follows.
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * 加载当前支部指定的规则详情
     */
    private void loadRules() {

        // Fetches rules for the current unitId with type 1; unitId "0" stands for the default
        // entry.
        ApiClient.getInstance().getHttpInterface().getUnitsRulesByType(userPhone, token, 1, unitId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BranchRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }

            public void onResponse(ResponseBody response) {
                ResponseHandler.handleResponse(BranchRankActivity.this, response, new ResponseHandler.Callback() {
                    @Override
                    public void success(String result) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);

                            // An empty value here, for a real unit, means the unit has no rules of
                            // its own.
                            String ruleUnitId = jsonObject.getString("ruleUnitId");

                            Gson gson = new Gson();
                            //通过元素名，取对象,,然后直接调用toString即可获得元素值了
                            ruleList = gson.fromJson(jsonObject.getJSONArray("rules").toString(), new TypeToken<List<RuleBean>>() {
                            }.getType());

                            String ruleStr = "";
                            if (ruleList != null && ruleList.size() > 0) {
                                for (int i = 0; i < ruleList.size(); i++) {
                                    // Lays out two rules per line: rules A 40 and B 60, then C 20,
                                    // give "A40%   B60%   \nC20%   ".
                                    ruleStr = ruleStr + ruleList.get(i).getMatter_name() + ruleList.get(i).getPercent() + "%   ";
                                    if ((i + 1) % 2 == 0) {
                                        ruleStr += "\n";
                                    }
                                }
                            }

                            tv_rule.setText(ruleStr);

                            // Only warns for a real unit (index above 0); the default entry is
                            // expected to use default rules.
                            if ("".equals(ruleUnitId) && unitIndex != 0) {
                                Toast.makeText(BranchRankActivity.this, "当前支部为系统默认规则", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    /**
     * 加载当前支部的红黑榜
     */
    private void loadRankPage(final int pageIndex) {

        // Logs the same offset that is sent, 30 * pageIndex.
        LogUtils.error(TAG, "userphone:" + userPhone + " status:" + rankType + " ruleUnitId:" + unitId + " offset:" + 30 * pageIndex);
        // Asks for 30 rows at offset 30 * pageIndex with fixed arguments 1 and "allIn"; page 0
        // starts at offset 0, page 1 at 30.
        ApiClient.getInstance().getHttpInterface().getUnitScoreListByType(userPhone, token, rankType, 1, unitId, "allIn", 30 * pageIndex, 30).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

                // Ends the load-more animation and hides the HUD after a successful page.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }

                progressHud.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back only a positive page still current, so a failed page 2 leaves
                // pageIndex at 1 and the next load-more retries page 2; a page superseded by a
                // spinner reset is left alone.
                if (pageIndex > 0 && pageIndex == BranchRankActivity.this.pageIndex) {
                    BranchRankActivity.this.pageIndex--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                progressHud.dismiss();
                Toast.makeText(BranchRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }

            public void onResponse(ResponseBody response) {
                ResponseHandler.handleResponse(BranchRankActivity.this, response, new ResponseHandler.Callback() {
                    @Override
                    public void success(String result) {
                        try {

                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            Gson gson = new Gson();
                            // The requested page decides this, not the field. The spinners
                            // request page 0 for a fresh list, and load-more requests a positive
                            // page so rows are appended.
                            if (pageIndex == 0) {
                                // The list object is replaced, which is why the handler builds a
                                // new adapter instead of reusing the old one.
                                rankList.clear();
                                rankList = gson.fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<BranchRankBean>>() {
                                }.getType());
                            } else {
                                // A page asked for before the spinners reset pageIndex is dropped.
                                if (pageIndex != BranchRankActivity.this.pageIndex) {
                                    // E.g. page 2 is requested, then the unit changes and
                                    // pageIndex becomes 0; the late page-2 reply fails this check
                                    // and is discarded.
                                    return;
                                }
                                newRankItems.clear();
                                newRankItems = gson.fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<BranchRankBean>>() {
                                }.getType());
                                // Appends the new page after the rows already shown.
                                rankList.addAll(newRankItems);
                            }

                            // Routes the refresh through messageHandler, which rebuilds the
                            // adapter.
                            messageHandler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    /**
     * 加载分值详情
     */
    private void loadScoreDetail(String unitId) {

        // The parameter is the clicked row's unit and hides the field; the period is the current
        // rankType.
        ApiClient.getInstance().getHttpInterface().getScoreDetailsByType(userPhone, token, rankType, 1, unitId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Dismisses the HUD shown by the item click, and ends any load-more animation.
                progressHud.dismiss();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                progressHud.dismiss();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }

            public void onResponse(ResponseBody response) {
                ResponseHandler.handleResponse(BranchRankActivity.this, response, new ResponseHandler.Callback() {
                    @Override
                    public void success(String result) {
                        try {

                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            Gson gson = new Gson();
                            // Only the "details" object is mapped to ScoreDetail.
                            scoreDetail = gson.fromJson(jsonObject.getJSONObject("details").toString(), new TypeToken<ScoreDetail>() {
                            }.getType());

                            scoreDialog.show();
                            // The dialog shows the report count, activity score and ll_fzNum
                            // value, each turned into a string by concatenation.
                            scoreDialog.setViewVisible(R.id.ll_fzNum);
                            scoreDialog.setViewText(R.id.tv_report_num, scoreDetail.getReportNum() + "");
                            scoreDialog.setViewText(R.id.tv_activity_score, scoreDetail.getActivityScore() + "");
                            scoreDialog.setViewText(R.id.tv_fzNum, scoreDetail.getFzNum() + "");

                            // Reassigned on every response; the exit view just cancels the dialog.
                            scoreDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick(final OptionDialog dialog, final View v) {
                                    //点击选项
                                    switch (v.getId()) {
                                        //取消
                                        case R.id.exit:
                                            scoreDialog.cancel();
                                            break;
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    /**
     * Built with the no-argument constructor while the activity is created, so it uses that
     * thread's looper and handleMessage runs on the UI thread.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // process incoming messages here
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  //加载数据notify

                    // Wraps the current rankList; a new adapter is needed after page 0 because
                    // that list object was replaced.
                    branchAdapter = new BranchRankAdapter(rankList, BranchRankActivity.this);
                    branchAdapter.setOnItemClickListener(new BranchRankAdapter.RankItemListener() {
                        @Override
                        public void onItemClick(int pos) {

                            progressHud.show();
                            // pos indexes rankList, the same list the adapter was given.
                            loadScoreDetail(rankList.get(pos).getUnit_id());

                        }
                    });

                    // Guards against the view field having been cleared by unbinding.
                    if (rv_branch_discover != null) {
                        rv_branch_discover.setAdapter(branchAdapter);
                    }

                    break;
            }
        }
    };


    @OnClick({R.id.icon_back, R.id.float_top})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                BranchRankActivity.this.finish();
                break;
            case R.id.float_top:
                // Scrolling back to the top also hides the button through the scroll listener once
                // below the threshold.
                nsv_branch.smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Both values default to "" when the keys are absent.
        SharedPreferences sp = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);

        userPhone = sp.getString("userphone", "");
        token = sp.getString("token", "");
    }


    /**
     * 支部选择
     */
    class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            unitIndex = i;
            // Reset before loading so replies to earlier load-more pages are dropped.
            pageIndex=0;
            // The branches differ only in unitId: position i > 0 reads unitBeans.get(i - 1),
            // position 0 uses "0".
            if (i != 0) {
                unitId = unitBeans.get(i - 1).getUnit_id();

                loadRules();
            } else {
                unitId = "0";

                loadRules();
            }

            progressHud.show();
            // Page 0 replaces the list; the HUD shown above is dismissed when this request
            // finishes.
            loadRankPage(0);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * 榜单选择
     */
    class RankSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Reset so pending load-more replies for the previous period are dropped.
            pageIndex=0;
            // Maps position 0 (month) to 3, 1 (quarter) to 2 and 2 (year) to 1.
            if (i == 2) {
                rankType = 1;
            } else if (i == 1) {
                rankType = 2;
            } else if (i == 0) {
                rankType = 3;
            }

            progressHud.show();
            // No load until a unit has been selected.
            if (unitId != null) {
                progressHud.show();
                loadRankPage(0);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

}
