/*
 * Interface for any object that supplies a single image location string.
 */
package com.app.jianguyu.jiangxidangjian.bean;

public interface IPhoto {
    /**
     * 获取图片Uri
     */
    String getImageUrl();
}
