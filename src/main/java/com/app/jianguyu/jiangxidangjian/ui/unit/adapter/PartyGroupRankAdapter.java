/*
 * Shows party groups in a RecyclerView with a rank badge on each row, ranked by their DyNum value.
 * The constructor computes one rank per list position into rankList, so rankList indices line up
 * with groupList. Ties are found only between neighbours, so the list is expected to arrive
 * already ordered by DyNum. bindItem reads the precomputed rank to choose the badge text, color
 * and background, and forwards row clicks to an optional ItemClickListener. Ranks are computed
 * once, so later changes to the list are not reflected in them.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyGroupBean;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyGroupRankAdapter extends RecyclerView.Adapter<PartyGroupRankAdapter.PartyGroupViewHolder> {
    private List<PartyGroupBean> groupList;
    private ItemClickListener listener;
    private Context context;
    private String tag = "DiscoverAdapter";
    /**
     * Rank of the last item processed, carried across loop iterations so that a tied item reuses
     * it.
     */
    private int rank;
    /**
     * 排序号相同的次数
     */
    private int sameRankCount = 0;
    /**
     * Number of distinct DyNum values seen so far; adding sameRankCount to it gives the next rank
     * when the value changes.
     */
    private int rankIndex = 1;
    /**
     * 存放每个项目的排名
     */
    private List<Integer> rankList = new ArrayList<>();

    public PartyGroupRankAdapter(List<PartyGroupBean> groupList, Context context) {
        this.groupList = groupList;
        this.context = context;
        // A null or empty list leaves rankList empty, and bindItem then skips the badge entirely.
        if (groupList != null && groupList.size() >= 1) {
            for (int i = 0; i < groupList.size(); i++) {
                if (i >= 1) {
                    /**
                     * 排序相同时，rank 不变，sameRankCount++
                     * */
                    if (groupList.get(i).getDyNum() == groupList.get(i - 1).getDyNum()) {
                        sameRankCount++;
                    } else {//排序不相等时,更改排序值
                        rankIndex++;
                        // When the value changes, rankIndex plus sameRankCount equals i+1, which
                        // produces competition ranking: DyNum values 10, 10, 8, 7 give ranks 1, 1,
                        // 3, 4.
                        rank=rankIndex+sameRankCount;
                    }
                    rankList.add(rank);
                } else {
                    // The first item always ranks 1.
                    rank=i+1;
                    rankList.add(rank);
                }
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public PartyGroupRankAdapter.PartyGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PartyGroupViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * Inflates discover_item without attaching it to the parent, and logs each creation under the
     * adapter's tag.
     */
    public PartyGroupRankAdapter.PartyGroupViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.discover_item, viewGroup, false);
        PartyGroupViewHolder holder = new PartyGroupViewHolder(view);
        LogUtils.error(tag, "onCreateViewHolder");
        return holder;
    }

    /**
     * Fills the name and the DyNum count, attaches a click listener bound to this position, and
     * then styles the rank badge.
     */
    public void bindItem(PartyGroupViewHolder partyGroupViewHolder, final int position) {
        PartyGroupBean bean = groupList.get(position);
        partyGroupViewHolder.titleView.setText(bean.getUnit_name());
        partyGroupViewHolder.activityCountView.setText(bean.getDyNum() + "");
        partyGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Ranks 1, 2 and 3 each get their own background with white text; every rank above 3
        // shares one background and one fixed text color.
        if (rankList != null && rankList.size() > 0) {
            partyGroupViewHolder.rankView.setText("" + String.valueOf(rankList.get(position)));
            if (rankList.get(position) > 3) {
                partyGroupViewHolder.rankView.setBackgroundResource(R.drawable.other_rank_shape);
                partyGroupViewHolder.rankView.setTextColor(Color.parseColor("#78b981"));
            } else if (rankList.get(position) == 1) {
                partyGroupViewHolder.rankView.setTextColor(Color.WHITE);
                partyGroupViewHolder.rankView.setBackgroundResource(R.drawable.rank_shape);
            } else if (rankList.get(position) == 2) {
                partyGroupViewHolder.rankView.setTextColor(Color.WHITE);
                partyGroupViewHolder.rankView.setBackgroundResource(R.drawable.other_rank_yellow_shape);
            } else if (rankList.get(position) == 3) {
                partyGroupViewHolder.rankView.setTextColor(Color.WHITE);
                partyGroupViewHolder.rankView.setBackgroundResource(R.drawable.other_rank_green_shape);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts groupList directly; rankList has the same length whenever the list was non-empty
        // at construction.
        return groupList.size();
    }


    /**
     * Caches the three text views looked up once from the row layout.
     */
    static class PartyGroupViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleView, activityCountView, rankView;

        public PartyGroupViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.party_branch_name);
            activityCountView = (TextView) itemView.findViewById(R.id.activity_count);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }
}
