/*
 * Shows a unit's statistics summary. On creation the fragment reads the signed-in user's phone,
 * token, unit name and pId from SharedPreferences, requests the totals on an IO thread and handles
 * the reply on the main thread. onCreateView binds the text views that the reply fills and wires
 * rows that open rank screens or expand the group detail panel. A successful reply sets a plain
 * summary text plus five lines whose label before the full-width colon is bolded. A failed reply
 * posts an EnabledHolder event, then either asks the user to log in again or shows an error toast
 * chosen by the INFO code.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.event.EnabledHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyGroupRankActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyMemberRankActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.util.SpannableUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BranchSummaryFragment extends Fragment implements View.OnClickListener {
    private TextView tvPartyGroup,tvPartyGroup1,tvPartyGroup2,tvPartyGroup3,tvPartyActivity,tvContentSum,titleView,tvSpreadGroup;
    private RelativeLayout rlPartyMemberRank,rlPartyGroup,rlPartyBranchRank;
    private LinearLayout llPartyGroupDetail,llLookDetail,llTitle;
    /**
     * Filled from the "jiangxidangjian" preferences in loadUserInfo; each defaults to an empty
     * string when its key is absent, so none of them is null.
     */
    private String token,userPhone,unitName;
    /**
     * Trimmed after reading, then compared in onCreateView to decide whether the group summary
     * rows are made visible.
     */
    private String pId;
    private String TAG = "BranchSummaryFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadSummary, which sends userPhone and token, and before onCreateView,
        // which reads unitName and pId; getActivity() is available here because onCreate runs
        // after the fragment is attached.
        loadUserInfo();
        // The request starts here, before the view exists; its reply is delivered on the main
        // thread and written into the views bound in onCreateView.
        loadSummary();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_branch_summary,container,false);
        tvPartyGroup=(TextView)view.findViewById(R.id.tv_party_group);
        tvPartyGroup1=(TextView)view.findViewById(R.id.tv_party_group1);
        tvPartyGroup2=(TextView)view.findViewById(R.id.tv_party_group2);
        tvPartyGroup3=(TextView)view.findViewById(R.id.tv_party_group3);
        llTitle=(LinearLayout)view.findViewById(R.id.ll_title);
        tvPartyActivity=(TextView)view.findViewById(R.id.tv_party_activity);
        titleView=(TextView)view.findViewById(R.id.title);
        // unitName is an empty string rather than null when it was never stored, so the title then
        // shows only the fixed suffix.
        titleView.setText(unitName+"党内统计数据概览");
        tvContentSum=(TextView)view.findViewById(R.id.tv_content_sum);
        rlPartyMemberRank=(RelativeLayout)view.findViewById(R.id.rl_party_member_rank);
        rlPartyMemberRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PartyMemberRankActivity.class);
                startActivity(intent);
            }
        });

        tvSpreadGroup=(TextView)view.findViewById(R.id.tv_spread_group);
        llPartyGroupDetail=(LinearLayout)view.findViewById(R.id.ll_party_group_detail);
        llLookDetail=(LinearLayout)view.findViewById(R.id.ll_look_detail);
        llLookDetail.setOnClickListener(this);
        rlPartyGroup=(RelativeLayout)view.findViewById(R.id.rl_party_group);
        rlPartyBranchRank=(RelativeLayout)view.findViewById(R.id.rl_party_branch_rank);

         /*判断pid为A0031D时 不显示
        * */
         if(!pId.equals("A0031D")){
             // For every other pId the group row, title, summary text and detail toggle are
             // switched to visible; for the excluded value they keep the visibility set in the
             // layout.
             rlPartyGroup.setVisibility(View.VISIBLE);
             llTitle.setVisibility(View.VISIBLE);
             tvContentSum.setVisibility(View.VISIBLE);
             llLookDetail.setVisibility(View.VISIBLE);
         }
        // This row and llLookDetail both route to the fragment's own onClick, which tells them
        // apart by view id.
        rlPartyGroup.setOnClickListener(this);
        //支部排名
        rlPartyBranchRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BranchRankActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // All four values come from the private "jiangxidangjian" preferences file; trimming pId
        // keeps surrounding whitespace from breaking the equality check in onCreateView.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        userPhone = sharedPreferences.getString("userphone", "");
        token = sharedPreferences.getString("token", "");
        unitName=sharedPreferences.getString("unitName", "");
        pId=sharedPreferences.getString("pId", "");
        pId = pId.trim();
    }



    /**
     * 加载统计数据
     */

    private void loadSummary() {
        // The third argument is passed as null; subscribeOn moves the call onto the IO scheduler
        // and observeOn brings the reply back to the main thread so the handler can touch views.
        ApiClient.getInstance().getHttpInterface().getTotalMes(userPhone,token,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(ResponseBody s) {
                        this.handleResponse(s);//s为传过来的需要处理的内容
                    }
                    /**
                     * 处理response中的网络请求返回的内容
                     */
                    public void handleResponse(ResponseBody response) {
                        try {
                            // ResponseBody.string() reads the whole body and can be called only
                            // once; an IOException while reading is caught below and only printed.
                            String s = response.string();
                            AppConfig.getInstance();
                            if(AppConfig.isLog){
                                Log.e(TAG, "raw data:" + s);
                            }
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean throws JSONException when STATUS is missing or not a
                            // boolean; that case and a malformed body both end in the catch block
                            // with no change to the UI.
                            boolean isSucceedPwd = jsonObject.getBoolean("STATUS");
                            if (isSucceedPwd) {
                                 String first=jsonObject.getString("first");
                                LogUtils.error("jdoe",first);
                                // Removes only this exact run of tab characters wherever it
                                // appears; shorter runs of tabs stay in the text.
                                first=first.replaceAll("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t","");
                                LogUtils.error("jdoe",first);
                                String second1=jsonObject.getString("second1");
                                String  second2=jsonObject.getString("second2");
                                String  second3=jsonObject.getString("second3");
                                String second4=jsonObject.getString("second4");
                                String third=jsonObject.getString("third");

                                tvContentSum.setText(first);

                                // Each secondN and third value must contain the full-width colon
                                // "："; the text before it is bolded, e.g. "A：5" bolds "A". Without
                                // the colon indexOf returns -1 and substring throws
                                // StringIndexOutOfBoundsException, which neither catch block
                                // handles.
                                tvPartyGroup.setText(SpannableUtils.boldMatches(second1,
                                        second1.substring(0,second1.indexOf("："))));
                                tvPartyGroup1.setText(SpannableUtils.boldMatches(second2,
                                        second2.substring(0,second2.indexOf("："))));
                                tvPartyGroup2.setText(SpannableUtils.boldMatches(second3,
                                        second3.substring(0,second3.indexOf("："))));
                                tvPartyGroup3.setText(SpannableUtils.boldMatches(second4,
                                        second4.substring(0,second4.indexOf("："))));
                                tvPartyActivity.setText(SpannableUtils.boldMatches(third,
                                        third.substring(0,third.indexOf("："))));

                            } else {
                                // Posted before INFO is read, so subscribers receive the event
                                // even when INFO is missing and getInt then throws.
                                EventBus.getDefault().post(new EnabledHolder(true));
                                int resultCode = jsonObject.getInt("INFO");
                                switch (resultCode) {
                                    // Code 7: once the user confirms, LoginActivity opens with the
                                    // loginShowPsw extra set to 1.
                                    case 7:
                                        AlertDialog.Builder otherLoginDialog = new AlertDialog.Builder(getActivity());
                                        otherLoginDialog.setTitle("提示");
                                        otherLoginDialog.setMessage("账号在其他设备上登录，请重新登录");
                                        otherLoginDialog.setIcon(R.mipmap.ic_launcher);
                                        otherLoginDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                intent.putExtra("loginShowPsw", 1);
                                                startActivity(intent);
                                            }
                                        });
                                        otherLoginDialog.create().show();
                                        break;
                                    // Code 8 also opens LoginActivity after confirmation, but
                                    // without the loginShowPsw extra.
                                    case 8:
                                        AlertDialog.Builder pswOverdueDialog = new AlertDialog.Builder(getActivity());
                                        pswOverdueDialog.setTitle("提示");
                                        pswOverdueDialog.setMessage("您的账号、密码已过期，请重新登录");
                                        pswOverdueDialog.setIcon(R.mipmap.ic_launcher);
                                        pswOverdueDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                Intent intentReLogin = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intentReLogin);
                                            }
                                        });
                                        pswOverdueDialog.create().show();
                                        break;
                                    default:
                                        // Any other code is turned into message text by
                                        // StringUtils2.getErrorInfo and shown as a long toast.
                                        String strInfo = StringUtils2.getErrorInfo(resultCode);
                                        ToastUtils.showLongToast(getActivity(), strInfo);

                                        break;
                                }
                            }
                        } catch ( IOException e) {
                            e.printStackTrace();
                        } catch ( JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_look_detail:
                LogUtils.error(TAG,"tv_spread_group");
                // The panel's current visibility is the toggle state: GONE expands it and sets the
                // label to "收起" (collapse), while any other visibility collapses it to GONE and
                // sets "展开" (expand). A panel that is INVISIBLE therefore collapses on the first
                // tap.
                if(llPartyGroupDetail.getVisibility()==View.GONE){
                    tvSpreadGroup.setText("收起");
                    llPartyGroupDetail.setVisibility(View.VISIBLE);
                }else {
                    tvSpreadGroup.setText("展开");
                    llPartyGroupDetail.setVisibility(View.GONE);
                }

                break;
            // Only these two ids are handled; clicks from any other view that uses this listener
            // do nothing.
            case R.id.rl_party_group:
                Intent intent = new Intent(getActivity(), PartyGroupRankActivity.class);
                startActivity(intent);
                break;
        }
    }
}
