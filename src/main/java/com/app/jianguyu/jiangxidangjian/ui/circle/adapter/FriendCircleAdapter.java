/*
 * Shows a friend-circle feed as one flat list in which each post (types 0 to 3: image, text, video
 * and link) can be followed by one like row (type 4) and then its reply rows (type 5). Taps on
 * rows and child views are turned into presenter calls or screen navigation. The presenter reports
 * results back through the CircleMessageView methods, which update the post model and then insert,
 * refresh or remove rows in place. Positions exchanged with the presenter are data indices, and
 * the header count is added only when notifying. CommentCallback lets the host screen show the
 * input box and react to success or to an empty feed.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleMessage;
import com.app.jianguyu.jiangxidangjian.bean.cricle.PhotoBrowseInfo;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.bean.user.UserInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.VideoBrowseActivity;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.CircleMessageContract;
import com.app.jianguyu.jiangxidangjian.ui.circle.presenter.CirclePresenter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.span.LinkSpanHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.ViewAnimations;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.ExpandableTextView;
import com.evverio.component.view.dialog.BaseDialog;
import com.evverio.component.view.photo.PhotoContents;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are posts (CircleMessage), like rows (MultiItemResult) and replies
 * (CircleMessage.ReplyBean), so row order alone ties each like row and reply to the post above it.
 */
public class FriendCircleAdapter extends BaseMultiItemQuickAdapter
        implements CircleMessageContract.CircleMessageView {
    /**
     * The constructor registers this adapter as the presenter's view, so every network result
     * arrives through the overridden callbacks below.
     */
    private CirclePresenter presenter;
    /**
     * When true, like, comment and delete taps are never registered, and tapping a post row opens
     * its detail page instead.
     */
    private boolean readOnly;
    /**
     * May stay null; every use is guarded, so the adapter works without a host callback.
     */
    private CommentCallback commentCallback;

    /**
     * Every data entry is cast to MultiItemEntity, so the list must only ever hold the three row
     * kinds above.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }


    /**
     * Builds an editable feed, with interactive buttons and no detail navigation.
     */
    public FriendCircleAdapter(CirclePresenter presenter) {
        this(presenter, false);
    }

    /**
     * Starts with an empty list and requires a non-null presenter, because the presenter is given
     * this adapter as its view right away.
     */
    public FriendCircleAdapter(CirclePresenter presenter, boolean readOnly) {
        super(new ArrayList<>(1));
        this.readOnly = readOnly;
        this.presenter = presenter;
        this.presenter.setView(this);

        //不同的viewType绑定不同的layout进行展示
        addItemType(0, R.layout.item_circle_image);
        addItemType(1, R.layout.item_circle_text);
        addItemType(2, R.layout.item_circle_video);
        addItemType(3, R.layout.item_circle_link);
        // The like row holds the post's whole thumbs list, while each reply gets its own row.
        addItemType(4, R.layout.item_circle_like);
        addItemType(5, R.layout.item_circle_comment);

        // Only reply rows and post rows react to a whole-row tap; any other type falls through the
        // switch.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) getItem(position);
                if (item == null) {
                    return;
                }
                switch (item.getItemType()) {
                    case 5:
                        // A "clickTag" tag on the row makes this one tap be ignored, and clearing
                        // it lets the next tap be handled normally.
                        if (view.getTag() != null && "clickTag".equals(view.getTag().toString())) {
                            view.setTag(null);
                            return;
                        }
                        CircleMessage.ReplyBean reply = (CircleMessage.ReplyBean) item;
                        CircleMessage parent = null;
                        //向上查找评论所属的动态
                        for (int i = position; i >= 0; i--) {
                            MultiItemEntity row = (MultiItemEntity) getItem(i);
                            if (row instanceof CircleMessage) {
                                parent = (CircleMessage) row;
                                // The walk rewrites position to the owning post's index, which
                                // setReplyParams needs. For example, with the post at 3, its like
                                // row at 4 and the tapped reply at 6, the loop checks 6, 5 and 4
                                // and stops at 3.
                                position = i;
                                break;
                            }
                        }
                        if (parent != null) {
                            // A tap on one's own reply offers to delete it, while a tap on someone
                            // else's reply opens the input to answer that user.
                            if (UserSession.getInstance().getUserId().equals(reply.getUserId())) {
                                showDeleteCommentDialog(parent, reply);
                            } else {
                                presenter.setReplyParams(position, parent, reply.getUserId(), reply.getUserName());
                                if (commentCallback != null) {
                                    commentCallback.showCommentInput(view, "回复" + reply.getUserName());
                                }
                            }
                        }
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // Post rows open the detail page by post id only in read-only mode, where
                        // the inline buttons are unavailable.
                        if (readOnly) {
                            CircleMessage circleMessage = (CircleMessage) item;
                            ARouter.getInstance()
                                    .build("/base/circleDetail")
                                    .withLong("circleId", circleMessage.getId())
                                    .navigation();
                        }
                        break;
                }
            }
        });

        // Every child view registered for clicks lives on a post row, so the item is treated as a
        // CircleMessage.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) getItem(position);
                CircleMessage parent = (CircleMessage) item;
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.img_circle_video:
                        // The tapped thumbnail is passed as the anchor view along with the video
                        // key and cover key.
                        VideoBrowseActivity.startActivity(ContextUtils.getActivity(mContext), view, parent.getVideoKey(), parent.getVideoHeadKey());
                        break;
                    case R.id.tv_name:
                    case R.id.civ_portrait:
                        ARouter.getInstance()
                                .build("/base/personalCenter")
                                .withString("userId", parent.getUserId())
                                .navigation();
                        break;
                    case R.id.tv_comment:
                        //点击评论
                        ViewAnimations.pulseScale(view, 0.8F);
                        // The target post and its index are stored before the input shows, so the
                        // presenter can pass them back to comment() later.
                        presenter.setCommentParams(position, parent);
                        if (commentCallback != null) {
                            commentCallback.showCommentInput(view, "评论");
                        }
                        break;
                    case R.id.tv_star:
                        // A like is only sent when the post is not yet liked. The button is
                        // disabled to block repeat taps and is enabled again when the row is
                        // rebound after praise or cancelPraise.
                        if (parent.getThumbState() == 0) {
                            view.setEnabled(false);
                            ViewAnimations.pulseScale(view, 0.8F);
                            presenter.likeCircle(position, parent);
                        }
                        break;
                    case R.id.rll_content:
                        openShareTarget(parent, view);
                        break;
                    case R.id.img_delete:
                        ViewAnimations.pulseScale(view, 0.8F);
                        showDeletePopup(view, parent);
                        break;
                }
            }
        });
    }

    /**
     * A URL containing "dangjian" is read as an in-app link and routed by host: news, video or
     * study. A host other than these does nothing, and any other URL opens in the simple web page.
     */
    private void openShareTarget(CircleMessage parent, View view) {
        String url = parent.getShareTargetUrl();
        if (url.contains("dangjian")) {
            Uri uri = Uri.parse(url);
            if (uri.getHost().equals("news")) {
                // channelid and contentid must both be integer strings, because they are parsed
                // into ints. For example, channelid=5&contentid=12 opens news id 12 in channel 5.
                int cid = Integer.parseInt(uri.getQueryParameter("channelid"));
                int contentid = Integer.parseInt(uri.getQueryParameter("contentid"));
                RsNews vo = new RsNews();
                vo.setChannelId(cid);
                vo.setId(contentid);
                vo.setTitle(parent.getShareTitle());
                vo.setSource("");
                vo.setImgs(parent.getSharePicUrl());
                ARouter.getInstance()
                        .build("/base/newsWeb")
                        .withString("title", parent.getShareTitle())
                        .withInt("channelId", cid)
                        .withInt("contentId", contentid)
                        .withParcelable("rsNews", vo)
                        .navigation();
            } else if (uri.getHost().equals("video")) {
                // Drops the first four characters of the raw query, so a query like "key=abc"
                // gives the video key "abc".
                String key = uri.getQuery().substring(4);
                VideoBrowseActivity.startActivity(ContextUtils.getActivity(mContext), view.findViewById(R.id.img_link), key, parent.getSharePicUrl());
            } else if (uri.getHost().equals("study")) {
                String contentid = uri.getQueryParameter("contentid");
                LearningListBean vo = new LearningListBean();
                vo.setId(contentid);
                vo.setTitle(parent.getShareTitle());
                // The picture list is only created when a share image exists, so the learning bean
                // otherwise keeps no pictures.
                if (!TextUtils.isEmpty(parent.getSharePicUrl())) {
                    vo.setPicPath(new ArrayList<>(1));
                    vo.getPicPath().add(parent.getSharePicUrl());
                }
                ARouter.getInstance()
                        .build("/base/learningEducationWeb")
                        .withString("title", parent.getShareTitle())
                        .withParcelable("learn", vo)
                        .withString("contentId", vo.getId())
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/base/simpleWeb")
                    .withString("url", url)
                    .withString("title", parent.getShareTitle())
                    .navigation();
        }
    }

    /**
     * Reuses the picture-picker sheet: its picture button is relabelled as delete, and the video
     * button and divider v1 are hidden. Either button closes the sheet, but only the relabelled
     * one deletes.
     */
    private void showDeleteCommentDialog(CircleMessage parent, CircleMessage.ReplyBean reply) {
        BaseDialog dialog = new BaseDialog.Builder(mContext)
                .fullWidth()
                .setGravity(Gravity.BOTTOM)
                .setContentView(R.layout.dialog_select_pic)
                .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_select_pic)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_select_pic) {
                        presenter.deleteComment(parent, reply);
                    }
                    dialog1.dismiss();
                })
                .build()
                .setText(R.id.tv_select_pic, "删除");
        dialog.findViewById(R.id.tv_select_video).setVisibility(View.GONE);
        dialog.findViewById(R.id.v1).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Fills a recycled row by its type. All post types share bindCommonFields and differ only in
     * their media part.
     */
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                CircleMessage circleMessage = (CircleMessage) item;
                bindCommonFields(circleMessage, helper);
                PhotoContents picContainer = helper.getView(R.id.pc_container);
                // An existing image adapter is reused and only given new keys, so a recycled row
                // does not build a new adapter on every bind.
                picContainer.setElementType(9);
                if (picContainer.getAdapter() == null) {
                    picContainer.setAdapter(new ImagePreviewAdapter(mContext, circleMessage.getPicKey(), 9));
                } else {
                    ((ImagePreviewAdapter) picContainer.getAdapter()).setImages(circleMessage.getPicKey(), 9);
                }
                // The browser receives all image keys, the on-screen rects of the thumbnails and
                // the tapped index. mContext must be an Activity here.
                picContainer.setmOnItemClickListener((view, pos) -> {
                    PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(
                            circleMessage.getPicKey(), picContainer.getContentViewsDrawableRects(), pos);
                    PhotoBrowseActivity.start((Activity) mContext, photoBrowseInfo);
                });
                break;
            case 1:
                bindCommonFields((CircleMessage) item, helper);
                break;
            case 2:
                CircleMessage videoMessage = (CircleMessage) item;
                bindCommonFields(videoMessage, helper);
                ImageView videoFirstFrame = helper.getView(R.id.img_circle_video);
                // The video child click is registered only on video rows, which is why
                // img_circle_video is handled in the child listener.
                helper.addOnClickListener(R.id.img_circle_video);
                loadAvatar(videoFirstFrame, videoMessage.getVideoHeadKey());
                break;
            case 3:
                CircleMessage linkMessage = (CircleMessage) item;
                bindCommonFields(linkMessage, helper);
                ImageView linkPic = helper.getView(R.id.img_link);
                Glide.with(mContext)
                        .load(linkMessage.getSharePicUrl())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_circle_link)
                                .placeholder(R.drawable.ic_circle_link)
                                .centerCrop())
                        .into(linkPic);
                helper.setText(R.id.tv_link_content, linkMessage.getShareTitle())
                        .addOnClickListener(R.id.rll_content);
                break;
            case 4:
                // Converts the holder position to a data index. Divider v1 shows only when the
                // next row is a reply: with a like row at 4 and a reply at 5, v1 is visible, but
                // as the last row it is hidden.
                int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                MultiItemResult multiItemResult = (MultiItemResult) item;
                List<CircleMessage.ThumbBean> thumbs = (List<CircleMessage.ThumbBean>) multiItemResult.getData();
                TextView likeText = (TextView) helper.getView(R.id.tv_like_name);
                helper.setText(R.id.tv_like_name, buildLikeSpan(likeText, thumbs))
                        .setVisible(R.id.v1, getData().size() > adapterPosition + 1 && ((MultiItemEntity) getItem(adapterPosition + 1)).getItemType() == 5);
                likeText.setHighlightColor(likeText.getResources().getColor(R.color.highlight_text_color));
                break;
            case 5:
                CircleMessage.ReplyBean replyBean = (CircleMessage.ReplyBean) item;
                TextView comment = (TextView) helper.getView(R.id.tv_comment);
                // The previous row decides the style. Right after a post, a reply is the first
                // block under it and gets the like-row background with twice the top padding, so
                // 5dp becomes 10dp. After a like or reply row, it uses the plain highlight
                // background.
                MultiItemEntity prev = (MultiItemEntity) getItem(helper.getAdapterPosition() - 1 - getHeaderLayoutCount());
                int pl = comment.getPaddingLeft();
                int pt = DensityUtils.dp2px(mContext, 5F);
                int pr = comment.getPaddingRight();
                int pb = comment.getPaddingBottom();
                if (prev == null || (prev.getItemType() != 4 && prev.getItemType() != 5)) {
                    comment.setBackgroundResource(R.drawable.bg_circle_like);
                    pt = pt * 2;
                } else {
                    comment.setBackgroundResource(R.drawable.bg_highlight_text);
                }
                comment.setPadding(pl, pt, pr, pb);
                //评论
                UserInfo commenter = new UserInfo();
                commenter.setUserId(replyBean.getUserId());
                commenter.setUserName(replyBean.getUserName());
                // A reply is shown as "A回复B" only when both answer fields are set. Otherwise it is
                // a plain comment from A.
                if (TextUtils.isEmpty(replyBean.getAnswerUserId()) || TextUtils.isEmpty(replyBean.getAnswerUserName())) {
                    comment.setText(buildCommentSpan(comment, commenter, replyBean.getContent()));
                } else {
                    //回复
                    UserInfo answeredUser = new UserInfo();
                    answeredUser.setUserId(replyBean.getAnswerUserId());
                    answeredUser.setUserName(replyBean.getAnswerUserName());
                    comment.setText(buildReplySpan(comment, commenter, answeredUser, replyBean.getContent()));
                }
                comment.setHighlightColor(comment.getResources().getColor(R.color.highlight_text_color));
                break;
        }
    }


    /**
     * The delete icon shows only on the current user's own posts. Content and location are visible
     * only when non-empty, and counts are blank at zero. Divider v2 is hidden on the first data
     * row only.
     */
    private void bindCommonFields(CircleMessage circle, BaseViewHolder helper) {
        CircleImageView headerImg = helper.getView(R.id.civ_portrait);
        headerImg.setUserInfo(circle.getIconPath(), circle.getUserName(), circle.getUserSex() == 0);
        helper.setText(R.id.tv_name, circle.getUserName())
                .setText(R.id.tv_user_position, circle.getUnitName())
                .setVisible(R.id.img_delete, UserSession.getInstance().getUserId().equals(circle.getUserId()))
                .setGone(R.id.tv_content, !TextUtils.isEmpty(circle.getContent()))
                .setGone(R.id.tv_location, !TextUtils.isEmpty(circle.getLocalAddress()))
                .setText(R.id.tv_location, TextUtils.isEmpty(circle.getLocalAddress()) ? "" : circle.getLocalAddress())
                .setText(R.id.tv_time, TextUtils.isEmpty(circle.getTime()) ? "刚刚" : circle.getTime())
                .setText(R.id.tv_star, circle.getLikeNum() > 0 ? circle.getLikeNum() + "" : "")
                .setText(R.id.tv_comment, circle.getReplyNum() > 0 ? circle.getReplyNum() + "" : "")
                .setVisible(R.id.v2, helper.getAdapterPosition() - getHeaderLayoutCount() != 0)
                .addOnClickListener(R.id.civ_portrait)
                .addOnClickListener(R.id.tv_name);
        // Read-only rows never register these clicks, so delete, like and comment taps do nothing
        // there.
        if (!readOnly) {
            helper.addOnClickListener(R.id.img_delete)
                    .addOnClickListener(R.id.tv_star)
                    .addOnClickListener(R.id.tv_comment);
        }
        TextView praise = helper.getView(R.id.tv_star);
        // Undoes the disable done when the star was tapped, since the row is rebound after either
        // like result.
        praise.setEnabled(true);
        //点赞状态
        praise.setSelected(circle.getThumbState() == 1);

        ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
        expandableTextView.setText(TextUtils.isEmpty(circle.getContent()) ? "" : circle.getContent());
        helper.setVisible(R.id.tv_only_self, circle.getShowType() == 1);
    }

    /**
     * Shows the default image first, then sizes the view to the bitmap's aspect ratio from its
     * minimum width or height. For example, with a minimum width of 200, a 300x600 bitmap gets a
     * height of 200*600/300 = 400.
     */
    private void loadAvatar(@NonNull final ImageView imageView, String thumbUrl) {
        imageView.setAdjustViewBounds(true); //调整Bounds
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.bg_avatar_default); //占位图
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition transition) {
                applyBitmap(resource, transition);
            }

            public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                final ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (height > width) {
                    params.width = imageView.getMinimumWidth();
                    params.height = params.width * height / width;
                } else {
                    params.height = imageView.getMinimumHeight();
                    params.width = params.height * width / height;
                }
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);
            }
        };
        // The pending target is kept in a view tag and cleared first, so a recycled view is not
        // filled by an older row's load.
        Object previous = imageView.getTag(R.id.img_circle_video);
        if (previous instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) previous);
        }
        imageView.setTag(R.id.img_circle_video, target);
        Glide.with(mContext)
                .asBitmap()
                .load(thumbUrl)
                .apply(ImagePreviewAdapter.defaultOptions())
                .into(target);
    }

    /**
     * Opens an 87x47dp popup aligned to the right edge of the icon (x offset = icon width minus
     * popup width). Tapping it asks for confirmation, and only the confirm button deletes the
     * post.
     */
    private void showDeletePopup(View v, CircleMessage circle) {
        View view = View.inflate(mContext, R.layout.pop_circle_del, null);
        int w = DensityUtils.dp2px(mContext, 87);
        int h = DensityUtils.dp2px(mContext, 47);
        final PopupWindow popupWindow = new PopupWindow(view, w, h, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseDialog.Builder(mContext)
                        .setGravity(Gravity.CENTER)
                        .setContentView(R.layout.dialog_circle_delete_tip)
                        .setClickViewIds(R.id.tv_dialog_cancel, R.id.tv_dialog_enter)
                        .setOnClickListener((dialog, view) -> {
                            switch (view.getId()) {
                                case R.id.tv_dialog_cancel:
                                    dialog.dismiss();
                                    popupWindow.dismiss();
                                    break;
                                case R.id.tv_dialog_enter:
                                    dialog.dismiss();
                                    presenter.deleteCircle(circle);
                                    popupWindow.dismiss();
                                    break;
                            }
                        })
                        .build()
                        .setText(R.id.tv_dialog_tip, "确认删除当前动态?")
                        .show();
            }
        });
        //设置背景，点击外部才会关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is focusable, and with the transparent background set above, a tap outside
        // dismisses it.
        popupWindow.setAnimationStyle(R.style.ShowUpAnimation_TR);
        popupWindow.showAsDropDown(v, v.getWidth() - w, 0);
    }

    //评论
    private static SpannableStringBuilder buildCommentSpan(final TextView textView, UserInfo userInfo, String content) {
        String mentionHtml = LinkSpanHelper.buildMentionHtml(userInfo);
        // Comment text is HTML-encoded, so characters like "<" in user text display literally
        // instead of being parsed as tags.
        mentionHtml = mentionHtml + ":" + TextUtils.htmlEncode(String.valueOf(content));
        Spanned html = Html.fromHtml(mentionHtml);
        SpannableStringBuilder spannable = new SpannableStringBuilder(html);
        // The helper receives both the styled text and its HTML source, so it can make the mention
        // in the text view clickable.
        LinkSpanHelper.makeMentionsClickable(textView, spannable, mentionHtml);
        return spannable;
    }

    //回复
    private static SpannableStringBuilder buildReplySpan(final TextView textView, UserInfo commenter, UserInfo answeredUser, String content) {
        String mentionHtml = LinkSpanHelper.buildMentionHtml(commenter);
        // Produces "commenter回复answered:content", with both names as mention links.
        mentionHtml = mentionHtml + "回复" + LinkSpanHelper.buildMentionHtml(answeredUser) + ":" + TextUtils.htmlEncode(String.valueOf(content));
        Spanned html = Html.fromHtml(mentionHtml);
        SpannableStringBuilder spannable = new SpannableStringBuilder(html);
        LinkSpanHelper.makeMentionsClickable(textView, spannable, mentionHtml);
        return spannable;
    }

    /**
     * Joins one link per liker with commas, after six non-breaking spaces. The trailing comma is
     * cut by the substring. For likers A and B the result is the six spaces, then A's link, a
     * comma and B's link. An empty list gives empty text.
     */
    private static SpannableStringBuilder buildLikeSpan(final TextView textView, List<CircleMessage.ThumbBean> thumbs) {
        String mentionHtml = "";
        if (!ContextUtils.isEmpty(thumbs)) {
            StringBuilder tempBuilder = new StringBuilder();
            tempBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            for (CircleMessage.ThumbBean thumb : thumbs) {
                tempBuilder.append(thumbLink(thumb));
                tempBuilder.append(",");
            }
            mentionHtml = tempBuilder.substring(0, tempBuilder.length() - 1);
        }
        Spanned html = Html.fromHtml(mentionHtml);
        SpannableStringBuilder spannable = new SpannableStringBuilder(html);
        LinkSpanHelper.makeMentionsClickable(textView, spannable, mentionHtml);
        return spannable;

    }

    private static String thumbLink(CircleMessage.ThumbBean thumb) {
        return String.format("<a href=\"at://%s\">%s</a>",
                TextUtils.htmlEncode(String.valueOf(thumb.getThumbUserId())),
                TextUtils.htmlEncode(String.valueOf(thumb.getThumbUserName())));
    }

    /**
     * Called after a like succeeds, with i as the post's data index. The first like inserts a like
     * row at i+1, and later likes refresh the existing one. Either way the first reply, at i+2, is
     * refreshed so its background and the divider match.
     */
    @Override
    public void praise(int i, CircleMessage circleMessage) {

        circleMessage.setThumbState(1);
        circleMessage.setLikeNum(circleMessage.getLikeNum() + 1);
        // notifyItemChanged needs the header offset added, while addData takes a plain data index.
        notifyItemChanged(getHeaderLayoutCount() + i);

        List<CircleMessage.ThumbBean> thumbs = circleMessage.getThumbsList();
        CircleMessage.ThumbBean thumbBean = new CircleMessage.ThumbBean(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName());

        if (ContextUtils.isEmpty(thumbs)) {
            thumbs = new ArrayList<>();
            thumbs.add(thumbBean);
            circleMessage.setThumbsList(thumbs);
            addData(i + 1, new MultiItemResult(4, thumbs));
            if (!ContextUtils.isEmpty(circleMessage.getReplyList())) {
                notifyItemChanged(i + 1 + 1 + getHeaderLayoutCount());
            }
        } else {
            thumbs.add(thumbBean);
            notifyItemChanged(i + 1 + getHeaderLayoutCount());

            if (!ContextUtils.isEmpty(circleMessage.getReplyList())) {
                notifyItemChanged(i + 1 + 1 + getHeaderLayoutCount());
            }
        }
    }

    /**
     * Called when a like fails. Rebinding the post row enables the star again, and the post's
     * state was never changed.
     */
    @Override
    public void cancelPraise(int i, CircleMessage circleMessage) {
        ToastUtils.showToast(mContext, "点赞失败");
        notifyItemChanged(i + getHeaderLayoutCount());
    }

    /**
     * Called after a comment succeeds. The new reply is placed after the existing replies at index
     * i + reply count + like row. For example, a post at 2 with a like row and 2 replies gets 3
     * replies, so the insert is at 2+3+1 = 6.
     */
    @Override
    public void comment(int i, CircleMessage circleMessage, String commentContent, String idStr) {
        if (commentCallback != null) {
            commentCallback.commentSuc();
        }
        circleMessage.setReplyNum(circleMessage.getReplyNum() + 1);
        notifyItemChanged(getHeaderLayoutCount() + i);
        List<CircleMessage.ReplyBean> replys = circleMessage.getReplyList();
        CircleMessage.ReplyBean reply = new CircleMessage.ReplyBean(idStr, circleMessage.getId() + "", UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName(), commentContent);
        boolean noLike = ContextUtils.isEmpty(circleMessage.getThumbsList());

        if (ContextUtils.isEmpty(replys)) {
            replys = new ArrayList<>();
            replys.add(reply);
            circleMessage.setReplyList(replys);
            // For the first reply, the like row is refreshed so its divider v1 appears above the
            // new reply row.
            if (!noLike) {
                notifyItemChanged(i + 1 + getHeaderLayoutCount());
            }
            addData(i + 1 + (noLike ? 0 : 1), reply);
        } else {
            replys.add(reply);
            addData(i + replys.size() + (noLike ? 0 : 1), reply);
        }
        ToastUtils.showToast(mContext, "评论成功");
    }

    /**
     * Only shows the comment-failure toast and leaves the list untouched.
     */
    @Override
    public void showDetail(int i, CircleMessage circleMessage) {
        ToastUtils.showToast(mContext, "评论失败");
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    /**
     * Uses the same insertion index as comment(), but the reply also carries the answered user.
     * For the first reply, the like row is not refreshed here.
     */
    @Override
    public void replyComment(int i, CircleMessage circleMessage, String commentContent, String toReplyUserId, String toReplyUserName, String idStr) {
        if (commentCallback != null) {
            commentCallback.commentSuc();
        }
        circleMessage.setReplyNum(circleMessage.getReplyNum() + 1);
        notifyItemChanged(getHeaderLayoutCount() + i);
        List<CircleMessage.ReplyBean> replys = circleMessage.getReplyList();
        CircleMessage.ReplyBean reply = new CircleMessage.ReplyBean(idStr, circleMessage.getId() + "", UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName(), toReplyUserId, toReplyUserName, commentContent);

        boolean noLike = ContextUtils.isEmpty(circleMessage.getThumbsList());

        if (ContextUtils.isEmpty(replys)) {
            replys = new ArrayList<>();
            replys.add(reply);
            circleMessage.setReplyList(replys);

            addData(i + 1 + (noLike ? 0 : 1), reply);
        } else {
            replys.add(reply);
            addData(i + replys.size() + (noLike ? 0 : 1), reply);
        }
        ToastUtils.showToast(mContext, "回复成功");
    }

    /**
     * Only shows the reply-failure toast.
     */
    @Override
    public void report(int i, CircleMessage circleMessage) {
        ToastUtils.showToast(mContext, "回复失败");
    }

    /**
     * Called after a reply is deleted. It drops the reply from the post's list and finds its row
     * and the post row by equality lookup, skipping either when not found.
     */
    @Override
    public void deleteReply(CircleMessage circle, CircleMessage.ReplyBean replyBean) {
        circle.setReplyNum(circle.getReplyNum() - 1);
        circle.getReplyList().remove(replyBean);

        int i = getData().indexOf(replyBean);
        if (i >= 0) {
            remove(i);
        }
        i = getData().indexOf(circle);
        if (i >= 0) {
            notifyItemChanged(i + getHeaderLayoutCount());
        }

        ToastUtils.showToast(mContext, "删除评论成功");
    }

    /**
     * Only shows the delete-failure toast, and no rows change.
     */
    @Override
    public void replyTo(CircleMessage circle, CircleMessage.ReplyBean replyBean) {
        ToastUtils.showToast(mContext, "删除回复失败");
    }

    /**
     * Removes the post and every following row up to the next post, which covers its like row and
     * replies. For example, deleting P0 from [P0, L, R, R, P1] removes 4 rows starting at the
     * header count.
     */
    @Override
    public void deleteMessage(CircleMessage circle) {
        int i = getData().indexOf(circle);
        if (i >= 0) {
            int size = getData().size();
            List<Object> removes = new ArrayList<>();
            for (int j = i; j < size; j++) {
                if (j > i && getData().get(j) instanceof CircleMessage) {
                    break;
                } else {
                    removes.add(getData().get(j));
                }
            }
            getData().removeAll(removes);
            notifyItemRangeRemoved(i + getHeaderLayoutCount(), removes.size());
        }
        // Tells the host when the last row is gone, so it can show its empty state.
        if (ContextUtils.isEmpty(getData()) && commentCallback != null) {
            commentCallback.emptyCircle();
        }
        ToastUtils.showToast(mContext, "删除动态成功");
    }

    /**
     * Host hooks: show the input anchored at a view with a hint, clear it after a comment or reply
     * succeeds, and react when the feed becomes empty.
     */
    public interface CommentCallback {
        void showCommentInput(View v, String hint);

        void commentSuc();

        void emptyCircle();
    }
}
