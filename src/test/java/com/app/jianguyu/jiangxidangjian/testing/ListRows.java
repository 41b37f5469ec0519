package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lays a list out on a tall test screen so that its rows exist as views.
 */
public final class ListRows {

    private ListRows() {
    }

    public static View row(RecyclerView list, int position) {
        UnitTesting.layout(list);
        return list.getChildAt(position);
    }

    /**
     * Taps the grid's add tile at addTile, then "album", and hands back what the album picked;
     * the grid is then full, its ninth picture with a delete button.
     */
    public static void fillPictureGridFromAlbum(Activity screen, RecyclerView grid, int addTile, ArrayList<LocalMedia> picked) {
        UnitTesting.layout(grid);
        Clicks.tap(grid.findViewHolderForAdapterPosition(addTile).itemView.findViewById(R.id.fiv));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pic));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture_result", picked));
        UnitTesting.layout(grid);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.ll_del).getVisibility());
    }

    /**
     * Deletes the fourth of nine pictures in a full picture grid: the add tile comes back after
     * the other eight, and the list is told of every row it gained or lost.
     */
    public static void deleteFromFullPictureGrid(RecyclerView grid) {
        // the item count the list has been told of, insert by insert and removal by removal
        int[] told = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });

        Clicks.tap(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_del));
        UnitTesting.layout(grid);
        assertEquals("items the list was told of", grid.getAdapter().getItemCount(), told[0]);
        assertEquals(9, grid.getChildCount());
        View last = grid.findViewHolderForAdapterPosition(8).itemView;
        assertEquals(View.INVISIBLE, last.findViewById(R.id.ll_del).getVisibility());
        assertEquals(R.drawable.addimg_1x, shadowOf(((ImageView) last.findViewById(R.id.fiv)).getDrawable()).getCreatedFromResId());
    }
}
