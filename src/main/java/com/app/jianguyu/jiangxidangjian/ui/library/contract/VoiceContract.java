/*
 * Declares the single callback that passes recognized speech text from the voice presenter to its
 * view.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.contract;

import com.evverio.component.mvp.MvpView;

public interface VoiceContract {

    interface View2 extends MvpView {
        void voiceSuc(String result);
    }

    interface Presenter2 extends com.evverio.component.mvp.Presenter2 {
    }


}
