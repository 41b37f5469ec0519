package com.app.jianguyu.jiangxidangjian.ui.party;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.base.BaseActivity;

import org.json.JSONObject;

@Route(path = "/base/partyBirth")
public class PartyBirthActivity extends BaseActivity implements RSWebView.WebProcessListener {

    @Autowired
    String url;

    @Autowired
    String infoCardBirthdayId;

    @BindView(R.id.rsWebView)
    RSWebView rsWebView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_birth;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before url is read below, since the fields stay null until injection copies the
        // Intent extras.
        ARouter.getInstance().inject(this);
        rsWebView.setBackgroundColor(Color.TRANSPARENT);
        rsWebView.getBackground().setAlpha(0);
        rsWebView.setOnWebProcessListener(this);
        LogUtils.error("url", "PartyBirthUrl:" + url);
        rsWebView.loadUrl(url);
    }

    @Override
    public void invoke(String type, JSONObject params, JSONObject metaData, String callbackId) {
        switch (type) {
            case "view.close":
                finish();
                break;
            case "view.goto":
                try {
                    // getJSONObject throws when "query" is missing or is not an object, so such a
                    // goto navigates nowhere and is only logged by the catch below.
                    JSONObject q = params.getJSONObject("query");
                    // This local url shadows the field and names the page's requested target, not
                    // the page that was loaded.
                    String url = params.getString("url");
                    if ("native://myBirthSpeech".equals(url)) {
                        if (q.has("speech"))
                            ARouter.getInstance().build("/base/patrySpeak").withString("speak", q.getString("speech")).withString("infoCardBirthdayId", infoCardBirthdayId).navigation();
                        else ARouter.getInstance().build("/base/patrySpeak").withString("infoCardBirthdayId", infoCardBirthdayId).navigation();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
