/*
 * Downloads a file from a URL given in the starting Intent into a folder on external storage. The
 * "type" extra decides whether progress appears in a notification and which shared-preference key
 * records the result. onHandleIntent reads the extras, prepares the folder and notification
 * builder, and streams the body to targetFile. It calls showProgress each time the whole percent
 * changes. On any exception the partly written file is deleted. The fields are set for each
 * request in onHandleIntent and read by showProgress and onDestroy.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载指定Url的文件
 */
public class DownloadUrlFileService extends IntentService {

	private SharedPreferences prefs;                        // 缓存对象
	private SharedPreferences.Editor prefsEditor;           // 缓存Editor对象
	private HttpURLConnection connection;                   // HttpURLConnectioin对象
	private File targetFile;
	private NotificationManager notificationManager;        // 进度
	private NotificationCompat.Builder notificationBuilder;
	private String deskName;
	private int downloadType;

	private final String tag = "DownloadUrlFileService";
	private final int bufferSize = 10 * 1024;         // 下载缓存流大小


	public DownloadUrlFileService() {
		super("DownloadUrlFileService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// Types 1 and 2 download without a notification; 3 shows progress and stores adUrl; any
		// other value, including the default 0, only shows progress.
		downloadType = intent.getIntExtra("type", 0);
		prefs = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
		// Falls back to the app name; it names the default folder, e.g. "<external
		// storage>/<deskName>/".
		deskName = prefs.getString("deskName", getString(R.string.appName));
		prefsEditor = prefs.edit();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		//设置Notification唯一标签
		notificationBuilder.setChannelId("下载");
		int smallIconId = getApplicationInfo().icon;

		// 解析Intent传入数据
		String mUrl = intent.getStringExtra("mUrl");
		// An explicit fileName or path extra wins; otherwise the name is the URL text after the
		// last slash, and the folder is defaultPath.
		String fileName = StringUtils2.isNotEmpty(intent.getStringExtra("fileName")) ? intent.getStringExtra("fileName") :
				mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.length());
		String defaultPath = Environment.getExternalStorageDirectory() + "/" + deskName + "/";
		String path = StringUtils2.isNotEmpty(intent.getStringExtra("path")) ? intent.getStringExtra("path") : defaultPath;

		// 新建目录文件夹
		try {
			File dirFile = new File(path);
			if  (!dirFile.exists())  {
				dirFile.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//设置通知栏标题
		if (downloadType != 1 && downloadType != 2) {
			notificationBuilder.setContentTitle(fileName)
					.setSmallIcon(smallIconId); // 需要设置通知图标，否则不显示通知
		}

		// 开始下载文件
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(mUrl);
			connection = (HttpURLConnection) url.openConnection();

			// 判断请求方式
			String requestWay = intent.getStringExtra("requestWay");
			// GET is used only when requestWay is exactly "GET"; a missing or any other value
			// means POST.
			if (requestWay != null && requestWay.equals("GET")) {
				connection.setRequestMethod("GET");
			} else {
				connection.setRequestMethod("POST");
			}

			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.connect();

			// 文件总大小
			long allFileSize = connection.getContentLength();
			long currentFileSize = 0;

			is = connection.getInputStream();

			targetFile = new File(path, fileName);
			if (!targetFile.exists()) {
				File dirFile = targetFile.getParentFile();
				AppConfig.init();
				if (AppConfig.isDebug) Log.e("DownloadUrlFileService", dirFile.getPath());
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
			while ((length = is.read(buffer)) != -1) {
				currentFileSize += length;
				fos.write(buffer, 0, length);

				// For types 1 and 2 no percentage is computed, so the loop reads until end of
				// stream.
				if (downloadType != 1 && downloadType != 2) {
					int progress = allFileSize > 0 ? (int) (currentFileSize * 100 / allFileSize) : 0;
					if (progress != oldProgress) {
						showProgress(progress);
						oldProgress = progress;
					}
					// For the notifying types, reading stops as soon as the reported length has
					// been received.
					if (progress == 100) {
						break;
					}
				}
			}

			// These keys are written only after the copy loop ends without an exception.
			if (downloadType == 1) {
				// 缓存启动图片Url
				prefsEditor.putString("splashUrl", mUrl);
				prefsEditor.apply();
			} else if (downloadType == 2) {
				prefsEditor.putBoolean("userHeaderSuccess", true);
				prefsEditor.apply();
			} else if (downloadType == 3) {
				// 缓存广告URL
				prefsEditor.putString("adUrl", mUrl);
				prefsEditor.apply();
			}

			// 删除notification_id对应的notification
			notificationManager.cancel(0);
		} catch (Exception ex) {
			// Removes the partly written file so a failed download leaves no file under that name.
			if (null != targetFile && targetFile.exists()) {
				targetFile.delete();
			}
			LogUtils.error(tag, "download file error  " + ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex2) {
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
		// request code 0 before the new one is attached.
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		//设置通知栏点击意图
		notificationBuilder.setContentIntent(contentItent);

		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the connection when the service is destroyed; null if no request ever opened
		// one.
		if (connection != null) {
			connection.disconnect();
		}
	}
}
