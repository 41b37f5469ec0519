/*
 * Gates SearchCommunityActivity's toLuyin behind the RECORD_AUDIO runtime permission. It follows
 * the same three-way flow: run the action if granted, show a rationale if the system suggests one,
 * otherwise request. The activity must pass its permission results to onRequestPermissionsResult.
 * The inner request object lets the rationale UI either re-request with the same code or report
 * the denial.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class SearchCommunityRecordPermissionsDispatcher {
  private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

  static void requestRecordAudioForSearchWithCheck(SearchCommunityActivity target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
      target.toLuyin();
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
      target.showRationaleForRecord(new SearchCommunityPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS,2);
    }
  }

  static void onRequestPermissionsResult(SearchCommunityActivity target, int requestCode, int[] grantResults) {
    if (requestCode == 2) {
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        target.toLuyin();
      } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
        target.onRecordNeverAskAgain();
      } else {
        target.showRecordDenied();
      }
    }
  }

  private static final class SearchCommunityPermissionRequest implements permissions.dispatcher.PermissionRequest {
    /**
     * The rationale dialog may outlive the activity, so the activity is held only weakly.
     */
    private final WeakReference<SearchCommunityActivity> weakTarget;

    private SearchCommunityPermissionRequest(SearchCommunityActivity target) {
      this.weakTarget = new WeakReference<SearchCommunityActivity>(target);
    }

    @Override
    public void proceed() {
      SearchCommunityActivity target = weakTarget.get();
      // If the activity is gone, nothing is requested and no callback fires.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 2);
    }

    @Override
    public void cancel() {
      SearchCommunityActivity target = weakTarget.get();
      if (target == null) return;
      target.showRecordDenied();
    }
  }
}
