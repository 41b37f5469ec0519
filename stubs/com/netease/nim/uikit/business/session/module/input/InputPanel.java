// Stand-in for the IM UI kit's InputPanel (not served): the text box and buttons under a chat.
package com.netease.nim.uikit.business.session.module.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class InputPanel {
    private final View callButton;

    /**
     * The send button sends the typed text as a text message and empties the box.
     */
    public InputPanel(final BaseMessageActivity activity, final String sessionId, final SessionTypeEnum sessionType) {
        final EditText editText = activity.findViewById(R.id.message_input_edit);
        callButton = activity.findViewById(R.id.message_call_button);
        activity.findViewById(R.id.message_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                activity.sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text));
                editText.setText("");
            }
        });
    }

    /**
     * Shows the button for calling the other side through the app's robot service. What a call sends is
     * up to that service, which the kit cannot reach, so the button has no action here.
     */
    public void showCallRebot() {
        callButton.setVisibility(View.VISIBLE);
    }
}
