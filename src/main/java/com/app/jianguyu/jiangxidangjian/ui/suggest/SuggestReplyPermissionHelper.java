/*
 * Decides how voice input starts. If the audio permission is already held, it calls toLuyin
 * directly. Otherwise it shows the activity's rationale dialog when the system says one is due, or
 * else requests the permission straight away. The rationale dialog's choice comes back through a
 * request object that reaches the activity weakly.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission handling for voice input in {@link SuggestReplyActivity}.
 */
final class SuggestReplyPermissionHelper {
  private static final String[] recordPermissions = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Request code under which the result of the permission request is delivered.
   */
  private static final int REQUEST_RECORD = 5;

  static void startVoiceWithPermission(SuggestReplyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, recordPermissions)) {
      target.toLuyin();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, recordPermissions)) {
        target.showRationaleForRecord(new SuggestPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, recordPermissions, REQUEST_RECORD);
      }
    }
  }

  private static final class SuggestPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding the activity alive. proceed
     * and cancel do nothing once the activity has been collected.
     */
    private final WeakReference<SuggestReplyActivity> weakTarget;

    private SuggestPermissionRequest(SuggestReplyActivity target) {
      this.weakTarget = new WeakReference<SuggestReplyActivity>(target);
    }

    @Override
    public void proceed() {
      SuggestReplyActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, recordPermissions, REQUEST_RECORD);
    }

    @Override
    public void cancel() {
      SuggestReplyActivity target = weakTarget.get();
      if (target == null) return;
      target.showRecordDenied();
    }
  }
}
