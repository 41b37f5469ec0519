/*
 * Gates recording on the RECORD_AUDIO permission for VoiceImportActivity. When the permission is
 * already granted, it calls toLuyin directly. Otherwise it shows the activity's rationale with a
 * request object whose proceed or cancel continues the flow, or it asks the system at once. Both
 * request paths use request code 6, so the activity's permission result handling must check for
 * that code.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 录音权限的检查与请求。
 */
final class VoiceImportPermissions {
    private static final String[]      permissions;
    
    
    /**
     * The rationale is offered only when the system says one should be shown; otherwise the system
     * dialog appears without an explanation first.
     */
    static void checkRecordAudio(VoiceImportActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.toLuyin();
        }else {
            if(PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.showRationaleForRecord(new VoiceImportPermissions.RecordPermissionRequest(target));
            }else {
                ActivityCompat.requestPermissions(target, permissions, 6);
            }
        }
    }
    
    static {
        permissions = new String[]{"android.permission.RECORD_AUDIO"};
    }
    private static final class RecordPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep a finished activity alive; both
         * callbacks do nothing once the activity is gone.
         */
        private final WeakReference<VoiceImportActivity> activityRef;
    
        private RecordPermissionRequest(VoiceImportActivity target) {
            this.activityRef = new WeakReference(target);
        }
    
        @Override
        public void proceed() {
            VoiceImportActivity target = this.activityRef.get();
            if(target == null) {
                return;
            }
        
            ActivityCompat.requestPermissions(target, VoiceImportPermissions.permissions, 6);
        }
    
        @Override
        public void cancel() {
            VoiceImportActivity target = this.activityRef.get();
            if(target == null) {
                return;
            }
            target.showRecordDenied();
        }
    }
}
