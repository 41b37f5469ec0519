package com.app.jianguyu.jiangxidangjian.bean.home;

public class AdBean {
}
