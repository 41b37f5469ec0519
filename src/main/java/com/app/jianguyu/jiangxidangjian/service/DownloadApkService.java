/*
 * Downloads an APK from a URL given in the starting Intent and writes it to a folder on external
 * storage. Percentage progress goes out as broadcasts, the downloaded version code is recorded in
 * shared preferences, and the system installer can be launched afterwards. onHandleIntent does the
 * whole transfer on the IntentService worker thread and then calls installApk; any exception ends
 * in one failure broadcast. Progress and failure broadcasts share one action string, so a receiver
 * registered for it tells them apart by the isSuccess extra. The connection field is shared with
 * onDestroy, which disconnects it.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 客户端检测到有新apk，需要提示下载新版本
 */
public class DownloadApkService extends IntentService {

	/**
	 * Kept as a field so onDestroy can reach the connection opened in onHandleIntent.
	 */
	private HttpURLConnection connection;                   // HttpURLConnectioin对象
	private SharedPreferences prefs;                        // 缓存对象
	private SharedPreferences.Editor prefsEditor;           // 缓存Editor对象

	private boolean installAfterDownload;              // 下载完是否立即安装
	private int newVersionCode;                                // 最新版本号
	private Intent progressIntent;							// apk下载进度通知

	public DownloadApkService() {
		super("DownloadApkService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		// 获取参数
		prefs = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		String downUrl = intent.getStringExtra("downUrl");
		// When the extras are missing, the defaults are to install right away and to record
		// version 0.
		installAfterDownload = intent.getBooleanExtra("isInstallAPk", true);
		newVersionCode = intent.getIntExtra("newVersionCode", 0);
		progressIntent = new Intent("com.app.jianguyu.jiangxidangjian.service.DownloadApkService");

		try {
			// 开始下载apk
			URL url = new URL(downUrl);
			connection = (HttpURLConnection) url.openConnection();
			// The APK is requested with POST, with 10-second connect and read timeouts.
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.connect();

			// 文件总大小
			long allFileSize = connection.getContentLength();
			long currentFileSize = 0;

			InputStream is = connection.getInputStream();
			bis = new BufferedInputStream(is);

			// The local name is everything after the last slash of the URL, e.g.
			// ".../files/app-v2.apk" gives "app-v2.apk".
			String filename = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
			File mainFile = new File(Environment.getExternalStorageDirectory() + "/" + StringUtils2.getDownloadDirName(this) + "/", filename);
			// An existing file is kept here; opening the FileOutputStream below truncates it
			// before writing.
			if (!mainFile.exists()) {
				File dirFile = mainFile.getParentFile();
				AppConfig.init();
				if (AppConfig.isDebug) Log.e("DownloadApkService", dirFile.getPath());
				dirFile.mkdirs();

				try {
					mainFile.createNewFile();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			fos = new FileOutputStream(mainFile);
			bos = new BufferedOutputStream(fos);

			byte[] buffer = new byte[10 * 1024];
			int length;
			int oldProgress = 0;
			while ((length = bis.read(buffer)) != -1) {
				currentFileSize += length;
				bos.write(buffer, 0, length);
				// Integer percent, e.g. 2,500,000 of 10,000,000 bytes gives 25; a broadcast goes
				// out only when this whole number changes, so there are at most about 100 of them.
				int progress = allFileSize > 0 ? (int) (currentFileSize * 100 / allFileSize) : 0;
				if (progress != oldProgress) {
					progressIntent.putExtra("progress", progress);
					progressIntent.putExtra("isSuccess", true);
					sendBroadcast(progressIntent);
					oldProgress = progress;
				}
				// Leaves the loop once the reported length is reached instead of waiting for end
				// of stream.
				if (progress == 100) {
					break;
				}
			}

			// 储存为下载文件的值
			prefsEditor.putInt("downloadedVersion", newVersionCode);
			prefsEditor.apply();

			AppConfig.init();
			if (AppConfig.isDebug) Log.d("DownloadApkService", "oldProgress");
			if (installAfterDownload) {
				installApk(mainFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtils.error("DownloadApkService", "download apk file error");
			Intent failIntent = new Intent("com.app.jianguyu.jiangxidangjian.service.DownloadApkService");
			failIntent.putExtra("isSuccess", false);
			sendBroadcast(failIntent);
		} finally {

			// Closing bos also closes the FileOutputStream it wraps.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ex) {
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 安装新版apk
	 */
	private void installApk(File apkFile) {
		// 文件不存在，直接返回
		if (!apkFile.exists()) {
			AppConfig.init();
			if (AppConfig.isDebug) Log.d("DownloadApkService", "apk file not exists");
			return;
		}

		AppConfig.init();
		if (AppConfig.isDebug) Log.d("DownloadApkService", apkFile.getPath());
		// FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from a Service
		// context, not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果 SDK 版本 >= 24，即：Build.VERSION.SDK_INT >= 24
			intent.setDataAndType(FileProvider.getUriForFile(getApplication(),
					BaseApplication.getAppContext().getPackageName() + ".FileProvider", apkFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setDataAndType(Uri.fromFile(new File(apkFile.getPath())), "application/vnd.android.package-archive");
		}

		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// onDestroy runs on the main thread, so the disconnect is moved to a new thread rather
			// than run there.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}).start();
		} catch (Exception ex) {
			LogUtils.error("DownloadApkService", "error:" + ex);
		}
	}
}
