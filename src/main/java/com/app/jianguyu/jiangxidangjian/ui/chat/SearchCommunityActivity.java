/*
 * Search screen for community content, where six SearchCommunityFragment pages share one search
 * box. A submitted search goes to the page currently shown, and switching pages re-runs the box's
 * text on the newly selected page. Past keywords are kept newest-first in historyList, shown in a
 * RecyclerView and saved as a JSON array under "communitySearchHistory" after every change. Voice
 * input uses the iFlytek recognizer dialog behind a RECORD_AUDIO runtime-permission flow, and
 * recognized text is only written into the box. Opening the screen with type 1 starts that voice
 * flow right away.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.other.SpeechBean;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.view.tableLayout.DachshundTabLayout;
import com.netease.nim.uikit.common.util.sys.WindowUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/base/searchCommunity")
@RuntimePermissions
public class SearchCommunityActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_clear_all)
    ImageView imgClearAll;
    @BindView(R.id.recyclerViewHistory)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    /**
     * ARouter injects this from the intent in initView; only the value 1 is acted on, to start
     * voice search on entry.
     */
    @Autowired
    int type;
    private SearchCommunityFragment[] fragments;
    /**
     * initSearchHistory replaces this with the saved list, and the history adapter is built on
     * that same list object. Edits here followed by a notify call are what update the view.
     */
    private List<String> historyList = new LinkedList<>();

    private CommunitySearchHistoryAdapter historyAdapter;
    private Activity mContext;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // mContext must be set before initSearchHistory, which reads preferences through it.
        mContext = this;
        // Injection has to come before the type check at the end of this method.
        ARouter.getInstance().inject(this);
        //首先需要初始化科大讯飞
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // The page at index i is built with newInstance(i), and getItem returns
        // fragments[position], so every position the pager asks for must be below 6.
        fragments = new SearchCommunityFragment[6];
        initSearchHistory();
        for (int i = 0; i < 6; i++) {
            fragments[i] = SearchCommunityFragment.newInstance(i);
        }
        String[] titles = getResources().getStringArray(R.array.search_community_tabs);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        // A limit of 6 keeps the other pages' fragments alive while they are off screen instead of
        // destroying their views.
        viewPager.setOffscreenPageLimit(6);
        tabStrip.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String key = etSearch.getText().toString();
                fragments[position].search(key);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action, or a hardware Enter on key-down only, so
                // the key-up of the same press is not taken as a second submit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = etSearch.getText().toString();
                    // Empty text is ignored and false is returned, leaving the action to the
                    // editor's default handling.
                    if (!TextUtils.isEmpty(keyword)) {
                        addHistoryAndSearch(keyword);
                        return true;
                    }
                }
                return false;
            }
        });
        if (type == 1) {
            SearchCommunityRecordPermissionsDispatcher.requestRecordAudioForSearchWithCheck(this);
        }
    }

    /**
     * The order of steps is: hide the history panel, move the keyword to the front of history,
     * search on the current page's fragment, then close the soft keyboard.
     */
    private void addHistoryAndSearch(String keyword) {
        if (llHistory.getVisibility() == View.VISIBLE) {
            llHistory.setVisibility(View.GONE);
        }
        addOrChangeSearchHis(keyword);
        fragments[viewPager.getCurrentItem()].search(keyword);
        WindowUtil.hideInputMethod(SearchCommunityActivity.this);
    }

    private void initSearchHistory() {
        // Gson returns null for a null or empty string, and the check below turns that into an
        // empty list.
        String jsonStr = PrefsUtils.getString3(mContext, "communitySearchHistory");
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        historyList = new Gson().fromJson(jsonStr, new TypeToken<List<String>>() {
        }.getType());
        if (historyList == null)
            historyList = new ArrayList<>();
        historyAdapter = new CommunitySearchHistoryAdapter(historyList);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's clear icon remove that entry; other child views are
                // ignored.
                if (view.getId() == R.id.iv_clear) {
                    removeHistory(position);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text fires onTextChanged, which leaves the panel alone because the
                // text is not empty. searchWithHistory then hides the panel and records and runs
                // the search.
                String name = adapter.getItem(position) + "";
                etSearch.setText(name);
                searchWithHistory(name);
            }
        });
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search_community;
    }

    @OnTextChanged(value = R.id.et_search)
    void onTextChanged() {
        // This only reopens the history panel when the box becomes empty; the search paths are
        // what hide it.
        if ("".equals(etSearch.getText().toString())) {
            llHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.img_voice, R.id.img_clear_all})
    public void onClick(View view) {
        // tv_cancel closes the screen, img_voice starts the permission-checked voice flow, and
        // img_clear_all wipes the history.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.img_voice:
                SearchCommunityRecordPermissionsDispatcher.requestRecordAudioForSearchWithCheck(SearchCommunityActivity.this);
                break;
            case R.id.img_clear_all:
                removeAllHistory();
                break;
        }
    }


    public class CommunitySearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CommunitySearchHistoryAdapter(@Nullable List<String> data) {
            super(R.layout.item_new_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String o) {
            bindItem(helper, o);
        }

        protected void bindItem(BaseViewHolder helper, String o) {
            // Registers iv_clear as a child click, so the child-click listener set in
            // initSearchHistory receives it with the row position.
            helper.setText(R.id.tv_title, o)
                    .addOnClickListener(R.id.iv_clear);
        }
    }

    private void showDialog() {
        // Skips when the dialog is already up; the result listener is attached on each show.
        if (!mIatDialog.isShowing()) {
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
        }
    }

    /**
     * Hides the panel even for an empty name, but only a non-empty name is recorded and searched.
     */
    private void searchWithHistory(String name) {
        llHistory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)) {
            addHistoryAndSearch(name);
        }
    }

    /**
     * Drops every existing copy of the name, then inserts it at index 0, so history stays free of
     * duplicates with the newest first. For example, [a, b, c] searched for b becomes [b, a, c].
     * The list has no length cap and is saved in full.
     */
    private void addOrChangeSearchHis(String name) {
        Iterator iterator = historyList.iterator();
        while (iterator.hasNext()) {
            String history = (String) iterator.next();
            if (name.equals(history)) {
                iterator.remove();
            }
        }
        historyList.add(0, name);
        historyAdapter.notifyDataSetChanged();
        PrefsUtils.putValue(mContext, "communitySearchHistory", new Gson().toJson(historyList));
    }

    private void removeHistory(int position) {
        // Removes the entry, animates only that row, then saves. The position comes from the
        // adapter click and must be a valid index.
        historyList.remove(position);
        historyAdapter.notifyItemRemoved(position);
        PrefsUtils.putValue(mContext, "communitySearchHistory", new Gson().toJson(historyList));
    }

    private void removeAllHistory() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        // The stored key is deleted outright instead of saving an empty JSON array.
        PrefsUtils.remove(mContext, "communitySearchHistory");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowUtil.hideInputMethod(SearchCommunityActivity.this);
    }


    //科大讯飞
    private SpeechBean speech;
    //讯飞开始
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // The init code is logged; a non-SUCCESS code is also logged as an error, and nothing
            // else reacts to it.
            Log.d("a", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                LogUtils.error("a", "初始化失败，错误码：" + code);
            }
        }
    };
    private RecognizerDialog mIatDialog;

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            LogUtils.error("aa", "识别结果：" + recognizerResult.getResultString());
            Gson gson = new Gson();
            // Each result string is parsed into a SpeechBean, and the last one parsed is kept in
            // the speech field.
            speech = gson.fromJson(recognizerResult.getResultString(), SpeechBean.class);
            // Words are joined only when sn is 1. Every cw word of every ws entry is appended in
            // order, skipping entries that are exactly "," or "!". For example, words "ab", ",",
            // "cd" give "abcd".
            String speech_str = "";
            //处理语音json
            if (speech.getSn() == 1) {
                for (SpeechBean.WsBean ws : speech.getWs()) {
                    for (SpeechBean.WsBean.CwBean cw : ws.getCw()) {
                        if (!cw.getW().equals(",") && !cw.getW().equals("!")) {
                            speech_str += cw.getW();
                        }
                    }
                }
            }
            // Non-empty text replaces the search box content only; no search runs until the user
            // submits it.
            if (StringUtils2.isNotEmpty(speech_str)) {
                LogUtils.error("speech_str", speech_str);
                etSearch.setText(speech_str);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // One specific error code gets an extra hint line added to the log; every error is
            // only logged.
            if (speechError.getErrorCode() == 14002) {
                LogUtils.error("a", speechError.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                LogUtils.error("a", speechError.getPlainDescription(true));
            }
        }
    };
    //讯飞结束

    /**
     * 语音搜索
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void toLuyin() {
        // Runs through the permissions dispatcher once RECORD_AUDIO is granted, and only opens the
        // recognizer dialog.
        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call toLuyin, showRecordDenied or
        // onRecordNeverAskAgain, depending on the grant result.
        SearchCommunityRecordPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecord(final PermissionRequest request) {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed issues the system permission request, while cancel leads to the
                        // denied callback.
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要音频权限，应用将要申请音视频权限")
                .show();

    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void showRecordDenied() {
        ToastUtils.showToast(mContext, "拒绝音频权限将无法语音搜索");
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordNeverAskAgain() {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can grant the
                        // permission by hand; NEW_TASK lets it start as its own task.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.cancel();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了音频权限,是否现在去开启")
                .show();
    }
}
