/*
 * Shows a paged study-time ranking with a period selector and, for some users, a unit selector,
 * plus the user's own rank. initPrefs reads credentials, post type and default unit ID from shared
 * preferences, then either loads the unit list for the unit spinner or pins unitId to the default
 * unit. Selecting a period or unit resets pageNo to 1 and calls loadRankList, plus loadMyRank when
 * the all-units view or the default unit is shown. Pulling up for more increments pageNo and
 * appends the next page. Rank responses arrive on the main thread and are applied through handler
 * messages 0 (list) and 1 (own rank).
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.study.StudyRankBean;
import com.app.jianguyu.jiangxidangjian.bean.unit.UnitBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.TextSpinnerAdapter;
import com.app.jianguyu.jiangxidangjian.ui.study.adapter.StudyRankAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Subscriber;

/**
 * des:${学习排行界面}
 */
public class StudyRankFragment extends Fragment {
    @BindView(R.id.rv_discover) RecyclerView rv_discover;
    @BindView(R.id.spinner_rank) Spinner spinner_rank;
    @BindView(R.id.spinner_units) Spinner spinner_units;
    @BindView(R.id.ll_my_study) LinearLayout ll_my_study;
    @BindView(R.id.tv_rank) TextView tv_rank;
    @BindView(R.id.tv_unit_name) TextView tv_unit_name;
    @BindView(R.id.tv_user_name) TextView tv_user_name;
    @BindView(R.id.tv_study_time) TextView tv_study_time;
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.icon_user_portrait) ImageView imageView;

    private Unbinder unbinder;
    private StudyRankBean myRank;
    /**
     * 1-based page index; the page size is fixed at 10 in loadRankList. A failed load-more lowers
     * it again.
     */
    private int pageNo = 1;
    private String[] unitNames;
    /**
     * Position i here maps to rankStatus in RankSpinnerListener: 0 to 3, 1 to 2, 2 to 1.
     */
    private String[] rankPeriodNames = new String[] {"本月", "本季度", "本年"};
    private int postType;
    /**
     * Unit ID stored in preferences under UnitId; null if absent.
     */
    private String defaultUnitId;
    /**
     * Null selects the request variants with no unit argument, which the unit spinner uses for its
     * 所有支部 entry; otherwise that unit is sent.
     */
    private String unitId;
    /**
     * Starts at 3 to match rank spinner position 0.
     */
    private int rankStatus = 3;
    private ArrayAdapter<String> rankAdapter;
    private ArrayAdapter<String> unitAdapter;
    private String userPhone;
    private String token;
    /**
     * Server order of units; unit spinner position p maps to units.get(p - 1) because a
     * placeholder sits at position 0.
     */
    private List<UnitBean> units = new ArrayList<>();
    private List<String> unitNameList = new ArrayList<>();
    /**
     * Full list shown by the adapter; replaced on page 1, extended on later pages.
     */
    private List<StudyRankBean> rankList = new ArrayList<>();
    private List<StudyRankBean> pageRankList = new ArrayList<>();
    /**
     * Swallows the unit spinner's first selection callback, which Spinner reports for its initial
     * item after layout, so that callback sends no request.
     */
    private boolean ignoreUnitSelection = true;
    private StudyRankAdapter rankListAdapter;
    /**
     * Message 0 pushes rankList to the adapter; message 1 fills and shows the own-rank panel. Both
     * are posted from network callbacks, and onDestroy removes pending ones.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    rankListAdapter.setRankList(rankList);
                    break;
                case 1:
                    // The four own-rank views are nulled together on unbind, so checking
                    // tv_user_name covers the others.
                    if (myRank != null && tv_user_name != null) {
                        tv_user_name.setText(myRank.getUser_name());
                        tv_unit_name.setText(myRank.getUnit_name());
                        tv_rank.setText(myRank.getRank() + "");
                        // 学习时间转换为分钟
                        double studyTime = myRank.getTime() / 60;
                        tv_study_time.setText(studyTime + "");
                        ll_my_study.setVisibility(View.VISIBLE);
                    }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_rank,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it may show spinner_units, and before the rank spinner fires
        // so the first requests carry the credentials and unitId.
        initPrefs();
        // Spinner reports its initial selection after layout, so this listener issues the first
        // rank and own-rank requests.
        setupRankSpinner();
        loadPortrait();
        // Only load-more is wired, since pull-to-refresh is disabled below; pageNo is raised
        // before the request and onError undoes it.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNo++;
                loadRankList();
            }
        });
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_discover.setLayoutManager(linearLayoutManager);
        rv_discover.setLayoutManager(linearLayoutManager);
        rv_discover.setNestedScrollingEnabled(false);
        // The adapter is set here, before any response can be delivered on the main thread, so
        // message 0 finds it.
        rankListAdapter = new StudyRankAdapter(getActivity());
        rv_discover.setAdapter(rankListAdapter);
        return view;
    }

    /**
     * 加载单位列表内容
     */
    public void loadUnitList() {
        // Unlike the other requests, this reads the body directly and checks the STATUS flag
        // itself instead of going through ResponseHandler; an error or a false STATUS leaves the
        // unit spinner without an adapter.
        ApiClient.getInstance().getHttpInterface().getUnitList(userPhone, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() { }

                    @Override public void onError(Throwable e) { }

                    @Override public void onNext(Object responseBody) {
                        handleResponse((ResponseBody) responseBody);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            String responseBody = response.string();
                            AppConfig.initConfig();
                            if (AppConfig.isDebug) {
                                Log.e("getUnitList", "getUnitList:" + responseBody);
                            }
                            org.json.JSONObject jsonBody = new org.json.JSONObject(responseBody);
                            boolean status = jsonBody.getBoolean("STATUS");
                            Gson gson = new Gson();
                            if (status) {
                                units = gson.fromJson(jsonBody.getJSONArray("unitList").toString(),
                                        new TypeToken<List<UnitBean>>() {}.getType());
                                // 加载所有支部
                                unitNameList.add("所有支部");
                                // Position 0 is the placeholder, so unit names start at position
                                // 1, each one place after its index in units.
                                for (UnitBean u : units) {
                                    unitNameList.add(u.getUnit_name());
                                }
                                unitNames = new String[unitNameList.size()];
                                unitNameList.toArray(unitNames);
                                unitAdapter = new TextSpinnerAdapter(getActivity(), unitNames);
                                unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_units.setAdapter(unitAdapter);
                                // The listener is attached after the adapter; its first callback
                                // is the initial selection, which ignoreUnitSelection swallows.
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

    class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // pageNo is reset even for the swallowed initial callback.
            pageNo = 1;
            if (!ignoreUnitSelection) {
                if (position != 0) {
                    // Example: position 3 selects units.get(2).
                    unitId = units.get(position - 1).getUnit_id();
                } else {
                    unitId = null;
                }
                loadRankList();
                if (ll_my_study != null) {
                    ll_my_study.setVisibility(View.GONE);
                }
                // Own rank is only requested for the all-units view or the user's default unit;
                // for any other unit the panel stays hidden because it was just set to GONE.
                if (unitId == null || unitId.equals(defaultUnitId)) {
                    loadMyRank();
                }
            } else {
                ignoreUnitSelection = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class RankSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            pageNo = 1;
            // Positions follow rankPeriodNames; any other position keeps the current rankStatus.
            if (position == 0) {
                rankStatus = 3;
            } else if (position == 1) {
                rankStatus = 2;
            } else if (position == 2) {
                rankStatus = 1;
            }
            loadRankList();
            if (ll_my_study != null) {
                ll_my_study.setVisibility(View.GONE);
            }
            if (unitId == null || unitId.equals(defaultUnitId)) {
                loadMyRank();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * 加载排行榜内容
     */
    private void loadRankList() {
        // Requests page pageNo with 10 rows for the current rankStatus, using the overload without
        // a unit when unitId is null.
        LogUtils.debug("getLearnTime", "unitId:" + unitId + " status:" + rankStatus
                + " getDataPage:" + pageNo);
        (unitId == null
                ? ApiClient.getInstance().getHttpInterface()
                        .getLearnTimeRankByUnit(userPhone, token, rankStatus, pageNo, 10)
                : ApiClient.getInstance().getHttpInterface()
                        .getLearnTimeRankByUnit(userPhone, token, unitId, rankStatus, pageNo, 10))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() {
                        // refreshLayout is nulled on unbind, so a completion after destroy skips
                        // it.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        // Rolling pageNo back means the next load-more asks for the same page
                        // again; page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        handleResponse((ResponseBody) responseBody);
                    }

                    public void handleResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(getActivity(), response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String responseBody) {
                                try {
                                    Gson gson = new Gson();
                                    org.json.JSONObject jsonBody = new org.json.JSONObject(responseBody);
                                    // Page 1 replaces the list and later pages append. Example:
                                    // with full pages of 10, pageNo 3 adds rows 21 to 30 behind
                                    // the first 20.
                                    if (pageNo == 1) {
                                        rankList.clear();
                                        rankList = gson.fromJson(jsonBody.getJSONArray("learnRank").toString(),
                                                new TypeToken<List<StudyRankBean>>() {
                                                }.getType());
                                    } else {
                                        pageRankList.clear();
                                        pageRankList = gson.fromJson(jsonBody.getJSONArray("learnRank").toString(),
                                                new TypeToken<List<StudyRankBean>>() {
                                                }.getType());
                                        rankList.addAll(pageRankList);
                                    }
                                    handler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 我的排名
     */
    private void loadMyRank() {
        (unitId == null
                ? ApiClient.getInstance().getHttpInterface()
                        .getLearnTimeRankOwnId(userPhone, token, rankStatus)
                : ApiClient.getInstance().getHttpInterface().getLearnTimeRankOwnId(userPhone, token, unitId, rankStatus))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() { }

                    @Override public void onError(Throwable e) { }

                    @Override public void onNext(Object responseBody) {
                        handleResponse((ResponseBody) responseBody);
                    }

                    public void handleResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(getActivity(), response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String responseBody) {
                                try {
                                    Gson gson = new Gson();
                                    org.json.JSONObject jsonBody = new org.json.JSONObject(responseBody);
                                    // The request picks the unit overload by unitId as
                                    // loadRankList does; errors are ignored, which leaves the
                                    // panel hidden.
                                    myRank = gson.fromJson(jsonBody.getJSONObject("result").toString(),
                                            StudyRankBean.class);
                                    handler.sendEmptyMessage(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 加载个人头像
     */
    private void loadPortrait() {
        Bitmap bitmap = StringUtils2.getPortraitBitmap(getActivity());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置排行榜时间spinner
     */
    private void setupRankSpinner() {
        rankAdapter = new TextSpinnerAdapter(getActivity(), rankPeriodNames);
        rankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_rank.setAdapter(rankAdapter);
        // Setting the listener after the adapter means the initial selection reaches it.
        spinner_rank.setOnItemSelectedListener(new RankSpinnerListener());
    }

    /**
     * 读取用户信息并判断是否可选择支部
     */
    private void initPrefs() {
        SharedPreferences preferences = getActivity().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = preferences.getString("userphone", "");
        token = preferences.getString("token", "");
        postType = preferences.getInt("postType", 0);
        // 获取默认的单位ID，支部以下加载我的排名禁用spinner
        defaultUnitId = preferences.getString("UnitId", null);
        // Only post types 1 and 2 get the unit selector; for any other value unitId is fixed to
        // the default unit, so both requests use the unit overloads unless the stored ID is
        // missing.
        if (postType == 2 || postType == 1) {
            loadUnitList();
            spinner_units.setVisibility(View.VISIBLE);
        } else {
            unitId = defaultUnitId;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so they do not run after the views are unbound.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
