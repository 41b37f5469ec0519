/*
 * Drives plugin download and installation through RePlugin and OkDownload, and reports each stage
 * to the view. installPlugin checks whether the named plugin is installed and either reports it at
 * once or falls into download, whose listener forwards progress and the final outcome. Installing
 * a downloaded file is a separate call, while installation or reload results arrive as
 * NameEnabledPair events on the main thread. The single task field holds the latest download so
 * unSubscribe can cancel it when the view detaches.
 */
package com.app.jianguyu.jiangxidangjian.ui.plugin.presenter;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.event.NameEnabledPair;
import com.app.jianguyu.jiangxidangjian.ui.plugin.contact.PluginContact;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.util.RxTimer;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.qihoo360.replugin.RePlugin;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@SuppressWarnings("unused")
public class PluginPresenter extends PluginContact.Presenter {

    /**
     * Most recent download started by download; each call replaces it, so unSubscribe cancels only
     * this one.
     */
    DownloadTask task;

    @Override
    public void installPlugin(String pluginName, String url) {
        if (!RePlugin.isPluginInstalled(pluginName)) {
            download(pluginName,url);
        } else {
            view.onPluginInstalled(pluginName);
        }
    }

    @Override
    public void preload(String pluginName) {
        if (RePlugin.isPluginInstalled(pluginName)) {
            RePlugin.preload(pluginName);
        }
    }

    @Override
    public void download(final String pluginName, String url) {
        String parentPath = Environment.getExternalStorageDirectory() + "/" + StringUtils2.getAppName(context) + "/";
        // The regex "/." removes each slash together with the character after it; this name is
        // used for the existence check below.
        String filename = pluginName.replaceAll("/.", "");
        final File file = new File(parentPath, filename);
        // An existing file skips the network and is reported as complete with the url passed in.
        if (!file.exists()) {
            // Downloads into the parent directory under the plugin name, with progress callbacks
            // at most every 30 ms and no shortcut for an already completed task.
            task = new DownloadTask.Builder(url, new File(parentPath))
                    .setFilename(pluginName)
                    .setMinIntervalMillisCallbackProcess(30)
                    .setPassIfAlreadyCompleted(false)
                    .build();
            task.enqueue(new DownloadListener1() {
                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model info) {
                    view.onDownloadProgress(pluginName, 0);
                }

                @Override
                public void connected(@NonNull DownloadTask task, int blockIndex, long currentOffset, long totalLength) {

                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    if (view != null) {
                        // Multiplying before dividing keeps the percentage exact in long
                        // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25, whereas dividing
                        // 512 / 2048 first would truncate to 0.
                        view.onDownloadProgress(pluginName, (int) (currentOffset * 100 / totalLength));
                    }
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model info) {
                    if (view != null) {
                        // Only COMPLETED and ERROR reach the view; other end causes, such as the
                        // cancel from unSubscribe, report nothing.
                        if (cause == EndCause.COMPLETED) {
                            view.onDownloadComplete(pluginName, task.getUrl(), task.getFile());
                        } else if (cause == EndCause.ERROR) {
                            view.onDownloadError(pluginName, "下载插件失败");
                        }
                    }
                }

            });
        } else {
            view.onDownloadComplete(pluginName,url,file);
        }
    }

    /**
     * Installs the file at path through RxTimer with a zero delay, without checking for an
     * existing install and without calling back to the view directly.
     */
    public void install(String path) {
        RxTimer.runDelayedOnIo(0, provider, new Action1() {
            @Override
            public void call(Object o) {
                doInstall((Long) o);
            }

            public void doInstall(Long aLong) {
                RePlugin.install(path);
            }
        });
    }

    /**
     * Same as install(path), but an already installed plugin is reported to the view at once
     * instead of being installed again.
     */
    public void install(String path,String pluginName) {
        if (!RePlugin.isPluginInstalled(pluginName)) {
            RxTimer.runDelayedOnIo(0, provider, new Action1() {
                @Override
                public void call(Object o) {
                    doInstall((Long) o);
                }

                public void doInstall(Long aLong) {
                    RePlugin.install(path);
                }
            });
        } else {
            view.onPluginInstalled(pluginName);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. An enabled pair means that plugin is now installed; otherwise the
     * view reloads its plugin list. The null check drops events that arrive after the view has
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPluginEvent(NameEnabledPair event) {
        if (view != null) {
            if (event.enabled) {
                view.onPluginInstalled(event.name);
            } else {
                view.onPluginsReloaded();
            }
        }
    }

    @Override
    public void unSubscribe() {
        // Cancels the running download before the base teardown so its listener stops calling back
        // into the view.
        if (task != null) {
            task.cancel();
        }
        super.unSubscribe();
    }

}
