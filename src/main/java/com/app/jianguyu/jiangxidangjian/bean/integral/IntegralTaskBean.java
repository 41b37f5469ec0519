package com.app.jianguyu.jiangxidangjian.bean.integral;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A red-heart task. state is 0 when not done, 1 when done and -1 when it has no state. The fields
 * after state are kept on the device to time reading tasks.
 */
public class IntegralTaskBean implements MultiItemEntity {

    private String taskCode;
    private String taskName;
    private String score;
    private int state;
    private boolean finish;
    private long lastCountTime;
    private int totalCountSecond;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public long getLastCountTime() {
        return lastCountTime;
    }

    public void setLastCountTime(long lastCountTime) {
        this.lastCountTime = lastCountTime;
    }

    public int getTotalCountSecond() {
        return totalCountSecond;
    }

    public void setTotalCountSecond(int totalCountSecond) {
        this.totalCountSecond = totalCountSecond;
    }
}
