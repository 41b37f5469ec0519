/*
 * Carries one QR identifier string, stored and returned unchanged by its accessors.
 */
package com.app.jianguyu.jiangxidangjian.bean.user;

public class ScanLoginBean {

    private String QRuuid;

    public String getQRuuid() {
        return QRuuid;
    }

    public void setQRuuid(String QRuuid) {
        this.QRuuid = QRuuid;
    }

}
