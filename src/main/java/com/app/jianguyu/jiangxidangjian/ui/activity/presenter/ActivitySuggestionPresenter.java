package com.app.jianguyu.jiangxidangjian.ui.activity.presenter;

import com.app.jianguyu.jiangxidangjian.bean.activity.ActivitySuggestBean;
import com.evverio.component.base.RefreshPresenter;
import com.evverio.component.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * No backend call serves this screen: it offers one empty suggestion for the user to fill in.
 */
public class ActivitySuggestionPresenter extends RefreshPresenter<MvpView, ActivitySuggestBean> {

    public void getActivitySuggestion() {
        List<ActivitySuggestBean> suggestions = new ArrayList<>();
        suggestions.add(new ActivitySuggestBean());
        getIRefresh().setData(true, suggestions, false);
    }
}
