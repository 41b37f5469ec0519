/*
 * Wraps the single villageSign value, which reads 0 until a setter assigns it.
 */
package com.app.jianguyu.jiangxidangjian.bean.sign;

public class SignResult {
    private int villageSign;

    public int getVillageSign() {
        return villageSign;
    }

    public void setVillageSign(int villageSign) {
        this.villageSign = villageSign;
    }
}
