/*
 * Pairs a view that receives per-session callbacks (team dissolution, unread count changes,
 * membership) with an abstract presenter. Each of the presenter's two queries takes a session id
 * and reports back through that view.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat.constact;

import com.evverio.component.base.BasePresenter;
import com.evverio.component.mvp.MvpView;

public interface ChatUnReadCountContact {

    interface UnReadCountView extends MvpView {


        void teamDissolution(String sessionId);

        void unReadCountChanged(String sessionId, int unreadCount);

        void inTeam(String sessionId, boolean inTeam);
    }

    abstract class Presenter extends BasePresenter<UnReadCountView> {

        public abstract void queryUnReadCount(String sessionId);
        public abstract void queryInTeam(String sessionId);
    }

}
