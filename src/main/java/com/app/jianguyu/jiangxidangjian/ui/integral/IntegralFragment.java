/*
 * Hosts a points-mall web page and turns its bridge messages into native exchange dialogs. The web
 * view's listener handles two targets: a ui.alert whose metadata module is score.mall opens the
 * quantity and phone dialog, and view.goto opens the linked page in IntegralWebActivity. From the
 * quantity dialog, a valid phone leads to a confirmation dialog, which sends the exchange request.
 * The server's code then drives a result dialog, a JS refresh of the mall on success, and an
 * EventBus event. The stock field must be set through setStock before the add button can raise the
 * quantity.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.NamedSelection;
import com.app.jianguyu.jiangxidangjian.bean.integral.IntegralMsg;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.google.gson.Gson;
import com.evverio.component.view.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralFragment extends Fragment {
    private View rootView;
    private RSWebView webView;
    /**
     * Remaining stock; -1 means setStock has not been called yet, and while it stays -1 the add
     * button in the exchange dialog never raises the quantity.
     */
    private int stock = -1;

    public IntegralFragment() {
    }

    /**
     * Stores the page address in the arguments bundle under "url", which onCreateView reads back,
     * so a recreated fragment loads the same page.
     */
    public static IntegralFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        IntegralFragment fragment = new IntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_integral, container, false);
        webView = (RSWebView) rootView.findViewById(R.id.webView);
        String url = getArguments().getString("url");
        webView.loadUrl(url);
        webView.setOnWebProcessListener(new RSWebView.WebProcessListener() {
            @Override
            public void invoke(String targetName, JSONObject params, JSONObject metaData, String callbackId) throws JSONException {
                // Alerts are only handled when metadata is present; without it, or with any other
                // target, the message is dropped. Missing title, mdu or msg keys throw
                // JSONException out of invoke.
                if ("ui.alert".equals(targetName) && metaData != null) {
                    String title = params.getString("title");
                    String mdu = metaData.getString("mdu");
                    JSONObject msg = params.getJSONObject("msg");
                    // The msg object is re-serialised and mapped by Gson onto IntegralMsg, and
                    // only its id, type and price are used.
                    IntegralMsg integralMsg = new Gson().fromJson(msg.toString(), IntegralMsg.class);
                    if ("score.mall".equals(mdu)) {
                        int id = integralMsg.getId();
                        int type = integralMsg.getType();
                        int price = integralMsg.getPrice();
                        showExchangeDialog(title, id, type, price);
                    }
                } else if ("view.goto".equals(targetName)) {
                    String title = params.getString("title");
                    String targetUrl = params.getString("url");
                    // Opens the linked page in a separate IntegralWebActivity with its own title,
                    // instead of navigating inside this fragment's web view.
                    IntegralWebActivity.start(getActivity(), targetUrl, title);
                }
            }

            @Override
            public boolean onIntercept(String url) {
                // Always returns false, so this fragment claims no URL.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Shows the outcome of an exchange. The title gets "*" and the quantity appended, e.g. title
     * Cup and count 2 give "Cup*2". The success icon appears only for code 1; any other code gets
     * the failure icon, including the 0 used when the request fails.
     */
    private void showExchangeResult(String title, int countNum, int code) {
        View exchangeView = View.inflate(getContext(), R.layout.dialog_integral_tip, null);
        TextView exchangeTitle = (TextView) exchangeView.findViewById(R.id.tv_exchange_title);
        exchangeTitle.setText(title + "*" + countNum);

        final BaseDialog exchangeDialog = new BaseDialog.Builder(getContext())
                .setContentView(exchangeView).setCancelable(false).setCanceledOnTouchOutside(true).build();

        ImageView imgState = (ImageView) exchangeDialog.findViewById(R.id.img_exchange_state);
        imgState.setImageResource(code == 1 ? R.drawable.ic_exchange_suc : R.drawable.ic_exchange_failure);

        // Codes outside 1 to 5, such as the 0 from a failed request, keep this empty text, so only
        // the failure icon and the title show.
        String tipStatus = "";
        switch (code) {
            case 1://'1:兑换成功 2:红心值不足 3:商品余额不足 4:用户信息有误 5:当前兑奖人数太多 稍后重试 '
                tipStatus = "\u5151\u6362\u6210\u529f,\u5feb\u53bb\u793e\u533a\u9886\u53d6\u5427";
                break;
            case 2:
                tipStatus = "\u7ea2\u5fc3\u4f59\u989d\u4e0d\u8db3";
                break;
            case 3:
                tipStatus = "\u5546\u54c1\u4f59\u989d\u4e0d\u8db3";
                break;
            case 4:
                tipStatus = "\u7528\u6237\u4fe1\u606f\u6709\u8bef";
                break;
            case 5:
                tipStatus = "\u5f53\u524d\u5151\u5956\u4eba\u6570\u592a\u591a\uff0c\u7a0d\u540e\u91cd\u8bd5";
                break;
            default:
                break;
        }

        TextView tvStatus = (TextView) exchangeDialog.findViewById(R.id.tv_exchange_tip);
        tvStatus.setText(tipStatus);
        // Close is wired by hand because this dialog is built without click view ids or a
        // BaseDialog click listener.
        exchangeView.findViewById(R.id.img_sign_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.show();
    }

    /**
     * Builds the quantity and phone dialog for one mall item. The price is shown as the heart
     * value, and the phone field starts with the session user's phone but can be edited. The count
     * view's starting text comes from the layout, and each click re-reads it, so the view itself
     * holds the chosen quantity.
     */
    private void showExchangeDialog(final String title, final int id, final int type, final int price) {
        View exchangeView = View.inflate(getContext(), R.layout.dialog_integral_exchange, null);
        TextView exchangeTitle = (TextView) exchangeView.findViewById(R.id.tv_exchange_title);
        exchangeTitle.setText(title);
        TextView tvRedHeart = (TextView) exchangeView.findViewById(R.id.tv_red_heart_count); //红心值
        tvRedHeart.setText(price + "");
        EditText phoneEdt = (EditText) exchangeView.findViewById(R.id.et_exchange_phone);
        phoneEdt.setText(UserSession.getInstance().getPhone());

        new BaseDialog.Builder(getContext())
                .setContentView(exchangeView).setCancelable(false).setCanceledOnTouchOutside(true)
                .setClickViewIds(new int[]{R.id.img_exchange_add, R.id.img_exchange_reduce, R.id.img_sign_close, R.id.tv_exchange})
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        TextView tvCount = (TextView) dialog.findViewById(R.id.tv_exchange_count);
                        String countStr = tvCount.getText().toString();
                        // Parsed on every click, close included, since the quantity is only kept
                        // as text in the view.
                        int countNum = Integer.parseInt(countStr);
                        switch (view.getId()) {
                            case R.id.img_exchange_add:
                                // Raises the count only while stock is known and stock divided by
                                // price (integer division) is above it. For example, stock 10 and
                                // price 3 allow up to 3, so a count of 2 goes to 3 and then stops.
                                if (stock != -1 && stock / price > countNum)
                                    tvCount.setText((countNum + 1) + ""); //stock / price : 剩余库存可兑换数量
                                break;
                            case R.id.img_exchange_reduce:
                                // Lowering never goes below 1; at 1 a click leaves the count at 1.
                                countNum--;
                                if (countNum < 1) countNum = 1;
                                tvCount.setText(countNum + "");
                                break;
                            case R.id.img_sign_close:
                                dialog.dismiss();
                                break;
                            case R.id.tv_exchange:
                                EditText editText = (EditText) dialog.findViewById(R.id.et_exchange_phone);
                                String phone = editText.getText().toString();
                                // Only a phone that passes StringUtils2.isMobileNumber moves on.
                                // The exchange dialog stays open underneath so the confirmation
                                // step can dismiss it, and the count shown at this click is what
                                // gets sent.
                                if (StringUtils2.isMobileNumber(editText.getText().toString())) {
                                    showConfirmDialog(dialog, title, countNum, phone, id, type);
                                } else {
                                    ToastUtils.showToast(getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                                }
                                break;
                        }
                    }
                }).build().show();
    }

    /**
     * Asks for a final confirmation before spending points. Either button closes both this dialog
     * and the exchange dialog passed in, but only the enter button sends the request, using the
     * quantity and phone captured when the exchange button was pressed.
     */
    private void showConfirmDialog(final BaseDialog exchangeDialog, final String title, final int countNum, final String phone, final int id, final int type) {
        BaseDialog confirmDialog = new BaseDialog.Builder(getContext())
                .setCancelable(false).setCanceledOnTouchOutside(true).setGravity(Gravity.CENTER)
                .setContentView(R.layout.dialog_base_tip)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_dialog_enter)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.dismiss();
                                exchangeDialog.dismiss();
                                break;
                            case R.id.tv_dialog_enter:
                                // This only starts the request. Its result arrives later on the
                                // main thread and opens a result dialog after both dialogs are
                                // already closed.
                                exchangeGoods(title, countNum, phone, id, type);
                                dialog.dismiss();
                                exchangeDialog.dismiss();
                                break;
                        }
                    }
                }).build();
        confirmDialog.setText(R.id.tv_dialog_tip, "\u624b\u673a\u53f7\u6b63\u786e,\u786e\u5b9a\u5151\u6362?").show();
    }

    /**
     * 手机端兑换商品
     */
    private void exchangeGoods(final String title, final int countNum, String phone, final int id, final int type) {
        // Sends the session's phone, user id, unit id and name along with the quantity, the
        // entered phone, the item id and the type. The call runs on the io scheduler and results
        // come back on the Android main thread, so the dialogs and the web view can be touched.
        UserSession session = UserSession.getInstance();
        ApiClient.getInstance().getHttpInterface().exchangeGoods(
                session.getPhone(), session.getUserId(), session.getUnitId(), session.getUserName(), countNum, phone, id, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>(getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the result dialog with code 0, which gives the failure
                        // icon and no message, and posts no event.
                        showExchangeResult(title, countNum, 0);
                    }

                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String code) {
                        // The success body is the result code as text, e.g. "1" or "3".
                        int resultCode = Integer.parseInt(code);
                        if (resultCode == 1) { //刷新mall选项,更新剩余可兑数量
                            // For id 7 and count 2 this builds {\"id\":7,\"count\":2}, with a
                            // backslash before every quote, as the argument handed to the page's
                            // refresh function.
                            String data = "{\\\"id\\\":" + id + ",\\\"count\\\":" + countNum + "}";
                            webView.callJsMethod("app.store.refreshMallExchangeAmount", data);
                        }
                        // Posted for every successful response whatever its code, but never after
                        // onError.
                        EventBus.getDefault().post(new NamedSelection(true));
                        showExchangeResult(title, countNum, resultCode);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed with the fragment rather than with its view; the null check
        // covers a fragment whose view was never created.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * @param stock 剩余数量
     */
    public void setStock(int stock) {
        // Read at each add click, so a later call also affects a dialog that is already open.
        this.stock = stock;
    }
}
