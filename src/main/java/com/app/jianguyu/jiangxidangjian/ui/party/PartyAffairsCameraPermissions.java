/*
 * Drives the runtime camera-permission flow for PartyAffairsFragment. requestCameraPermission
 * opens the camera if it is already granted, otherwise shows the fragment's rationale or asks the
 * system with request code 1. The fragment must pass its permission result to
 * onCameraPermissionResult, which ends the flow.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PartyAffairsCameraPermissions {
  private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  static void requestCameraPermission(PartyAffairsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.openCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
      target.showCameraRationale(new CameraPermissionRequest(target));
    } else {
      // Request code 1 must match the case in onCameraPermissionResult, or the result is ignored.
      target.requestPermissions(CAMERA_PERMISSIONS, 1);
    }
  }

  static void onCameraPermissionResult(PartyAffairsFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 1:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class CameraPermissionRequest implements PermissionRequest {
    private final WeakReference<PartyAffairsFragment> weakTarget;

    private CameraPermissionRequest(PartyAffairsFragment target) {
      this.weakTarget = new WeakReference<PartyAffairsFragment>(target);
    }

    @Override
    public void proceed() {
      PartyAffairsFragment target = weakTarget.get();
      // The fragment is held weakly, so if it was collected while the rationale was showing, the
      // user's choice is dropped.
      if (target == null) return;
      target.requestPermissions(CAMERA_PERMISSIONS, 1);
    }

    @Override
    public void cancel() {
      PartyAffairsFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
