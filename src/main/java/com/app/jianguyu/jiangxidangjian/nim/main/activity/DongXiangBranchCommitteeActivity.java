/*
 * Shows a contact list in one RecyclerView, loaded first from a JSON list cached in the
 * "jiangxidangjian" preferences and, only when that cache parses to null, from the unit user list
 * request sent with the stored phone and token. onCreate reads the preferences, attaches the
 * layout manager and adapter, then starts loading. Both load paths store their result in list and
 * post message 1 to the handler, which passes list to the adapter and refreshes it. Tapping
 * ll_new3 shows or hides the list, and the back icon closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.nim.main.adapter.DongXiangBranchCommitteeAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DongXiangBranchCommitteeActivity extends BaseCompatActivity {

    @BindView(R.id.recyclerView_sheng)
    RecyclerView recyclerView_sheng;
    /**
     * Read once in getPhoneandToken and sent with each getUnitUserList request; each is an empty
     * string when its preference key is absent.
     */
    private String userphone,token;
    private SharedPreferences sp;
    /**
     * Shared by both loaders and the handler; each parse replaces it outright rather than
     * appending, so it can become null.
     */
    private List<Contact> list = new ArrayList<>();
    private DongXiangBranchCommitteeAdapter adapter;
    /**
     * Only index 2 is read or written here; it tracks whether recyclerView_sheng is shown,
     * starting true, and flips together with the view on each ll_new3 tap.
     */
    private boolean []isRecyclerViewVisable = {false,false,true};
    @Override
    protected int setLayoutID() {
        return R.layout.activity_dong_xiang_branch_committee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getMyContacts, which reads sp and would hit a null sp without this call.
        getPhoneandToken();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_sheng.setLayoutManager(manager);
        adapter = new DongXiangBranchCommitteeAdapter(this);
        recyclerView_sheng.setAdapter(adapter);
        // Runs after the adapter is set because both load paths end in the handler calling
        // adapter.setData.
        getMyContacts();
    }

    private void getMyContacts() {

        // With the null default, a missing key makes Gson return null, so the network path is
        // taken; a cached "[]" parses to an empty non-null list and is shown without fetching.
        String myContacts = sp.getString("myContacts", null);
        Gson gson = new Gson();
        list = gson.fromJson(myContacts, new TypeToken<List<Contact>>() {
        }.getType());
        if (list == null) {
            getUnitUserList();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @OnClick({R.id.icon_back,R.id.ll_new3})
    void onClick(View v){
        switch (v.getId()){
            case R.id.icon_back:
                finish();
                break;
            case R.id.ll_new3:
                // Example: first tap sees true, hides the list and stores false; the next tap sees
                // false, shows it and stores true.
                if(isRecyclerViewVisable[2]) {
                    recyclerView_sheng.setVisibility(View.GONE);
                    isRecyclerViewVisable[2] = false;
                }else {
                    recyclerView_sheng.setVisibility(View.VISIBLE);
                    isRecyclerViewVisable[2] = true;
                }
                break;
        }
    }

    public void getUnitUserList() {
        // The request runs on the IO scheduler and its callbacks on the main thread, so the toasts
        // and the handler post happen on the UI thread.
        ApiClient.getInstance().getHttpInterface().getUnitUserList(
                userphone,
                token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure list and the adapter are left unchanged; the user only sees a
                        // toast.
                        e.printStackTrace();
                        ToastUtils.showLongToast(DongXiangBranchCommitteeActivity.this, "获取成员列表失败，请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // ResponseHandler decides whether the body counts as success; only then is
                        // success called with the body text.
                        ResponseHandler.handleResponse(DongXiangBranchCommitteeActivity.this, responseBody, new ResponseHandler.Callback() {
                            @Override
                            public void success(String response) {
                                try {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Expects a top-level "datamap" array; if it is missing,
                                    // getJSONArray throws before list is assigned and the catch
                                    // below only logs it.
                                    list = gson.fromJson(jsonObject.getJSONArray("datamap").toString(),
                                            new TypeToken<List<Contact>>() {
                                            }.getType());
                                    // A null or empty result shows a toast and returns before
                                    // posting, so the adapter keeps whatever it displayed before.
                                    if (list == null || list.size() == 0) {
                                        ToastUtils.showLongToast(DongXiangBranchCommitteeActivity.this, "该组织下暂没有成员");
                                        return;
                                    }
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                });
    }

    private void getPhoneandToken() {
        // The same private preferences file also holds the cached contacts under "myContacts",
        // read in getMyContacts.
        sp = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userphone = sp.getString("userphone", "");
        token = sp.getString("token", "");
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; the adapter receives the list reference current when the
            // message is processed, not when it was posted.
            if (msg.what == 1) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        };
    };
}
