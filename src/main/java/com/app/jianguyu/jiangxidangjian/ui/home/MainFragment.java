/*
 * Hosts four child fragments in one container and keeps one of them visible. initView adds them
 * all hidden, or reuses the ones the child FragmentManager restored under their tags, and then
 * shows the starting tab. Tab clicks and MovePositionEvent both go through showTab, which records
 * the visible index in current and marks the matching tab view selected.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.MovePositionEvent;
import com.app.jianguyu.jiangxidangjian.ui.chat.RecentChatFragment;
import com.app.jianguyu.jiangxidangjian.ui.news.RSNewsFragment;
import com.app.jianguyu.jiangxidangjian.ui.party.PartyAffairsFragment;
import com.app.jianguyu.jiangxidangjian.ui.user.NewUserCenterFragment;
import com.evverio.component.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's four tabs: 0 news, 1 party affairs, 2 chats, 3 the user centre. The bottom bar
 * switches them; MovePositionEvent switches them from elsewhere.
 */
public class MainFragment extends BaseFragment {

    private static final String POSITION = "position";

    /**
     * The prefix plus an index ("main_tab_0" to "main_tab_3") lets a recreated fragment find its
     * restored children instead of adding duplicates.
     */
    private static final String TAB_TAG = "main_tab_";

    /**
     * The order must match the tabs array, because a tab view's index in tabViews is used as the
     * fragment index.
     */
    private static final int[] TAB_IDS = {R.id.tab_news, R.id.tab_party, R.id.tab_chat, R.id.tab_user};

    private final List<View> tabViews = new ArrayList<>();
    private final SupportFragment[] tabs = new SupportFragment[4];
    /**
     * Stays -1 until the first showTab, so nothing is hidden on the first switch.
     */
    private int current = -1;

    public static MainFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            View tabView = rootView.findViewById(id);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf gives the view's position in TAB_IDS order; for example, tab_chat
                    // gives 2.
                    showTab(tabViews.indexOf(v));
                }
            });
            tabViews.add(tabView);
        }
        tabs[0] = new RSNewsFragment();
        tabs[1] = new PartyAffairsFragment();
        tabs[2] = new RecentChatFragment();
        tabs[3] = new NewUserCenterFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After a restore the child manager still holds the old fragments, and the fresh
            // instances created above are dropped in favour of them.
            SupportFragment restored = (SupportFragment) getChildFragmentManager().findFragmentByTag(TAB_TAG + i);
            if (restored != null) {
                tabs[i] = restored;
                transaction.hide(restored);
            } else {
                transaction.add(R.id.fl_tab_container, tabs[i], TAB_TAG + i).hide(tabs[i]);
            }
        }
        // commitNow applies the adds at once, so the showTab call right after can hide and show
        // them in its own transaction.
        transaction.commitNow();
        // Falls back to tab 1 when the argument is absent.
        showTab(getArguments().getInt(POSITION, 1));
    }

    /**
     * Delivered on the main thread, where fragment transactions and view state changes must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovePosition(MovePositionEvent event) {
        showTab(event.getPosition());
    }

    private void showTab(int position) {
        // Out-of-range positions (for example 4 or -1) and the tab already shown are ignored, so
        // repeated events start no transaction.
        if (position < 0 || position >= tabs.length || position == current) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        transaction.show(tabs[position]).commitNow();
        // Only the chosen tab view is selected; the others are cleared.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
        current = position;
    }
}
