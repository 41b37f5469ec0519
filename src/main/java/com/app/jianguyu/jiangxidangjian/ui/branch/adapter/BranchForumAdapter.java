/*
 * Binds branch activity posts into RecyclerView rows. onBindViewHolder marks each holder
 * non-recyclable, fills it through fillItem and, when a listener is set, wires a row tap to it.
 * fillItem splits the comma-separated image paths into a list for a per-row ImageGridAdapter,
 * formats the start time and loads the author avatar through Glide when StringUtils2.canLoadImage
 * allows it.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchActivityBean;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ImageGridAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists branch activity posts with author, text, time, counts and an optional image grid.
 * activityList starts empty until setData fills it.
 */
public class BranchForumAdapter extends RecyclerView.Adapter<BranchForumAdapter.ForumViewHolder> {
    private List<BranchActivityBean> activityList;
    /**
     * Checked at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    private ForumItemListener listener;

    private Context context;
    private LayoutInflater inflater;

    public interface ForumItemListener {
        void onItemClick(View view, int position);           //整个item事件

        void onItemSecondaryClick(View view, int position);
    }

    public BranchForumAdapter(Context context) {
        activityList = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<BranchActivityBean> activityList) {
        // The list is stored as given, not copied, and must not be null because getItemCount calls
        // size() on it.
        this.activityList = activityList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ForumItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ForumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = inflater.inflate(R.layout.item_branch_forum, parent, false);
        return new ForumViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ForumViewHolder holder, final int position) {
        // fillItem sets the image grid adapter only when a post has image paths, so a reused
        // holder could keep an earlier post's grid; marking each holder non-recyclable stops that
        // reuse.
        holder.setIsRecyclable(false);
        fillItem(holder, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One tap calls both callbacks, onItemClick first; position is the value
                    // captured when the row was bound.
                    listener.onItemClick(holder.itemView, position);
                    listener.onItemSecondaryClick(holder.itemView, position);
                }
            });
        }
    }

    /*
     * 获取数据条数
    * */
    @Override
    public int getItemCount() {
        return activityList.size();
    }

    private void fillItem(ForumViewHolder holder, final int position) {
        BranchActivityBean item = activityList.get(position);
        String imgPath = activityList.get(position).getImgPath();
        if (imgPath != null && !imgPath.isEmpty()) {
            AppConfig.getInstance();
            if(AppConfig.isLog){
                Log.e("BranchForum", activityList.get(position).getImgPath());
            }

            // split(",") drops trailing empty strings, so "a.jpg,b.jpg," gives two paths, while an
            // empty segment in the middle, as in "a.jpg,,b.jpg", stays in the list as an empty
            // string.
            String[] strImg = activityList.get(position).getImgPath().split(",");//分割图片
            List<String> mImgList = new ArrayList<String>();
                for (int i = 0; i < strImg.length; i++) {
                    mImgList.add(strImg[i]);
                }
            AppConfig.getInstance();
            if(AppConfig.isLog){
                Log.e("BranchForumAdapter", mImgList.toString());
            }
            // A new grid adapter is built on every bind, holding the paths in their original
            // order.
            ImageGridAdapter branchGridAdapter = new ImageGridAdapter(context, mImgList,R.layout.item_branch_gridview);
            holder.iconGridView.setAdapter(branchGridAdapter);
            branchGridAdapter.notifyDataSetChanged();
        }
        holder.tvUserName.setText(item.getUser_name());
        holder.tvActivityName.setText(item.getActivity_name());
        // Four tab characters are put in front of the text as indentation.
        holder.tvActivityContent.setText("\t\t\t\t" + item.getActivity_intr());
        holder.tvActivityType.setText(item.getActiveType_name());
        Date date=new Date(item.getStart_time());
        // The pattern is applied in the device's default time zone and locale.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.tvActivityTime.setText(format.format(date));
        holder.tvNumThumbUp.setText(String.valueOf(item.getSupportNum()));
        holder.tvNumComment.setText(String.valueOf(item.getCommentNum()));
        // When image loading is not allowed, the avatar view keeps the image from its layout.
        if (StringUtils2.canLoadImage(context)) {
            Glide.with(context).load(item.getUserImgPath()).into(holder.iconUser);
        }
    }


    /**
     * 创建ViewHolder
     */
    class ForumViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvActivityName;                //活动名称
        TextView tvActivityContent;
        TextView tvActivityType;
        TextView tvActivityTime;
        TextView tvNumThumbUp;
        TextView tvNumComment;
        GridView iconGridView;
        ImageView imageThumbUp;
        RoundImageView iconUser;        //用户头像

        /**
         * Each view is looked up once per inflated row; fillItem then only sets content.
         */
        public ForumViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvUserName = (TextView) itemLayoutView.findViewById(R.id.tv_user_name);
            tvActivityName = (TextView) itemLayoutView.findViewById(R.id.tv_activity_name);
            tvActivityContent = (TextView) itemLayoutView.findViewById(R.id.tv_activity_content);
            tvActivityType = (TextView) itemLayoutView.findViewById(R.id.tv_activity_type);
            tvActivityTime = (TextView) itemLayoutView.findViewById(R.id.tv_activity_time);
            tvNumThumbUp = (TextView) itemLayoutView.findViewById(R.id.tv_num_thumb_up);
            tvNumComment = (TextView) itemLayoutView.findViewById(R.id.tv_num_comment);
            iconGridView = (GridView) itemLayoutView.findViewById(R.id.icon_gridView);
            imageThumbUp = (ImageView) itemLayoutView.findViewById(R.id.image_thumbup);
            iconUser = (RoundImageView) itemLayoutView.findViewById(R.id.icon_user);
        }
    }
}
