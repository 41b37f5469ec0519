/*
 * Runs a form screen for composing a notice, prefilled for editing when the launching intent
 * carries a NoticeDetailInfo under "noticeInfo". Form state lives in fields: unit, times, range
 * flags, SMS flag and attachment list. These are filled by the prefill, the server's unit list,
 * onActivityResult, an EventBus UploadFileList event and the unit popup. onPostNewNotice checks
 * the fields in a fixed order and copies them into a NoticeInfo for the presenter. The confirm
 * button starts disabled and is enabled by a prefill or by any OK result.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.UploadFileList;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeInfo;
import com.app.jianguyu.jiangxidangjian.bean.other.UploadFileBean;
import com.app.jianguyu.jiangxidangjian.bean.party.UnitLeaderBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.notice.check.NoticeContract;
import com.app.jianguyu.jiangxidangjian.ui.notice.presenter.NoticePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/newNotice")
public class NewNoticeActivity extends BaseActivity implements NoticeContract.NoticeView {

    /**
     * Request codes matched in onActivityResult; this class itself launches only
     * NoticeTimeActivity, with SET_NOTICE_TIME.
     */
    public static final int SET_NOTICE_MORE = 6;
    public static final int SET_NOTICE_EXECUTOR = 7;
    public static final int SET_NOTICE_UNIT = 8;// 切换组织
    public static final int SET_NOTICE_TIME = 9;// 有效时间限制
    @BindView(R.id.tv_bar_right)
    TextView tvConfirm;
    @BindView(R.id.tv_back)
    TextView tvCancel;
    @BindView(R.id.ll_notice_select_executor)
    LinearLayout llSelectExecutor;
    @BindView(R.id.ll_notice_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.ll_notice_select_fj)
    LinearLayout llSelectFj;
    @BindView(R.id.ll_notice_more_setting)
    LinearLayout llMoreSetting;
    @BindView(R.id.ll_notice_bottom_tools)
    LinearLayout llBottomTools;
    @BindView(R.id.tv_notice_belong_org)
    TextView tvBelongOrg;
    @BindView(R.id.et_notice_name)
    EditText etTaskName;
    @BindView(R.id.et_notice_detail_desc)
    EditText etDetailDesc;
    @BindView(R.id.tv_notice_timeshow_layout)
    LinearLayout llTimeShowLayout;
    @BindView(R.id.tv_notice_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_notice_selected_num)
    TextView tvNoticeSelectFileNum;

    // 通知范围
    private boolean isAllRange;
    /**
     * The three range flags map to the posted range codes 1 (isAllRange), 2 (isRange) and 3
     * (isNextRange); when posting, the first true flag in that order decides, and at least one
     * must be true.
     */
    private boolean isNextRange;
    private boolean isRange;
    // 短信通知开启状态
    private boolean smsStatu;
    private boolean pushStatu;

    /**
     * Non-null only in edit mode; it decides the unit chosen from the server list, the prefill and
     * which upload-screen branch is taken.
     */
    private NoticeDetailInfo noticeDetailInfo;
    /**
     * Built on first use in showPopupWindow and reused for every later showing.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    // 多个单位时弹出框
    private List<UnitLeaderBean> unitLeaderBeans = new ArrayList<>();
    private boolean hasMultiUnits;// 是否为多单位集合
    /**
     * Starts from preferences; replaced by the prefilled notice's unit, a popup choice or a
     * SET_NOTICE_UNIT result; unitId is the value posted.
     */
    private String unitId;
    private String unitName;
    /**
     * A non-empty startTime is required to post; stopTime is not checked and is sent as it stands.
     */
    private String startTime, stopTime;
    @Presenter
    NoticePresenter noticePresenter;
    /**
     * Index into the unit list of the unit in use: 0 for a new notice, the matched index in edit
     * mode, and -1 while fewer than two units are known.
     */
    private int selectedUnitPosi = -1;
    private NoticeInfo noticeInfo;// 通知内容实体类
    /**
     * Appended to by the prefill but replaced wholesale by each UploadFileList event; its contents
     * become the posted file list.
     */
    private List<UploadFileBean> uploadFileList = new ArrayList<>();


    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_notice;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Kept for the preference reads, the HTTP subscriber and the popup, all of which need a
        // Context.
        mContext = this;
        // Posting stays off until a prefill or an OK result from a settings or time screen
        // arrives.
        tvConfirm.setEnabled(false);
        // Defaults shown before the server unit list arrives; in edit mode the callback may
        // replace them with the notice's own unit.
        unitName = PrefsUtils.getString3(mContext, "unitName");
        unitId = PrefsUtils.getString3(mContext, "UnitId");
        tvBelongOrg.setText(unitName);

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // 通知详情传递过来的值
        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before getUserUnitLeaderList is called, because that request's callback
            // checks noticeDetailInfo to choose the unit.
            noticeDetailInfo = intent.getParcelableExtra("noticeInfo");
        }
        // 获取用户隶属单位列表
        getUserUnitLeaderList();
        if (noticeDetailInfo != null) {
            initNoticeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileList uploadFileBeanList) {
        // Swaps in the whole list from the event; the count label then shows its size, for example
        // 3 files shows "3".
        uploadFileList = uploadFileBeanList.getFiles();
        if (uploadFileBeanList != null && uploadFileBeanList.getFiles() != null) {
            tvNoticeSelectFileNum.setVisibility(View.VISIBLE);
            tvNoticeSelectFileNum.setText(uploadFileList.size() + "");
        } else {
            tvNoticeSelectFileNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取领导人担任的职务列表
     */
    private void getUserUnitLeaderList() {
        // Asks for the session user's leader units; the reply goes to setUnitLeaders below on
        // success.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().getUnitAndPostOnlyLeader(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getUnitId()), new HttpSubscriber<List<UnitLeaderBean>>(mContext, "unitList") {
            @Override
            public void onSuccess(List<UnitLeaderBean> o) {
                setUnitLeaders(o);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the unit list stays empty, so hasMultiUnits stays
                // false and the org label never opens the popup.
                Log.d("TAG", String.valueOf(e));
            }

            // With two or more units the popup is enabled; in edit mode the notice's unit is
            // adopted and its index found, for example a list of 3 whose third entry matches gives
            // 2. With one or zero units nothing is chosen and the preference unit is kept.
            public void setUnitLeaders(List<UnitLeaderBean> unitLeaderList) {
                if (unitLeaderList.size() > 1) {
                    if (noticeDetailInfo != null) {
                        tvBelongOrg.setText(noticeDetailInfo.getUnit_name());
                        unitId = noticeDetailInfo.getUnit_id();
                        unitName = noticeDetailInfo.getUnit_name();
                        for (int i = 0; i < unitLeaderList.size(); i++) {
                            if (noticeDetailInfo.getUnit_id().equals(unitLeaderList.get(i).getUnitId())) {
                                selectedUnitPosi = i;
                                break;
                            }
                        }
                    } else {
                        selectedUnitPosi = 0;
                    }
                    hasMultiUnits = true;
                }
                // The adapter in showPopupWindow wraps this same list instance, so entries added
                // here appear in the popup.
                unitLeaderBeans.addAll(unitLeaderList);
            }
        });
    }

    @OnClick({R.id.tv_bar_right, R.id.tv_back, R.id.ll_notice_select_executor, R.id.ll_notice_select_time,
            R.id.ll_notice_select_fj, R.id.ll_notice_more_setting, R.id.tv_notice_belong_org,
            R.id.tv_notice_timeshow_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_right:
                onPostNewNotice();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_notice_select_executor:// 通知范围
                // Passes the current flags so the range screen opens with them already set.
                NoticeSettingActivity.startNoticeRangeAct(this, isAllRange, isRange, isNextRange);
                break;
            case R.id.ll_notice_select_fj:// 选择附件
                // In edit mode with server files, or once files have been chosen, the current list
                // is handed to the upload screen; otherwise it opens with no list.
                if (noticeDetailInfo != null && noticeDetailInfo.getFileList() != null) {
                    ARouter.getInstance().build("/base/uploadFiles").withParcelableArrayList("uploadFiles", (ArrayList) uploadFileList).navigation();
                } else if (uploadFileList != null && uploadFileList.size() > 0) {
                    ARouter.getInstance().build("/base/uploadFiles").withParcelableArrayList("uploadFiles", (ArrayList) uploadFileList).navigation();
                } else {
                    ARouter.getInstance().build("/base/uploadFiles").navigation();
                }
                break;
            case R.id.ll_notice_more_setting:
                NoticeSettingActivity.startNoticeSettingAct(this, pushStatu, smsStatu);
                break;
            case R.id.ll_notice_select_time:
            case R.id.tv_notice_timeshow_layout:
                // Current times go along, null before any choice, so the time screen can show
                // them; the result returns under SET_NOTICE_TIME.
                Intent intent = new Intent(this, NoticeTimeActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("stopTime", stopTime);
                startActivityForResult(intent, SET_NOTICE_TIME);
                break;
            case R.id.tv_notice_belong_org:
                // A user with a single unit cannot switch, so the tap does nothing.
                if (hasMultiUnits) {// 如果为多单位，弹出popupWindow
                    showPopupWindow();
                }
                break;
        }
    }

    /**
     * 回显填充数据
     */
    private void initNoticeData() {
        etTaskName.setText(noticeDetailInfo.getTitle());
        etDetailDesc.setText(noticeDetailInfo.getText());
        // Both values come straight from the notice and are used later as the posted times unless
        // a new time result replaces them.
        startTime = noticeDetailInfo.getGmt_publish();
        stopTime = noticeDetailInfo.getGmt_end();
        // Each value drops its first five characters for display; a 16-character value shows its
        // last 11, and one of five characters or fewer shows as empty.
        tvSelectTime.setText((startTime.length() > 5 ? startTime.substring(5, startTime.length()) : "") + " -- " + (stopTime.length() > 5 ? stopTime.substring(5, stopTime.length()) : ""));
        // Inverse of the posting codes: 1 sets isAllRange, 2 sets isRange, and any other value, 0
        // included, sets isNextRange.
        if (1 == noticeDetailInfo.getIs_range()) {
            isAllRange = true;
        } else if (2 == noticeDetailInfo.getIs_range()) {
            isRange = true;
        } else {
            isNextRange = true;
        }
        // Only 1 turns SMS on; any other value leaves the default false.
        if (1 == noticeDetailInfo.getIs_message()) {
            smsStatu = true;
        }
        // Server file entries are turned into upload beans; a size that does not parse as a number
        // becomes 0 through strToDouble.
        if (noticeDetailInfo.getFileList() != null) {
        for (NoticeDetailInfo.FileListBean fileBean : noticeDetailInfo.getFileList()) {
            UploadFileBean fileUploadBean = new UploadFileBean();
            fileUploadBean.setName(fileBean.getName());
            fileUploadBean.setKey(fileBean.getKey());
            fileUploadBean.setFileSize(strToDouble(fileBean.getFileSize()));
            uploadFileList.add(fileUploadBean);
        }
        }
        // The count is shown even when it is 0.
        tvNoticeSelectFileNum.setVisibility(View.VISIBLE);
        tvNoticeSelectFileNum.setText(uploadFileList.size() + "");
        // A prefilled notice already has its required values, so posting is enabled at once.
        tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
        tvConfirm.setEnabled(true);
    }

    /**
     * Returns the parsed value, or 0 when parsing throws; a null argument (NullPointerException)
     * and text such as "abc" (NumberFormatException) both fall into the catch. "1024" gives
     * 1024.0.
     */
    private double strToDouble(String data) {
        double fileSize = 0;
        try {
            fileSize = Double.parseDouble(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /**
     * 新增通知
     */
    private void onPostNewNotice() {
        // A fresh NoticeInfo is built on every attempt; checks run title, detail, start time,
        // range, and the first failure shows a toast and returns before the presenter is called.
        noticeInfo = new NoticeInfo();
        if (TextUtils.isEmpty(etTaskName.getText())) {
            ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u901a\u77e5\u516c\u544a\u6807\u9898");
            return;
        } else {
            noticeInfo.setUnitId(unitId);
        }
        // TextUtils.isEmpty only tests for zero length, so a title of spaces passes and is sent
        // untrimmed.
        noticeInfo.setTitle(etTaskName.getText().toString());
        if (TextUtils.isEmpty(etDetailDesc.getText())) {
            ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u4efb\u52a1\u8be6\u60c5");
            return;
        } else {
            noticeInfo.setText(etDetailDesc.getText().toString());
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u901a\u77e5\u65f6\u95f4");
            return;
        } else {
            noticeInfo.setGmtPublish(startTime);
            noticeInfo.setGmtEnd(stopTime);
        }
        // Priority follows the order checked: if isAllRange and isNextRange are both true the code
        // sent is 1.
        if (isAllRange || isRange || isNextRange) {
            if (isAllRange) {
                noticeInfo.setIsRange(1);
            } else if (isRange) {
                noticeInfo.setIsRange(2);
            } else {
                noticeInfo.setIsRange(3);
            }
        } else {
            ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u901a\u77e5\u8303\u56f4");
            return;
        }
        if (smsStatu) {
            // The reminder flag is sent as the string "1" or "0", not as a number.
            noticeInfo.setIsMessageRemind("1");
        } else {
            noticeInfo.setIsMessageRemind("0");
        }
        if (uploadFileList != null && uploadFileList.size() > 0) {
            List<NoticeInfo.FileListBean> fileLists = new ArrayList<>(uploadFileList.size());
            for (UploadFileBean uploadFileBean : uploadFileList) {
                NoticeInfo.FileListBean fileBean = new NoticeInfo.FileListBean();
                // The double size is cast to int, dropping any fraction: 1536.7 becomes "1536";
                // values above Integer.MAX_VALUE clamp to it.
                fileBean.setFileSize((int) uploadFileBean.getFileSize() + "");
                fileBean.setKey(uploadFileBean.getKey());
                fileBean.setName(uploadFileBean.getName());
                fileLists.add(fileBean);
            }
            // With no files this is never called, so the NoticeInfo keeps whatever file list it
            // was built with.
            noticeInfo.setFileList(fileLists);
        }
        // Sending is left to the presenter; this method changes no screen state after the call.
        noticePresenter.postNewNotice(noticeInfo);
    }

    @Override
    public void onNoticeSuscess() {
        ToastUtils.showToast(this, "\u65b0\u589e\u901a\u77e5\u6210\u529f");
        // On success the screen closes; on failure it stays open with the form intact so the user
        // can try again.
        finish();
    }

    @Override
    public void onNoticeFail(Throwable throwable) {
        // The failure text shown is the throwable's own message.
        ToastUtils.showToast(this, throwable.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any accepted result enables posting, whichever screen it came from.
        if (RESULT_OK == resultCode) {
            tvConfirm.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvConfirm.setEnabled(true);
            switch (requestCode) {
                case SET_NOTICE_UNIT:
                    // 切换隶属单位
                    String currentUnitId = data.getExtras().getString("current_unit_id");
                    String currentUnitName = data.getExtras().getString("current_unit_name");
                    // Only a different unit id changes the fields and the label.
                    if (!unitId.equals(currentUnitId)) {
                        unitId = currentUnitId;
                        unitName = currentUnitName;
                        tvBelongOrg.setText(currentUnitName);
                    }
                    break;
                case SET_NOTICE_EXECUTOR:
                    if (data != null) {
                        // All three flags are replaced; a missing extra reads as false, so a
                        // result with none set makes the next post stop at the range check.
                        isAllRange = data.getBooleanExtra("allCompany", false);
                        isRange = data.getBooleanExtra("company", false);
                        isNextRange = data.getBooleanExtra("nextCompany", false);
                    }
                    break;
                case SET_NOTICE_MORE:
                    if (data != null) {
                        // Only the SMS flag comes back here; pushStatu is left as it was.
                        smsStatu = data.getBooleanExtra("smsState", false);
                    }
                    break;
                case SET_NOTICE_TIME:
                    Bundle bundle = data.getBundleExtra("bundle");
                    // A result without a start time is ignored; a missing stop time becomes an
                    // empty string so the display code below can read its length.
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("startTime"))) {
                        startTime = bundle.getString("startTime");
                        stopTime = bundle.getString("stopTime") != null ? bundle.getString("stopTime") : "";
                        // Same five-character trimming as in the prefill.
                        tvSelectTime.setText((startTime.length() > 5 ? startTime.substring(5, startTime.length()) : "") + " -- " + (stopTime.length() > 5 ? stopTime.substring(5, stopTime.length()) : ""));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showPopupWindow() {
        // Built once; later calls skip straight to showing it.
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.popupwindow_unit_list, null);
            popupWindow = new PopupWindow(mContext);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true); // 使其聚集
            popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));  // 设置背景透明
            popupWindow.setAnimationStyle(R.style.AnimationPreview);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);// 让RecyclerView保持固定的大小
            // The adapter shares unitLeaderBeans, so the popup lists whatever the server callback
            // added.
            final BaseQuickAdapter unitAdapter = new BaseQuickAdapter<UnitLeaderBean, BaseViewHolder>(R.layout.item_replace_sub, unitLeaderBeans) {
                @Override
                protected void convert(final BaseViewHolder holder, UnitLeaderBean data) {
                    bindUnitItem(holder, data);
                }

                protected void bindUnitItem(final BaseViewHolder holder, UnitLeaderBean item) {
                    // The unit currently in use is drawn in the highlight colour, all others in
                    // center_color.
                    if (unitId.equals(item.getUnitId())) {
                        holder.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.color_0097ee));
                    } else {
                        holder.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.center_color));
                    }
                    holder.setText(R.id.tv_unit_name, item.getUnitName());
                }
            };
            recyclerView.setAdapter(unitAdapter);
            unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, View view,
                                        final int position) {
                    // Choosing a row sets the unit, refreshes the highlight, dismisses the popup,
                    // which restores the window alpha through the dismiss listener, and updates
                    // the label.
                    unitId = unitLeaderBeans.get(position).getUnitId();
                    unitName = unitLeaderBeans.get(position).getUnitName();
                    unitAdapter.notifyDataSetChanged();
                    disMissPop(popupWindow);
                    tvBelongOrg.setText(unitLeaderBeans.get(position).getUnitName());
                }
            });
        }
        // The window drops to half alpha while the popup is up; onDismiss brings it back to 1.
        darkenBackground(0.5f);
        popupWindow.showAsDropDown(tvBelongOrg);
        // Set on every showing, replacing the previous listener on the same popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 设置背景阴影
     *
     * @param alpha 透明值
     */
    private void darkenBackground(Float alpha) {
        // Below 1 the dim-behind flag is added and above or at 1 it is cleared; setAttributes
        // applies both the alpha and the flags, for example 0.5f dims and 1f restores.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha < 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void disMissPop(PopupWindow popupWindow) {
        // Does nothing when the popup was never built or is already hidden.
        if (popupWindow != null) {

            if (popupWindow.isShowing()) {

                popupWindow.dismiss();

            }

        }

    }
}
