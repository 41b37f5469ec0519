/*
 * Wraps one sign info object in a public mutable field so it can be passed as one value.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;

public class SignInfoHolder {
    public SignInfo signInfo;

    public SignInfoHolder(SignInfo signInfo){
        this.signInfo = signInfo;
    }
}
