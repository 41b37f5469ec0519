/*
 * Applies organisation-specific branding. switchOrgan starts an asynchronous fetch of the desk
 * resource list and, without waiting for it, maps the session's organ code to an index into
 * StringUtils2.ICON_ALIASES and swaps the enabled launcher alias. The chosen index is kept under
 * "currentIconNum" in the "jiangxidangjian" preferences, so the next call knows which alias to
 * disable. A successful fetch sets the "deskName" preference and the user info's desk name, then
 * posts a MarkerTwo event; a failed fetch only resets the preference to the app name. The
 * presenter has no view and reports only through preferences, the session and EventBus.
 */
package com.app.jianguyu.jiangxidangjian.ui.home.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.home.DeskBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.MarkerTwo;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.annotation.NullView;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.util.PrefsUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NullView
public class OrganSwitchPresenter extends BasePresenter<MvpView> {
    /**
     * Each listed organ code selects a fixed alias index from 1 to 24, and any other code falls
     * back to index 0; for example "A0027D" leads to switchIcon(2). A null organ code would throw
     * from the string switch.
     */
    public void switchOrgan(){
        // Started first and runs asynchronously, so the icon swap below does not wait on the
        // network.
        getAppResourceList();
        switch (UserSession.getInstance().getOrganCode()){
            case "A0024D":
                switchIcon(1);
                break;
            case "A0027D":
                switchIcon(2);
                break;
            case "A0031D":
                switchIcon(3);
                break;
            case "A0033D":
                switchIcon(4);
                break;
            case "A0039D":
                switchIcon(5);
                break;
            case "A0030D":
                switchIcon(6);
                break;
            case "A0040D":
                switchIcon(7);
                break;
            case "A0041D":
                switchIcon(8);
                break;
            case "A0037D":
                switchIcon(9);
                break;
            case "A0048D":
                switchIcon(10);
                break;
            case "A0051D":
                switchIcon(11);
                break;
            case "A0058D":
                switchIcon(12);
                break;
            case "A0055D":
                switchIcon(13);
                break;
            case "A0059D":
                switchIcon(14);
                break;
            case "A0067D":
                switchIcon(15);
                break;
            case "A0068D":
                switchIcon(16);
                break;
            case "A0052D":
                switchIcon(17);
                break;
            case "A0057D":
                switchIcon(18);
                break;
            case "A0060D":
                switchIcon(19);
                break;
            case "A0069D":
                switchIcon(20);
                break;
            case "A0073D":
                switchIcon(21);
                break;
            case "A0075D":
                switchIcon(22);
                break;
            case "A0064D":
                switchIcon(23);
                break;
            case "A0078D":
                switchIcon(24);
                break;
            default:
                switchIcon(0);
                break;
        }

    }

    // Disables the launcher alias in use and enables the one for the given index.
    private void switchIcon(int type){


        SharedPreferences sharedPreferences = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        // Index of the alias currently enabled; it is 0 when nothing has been stored yet, matching
        // the fallback index used by switchOrgan.
        int currentIcon = sharedPreferences.getInt("currentIconNum", 0);

        try {
            String[] arrIcon = StringUtils2.ICON_ALIASES;
            // An index outside the alias array is ignored entirely, so nothing is toggled or
            // stored.
            if (type > -1 && type < arrIcon.length) {
                // Returning early when the index is unchanged avoids rewriting component states on
                // every call.
                if (currentIcon == type) {
                    return;
                }

                PackageManager packageManager = context.getPackageManager();

                // The old alias is disabled before the new one is enabled. Its state is written
                // only if it is not already disabled; a component still in its manifest default
                // state counts as not disabled and is switched off explicitly.
                ComponentName lastComponentName = new ComponentName(context.getBaseContext(), arrIcon[currentIcon]);
                if (packageManager.getComponentEnabledSetting(lastComponentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    packageManager.setComponentEnabledSetting(lastComponentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }

                ComponentName currentComponentName = new ComponentName(context.getBaseContext(), arrIcon[type]);
                if (packageManager.getComponentEnabledSetting(currentComponentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // DONT_KILL_APP keeps the running process alive while the component state
                    // changes.
                    packageManager.setComponentEnabledSetting(currentComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }



                // The index is saved only after both toggles succeed, so a thrown exception leaves
                // the stored index at the previous alias. Example: stored 0 and type 2 disables
                // alias 0, enables alias 2, then stores 2.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("currentIconNum", type);
                editor.apply();

            }
        } catch (Exception e) {
            // Any exception from the array lookup or the package manager is logged and swallowed;
            // the caller gets no signal.
            Logger.e("mainActivity switchIcon:" + e);
        }



    }

    private void getAppResourceList() {
        // Queries with the session's user id, unit id and organ code plus the platform string
        // "android". The work runs on the io scheduler and delivers on the main thread, and the
        // subscriber reads the "deskList" key as a list of DeskBean.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getAppResourceList(UserSession.getInstance().getUserId(),UserSession.getInstance().getUnitId(), UserSession.getInstance().getOrganCode(),"android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new HttpSubscriber<List<DeskBean>>(context, "deskList") {
            @Override
            public void onSuccess(List<DeskBean> object) {
                saveDeskName(object);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the preference falls back to the app name; the user info is not
                // updated and no MarkerTwo event is posted.
                PrefsUtils.putValue(OrganSwitchPresenter.this.context, "deskName", OrganSwitchPresenter.this.context.getString(R.string.appName));
            }

            private void saveDeskName(List<DeskBean> data) {
                // Takes the first entry with isDelete 0 and a non-empty resource name, stores that
                // name in three places and stops. If no entry matches, or the list is empty,
                // nothing is written and no event is posted.
                for (DeskBean bean : data) {
                    if (bean.getIsDelete()==0&& StringUtils2.isNotEmpty(bean.getResName())) {
                        String deskName = bean.getResName();
                        if (!StringUtils2.isNotEmpty(deskName)) {
                            deskName = OrganSwitchPresenter.this.context.getString(R.string.appName);
                        }
                        PrefsUtils.putValue(OrganSwitchPresenter.this.context, "deskName", deskName);
                        UserSession.getInstance().getUserInfo().setDeskName(deskName);
                        // Posted after the session is updated, so subscribers that read the desk
                        // name see the new value.
                        EventBus.getDefault().post(new MarkerTwo());
                        break;
                    }
                }
            }
        });
    }

}
