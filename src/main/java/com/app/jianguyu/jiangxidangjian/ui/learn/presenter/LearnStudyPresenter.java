/*
 * Times study sessions and keeps them in per-user SharedPreferences as "##"-separated segments in
 * three parallel strings (time ranges, titles, channel ids), plus a running total in milliseconds.
 * startStudy and onResumeStudy open a session, and onPauseStudy or endStudy closes it and appends
 * one segment to each string. uploadStudy closes any open session, sends the whole batch, and on
 * success strips only the sent prefix from each string, so segments added while the request was in
 * flight survive.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.UniqueIdUtils;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.mvp.MvpView;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 记录学习时间并上报
 */
public class LearnStudyPresenter extends BasePresenter<MvpView> {

    /**
     * Epoch millis when the current session opened; 0 means no session is open and endStudy
     * records nothing.
     */
    private long startLearnTime;
    private String title;
    private String channelId;


    public void uploadStudy()
    {
        // Closing the open session first puts its time into this batch.
        endStudy();

        SharedPreferences studyPref = context.getSharedPreferences("xuexi_" + UserSession.getInstance().getUserId(), 0);
        // These final values are the snapshot sent to the server, and later the prefix removed
        // from storage.
        final String studyTimeReport = studyPref.getString("StudyTimeReport", "");
        if (!TextUtils.isEmpty(studyTimeReport))
        {
            final String channelIds = studyPref.getString("channelIds", "");
            final String studyContent = studyPref.getString("StudyContent", "");
            final long studyTimeTotal = studyPref.getLong("StudyTimeTotal", 0l);

            if (StringUtils2.isNotEmpty(studyContent) && StringUtils2.isNotEmpty(studyTimeReport))
            {
                Logger.d("uploadStudy:" + studyContent + "[studyTimeReport]:" + studyTimeReport);
                // A fresh unique id is generated for each request.
                ApiClient.getInstance().getHttpInterface().addLearnTime(UserSession.getInstance().getUserId(), UserSession.getInstance().getUnitId(),
                        studyContent, studyTimeReport, UniqueIdUtils.generateUniqueId(), channelIds)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber<String>(context, "") {
                            @Override
                            public void onSuccess(String response) {
                                Logger.d("uploadStudySuc---");
                                // Local records are cleared only after the server accepts them. On
                                // failure they stay and are sent with the next batch. Sessions added
                                // after the request was sent are kept.
                                removeUploadedLearn(studyTimeReport, studyContent, channelIds, studyTimeTotal);
                            }

                            // 上报失败时不做处理，本地记录保留
                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        }
    }

    /**
     * Only opens the session; nothing is stored until endStudy runs.
     */
    public void startStudy(String name, String studyChannelId)
    {
        startLearnTime = System.currentTimeMillis();
        this.title = name;
        this.channelId = studyChannelId;
        Logger.d("startStudy" + name);
    }

    public void onPauseStudy()
    {
        endStudy();
    }

    /**
     * Restarts timing with the title and channel from startStudy, and does nothing if no title was
     * ever set.
     */
    public void onResumeStudy()
    {
        if (!TextUtils.isEmpty(title))
        {
            startLearnTime = System.currentTimeMillis();
            Logger.d("onResumeStudy study" + title);
        }
    }

    private void removeUploadedLearn(String sentReport, String sentContent, String sentChannels, long sentTotal) {
        SharedPreferences studyPref = context.getSharedPreferences("xuexi_" + UserSession.getInstance().getUserId(), 0);
        String report = studyPref.getString("StudyTimeReport", "");
        String content = studyPref.getString("StudyContent", "");
        String channels = studyPref.getString("channelIds", "");
        long total = studyPref.getLong("StudyTimeTotal", 0l);
        SharedPreferences.Editor editor = studyPref.edit();
        if (report.startsWith(sentReport)) {
            editor.putString("StudyTimeReport", report.substring(sentReport.length()));
            // The total is reduced only when the report prefix matched, and is clamped so it never
            // goes below 0.
            editor.putLong("StudyTimeTotal", Math.max(0l, total - sentTotal));
        }
        if (content.startsWith(sentContent)) {
            editor.putString("StudyContent", content.substring(sentContent.length()));
        }
        if (channels.startsWith(sentChannels)) {
            editor.putString("channelIds", channels.substring(sentChannels.length()));
        }
        editor.putString("learnNo", "");
        editor.apply();
    }

    public void endStudy()
    {
        // Both conditions are needed: a zero start means the session is already closed, and an
        // empty title means startStudy never ran.
        if (startLearnTime != 0 && !TextUtils.isEmpty(title))
        {
            long endLearnTime = System.currentTimeMillis();
            long studyTime = endLearnTime - startLearnTime;
            Logger.d("endStudy:" + title + " [studyTime]:" + studyTime);

            SharedPreferences studyPref = context.getSharedPreferences("xuexi_" + UserSession.getInstance().getUserId(), 0);
            SharedPreferences.Editor editor = studyPref.edit();
            long studyTimeTotal = studyPref.getLong("StudyTimeTotal", 0l);
            studyTimeTotal += studyTime;

            String channelIds = studyPref.getString("channelIds", "");

            editor.putLong("StudyTimeTotal", studyTimeTotal);
            // Each segment is "##start@@end" in epoch millis, so the three strings stay aligned
            // segment by segment.
            editor.putString("StudyTimeReport", studyPref.getString("StudyTimeReport", "") + "##" + startLearnTime + "@@" + endLearnTime);
            editor.putString("StudyContent", studyPref.getString("StudyContent", "") + "##" + title);
            editor.putString("channelIds", channelIds + "##" + channelId);
            editor.apply();

            // Resetting keeps a second call, such as onPauseStudy followed by uploadStudy, from
            // recording the same interval twice.
            startLearnTime = 0;
        }
    }
}
