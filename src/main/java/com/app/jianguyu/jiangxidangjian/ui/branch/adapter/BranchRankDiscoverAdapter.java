/*
 * Shows ranked people with branch name, score, name and a rank badge. It computes no ranks itself:
 * setData supplies them ready-made, and onBindViewHolder only turns each one into badge text and
 * styling. Ranks 1, 2 and 3 each get their own background with white text, and any rank above 3
 * gets a shared background with green text.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.RankPeopleBean;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranked people list. rankList and rankNumbers start empty until setData fills them; the rank
 * badge depends on rankNumbers lining up with rankList by position.
 */
public class BranchRankDiscoverAdapter extends RecyclerView.Adapter<BranchRankDiscoverAdapter.DiscoverViewHolder> {
    private String TAG = "DiscoverAdapter";
    private Context context;

    private List<RankPeopleBean> rankList;
    private DiscoverItemListener listener;

    private int typeTop = 0;
    private int typeNormal = 1;
    /**
     * Starts empty so the size check in onBindViewHolder skips the badge until setData supplies
     * ranks.
     */
    private List<Integer> rankNumbers = new ArrayList<>();

    public BranchRankDiscoverAdapter(Context context) {
        rankList = new ArrayList<>();
        this.context = context;
    }

    public interface DiscoverItemListener {
        void onItemClick(int position);
    }

    /**
     * rankNumbers holds the rank of each row of rankList, by position.
     */
    public void setData(List<RankPeopleBean> rankList, List<Integer> rankNumbers) {
        // Both lists are kept as given, not copied; a null rankList makes getItemCount return 0,
        // and a null rankNumbers leaves every badge unset.
        this.rankList = rankList;
        this.rankNumbers = rankNumbers;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DiscoverItemListener listener) {
        this.listener = listener;
    }


    @Override
    public DiscoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_discover_item, parent, false);
        DiscoverViewHolder discoverViewHolder = new DiscoverViewHolder(itemLayoutView);
        LogUtils.error(TAG, "onCreateViewHolder");
        return discoverViewHolder;
    }

    @Override
    public void onBindViewHolder(final DiscoverViewHolder holder, final int position) {

        // Only called for positions below getItemCount, which follows rankList.
        final RankPeopleBean rankBean = rankList.get(position);
        holder.tvPartyBranchName.setText(rankBean.getUnit_name());
        holder.tvActivityCount.setText( rankBean.getScore()+"");
        holder.tvPeopleName.setText(rankBean.getUser_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListener must be called before any
                // row is tapped.
                listener.onItemClick(position);
            }
        });

        // When rankNumbers is null or empty, the badge text and style are not touched and the view
        // keeps what it showed before. When it is non-empty it needs an entry for every position,
        // or get throws IndexOutOfBoundsException.
        if (rankNumbers != null && rankNumbers.size() > 0) {
            holder.tvRank.setText(rankNumbers.get(position) + "" + "");
            // Each branch sets both background and text color because holders are reused; a rank
            // of 0 or below matches no branch, so it shows its number but keeps the previous
            // style.
            if (rankNumbers.get(position) > 3) {
                holder.tvRank.setBackgroundResource(R.drawable.other_rank_shape);
                holder.tvRank.setTextColor(Color.parseColor("#78b981"));
            } else if (rankNumbers.get(position) == 1) {
                holder.tvRank.setBackgroundResource(R.drawable.rank_shape);
                holder.tvRank.setTextColor(Color.WHITE);
            } else if (rankNumbers.get(position) == 2) {
                holder.tvRank.setBackgroundResource(R.drawable.other_rank_yellow_shape);
                holder.tvRank.setTextColor(Color.WHITE);
            } else if (rankNumbers.get(position) == 3) {
                holder.tvRank.setBackgroundResource(R.drawable.other_rank_green_shape);
                holder.tvRank.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    static class DiscoverViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvPartyBranchName;
        TextView tvActivityCount;
        TextView tvRank;
        TextView tvPeopleName;

        /**
         * Each view is looked up once per inflated row, so binding only sets content.
         */
        public DiscoverViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            itemView = itemLayoutView;
            tvPartyBranchName = (TextView) itemLayoutView.findViewById(R.id.party_branch_name);
            tvActivityCount = (TextView) itemLayoutView.findViewById(R.id.activity_count);
            tvRank = (TextView) itemLayoutView.findViewById(R.id.tv_rank);
            tvPeopleName = (TextView) itemLayoutView.findViewById(R.id.people_name);

        }
    }
}
