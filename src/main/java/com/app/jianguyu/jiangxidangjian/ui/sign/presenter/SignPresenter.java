/*
 * Submits the current user's sign-in, with an optional map location and description, and turns the
 * server's SignInfo into a view callback. The three sign overloads all end in the last one; force
 * defaults to false and description to empty. On success it vibrates on the first sign of a new
 * calendar day, or whenever forced. It stores the result in the signInfo field that getSignInfo
 * returns, then calls signFail or signSuc depending on villageSign. Successful signs that carry a
 * description also post a SignInfoHolder on the EventBus, and every signSuc path marks the daily
 * APP_DAYQD action.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.common.UserManager;
import com.app.jianguyu.jiangxidangjian.event.SignInfoHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignContract;
import com.evverio.component.base.BasePresenter;

import java.util.Calendar;

public class SignPresenter extends BasePresenter<SignContract.SignView> {
    /**
     * The last SignInfo received, replaced on each successful response or by setSignInfo; it is
     * null until one of those happens.
     */
    private SignInfo signInfo;

    public void sign(AMapLocation location) {
        sign(location, false);
    }

    public void sign(AMapLocation location, boolean force) {
        sign(location, force, "");
    }

    public void sign(final AMapLocation location, final boolean force, String description) {
        // With no location, longitude, latitude, area code and address all go out as empty
        // strings.
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                        .postSingInAdd(location == null ? "" : location.getLongitude() + "", location == null ? "" : location.getLatitude() + "",
                                location == null ? "" : location.getAdCode(), location == null ? "" : location.getAddress(), description),


                new HttpSubscriber<SignInfo>(context, "result") {
                    @Override
                    public void onSuccess(SignInfo signInfo) {
                        handleSignInfo(signInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.signError();
                    }

                    public void handleSignInfo(SignInfo status) {
                        Calendar cal = Calendar.getInstance();
                        // The key has the form year-month-day, with month and day not zero-padded;
                        // it only needs to differ from one day to the next for the comparison
                        // below.
                        String curDay = "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
                        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
                        // Because the default is today, the first sign with nothing stored counts
                        // as the same day: nothing vibrates and nothing is saved unless force is
                        // set.
                        String bfDay = sp.getString("signTime", curDay);
                        // vibrate on the first sign of a new day, or whenever forced
                        if (!(curDay).equals(bfDay)||force) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("signTime", curDay);
                            editor.apply();
                            // Uses the presenter's context to reach the vibrator service.
                            Vibrator vibrator = (Vibrator) SignPresenter.this.context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(800);
                        }
                        signInfo = status;
                        if (location != null) {
                            // The address in the server result is overwritten with the locally
                            // resolved one whenever a location was given.
                            signInfo.setAddress(location.getAddress());
                        }
                        // villageSign 4 goes to signFail and skips both the event post and the
                        // daily mark.
                        if (signInfo.getVillageSign() == 4) {
                            view.signFail();
                        } else {
                            view.signSuc(signInfo);
                            // Only signs that carry a description are broadcast to SignInfoHolder
                            // subscribers.
                            if(!TextUtils.isEmpty(description)) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new SignInfoHolder(signInfo));
                            }
                            UserManager.getInstance().markDailyAction("APP_DAYQD");
                        }
                    }
                });
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
