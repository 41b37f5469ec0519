/*
 * Loads participant lists for work tasks, activities, sign-ins and votes from the office interface
 * and turns each into one flat list of MultiItemResult rows for PersonInfoView; it also sends two
 * kinds of reminder requests. Every request subscribes on the io scheduler and delivers on the
 * Android main thread, and failures go to view.onError. A sectioned list is built as a type-1
 * header row carrying the section's count as text and a section code, followed by type-2
 * PersonItem or type-3 PartyItem rows. Rows past a limit in the first section get the tag
 * "hideItems". Lists that need two requests fire the second only after the first succeeds, and
 * collect both sections into one shared list before handing it to the view.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityParticipantBean;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivitySignBean;
import com.app.jianguyu.jiangxidangjian.bean.activity.ActivityVoteBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskCheckListBean;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskCompletionStatusBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.adapter.ParticipantDetailAdapter;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.PersonInfoContract;
import com.evverio.component.base.BasePresenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter for PersonInfoContract.PersonInfoView; view and context are inherited from
 * BasePresenter, and each view call here first checks that view is not null.
 */
public class ParticipantPresenter extends BasePresenter<PersonInfoContract.PersonInfoView> {

    /**
     * Fetches a task's completion status and shows two sections of unit rows: completed units
     * under header code 3, then units still to do under header code 4.
     */
    public void getCompletionStatus(final String taskId) {
        ApiClient.getInstance().getOfficeInterface().getCompletionStatus(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskCompletionStatusBean>(context, "result") {
                    @Override
                    public void onSuccess(WorkTaskCompletionStatusBean o) {
                        handleStatus(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    // Builds the rows in a second Observable on the io scheduler, then switches
                    // back to the main thread to hand the finished list to the view.
                    public void handleStatus(final WorkTaskCompletionStatusBean statusBean) {
                        Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                // The OnSubscribe is raw, so call receives the subscriber as
                                // Object and it is cast back before the rows are built.
                                subscribeItems((Subscriber<? super List<MultiItemResult>>) o);
                            }

                            public void subscribeItems(Subscriber<? super List<MultiItemResult>> subscriber) {
                                List<MultiItemResult> result = new ArrayList<>();
                                // Completed-section header: its text is the number of completed
                                // units, for example "5" for five entries, with section code 3.
                                result.add(new MultiItemResult(1, statusBean.getCompleteList().size() + "", 3));
                                int i = 0;
                                for (WorkTaskCompletionStatusBean.CompleteListBean completeBean : statusBean.getCompleteList()) {
                                    ParticipantDetailAdapter.PartyItem personItem = new ParticipantDetailAdapter.PartyItem();
                                    // completionType arrives as text and must parse as an integer
                                    // for the adapter's status field.
                                    personItem.status = Integer.parseInt(completeBean.getCompletionType());
                                    personItem.name = completeBean.getUnitName();
                                    personItem.detail = "";
                                    for (WorkTaskCompletionStatusBean.TodoListBean.UserBean userBean : completeBean.getUserList()) {
                                        // Joins member names with "、", adding the separator only
                                        // before the second and later names, so users A (state
                                        // "2") and B give "A(已完成)、B".
                                        if (!TextUtils.isEmpty(personItem.detail)) {
                                            personItem.detail += "、";
                                        }
                                        personItem.detail += userBean.getUserName() + ("2".equals(userBean.getState()) ? "(已完成)" : "");
                                    }
                                    // Pre-increment makes i count from 1, so the first two
                                    // completed units get an empty tag and the third onward get
                                    // "hideItems".
                                    String tag = ++i > 2 ? "hideItems" : "";
                                    result.add(new MultiItemResult(3, personItem, tag));
                                }
                                // To-do header with section code 4; to-do rows are never tagged,
                                // so this section always shows in full.
                                result.add(new MultiItemResult(1, statusBean.getTodoList().size() + "", 4));
                                for (WorkTaskCompletionStatusBean.TodoListBean todoBean : statusBean.getTodoList()) {
                                    ParticipantDetailAdapter.PartyItem personItem = new ParticipantDetailAdapter.PartyItem();
                                    personItem.name = todoBean.getUnitName();
                                    personItem.detail = "";
                                    for (WorkTaskCompletionStatusBean.TodoListBean.UserBean userBean : todoBean.getUserList()) {
                                        if (!TextUtils.isEmpty(personItem.detail)) {
                                            personItem.detail += "、";
                                        }
                                        // To-do entries list plain user names with no completion
                                        // suffix.
                                        personItem.detail += userBean.getUserName();
                                    }
                                    result.add(new MultiItemResult(3, personItem, ""));
                                }
                                // Emits the whole list as one item, which the Action1 below passes
                                // to the view.
                                subscriber.onNext(result);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        showItems((List<MultiItemResult>) o);
                                    }

                                    public void showItems(List<MultiItemResult> result) {
                                        if (view != null) {
                                            view.getPersonInfoSuc(result);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Fetches a task's check list and shows checked users under header code 9, then unchecked
     * users under header code 10, each user as a type-2 PersonItem row.
     */
    public void getTaskCheckList(final String taskId) {
        ApiClient.getInstance().getOfficeInterface().getTaskCheckList(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<WorkTaskCheckListBean>(context, "result") {
                    @Override
                    public void onSuccess(WorkTaskCheckListBean o) {
                        handleCheckList(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    public void handleCheckList(final WorkTaskCheckListBean checkBean) {
                        Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                subscribeItems((Subscriber<? super List<MultiItemResult>>) o);
                            }

                            public void subscribeItems(Subscriber<? super List<MultiItemResult>> subscriber) {
                                List<MultiItemResult> result = new ArrayList<>();
                                result.add(new MultiItemResult(1, checkBean.getCheckList().size() + "", 9));
                                int i = 0;
                                for (WorkTaskCheckListBean.UserBean userBean : checkBean.getCheckList()) {
                                    ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                    personItem.iconUrl = userBean.getPath();
                                    personItem.name = userBean.getUserName();
                                    personItem.personId = userBean.getUserId();
                                    // The adapter's state field is filled with the user's sex
                                    // value.
                                    personItem.state = userBean.getUserSex();
                                    // The first ten checked users stay untagged; the eleventh and
                                    // later get "hideItems". Unchecked users are never tagged.
                                    String tag = ++i > 10 ? "hideItems" : "";
                                    result.add(new MultiItemResult(2, personItem, tag));
                                }
                                result.add(new MultiItemResult(1, checkBean.getUnCheckList().size() + "", 10));
                                for (WorkTaskCheckListBean.UserBean userBean : checkBean.getUnCheckList()) {
                                    ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                    personItem.iconUrl = userBean.getPath();
                                    personItem.name = userBean.getUserName();
                                    personItem.personId = userBean.getUserId();
                                    personItem.state = userBean.getUserSex();
                                    result.add(new MultiItemResult(2, personItem, ""));
                                }
                                subscriber.onNext(result);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        showItems((List<MultiItemResult>) o);
                                    }

                                    public void showItems(List<MultiItemResult> result) {
                                        if (view != null) {
                                            view.getPersonInfoSuc(result);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Sends a reminder for a task with the given type and unit; the response body is not read, and
     * success only triggers sendMesToUnfinishedTaskPersonSuc.
     */
    public void remindTaskPerson(String taskId, int remindType, int unitId) {
        ApiClient.getInstance().getOfficeInterface().remindTaskPerson(taskId, remindType, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ResponseBody>(context, "result") {
                    @Override
                    public void onSuccess(ResponseBody o) {
                        handleRemindResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    public void handleRemindResult(ResponseBody result) {
                        if (view != null) {
                            view.sendMesToUnfinishedTaskPersonSuc();
                        }
                    }
                });
    }

    /**
     * Sends a reminder for an activity and state; success reports through the same
     * sendMesToUnfinishedTaskPersonSuc callback as task reminders.
     */
    public void remindJoinPerson(String activityId, int state) {
        ApiClient.getInstance().getOfficeInterface().remindJoinPerson(activityId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ResponseBody>(context, "result") {
                    @Override
                    public void onSuccess(ResponseBody o) {
                        handleRemindResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    public void handleRemindResult(ResponseBody result) {
                        if (view != null) {
                            view.sendMesToUnfinishedTaskPersonSuc();
                        }
                    }
                });
    }

    /**
     * Posts a JSON body holding only activityId and shows users who clicked under header code 1,
     * then users who did not under header code 2.
     */
    public void getActivityParticipantUser(String activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        // new JSONObject(params) serialises the map to text such as {"activityId":"42"}, sent with
        // content type application/json.
        ApiClient.getInstance().getOfficeInterface().getActivityParticipantUser(RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ActivityParticipantBean>(context, "result") {
                    @Override
                    public void onSuccess(ActivityParticipantBean o) {
                        handleParticipants(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    public void handleParticipants(final ActivityParticipantBean participantBean) {
                        Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object o) {
                                subscribeItems((Subscriber<? super List<MultiItemResult>>) o);
                            }

                            public void subscribeItems(Subscriber<? super List<MultiItemResult>> subscriber) {
                                List<MultiItemResult> result = new ArrayList<>();
                                result.add(new MultiItemResult(1, participantBean.getClickUser().size() + "", 1));
                                int i = 0;
                                for (ActivityParticipantBean.UserBean userBean : participantBean.getClickUser()) {
                                    // Incrementing first and then testing i > 10 gives the same
                                    // cut as ++i elsewhere: rows 1 to 10 are untagged, row 11
                                    // onward gets "hideItems".
                                    i++;
                                    ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                    personItem.iconUrl = userBean.getPath();
                                    personItem.name = userBean.getUser_name();
                                    personItem.personId = userBean.getUser_id();
                                    personItem.state = userBean.getUserSex();
                                    String tag = i > 10 ? "hideItems" : "";
                                    result.add(new MultiItemResult(2, personItem, tag));
                                }
                                // Non-click rows always carry an empty tag.
                                result.add(new MultiItemResult(1, participantBean.getNotClickUser().size() + "", 2));
                                for (ActivityParticipantBean.UserBean userBean : participantBean.getNotClickUser()) {
                                    ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                    personItem.iconUrl = userBean.getPath();
                                    personItem.name = userBean.getUser_name();
                                    personItem.personId = userBean.getUser_id();
                                    personItem.state = userBean.getUserSex();
                                    result.add(new MultiItemResult(2, personItem, ""));
                                }
                                subscriber.onNext(result);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        showItems((List<MultiItemResult>) o);
                                    }

                                    public void showItems(List<MultiItemResult> result) {
                                        if (view != null) {
                                            view.getPersonInfoSuc(result);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Loads activity sign-in users, always asking for page 1 with up to 1000 rows. A state other
     * than -1 makes one request for that state and shows plain rows with no headers or tags. A
     * state of -1 requests state 0 and then state 1 and shows both under headers 5 and 6.
     */
    public void getUserActivitySignList(final String activityId, final int state) {

        // Any state except -1 is passed straight to the server.
        if (state != -1) {
            ApiClient.getInstance().getOfficeInterface().getUserActivitySignList(activityId, state, 1, 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<ActivitySignBean>(context, "result") {
                        @Override
                        public void onSuccess(ActivitySignBean o) {
                            handleSignList(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null)
                                view.onError(e);
                        }

                        public void handleSignList(final ActivitySignBean bean) {
                            Observable.create(
                                    new Observable.OnSubscribe() {
                                        @Override
                                        public void call(Object o) {
                                            subscribeItems((Subscriber<? super List<MultiItemResult>>) o);
                                        }

                                        // Single-state rows carry no header and no "hideItems"
                                        // tag, so the view gets just the users.
                                        public void subscribeItems(Subscriber<? super List<MultiItemResult>> subscriber) {
                                            List<MultiItemResult> result = new ArrayList<>();
                                            for (ActivitySignBean.UserBean userBean : bean.getList()) {
                                                ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                                personItem.iconUrl = userBean.getPath();
                                                personItem.name = userBean.getUser_name();
                                                personItem.personId = userBean.getUserId();
                                                personItem.state = userBean.getUserSex();
                                                result.add(new MultiItemResult(2, personItem, ""));
                                            }
                                            subscriber.onNext(result);
                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            showItems((List<MultiItemResult>) o);
                                        }

                                        public void showItems(List<MultiItemResult> result) {

                                            if (view != null)
                                                view.getPersonInfoSuc(result);
                                        }
                                    });
                        }
                    });
        } else {
            // One list per call, shared by both nested callbacks so the state-0 and state-1
            // sections end up together; it is final so the anonymous subscribers can capture it.
            final List<MultiItemResult> result = new ArrayList<>();

            // The first request asks for state 0. This branch builds its rows directly in the
            // callback on the main thread, not in a separate io Observable.
            ApiClient.getInstance().getOfficeInterface().getUserActivitySignList(activityId, 0, 1, 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<ActivitySignBean>(context, "result") {
                        @Override
                        public void onSuccess(ActivitySignBean o) {
                            handleSignList(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null)
                                view.onError(e);
                        }

                        public void handleSignList(ActivitySignBean bean) {
                            // State-0 header with section code 5; its count is the size of this
                            // response's list.
                            result.add(new MultiItemResult(1, bean.getList().size() + "", 5));
                            int i = 0;
                            for (ActivitySignBean.UserBean userBean : bean.getList()) {
                                ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                personItem.iconUrl = userBean.getPath();
                                personItem.name = userBean.getUser_name();
                                personItem.personId = userBean.getUserId();
                                personItem.state = userBean.getUserSex();
                                // Only the state-0 section is cut after ten rows; row 11 onward
                                // are tagged "hideItems".
                                String tag = ++i > 10 ? "hideItems" : "";
                                result.add(new MultiItemResult(2, personItem, tag));
                            }

                            // The state-1 request starts only after the state-0 rows are added,
                            // which fixes the section order. If it fails, the view gets onError
                            // and the state-0 rows already collected are not shown.
                            ApiClient.getInstance().getOfficeInterface().getUserActivitySignList(activityId, 1, 1, 1000)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new HttpSubscriber<ActivitySignBean>(context, "result") {
                                        @Override
                                        public void onSuccess(ActivitySignBean o) {
                                            handleSecondSignList(o);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null)
                                                view.onError(e);
                                        }

                                        public void handleSecondSignList(ActivitySignBean bean) {
                                            // State-1 header with section code 6, appended after
                                            // every state-0 row.
                                            result.add(new MultiItemResult(1, bean.getList().size() + "", 6));
                                            for (ActivitySignBean.UserBean userBean : bean.getList()) {
                                                ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                                personItem.iconUrl = userBean.getPath();
                                                personItem.name = userBean.getUser_name();
                                                personItem.personId = userBean.getUserId();
                                                personItem.state = userBean.getUserSex();
                                                result.add(new MultiItemResult(2, personItem, ""));
                                            }

                                            // The view receives the list only once both sections
                                            // have been added.
                                            if (view != null)
                                                view.getPersonInfoSuc(result);

                                        }
                                    });
                        }
                    });
        }


    }

    /**
     * Loads vote users in two chained requests, first with value 2 under header code 7 and then
     * with value 1 under header code 8, each asking for page 1 with up to 1000 rows and a null
     * last argument.
     */
    public void getVoteUserList(final String voteId) {
        // Shared by both callbacks so the two sections build one list; each call gets a fresh
        // list.
        final List<MultiItemResult> result = new ArrayList<>();

        ApiClient.getInstance().getOfficeInterface().getVoteUserList(voteId, 2, 1, 1000, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<ActivityVoteBean>(context, "result") {
                    @Override
                    public void onSuccess(ActivityVoteBean o) {
                        handleVoteList(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onError(e);
                    }

                    public void handleVoteList(ActivityVoteBean bean) {
                        // First header with section code 7; its count is the size of the value-2
                        // response.
                        result.add(new MultiItemResult(1, bean.getList().size() + "", 7));
                        int i = 0;
                        for (ActivityVoteBean.UserBean userBean : bean.getList()) {
                            ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                            personItem.iconUrl = userBean.getPath();
                            personItem.name = userBean.getUser_name();
                            personItem.personId = userBean.getUser_id();
                            personItem.state = userBean.getUserSex();
                            // The first ten rows of the first section are untagged; row 11 onward
                            // get "hideItems".
                            String tag = ++i > 10 ? "hideItems" : "";
                            result.add(new MultiItemResult(2, personItem, tag));
                        }
                        // The second request starts only after the first section is built. If it
                        // fails, onError is raised and nothing from the first response is shown.
                        ApiClient.getInstance().getOfficeInterface().getVoteUserList(voteId, 1, 1, 1000, null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpSubscriber<ActivityVoteBean>(context, "result") {
                                    @Override
                                    public void onSuccess(ActivityVoteBean o) {
                                        handleSecondVoteList(o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (view != null)
                                            view.onError(e);
                                    }

                                    // Appends the second section, header code 8 with untagged
                                    // rows, then gives the combined list to the view.
                                    public void handleSecondVoteList(ActivityVoteBean bean) {
                                        result.add(new MultiItemResult(1, bean.getList().size() + "", 8));
                                        for (ActivityVoteBean.UserBean userBean : bean.getList()) {
                                            ParticipantDetailAdapter.PersonItem personItem = new ParticipantDetailAdapter.PersonItem();
                                            personItem.iconUrl = userBean.getPath();
                                            personItem.name = userBean.getUser_name();
                                            personItem.personId = userBean.getUser_id();
                                            personItem.state = userBean.getUserSex();
                                            result.add(new MultiItemResult(2, personItem, ""));
                                        }

                                        if (view != null)
                                            view.getPersonInfoSuc(result);

                                    }
                                });

                    }
                });
    }
}
