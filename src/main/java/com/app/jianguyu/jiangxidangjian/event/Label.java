/*
 * Carrier for one text string, held in a public mutable field.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class Label {
    public String text;

    public Label(String text){
        this.text = text;
    }
}
