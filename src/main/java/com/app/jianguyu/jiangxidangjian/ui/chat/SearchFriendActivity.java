/*
 * Looks up a friend by the text typed into a search box and opens that person's page. While the
 * user types, a text watcher hides the no-result tip and echoes the text in a tappable row, or
 * hides the row when the box is empty. Tapping the row hides the keyboard and passes the text to
 * the presenter. The presenter then calls searchFriendSus or searchFriendFail. A non-empty result
 * opens the personal-center route for the first entry; an empty one shows the no-result tip
 * instead.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.chat.SearchFriendBean;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.SearchFriendContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.SearchFriendPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.round.RoundLinearLayout;
import com.netease.nim.uikit.common.util.sys.WindowUtil;

import java.util.List;

/**
 * Other screens open this activity through ARouter using this path.
 */
@Route(path = "/base/searchFriend")
public class SearchFriendActivity extends BaseActivity<SearchFriendPresenter> implements SearchFriendContact.SearchFriendView {
    /**
     * Set in initView and used as the context for error toasts.
     */
    private Context mContext;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clear_input)
    ImageView imgClearInput;
    @BindView(R.id.rll_search)
    RoundLinearLayout rllSearch;
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.ll_search_show)
    LinearLayout llSearchShow;
    @BindView(R.id.tv_search_show)
    TextView tvSearchShow;
    @BindView(R.id.ll_no_result_tips)
    LinearLayout llNoResultTips;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;

        // The watcher drives all visibility changes while typing, so it is attached once, when the
        // view is first set up.
        etSearch.addTextChangedListener(inputWatcher);
    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit makes an earlier no-result message stale, so the tip is hidden on every
            // change.
            if (llNoResultTips.getVisibility() == View.VISIBLE) {
                llNoResultTips.setVisibility(View.GONE);
            }

            // For example, typing "138" shows the row with the text "138"; deleting back to ""
            // hides the row.
            if (s.toString().length() > 0) {
                llSearchShow.setVisibility(View.VISIBLE);
            } else {
                llSearchShow.setVisibility(View.GONE);
            }

            tvSearchShow.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.img_clear_input, R.id.tv_cancel_search, R.id.ll_search_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_input:
                // Clearing the text fires onTextChanged with an empty string, which also hides the
                // search row.
                etSearch.setText("");
                break;
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.ll_search_show:
                WindowUtil.hideInputMethod(this);
                // The text goes to the presenter exactly as typed, with no trimming or format
                // check here.
                String searchText = etSearch.getText().toString();

                mPresenter.searchFriendByPhone(searchText);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the soft keyboard so it does not stay open after this screen closes.
        WindowUtil.hideInputMethod(this);
    }

    @Override
    public void searchFriendSus(List<SearchFriendBean> list, boolean isPrivate) {
        // A null list and an empty list both count as no result; when several users match, only
        // the first one is opened.
        if (list != null && list.size() > 0) {
            llNoResultTips.setVisibility(View.GONE);

            ARouter.getInstance().build("/base/personalCenter")
                    .withString("userId", list.get(0).getUserId())
                    .navigation();
        } else {
            // The row is hidden so that only the no-result tip is visible until the user edits the
            // text again.
            llSearchShow.setVisibility(View.GONE);
            llNoResultTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchFriendFail(String errorText) {
        // Only a toast is shown; the search row stays visible so the user can tap it again.
        ToastUtils.showToast(mContext, errorText);
    }
}
