/*
 * Shows a list of party groups fetched from the server for the signed-in user. onCreate reads the
 * phone number and token from shared preferences, sets up the RecyclerView and the progress HUD,
 * then starts the request on an IO thread and observes the result on the main thread. A successful
 * body is parsed by Gson from its "units" array into partyGroups. A message to the main-thread
 * handler then builds a new adapter over that list, and the back icon closes the screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyGroupBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.PartyGroupRankAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Subscriber;

/**
 * 党员数量统计界面
 */
public class PartyGroupRankActivity extends BaseCompatActivity{

    private RecyclerView recyclerView;
    private PartyGroupRankAdapter partyGroupRankAdapter;
    private String userPhone;
    private String token;
    private KProgressHUD progressHud;
    /**
     * Starts empty, so if parsing fails the handler still builds an adapter, over an empty list.
     */
    private List<PartyGroupBean> partyGroups = new ArrayList<>();
    private String discoverTag = "DiscoverFragment";
    /**
     * Created in a field initializer on the main thread, so handleMessage runs there. Only what ==
     * 0 is acted on, and each such message replaces the adapter with a new one over the current
     * partyGroups.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                partyGroupRankAdapter = new PartyGroupRankAdapter(partyGroups,PartyGroupRankActivity.this);
                recyclerView.setAdapter(partyGroupRankAdapter);
            }
        }
    };

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_group_rank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadRankData, which sends userPhone and token with the request.
        loadUserPrefs();
        // Cancellable, so the user can dismiss the spinner with back; a dim amount of 0.5
        // half-darkens the screen behind it.
        progressHud = KProgressHUD.create(PartyGroupRankActivity.this).setWindowColor(Color.TRANSPARENT).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
        recyclerView = (RecyclerView) findViewById(R.id.rv_discover);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The HUD is shown after the request is started. onCompleted and onError dismiss it.
        loadRankData();
        progressHud.show();
    }


    @OnClick({R.id.icon_back})
    public void onClick(View view) {
        // Only the back icon is bound to this method; it closes the activity.
        if(view.getId()==R.id.icon_back){
            finish();
        }
    }

    private void loadRankData() {
        // The raw Subscriber receives each item as Object, so onNext casts it to ResponseBody.
        ApiClient.getInstance().getHttpInterface().getUnitChildrenUserKindNum(userPhone, token).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // The HUD is dismissed only while the activity is not finishing, for example not
                // after the user pressed back during loading.
                if (!PartyGroupRankActivity.this.isFinishing()) {
                    progressHud.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!PartyGroupRankActivity.this.isFinishing()) {
                    progressHud.dismiss();
                    // Uses the same text as the parse-failure toast, so network and parse errors
                    // look alike to the user.
                    Toast.makeText(PartyGroupRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Object o) {
                handleRankResponse((ResponseBody)o);
            }

            public void handleRankResponse(ResponseBody o) {
                ResponseHandler.handleResponse(PartyGroupRankActivity.this, o, new ResponseHandler.Callback() {
                    @Override
                    public void success(String response) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            Gson gson = new Gson();
                            // Replaces the list reference rather than filling it; for example,
                            // {"units":[{...},{...}]} yields two PartyGroupBean items. A missing
                            // "units" key makes getJSONArray throw JSONException, which leaves the
                            // list as it was.
                            partyGroups = gson.fromJson(jsonObject.getJSONArray("units").toString(), new TypeToken<List<PartyGroupBean>>(){}.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PartyGroupRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                        // the adapter is built on the main thread
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }

    private void loadUserPrefs() {
        // Missing keys give empty strings, which are still sent with the
        // request.
        SharedPreferences settings = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userPhone = settings.getString("userphone", "");
        token = settings.getString("token", "");
    }
}
