/*
 * Drives the runtime camera-permission flow for SimplePartAffairsFragment, ending in
 * openCodeScanner when the permission is granted. requestCameraPermission opens the scanner at
 * once, shows the fragment's rationale with a request it can proceed or cancel, or asks the system
 * with request code 4. The fragment must forward its result to onCameraPermissionResult.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SimplePartAffairsCameraPermissions {
  private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  static void requestCameraPermission(SimplePartAffairsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.openCodeScanner();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new SimpleCameraPermissionRequest(target));
    } else {
      // Code 4 must match the case in onCameraPermissionResult and the code in proceed, or the
      // grant result is ignored.
      target.requestPermissions(CAMERA_PERMISSIONS, 4);
    }
  }

  static void onCameraPermissionResult(SimplePartAffairsFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 4:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCodeScanner();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class SimpleCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<SimplePartAffairsFragment> weakTarget;

    private SimpleCameraPermissionRequest(SimplePartAffairsFragment target) {
      this.weakTarget = new WeakReference<SimplePartAffairsFragment>(target);
    }

    @Override
    public void proceed() {
      SimplePartAffairsFragment target = weakTarget.get();
      // Does nothing if the fragment has been collected.
      if (target == null) return;
      target.requestPermissions(CAMERA_PERMISSIONS, 4);
    }

    @Override
    public void cancel() {
      SimplePartAffairsFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
