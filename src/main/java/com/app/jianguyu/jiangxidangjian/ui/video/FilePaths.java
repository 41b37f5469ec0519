/*
 * Holds the external-storage folders for recorded video, pictures and edited clips; each path is
 * built once, when the class loads, and ends with a slash.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.os.Environment;

public class FilePaths {
    public static String videoDir = Environment.getExternalStorageDirectory() + "/江西党建云/video/";
    public static String pictureDir = Environment.getExternalStorageDirectory() + "/江西党建云/picture/";
    public static String editDir = Environment.getExternalStorageDirectory() + "/江西党建云/edit/";
}
