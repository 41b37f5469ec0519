// Stand-in for the IM SDK's StatusBarNotificationConfig (not served): the notification settings the app
// sets; the in-process IM keeps them in NIMClient.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean ring;
    public boolean vibrate;
    public boolean showBadge;
    public Class<? extends Activity> notificationEntrance;
}
