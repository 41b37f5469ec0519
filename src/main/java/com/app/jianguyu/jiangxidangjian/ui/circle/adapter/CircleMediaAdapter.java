/*
 * Backs a RecyclerView of picked media that ends in an add tile until the list holds maxSelectNum
 * entries. Every position inflates the same layout. bindItem makes the tile at index medias.size()
 * the add button and fills each other tile from its LocalMedia, choosing a cropped, compressed or
 * original path, a duration badge and a Glide thumbnail. Delete removes an entry from the shared
 * list in place and reports the new size to the remove listener. Item taps and the add tile go to
 * their own listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CircleMediaAdapter extends RecyclerView.Adapter {

    /**
     * setMedias keeps the given list by reference, so deletions here change the caller's list.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    private LayoutInflater inflater;
    private OnAddClickListener addListener;
    private Context context;
    /**
     * Defaults to 9, and setMaxSelectNum does not refresh the list by itself.
     */
    private int maxSelectNum = 9;

    public CircleMediaAdapter(Context context, OnAddClickListener l) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addListener = l;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setMedias(List<LocalMedia> medias) {
        // Null becomes an empty list, so the counting code never sees null; neither branch
        // notifies the view.
        if (medias != null) {
            this.medias = medias;
        } else {
            this.medias = new ArrayList<>();
        }
    }

    public List<LocalMedia> getMedias() {
        return medias;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((MediaViewHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        // With maxSelectNum 9, three items give four positions, the last one being the add tile.
        // Nine items give nine positions and no add tile.
        return medias.size() < maxSelectNum ?
                medias.size() + 1 :
                medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add tile and type 2 a media item, and both share one holder class.
        return isAddPosition(position) ? 1 : 2;
    }

    public MediaViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new MediaViewHolder(view);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        LinearLayout deleteLayout;
        TextView durationText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    private boolean isAddPosition(int position) {
        // The add tile sits one past the last item, so in an empty list it is at position 0.
        return position == medias.size();
    }

    public void bindItem(final MediaViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // Holders are reused, so the add tile resets its image and click handler and hides the
            // delete control.
            holder.ivImage.setImageResource(R.drawable.addimg_1x);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because earlier removals shift items
                    // after binding.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        medias.remove(position);
                        notifyItemRemoved(position);
                        // a full list hid the add tile, which comes back after the last item
                        if (medias.size() == maxSelectNum - 1) {
                            notifyItemInserted(medias.size());
                        }
                        // Rebinds the items from the removed index on, so each one shows its
                        // shifted entry.
                        notifyItemRangeChanged(position, medias.size());
                        if (itemRemoveListener != null) {
                            itemRemoveListener.onItemRemove(position, medias.size());
                        }
                    }
                }
            });

            LocalMedia media = medias.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // An item that is cropped but not compressed shows its cut path. Any compressed item
            // shows its compress path, and anything else shows its original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the size in whole KB from integer division, so 250,000 bytes logs "244k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            boolean isVideo = pictureType == PictureConfig.TYPE_VIDEO;
            // This overrides the visibility set above, so video tiles have no delete control.
            holder.deleteLayout.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
            long duration = media.getDuration();
            // The duration badge shows for videos and for audio; audio also gets its own icon.
            holder.durationText.setVisibility(isVideo
                            ? View.VISIBLE
                            : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            holder.durationText.setText(DateUtils.timeParse(duration));
            // Audio has no frame to load, so a fixed placeholder replaces the Glide request.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.ivImage.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.ivImage);

            }
            //itemView 的点击事件
            if (itemClickListener != null) {
                // The click handler is attached only if a listener exists at bind time, so a
                // listener set later reaches only items bound after that.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });

            }
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemRemoveListener {
        /**
         * position is the removed index, and size is the list size after the removal.
         */
        void onItemRemove(int position, int size);
    }

    protected OnItemRemoveListener itemRemoveListener;

    public void setOnItemRemoveListener(OnItemRemoveListener l) {
        itemRemoveListener = l;
    }

    protected OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }
}
