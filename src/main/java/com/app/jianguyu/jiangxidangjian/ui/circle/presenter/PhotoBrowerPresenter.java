/*
 * Saves a remote image or video into a folder named by PATH under external storage. It downloads
 * first with an OkDownload task. When that task completes, an image's header is checked so PNG and
 * GIF files get the right extension, and a media-scan broadcast is sent before saveSuc is
 * reported. If the download reports an error, resetDownload fetches the URL again with
 * HttpURLConnection, decodes it to a Bitmap and writes it as JPEG through saveImageToGallery, then
 * reports saveSuc or saveFail. The latest task is kept so unSubscribe can cancel it. notifyMedia
 * is a separate static helper that inserts a file into MediaStore and requests scans.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.circle.contract.VideoBrowseContract;
import com.evverio.component.base.BasePresenter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

public class PhotoBrowerPresenter extends BasePresenter<VideoBrowseContract.VideoBrowseView> {
    /**
     * Folder name under the external storage root. Both save and saveImageToGallery read it, and
     * it is public, static and not final.
     */
    public static String PATH = "dangjian";//手机保存地址
    /**
     * Each save overwrites this reference, so unSubscribe cancels only the most recent download.
     */
    DownloadTask task;

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        if (task != null) {
            task.cancel();
        }
    }

    public void save(final String url, final boolean isVideo) {
        String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + PATH;
        final File dir = new File(IMAGE_PATH);
        // mkdir creates just this one folder; the parent is the storage root.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is the app name string, the current millis and an extension. Images start as
        // .jpg and may be renamed once the content type is known.
        final String fileName = context.getString(R.string.appName) + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg");
        // Progress callbacks come at most every 30 ms. setPassIfAlreadyCompleted(false) makes the
        // task download even when an identical task has already completed.
        task = new DownloadTask.Builder(url, dir).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
        task.enqueue(new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long requestContentLength, long contentLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                // When context is null, no rename, broadcast or view callback happens.
                if (context != null) {
                    File file = new File(dir + "/" + fileName);
                    if (!isVideo) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, only the header is read: decodeFile fills
                        // outMimeType without allocating pixels. Any other type, including JPEG or
                        // an undecodable file, keeps the .jpg name.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        String type = options.outMimeType;
                        if ("image/png".equals(type)) {
                            file = rename(file, "png");
                        } else if ("image/gif".equals(type)) {
                            file = rename(file, "gif");
                        }
                    }
                    // The scan uses the file after any rename, and the path reported to the view
                    // also comes from that file.
                    Intent newintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri newuri = Uri.fromFile(file);
                    newintent.setData(newuri);
                    context.sendBroadcast(newintent);
                    if (view != null)
                        view.saveSuc(file.getPath(), isVideo);
                }
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                if (view != null)
                    view.saveFail(isVideo);
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception realCause) {
                // Any download error falls back to resetDownload, for videos as well as images.
                resetDownload(isVideo, url);//下载用其它工具再试一遍
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }
        });
    }

    @NonNull
    private File rename(File file, String newName) {
        // Keeps everything up to and including the last dot and appends the new extension:
        // "name123.jpg" becomes "name123.png". If renameTo fails, the original file is returned,
        // so the caller keeps a path that exists.
        String newPath = file.getPath().substring(0, file.getPath().lastIndexOf(".") + 1) + newName;
        File newFile = new File(newPath);
        return file.renameTo(newFile) ? newFile : file;
    }

    private void resetDownload(final boolean isVideo, final String url) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A null bitmap emits false without writing anything. A bitmap goes through
                // saveImageToGallery, whose boolean is emitted.
                Bitmap resource = downloadImg(url);
                subscriber.onNext(resource != null ? saveImageToGallery(context, resource) : false);
            }
        });
        subscribeOn(observable, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null)
                    view.saveFail(isVideo);
            }

            @Override
            public void onNext(Object o) {
                handleSaveResult((Boolean) o);
            }

            // Unlike completed(), success here reports the source url rather than a local file
            // path.
            public void handleSaveResult( Boolean isSuc) {
                if (view != null) {
                    if (isSuc) {
                        view.saveSuc(url, isVideo);
                    } else {
                        view.saveFail(isVideo);
                    }
                }
            }


        });
    }

    /**
     * Uses 6-second connect and read timeouts and no caching. Any exception is printed and null is
     * returned. The finally block closes the stream and disconnects whatever was opened.
     */
    public static Bitmap downloadImg(String img_url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(img_url);
            conn = (HttpURLConnection) url.openConnection();
            // The connect and read timeouts are set.
            conn.setConnectTimeout(6000);//设置超时
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            is = conn.getInputStream();//获得图片的数据流
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 保存图片到图库
     */
    public static boolean saveImageToGallery(Context baseContext, Bitmap bitmap) {
        String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + PATH;
        File dir = new File(IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The name is only millis plus .jpg, without the app name prefix that save adds.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes JPEG at quality 100. When compress returns false, no scan broadcast is sent
            // and false is returned, although the file has already been created.
            boolean isSuc = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (isSuc) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                baseContext.sendBroadcast(intent);
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 保存图片后发送广播通知更新数据
     */
    public static void notifyMedia(Context context, String fileName, File file) {
        // insertImage adds the file to MediaStore under the given title. A scan broadcast and a
        // MediaScannerConnection scan with type image/jpeg follow. If insertImage throws
        // FileNotFoundException, it is printed and both scan steps are skipped.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (new File(path).exists()) {

                            }
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
