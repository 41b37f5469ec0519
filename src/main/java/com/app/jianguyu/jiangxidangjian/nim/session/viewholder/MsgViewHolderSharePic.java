/*
 * Shows a chat message that carries a shared picture URL as a thumbnail, and opens a photo browser
 * when it is tapped. inflateContentView caches the thumbnail and progress views from the picture
 * layout. bindContentView loads the URL through Glide into a box no larger than getImageMaxEdge on
 * each side, under a rounded mask. onItemClick hands the thumbnail view and the URL to
 * PhotoBrowseActivity. Both edge limits are fractions of ScreenUtil.screenWidth.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.session.extension.PicShareAttachment;
import com.app.jianguyu.jiangxidangjian.ui.circle.PhotoBrowseActivity;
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
 * 分享图片消息
 */
public class MsgViewHolderSharePic extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;

    public MsgViewHolderSharePic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        // progressBar is declared in the base class, so it is assigned here without a local field.
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes a PicShareAttachment; a missing attachment makes getUrl throw
        // NullPointerException.
        String url = ((PicShareAttachment) message.getAttachment()).getUrl();
        // With an empty URL nothing is loaded, and the default image is shown instead.
        if (!TextUtils.isEmpty(url)) {
            // override together with fitCenter scales the picture down to fit a square of the max
            // edge while keeping its aspect ratio; both the placeholder and the error image are
            // the default picture.
            RequestOptions options = new RequestOptions().override(getImageMaxEdge(), getImageMaxEdge()).fitCenter()
                    .placeholder(R.drawable.nim_image_default).error(R.drawable.nim_image_default);
            // Using the application context ties the request to the application lifecycle rather
            // than to the hosting activity.
            Glide.with(context.getApplicationContext()).asBitmap()
                    .apply(options)
                    .load(url).into(thumbnail);
            thumbnail.setBlendDrawable(maskBg());
        } else {
            // Clearing cancels any load still pending for this reused view, so a late result
            // cannot overwrite the default image set next.
            Glide.with(context.getApplicationContext()).clear(thumbnail);
            thumbnail.setImageResource(R.drawable.nim_image_default);
        }
    }

    protected String thumbFromSourceFile(String path) {
        return path;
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
        // 33/64 of the screen width, truncated: a 1080-pixel screen gives 556.875, so 556.
        return (int) (ScreenUtil.screenWidth * 33d / 64);
    }

    public static int getImageMinEdge() {
        // 0.2375 of the screen width, truncated: a 1080-pixel screen gives 256.5, so 256.
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void onItemClick() {
        PicShareAttachment attachment = (PicShareAttachment) message.getAttachment();
        PhotoBrowseActivity.startWithImage(ContextUtils.getActivity(context), thumbnail, attachment.getUrl());
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    @Override
    protected int leftBackground() {
        // Received and sent pictures both use the same ic_img_left background.
        return R.drawable.ic_img_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.ic_img_left;
    }

}
