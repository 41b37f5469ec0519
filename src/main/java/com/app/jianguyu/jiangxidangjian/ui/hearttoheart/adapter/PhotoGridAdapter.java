/*
 * Drives a grid of picked local photos followed, while there is room, by one extra "add" cell that
 * calls OnAddClickListener. getItemCount, getItemViewType and isAddPosition all place the add cell
 * at index photos.size(). bindPhotoViewHolder uses that type to draw either the add icon or a
 * photo with its delete button. Deleting removes the photo from the held list and sends the
 * matching RecyclerView notifications, including bringing the add cell back when the grid had been
 * full. The photos list is shared with the caller through setPhotos and getPhotos.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.jianguyu.jiangxidangjian.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional; when it is null, photo cells get no click handler.
     */
    protected OnItemClickListener itemClickListener;

    private List<LocalMedia> photos = new ArrayList<>();
    /**
     * The number of photos at which the add cell disappears. Changing it, or showAddButton, sends
     * no notification, so callers must refresh the grid themselves.
     */
    private int maxCount = 9;
    /**
     * When false the grid is read-only, with no add cell and no delete buttons.
     */
    private boolean showAddButton = true;
    private OnAddClickListener addListener;
 
    public PhotoGridAdapter(Context context, OnAddClickListener addListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }
 
    public void setShowAddButton(boolean show) {
        this.showAddButton = show;
    }
 
    public void setMaxCount(int count) {
        this.maxCount = count;
    }
 
    /**
     * Keeps the passed list itself, so deletions in the grid change the caller's list and
     * getPhotos returns that same list; no change notification is sent here.
     */
    public void setPhotos(List<LocalMedia> photos) {
        if (photos != null) {
            this.photos = photos;
        } else {
            this.photos = new ArrayList<>();
        }
    }
 
    public List<LocalMedia> getPhotos() {
        return photos;
    }
 
    @Override
    public int getItemCount() {
        // With maxCount 9 and 3 photos the count is 4, and index 3 is the add cell. At 9 photos,
        // or with showAddButton false, the count equals the photo count and no index reaches
        // photos.size().
        if (photos.size() < maxCount && showAddButton) {
            return photos.size() + 1;
        } else {
            return photos.size();
        }
    }
 
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        }
        return 2;
    }
 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent,viewType);
    }
 
    /**
     * Every view type inflates the same cell layout; the add cell differs only in how it is bound.
     */
    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent,int viewType) {
        View view = inflater.inflate(R.layout.item_hearttoheart_image, parent, false);
        return new PhotoViewHolder(view);
    }
 
    private boolean isAddPosition(int position) {
        return position == photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder)holder,position);
    }

    public void bindPhotoViewHolder(final PhotoViewHolder holder, int position){
        // The extra showAddButton check keeps the add icon off whenever adding is turned off.
        if (getItemViewType(position) == 1 && showAddButton) {
            holder.imageView.setImageResource(R.drawable.addimg_1x);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE keeps the space of the delete button, so the add cell
            // lays out like a photo cell.
            holder.delView.setVisibility(View.INVISIBLE);
        } else {
            if (showAddButton) {
                holder.delView.setVisibility(View.VISIBLE);
                holder.delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, because positions captured at bind
                        // time go stale after earlier deletions; NO_POSITION means the holder is
                        // leaving the list, and the click is ignored.
                        int p = holder.getAdapterPosition();
                        if (p != RecyclerView.NO_POSITION) {
                            photos.remove(p);
                            notifyItemRemoved(p);
                            // a full grid hid the add cell, which comes back after the last photo
                            if (photos.size() == maxCount - 1) {
                                notifyItemInserted(photos.size());
                            }
                            // rebind the items after the removed one so their positions stay current
                            notifyItemRangeChanged(p, photos.size());
                        }

                    }
                });
            } else {
                holder.delView.setVisibility(View.INVISIBLE);
            }

            // Loads from the local media path; DiskCacheStrategy.ALL caches both the source and
            // the resized image.
            String path = photos.get(position).getPath();

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.imageView);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so it can be NO_POSITION while the cell is being
                        // removed.
                        int holderPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(holderPosition, v);
                    }
                });
            }
 
        }
    }
 
    /**
     * Holds the image and the delete container from the cell layout; if either id is missing from
     * the layout, the field is null and binding fails.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout delView;
 
        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fiv);
            delView = (LinearLayout) itemView.findViewById(R.id.ll_del);
        }
    }
 
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
 
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
 
    public interface OnAddClickListener {
        void onAddClick();
    }
}
