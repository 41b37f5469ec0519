/*
 * Shows branches with their score and a rank badge. The constructor walks rankList once and stores
 * a rank for each position in rankValues, giving tied neighbours the same rank and skipping the
 * places they take. onBindViewHolder then reads that rank to choose the badge text, background and
 * text color.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchRankBean;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BranchRankAdapter extends RecyclerView.Adapter<BranchRankAdapter.RankViewHolder> {
    private String TAG = "DiscoverAdapter";
    private Context context;

    private List<BranchRankBean> rankList;
    private List<Integer> rankValues;
    private RankItemListener listener;

    /**
     * currentRank, tieCount and rankIndex are working values for the constructor's rank pass and
     * are not read after it.
     */
    private  int currentRank;
    private  int tieCount = 0;   //相同名次的个数
    private  int rankIndex = 1;        //排名指针

    public BranchRankAdapter(List<BranchRankBean> rankList, Context context) {
        // Ranks are computed from this list only in the constructor; later changes to the list are
        // not reflected in rankValues.
        this.rankList = rankList;
        rankValues = new ArrayList<>();
        this.context = context;

        tieCount = 0;
        rankIndex = 1;
        currentRank=0;

        rankValues.clear();

        // A null or empty list leaves rankValues empty; getItemCount then returns 0, so no row
        // reads it.
        if (rankList == null || rankList.size() < 1) {
            return;
        }

        // Worked example: scores 90, 90, 80, 70 give ranks 1, 1, 3, 4. The second 90 raises
        // tieCount to 1, then 80 moves rankIndex to 2 and gets 2 + 1 = 3. Only adjacent scores are
        // compared, so equal scores must sit next to each other, and every score after the first
        // must be non-null for equals to run.
        for (int i = 0; i < rankList.size(); i++) {
            if (i >= 1) {
                if (rankList.get(i).getScore().equals(rankList.get(i - 1).getScore())) {
                    tieCount++;
                } else {
                    rankIndex++;
                    currentRank = rankIndex + tieCount;     //跳过并列占用的名次

                }
                rankValues.add(currentRank);
            } else {
                currentRank = i + 1;
                rankValues.add(currentRank);
            }
        }
    }

    public interface RankItemListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(RankItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_discover_item, parent, false);
        RankViewHolder rankViewHolder = new RankViewHolder(itemLayoutView);
        LogUtils.error(TAG,"onCreateViewHolder");
        return rankViewHolder;
    }

    @Override
    public void onBindViewHolder(final RankViewHolder holder, final int position) {

        final BranchRankBean rankBean =rankList.get(position);
        holder.tvPartyBranchName.setText(rankBean.getUnit_name());
        holder.tvActivityCount.setText(rankBean.getScore() + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so setOnItemClickListener must be called before any row is
                // tapped.
                listener.onItemClick(position);
            }
        });

        // Ranks above 3 get a green text color; 1 to 3 keep the layout's default text color.
        if(rankValues.get(position)>3){
            holder.tvRank.setBackgroundResource(R.drawable.other_rank_shape);
            holder.tvRank.setTextColor(Color.parseColor("#78b981"));
        }else if(rankValues.get(position)==1){
            holder.tvRank.setBackgroundResource(R.drawable.rank_shape);
            // Restoring the colors captured when the holder was created matters because a recycled
            // holder may have been turned green by a row ranked above 3.
            holder.tvRank.setTextColor(holder.defaultRankColors);
        }
        else if(rankValues.get(position)==2){
            holder.tvRank.setBackgroundResource(R.drawable.other_rank_yellow_shape);
            holder.tvRank.setTextColor(holder.defaultRankColors);
        }
        else if(rankValues.get(position)==3){
            holder.tvRank.setBackgroundResource(R.drawable.other_rank_green_shape);
            holder.tvRank.setTextColor(holder.defaultRankColors);
        }
        // Appending empty strings converts the Integer rank to text.
        holder.tvRank.setText(rankValues.get(position) + "" + "");
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView.
         */
        View itemView;
        TextView tvPartyBranchName;
        TextView tvActivityCount;
        TextView tvRank;
        ColorStateList defaultRankColors;

        public RankViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            itemView = itemLayoutView;
            tvPartyBranchName = (TextView) itemLayoutView.findViewById(R.id.party_branch_name);
            tvActivityCount = (TextView) itemLayoutView.findViewById(R.id.activity_count);
            tvRank = (TextView) itemLayoutView.findViewById(R.id.tv_rank);
            // Read before any binding changes the color, so it keeps the layout's own text colors.
            defaultRankColors = tvRank.getTextColors();
        }
    }
}
