package com.app.jianguyu.jiangxidangjian.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.app.jianguyu.jiangxidangjian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtil {

    /**
     * Icon for a file by the suffix of its name.
     */
    public static int getFileIconRes(String name) {
        String suffix = getFileSuffix(name).toLowerCase(Locale.getDefault());
        switch (suffix) {
            case ".doc":
            case ".docx":
                return R.drawable.file_icon_word;
            case ".xls":
            case ".xlsx":
                return R.drawable.file_icon_excel;
            case ".ppt":
            case ".pptx":
                return R.drawable.file_icon_ppt;
            case ".pdf":
                return R.drawable.file_icon_pdf;
            case ".txt":
                return R.drawable.file_icon_txt;
            default:
                return R.drawable.file_icon_other;
        }
    }

    /**
     * The suffix with its dot, e.g. ".jpg" for "a/b.jpg"; empty when the name has none.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /**
     * A byte count in B, KB, MB or GB with two decimals, e.g. 2560 gives "2.50KB".
     */
    public static String formatFileSize(double bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return format.format(bytes) + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / (1024 * 1024)) + "MB";
        }
        return format.format(bytes / (1024 * 1024 * 1024)) + "GB";
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }

    /**
     * Size of the file at path, formatted as by formatFileSize.
     */
    public static String getFileSize(String path) {
        return formatFileSize(new File(path).length());
    }

    /**
     * Size of the file at path in the unit given: 1 bytes, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }

    /**
     * Writes the text (UTF-8) to the file at path, creating its folder. Null when it fails.
     */
    public static File writeTextToFile(String text, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMimeType(File file) {
        String suffix = getFileSuffix(file.getName());
        String type = suffix.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1).toLowerCase(Locale.getDefault()));
        return type != null ? type : "*/*";
    }

    /**
     * Opens the file in an app that can view its type.
     */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开此文件的应用");
        }
    }
}
