/*
 * Shows a five-column grid of members who have not yet signed in to one activity, lets the user
 * tick them singly or all at once, and submits the ticked user ids as signed in. initView reads
 * the "activityId" extra, shows a spinner and asks the presenter for the list. Results come back
 * through the contract callbacks showNoSignInList, showSignSuccess and showError. Each entry's
 * SignInManagerAdapter.PersonItem holds a checked flag, and that flag is the one record of
 * selection shared by the select-all toggle, item taps and the commit button. The allSelected
 * field and the commit button's colours are kept in step with those flags by hand in each handler.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.sign.adapter.SignInManagerAdapter;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignInManagerContract;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.SignInManagerPresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SignInManagerActivity extends BaseActivity implements SignInManagerContract.SignInManagerView, BaseQuickAdapter.OnItemClickListener{
    @Presenter
    SignInManagerPresenter presenter;
    @BindView(R.id.tv_icon_choice)
    TextView  tviconChoice;
    @BindView(R.id.tv_back   )
    TextView  tvBack;
    @BindView(R.id.ll_signin_manager_title )
    TextView  llSigninTitle;
    @BindView(R.id.recyclerView )
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout )
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_signin_commit )
    Button  btSignCommit;

    /**
     * Built on the same list object as items, so appending to items and then calling
     * notifyDataSetChanged is how the grid is refreshed.
     */
    private SignInManagerAdapter adapter;
    /**
     * Mutable list of loaded members; every read casts each entry's data to
     * SignInManagerAdapter.PersonItem.
     */
    private List<MultiItemResult> items;
    public KProgressHUD progressHud;
    /**
     * Set true by the select-all toggle or when an item tap leaves every member checked; any
     * uncheck sets it false.
     */
    private boolean allSelected = false;//是否是全选状态
    /**
     * Read once from the launching Intent and reused for the sign request, so both calls name the
     * same activity; null if the Intent lacks the extra.
     */
    private String activityId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_signin_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Five members per row; load-more and pull-to-refresh are both off, so the list is fetched
        // once when the screen opens.
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The list must exist before the adapter is constructed on it below.
        items = new ArrayList<>();
        progressHud = KProgressHUD.create(this)
                .setWindowColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        //获取未签到成员列表
        adapter = new SignInManagerAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The spinner is dismissed in showNoSignInList or showError.
        progressHud.show();
        // The id must be read before the request that needs it is sent on the next line.
        activityId = getIntent().getStringExtra("activityId");
        presenter.getNoSignInList(activityId);
    }

    @OnClick( {R.id.tv_icon_choice, R.id.tv_back, R.id.bt_signin_commit})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_icon_choice:

                // First tap checks every member and turns the commit button blue with white text;
                // the next tap unchecks all and greys the button again.
                if(!allSelected) {
                    allSelected = true;
                    btSignCommit.setBackgroundColor(getResources().getColor(R.color.color_ff0097ee));
                    btSignCommit.setTextColor(getResources().getColor(R.color.white));
                    tviconChoice.setSelected(true);
                    for(MultiItemResult item : items){
                        ((SignInManagerAdapter.PersonItem)item.getData()).checked = true;
                    }
                }else{
                    allSelected = false;
                    btSignCommit.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                    btSignCommit.setTextColor(getResources().getColor(R.color.help_color));
                    tviconChoice.setSelected(false);
                    for(MultiItemResult item : items){
                        ((SignInManagerAdapter.PersonItem)item.getData()).checked = false;
                    }
                }
                adapter.setChoiceEnabled(allSelected);
                // Redraws every cell because every checked flag may have changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_back:
                finish();
                break;
            //提交选中的设置为已签到
            case R.id.bt_signin_commit:
                // Builds a comma list with a trailing comma, e.g. checked ids 12 and 15 give
                // "12,15,". If nothing is checked, nothing is sent.
                StringBuffer sb = new StringBuffer();
                for (MultiItemResult multiItemResult : items){
                    SignInManagerAdapter.PersonItem personItem = (SignInManagerAdapter.PersonItem) multiItemResult.getData();
                    if(personItem.checked){
                        sb.append(personItem.userId).append(",");
                    }
                }
                // With no member checked the tap ends here and the presenter is never called.
                if(sb.length() == 0){
                    break;
                }
                presenter.sign(activityId,null,sb.toString());
                break;
        }
    }

    @Override
    public void showNoSignInList(List<MultiItemResult> list) {
        // Appends rather than replaces, and the title shows the resulting size, e.g. 8 loaded
        // members give "未签到(8)".
        progressHud.dismiss();
        items.addAll(list);
        llSigninTitle.setText("未签到("+items.size()+")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignSuccess() {
        // After the toast the screen closes and returns to its caller.
        ToastUtils.showToast(this, "签到成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        // The screen stays open with the list as it was, so the user can retry the commit.
        progressHud.dismiss();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped member's flag decides the branch; each branch then rescans the whole list to
        // settle the button style and select-all state.
        boolean selected = ((SignInManagerAdapter.PersonItem)items.get(position).getData()).checked;
        boolean flag;
        // Unchecking always clears select-all, but the button greys out only when no member
        // remains checked; e.g. with A and B checked, unchecking A leaves it blue.
        if(selected){
            ((SignInManagerAdapter.PersonItem)items.get(position).getData()).checked = false;
            allSelected =  false;
            tviconChoice.setSelected(allSelected);
            this.adapter.setChoiceEnabled(allSelected);
            flag = false;
            for (MultiItemResult multiItemResult : items) {
                if(((SignInManagerAdapter.PersonItem)multiItemResult.getData()).checked){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                btSignCommit.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                btSignCommit.setTextColor(getResources().getColor(R.color.help_color));
            }
        }else{
            ((SignInManagerAdapter.PersonItem)items.get(position).getData()).checked = true;
            // Checking turns the button blue at once; if this tick completes the set, e.g. the
            // last unchecked of 5, the select-all icon is marked selected too.
            btSignCommit.setBackgroundColor(getResources().getColor(R.color.color_ff0097ee));
            btSignCommit.setTextColor(getResources().getColor(R.color.white));
            flag = true;
            for (MultiItemResult multiItemResult : items) {
                if(!((SignInManagerAdapter.PersonItem)multiItemResult.getData()).checked){
                    flag = false;
                    break;
                }
            }
            if(flag){
                allSelected = true;
                tviconChoice.setSelected(allSelected);
            }
        }
        // Redraws all cells so the tapped cell's new state shows.
        this.adapter.notifyDataSetChanged();
    }
}
