/*
 * Adds a personal-card send flow to the group chat screen it extends. It registers with EventBus
 * before super.onCreate and unregisters in onDestroy. A CardHolder event posted on the bus opens a
 * confirm dialog that sends the card, then an optional note, into the team session identified by
 * sessionId. The keyboard override follows the same rules as the one-to-one chat screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CardHolder;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;
import com.evverio.component.view.dialog.BaseDialog;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/TeamMessage")
public class CustomTeamMessageActivity extends TeamMessageActivity {

    /**
     * Handler bound to the creating thread, used to delay the keyboard hide after sending.
     */
    private Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered ahead of super.onCreate, so the subscription already exists while the parent
        // sets up the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered on the main thread because the handler builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPersonalCardEvent(CardHolder card) {
        showPersonalCardDialog(card.getCard());
    }

    /**
     * Works like the one-to-one flow but sends Team messages. OK sends the card as a custom
     * message, then the et_card text only if it is non-empty; Cancel dismisses. The dialog header
     * shows the team title, and the portrait loads the icon from the team field.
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
                                IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, "个人名片", card);
                                sendMessage(message);
                                String text = et.getText().toString();
                                if (!TextUtils.isEmpty(text)) {
                                    IMMessage textMsg = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Team, text);
                                    sendMessage(textMsg);
                                }
                                dialog.dismiss();
                                // Delayed 100 ms so the hide runs after the dialog dismissal has
                                // been handled.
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
                .setText(R.id.tv_name, UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.Team))
                .setText(R.id.tv_card_name, "[个人名片] " + card.getUserName());
        HeadImageView iv = (HeadImageView) baseDialog.findViewById(R.id.civ_portrait);
        iv.setOpenDrawText(true);
        iv.loadTeamIconByTeam(team);
        baseDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops CardHolder delivery before the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the soft input for the focused view, or toggles it for the window when nothing has
     * focus. Hiding happens only when a view has focus, since its window token is required.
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
