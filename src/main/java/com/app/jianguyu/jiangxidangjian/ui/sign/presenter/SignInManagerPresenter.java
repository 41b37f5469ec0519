/*
 * Drives the sign-in manager screen through two independent requests. getNoSignInList fetches an
 * activity's user list on an IO thread. It turns each user into an unchecked type-2 PersonItem
 * wrapped in a MultiItemResult and hands the whole list to the view on the main thread. sign posts
 * a batch sign for the given activity id string and user id string. It reports back only success
 * or the error message.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.presenter;

import com.amap.api.location.AMapLocation;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivitySignBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.sign.adapter.SignInManagerAdapter;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignInManagerContract;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SignInManagerPresenter extends BasePresenter<SignInManagerContract.SignInManagerView> {

    public void getNoSignInList(String activityId) {
        // A fresh list is created for each call and filled inside the callback, so repeated calls
        // never append to an earlier result.
        List<MultiItemResult> signList = new ArrayList<>();
        ApiClient.getInstance().getOfficeInterface()
                .getUserActivitySignList(activityId, 1, 1, 1000)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ActivitySignBean>(context, "result") {
                    @Override
                    public void onSuccess(ActivitySignBean data) {
                        buildSignList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets the throwable's message, which can be null.
                        view.showError(e.getMessage());
                    }

                    public void buildSignList(ActivitySignBean activitySignBean) {
                        for (ActivitySignBean.UserBean userBean : activitySignBean.getList()) {
                            SignInManagerAdapter.PersonItem noSignPerson = new SignInManagerAdapter.PersonItem();
                            noSignPerson.avatarUrl = userBean.getPath();
                            noSignPerson.userName = userBean.getUser_name();
                            noSignPerson.userId = userBean.getUserId();
                            noSignPerson.checked = false;
                            // Type 2 makes SignInManagerAdapter bind the item as a person cell
                            // that takes one grid column.
                            signList.add(new MultiItemResult(2, noSignPerson, ""));
                        }
                        view.showNoSignInList(signList);
                    }
                });
    }

    public void sign(String activityIds, AMapLocation location, String userIds) {
        // Both coordinates go out as zero, and the two following string fields go out empty.
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                .postAllSignList(activityIds, 0d, 0d, "", "", userIds), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String message) {
                onSignDone(message);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            public void onSignDone(String message) {
                // The server's message is dropped; the view only learns that signing succeeded.
                view.showSignSuccess();
            }
        });
    }
}
