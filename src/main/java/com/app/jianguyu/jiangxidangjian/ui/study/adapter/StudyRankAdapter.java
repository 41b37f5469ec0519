/*
 * Shows study-rank entries in a RecyclerView, one item_study_rank row per entry with the unit
 * name, user name, study time in minutes and rank. A caller supplies the list through setRankList,
 * which redraws everything. onCreateViewHolder and onBindViewHolder hand off to
 * createRankViewHolder and bindRankItem. Ranks 1 to 3 are drawn as the rank1 to rank3 images, and
 * higher ranks as text in the same slot.
 */
package com.app.jianguyu.jiangxidangjian.ui.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.study.StudyRankBean;

import java.util.ArrayList;
import java.util.List;

public class StudyRankAdapter extends RecyclerView.Adapter {

    private String TAG = "DiscoverAdapter";

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any data arrives; setRankList replaces this
     * reference rather than copying the list.
     */
    private List<StudyRankBean> rankList = new ArrayList<>();

    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row is created by createRankViewHolder, so this cast to RankViewHolder holds.
        bindRankItem(((RankViewHolder) holder), position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public StudyRankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list, so later changes to it show only after another notify call; passing
     * null yields an empty view through getItemCount.
     */
    public void setRankList(List<StudyRankBean> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }


    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_rank, parent, false);
        return new RankViewHolder(view);
    }

    public void bindRankItem(RankViewHolder holder, final int position) {

        StudyRankBean studyRankBean = rankList.get(position);
        holder.tvBranchName.setText(studyRankBean.getUnit_name());
        // The time is divided by 60 to get minutes and shown through String.valueOf(double), so
        // the text always has a decimal point, as in "2.0".
        double minute = studyRankBean.getTime() / 60;
        holder.tvActivityCount.setText(String.valueOf(minute));
        holder.tvPeopleName.setText(studyRankBean.getUser_name());
        // The row click is wired only while a listener is present, and it reports the position
        // captured at bind time.
        if (listener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
        // Concatenating with "" turns the rank into text. For example, rank 7 shows "7" with the
        // image hidden, while rank 2 hides the text and shows rank2.
        holder.tvRank.setText(studyRankBean.getRank() + "");
        if (studyRankBean.getRank() > 3) {//大于3名，显示数字名次
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.ivRank.setVisibility(View.GONE);
        } else if (studyRankBean.getRank() == 1) {//若为1，2，3名，则使用名次图片
            holder.ivRank.setImageResource(R.mipmap.rank1);
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
        } else if (studyRankBean.getRank() == 2) {
            holder.ivRank.setImageResource(R.mipmap.rank2);
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
        } else if (studyRankBean.getRank() == 3) {
            holder.ivRank.setImageResource(R.mipmap.rank3);
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setRankList.
        return rankList == null ? 0 : rankList.size();
    }

    /**
     * Looks up the row's five views once per inflated row, so binding does no view searching.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        TextView tvBranchName;
        TextView tvActivityCount;
        TextView tvRank;
        ImageView ivRank;
        TextView tvPeopleName;

        public RankViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvBranchName = (TextView) itemView.findViewById(R.id.party_branch_name);
            tvActivityCount = (TextView) itemView.findViewById(R.id.activity_count);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvPeopleName = (TextView) itemView.findViewById(R.id.people_name);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
        }

    }
}
