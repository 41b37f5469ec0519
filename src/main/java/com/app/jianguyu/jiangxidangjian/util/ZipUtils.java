/*
 * Extracts each entry of a zip file under outPutPath. Directory entries become folders, and file
 * entries are copied through a 1 KB buffer. An entry whose canonical path falls outside the
 * canonical output folder aborts with IOException, and the input stream is closed on that path, on
 * write errors and at normal end.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzip(String zipInPath,String outPutPath)throws Exception{
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipInPath));
        // The trailing separator makes the prefix check match only paths inside the folder, so a
        // sibling such as out2 does not pass for out.
        String outCanonicalPath = new File(outPutPath).getCanonicalPath() + File.separator;

        ZipEntry zipEntry = null;

        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String name = zipEntry.getName();
            // 拒绝解压到目标目录之外的条目
            if (!new File(outPutPath + File.separator + name).getCanonicalPath().startsWith(outCanonicalPath)) {
                zipInputStream.close();
                throw new IOException("Illegal zip entry: " + name);
            }
            // 判断是否是文件夹
            if (zipEntry.isDirectory()) {
                // 获取文件路径
                String path = name.substring(0, name.length() - 1);
                File file = new File(outPutPath + File.separator + path);
                file.mkdirs();
            } else {
                Log.e("ZIP",outPutPath + File.separator + name);
                File file = new File(outPutPath + File.separator + name);
                if (!file.exists()) {
                    Log.e("ZIP","Create the file:" + outPutPath + File.separator + name);
                    // Parent folders are created here because a file entry can arrive before, or
                    // without, its directory entry.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    byte[] buf = new byte[1024];
                    // ZipInputStream.read returns -1 at the end of the current entry, so each pass
                    // of this loop copies exactly one entry.
                    while ((len = zipInputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        fos.flush();
                    }
                } catch (IOException e) {
                    zipInputStream.close();
                    throw e;
                }
            }
        }
        zipInputStream.close();
    }
}
