/*
 * Gates SearchCommunityMoreActivity's toLuyin behind the RECORD_AUDIO runtime permission.
 * toLuyinWithPermissionCheck runs the action at once, shows the activity's rationale, or asks the
 * system. The activity must forward its permission results to onRequestPermissionsResult. The
 * rationale path hands over a request object: proceed asks again with the same code, and cancel
 * reports the denial.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class SearchCommunityMoreActivityPermissionsDispatcher {
  private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

  static void toLuyinWithPermissionCheck(SearchCommunityMoreActivity target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
      target.toLuyin();
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
      target.showRationaleForRecord(new SearchCommunityMorePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS,3);
    }
  }

  static void onRequestPermissionsResult(SearchCommunityMoreActivity target, int requestCode, int[] grantResults) {
    // Results carrying any other request code belong to other requests and are left alone.
    if (requestCode == 3) {
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        target.toLuyin();
      } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
        target.onRecordNeverAskAgain();
      } else {
        target.showRecordDenied();
      }
    }
  }

  private static final class SearchCommunityMorePermissionRequest implements permissions.dispatcher.PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding a finished activity in
     * memory.
     */
    private final WeakReference<SearchCommunityMoreActivity> weakTarget;

    private SearchCommunityMorePermissionRequest(SearchCommunityMoreActivity target) {
      this.weakTarget = new WeakReference<SearchCommunityMoreActivity>(target);
    }

    @Override
    public void proceed() {
      SearchCommunityMoreActivity target = weakTarget.get();
      // If the activity has already been collected, the user's choice is dropped without any
      // request.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 3);
    }

    @Override
    public void cancel() {
      SearchCommunityMoreActivity target = weakTarget.get();
      if (target == null) return;
      target.showRecordDenied();
    }
  }
}
