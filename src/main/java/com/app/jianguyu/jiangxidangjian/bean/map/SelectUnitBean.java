package com.app.jianguyu.jiangxidangjian.bean.map;

public class SelectUnitBean {
}
