/*
 * Binds message records to list rows in five layouts, chosen by each message's item type 0 to 4.
 * The base adapter inflates the layout registered for the type and calls convert, which hands each
 * row to bindMessage. bindMessage switches on the same type, then on the news map's msgType
 * string, to decide which map keys fill the avatar, name, content, thumbnail and time views.
 * Values are cast to String or CharSequence as they are read, so the entries it reads must hold
 * text. Most branches set view visibility explicitly, because holders are reused between rows of
 * the same type.
 */
package com.app.jianguyu.jiangxidangjian.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.view.CircleImageView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseMultiItemQuickAdapter<Message, BaseViewHolder> {
    private List<Message> messages;
    /**
     * Used for Glide requests through its application context and for reading string resources in
     * the system-notice row.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        bindMessage(helper, item);
    }

    /**
     * Registers one layout per item type, 0 through 4 in order. These numbers must match the cases
     * in bindMessage, because the views each case looks up exist only in the layout registered for
     * its type.
     */
    public MessageAdapter(Context context, List<Message> data) {
        super(data);
        addItemType(0, R.layout.item_no_read_message1);
        addItemType(1, R.layout.item_no_read_message2);
        addItemType(2, R.layout.item_no_read_message3);
        addItemType(3, R.layout.item_no_read_message4);
        addItemType(4, R.layout.item_no_read_message5);
        this.context = context;
        messages = data;
    }

    /**
     * Reads msgType once from the news map, then dispatches on getItemType. A type outside 0 to 4
     * matches no case, so the holder is left unchanged. Views are looked up inside each case
     * because each layout has its own set of IDs.
     */
    protected void bindMessage(BaseViewHolder holder, Message message) {
        String itemText = null;
        Map news = message.getNews();
        String msgType = (String) news.get("msgType");
        int type = message.getItemType();

        switch (type) {
            case 0: {
                //问答/评论/点赞消息

                CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civ_portrait);
                ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
                TextView tvPic = (TextView) holder.getView(R.id.tv_pic);
                ImageView ivLike = (ImageView) holder.getView(R.id.iv_like);
                // The three question-related kinds load the avatar straight from userImg with
                // Glide. The comment kind, and every other msgType through the final else, use
                // setUserInfo with the commenter's or liker's fields instead.
                if ("answerType".equals(msgType) || "commitAnswer".equals(msgType)
                        || "collectionQuestion".equals(msgType)) {
                    // Requests made with the application context follow the application's
                    // lifecycle rather than the hosting screen's.
                    Glide.with(context.getApplicationContext()).load((String) news.get("userImg")).into(civPortrait);
                    holder.setText(R.id.tv_user_name, (CharSequence) news.get("userName"));
                    ivLike.setVisibility(View.GONE);

                    if ("answerType".equals(msgType)) {
                        holder.setText(R.id.tv_content, (CharSequence) news.get("answer"));
                        // itemText is the text the thumbnail area falls back to when there is no
                        // image. It holds the question for answerType and the title for the other
                        // two kinds.
                        itemText = (String) news.get("question");
                    } else if ("commitAnswer".equals(msgType)) {
                        holder.setText(R.id.tv_content, (CharSequence) news.get("title"));
                        itemText = (String) news.get("title");
                    } else if ("collectionQuestion".equals(msgType)) {
                        holder.setText(R.id.tv_content, "您的问题:" + (String) news.get("title") + "被收藏了");
                        itemText = (String) news.get("title");
                    }
                    // The thumbnail slot shows either the img picture or the itemText fallback,
                    // never both. Both views are set on every bind so a reused row does not keep
                    // the previous row's state.
                    if (!TextUtils.isEmpty((CharSequence) news.get("img"))) {
                        ivPic.setVisibility(View.VISIBLE);
                        tvPic.setVisibility(View.GONE);
                        Glide.with(context.getApplicationContext()).load(message.getNews().get("img")).into(ivPic);
                    } else {
                        ivPic.setVisibility(View.GONE);
                        tvPic.setVisibility(View.VISIBLE);
                        tvPic.setText(itemText);
                    }
                } else if ("comment".equals(msgType)) {
                    // The third argument is true only when userSex equals the string "0".
                    civPortrait.setUserInfo((String) news.get("commentIconPath"), (String) news.get("commentUserName"), "0".equals(news.get("userSex")));
                    holder.setText(R.id.tv_user_name, (CharSequence) news.get("commentUserName"));
                    ivLike.setVisibility(View.GONE);
                    holder.setText(R.id.tv_content, (CharSequence) news.get("commentContent"));

                    // A non-empty picKey shows an image: the picKey itself when pubType is "1",
                    // otherwise the bundled link icon. For example, pubType "2" with any picKey
                    // displays ic_link. An empty picKey falls back to the content text.
                    if (!TextUtils.isEmpty(message.getNews().get("picKey"))) {
                        ivPic.setVisibility(View.VISIBLE);
                        tvPic.setVisibility(View.GONE);
                        Glide.with(context.getApplicationContext())
                                .load("1".equals(news.get("pubType")) ? (Serializable) message.getNews().get("picKey") : Integer.valueOf(R.mipmap.ic_link)).into(ivPic);
                    } else {
                        ivPic.setVisibility(View.GONE);
                        tvPic.setVisibility(View.VISIBLE);
                        tvPic.setText((CharSequence) news.get("content"));
                    }
                } else {
                    // Any msgType that is neither a question kind nor comment is bound as a like.
                    // The like icon is shown and the content text is cleared.
                    civPortrait.setUserInfo((String) news.get("thumbIconPath"), (String) news.get("thumbUserName"), "0".equals(news.get("userSex")));
                    holder.setText(R.id.tv_user_name, (CharSequence) news.get("thumbUserName"));
                    ivLike.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_content, "");

                    if (!TextUtils.isEmpty(message.getNews().get("picKey"))) {
                        ivPic.setVisibility(View.VISIBLE);
                        tvPic.setVisibility(View.GONE);
                        Glide.with(context.getApplicationContext()).load("1".equals(news.get("pubType")) ? (Serializable) message.getNews().get("picKey") : Integer.valueOf(R.mipmap.ic_link)).into(ivPic);
                    } else {
                        ivPic.setVisibility(View.GONE);
                        tvPic.setVisibility(View.VISIBLE);
                        tvPic.setText((CharSequence) news.get("content"));
                    }
                }
                // With this holder, setGone(true) makes the time visible and setGone(false) hides
                // it with GONE. The time value must be a decimal string that Long.parseLong
                // accepts, or binding throws NumberFormatException. An empty or missing time skips
                // parsing.
                if (!TextUtils.isEmpty((CharSequence) news.get("time"))) {
                    holder.setGone(R.id.tv_time, true);
                    holder.setText(R.id.tv_time, StringUtils2.formatTime(Long.parseLong(message.getNews().get("time")), "MM月dd日 HH:mm"));
                } else {
                    holder.setGone(R.id.tv_time, false);
                }
                break;
            }
            case 1: {
                //视频的评论/点赞消息
                CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civ_portrait);
                ImageView ivLike = (ImageView) holder.getView(R.id.iv_like);
                // In this layout the thumbnail is iv_video_head. Both branches load it from
                // videoHeadKey, whatever the msgType.
                ImageView ivPic = (ImageView) holder.getView(R.id.iv_video_head);

                boolean isMan = "1".equals(news.get("userSex"));
                if ("comment".equals(msgType)) {
                    // Same sex flag rule as the question row: true only for userSex "0".
                    civPortrait.setUserInfo((String) news.get("commentIconPath"), (String) news.get("commentUserName"), "0".equals(news.get("userSex")));
                    holder.setText(R.id.tv_user_name, (CharSequence) news.get("commentUserName"));
                    holder.setText(R.id.tv_content, (CharSequence) news.get("commentContent"));
                    ivLike.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext()).load(message.getNews().get("videoHeadKey")).into(ivPic);
                } else {
                    civPortrait.setUserInfo((String) news.get("thumbIconPath"), (String) news.get("thumbUserName"), "0".equals(news.get("userSex")));
                    holder.setText(R.id.tv_user_name, (CharSequence) news.get("thumbUserName"));
                    ivLike.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_content, (CharSequence) news.get(""));
                    Glide.with(context.getApplicationContext()).load(message.getNews().get("videoHeadKey")).into(ivPic);
                }
                if (!TextUtils.isEmpty((CharSequence) news.get("time"))) {
                    holder.setGone(R.id.tv_time, true);
                    holder.setText(R.id.tv_time, StringUtils2.formatTime(Long.parseLong(message.getNews().get("time")), "MM月dd日 HH:mm"));
                } else {
                    holder.setGone(R.id.tv_time, false);
                }
                break;
            }
            case 2: {
                //回答/评论的点赞消息

                CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civ_portrait);
                // An empty userImg still issues a load, of null. Glide therefore replaces any
                // avatar a reused holder still shows instead of leaving it in place.
                if (!TextUtils.isEmpty((CharSequence) news.get("userImg"))) {
                    Glide.with(context.getApplicationContext()).load((String) news.get("userImg")).into(civPortrait);
                } else {
                    Glide.with(context.getApplicationContext()).load((String) null).into(civPortrait);
                }
                holder.setText(R.id.tv_user_name, (CharSequence) news.get("userName"));
                // Both like kinds clear the content text and put their description or title into
                // the thumbnail fallback. Any other msgType leaves itemText null, so the fallback
                // text is empty.
                if ("supportAnswer".equals(msgType)) {
                    holder.setText(R.id.tv_content, "");
                    itemText = (String) news.get("desc");
                } else if ("supportComment".equals(msgType)) {
                    holder.setText(R.id.tv_content, "");
                    itemText = (String) news.get("title");
                }
                ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
                TextView tvPic = (TextView) holder.getView(R.id.tv_pic);
                // Same image-or-text choice as the question row, driven by the img key.
                if (!TextUtils.isEmpty((CharSequence) news.get("img"))) {
                    ivPic.setVisibility(View.VISIBLE);
                    tvPic.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext()).load(message.getNews().get("img")).into(ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                    tvPic.setVisibility(View.VISIBLE);
                    tvPic.setText(itemText);
                }
                if (!TextUtils.isEmpty((CharSequence) news.get("time"))) {
                    holder.setGone(R.id.tv_time, true);
                    holder.setText(R.id.tv_time, StringUtils2.formatTime(Long.parseLong(message.getNews().get("time")), "MM月dd日 HH:mm"));
                } else {
                    holder.setGone(R.id.tv_time, false);
                }
                break;
            }
            case 3: {
                //系统通知

                CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civ_portrait);
                // Without a userImg the avatar falls back to the bundled system-notice mail
                // drawable. The name line always shows the fixed system-notice string resource.
                if (!TextUtils.isEmpty((CharSequence) news.get("userImg"))) {
                    Glide.with(context.getApplicationContext()).load((String) news.get("userImg")).into(civPortrait);
                } else {
                    Glide.with(context.getApplicationContext()).load(Integer.valueOf(R.drawable.sys_notice_mail)).into(civPortrait);
                }
                holder.setText(R.id.tv_user_name, context.getResources().getString(R.string.system_notify_message));
                // Only the three review kinds fill the content text; other kinds clear it. The fields are joined around
                // option, which is read as the reason the review failed.
                if ("reviewQuestion".equals(msgType)) {
                    // If question or option is absent, string concatenation inserts the word null
                    // rather than failing.
                    holder.setText(R.id.tv_content, "您提交的" + (String) news.get("question") + "因" + (String) news.get("option") + "审核未通过，谢谢您的支持！");
                } else if ("reviewAnswer".equals(msgType)) {
                    holder.setText(R.id.tv_content, "您提交的" + (String) news.get("answer") + "因" + (String) news.get("option") + "审核未通过，谢谢您的支持！");
                } else if ("reviewDocument".equals(msgType)) {
                    holder.setText(R.id.tv_content, "您提交的" + (String) news.get("fileName") + "因" + (String) news.get("option") + "审核未通过，谢谢您的支持！");
                } else {
                    holder.setText(R.id.tv_content, "");
                }
                // Same time rule as the other rows: the value must parse as a long, and empty
                // hides the view.
                if (!TextUtils.isEmpty((CharSequence) news.get("time"))) {
                    holder.setGone(R.id.tv_time, true);
                    holder.setText(R.id.tv_time, StringUtils2.formatTime(Long.parseLong(message.getNews().get("time")), "MM月dd日 HH:mm"));
                } else {
                    holder.setGone(R.id.tv_time, false);
                }
                break;
            }
            case 4: {
                //有问必答消息

                CircleImageView civPortrait = (CircleImageView) holder.getView(R.id.civ_portrait);
                // As in the like row, a missing userImg loads null so a reused avatar is cleared.
                if (!TextUtils.isEmpty((CharSequence) news.get("userImg"))) {
                    Glide.with(context.getApplicationContext()).load((String) news.get("userImg")).into(civPortrait);
                } else {
                    Glide.with(context.getApplicationContext()).load((String) null).into(civPortrait);
                }
                holder.setText(R.id.tv_user_name, (CharSequence) news.get("userName"));
                holder.setText(R.id.tv_content, (CharSequence) news.get("title"));
                // The counts are cast to CharSequence, so answerCount and collectionCount must be
                // stored in the map as strings. This layout is bound without a time field.
                holder.setText(R.id.tv_answer_num, (CharSequence) news.get("answerCount"));
                holder.setText(R.id.tv_collect_num, (CharSequence) news.get("collectionCount"));
                break;
            }

        }

    }
}
