/*
 * Connects the app to a RePlugin-hosted phone-record service. Once the plugin is enabled and
 * installed, initialize binds to and starts the plugin's service with the user's account in the
 * intent. The connection callback then stores the binder as a PhoneRecordManager. getStatus and
 * stop talk to that stored interface. The bound flag and boundContext record which context holds
 * the binding, so a repeated initialize or a stop can unbind it. openRecordActivity launches the
 * plugin's record screen without using the binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.guotailimin.plugin.dahua.PhoneRecordManager;
import com.evverio.component.util.PrefsUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.service.PluginServiceClient;

public class DahuaPlugin implements Plugin<PhoneRecordManager> {

    private PhoneRecordManager service;
    /**
     * bound and boundContext are set together in initialize and cleared together in stop. service
     * stays null until the asynchronous connection callback fires, which can be after initialize
     * returns.
     */
    private boolean bound;
    private Context boundContext;

    @Override
    public void initialize(Context ctx) {
        // Returns without binding when the user is logged out or the preference flag is not 1, so
        // later getStatus calls return 0.
        if (!isEnabled()) {
            return;
        }
        if (RePlugin.isPluginInstalled("com.guotailimin.plugin.dahua")) {
            String account = UserSession.getInstance().getAccount();
            // A repeated initialize first unbinds the earlier binding from the context it was made
            // with, leaving one connection rather than two.
            if (bound) {
                PluginServiceClient.unbindService(boundContext, serviceConnection);
            }
            PluginServiceClient.bindService(ctx, createServiceIntent(account, account), serviceConnection, Context.BIND_AUTO_CREATE);
            boundContext = ctx;
            // The service is also started explicitly, not only bound, and gets the same account
            // values.
            startService(ctx, account, account);
            bound = true;
        }
    }

    @Override
    public String getDownloadUrl() {
        return AppConfig.backendUrl("http://files.example/FileWarehouse/apk/others/dahua.apk");
    }

    @Override
    public boolean isManualLoad() {
        return false;
    }

    @Override
    public String getPluginName() {
        return "com.guotailimin.plugin.dahua";
    }

    @Override
    public boolean isEnabled() {
        // Both conditions are re-read on every call. After a logout, initialize returns early and
        // stop skips clearRecords.
        return UserSession.getInstance().isLoggedIn() && PrefsUtils.getInt2(BaseApplication.getAppContext(), "isLeAnDispatchUser") == 1;
    }

    public static void startService(Context ctx, String host, String account) {
        PluginServiceClient.startService(ctx, createServiceIntent(host, account));
    }

    @NonNull
    private static Intent createServiceIntent(String host, String account) {
        // Addresses the service class by name inside the plugin package. The extras carry the
        // values the caller passed.
        Intent iService = RePlugin.createIntent("com.guotailimin.plugin.dahua", "com.guotailimin.plugin.dahua.phone.DHPhoneService");
        iService.setPackage("com.guotailimin.plugin.dahua");
        iService.setAction("com.guotailimin.plugin.dahua.service.action");
        iService.putExtra("userName", host);
        iService.putExtra("pwd", account);
        iService.putExtra("ip", "203.0.113.46");
        iService.putExtra("host", 9800);
        iService.putExtra("pwd", account);
        iService.putExtra("imei", host);
        return iService;
    }

    /**
     * Does nothing when the plugin is not installed, and needs no binding to run.
     */
    public static void openRecordActivity(Context context) {
        if (RePlugin.isPluginInstalled("com.guotailimin.plugin.dahua")) {
            Intent intent = RePlugin.createIntent("com.guotailimin.plugin.dahua", "com.guotailimin.plugin.dahua.ui.PhoneRecordActivity");
            RePlugin.startActivity(context, intent);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Wraps the raw binder in the AIDL proxy. This is the only place service becomes
            // non-null.
            service = PhoneRecordManager.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Returns the record count from the bound service. It returns 0 when not yet connected or when
     * the remote call throws, so callers cannot tell zero records from no connection.
     */
    public int getStatus() {
        if (service != null) {
            try {
                return service.getCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void stop() {
        // Records are cleared only while the plugin is enabled and connected. The unbinding below
        // still runs when the user is no longer enabled, so a logout still releases the
        // connection.
        if (isEnabled() && service != null && bound) {
            try {
                service.clearRecords();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Resetting all four fields means a second stop does nothing and a later initialize binds
        // afresh.
        if (bound) {
            PluginServiceClient.unbindService(boundContext, serviceConnection);
            bound = false;
            boundContext = null;
            service = null;
        }
    }
}
