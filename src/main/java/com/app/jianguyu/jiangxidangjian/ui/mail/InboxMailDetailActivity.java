/*
 * Loads one mail by id from the server and fills the detail screen when the reply arrives. The
 * star and reply buttons are wired at once but do nothing until details holds the loaded mail. The
 * star toggles the server-side flag, then updates the icon and the local copy. Reply opens
 * SendMailActivity prefilled from the loaded mail.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.mail.MailDetailsBean;
import com.app.jianguyu.jiangxidangjian.event.ActiveHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * One mail of the inbox (mailType 1), the starred folder (2) or the sent folder (3): subject,
 * sender, receivers, time, text and attachment names. Received mail can be starred and replied to.
 */
public class InboxMailDetailActivity extends BaseActivity {

    /**
     * Read from the "mail_id" extra; it is -1 when the extra is absent, and that value is still
     * sent in the request.
     */
    private int mailId;
    /**
     * Defaults to 1 when the extra is absent. A value of 3 hides the action row and picks the
     * sent-folder title.
     */
    private int mailType;
    private String userPhone;
    private String token;
    /**
     * Null until getMailDetails succeeds; the star and reply handlers check it before use.
     */
    private MailDetailsBean.DetailsBean details;
    private ImageView ivStar;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_inbox_mail_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mailId = getIntent().getIntExtra("mail_id", -1);
        mailType = getIntent().getIntExtra("mailType", 1);
        // The phone and token saved in the "jiangxidangjian" preferences go with every request
        // here; each falls back to an empty string.
        SharedPreferences prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        userPhone = prefs.getString("userphone", "");
        token = prefs.getString("token", "");
        ((TextView) findViewById(R.id.tv_bar_title)).setText(mailType == 3 ? "发件详情" : "邮件详情");
        ivStar = (ImageView) findViewById(R.id.iv_star);
        // Sent mail has nobody to reply to and is not starred.
        findViewById(R.id.ll_mail_actions).setVisibility(mailType == 3 ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    toggleStar();
                }
            }
        });
        findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    reply();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs the request through the base activity's subscribeOn. On success the bean is kept
        // and drawn.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getMailDetails(userPhone, token, mailId),
                new HttpSubscriber<MailDetailsBean.DetailsBean>(this, "details") {
                    @Override
                    public void onSuccess(MailDetailsBean.DetailsBean bean) {
                        details = bean;
                        showDetails();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Called only once details is set. A null receiver is shown as an empty name after the label,
     * and the attachment list and star state are set last.
     */
    private void showDetails() {
        ((TextView) findViewById(R.id.tv_mail_title)).setText(details.getMail_title());
        ((TextView) findViewById(R.id.tv_mail_sender)).setText("发件人：" + details.getSender());
        ((TextView) findViewById(R.id.tv_mail_receiver)).setText("收件人：" + (details.getReceiver() == null ? "" : details.getReceiver()));
        ((TextView) findViewById(R.id.tv_mail_time)).setText(StringUtils2.formatTime(details.getSend_time(), "yyyy-MM-dd HH:mm"));
        ((TextView) findViewById(R.id.tv_mail_content)).setText(details.getMail_content());
        // Attachments are stored as "<folder>/<id>@<name>"; only the name is shown.
        StringBuilder files = new StringBuilder();
        if (StringUtils2.isNotEmpty(details.getFileNames())) {
            for (String name : details.getFileNames().split(",")) {
                files.append(name.substring(name.indexOf("@") + 1)).append("\n");
            }
        }
        TextView tvFiles = (TextView) findViewById(R.id.tv_mail_files);
        // trim drops the final newline. The view is hidden when no entry was appended.
        tvFiles.setText(files.toString().trim());
        tvFiles.setVisibility(files.length() > 0 ? View.VISIBLE : View.GONE);
        // A collection flag of 1 means starred and selects the star icon.
        ivStar.setSelected(details.getCollectionFlag() == 1);
    }

    private void toggleStar() {
        // Captured before the request, so the success handler flips exactly this state.
        final boolean starred = details.getCollectionFlag() == 1;
        subscribeOn(starred ? ApiClient.getInstance().getHttpInterface().cancleCollectionMail(userPhone, token, mailId)
                        : ApiClient.getInstance().getHttpInterface().setCollectionMail(userPhone, token, mailId),
                new HttpSubscriber<String>(this, "") {
                    @Override
                    public void onSuccess(String s) {
                        // The local flag and the icon change only after the server accepts. An
                        // ActiveHolder(true) event is then posted for other subscribers.
                        details.setCollectionFlag(starred ? 0 : 1);
                        ivStar.setSelected(!starred);
                        EventBus.getDefault().post(new ActiveHolder(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void reply() {
        Intent intent = new Intent(this, SendMailActivity.class);
        // Type 5 is passed together with mail_id and sender_id. The subject gets a reply prefix,
        // and the original text is quoted under a separator line.
        intent.putExtra("type", 5);
        intent.putExtra("mail_id", mailId);
        intent.putExtra("sender_id", details.getCreate_id());
        intent.putExtra("reply_user_name", details.getSender());
        intent.putExtra("mailTitle", "回复：" + details.getMail_title());
        intent.putExtra("mailContent", "\n------ 原邮件 ------\n" + details.getMail_content());
        intent.putExtra("recevers", details.getReceiver());
        intent.putExtra("recevers_type", details.getUserMailType());
        intent.putExtra("receiversIds", details.getReceiverUserIds());
        startActivity(intent);
    }
}
