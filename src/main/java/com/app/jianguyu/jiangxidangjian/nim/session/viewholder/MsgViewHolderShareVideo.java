/*
 * Shows a chat message that carries a shared video as its thumbnail picture, and opens a video
 * player screen when it is tapped. inflateContentView caches the thumbnail and progress views from
 * the video layout. bindContentView loads the attachment's thumbnail URL through Glide, bounded by
 * getImageMaxEdge and masked with a rounded drawable. onItemClick passes the thumbnail view, the
 * video URL and the thumbnail URL to VideoBrowseActivity. The size limits are derived from the
 * screen width in the same way as for shared pictures.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.VideoShareAttachment;
import com.app.jianguyu.jiangxidangjian.ui.circle.VideoBrowseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evverio.component.util.ContextUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/**
 * 分享视频消息
 */
public class MsgViewHolderShareVideo extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;

    public MsgViewHolderShareVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        // progressBar is inherited from the base class; the other three views are fields of this
        // holder.
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }


    @Override
    protected void bindContentView() {
        // The cast assumes a VideoShareAttachment; only its thumbnail URL is drawn, and the video
        // URL is used solely on tap.
        String url = ((VideoShareAttachment) message.getAttachment()).getThumbUrl();
        // With an empty thumbnail URL nothing is loaded, and the default image is shown instead.
        if (!TextUtils.isEmpty(url)) {
            // The thumbnail is scaled down to fit a square of the max edge while keeping its
            // aspect ratio; a missing or failed image shows the default picture.
            RequestOptions options = new RequestOptions().override(getImageMaxEdge(), getImageMaxEdge()).fitCenter()
                    .placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default);
            Glide.with(context.getApplicationContext()).asBitmap()
                    .apply(options)
                    .load(url).into(thumbnail);
            thumbnail.setBlendDrawable(maskBg());
        } else {
            // Clearing cancels a pending load from an earlier binding of this reused view before
            // the default image is set.
            Glide.with(context.getApplicationContext()).clear(thumbnail);
            thumbnail.setImageResource(R.drawable.nim_image_default);
        }
    }

    private void setImageSize(String thumbPath) {
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        // adjust bounds
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        if (bounds != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(),
                    getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    public static int getImageMaxEdge() {
        // For a 720-pixel screen: 720 × 33 / 64 = 371.25, truncated to 371.
        return (int) (ScreenUtil.screenWidth * 33d / 64);
    }

    public static int getImageMinEdge() {
        // For a 720-pixel screen: 720 × 0.2375 = 171.
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void onItemClick() {
        VideoShareAttachment attachment = (VideoShareAttachment) message.getAttachment();
        // The activity gets the video URL to play and the thumbnail URL, together with the
        // thumbnail view the user tapped.
        VideoBrowseActivity.startActivity(ContextUtils.getActivity(context),thumbnail, attachment.getVideoUrl(), attachment.getThumbUrl());
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

}
