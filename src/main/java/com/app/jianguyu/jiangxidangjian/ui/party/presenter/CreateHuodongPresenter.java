/*
 * Sends requests to create and to edit an activity, and reports the outcome to the creation view.
 * Each method unpacks its info object into the office interface's positional arguments and
 * subscribes through the base presenter's subscribeOn. On success it calls onCreateHuodongSuccess
 * without using the returned string. Failures of either call go to onCreateHuodongFail.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.party.CreateHuodongInfo;
import com.app.jianguyu.jiangxidangjian.bean.party.EditHuodongInfo;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ActivityCreateContract;
import com.evverio.component.base.BasePresenter;

public class CreateHuodongPresenter extends BasePresenter<ActivityCreateContract.ActivityCreateView> {

    /**
     * The arguments are positional, so their order must match the interface method. Each value is
     * passed exactly as its getter returns it, with no checks here.
     */
    public void createNewHudong(CreateHuodongInfo info){
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                .createNewHuodong(
                        info.getUnitId(),
                        info.getActivityAddress(),
                        info.getActivityAddX(),
                        info.getActivityAddY(),
                        info.getActivityIntr(),
                        info.getActivityName(),
                        info.getStartTime(),
                        info.getEndTime(),
                        info.getActivityTagIds(),
                        info.getUserIds(),
                        info.getMessageFlag(),
                        info.getVideoFlag(),
                        info.getCloudFlag(),
                        info.getMailFlag(),
                        info.getKeys(),
                        info.getSizes(),
                        info.getIsCreateGroup()
                ), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                view.onCreateHuodongFail(e);
            }

            public void handleSuccess(String result) {
                view.onCreateHuodongSuccess();
            }
        });
    }

    /**
     * Edit sends the activity id where create sends the unit id. It drops the tag ids and the
     * group-creation flag, and takes its message and cloud flags from getSendMesFlag and
     * getWyCloudFlag.
     */
    public void editHuodongInfo(EditHuodongInfo info){
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                .editHuodongInfo(
                        info.getActivityId(),
                        info.getActivityName(),
                        info.getUserIds(),
                        info.getActivityIntr(),
                        info.getStartTime(),
                        info.getEndTime(),
                        info.getLocationX(),
                        info.getLocationY(),
                        info.getActivityAddress(),
                        info.getVideoFlag(),
                        info.getSendMesFlag(),
                        info.getWyCloudFlag(),
                        info.getMailFlag(),
                        info.getKeys(),
                        info.getSizes()

                ), new HttpSubscriber<String>(context) {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                // Edit reuses the create callbacks, so the view gets the same success and failure
                // calls for both actions.
                view.onCreateHuodongFail(e);
            }

            public void handleSuccess(String result) {
                view.onCreateHuodongSuccess();
            }
        });
    }
}
