/*
 * Lists the sign-in rule addresses on one screen. initView creates the list and its adapter, then
 * requests the rule detail. The response's result string is parsed as JSON, each entry of its
 * address array becomes a type-1 row, and the adapter is notified. A failed request shows a short
 * toast; a JSON parse failure is only printed, and the adapter is not notified.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/base/sjSignRule")
public class SJSignRuleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SignRuleAddressAdapter ruleAddressAdapter;
    private List<MultiItemResult> mItemResults;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_sj_sign_rule;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mItemResults = new ArrayList<>();
        ruleAddressAdapter = new SignRuleAddressAdapter(mItemResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ruleAddressAdapter);
        // Called after the adapter is attached, so the rows added by the callback appear once it
        // notifies.
        requestSignRule();

    }

    private void requestSignRule() {
        // The subscriber gets an empty key, and the body is read back through getString("result")
        // rather than from resData.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getSignRuleDetail(), new HttpSubscriber<String>(this, "") {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(SJSignRuleActivity.this, "签到规则加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String resData) {
                handleRuleResponse(resData);
            }

            public void handleRuleResponse(String resBody) {
                // result must be a JSON object string holding an address array:
                // {"address":["A","B"]} yields two rows.
                String result = getString("result");
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("address");
                    List<String> addresses = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        mItemResults.add(new MultiItemResult(1, array.getString(i), "1"));
                    }
                    ruleAddressAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adapter with a single row type, 1, laid out with item_firstsj_sign_address; no layout is
     * registered here for any other type.
     */
    public static class SignRuleAddressAdapter extends BaseMultiItemQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertAddress(helper, (MultiItemResult) item);
        }

        public SignRuleAddressAdapter(List data) {
            super(data);
            addItemType(1, R.layout.item_firstsj_sign_address);
        }

        /**
         * Only type-1 rows get text, which is the row's data prefixed with a fixed address label.
         */
        protected void convertAddress(BaseViewHolder helper, MultiItemResult multiItemResult) {
            if (multiItemResult.getItemType() == 1){
                helper.setText(R.id.tv_info, "签到地址: " + multiItemResult.getData().toString());
            }
        }
    }

    @OnClick(R.id.img_back)
    void Onclick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

}
