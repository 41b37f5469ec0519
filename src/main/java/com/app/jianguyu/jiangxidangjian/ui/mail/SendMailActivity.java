/*
 * Composes and sends an in-app mail: the user enters a title and body, picks "to" and copy
 * recipients through organization and user picker screens, and attaches files uploaded through
 * OssFileTransfer. Recipients are kept in mList and copyList, each shown by its own
 * ContactGridAdapter grid, and uploaded attachment ids are kept in fileIdlist in step with the
 * rows of fileAdapter. The launch intent's "type" chooses the mode: 5 prefills a reply from intent
 * extras, 4 loads an existing mail by mailId and sends, saves or deletes it through the edit and
 * remove endpoints, and any other value uses insertMail and saveAsDraftMail. Picked users arrive
 * as ContactSortResult events on EventBus, so the activity registers in onCreate and unregisters
 * in onDestroy. Each successful send, save or delete posts ActiveHolder(true) and finishes the
 * screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.ActiveHolder;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.mail.MailDetailsBean;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.mail.adapter.ContactGridAdapter;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.FileUploadListAdapter;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyContactActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.MyGridView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen that holds the mail being written; all of its state lives in the fields below and is only
 * read or changed on the main thread, either directly or through callbacks observed on the main
 * thread.
 */
public class SendMailActivity extends BaseCompatActivity {

    /**
     * userPhone and token come from SharedPreferences and are the first two arguments of every API
     * call here; upFileId is rebuilt by each send or save method and stays null when there are no
     * attachments.
     */
    private String userPhone, username, upFileId;
    private String token;
    private String TAG = "SendMailActivity";
    @BindView(R.id.ll_zuzhi)
    LinearLayout ll_zuzhi;
    @BindView(R.id.tv_zuzhi_suc)
    TextView tv_zuzhi_suc;
    @BindView(R.id.receive_mail_gridView)
    MyGridView mails_gridView;
    @BindView(R.id.et_task_name)
    EditText et_task_name;
    @BindView(R.id.et_task_content)
    EditText et_task_content;
    @BindView(R.id.ll_select_people)
    LinearLayout ll_select_people;
    @BindView(R.id.send_mail)
    RelativeLayout send_mail;
    @BindView(R.id.ll_clear_task_title)
    LinearLayout ll_clear_task_title;
    @BindView(R.id.ll_clear_task_content)
    LinearLayout ll_clear_task_content;
    @BindView(R.id.rc_file)
    RecyclerView rc_file;
    @BindView(R.id.ll_select_copy_people)
    LinearLayout ll_select_copy_people;
    @BindView(R.id.tv_copy_zuzhi_suc)
    TextView tv_copy_zuzhi_suc;
    @BindView(R.id.receive_copy_mail_gridView)
    MyGridView copy_gridView;
    @BindView(R.id.ll_copy_zuzhi)
    LinearLayout ll_copy_zuzhi;
    /**
     * mAdapter shows mList and copyAdapter shows copyList; both are built over those lists in
     * init, and every change to a list is followed by setItems with the same list plus
     * notifyDataSetChanged.
     */
    private ContactGridAdapter mAdapter, copyAdapter;
    /**
     * "To" recipients; their user ids are joined with "##" when a request is built, so this list's
     * order is the order the server receives.
     */
    private List<SortModel> mList = new ArrayList<>();
    /**
     * Latest batch of "to" users from a ContactSortResult event, deduplicated and stripped of
     * users already in mList before it is appended.
     */
    private List<SortModel> strings = new ArrayList<>();
    /**
     * copyList holds copy recipients; copySortList is the incoming batch for them, handled the
     * same way as strings.
     */
    private List<SortModel> copyList = new ArrayList<>(), copySortList = new ArrayList<>();
    private KProgressHUD progressHud;
    private FileUploadListAdapter fileAdapter;
    /**
     * Shared buffer for the attachment id string; each send or save method clears it first so ids
     * from an earlier attempt are not sent again.
     */
    private StringBuilder upFile = new StringBuilder();
    /**
     * Server ids of uploaded attachments; index i here belongs to row i of fileAdapter, which the
     * delete callback relies on when it removes the same position from both.
     */
    private List<Integer> fileIdlist = new ArrayList<>();
    /**
     * Set from the results of request codes 155 and 156; a non-empty id also makes the recipient
     * header toggle show the user-picker row, and it is passed to MailUserActivity as "unitID".
     */
    private String zuzhiId = "", zuzhiName = "", copy_zuzhiId = "", copy_zuzhiName = "";//被选联系人的组织的ID and名称
    /**
     * Whether the "to" and copy picker rows are expanded; flipped by the header clicks and reset
     * to false once users have been picked.
     */
    private boolean isShowTO = false, isShowCopy = false;
    /**
     * Stays -1 when the launch intent carries no "mail_id"; passed to insertMail and
     * saveAsDraftMail as is, and used in mode 4 to fetch, edit and remove that mail.
     */
    private int mailId = -1;
    private int type = -1;//4：编辑草稿，5：回复邮件，默认为-1
    /**
     * Reply extras: receivers, receiversType and receiversIds are parallel comma-separated lists
     * where the entries at the same position describe one recipient.
     */
    private String senderId, replyUserName, receivers, receiversType, receiversIds;
    private String mailTitle, mailContent;//郵件标题内容与郵件正文内容

    @Override
    protected int setLayoutID() {
        return R.layout.activity_send_mail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any picker can be opened so ContactSortResult events reach
        // onEventMainThread; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Missing keys yield "", and those empty values are then sent to the server as the phone
        // and token.
        SharedPreferences sharedPreferences = this.getSharedPreferences("jiangxidangjian", android.content.Context
                .MODE_PRIVATE);
        userPhone = sharedPreferences.getString("userphone", "");
        token = sharedPreferences.getString("token", "");
        username = sharedPreferences.getString("username", "");
        Intent intent = getIntent();
        mailId = intent.getIntExtra("mail_id", -1);
        // Defaults to -1 when absent, which selects the plain compose mode in every branch below.
        type = intent.getIntExtra("type", -1);
        LogUtils.error(TAG, "mailId:" + mailId);
        // init must run before the reply branch, because that branch calls setItems on mAdapter
        // and copyAdapter, which init creates.
        init();
        if (type == 5) {//下面是回复邮件的代码，重点

            senderId = intent.getStringExtra("sender_id");
            mailTitle = intent.getStringExtra("mailTitle");
            mailContent = intent.getStringExtra("mailContent");
            et_task_name.setText(mailTitle);
            et_task_content.setText(mailContent);
            replyUserName = intent.getStringExtra("reply_user_name");//发送者名字
            // The original sender becomes the first "to" recipient, but only when both the sender
            // id and name extras are present.
            if (senderId != null && replyUserName != null) {
                mList.add(new SortModel(replyUserName, senderId));
            }
            receivers = intent.getStringExtra("recevers");//接收者名字
            receiversType = intent.getStringExtra("recevers_type");//接收者类型
            receiversIds = intent.getStringExtra("receiversIds");
            String[] receiver, receiveType, receiveDs;
            // The loop indexes receiveType and receiveDs by the position in receiver, so the three
            // extras must split into lists at least as long as receiver.
            if (receivers != null && receiversType != null && receiversIds != null) {
                receiver = receivers.split(",");
                receiveType = receiversType.split(",");
                receiveDs = receiversIds.split(",");
                for (int i = 0; i < receiver.length; i++) {
                    // Entries whose trimmed name equals the current username are skipped so the
                    // replier does not mail themself; the others go to mList for type "1" and
                    // copyList for type "2", and any other type is dropped. Example: receivers "A,
                    // Me", types "1,2", ids "7,8", username "Me": A with id 7 goes to mList, " Me"
                    // trims to "Me" and is skipped.
                    if (!receiver[i].trim().equals(username)) {
                        if (receiveType[i].equals("1"))
                            mList.add(new SortModel(receiver[i], receiveDs[i]));
                        else if (receiveType[i].equals("2"))
                            copyList.add(new SortModel(receiver[i], receiveDs[i]));
                    }
                }
            }
            // The grids are only refreshed when the reply branch actually added someone.
            if (mList != null && mList.size() > 0) {
                mAdapter.setItems(mList);
                mAdapter.notifyDataSetChanged();
            }
            if (copyList != null && copyList.size() > 0) {
                copyAdapter.setItems(copyList);
                copyAdapter.notifyDataSetChanged();
            }
        }
        // For a draft the fields, recipients and attachments are filled later, in the success
        // callback of loadMailDetails, after onCreate has returned.
        if (type == 4) {
            LogUtils.error(TAG, mailId + "mailId:");
            loadMailDetails();
        }
        initEditLines();

        // Created here, before any click can reach the send or save paths that show it; being
        // cancellable lets the user dismiss it without stopping the request.
        progressHud = KProgressHUD.create(this)
                .setWindowColor(Color.TRANSPARENT)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        //设置附件列表的adapter

        fileAdapter = new FileUploadListAdapter(this);
        // Row clicks do nothing; only deletion is handled.
        fileAdapter.setOnItemActionListener(new FileUploadListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View itemView, int position) {


            }

            @Override
            public void onDelete(View itemView, int position) {
                // fileIdlist.remove(int) removes by index, not by value, so id and row at the same
                // position leave together and the two lists stay aligned. Example: ids [12, 34],
                // deleting row 0 leaves [34] and the second file name.
                fileIdlist.remove(position);
                fileAdapter.removeItem(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rc_file.setLayoutManager(layoutManager);
        rc_file.setAdapter(fileAdapter);
    }

    /**
     * Lets both fields wrap onto several lines instead of scrolling sideways on one line.
     */
    private void initEditLines() {
        et_task_content.setSingleLine(false);
        et_task_content.setHorizontallyScrolling(false);
        et_task_name.setSingleLine(false);
        et_task_name.setHorizontallyScrolling(false);
    }

    /**
     * One ButterKnife-bound handler for every tappable view of the screen, dispatched by view id.
     */
    @OnClick({R.id.icon_back, R.id.ll_zuzhi, R.id.rl_select_people, R.id.send_mail, R.id.ll_clear_task_title, R
            .id.ll_clear_task_content, R.id.rl_upload, R.id.ll_copy_zuzhi, R.id
            .rl_select_copy_people, R.id.ll_receive_people, R.id.ll_copy_people})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                String mailtitle = et_task_name.getText().toString();
                String mailcontent = et_task_content.getText().toString();
                // Back closes at once only when nothing has been entered at all: empty title and
                // body, no recipients in either list and no attachments; otherwise the save-draft
                // dialog is shown.
                if ("".equals(mailtitle) && "".equals(mailcontent) && mList.size() <= 0 && copyList.size() <= 0 &&
                        fileIdlist.size() <= 0) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("需要保存草稿吗");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // In mode 4 the existing draft is updated through saveDraftEdit,
                            // otherwise a new draft is created through saveDraft; the HUD shown
                            // afterwards is dismissed by those methods' callbacks.
                            if (type == 4) {
                                saveDraftEdit();
                            } else {
                                saveDraft();
                            }
                            progressHud.show();
                        }
                    });
                    // The negative button differs by mode: in mode 4 it deletes the draft on the
                    // server, otherwise it just finishes and drops what was typed.
                    if (type == 4) {
                        builder.setNegativeButton("删除草稿", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                deleteDraft();
                            }
                        });
                    } else {
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                    builder.create().show();
                }
                break;
            case R.id.ll_clear_task_title:
                // Clearing the text hides the clear button directly; the text watcher below would
                // also hide it on the same change.
                et_task_name.setText("");
                ll_clear_task_title.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_clear_task_content:
                et_task_content.setText("");
                ll_clear_task_content.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_zuzhi:
                // onActivityResult handles only codes 5, 155 and 156; the users chosen under 157
                // and 158 are taken from ContactSortResult events in onEventMainThread.
                Intent intent = new Intent(this, PartyContactActivity.class);
                startActivityForResult(intent, 155);
                break;
            case R.id.rl_select_people:
                Intent intent2 = new Intent(this, MailUserActivity.class);
                // zuzhiId may still be "" when no organization has been chosen, since the
                // user-picker row is also shown when a draft or reply is open.
                intent2.putExtra("unitID", zuzhiId);
                startActivityForResult(intent2, 157);
                break;
            case R.id.ll_copy_zuzhi:
                Intent intent_cc = new Intent(this, PartyContactActivity.class);
                startActivityForResult(intent_cc, 156);
                break;
            case R.id.rl_select_copy_people:
                Intent intent3 = new Intent(this, MailUserActivity.class);
                intent3.putExtra("unitID", copy_zuzhiId);
                // 33 is the same value onEventMainThread treats as the index of copy-recipient
                // results.
                intent3.putExtra("type", 33);
                startActivityForResult(intent3, 158);
                break;
            case R.id.send_mail:
                // Mode 4 sends the loaded mail through editMailById; every other mode creates a
                // new mail through insertMail.
                if (type == 4) {
                    sendEditedMail();
                } else {
                    sendMail();
                }
                break;
            case R.id.rl_upload:
                // Asks for any openable file of any MIME type through a chooser; the result comes
                // back under request code 5, and a toast is shown if no app can handle the
                // request.
                Intent intent_file = new Intent(Intent.ACTION_GET_CONTENT);
                intent_file.setType("*/*");
                intent_file.addCategory(Intent.CATEGORY_OPENABLE);
                try {

                    startActivityForResult(
                            Intent.createChooser(intent_file, "Select a File to Upload"),
                            5);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_receive_people:
                // The first tap shows the organization row, plus the user row when an organization
                // is already chosen; the next tap hides both.
                if (isShowTO == false) {
                    if (zuzhiId != null && !zuzhiId.isEmpty()) {
                        ll_zuzhi.setVisibility(View.VISIBLE);
                        ll_select_people.setVisibility(View.VISIBLE);
                    } else
                        ll_zuzhi.setVisibility(View.VISIBLE);
                    isShowTO = true;
                } else {
                    ll_zuzhi.setVisibility(View.GONE);
                    ll_select_people.setVisibility(View.GONE);
                    isShowTO = false;
                }
                break;
            case R.id.ll_copy_people:
                // Same toggle as above, applied to the copy-recipient rows and isShowCopy.
                if (isShowCopy == false) {
                    if (copy_zuzhiId != null && !copy_zuzhiId.isEmpty()) {
                        ll_copy_zuzhi.setVisibility(View.VISIBLE);
                        ll_select_copy_people.setVisibility(View.VISIBLE);
                    } else
                        ll_copy_zuzhi.setVisibility(View.VISIBLE);
                    isShowCopy = true;
                } else {
                    ll_copy_zuzhi.setVisibility(View.GONE);
                    ll_select_copy_people.setVisibility(View.GONE);
                    isShowCopy = false;
                }
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_task_name)
    void EditTitleChanged() {
        // Runs on every change, including the setText calls of the reply and draft paths, so a
        // prefilled title shows its clear button at once.
        if (!"".equals(et_task_name.getText().toString())) {
            ll_clear_task_title.setVisibility(View.VISIBLE);
        } else {
            ll_clear_task_title.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.et_task_content)
    void EditContentChanged() {
        // Same rule as the title: the clear button is visible only while the body is non-empty.
        if (!"".equals(et_task_content.getText().toString())) {
            ll_clear_task_content.setVisibility(View.VISIBLE);
        } else {
            ll_clear_task_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the two recipient grids over the live mList and copyList; tapping an item's remove
     * control drops that index from the matching list.
     */
    private void init() {
        mAdapter = new ContactGridAdapter(this, mList, R.layout.item_mail_receive_gridview, 500);
        mails_gridView.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(new ContactGridAdapter.OnSelectListener() {
            @Override
            public void onSelect(TextView textView, ViewGroup parent, int index) {
                // Removes by index, then hands the same list back to the adapter so the grid
                // redraws without the removed contact.
                mList.remove(index);
                mAdapter.setItems(mList);
                mAdapter.notifyDataSetChanged();

            }
        });

        copyAdapter = new ContactGridAdapter(this, copyList, R.layout.item_mail_receive_gridview, 500);
        copy_gridView.setAdapter(copyAdapter);
        copyAdapter.setOnSelectListener(new ContactGridAdapter.OnSelectListener() {
            @Override
            public void onSelect(TextView textView, ViewGroup parent, int index) {
                copyList.remove(index);
                copyAdapter.setItems(copyList);
                copyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when data is non-null; resultCode is not consulted.
        if (requestCode == 5) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path;
                    // The content Uri is turned into a file path by the helper matching the API
                    // level, and the file is uploaded right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Android 4.4 and above
                        path = StringUtils2.getPathKitKat(this, uri);
                    } else {
                        path = StringUtils2.getPathLegacy(this, uri);
                    }
                    final File file = new File(path);
                    uploadFile(file);
                }
            }
        } else if (requestCode == 155) {
            if (data != null) {
                // Stores the chosen organization, shows its name and reveals the user-picker row
                // that sends zuzhiId to MailUserActivity.
                zuzhiId = data.getStringExtra("selunitID");
                zuzhiName = data.getStringExtra("selunitName");
                tv_zuzhi_suc.setVisibility(View.VISIBLE);
                tv_zuzhi_suc.setText("已选择组织：" + zuzhiName);
                ll_select_people.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 156) {
            if (data != null) {
                // Same as code 155, but for the copy organization and its user-picker row.
                copy_zuzhiId = data.getStringExtra("selunitID");
                copy_zuzhiName = data.getStringExtra("selunitName");
                tv_copy_zuzhi_suc.setVisibility(View.VISIBLE);
                tv_copy_zuzhi_suc.setText("已选择组织：" + copy_zuzhiName);
                ll_select_copy_people.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Validates title, body and at least one "to" recipient, in that order, then creates the mail
     * through insertMail; each failed check shows a toast and returns before any request starts.
     */
    private void sendMail() {//重点

        String taskName = et_task_name.getText().toString();
        if (taskName.isEmpty()) {
            ToastUtils.showLongToast(this, "请描述信件主题");
            return;
        }
        String content = et_task_content.getText().toString();
        if (content.isEmpty()) {
            ToastUtils.showLongToast(this, "请描述信件内容");
            return;
        }
        // Passes only when mList is non-null and non-empty. Copy recipients may be empty, which
        // makes copyUserIds "".
        if (mList != null && (mList == null || mList.size() != 0)) {
            // The button stays disabled until onCompleted or onError re-enables it, so a second
            // tap cannot send the mail twice.
            send_mail.setClickable(false);
            progressHud.show();
            // Ids are joined with "##" and no trailing separator. Example: users 3 and 5 give
            // "3##5"; a single user 3 gives "3".
            StringBuilder userId_builder = new StringBuilder();
            StringBuilder phone_builder = new StringBuilder();

            for (int i = 0; i < mList.size(); i++) {
                userId_builder.append(mList.get(i).getUser_id());
                phone_builder.append(mList.get(i).getMobile_number());
                if (i < mList.size() - 1) {
                    userId_builder.append("##");
                    phone_builder.append("##");
                }
            }
            String userIds = userId_builder.toString();

            StringBuilder copyUserId_builder = new StringBuilder();
            StringBuilder copyPhone_builder = new StringBuilder();

            for (int i = 0; i < copyList.size(); i++) {
                copyUserId_builder.append(copyList.get(i).getUser_id());
                copyPhone_builder.append(copyList.get(i).getMobile_number());
                if (i < copyList.size() - 1) {
                    copyUserId_builder.append("##");
                    copyPhone_builder.append("##");
                }
            }
            String copyUserIds = copyUserId_builder.toString();
            // Clears leftovers from an earlier attempt before the attachment ids are appended
            // again.
            upFile.setLength(0);
            upFileId = null;
            for (Integer i : fileIdlist) {
                upFile.append(i + ",");
            }
            String upFileText = upFile.toString();

            if (!upFileText.isEmpty()) {
                // Example: ids 12 and 34 give "12,34," and then "12,34". With no attachments
                // upFileId stays null.
                upFileId = upFileText.substring(0, upFileText.length() - 1);
            }
            LogUtils.error(TAG,
                    "taskName:" + taskName + "content:" + content + "userIds:" + userIds + "userIdsCopy:" + copyUserIds
                            + "upFileId:" + upFileId + "mailId:" + mailId);
            // The request runs on an IO thread and its callbacks run on the main thread, so they
            // may touch views directly.
            ApiClient.getInstance().getHttpInterface().insertMail(userPhone, token, taskName, content, userIds,
                    copyUserIds, upFileId, mailId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onNext(Object response) {
                            // Every emitted item is treated as the raw ResponseBody and passed to
                            // the local onResponse helper.
                            onResponse((ResponseBody) response);
                        }

                        @Override
                        public void onCompleted() {
                            send_mail.setClickable(true);
                            progressHud.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            send_mail.setClickable(true);
                            progressHud.dismiss();
                            Toast.makeText(SendMailActivity.this, "发送邮件失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                        }

                        public void onResponse(ResponseBody response) {
                            progressHud.dismiss();
                            // ResponseHandler decides whether the body counts as success; only
                            // then is the success toast shown, ActiveHolder(true) posted and the
                            // screen closed.
                            ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                    .Callback() {
                                @Override
                                public void success(String body) {

                                    Toast.makeText(SendMailActivity.this, "发送邮件成功", Toast.LENGTH_LONG).show();
                                    EventBus.getDefault().post(new ActiveHolder(true));
                                    finish();
                                }
                            });
                        }
                    });

        } else {
            ToastUtils.showLongToast(this, "请添加收件人");
        }
    }

    /**
     * Saves the loaded draft in place through editMailById without validating anything, so empty
     * fields and recipient lists are sent as "".
     */
    private void saveDraftEdit() {
        upFile.setLength(0);
        upFileId = null;
        String taskName = et_task_name.getText().toString();
        String content = et_task_content.getText().toString();

        StringBuilder userId_builder = new StringBuilder();
        StringBuilder phone_builder = new StringBuilder();

        // Same "##" joining as sendMail; an empty mList yields userIds "".
        for (int i = 0; i < mList.size(); i++) {
            userId_builder.append(mList.get(i).getUser_id());
            phone_builder.append(mList.get(i).getMobile_number());
            if (i < mList.size() - 1) {
                userId_builder.append("##");
                phone_builder.append("##");
            }
        }
        String userIds = userId_builder.toString();

        StringBuilder copyUserId_builder = new StringBuilder();
        StringBuilder copyPhone_builder = new StringBuilder();

        for (int i = 0; i < copyList.size(); i++) {
            copyUserId_builder.append(copyList.get(i).getUser_id());
            copyPhone_builder.append(copyList.get(i).getMobile_number());
            if (i < copyList.size() - 1) {
                copyUserId_builder.append("##");
                copyPhone_builder.append("##");
            }
        }
        String copyUserIds = copyUserId_builder.toString();
        for (Integer i : fileIdlist) {
            upFile.append(i + ",");
        }
        String upFileText = upFile.toString();

        if (!upFileText.isEmpty()) {
            upFileId = upFileText.substring(0, upFileText.length() - 1);
        }
        LogUtils.error(TAG, "taskName:" + taskName + "content:" + content + "userIds:" + userIds + "userIdsCopy:" +
                copyUserIds + "upFileId:" + upFileId + "mailId:" + mailId);
        // Passes 2 as the last argument where sendEditedMail passes 1 to the same endpoint, and
        // joins attachment ids with "," instead of "##".
        ApiClient.getInstance().getHttpInterface().editMailById(userPhone, token, mailId, taskName, content, userIds,
                copyUserIds, upFileId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {
                        // send_mail was not disabled on this path, so re-enabling it here has no
                        // visible effect unless another path disabled it.
                        send_mail.setClickable(true);
                        progressHud.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        send_mail.setClickable(true);
                        progressHud.dismiss();
                        Toast.makeText(SendMailActivity.this, "保存草稿失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                    }

                    public void onResponse(ResponseBody response) {
                        progressHud.dismiss();
                        ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                .Callback() {
                            @Override
                            public void success(String body) {
                                Toast.makeText(SendMailActivity.this, "保存草稿成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ActiveHolder(true));
                                finish();
                            }
                        });
                    }
                });

    }

    /**
     * Sends the loaded mail through editMailById after the same title, body and recipient checks
     * as sendMail; the request targets mailId instead of creating a new mail.
     */
    private void sendEditedMail() {


        String taskName = et_task_name.getText().toString();
        if (taskName.isEmpty()) {
            ToastUtils.showLongToast(this, "请描述站内信主题");
            return;
        }
        String content = et_task_content.getText().toString();
        if (content.isEmpty()) {
            ToastUtils.showLongToast(this, "请描述站内信内容");
            return;
        }
        if (mList != null && (mList == null || mList.size() != 0)) {
            send_mail.setClickable(false);
            progressHud.show();
            StringBuilder userId_builder = new StringBuilder();
            StringBuilder phone_builder = new StringBuilder();

            for (int i = 0; i < mList.size(); i++) {
                userId_builder.append(mList.get(i).getUser_id());
                phone_builder.append(mList.get(i).getMobile_number());
                if (i < mList.size() - 1) {
                    userId_builder.append("##");
                    phone_builder.append("##");
                }
            }
            String userIds = userId_builder.toString();

            StringBuilder copyUserId_builder = new StringBuilder();
            StringBuilder copyPhone_builder = new StringBuilder();

            for (int i = 0; i < copyList.size(); i++) {
                copyUserId_builder.append(copyList.get(i).getUser_id());
                copyPhone_builder.append(copyList.get(i).getMobile_number());
                if (i < copyList.size() - 1) {
                    copyUserId_builder.append("##");
                    copyPhone_builder.append("##");
                }
            }
            String copyUserIds = copyUserId_builder.toString();
            upFile.setLength(0);
            upFileId = null;
            // Attachment ids are joined with "##" here, so the last two characters are cut instead
            // of one. Example: ids 12 and 34 give "12##34##" and then "12##34".
            for (Integer i : fileIdlist) {
                upFile.append(i + "##");
            }
            String upFileText = upFile.toString();

            if (!upFileText.isEmpty()) {
                upFileId = upFileText.substring(0, upFileText.length() - 2);
            }
            LogUtils.error(TAG,
                    "taskName:" + taskName + "content:" + content + "userIds:" + userIds + "userIdsCopy:" + copyUserIds
                            + "upFileId:" + upFileId + "mailId:" + mailId);
            // Last argument 1 marks this call apart from saveDraftEdit, which passes 2 to the same
            // endpoint.
            ApiClient.getInstance().getHttpInterface().editMailById(userPhone, token, mailId, taskName, content,
                    userIds,
                    copyUserIds, upFileId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onNext(Object response) {
                            onResponse((ResponseBody) response);
                        }

                        @Override
                        public void onCompleted() {
                            send_mail.setClickable(true);
                            progressHud.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            send_mail.setClickable(true);
                            progressHud.dismiss();
                            Toast.makeText(SendMailActivity.this, "发送邮件失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                        }

                        public void onResponse(ResponseBody response) {
                            progressHud.dismiss();
                            ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                    .Callback() {
                                @Override
                                public void success(String body) {

                                    Toast.makeText(SendMailActivity.this, "发送邮件成功", Toast.LENGTH_LONG).show();
                                    EventBus.getDefault().post(new ActiveHolder(true));
                                    finish();
                                }
                            });
                        }
                    });

        } else {
            ToastUtils.showLongToast(this, "请添加收件人");
        }
    }

    /**
     * Creates a draft through saveAsDraftMail without any validation, passing mailId as it came
     * from the launch intent.
     */
    private void saveDraft() {
        upFile.setLength(0);
        upFileId = null;

        String taskName = et_task_name.getText().toString();
        String content = et_task_content.getText().toString();
        StringBuilder userId_builder = new StringBuilder();
        StringBuilder phone_builder = new StringBuilder();

        for (int i = 0; i < mList.size(); i++) {
            userId_builder.append(mList.get(i).getUser_id());
            phone_builder.append(mList.get(i).getMobile_number());
            if (i < mList.size() - 1) {
                userId_builder.append("##");
                phone_builder.append("##");
            }
        }
        String userIds = userId_builder.toString();

        StringBuilder copyUserId_builder = new StringBuilder();
        StringBuilder copyPhone_builder = new StringBuilder();

        for (int i = 0; i < copyList.size(); i++) {
            copyUserId_builder.append(copyList.get(i).getUser_id());
            copyPhone_builder.append(copyList.get(i).getMobile_number());
            if (i < copyList.size() - 1) {
                copyUserId_builder.append("##");
                copyPhone_builder.append("##");
            }
        }
        String copyUserIds = copyUserId_builder.toString();
        // Ids joined with "," and the trailing comma cut, as in sendMail; with no attachments
        // upFileId stays null.
        for (Integer i : fileIdlist) {
            upFile.append(i + ",");
        }
        String upFileText = upFile.toString();

        if (!upFileText.isEmpty()) {
            upFileId = upFileText.substring(0, upFileText.length() - 1);
        }


        ApiClient.getInstance().getHttpInterface().saveAsDraftMail(userPhone, token, taskName, content,
                userIds,
                copyUserIds, upFileId, mailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {
                        // This path never disables send_mail, so only the HUD is dismissed when
                        // the request ends.
                        progressHud.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressHud.dismiss();
                        Toast.makeText(SendMailActivity.this, "保存草稿失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                    }

                    public void onResponse(ResponseBody response) {
                        progressHud.dismiss();
                        ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                .Callback() {
                            @Override
                            public void success(String body) {

                                Toast.makeText(SendMailActivity.this, "保存草稿成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ActiveHolder(true));
                                finish();
                            }
                        });
                    }
                });

    }

    // what 0: 上传成功，what 1: 上传失败
    private Handler uploadHandler = new Handler() {
        // Created as a field with the no-argument constructor, so it runs on the main looper of
        // the thread that built the activity. what 0 stores msg.arg1 as the new attachment id and
        // msg.obj as its row text, keeping fileIdlist and fileAdapter aligned; what 1 shows
        // msg.obj as the error.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    fileIdlist.add(msg.arg1);
                    fileAdapter.addItem(msg.obj.toString());
                    fileAdapter.notifyDataSetChanged();
                    Toast.makeText(SendMailActivity.this, "上传附件成功!!", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    ToastUtils.showLongToast(SendMailActivity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    private void uploadFile(File file) {
        new OssFileTransfer(SendMailActivity.this, uploadHandler).uploadFile(userPhone + "/" + UniqueIdUtils
                .generateUniqueId() + "@" + file
                .getName(), file.getPath(), 6);
    }

    /**
     * Fetches the mail given by mailId and fills recipients, title, body and attachments from it;
     * network errors are ignored, leaving the form empty.
     */
    private void loadMailDetails() {


        ApiClient.getInstance().getHttpInterface().getMailDetails(userPhone, token, mailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                .Callback() {
                            @Override
                            public void success(String body) {
                                // Parses the success body into MailDetailsBean; everything below
                                // reads from its details part.
                                MailDetailsBean mailDetailsBean = new Gson().fromJson(body, MailDetailsBean.class);
                                MailDetailsBean.DetailsBean details = mailDetailsBean.getDetails();
                                String receiver = details.getReceiver();
                                String receivers_type = details.getUserMailType();
                                String receiver_ids = details.getReceiverUserIds();
                                String[] receivers = null, ids, receivers_types = null;
                                // Receivers, their types and ids are parallel comma-separated
                                // lists. Example: receivers "A,B", types "1,2", ids "7,8" put A
                                // with id 7 in mList and B with id 8 in copyList.
                                if (receiver != null && !"".equals(receiver))
                                    receivers = receiver.split(",");
                                if (receivers_type != null && !"".equals(receivers_type))
                                    receivers_types = receivers_type.split(",");
                                if (receiver_ids != null && !"".equals(receiver_ids)) {
                                    ids = receiver_ids.split(",");

                                    // The loop runs only when ids are present, and then assumes
                                    // receiver and type lists at least as long as the receiver
                                    // list.
                                    for (int i = 0; i < receivers.length; i++) {
                                        if (receivers_types[i].equals("1"))
                                            mList.add(new SortModel(receivers[i], ids[i]));
                                        else if (receivers_types[i].equals("2"))
                                            copyList.add(new SortModel(receivers[i], ids[i]));
                                    }
                                }
                                // The grids are refreshed even when nothing was added, so an empty
                                // draft shows two empty grids.
                                mAdapter.setItems(mList);
                                mAdapter.notifyDataSetChanged();
                                copyAdapter.setItems(copyList);
                                copyAdapter.notifyDataSetChanged();
                                // Title and body are only overwritten when the server returned
                                // non-empty text.
                                if (!"".equals(details.getMail_title())) {
                                    et_task_name.setText(details.getMail_title());
                                }
                                if (!"".equals(details.getMail_content()))
                                    et_task_content.setText(details.getMail_content());
                                // An empty id string yields no attachments, since splitting ""
                                // gives one empty element that parseInt would reject.
                                String[] upfile_id = "".equals(details.getFileIds()) ? new String[0] : details.getFileIds().split(",");
                                String[] filenames = details.getFileNames().split(",");
                                for (int i = 0; i < upfile_id.length; i++) {
                                    fileIdlist.add(Integer.parseInt(upfile_id[i]));
                                    // Shows the part after the first "@", matching the key built
                                    // in uploadFile; a name without "@" gives index -1 plus 1, so
                                    // the whole name is kept.
                                    fileAdapter.addItem(filenames[i].substring(filenames[i].indexOf("@") + 1));
                                }
                                fileAdapter.notifyDataSetChanged();

                            }
                        });
                    }
                })
        ;
    }

    //删除草稿箱的发件
    private void deleteDraft() {
        LogUtils.error(TAG, "mailId:" + mailId + "type:16843169");
        // Removes the draft with flag 1; success closes the screen and posts ActiveHolder(true),
        // while errors only show a toast and leave it open.
        ApiClient.getInstance().getHttpInterface().removeMail(userPhone, token, mailId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        onResponse((ResponseBody) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("删除信件请求网络错误");
                        Toast.makeText(SendMailActivity.this, "删除草稿失败，请稍后再试!!", Toast.LENGTH_LONG).show();
                    }

                    public void onResponse(ResponseBody response) {
                        ResponseHandler.handleResponse(SendMailActivity.this, response, new ResponseHandler
                                .Callback() {
                            @Override
                            public void success(String body) {
                                finish();
                                EventBus.getDefault().post(new ActiveHolder(true));
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }

    /**
     * Merges a batch of picked users: events with index 33 go to the copy list, all others to the
     * "to" list, each with duplicates removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactSortResult event) {
        if (event.getIndex() != 33) {
            strings = event.getSortModels();
            int num = mList.size();
            if (strings != null) {
                // First removes duplicates inside the batch, then, for each recipient already
                // present, drops the first batch entry with the same user id. Example: mList [3],
                // batch [3,5,3] becomes [5,3], then [5], so mList ends as [3,5].
                strings = removeDuplicates(strings);

                // num is read before addAll, so only the recipients that were present before this
                // event are compared; one removal per recipient is enough because the batch has no
                // duplicates left.
                for (int i = 0; i < num; i++) {
                    for (int j = 0; j < strings.size(); j++) {
                        if (strings.get(j).getUser_id().equals(mList.get(i).getUser_id())) {
                            strings.remove(strings.get(j));
                            break;
                        }
                    }
                }
                mList.addAll(strings);
                mAdapter.setItems(mList);
                mAdapter.notifyDataSetChanged();
                // Collapses both picker rows and resets isShowTO so the next header tap expands
                // them again.
                ll_select_people.setVisibility(View.GONE);
                ll_zuzhi.setVisibility(View.GONE);
                isShowTO = false;
            }

        } else {
            copySortList = event.getSortModels();
            int num = copyList.size();
            if (copySortList != null) {
                // Same merge as the "to" branch, applied to copyList and copySortList.
                copySortList = removeDuplicates(copySortList);
                for (int i = 0; i < num; i++) {
                    for (int j = 0; j < copySortList.size(); j++) {
                        if (copySortList.get(j).getUser_id().equals(copyList.get(i).getUser_id())) {
                            copySortList.remove(copySortList.get(j));
                            break;
                        }
                    }
                }
                copyList.addAll(copySortList);


                copyAdapter.setItems(copyList);
                copyAdapter.notifyDataSetChanged();
                // Collapses the copy picker rows and resets isShowCopy, like the "to" branch.
                ll_select_copy_people.setVisibility(View.GONE);
                ll_copy_zuzhi.setVisibility(View.GONE);
                isShowCopy = false;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changes the given list in place and returns it: on the first pair with equal user ids it
     * removes the earlier entry and starts over, so the last occurrence of each id survives.
     * Example: [3,5,3] loses index 0 and becomes [5,3]; the recursion depth equals the number of
     * duplicates removed.
     */
    public List<SortModel> removeDuplicates(List<SortModel> strings) {
        for (int i = 0; i < strings.size(); i++) {
            for (int j = i + 1; j < strings.size(); j++) {
                if (i != j) {
                    if (strings.get(i).getUser_id().equals(strings.get(j).getUser_id())) {
                        LogUtils.error(TAG, strings.get(i).getUser_id());
                        strings.remove(i);
                        return removeDuplicates(strings);
                    }
                }
            }
        }
        return strings;
    }
}
