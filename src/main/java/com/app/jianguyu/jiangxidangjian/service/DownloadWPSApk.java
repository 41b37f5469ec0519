/*
 * Downloads an APK from one fixed address into a folder on external storage. Progress is shown in
 * a notification, and afterwards the system installer is launched for the file. onHandleIntent
 * sets the preference isWPSDownlaoding to true before the copy loop and back to false in finally,
 * so other code can read whether a download is running. showProgress updates notification id 0,
 * and installApk builds the install Intent. Failures are only logged.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装WPS Office
 */
public class DownloadWPSApk extends IntentService {

	private SharedPreferences prefs;                        // 缓存对象
	private SharedPreferences.Editor prefsEditor;           // 缓存Editor对象
	/**
	 * Kept as a field so onDestroy can disconnect it.
	 */
	private HttpURLConnection connection;                   // HttpURLConnectioin对象
	private NotificationManager notificationManager;        // 进度
	private NotificationCompat.Builder notificationBuilder;
	private String deskName;

	private final String tag = "DownloadWPSApk";
	/**
	 * 10 KiB read chunk for the copy loop.
	 */
	private final int bufferSize = 10 * 1024;         // 下载缓存流大小


	public DownloadWPSApk() {
		super("DownloadWPSApk");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		prefs = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
		// Names the target folder, falling back to the app name string.
		deskName = prefs.getString("deskName", getString(R.string.appName));
		prefsEditor = prefs.edit();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		//设置Notification唯一标签
		notificationBuilder.setChannelId("下载");
		// A small icon is required, otherwise the notification is not shown.
		int smallIconId = getApplicationInfo().icon;
		String fileUrl = AppConfig.backendUrl("http://dl.op.wpscdn.cn/dl/wps/mobile/apk/moffice_10.4.3_1033_cn00563_multidex_e032ed9fa.apk");
		String fileName = "wps.apk";

		//设置通知栏标题
		notificationBuilder.setContentTitle("WPS Office").setSmallIcon(smallIconId); // 需要设置通知图标，否则不显示通知

		// 开始下载apk
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(fileUrl);
			connection = (HttpURLConnection) url.openConnection();

			// 设置请求方式
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
			connection.connect();

			// 文件总大小
			long allFileSize = connection.getContentLength();
			long currentFileSize = 0;

			is = connection.getInputStream();

			// The file always lands at "<external storage>/<deskName>/wps.apk", so each run
			// replaces the previous copy.
			File targetFile = new File(Environment.getExternalStorageDirectory() + "/" + deskName + "/", fileName);
			if (!targetFile.exists()) {
				File dirFile = targetFile.getParentFile();
				AppConfig.init();
				if (AppConfig.isDebug) Log.e("DownloadWPSApk", dirFile.getPath());
				dirFile.mkdirs();

				try {
					targetFile.createNewFile();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else if (targetFile.exists()) {
				targetFile.delete();
			}
			fos = new FileOutputStream(targetFile);

			byte[] buffer = new byte[bufferSize];
			int length;
			int oldProgress = 0;
			// commit writes synchronously, so the flag is stored before the first byte is read.
			prefsEditor.putBoolean("isWPSDownlaoding", true);
			prefsEditor.commit();
			while ((length = is.read(buffer)) != -1) {
				currentFileSize += length;
				fos.write(buffer, 0, length);

				// E.g. 5,000,000 of 20,000,000 bytes gives 25; showProgress is called only when
				// this whole number changes.
				int progress = allFileSize > 0 ? (int) (currentFileSize * 100 / allFileSize) : 0;
				if (progress != oldProgress) {
					showProgress(progress);
					oldProgress = progress;
				}
				// Stops reading once the reported length has arrived rather than waiting for end
				// of stream.
				if (progress == 100) {
					break;
				}
			}

			AppConfig.init();
			if (AppConfig.isDebug) Log.d("DownloadWPSApk", "oldProgress");
			// installApk returns quietly if the file is missing.
			installApk(targetFile);

			// 删除notification_id对应的notification
			notificationManager.cancel(0);
		} catch (Exception ex) {
			// Only logged; on this path no broadcast is sent and the progress notification is not
			// cancelled.
			LogUtils.error("DownloadWPSApk", "download apk file error");
		} finally {
			// In finally, so the flag is cleared on success and failure alike.
			prefsEditor.putBoolean("isWPSDownlaoding", false);
			prefsEditor.commit();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 显示apk下载进度
	 */
	private void showProgress(int progress) {
		//Send the notification:
		int NOTIFICATION_ID = 0;
		// Determinate bar out of 100, with the percent formatted into the progress string
		// resource.
		notificationBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress)).setProgress(100, progress, false);
		//创建 Intent 和 PendingIntent 对象
		Intent notificationIntent = new Intent();
		// Wraps an empty Intent; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with
		// request code 0.
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		//设置通知栏点击意图
		notificationBuilder.setContentIntent(contentItent);

		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	/**
	 * 安装新版apk
	 */
	private void installApk(File apkFile) {
		// 文件不存在，直接返回
		if (!apkFile.exists()) {
			AppConfig.init();
			if (AppConfig.isDebug) Log.d("DownloadWPSApk", "apk file not exists");
			return;
		}

		AppConfig.init();
		if (AppConfig.isDebug) Log.d("DownloadWPSApk", apkFile.getPath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is needed because the installer is started from a Service context.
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
		// Closes the connection opened in onHandleIntent when the service is destroyed.
		connection.disconnect();
	}
}
