/*
 * Shows one organisation activity: its details, attachments, sign-in and vote entry points, its
 * meeting records, a paged comment list, and a link to its team chat. initView injects activityId
 * and builds the comment list, then asks the presenter for the details, the first comment page and
 * the records. Each answer comes back through a view callback that fills the views. Records, a
 * comment-count header, comments and an empty marker share one multi-type RecordAdapter, and
 * records are inserted at the front. Sign-in and the two vote screens are started for a result,
 * and onActivityResult updates the local flags. Attachments open from a per-user folder on
 * external storage and are downloaded first when missing.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.cricle.PhotoBrowseInfo;
import com.app.jianguyu.jiangxidangjian.bean.party.ActivityRecordBean;
import com.app.jianguyu.jiangxidangjian.bean.party.NewActivityCommentBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.common.file.OssFileTransfer;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.chat.constact.ChatUnReadCountContact;
import com.app.jianguyu.jiangxidangjian.ui.chat.presenter.ChatUnReadCountPresenter;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter.ImageUrlAdapter;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ImageGridAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.AttachmentDownloadListActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.NewReleaseActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.ParticipantDetailsActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ActivityDetailContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.NewActivityDetailPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.view.SatelliteMenu;
import com.app.jianguyu.jiangxidangjian.ui.sign.SignInActivity;
import com.app.jianguyu.jiangxidangjian.util.FileUtil;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.MyGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.photo.PhotoContents;
import com.evverio.component.view.round.RoundConstraintLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reached through the route "/base/activityDetail". It acts as both the unread-count view,
 * answered by readCountPresenter, and the activity detail view, answered by mPresenter.
 */
@Route(path = "/base/activityDetail")
public class NewActivityDetailActivity extends BaseActivity<NewActivityDetailPresenter> implements ChatUnReadCountContact.UnReadCountView, ActivityDetailContract.ActivityDetailView {

    /**
     * Request codes for startActivityForResult. Sign-in uses 1, so these must stay different from
     * 1 and from each other.
     */
    private final int toMzVote = 2;
    private final int toPtVote = 3;

    /**
     * Filled from the "activityId" intent extra by ARouter.getInstance().inject in initView and
     * stays 0 if that extra is missing. Every presenter request and every launched screen uses
     * this id.
     */
    @Autowired
    int activityId;

    @BindView(R.id.rcl_users)
    RoundConstraintLayout rcl_users;

    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;

    /**
     * Built on the first tap of rcl_users and reused for later taps.
     */
    private PopupWindow popupWindow;

    /**
     * Text for the participants popup, built in getActivityDetailSuc as 共(n)人： followed by the
     * names.
     */
    private String participants;                    //参与者
    private NewActivityDetailBean activityDetail;

    @BindView(R.id.icon_collect)
    ImageView iconCollect;                         //收藏

    @BindView(R.id.icon_thumb_up)
    ImageView iconThumbUp;                         //点赞

    @BindView(R.id.iv_head)
    CircleImageView ivHead;                         //单位头像

    @BindView(R.id.tv_site)
    TextView tvSite;                       //活动地点

    @BindView(R.id.tv_tags)
    TextView tvTags;                        //活动标签

    @BindView(R.id.tv_time)
    TextView tvTime;                       //活动时间

    @BindView(R.id.tv_activity_content)
    TextView tvActivityContent;            //活动内容

    @BindView(R.id.tv_chat_num)
    TextView tvChatNum;

    @BindView(R.id.rl_chat)
    View chatView;

    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_activity_record)
    RecyclerView rvActivityRecord;

    @BindView(R.id.rv_activity_record_tags)
    RecyclerView rv_activity_record_tags;

    @BindView(R.id.rl_activity_detail)
    RelativeLayout rl_activity_detail;

    @BindView(R.id.ll_activity_record)
    LinearLayout llActivityRecord;

    @BindView(R.id.rl_files)
    RelativeLayout rlFiles;

    // 附件
    @BindView(R.id.tv_file_name)
    TextView tvFileName;

    @BindView(R.id.tv_file_size)
    TextView tvFileSize;

    @BindView(R.id.iv_file)
    ImageView ivFile;

    /**
     * Comment total shown in the header. It is seeded from the detail and raised by one when
     * onNewIntent reports a new comment.
     */
    private int commentNum;    //1.话题下所有评论

    /**
     * Above zero means the user has already liked the activity, so the like button then only shows
     * a toast.
     */
    private int supportFlag;   //1.话题的点赞状态

    /**
     * Like state of the comment last tapped, read just before deciding whether to send a like.
     */
    private int commentSupportFlag; //2.询问当前人--评论的点赞的状态

    /**
     * Above zero means the activity is collected, so a tap on the collect button removes the
     * collection instead of adding it.
     */
    private int collectFlag;// 话题的收藏状态

    /**
     * Zero blocks voting with a toast when the vote entry is tapped.
     */
    private int isJoin;//是否为参与者

    // 更多功能菜单
    @BindView(R.id.satelliteMenu)
    SatelliteMenu satelliteMenu;

    /**
     * The activity part of activityDetail. It is null until the detail arrives; the comment-page
     * handler and the comment button check for that.
     */
    private NewActivityDetailBean.ActivityBean currentActivityDetail;

    /**
     * Single header entry shared with the adapter. Its data is the comment count, and it is
     * located by indexOf whenever the count changes.
     */
    private MultiItemResult<Integer> commentCountResult;

    @BindView(R.id.tv_vote_notice)
    TextView tv_vote_notice;//投票提示

    @BindView(R.id.rl_vote)
    RelativeLayout rl_vote;

    @BindView(R.id.tv_compile)
    TextView tv_compile;//编辑

    @BindView(R.id.tv_all_file)
    TextView tv_all_file;//查看所有附件

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    private RecordAdapter recordAdapter;

    /**
     * First visible record position last synced to the tag bar, so scroll events that leave it
     * unchanged skip the tag refresh.
     */
    private int oldRecordPosition;

    /**
     * For each vote kind, the "can" value above zero allows that vote and the other value above
     * zero means it is still pending. onActivityResult sets the pending value to 0 when the vote
     * screen reports success.
     */
    private int canPutongVote;//可以简单投票
    private int putongVote;//是否简单投票

    /**
     * Democratic vote flags. mzpyVoteZp and mzpyVoteHp track its two parts and are passed to the
     * appraisal screen.
     */
    private int canMzpyVote,//可以民主评议
            mzpyVote,//是否民主评议
            mzpyVoteZp,
            mzpyVoteHp;


    /**
     * Handles unread-count and team-membership queries for the activity's chat; its answers arrive
     * through the UnReadCountView callbacks further down.
     */
    @Presenter
    ChatUnReadCountPresenter readCountPresenter;

    private String TAG = "ActivityDetail";
    /**
     * Attachment folder: the external storage root plus the session user's folder, computed once
     * when the activity object is created.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/" + UserSession.getInstance().getFolder() + "/";

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before activityId is read, otherwise all three requests below would use 0.
        ARouter.getInstance().inject(this);

        // Built before the requests so their callbacks already find recordAdapter and
        // commentCountResult in place.
        initRvComment();
        // Each of these requests answers asynchronously in its own callback, so they can complete
        // in any order.
        mPresenter.getActivityDetailedByActivityId(activityId);
        // true asks for the first page; the load-more listener later passes false for the
        // following pages.
        mPresenter.getActivityComments(activityId, true);
        mPresenter.getActivityRecordListByActivityId(activityId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a "releaseResult" extra triggers the refresh; any other new intent is ignored here.
        String fromType = intent.getStringExtra("fromType");

        if ("releaseResult".equals(fromType)) {
            mPresenter.getActivityComments(activityId, true);
            // Pre-increment so the header shows the new total, for example 4 becomes 5 before it
            // is drawn.
            notifyCommentCountChanged(++commentNum);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_detail;
    }

    @Override
    public void getActivityDetailSuc(NewActivityDetailBean activityBean) {

        activityDetail = activityBean;

        // A missing detail or activity part stops here after the toast, leaving the views blank
        // and currentActivityDetail at its previous value.
        if (activityDetail == null || activityDetail.getActivity() == null) {

            ToastUtils.showLongToast(this, "活动已被删除");
            return;
        }

        // The tag text set below strips every digit run and every "@", so "ab12@c" shows as "abc".
        currentActivityDetail = activityBean.getActivity();

        // Role 0 gets no satellite menu; any other role sees it, filled by initSatelliteMenu.
        if (UserSession.getInstance().getRole() != 0) {
            satelliteMenu.setVisibility(View.VISIBLE);
            initSatelliteMenu();
        }

        //活动标签
        tvTags.setText(currentActivityDetail.getTitle_name().replaceAll("\\d+", "").replaceAll("@", ""));
        //单位logo
        Glide.with(this).load(currentActivityDetail.getLogo()).
                apply(new RequestOptions().error(R.drawable.ic_unit_default)).into(ivHead);
        tvUnitName.setText(currentActivityDetail.getUnit_name());

        String start_time = currentActivityDetail.getStart_time();
        String end_time = currentActivityDetail.getEnd_time();
        // Both times must be full "yyyy-MM-dd HH:mm:ss" strings of 19 characters to be cut to 16,
        // which drops the seconds. Anything else, null included, is shown as received.
        if (start_time != null && end_time != null && start_time.length() == 19 && end_time.length() == 19) {
            start_time = start_time.substring(0, 16);
            end_time = end_time.substring(0, 16);
        }

        //活动时间
        tvTime.setText("时间：" + start_time + "至" + end_time);
        //活动地址
        tvSite.setText("地点：" + currentActivityDetail.getActivity_address());
        //活动内容
        tvActivityContent.setText(currentActivityDetail.getActivity_intr());

        //编辑
        if (currentActivityDetail.isCanUpdate()) {
            tv_compile.setVisibility(View.VISIBLE);
        }

        //获取是否点赞和收藏
        supportFlag = currentActivityDetail.getSupporterNum();
        // Supporter and collect counts act as flags for the current user, so the like and collect
        // icons are selected when they are positive.
        collectFlag = currentActivityDetail.getCollectNum();

        // 1-有赞，0-无赞
        if (supportFlag > 0) {
            iconThumbUp.setSelected(true);
        }
        // 1-有收藏，0-无收藏
        if (collectFlag >= 1) {
            iconCollect.setSelected(true);
        }

        // The sign button appears only when the activity has a sign-in longitude and signIn is not
        // 2. signIn 0 shows it as already signed, and a tap acts only when signIn is 1.
        if (StringUtils2.isNotEmpty(currentActivityDetail.getActivity_addX()) && currentActivityDetail.getSignIn() != 2) {
            if (currentActivityDetail.getSignIn() == 0) {//已签到
                tv_sign.setText("已签到");
            }
            tv_sign.setVisibility(View.VISIBLE);
        }

        //是否有投票权限
        if (currentActivityDetail.getCanVote() == 1) {
            rl_vote.setVisibility(View.VISIBLE);
        }

        canPutongVote = currentActivityDetail.getCanPutongVote();
        putongVote = currentActivityDetail.getPutongVote();
        canMzpyVote = currentActivityDetail.getCanMzpyVote();
        mzpyVote = currentActivityDetail.getMzpyVote();
        mzpyVoteZp = currentActivityDetail.getMzpyVoteZp();
        mzpyVoteHp = currentActivityDetail.getMzpyVoteHp();
        isJoin = currentActivityDetail.getIsJoin();

        // The vote reminder shows while either vote kind is both allowed and still pending.
        if ((canMzpyVote > 0 && mzpyVote > 0) || (canPutongVote > 0 && putongVote > 0)) {
            tv_vote_notice.setVisibility(View.VISIBLE);
        }

        //参与者
        List<NewActivityDetailBean.ParticipantsBean.UserListBean> list = activityDetail.getParticipants().getUserList();
        // At most 100 names are listed: the first 99 end with ";" and the 100th with "等" before
        // the loop stops. For example, 150 users give 共(150)人： plus 100 names.
        int len = list.size();
        participants = "共(" + len + ")人：";
        for (int i = 0; i < len; i++) {
            if (i < 99) {
                participants += list.get(i).getUser_name() + ";";
            } else {
                participants += list.get(i).getUser_name() + "等";
                break;
            }
        }

        // Only the first attachment is shown inline, and the link to the full list appears only
        // when there is more than one.
        if (activityDetail.getFiles() != null && activityDetail.getFiles().size() > 0) {
            rlFiles.setVisibility(View.VISIBLE);
            ivFile.setImageResource(FileUtil.getFileIconRes(activityDetail.getFiles().get(0).getName()));
            tvFileName.setText(activityDetail.getFiles().get(0).getName());
            if (activityDetail.getFiles().size() != 1) {
                tv_all_file.setText("查看所有附件（" + activityDetail.getFiles().size() + "）");
                tv_all_file.setVisibility(View.VISIBLE);
            }
            if (StringUtils2.isNotEmpty(activityDetail.getFiles().get(0).getFileSize())) {
                // The stored size is parsed and multiplied by 1024 before formatting, so "2"
                // becomes 2048.0. An empty size leaves the text as it is.
                tvFileSize.setText(FileUtil.formatFileSize(Double.parseDouble(activityDetail.getFiles().get(0).getFileSize()) * 1024));
            }
        }

        //评论数量
        commentNum = currentActivityDetail.getCommentBackNum();
        // Updates the shared header in place instead of reloading the comments.
        notifyCommentCountChanged(commentNum);

        // The chat entry appears only when isCreateGroup is 0 and a team id exists. This is the
        // only place the unread count is requested.
        if (currentActivityDetail.getIsCreateGroup() == 0 && !TextUtils.isEmpty(currentActivityDetail.getTeamId())) {
            chatView.setVisibility(View.VISIBLE);
            readCountPresenter.queryUnReadCount(currentActivityDetail.getTeamId());
        }
    }

    private void notifyCommentCountChanged(int count) {
        // The header object is updated even when it is not in the adapter, so re-adding it later
        // shows the latest count.
        commentCountResult.setData(count);
        // Records are inserted in front of the header, so its position varies and is looked up
        // each time. A result of -1 means it is currently removed.
        int index = recordAdapter.getData().indexOf(commentCountResult);
        if (index >= 0) {
            recordAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Branches on the view id. Several branches read currentActivityDetail or activityDetail,
     * which getActivityDetailSuc fills.
     */
    @OnClick({2131296779, 2131296781, 2131297434, 2131298318, 2131296904, 2131298036, 2131296905, 2131296616, 2131297558, 2131297512, 2131297511, 2131297898, 2131297958, 2131297501})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.et_comment:
                //组织生活发布页面
                Intent intent = new Intent(this, NewReleaseActivity.class);
                // Without a loaded detail, the release screen gets no extras.
                if (currentActivityDetail != null) {
                    intent.putExtra("activityID", activityId);
                    intent.putExtra("starttime", currentActivityDetail.getStart_time());
                    intent.putExtra("endtime", currentActivityDetail.getEnd_time());
                    intent.putExtra("site", currentActivityDetail.getActivity_address());
                    intent.putExtra("create", currentActivityDetail.getUnit_name());
                    intent.putExtra("activityname", currentActivityDetail.getActivity_intr());
                }
                startActivity(intent);
                break;
            case R.id.iv_file:
            case R.id.tv_file_name:
            case R.id.iv_file_in:
                // All three attachment views act on the first file; that row is only made visible
                // when getActivityDetailSuc found at least one file.
                initFile(new File(filePath, activityDetail.getFiles().get(0).getName()), activityDetail.getFiles().get(0).getKey());
                break;

            case R.id.rcl_users:
                showPopupWindow();
                break;

            case R.id.rl_chat:
                // An ended activity shows a notice instead of checking team membership. The
                // membership answer arrives in inTeam.
                if (StringUtils2.timeToMillis(currentActivityDetail.getEnd_time(), "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
                    activityEnd();
                } else {
                    readCountPresenter.queryInTeam(currentActivityDetail.getTeamId());
                }
                break;

            case R.id.rl_icon_collect:  //收藏
                // The server call decides the change; the flag and icon only update in the
                // matching success callback.
                if (collectFlag > 0) {
                    mPresenter.delActivityCollection(activityId);
                } else {
                    mPresenter.insertActivityCollection(activityId);
                }
                break;

            case R.id.rl_icon_support: //点赞
                if (supportFlag > 0) {//已点赞
                    Toast.makeText(this, "已赞过该活动", Toast.LENGTH_LONG).show();
                } else {
                    mPresenter.insertActivitySupporter(activityId);
                }
                break;
            case R.id.rl_vote://投票

                if (isJoin == 0) {
                    ToastUtils.showLongToast(this, "不是参与者，无法投票");
                    return;
                }
                // With both kinds allowed, the user chooses in a dialog. With neither allowed, the
                // tap does nothing.
                if (canPutongVote > 0 && canMzpyVote > 0) {
                    showVoteTypeDialog();
                } else if (canPutongVote > 0) {
                    toSimpleVote();
                } else if (canMzpyVote > 0) {
                    toDemocraticVote();
                }
                break;
            case R.id.tv_all_file://查看所有附件
                Intent intent_l = new Intent(this, AttachmentDownloadListActivity.class);
                intent_l.putExtra("taskID", activityId);
                intent_l.putExtra("tag", 4);
                // The full file list travels as a parcelable extra, together with tag 4 and the
                // activity id.
                intent_l.putParcelableArrayListExtra("fileList", (ArrayList) activityDetail.getFiles());
                startActivity(intent_l);

                break;
            case R.id.tv_compile://编辑
                // Opens the create screen with the whole detail for editing.
                ARouter.getInstance().build("/base/createHuodong").withParcelable("activityDetail", activityDetail).navigation();
                break;
            case R.id.tv_sign://签到
                // Checked in order: first an ended activity, then signIn 1 with both coordinates
                // present. Other signIn values do nothing.
                if (StringUtils2.timeToMillis(currentActivityDetail.getEnd_time(), "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
                    ToastUtils.showToastImmediately(this, "活动已结束!");
                } else if (currentActivityDetail.getSignIn() == 1) {
                    if (currentActivityDetail.getActivity_addX() != null && currentActivityDetail.getActivity_addY() != null) {
                        Intent intent1 = new Intent(this, SignInActivity.class);
                        intent1.putExtra("activityId", activityId);
                        intent1.putExtra("addX", currentActivityDetail.getActivity_addX());
                        intent1.putExtra("addY", currentActivityDetail.getActivity_addY());
                        intent1.putExtra("start_time", currentActivityDetail.getStart_time());
                        intent1.putExtra("end_time", currentActivityDetail.getEnd_time());
                        intent1.putExtra("address", currentActivityDetail.getActivity_address());
                        intent1.putExtra("activity_name", currentActivityDetail.getActivity_intr());
                        // Request code 1 is answered in onActivityResult, which marks the user as
                        // signed in.
                        startActivityForResult(intent1, 1);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "活动未创建有效的签到位置");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes match the requests started here: 1 for sign-in, toMzVote and toPtVote for the two
        // vote screens.
        switch (requestCode) {
            case 1:
                // Setting signIn to 0 makes later sign taps fall through without action, matching
                // the 已签到 state set at load.
                if (resultCode == RESULT_OK) {
                    //签到成功
                    currentActivityDetail.setSignIn(0);
                    tv_sign.setText("已签到");
                }
                break;
            // The democratic vote has two parts, Zp and Hp, and each is cleared when reported done.
            // mzpyVote is cleared only when both are reported in the same result.
            case toMzVote:
                if (resultCode == RESULT_OK) {
                    boolean isZpOk = data.getBooleanExtra("isZpOk", false);
                    boolean isHpOk = data.getBooleanExtra("isHpOk", false);
                    if (isZpOk) {
                        mzpyVoteZp = 0;
                    }
                    if (isHpOk) {
                        mzpyVoteHp = 0;
                    }
                    if (isZpOk && isHpOk) {
                        mzpyVote = 0;
                    }
                }
                break;
            case toPtVote:
                if (resultCode == RESULT_OK) {
                    // Clearing putongVote puts the tick on the simple vote in the choice dialog.
                    putongVote = 0;
                }
                break;
        }
    }

    /**
     * 打开文件，未下载时先下载
     */
    private void initFile(File file, String key) {
        // 已下载
        if (file.exists()) {
            // An existing file is not opened while isDownloading is still set; the handler clears
            // the flag when a download ends.
            if (isDownloading) {
                ToastUtils.showLongToast(this, "下载中...");
            } else {
                FileUtil.openFile(file, this);
            }
        } else {
            // A missing file is downloaded first, and the user taps again to open it after the
            // success toast.
            downloadFile(file, key);
        }
    }

    /**
     * Set when a download starts and cleared by the handler on message 0 or 3. One flag is shared
     * by all files.
     */
    private boolean isDownloading;

    private void downloadFile(File file, String key) {
        ToastUtils.showLongToast(this, "开始下载");
        isDownloading = true;
        OssFileTransfer ossFileTransfer = new OssFileTransfer(this, handler);
        ossFileTransfer.downloadOssObject(file.getName(), key, 0, 0);
    }

    /**
     * Other message codes leave isDownloading set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 下载成功
                case 0:
                    ToastUtils.showLongToast(NewActivityDetailActivity.this, "下载成功");
                    isDownloading = false;
                    break;
                // 下载失败
                case 3:
                    ToastUtils.showLongToast(NewActivityDetailActivity.this, "下载失败");
                    isDownloading = false;
                    break;
                default:
                    break;
            }
        }
    };

    //显示参与人名单
    private void showPopupWindow() {
        // Created once, and the participants text is set only at creation, so later shows reuse
        // that text.
        if (popupWindow == null) {
            View inflate = View.inflate(this, R.layout.item_work_task_detail_participant, null);
            // true makes it focusable. A background drawable is set so touches outside can dismiss it.
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);

            ((TextView) inflate.findViewById(R.id.tv_task_detail_participant)).setText(participants);
        }

        // Drops below rcl_users with a 4dp gap.
        popupWindow.showAsDropDown(rcl_users, 0, StringUtils2.dp2px(this, 4));
    }

    private void initRvComment() {

        //禁用刷新
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off and only load-more is used, asking for the next page with false.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getActivityComments(activityId, false);
            }
        });

        //评论数量
        commentCountResult = new MultiItemResult<>(0, 0);
        // commentCountResult exists before the adapter and is added as its first item, so a count
        // arriving early has a place to show.
        recordAdapter = new RecordAdapter();

        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the like icon is routed here, through addOnClickListener in bindEntity.
                if (view.getId() == R.id.icon_thumb_up) {
                    NewActivityCommentBean.PeopleListBean item = (NewActivityCommentBean.PeopleListBean) recordAdapter.getItem(position);
                    commentSupportFlag = item.getSupportFlag();
                    // The position goes to the presenter and comes back in
                    // insertActivityCommentSupporterNewSuc to update the same row.
                    if (commentSupportFlag >= 1) {
                        Toast.makeText(NewActivityDetailActivity.this, "只能点赞一次哦", Toast.LENGTH_SHORT).show();
                    } else if (commentSupportFlag < 1) {
                        mPresenter.insertActivityCommentSupporterNew(item.getComment_id(), position);
                    }
                }
            }
        });
        recordAdapter.addData(commentCountResult);

        LinearLayoutManager clm = new LinearLayoutManager(this);
        rvActivityRecord.setLayoutManager(clm);
        rvActivityRecord.setAdapter(recordAdapter);
    }

    @Override
    public void getActivityCommentsFail() {
        // false ends the load-more as failed.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void getActivityCommentsSuc(boolean isUp, NewActivityCommentBean recordBean) {
        // Load-more is ended first on every result, empty or not.
        refreshLayout.finishLoadMore();

        List<NewActivityCommentBean.PeopleListBean> data = recordBean.getPeopleList();
        // An empty first page disables load-more and appends the empty marker. An empty later page
        // only stops here, leaving load-more enabled.
        if (data == null || data.size() == 0) {
            if (isUp) {
                refreshLayout.setEnableLoadMore(false);
                recordAdapter.addData(new MultiItemResult<Integer>(3, 0));
            }
            return;
        }

        refreshLayout.setEnableLoadMore(true);

        // A first page rebuilds the comment part: the header, comments and empty marker are
        // removed while records stay. For example, [record, record, header, c1, empty] becomes
        // [record, record] before the header is appended again.
        if (isUp) {
            List<MultiItemEntity> old = new ArrayList<>();

            for (MultiItemEntity entity : recordAdapter.getData()) {
                if (entity.getItemType() == 0 || entity.getItemType() == 1 || entity.getItemType() == 3) {
                    old.add(entity);
                }
            }

            recordAdapter.getData().removeAll(old);
            // Needed because removeAll changes the adapter's list directly, and the adapter is not
            // told about that change.
            recordAdapter.notifyDataSetChanged();

            if (currentActivityDetail != null) {
                // Without the detail yet, the header keeps the count it already had.
                commentCountResult.setData(commentNum);
            }

            recordAdapter.addData(commentCountResult);
        }

        // Later pages are appended after the comments already shown.
        recordAdapter.addData(recordBean.getPeopleList());
    }

    @Override
    public void insertActivitySupporterSuc() {
        // Local state only; the activity's like count is not reloaded.
        supportFlag = 1;
        Toast.makeText(this, "点赞成功", Toast.LENGTH_LONG).show();
        iconThumbUp.setSelected(true);
    }

    @Override
    public void insertActivityCollectionSuc() {
        collectFlag = 1;
        Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
        iconCollect.setSelected(true);
    }

    @Override
    public void delActivityCollectionSuc() {
        collectFlag = 0;
        Toast.makeText(this, "取消成功", Toast.LENGTH_LONG).show();
        iconCollect.setSelected(false);
    }

    @Override
    public void insertActivityCommentSupporterNewSuc(int position) {
        NewActivityCommentBean.PeopleListBean item = (NewActivityCommentBean.PeopleListBean) recordAdapter.getItem(position);
        // The row is updated in place and redrawn without reloading the page, so 3 likes become 4.
        item.setSupportFlag(1);
        item.setComment_supportNum(item.getComment_supportNum() + 1);
        recordAdapter.notifyItemChanged(position);
        Toast.makeText(this, "点赞成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void getActivityRecordListByActivityIdSuc(ActivityRecordBean recordBean) {
        List<ActivityRecordBean.InfoActivityRecordsBean> list = recordBean.getInfoActivityRecords();
        // No records leaves the record section and its tag bar hidden.
        if (list == null || list.size() == 0) {
            return;
        }

        llActivityRecord.setVisibility(View.VISIBLE);

        List<String> tags = new ArrayList<>();

        // One tag per record, in the same order as the records.
        for (ActivityRecordBean.InfoActivityRecordsBean bean : list) {
            tags.add(bean.getActivity_tag_name());
        }

        LinearLayoutManager clm = new LinearLayoutManager(this);
        clm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_activity_record_tags.setLayoutManager(clm);
        final TagAdapter tagAdapter = new TagAdapter();
        tagAdapter.setNewData(tags);
        rv_activity_record_tags.setAdapter(tagAdapter);

        // Records go to the top of the list, so record i sits at adapter position i, matching tag
        // i. The tag and scroll listeners below rely on that.
        recordAdapter.addData(0, list);

        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap highlights the tag and scrolls both lists to the same index.
                tagAdapter.setSelectedPosition(position);
                tagAdapter.notifyDataSetChanged();
                rv_activity_record_tags.smoothScrollToPosition(position);
                rvActivityRecord.smoothScrollToPosition(position);
            }
        });

        rvActivityRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if ((layoutManager instanceof LinearLayoutManager)) {
                    // Once the list is scrolled into the comments, the first visible position
                    // exceeds the tag count, so no tag matches and none is highlighted.
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Comparing with oldRecordPosition skips the tag refresh when the first
                    // visible item has not changed.
                    if (position != oldRecordPosition && rv_activity_record_tags != null) {
                        tagAdapter.setSelectedPosition(position);
                        tagAdapter.notifyDataSetChanged();
                        rv_activity_record_tags.smoothScrollToPosition(position);
                        oldRecordPosition = position;
                    }
                }
            }
        });
    }

    /**
     * Holds four item kinds, each with its own layout: 0 is the comment-count header, 1 a comment,
     * 2 a meeting record and 3 the empty-comments marker.
     */
    private class RecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public RecordAdapter() {
            super(new ArrayList<MultiItemEntity>(1));
            addItemType(1, R.layout.item_heart_to_heart_comment);
            addItemType(2, R.layout.item_activity_record);
            addItemType(0, R.layout.item_activity_comment_header);
            addItemType(3, R.layout.item_heart_to_heart_empty);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            bindEntity(helper, item);
        }

        protected void bindEntity(BaseViewHolder holder, MultiItemEntity entity) {
            int itemType = entity.getItemType();

            switch (itemType) {
                case 2:
                    ActivityRecordBean.InfoActivityRecordsBean recordsBean = (ActivityRecordBean.InfoActivityRecordsBean) entity;
                    // Attendee names lose digit runs and "@" and are joined by commas, so ["a1",
                    // "b@2"] gives "a,b".
                    String attendance = "";
                    for (int i = 0; i < recordsBean.getAttendance().size(); i++) {
                        attendance += recordsBean.getAttendance().get(i).replaceAll("\\d+", "").replaceAll("@", "");
                        if (i < recordsBean.getAttendance().size() - 1) {
                            attendance += ",";
                        }
                    }
                    // The record time is cut to its first 10 characters. The expected count is
                    // absentees plus attendees, so 3 and 5 give 8人.
                    holder.setText(R.id.tv_title, recordsBean.getActivity_title())
                            .setText(R.id.tv_time, recordsBean.getRecord_time() != null && recordsBean.getRecord_time().length() > 10 ? recordsBean.getRecord_time().substring(0, 10) : recordsBean.getRecord_time())
                            .setText(R.id.tv_site, recordsBean.getRecord_addr())
                            .setText(R.id.tv_host, recordsBean.getHoster())
                            .setText(R.id.tv_speaker, recordsBean.getSpeaker())
                            .setText(R.id.tv_recorder, recordsBean.getNoter())
                            .setText(R.id.tv_leader, recordsBean.getLeader())
                            .setText(R.id.tv_sign_people, attendance)
                            .setText(R.id.tv_should_be_num, recordsBean.getAbsentee().size() + recordsBean.getAttendance().size() + "人")
                            .setText(R.id.tv_absent_num, recordsBean.getAbsentee().size() + "人");

                    String html = TextUtils.isEmpty(recordsBean.getActivity_mes()) ? "" : recordsBean.getActivity_mes();
                    html = wrapHtml(html);

                    WebView webView = holder.getView(R.id.wv_content);
                    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    webView.getSettings().setSupportZoom(false);
                    // A null base URL loads the wrapped HTML as a standalone page.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                    // 活动图片
                    final List<String> imagePaths = recordsBean.getActivityImgPaths();
                    MyGridView gridView = (MyGridView) holder.getView(R.id.icon_gridView);
                    // One image uses a single column and its own item layout; two or more use
                    // three columns.
                    if (imagePaths.size() == 0) {
                        gridView.setVisibility(View.GONE);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        ImageGridAdapter imageAdapter;
                        if (imagePaths.size() == 1) {
                            gridView.setNumColumns(1);
                            imageAdapter = new ImageGridAdapter(mContext, imagePaths, R.layout.item_branch_gridview1);
                        } else {
                            gridView.setNumColumns(3);
                            imageAdapter = new ImageGridAdapter(mContext, imagePaths, R.layout.item_branch_gridview);
                        }

                        imageAdapter.setListener(new ImageGridAdapter.OnGridItemActionListener() {
                            @Override
                            public void onItemClick(View itemView, int pos) {
                                // The preview gets every image of the record and opens at the
                                // tapped index.
                                List<LocalMedia> allMedia = new ArrayList<>();
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(imagePaths.get(i));
                                    allMedia.add(media);
                                }
                                PictureSelector.create(NewActivityDetailActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .openExternalPreview(pos, allMedia);
                            }

                            @Override
                            public void onItemLongClick(View itemView, int pos) {
                            }
                        });
                        gridView.setAdapter(imageAdapter);
                    }

                    RecyclerView fileRecycleView = (RecyclerView) holder.getView(R.id.rv_file);
                    List<ActivityRecordBean.InfoActivityRecordsBean.RecordFilesBean> recordFiles = recordsBean.getRecordFiles();

                    // A new file adapter is created on each bind, so its click listener always
                    // sees this record's files.
                    if (recordFiles == null || recordFiles.size() <= 0) {
                        fileRecycleView.setVisibility(View.GONE);
                    } else {
                        fileRecycleView.setVisibility(View.VISIBLE);
                        //详情附件列表
                        fileRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
                        final RecordFileAdapter recordFileAdapter = new RecordFileAdapter();
                        recordFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Record files share the attachment folder and the download flag
                                // with the main attachment.
                                File file = new File(filePath, recordFileAdapter.getItem(position).getName());
                                initFile(file, recordFileAdapter.getItem(position).getKey());
                            }
                        });
                        recordFileAdapter.setNewData(recordFiles);
                        fileRecycleView.setAdapter(recordFileAdapter);
                    }

                    break;

                case 0:
                    // The header's data is the comment count, which notifyCommentCountChanged
                    // keeps in sync.
                    MultiItemResult result = (MultiItemResult) entity;
                    holder.setText(R.id.tv_comment_num, "评论（" + result.getData() + "）");
                    break;
                case 1:
                    NewActivityCommentBean.PeopleListBean bean = (NewActivityCommentBean.PeopleListBean) entity;

                    List<String> photoUrls = new ArrayList<>();

                    // The creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM-dd
                    // HH:mm". An empty message shows as blank.
                    holder.setText(R.id.tv_item_comment_time, StringUtils2.formatDate(StringUtils2.timeToMillis(bean.getGmt_create(), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"))
                            .setText(R.id.tv_item_comment_content, TextUtils.isEmpty(bean.getComment_mes()) ? "" : bean.getComment_mes())
                            .setText(R.id.tv_item_comment_user_name, bean.getUser_name())
                            .setGone(R.id.tv_num_thumb_up, true).setGone(R.id.icon_thumb_up, true);
                    // The count and the icon are both selected once the user has liked this
                    // comment.
                    holder.setText(R.id.tv_num_thumb_up, String.valueOf(bean.getComment_supportNum()))
                            .getView(R.id.icon_thumb_up).setSelected(bean.getSupportFlag() > 0);

                    holder.getView(R.id.tv_num_thumb_up).setSelected(bean.getSupportFlag() > 0);
                    //头像信息
                    ((CircleImageView) holder.getView(R.id.iv_comment_header))
                            .setUserInfo(bean.getUserImgPath(), bean.getUser_name(), bean.getUserSex() == 0);

                    // Image paths come as one comma-separated string; an empty string hides the
                    // grid.
                    if (!TextUtils.isEmpty(bean.getImgPath())) {
                        Collections.addAll(photoUrls, bean.getImgPath().split(","));
                    }
                    final PhotoContents photoGrid = (PhotoContents) holder.getView(R.id.icon_gridView);
                    photoGrid.setVisibility(photoUrls.size() > 0 ? View.VISIBLE : View.GONE);
                    // Recycled rows keep their grid adapter, so only the URLs are swapped.
                    if (photoGrid.getAdapter() == null) {
                        photoGrid.setElementType(9);
                        photoGrid.setShowFourFold(false);
                        photoGrid.setAdapter(new ImageUrlAdapter(mContext, photoUrls));
                    } else {
                        ((ImageUrlAdapter) photoGrid.getAdapter()).replaceUrls(photoUrls);
                    }

                    // Opens the browser at the tapped image, passing the on-screen rects of the
                    // grid's views.
                    photoGrid.setmOnItemClickListener(new PhotoContents.OnItemClickListener() {
                        @Override
                        public void onItemClick(ImageView imageView, int position) {
                            PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(
                                    photoUrls,
                                    photoGrid.getContentViewsDrawableRects(),
                                    position);
                            PhotoBrowseActivity.start(NewActivityDetailActivity.this, browseInfo);
                        }
                    });

                    // Routes taps on the like icon to the child-click listener set in
                    // initRvComment.
                    holder.addOnClickListener(R.id.icon_thumb_up);
                    break;
                // The empty marker needs no data.
                case 3:
                    break;
            }
        }

        private String wrapHtml(String html) {
            // The viewport meta fixes the scale so the user cannot zoom, and images are capped at
            // the WebView's width.
            html = "<html><head><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\"><style type=\"text/css\">img{display: inline-block;max-width: 100%}</style></head><body>"
                    + html + "</body></html>";
            return html;
        }
    }

    private static class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Defaults to 0, so the first tag is highlighted before any tap or scroll. Positions past
         * the last tag highlight none.
         */
        int selectedPosition;

        public TagAdapter() {
            super(R.layout.item_activity_record_tag);
        }


        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindTag(helper, item);
        }

        protected void bindTag(BaseViewHolder helper, String item) {
            // The selected tag gets darker text and a visible marker.
            boolean isSelected = (selectedPosition == helper.getAdapterPosition());
            helper.setText(R.id.tv_tag, item).setTextColor(R.id.tv_tag, isSelected ? Color.parseColor("#666666") : Color.parseColor("#999999"))
                    .setVisible(R.id.iv_tag, isSelected);
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }
    }

    private static class RecordFileAdapter extends BaseQuickAdapter<ActivityRecordBean.InfoActivityRecordsBean.RecordFilesBean, BaseViewHolder> {

        public RecordFileAdapter() {
            super(R.layout.item_activity_record_file);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityRecordBean.InfoActivityRecordsBean.RecordFilesBean item) {
            bindFile(helper, item);
        }

        protected void bindFile(BaseViewHolder helper, ActivityRecordBean.InfoActivityRecordsBean.RecordFilesBean item) {
            // Sizes are multiplied by 1024 before formatting, as for the main attachment.
            helper.setText(R.id.tv_file_name, item.getName())
                    .setText(R.id.tv_file_size, FileUtil.formatFileSize(item.getFile_size() * 1024))
                    .setImageResource(R.id.iv_file, FileUtil.getFileIconRes(item.getName()));
        }
    }

    @Override
    public void unReadCountChanged(String sessionId, int unreadCount) {
        // Requested only from getActivityDetailSuc after the detail is set. After the end time,
        // the badge stays hidden.
        long time = StringUtils2.timeToMillis(currentActivityDetail.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
        if (time < System.currentTimeMillis()) {
            tvChatNum.setVisibility(View.INVISIBLE);
        } else {
            tvChatNum.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
            // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7".
            tvChatNum.setText(unreadCount > 99 ? "99+" : unreadCount + "");
        }
    }

    @Override
    public void inTeam(String teamId, boolean result) {
        // Members open the team chat directly; others get a dismissible notice.
        if (result) {
            SessionHelper.startTeamSession(this, teamId);
        } else {
            new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_base_confirm_tip)
                    .setCancelable(true)
                    .setClickViewIds(new int[]{R.id.tv_dialog_enter})
                    .setOnClickListener(new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (view.getId() == R.id.tv_dialog_enter) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .build()
                    .setText(R.id.tv_dialog_tip, getString(R.string.activity_no_inner_team))
                    .show();
        }
    }

    @Override
    public void teamDissolution(String sessionId) {
        // Uses the same confirm-tip dialog as inTeam, with the dissolution text.
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_base_confirm_tip)
                .setCancelable(true)
                .setClickViewIds(new int[]{R.id.tv_dialog_enter})
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (view.getId() == R.id.tv_dialog_enter) {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .setText(R.id.tv_dialog_tip, getString(R.string.team_dissolution))
                .show();
    }

    private void activityEnd() {
        // Shown when the chat is tapped after the end time.
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_base_confirm_tip)
                .setCancelable(true)
                .setClickViewIds(new int[]{R.id.tv_dialog_enter})
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (view.getId() == R.id.tv_dialog_enter) {
                            dialog.dismiss();
                        }
                    }
                })
                .build()
                .setText(R.id.tv_dialog_tip, getString(R.string.activity_end))
                .show();
    }

    private void initSatelliteMenu() {
        // Menu items follow this order: participant check always, sign-in when the activity has a
        // longitude, attachments always, and vote when canVote is 1.
        List<Integer> drawables = new ArrayList<>();

        //参与者详情
        //任务下载
        drawables.add(R.drawable.task_detail_check);
        if (StringUtils2.isNotEmpty(currentActivityDetail.getActivity_addX())) {
            drawables.add(R.drawable.sign_circle);
        }
        drawables.add(R.drawable.task_detail_appendice);
        if (currentActivityDetail.getCanVote() == 1) {
            drawables.add(R.drawable.vote_circle);
        }

        satelliteMenu
                .getmBuilder()
                .setMenuIcon(R.drawable.task_detail_menu)
                .setMenuItems(drawables)
                .setOnMenuItemClickListener(new SatelliteMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Branches on the view id compared with drawable ids, so each item view
                        // must carry its drawable's id.
                        switch (view.getId()) {
                            // The sign icon opens participant details with tag 3, and the check
                            // icon with tag 2.
                            case R.drawable.sign_circle:
                                Intent intent = new Intent(NewActivityDetailActivity.this, ParticipantDetailsActivity.class);
                                intent.putExtra("taskID", activityId + "");
                                intent.putExtra("tag", 3);//类型区分是签到、投票还是附件列表
                                startActivity(intent);
                                break;
                            case R.drawable.task_detail_check:
                                Intent intent1 = new Intent(NewActivityDetailActivity.this, ParticipantDetailsActivity.class);
                                intent1.putExtra("taskID", activityId + "");
                                intent1.putExtra("tag", 2);//类型区分是签到、投票还是附件列表
                                startActivity(intent1);
                                break;
                            case R.drawable.task_detail_appendice:
                                Intent intent_d = new Intent(NewActivityDetailActivity.this, AttachmentDownloadListActivity.class);
                                intent_d.putExtra("taskID", activityId + "");
                                intent_d.putExtra("tag", 3);//类型区分是签到、投票还是附件列表
                                startActivity(intent_d);
                                break;
                            case R.drawable.vote_circle:
                                // The vote-state screen receives both permission flags.
                                ARouter.getInstance().build("/base/jiangTouVoteState")
                                        .withInt("activityId", activityId)
                                        .withInt("canPutongVote", canPutongVote)
                                        .withInt("canMzpyVote", canMzpyVote).navigation();
                                break;
                        }
                    }
                })
                .build();
    }

    private void showVoteTypeDialog() {
        // Each choice opens its vote screen and then cancels the dialog.
        final BaseDialog dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_vote_type)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setClickViewIds(new int[]{R.id.iv_normal_vote, R.id.iv_democratic_appraisement})
                .setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_democratic_appraisement:
                                toDemocraticVote();
                                dialog.cancel();
                                break;
                            case R.id.iv_normal_vote:
                                toSimpleVote();
                                dialog.cancel();
                                break;
                        }
                    }
                }).build();

        ImageView simpleVoteState = (ImageView) dialog.findViewById(R.id.iv_simple_vote_state);
        ImageView democraticVoteState = (ImageView) dialog.findViewById(R.id.iv_democratic_vote_state);
        // A red tick marks each vote kind already done, meaning its pending flag is 0.
        if (putongVote == 0) {
            simpleVoteState.setImageResource(R.drawable.red_tick);
        }
        if (mzpyVote == 0) {
            democraticVoteState.setImageResource(R.drawable.red_tick);
        }

        dialog.show();
    }

    private void toSimpleVote() {
        // The reminder is hidden as soon as the user heads to either vote.
        tv_vote_notice.setVisibility(View.GONE);
        // The URL carries the user id twice (requestUserId and userid), the unit, role 1 for
        // session role 0 and 2 otherwise, and the passport. The result comes back under toPtVote.
        ARouter.getInstance().build("/base/simpleVote")
                .withString("url", ApiClient.baseUrl + "h5/vote?activityId=" + activityId +
                        "&requestUserId=" + UserSession.getInstance().getUserId() +
                        "&userid=" + UserSession.getInstance().getUserId() +
                        "&unitid=" + UserSession.getInstance().getUnitId() +
                        "&role=" + (UserSession.getInstance().getRole() == 0 ? 1 : 2) +
                        "&passport=" + UserSession.getInstance().getPassport())
                .withString("title", "投票")
                .navigation(this, toPtVote);
    }

    private void toDemocraticVote() {
        tv_vote_notice.setVisibility(View.GONE);
        // Builds the URL like the simple vote, but adds mzpy=1 and drops requestUserId. The two
        // part flags go as extras, and the result returns under toMzVote.
        ARouter.getInstance().build("/base/activityAppraisement")
                .withString("url", ApiClient.baseUrl + "h5/vote?mzpy=1&activityId=" + activityId +
                        "&unitid=" + UserSession.getInstance().getUnitId() +
                        "&userid=" + UserSession.getInstance().getUserId() +
                        "&role=" + (UserSession.getInstance().getRole() == 0 ? 1 : 2) +
                        "&passport=" + UserSession.getInstance().getPassport())
                .withInt("activityId", activityId)
                .withInt("mzpyVoteZp", mzpyVoteZp)
                .withInt("mzpyVoteHp", mzpyVoteHp)
                .navigation(this, toMzVote);
    }
}
