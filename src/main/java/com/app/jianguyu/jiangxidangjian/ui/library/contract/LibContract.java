/*
 * Declares what the library download presenter tells its view: download progress as a percentage,
 * each finished file with its bean, and the fetched category tags. The presenter side adds nothing
 * to the base interface.
 */
package com.app.jianguyu.jiangxidangjian.ui.library.contract;

import com.app.jianguyu.jiangxidangjian.bean.lib.LibBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.LibTagBean;
import com.evverio.component.mvp.MvpView;

import java.io.File;
import java.util.List;

public interface LibContract {

    interface View2 extends MvpView {
        void downloadSuc(LibBean libBean, File path);

        void downloadProgress(int progress);

        void getLibTagSuc(List<LibTagBean> data);
    }

    interface Presenter2 extends com.evverio.component.mvp.Presenter2 {
    }


}
