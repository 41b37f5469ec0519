/*
 * Lets the signed-in user choose which of their posts is active. On open and on each
 * pull-to-refresh it fetches the user's unit-and-post list, preselects the entry the server flags
 * and shows a single-choice list where a tap moves the selection. The confirm button sends the
 * selected unit and post to the server. On success it stores the returned role in shared
 * preferences, refreshes UserSession, posts a SelectionFlag event and closes. The adapter's
 * selectedPosition is the state that loading, tapping and confirming share.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.SelectionFlag;
import com.app.jianguyu.jiangxidangjian.bean.party.PostBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialog.TextDialogLoading;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 职务切换
 */

@Route(path = "/base/switchRole")
public class SwitchRoleActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新控件
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the list and the selected index. It is created in initView before any request can call
     * back into it.
     */
    private Adapter mAdapter;

    private TextDialogLoading loading;
    private RecyclerEmptyHelper emptyView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_swtich_role;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvBarTitle.setText("职务切换");
        imgBarRight.setText("确定");
        imgBarRight.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter();
        // Each response replaces the whole list, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh fetches the list again. Both result callbacks call finishRefresh to
                // stop the spinner.
                requestUnitAndPost();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records the index and redraws; nothing is sent until the confirm button is
                // pressed.
                mAdapter.setSelectedPosition(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(SwitchRoleActivity.this, recyclerView).build();

        loading = new TextDialogLoading(this);

        // The loading placeholder stays until the first response, success or error, releases it.
        emptyView.showLoading();

        requestUnitAndPost();
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    @OnClick(R.id.img_bar_right)
    public void onClick() {
        // Shown before the request so the dialog covers the whole round trip.
        loading.show();
        changeUserRoles();
    }

    /**
     * Requests the current user's posts with the session user id and token. Both result callbacks
     * below end the refresh.
     */
    private void requestUnitAndPost() {
        subscribeOn(ApiClient.getInstance().getHttpInterface().getUnitAndPost(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()),
                new HttpSubscriber<List<PostBean>>(SwitchRoleActivity.this, "postList") {

                    @Override
                    public void onSuccess(List<PostBean> o) {

                        // The subscriber tagged "postList" must deliver a List<PostBean>.
                        List<PostBean> list = o;

                        emptyView.release();

                        // Preselects the first entry the server marks with mobile_post_choose ==
                        // 1; flags [0, 1, 1] select index 1 and the loop stops there. If no entry
                        // is flagged, the previous selection stays, which is 0 on first load.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMobile_post_choose() == 1) {
                                mAdapter.setSelectedPosition(i);
                                break;
                            }
                        }

                        refreshLayout.finishRefresh();
                        mAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The current list stays as it was; only the spinner stops and a toast
                        // reports the failure.
                        emptyView.release();
                        refreshLayout.finishRefresh();
                        ToastUtils.showToast(SwitchRoleActivity.this, "获取职务列表失败");
                    }
                });

    }

    /**
     * Sends the unit id and post id of the selected row. getItem gives null for an index outside
     * the current data, for example before the list has loaded, and then no request is made.
     */
    private void changeUserRoles() {

        PostBean postBean = mAdapter.getItem(mAdapter.selectedPosition);
        if (postBean != null) {
            subscribeOn(ApiClient.getInstance().getHttpInterface().changeUserPosts(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), postBean
                            .getUnit_id(),
                    postBean.getPost_id()), new Subscriber() {
                @Override
                public void onCompleted() {
                    // success calls finish() during onNext, so the activity may already be
                    // finishing here, and the dialog is then left alone.
                    if (!isFinishing()) {
                        loading.dismiss();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(SwitchRoleActivity.this, "切换职务失败");
                    loading.dismiss();
                }

                @Override
                public void onNext(Object o) {
                    ResponseBody response = (ResponseBody) o;
                    // Dismissed before the body is handled, so the dialog closes whatever the
                    // reply contains.
                    loading.dismiss();
                    ResponseHandler.handleResponse(
                            SwitchRoleActivity.this,
                            response,
                            new ResponseHandler.Callback() {
                                @Override
                                public void success(String data) {

                                    try {
                                        // The data must be a JSON object with UnitId, postsName,
                                        // unitName, postId and postType. All keys are read before
                                        // any write, so if one is missing or of the wrong type the
                                        // JSONException below leaves the preferences untouched and
                                        // the screen open.
                                        JSONObject object = new JSONObject(data);

                                         String UnitId= object.getString("UnitId");
                                        String postName= object.getString("postsName");
                                         String unitname= object.getString("unitName");
                                        int postId       = object.getInt("postId");
                                        int postType     = object.getInt("postType");
                                        // Private preferences file. apply() updates the
                                        // in-memory values at once, so reads later in this method
                                        // see the new role.
                                        SharedPreferences sharedPreferences = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.putString("unitName", unitname);
                                        edit.putInt("postType", postType);
                                        edit.putString("UnitId", UnitId);
                                        edit.putString("postName", postName);
                                        edit.putInt("postId", postId);
                                        edit.apply();

                                        // minimalism defaults to 2 when never stored, so only a
                                        // stored 1 counts below.
                                        int minimalism = sharedPreferences.getInt("minimalism", 2);
                                        UserSession.getInstance().refresh();
                                        boolean equals = UserSession.getInstance().getUnitCode().equals("A0031D");

                                        // The flag is true only for post type 0 together with
                                        // either the fixed unit code or minimalism 1. For example,
                                        // postType 0 with another unit code and minimalism unset
                                        // (2) gives false.
                                        EventBus.getDefault().post(new SelectionFlag(postType == 0 && (equals || minimalism == 1)));
                                        Toast.makeText(SwitchRoleActivity.this, "切换职务成功", Toast.LENGTH_LONG).show();
                                        // Closes only after a successful save, so a parse failure
                                        // leaves the screen open for another try.
                                        finish();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }

    }

    /**
     * Single-choice adapter in which each row shows the unit name and post name. Only the row at
     * selectedPosition is drawn as selected.
     */
    public static class Adapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

        /**
         * Starts at 0, so the first row is selected until another is chosen, and it is not reset
         * when new data arrives. The enclosing activity reads it directly, which Java allows for a
         * nested class's private field.
         */
        private int selectedPosition;

        public Adapter() {
            super(R.layout.item_swtich_role);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostBean item) {
            helper.setText(R.id.tv_role_org, item.getUnitName());
            helper.setText(R.id.tv_role_position, item.getPostName());

            helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws every row, because both the old and the new selected row change.
            notifyDataSetChanged();
        }

    }
}
