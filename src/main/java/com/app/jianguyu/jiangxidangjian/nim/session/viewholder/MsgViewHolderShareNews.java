/*
 * Renders a chat message holding a shared news, study or video item as a card with a title, an
 * address line, a category label and a thumbnail, and opens the matching screen when it is tapped.
 * inflateContentView caches the four views, bindContentView fills them from the message's
 * NewsShareAttachment, and onItemClick routes through ARouter. The attachment's content string
 * picks the case: "video" with an http(s) label is a playable video, "study" is learning content,
 * and anything else is a news item. getNewsUrl builds the shown address from ApiClient.baseUrl,
 * the attachment ids and the current UserSession values.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.NewsShareAttachment;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;

/**
 * 分享咨询url消息
 */
public class MsgViewHolderShareNews extends MsgViewHolderBase {

    private ImageView shareImg;
    private TextView titleTv;
    private TextView contentTv;
    private TextView labelTv;

    public MsgViewHolderShareNews(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        shareImg = (ImageView) findViewById(R.id.img_share);
        titleTv = (TextView) findViewById(R.id.tv_share_title);
        contentTv = (TextView) findViewById(R.id.tv_share_content);
        labelTv = (TextView) findViewById(R.id.tv_share_label);
    }

    @Override
    protected void bindContentView() {
        // A message without an attachment is left unbound, so the views keep whatever an earlier
        // binding put in them.
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes every message routed to this holder carries a NewsShareAttachment; any
        // other attachment type throws ClassCastException.
        NewsShareAttachment attachment = (NewsShareAttachment) message.getAttachment();

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        if (isReceivedMessage()) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            labelTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.base_title_color));
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
            labelTv.setTextColor(ContextCompat.getColor(context, R.color.color_grey_999999));
        }
        view.setLayoutParams(layoutParams);

        titleTv.setText(attachment.getTitle());
        if ("video".equals(attachment.getContent()) && attachment.getLabel() != null && (attachment.getLabel().startsWith("http://") || attachment.getLabel().startsWith("https://"))) {
            contentTv.setText(attachment.getLabel());
        } else {
            contentTv.setText(getNewsUrl(attachment));
        }
        // Only "study" gets the learning label; every other content, video included, gets the news
        // label.
        labelTv.setText("study".equals(attachment.getContent()) ? "学习教育" : "新闻资讯");
        // A null or empty image URL falls back to the local link icon, which also replaces any
        // picture left from an earlier binding.
        if (!TextUtils.isEmpty(attachment.getImageUrl())) {
            Glide.with(shareImg).load(attachment.getImageUrl()).into(shareImg);
        } else {
            shareImg.setImageResource(R.mipmap.ic_link);
        }
    }

    /**
     * With "study" the result is baseUrl + "h5/education-detail/?contentid=" + id + "&passport=" +
     * passport. For example, contentId 42 gives "...?contentid=42&passport=...". Any other content
     * gives the news/info address with six session and attachment parameters.
     */
    private String getNewsUrl(NewsShareAttachment attachment) {
        if ("study".equals(attachment.getContent())) {
            return (ApiClient.baseUrl) + "h5/education-detail/?contentid=" + attachment.getContentId() + "&passport=" + UserSession.getInstance().getPassport();
        }
        return (ApiClient.baseUrl) + "news/info?uuid=" + UserSession.getInstance().getUuid() + "&phone=" + UserSession.getInstance().getPhone() + "&areacode=" +
                UserSession.getInstance().getAreaCode() + "&userid=" + UserSession.getInstance().getUserId() + "&channelid=" + attachment.getChannelId() + "&contentid=" + attachment.getContentId();
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() == null) {
            return;
        }
        NewsShareAttachment attachment = (NewsShareAttachment) message.getAttachment();
        if ("video".equals(attachment.getContent()) && attachment.getLabel() != null && (attachment.getLabel().startsWith("http://") || attachment.getLabel().startsWith("https://"))) {
            ARouter.getInstance().build("/base/video").withString("title", attachment.getTitle()).withString("url", attachment.getLabel()).withString("thumbUrl", attachment.getImageUrl()).navigation();
        } else if ("study".equals(attachment.getContent())) {
            LearningListBean learningListBean = new LearningListBean();
            // The id is stored as text by string concatenation, and the same text is passed on as
            // contentId.
            learningListBean.setId(""+attachment.getContentId());
            learningListBean.setTitle(attachment.getTitle());
            if (!TextUtils.isEmpty(attachment.getImageUrl())) {
                // The picture list is created only when there is an image URL; otherwise picPath
                // stays as the new bean left it.
                learningListBean.setPicPath(new ArrayList<>(1));
                learningListBean.getPicPath().add(attachment.getImageUrl());
            }
            ARouter.getInstance().build("/base/learningEducationWeb").withString("title",attachment.getTitle()).withParcelable("learn", learningListBean).withString("contentId", learningListBean.getId()).navigation();
        } else {
            RsNews rsNews = new RsNews();
            rsNews.setChannelId(attachment.getChannelId());
            // The content id is narrowed to int here and again in the route extras, so a value
            // beyond the int range wraps, for example 2147483648 becomes -2147483648.
            rsNews.setId((int) attachment.getContentId());
            rsNews.setTitle(attachment.getTitle());
            // For news items the label carries the source name rather than a URL.
            rsNews.setSource(attachment.getLabel());
            rsNews.setImgs(attachment.getImageUrl());
            ARouter.getInstance().build("/base/newsWeb").withString("title", attachment.getTitle()).withParcelable("rsNews", rsNews)
                    .withInt("channelId", attachment.getChannelId()).withInt("contentId", (int) attachment.getContentId()).navigation();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_share;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_card_right_selector;
    }

}
