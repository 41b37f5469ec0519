/*
 * Declares view callbacks for a location lookup: an AMapLocation on success, or an error string on
 * failure.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.amap.api.location.AMapLocation;
import com.evverio.component.mvp.MvpView;

public interface LocationContract {

    interface LocationView extends MvpView {
        void locationSuc(AMapLocation info);
        void locationFailure(String error);
    }

}
