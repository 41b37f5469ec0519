/*
 * Shows the user's mail in one of four boxes (inbox, starred, sent, drafts) as a paged list with
 * pull-to-refresh and load-more. The box is picked from a dropdown popup under the title. mailType
 * records the box and pageIndex the last page asked for. Each box has its own loader, which sends
 * the stored phone and token with paging values. On success a loader either replaces mailList
 * (page 0) or appends to it, then hands the list to the adapter through messageHandler. Loaders
 * run on the RxJava io scheduler and report back on the main thread, and a response is dropped if
 * the box changed while it was in flight. An EventBus ActiveHolder event that is active starts a
 * fresh refresh of the shown box.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.ActiveHolder;
import com.app.jianguyu.jiangxidangjian.bean.mail.MailBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.mail.adapter.MailAdapter;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.CustomRecyclerView;
import com.app.jianguyu.jiangxidangjian.views.recyclerView.CustomSGLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.evverio.component.util.DensityUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;

public class MailActivity extends BaseCompatActivity {

    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;//邮件显示列表
    @BindView(R.id.tv_mail_title)
    TextView tv_mail_title;//邮件标题，收件箱，星标邮件等选项显示
    @BindView(R.id.arrow_down_mail)
    ImageView arrow_down_mail;//弹出邮件箱选择列表
    @BindView(R.id.ll_no_mail)
    LinearLayout ll_no_mail;//当没有邮件的时候显示
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;//用于刷新数据和加载更多数据

    //弹出邮件框弹出列表中的布局组件
    private TextView starMailTab;//星标邮件选项
    /**
     * The four tab views exist only after the popup is first built in showMailTypePopup; until
     * then they are null.
     */
    private TextView allMailTab;//收件箱邮件选项
    private TextView sendMailTab;//发件箱邮件选项
    private TextView draftMailTab;//草稿箱邮件选项
    /**
     * Built on the first opening and reused afterwards, so the tab listeners and tab colors carry
     * over between openings.
     */
    private PopupWindow mailTypePopup;//弹出邮件选择框
    /**
     * Every success callback compares this with its own box and discards the response on a
     * mismatch; the refresh and load-more listeners dispatch on it, and a value outside 1 to 4
     * makes them do nothing.
     */
    private int mailType=1;//邮件类型：1-收件箱；2-星标邮件；3-发件箱；4-草稿箱
    private String logTag="MailActivity";//调试信息
    /**
     * Raised by 180 when the popup opens and again when it closes, so the arrow turns back after
     * each cycle; e.g. 0 becomes 180 on open and 360 on close.
     */
    private float arrowRotation =0;//旋转角度
    private MailAdapter mailAdapter;//Recyclerview显示邮件的适配器数据
    /**
     * Page number of the last request; loaders send 10*pageIndex, and the success callbacks read
     * this field, not their own parameter, to choose between replacing and appending.
     */
    private int pageIndex=0;//当前邮件列表数据加载的页数
    /**
     * Replaced by a new list on each first-page load and extended on later pages; the item click
     * listener indexes it by adapter position, so it must match what the adapter holds.
     */
    private List<MailBean> mailList=new ArrayList<>();//邮件列表
    /**
     * Holds only the most recently loaded later page, just before it is appended to mailList.
     */
    private List<MailBean> pageMailList=new ArrayList<>();//每一页的邮件列表
    private KProgressHUD loadingDialog;//显示加载的对话框
    /**
     * Filled in loadUserInfo, empty if never stored, and sent with token on every list request.
     */
    private String userPhone;
    private String token;

    @Override
    protected int setLayoutID() {
        // Layout resource for this screen, returned to the base activity.
        return R.layout.activity_mail;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views must be set by the time this returns, because the setup below uses
        // recyclerView and refreshLayout directly.
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Must come before the first load, because every request reads userPhone and token.
        loadUserInfo();
        // Its callbacks are delivered through the main thread's queue, so they cannot run before
        // onCreate returns; loadingDialog and mailAdapter, set below, are therefore ready when
        // they do.
        loadReceiveMails(pageIndex);
        loadingDialog= KProgressHUD.create(this)
                .setWindowColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Shown for the initial inbox load; the loader's onCompleted or endFailedLoad dismisses
        // it, and setCancellable lets the user close it early.
        loadingDialog.show();

        //初始化RecycleView布局
        CustomSGLayoutManager manager = new CustomSGLayoutManager(1, 1);//内容显示为垂直列表
        manager.setScrollRatio(0.55);
        recyclerView.setLayoutManager(manager);
        recyclerView.setflingScale(0.5);
        // Draws an 8dp divider in itemgray between rows with no side insets; setDrawLastItem also
        // adds one after the last row.
        DividerDecoration dividerDecoration = new DividerDecoration(getResources().getColor(R.color.itemgray),
                DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 0), 0);
        dividerDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(dividerDecoration);

        mailAdapter = new MailAdapter(this);
        // position is used as an index into mailList, the same list the adapter last received
        // through messageHandler.
        mailAdapter.setListener(new MailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //邮件列表点击的时候需要根据当前邮件类型判断跳转到对应界面
                //1-收件箱；2-星标箱；3-发件箱；4-草稿箱
                if(mailType!=4){//查看收件箱、星标邮件内容和发件箱信息
                    // Inbox, starred and sent mails open the detail screen, which receives
                    // mailType along with the mail id.
                    Intent intent=new Intent(MailActivity.this,InboxMailDetailActivity.class);
                    intent.putExtra("mail_id",mailList.get(position).getMail_id());
                    intent.putExtra("mailType",mailType);
                    startActivity(intent);
                }else{//查看草稿箱编辑发送邮件
                    // For drafts the extras are mail_id and type 4 instead of mailType.
                    Intent intent=new Intent(MailActivity.this, SendMailActivity.class);
                    intent.putExtra("mail_id",mailList.get(position).getMail_id());
                    LogUtils.error(logTag,mailList.get(position).getMail_id()+"getMail_id");
                    intent.putExtra("type",4);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(mailAdapter);

        //刷新控件
        refreshLayout.setEnableLoadmore(true);
        // With auto load-more on, reaching the end of the list runs onLoadMore without a pull
        // gesture.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 0 makes the success callback replace mailList instead of appending
                // to it.
                pageIndex=0;
                if(mailType==1){
                    loadReceiveMails(pageIndex);
                }else if(mailType==2){
                    loadCollectionMails(pageIndex);
                }else if(mailType==3){
                    loadSendMails(pageIndex);
                }else if(mailType==4){
                    loadDraftMails(pageIndex);
                }
            }

             @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request so the callback sees a non-zero page and appends; e.g.
                // going from 2 to 3 sends 30 and 10. endFailedLoad steps it back if the request
                // fails.
                pageIndex++;
                 if(mailType==1){
                     loadReceiveMails(pageIndex);
                 }else if(mailType==2){
                     loadCollectionMails(pageIndex);
                 }else if(mailType==3){
                     loadSendMails(pageIndex);
                 }else if(mailType==4){
                     loadDraftMails(pageIndex);
                 }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiveHolder eventHolder) {
        // startRefresh runs the onRefresh listener above, reloading page 0 of whichever box is
        // shown.
        if (eventHolder.getActive()) {//信息更新了刷新页面显示
            refreshLayout.startRefresh();
        }
    }

    /**
     * A title click opens the popup; the popup's dismiss override adds the second 180 degrees that
     * turns the arrow back.
     */
    @OnClick({R.id.ll_mail_title,R.id.icon_back,R.id.add_mail})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ll_mail_title:
                arrowRotation = arrowRotation +180;
                arrow_down_mail.setRotation(arrowRotation);
                showMailTypePopup(tv_mail_title);
                break;
            case R.id.icon_back:
                finish();
                break;
            case R.id.add_mail:
                // Opens the compose screen with no extras, unlike the draft path of the item click
                // listener.
                startActivity(new Intent(this,SendMailActivity.class));
                break;
        }
    }

    /**将dp转为像素px*/
    public int dpToPx(float dp){
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 150dp at density 3.0
        // gives 450.5, then 450, and 30dp at 1.5 gives 45.5, then 45.
        float density = getResources().getDisplayMetrics().density;
        return ((int) (dp*density + 0.5f));
    }

    /**显示邮件类型选择框*/
    private void showMailTypePopup(View view){
        // The view, the tab listeners and the dismiss override are created only on the first call;
        // later calls reapply the settings below and show the same popup.
        if (mailTypePopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popupwindow_mail, null);
            // 150dp wide. Any way of closing it, whether a tab tap or an outside touch, goes
            // through this dismiss override, which turns the arrow back and restores full window
            // brightness.
            mailTypePopup = new PopupWindow(layout,dpToPx(150), ViewGroup.LayoutParams.WRAP_CONTENT){
                @Override
                public void dismiss() {
                    super.dismiss();
                    arrowRotation = arrowRotation +180;
                    arrow_down_mail.setRotation(arrowRotation);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            };
            starMailTab = (TextView) layout.findViewById(R.id.tv_star_mail);
            allMailTab = (TextView) layout.findViewById(R.id.tv_all_mail);
            sendMailTab = (TextView) layout.findViewById(R.id.tv_send_mail);
            draftMailTab= (TextView) layout.findViewById(R.id.tv_draft_mail);

            //收件箱监听
            allMailTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab closes the popup and sets pageIndex to 0 even when it is the
                    // current box, but only a change of box recolors the tabs, changes the title
                    // and reloads.
                    mailTypePopup.dismiss();
                    pageIndex=0;
                    if(mailType!=1) {//切换邮件类型，重新加载数据显示
                        // mailType is set before the load starts, so the response passes this
                        // box's type check in the success callback.
                        mailType=1;
                        starMailTab.setTextColor(Color.parseColor("#353535"));
                        // The chosen tab gets #E83D33 and the other three get #353535; the other
                        // three tab listeners follow the same pattern for their own box.
                        allMailTab.setTextColor(Color.parseColor("#E83D33"));
                        sendMailTab.setTextColor(Color.parseColor("#353535"));
                        draftMailTab.setTextColor(Color.parseColor("#353535"));
                        tv_mail_title.setText("收件箱");
                        loadReceiveMails(pageIndex);
                        loadingDialog.show();
                    }

                }
            });

            //星标邮件
            starMailTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex=0;
                    mailTypePopup.dismiss();
                    if(mailType!=2) {
                        mailType=2;
                        starMailTab.setTextColor(Color.parseColor("#E83D33"));
                        allMailTab.setTextColor(Color.parseColor("#353535"));
                        sendMailTab.setTextColor(Color.parseColor("#353535"));
                        draftMailTab.setTextColor(Color.parseColor("#353535"));
                        tv_mail_title.setText("星标邮件");
                        loadCollectionMails(pageIndex);
                        loadingDialog.show();
                    }

                }
            });

            //发件箱
            sendMailTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex=0;
                    mailTypePopup.dismiss();
                    if(mailType!=3) {
                        mailType=3;
                        starMailTab.setTextColor(Color.parseColor("#353535"));
                        allMailTab.setTextColor(Color.parseColor("#353535"));
                        sendMailTab.setTextColor(Color.parseColor("#E83D33"));
                        draftMailTab.setTextColor(Color.parseColor("#353535"));
                        tv_mail_title.setText("发件箱");
                        loadSendMails(pageIndex);
                        loadingDialog.show();
                    }

                }
            });

            //草稿箱
            draftMailTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex=0;
                    mailTypePopup.dismiss();
                    if(mailType!=4) {
                        mailType=4;
                        starMailTab.setTextColor(Color.parseColor("#353535"));
                        allMailTab.setTextColor(Color.parseColor("#353535"));
                        sendMailTab.setTextColor(Color.parseColor("#353535"));
                        draftMailTab.setTextColor(Color.parseColor("#E83D33"));
                        tv_mail_title.setText("草稿箱");
                        loadDraftMails(pageIndex);
                        loadingDialog.show();
                    }

                }
            });
        }
        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // an outside touch or the back key close the popup through the dismiss override.
        mailTypePopup.setFocusable(true);
        mailTypePopup.setOutsideTouchable(true);
        mailTypePopup.update();
        // Fully transparent, so the popup gets no visible frame of its own.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mailTypePopup.setBackgroundDrawable(colorDrawable);
        mailTypePopup.setAnimationStyle(R.style.AnimationPreview);
        //第二个参数是x轴的偏移
        int offx = -mailTypePopup.getWidth() / 2 + tv_mail_title.getWidth() / 2;
        // offx centers the popup under the title; e.g. a 450px popup and a 200px title give -225 +
        // 100 = -125. The popup sits 30dp below the anchor's bottom edge.
        mailTypePopup.showAsDropDown(view,  offx, dpToPx(30));
        // Dims the activity window to 70% while the popup is open; the dismiss override sets it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    //在主线程刷新列表显示
    private Handler messageHandler = new Handler() {
        // Created as a field on the main thread, so it handles messages there. Message 0 gives the
        // adapter whatever mailList holds when the message is handled, then redraws the whole
        // list.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://通知数据
                    mailAdapter.setBeans(mailList);
                    mailAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**加载收件箱邮件列表*/
    private void loadReceiveMails(int pageIndex){
        // Requests the inbox with the stored phone and token and the paging values 10*pageIndex
        // and 10 (page 3 sends 30 and 10); the request runs on the io scheduler and its callbacks
        // arrive on the main thread.
        ApiClient.getInstance().getHttpInterface()
                .getReceiveMailList(userPhone,token,10*pageIndex,10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        // refreshLayout is null once the view bindings have been cleared, so a
                        // late completion skips the widget and dialog calls.
                        if(refreshLayout!=null) {
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the toast, and endFailedLoad then undoes a load-more
                        // page step and ends the loading state.
                        Toast.makeText(MailActivity.this,"提交失败，请稍后再试!!",
                                Toast.LENGTH_LONG).show();
                        if(refreshLayout!=null) {
                            endFailedLoad();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        // The subscriber is untyped, so each emitted item is cast to ResponseBody
                        // here.
                        onResponse((ResponseBody) response);
                    }

                    public void onResponse(ResponseBody response) {

                        // The list changes only inside the success callback passed to
                        // ResponseHandler, which receives the response as text.
                        ResponseHandler.handleResponse(MailActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String text) {
                                org.json.JSONObject jsonObject = null;
                                try {
                                    jsonObject = new org.json.JSONObject(text);
                                    Gson gson=new Gson();
                                    // Drops the response if the user switched boxes while it was
                                    // in flight, so rows from another box never replace or extend
                                    // the list.
                                    if(mailType!=1){
                                        return;
                                    }
                                    // Reads the field, not the parameter: if a refresh reset
                                    // pageIndex to 0 before this response arrived, the response
                                    // replaces the list instead of being appended.
                                    if(MailActivity.this.pageIndex ==0) {//获取第一页数据
                                        mailList.clear();
                                        // Gson parses the rows array into a new list; an empty
                                        // rows array on page 0 leaves an empty list and shows
                                        // ll_no_mail.
                                        mailList = gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                    }else{//加载下一页即以后的数据
                                        pageMailList.clear();
                                        pageMailList =gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                        // Later pages are appended; a page with no rows leaves
                                        // mailList unchanged.
                                        mailList.addAll(pageMailList);
                                    }

                                    // The adapter update goes through messageHandler, while the
                                    // empty-view toggle below runs right away on the same thread.
                                    messageHandler.sendEmptyMessage(0);

                                    if(mailList!=null&&mailList.size()>0) {
                                        LogUtils.error(logTag, "邮件数：" + mailList.size());
                                        ll_no_mail.setVisibility(View.GONE);
                                    }else{
                                        ll_no_mail.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    // A body that is not a JSON object or has no rows array ends
                                    // up here; the exception is only printed and the list keeps
                                    // its previous contents.
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });
    }

    /**加载星标邮件列表*/
    private void loadCollectionMails(int pageIndex){
        // Same flow as loadReceiveMails for the starred box; its success callback keeps responses
        // only while mailType is 2.
        ApiClient.getInstance().getHttpInterface()
                .getCollectionMailList(userPhone,token,10*pageIndex,10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MailActivity.this, "提交失败，请稍后再试!!",
                                Toast.LENGTH_LONG).show();
                        endFailedLoad();
                    }

                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    public void onResponse(ResponseBody response) {

                        ResponseHandler.handleResponse(MailActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String text) {
                                org.json.JSONObject jsonObject = null;
                                try {
                                    Gson gson=new Gson();
                                    jsonObject = new org.json.JSONObject(text);
                                    if(mailType!=2){
                                        return;
                                    }
                                    if(MailActivity.this.pageIndex ==0){
                                        mailList.clear();
                                        mailList = gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());

                                    }else{
                                        pageMailList.clear();
                                        pageMailList =gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                        mailList.addAll(pageMailList);
                                    }
                                    messageHandler.sendEmptyMessage(0);
                                    if(mailList!=null&&mailList.size()>0) {
                                        LogUtils.error(logTag, "邮件数：" + mailList.size());
                                        ll_no_mail.setVisibility(View.GONE);
                                    }else{
                                        ll_no_mail.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**加载发件箱邮件列表*/
    private void loadSendMails(int pageIndex){
        // Same flow for the sent box, with responses kept only while mailType is 3.
        ApiClient.getInstance().getHttpInterface()
                .getSendMailList(userPhone,token,10*pageIndex,10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MailActivity.this,"提交失败，请稍后再试!!",
                                Toast.LENGTH_LONG).show();
                        endFailedLoad();
                    }

                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    public void onResponse(ResponseBody response) {

                        ResponseHandler.handleResponse(MailActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String text) {
                                org.json.JSONObject jsonObject = null;
                                try {
                                    jsonObject = new org.json.JSONObject(text);
                                    Gson gson=new Gson();
                                    if(mailType!=3){
                                        return;
                                    }
                                    if(MailActivity.this.pageIndex ==0) {
                                        mailList.clear();
                                        mailList = gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                    }else{
                                        pageMailList.clear();
                                        pageMailList =gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                        mailList.addAll(pageMailList);
                                    }
                                    messageHandler.sendEmptyMessage(0);

                                    if(mailList!=null&&mailList.size()>0) {
                                        LogUtils.error(logTag, "邮件数：" + mailList.size());
                                        ll_no_mail.setVisibility(View.GONE);
                                    }else{
                                        ll_no_mail.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });
    }

    /**加载草稿箱邮件列表*/
    private void loadDraftMails(int pageIndex){
        // Same flow for drafts, with responses kept only while mailType is 4; items loaded here
        // open the compose screen rather than the detail screen.
        ApiClient.getInstance().getHttpInterface()
                .getDraftMailList(userPhone,token,10*pageIndex,10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MailActivity.this, "提交失败，请稍后再试!!",
                                Toast.LENGTH_LONG).show();
                        endFailedLoad();
                    }

                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    public void onResponse(ResponseBody response) {

                        ResponseHandler.handleResponse(MailActivity.this, response, new ResponseHandler.Callback() {
                            @Override
                            public void success(String text) {
                                org.json.JSONObject jsonObject = null;
                                try {
                                    Gson gson=new Gson();
                                    jsonObject = new org.json.JSONObject(text);
                                    if(mailType!=4){
                                        return;
                                    }
                                    if(MailActivity.this.pageIndex ==0) {
                                        mailList.clear();
                                        mailList = gson.fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<MailBean>>(){}.getType());
                                    }else{
                                        pageMailList.clear();
                                        pageMailList =gson.fromJson(jsonObject.getJSONArray("rows").toString(),new TypeToken<List<MailBean>>(){}.getType());
                                        mailList.addAll(pageMailList);
                                    }
                                    messageHandler.sendEmptyMessage(0);

                                    if(mailList!=null&&mailList.size()>0) {
                                        LogUtils.error(logTag, "邮件数：" + mailList.size());
                                        ll_no_mail.setVisibility(View.GONE);
                                    }else{
                                        ll_no_mail.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });
    }



    /**
     * After a failed list load: steps a raised page back so it is asked for again, and ends the
     * loading dialog and both refresh states.
     */
    private void endFailedLoad(){
        // Only a raised page is stepped back, so a failed refresh or first load stays at 0; e.g. a
        // failed load-more from 2 to 3 returns to 2, and the next onLoadMore asks for 3 again.
        if(pageIndex>0){
            pageIndex--;
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        loadingDialog.dismiss();
    }

    /**加载用户信息*/
    private void loadUserInfo(){
        // Uses the app's private preferences file; a missing phone or token gives an empty string
        // rather than null.
        SharedPreferences shareinfo= getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userPhone=shareinfo.getString("userphone","");
        token=shareinfo.getString("token","");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding and calling this
        // activity once it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
