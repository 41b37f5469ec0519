/*
 * Lists people ranked by score in a RecyclerView, with each row showing unit, name, score and a
 * rank badge. setData precomputes one rank per item from the order given. Consecutive equal scores
 * share a rank, and the ranks after a tie are skipped. onBindViewHolder styles each badge by its
 * rank, with distinct looks for ranks 1, 2 and 3. Row taps report the position to the
 * OnItemClickListener.
 */
package com.app.jianguyu.jiangxidangjian.ui.other.adapter;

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

public class PeopleDiscoverAdapter extends RecyclerView.Adapter<PeopleDiscoverAdapter.RankViewHolder> {

    private Context context;
    private String tag = "DiscoverAdapter";
    private List<RankPeopleBean> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Working counters for the rank pass in setData; each call resets them before walking the
     * list.
     */
    private int sameScoreCount = 0;
    private int currentRank;
    private int rankCount = 1;//默认有一个排名
    private List<Integer> ranks = new ArrayList<>();

    public PeopleDiscoverAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Ranks depend only on the incoming order and on comparing each score with the one before it.
     * Example with scores 10, 10, 8, 7: item 0 gets 1; item 1 ties, so sameScoreCount becomes 1
     * and the rank stays 1; item 2 differs, so rankCount becomes 2 and the rank is 1+2=3; item 3
     * makes rankCount 3 and the rank 4. Result: 1, 1, 3, 4.
     */
    public void setData(List<RankPeopleBean> items) {
        sameScoreCount = 0;
        rankCount = 1;
        currentRank = 0;
        ranks.clear();

        // The list is kept by reference; a null or empty list leaves ranks empty and getItemCount
        // returns 0.
        this.items = items;

        if (items != null && items.size() >= 1) {
            for (int i = 0; i < items.size(); i++) {
                if (i >= 1) {
                    // Scores are compared with equals rather than ==, so two score objects holding
                    // the same value count as a tie.
                    if (items.get(i).getScore().equals(this.items.get(i - 1).getScore())) {
                        ++sameScoreCount;
                    } else {
                        rankCount++;
                        currentRank = sameScoreCount + rankCount;
                    }
                    ranks.add(currentRank);
                } else {
                    // The first item always gets rank 1.
                    currentRank = i + 1;
                    ranks.add(currentRank);
                }
            }
        }

        notifyDataSetChanged();

    }


    static class RankViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView unitName;
        TextView rankText;
        TextView activityCount;
        TextView peopleName;

        public RankViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            unitName = (TextView) itemView.findViewById(R.id.party_branch_name);
            activityCount = (TextView) itemView.findViewById(R.id.activity_count);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            peopleName = (TextView) itemView.findViewById(R.id.people_name);
        }
    }


    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_discover_item, parent, false);
        RankViewHolder rankViewHolder = new RankViewHolder(itemView);
        // Logs at error level each time a row view is created.
        LogUtils.error(tag, "onCreateViewHolder");
        return rankViewHolder;
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, final int position) {

        final RankPeopleBean item = items.get(position);
        holder.unitName.setText(item.getUnit_name());
        holder.activityCount.setText(item.getScore() + "");
        holder.peopleName.setText(item.getUser_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound.
                listener.onItemClick(position);
            }
        });

        // The guard skips the badge when ranks is empty; with data present, ranks has one entry
        // per item, so ranks.get(position) matches the row.
        if (ranks != null && ranks.size() > 0) {
            holder.rankText.setText("" + String.valueOf(ranks.get(position)));
            // Ranks above 3 share one outlined style with green text; ranks 1, 2 and 3 each get
            // their own shape with white text.
            if (ranks.get(position) > 3) {
                holder.rankText.setBackgroundResource(R.drawable.other_rank_shape);
                holder.rankText.setTextColor(Color.parseColor("#78b981"));
            } else if (ranks.get(position) == 1) {
                holder.rankText.setBackgroundResource(R.drawable.rank_shape);
                holder.rankText.setTextColor(Color.WHITE);
            } else if (ranks.get(position) == 2) {
                holder.rankText.setBackgroundResource(R.drawable.other_rank_yellow_shape);
                holder.rankText.setTextColor(Color.WHITE);
            } else if (ranks.get(position) == 3) {
                holder.rankText.setBackgroundResource(R.drawable.other_rank_green_shape);
                holder.rankText.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


}
