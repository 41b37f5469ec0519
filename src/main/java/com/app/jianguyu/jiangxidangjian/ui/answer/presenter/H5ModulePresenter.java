/*
 * Keeps local copies of H5 modules in step with the server. downloadH5Modules sets the root folder
 * under the app's external files directory and fetches the module list. It calls downloadModule
 * for each module whose stored record is older, missing or points to a folder that is gone.
 * downloadModule checks that the paths stay inside the root, deletes old copies, downloads the
 * zip, unzips it into a folder named after the module and records that folder and version in the
 * database. htmlFolder must be set by downloadH5Modules before the other methods run.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.db.AppDatabase;
import com.app.jianguyu.jiangxidangjian.db.Html5ModuleDao;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.ZipUtils;
import com.evverio.component.base.BasePresenter;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.util.RxTimer;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载并解压H5模块zip包的presenter
 */
public class H5ModulePresenter extends BasePresenter<MvpView> {

    /**
     * Root path with a trailing separator. downloadModule, isInsideHtmlFolder and the completion
     * callback build every path from it.
     */
    private String htmlFolder;//h5根目录

    /**
     * 检查服务器上的H5模块版本
     * 如果有更新,或本地没有记录、文件不存在,则下载zip包并更新数据库模块信息
     */
    public void downloadH5Modules() {
        htmlFolder = BaseApplication.getAppContext().getExternalFilesDir(null) + File.separator;
        String userID = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        // Subscribes and observes on the IO scheduler, so the list handling and its database
        // queries run off the main thread. Errors are dropped, and nothing retries until the next
        // call.
        ApiClient.getInstance().getCommunityInterface().checkH5VersionNumber(userID, token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new HttpSubscriber<List<Html5Module>>() {
                    @Override
                    public void onSuccess(List<Html5Module> o) {
                        handleModuleList(o);
                    }

                    public void handleModuleList(List<Html5Module> list) {
                        if (list != null && list.size() > 0) {
                            for (Html5Module module : list) {
                                List<Html5Module> dbResults = AppDatabase.getInstance().getHtml5ModuleDao().queryBuilder().where(Html5ModuleDao.Properties.moduleProperty.eq(module.getModule())).build().list();
                                if (dbResults.size() > 0) {
                                    Html5Module dbModule = dbResults.get(0);
                                    // Skips only when all three conditions hold. Server version 2,
                                    // stored version 2 and the folder still on disk means no
                                    // download. Server 3 over stored 2, or a deleted folder, means
                                    // a fresh download.
                                    if (module.getVersion() <= dbModule.getVersion() && !TextUtils.isEmpty(dbModule.getFileName()) && new File(dbModule.getFileName()).exists()) {
                                        //如果服务器版本号没有大于已存储在本地的模块版本号
                                        continue;
                                    }
                                }
                                downloadModule(module);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }



    /**
     * 下载模块zip包,下载完成后解压并把解压目录保存到数据库
     */
    private void downloadModule(final Html5Module module) {
        final String zipName = module.getModule() + ".zip";
        final String moduleFolder = htmlFolder + module.getModule();
        // Canonical paths resolve "..", so a module name such as "../x" lands outside the root and
        // is skipped before anything is deleted or downloaded.
        if (!isInsideHtmlFolder(moduleFolder) || !isInsideHtmlFolder(htmlFolder + zipName)) {
            return;
        }
        deleteRecursively(new File(htmlFolder + zipName));//删除旧的zip包
        deleteRecursively(new File(moduleFolder));//删除旧的解压目录
        // The zip goes into the same directory that htmlFolder names, so htmlFolder plus the
        // task's filename is the downloaded zip. setPassIfAlreadyCompleted(false) forces a new
        // download even if a finished file exists.
        new DownloadTask.Builder(module.getDownLoadUrl(), BaseApplication.getAppContext().getExternalFilesDir(null)).setFilename(zipName).setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false).build().enqueue(new DownloadListener3() {
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

            }

            // A failed download leaves the database unchanged, so the next check sees the old or
            // missing record and downloads again.
            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception realCause) {

            }

            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                Log.e("dev", "下载成功" + task.getFilename());
                final String fileName = task.getFilename();
                // The unzip and database write are handed to RxTimer.runDelayedOnIo with a zero
                // delay rather than run inside the download callback.
                RxTimer.runDelayedOnIo(0, provider, new Action1() {
                    @Override
                    public void call(Object o) {
                        saveModuleFile((Long) o);
                    }

                    void saveModuleFile(Long aLong) {
                        try {
                            String folderName = htmlFolder + module.getModule();
                            Log.e("dev", "fileName" + folderName);
                            ZipUtils.unzip(htmlFolder + fileName,folderName );
                            List<Html5Module> dbResults = AppDatabase.getInstance().getHtml5ModuleDao().queryBuilder().where(Html5ModuleDao.Properties.moduleProperty.eq(module.getModule())).build().list();
                            // An existing record is updated in place with the new folder and
                            // version. Otherwise the server's module object itself is inserted
                            // with its folder set.
                            if (dbResults != null && dbResults.size() > 0) {
                                dbResults.get(0).setFileName(folderName);
                                dbResults.get(0).setVersion(module.getVersion());
                                AppDatabase.getInstance().getHtml5ModuleDao().update(dbResults.get(0));
                            } else {
                                module.setFileName(folderName);
                                AppDatabase.getInstance().getHtml5ModuleDao().insert(module);
                            }
                        } catch (Exception e) {
                            // A failed unzip or write skips the version update, so the module is
                            // downloaded again on the next check.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {

            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }

        });

    }

    /**
     * 判断路径是否位于h5根目录之内
     */
    private boolean isInsideHtmlFolder(String path) {
        try {
            // The separator is added after canonicalising, so a sibling such as "rootX" does not
            // pass as being under "root", and the root itself does not count as inside.
            String base = new File(htmlFolder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除文件或目录(包括目录下的所有内容)
     */
    private void deleteRecursively(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory. A failed delete is
        // ignored.
        file.delete();
    }
}
