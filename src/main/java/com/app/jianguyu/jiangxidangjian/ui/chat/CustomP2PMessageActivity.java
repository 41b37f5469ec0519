/*
 * Extends the one-to-one chat screen with a header showing the peer's name and unit, a drop-down
 * profile panel, a link to session info and a personal-card send flow. onCreate wires the header
 * clicks, registers with EventBus and starts two requests keyed by sessionId. One loads the peer's
 * UserInfoBean into the header and keeps it for the drop-down; the other may enable a call-robot
 * entry in the input panel. A CardHolder event on the bus opens a dialog that sends the card, plus
 * an optional note, to the peer.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.bean.chat.CheckCallRobot;
import com.app.jianguyu.jiangxidangjian.bean.user.UserInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.session.activity.MessageInfoActivity;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.dialogplus.DialogPlus;
import com.evverio.component.view.dialogplus.OnDismissListener;
import com.evverio.component.view.dialogplus.ViewHolder;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.ShareUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/P2PMessage")
public class CustomP2PMessageActivity extends P2PMessageActivity implements View.OnClickListener {

    /**
     * Handler bound to the thread that creates the activity; it is used only to post the delayed
     * keyboard hide after a card is sent.
     */
    public Handler handler = new Handler();

    private ImageView rightImg;
    private ImageView backImg;
    private TextView infoTv;
    private ImageView dropImg;
    private TextView titleTv;
    private View infoView;
    /**
     * Drop-down profile panel, built on first open and then reused together with infoView.
     */
    DialogPlus dialogPlus;
    /**
     * Peer profile. It stays null until the profile request succeeds, and while it is null
     * showInfoDialog does not open the panel.
     */
    private UserInfoBean userInfoBean;

    /**
     * Lower-cases contactId before storing it, so 'Abc' and 'abc' reach the same session; a null
     * contactId throws here. CLEAR_TOP with SINGLE_TOP brings an existing instance forward with
     * the new intent instead of stacking a second one. The anchor extra is added only when it is
     * non-null.
     */
    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId.toLowerCase());
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, CustomP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // This layout must hold the header ids looked up in onCreate and the list container that
        // the drop-down is attached to.
        return R.layout.nim_message_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleTv = (TextView) findViewById(R.id.tv_bar_title);
        infoTv = (TextView) findViewById(R.id.tv_info);
        rightImg = (ImageView) findViewById(R.id.img_bar_right);
        backImg = (ImageView) findViewById(R.id.img_back);
        dropImg = (ImageView) findViewById(R.id.img_drop);

        titleTv.setOnClickListener(this);
        infoTv.setOnClickListener(this);
        dropImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        // A rotation of 180 is the collapsed arrow; showInfoDialog sets 0 on open and the dismiss
        // listener restores 180.
        dropImg.setRotation(180);
        // Needed for CardHolder events to reach OnPersonalCardEvent; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        ShareUtils.showShareDialog(this, "返回");

        getUserQAByUserId();

        checkOpenCall();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void finish() {
        ShareUtils.back(this);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The title, unit line and arrow share one toggle: close the panel if it is showing,
        // otherwise open it.
        if (v.getId() == R.id.tv_bar_title || v.getId() == R.id.tv_info || v.getId() == R.id.img_drop) {
            if (dialogPlus != null && dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            } else {
                showInfoDialog();
            }
        } else if (v.getId() == R.id.img_bar_right) {
            MessageInfoActivity.startActivity(this, sessionId);
        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * Builds the panel once, then refills it from userInfoBean and shows it. If the profile has
     * not arrived yet, the panel is built but not shown and the arrow stays collapsed.
     */
    private void showInfoDialog() {
        if (dialogPlus == null) {
            infoView = View.inflate(this, R.layout.dialog_user_info, null);
            // Attached to the message list container with top gravity, so it drops down from the
            // top of the list area.
            dialogPlus = new DialogPlus.Builder(this)
                    .setContainer((ViewGroup) findView(R.id.message_activity_list_view_container))
                    .setGravity(DialogPlus.Gravity.TOP)
                    .setContentHolder(new ViewHolder(infoView))
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            dropImg.setRotation(180);
                        }
                    })
                    .build();
        }
        if (userInfoBean != null) {
            TextView nameTv = (TextView) infoView.findViewById(R.id.tv_name);
            TextView organTv = (TextView) infoView.findViewById(R.id.tv_organ);
            TextView upTv = (TextView) infoView.findViewById(R.id.tv_up);
            TextView phoneTv = (TextView) infoView.findViewById(R.id.tv_phone);
            TextView detailTv = (TextView) infoView.findViewById(R.id.tv_detail);
            organTv.setText(String.format("所属组织：%s", userInfoBean.getUnitName()));
            nameTv.setText(userInfoBean.getUserName());
            // An empty or null parent unit hides this line instead of showing a bare label.
            if (!TextUtils.isEmpty(userInfoBean.getpUnitName())) {
                upTv.setText(String.format("上级组织：%s", userInfoBean.getpUnitName()));
                upTv.setVisibility(View.VISIBLE);
            } else {
                upTv.setVisibility(View.GONE);
            }

            phoneTv.setText(String.format("联系方式：%s", TextUtils.isEmpty(userInfoBean.getMobilePhone()) ? "" : userInfoBean.getMobilePhone()));

            // The listener reads the userInfoBean field at click time and opens the personal
            // center route with its userId, which PersonalCenterActivity reads as its userId
            // extra.
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/base/personalCenter")
                            .withString("userId", userInfoBean.getUserId()).navigation();
                }
            });
            dropImg.setRotation(0);
            dialogPlus.show();
        }
    }

    /**
     * Fetches the profile for sessionId with the signed-in user's token and organ id. Success
     * fills the title and unit line and stores the bean; errors are ignored and leave userInfoBean
     * null.
     */
    private void getUserQAByUserId() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface()
                .getUserInfoByUserId(UserSession.getInstance().getToken(), UserSession.getInstance().getOrganId(), sessionId), new HttpSubscriber<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean data) {
                showUserInfo(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showUserInfo(UserInfoBean data) {
                infoTv.setText(data.getUnitName());
                userInfoBean = data;
                titleTv.setText(userInfoBean.getUserName());
            }
        });
    }

    /**
     * Only a checkOpen value of 1 shows the call-robot entry in the input panel; other values and
     * errors leave the input panel unchanged.
     */
    private void checkOpenCall(){
        subscribeOn(ApiClient.getInstance().getCommunityInterface()
                .checkopen(sessionId), new HttpSubscriber<CheckCallRobot>(this) {
            @Override
            public void onSuccess(CheckCallRobot data) {
                handleCheckOpen(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleCheckOpen(CheckCallRobot data) {
                if (data.getCheckOpen() == 1) {
                    getInputPanel().showCallRebot();
                }
            }
        });
    }

    public String getSessionId() {
        return sessionId;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /**
     * Delivered on the main thread because the handler builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPersonalCardEvent(CardHolder card) {
        showPersonalCardDialog(card.getCard());
    }

    /**
     * OK sends the card as a custom P2P message, then the et_card note as a separate text message
     * only when it is non-empty, so the note follows the card. Cancel only dismisses.
     */
    private void showPersonalCardDialog(final CardAttachment card) {
        BaseDialog baseDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_personal_card)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_dialog_ok)
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_dialog_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_dialog_ok:
                                EditText et = (EditText) dialog.findViewById(R.id.et_card);
                                IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "个人名片", card);
                                sendMessage(message);
                                String text = et.getText().toString();
                                if (!TextUtils.isEmpty(text)) {
                                    IMMessage textMsg = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text);
                                    sendMessage(textMsg);
                                }
                                dialog.dismiss();
                                // Posted 100 ms later so the hide runs after the dialog dismissal
                                // has been processed and acts on whatever then has focus.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKeyboard(false);
                                    }
                                }, 100);
                                break;
                        }
                    }
                })
                .build()
                .setText(R.id.tv_name, UserInfoHelper.getUserName(sessionId))
                .setText(R.id.tv_card_name, "[个人名片] " + card.getUserName());
        HeadImageView iv = (HeadImageView) baseDialog.findViewById(R.id.civ_portrait);
        iv.setOpenDrawText(true);
        iv.loadBuddyAvatar(sessionId);
        baseDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no later CardHolder event reaches this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no focused view, showing falls back to toggling the soft input with SHOW_FORCED. Hiding
     * needs a focused view's window token, so with no focus it does nothing.
     */
    @Override
    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isShow) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
