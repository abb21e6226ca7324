// Stand-in for XXPermissions (com.hjq.permissions): not served by the registry. The hooks an interceptor (the app's
// PermissionInterceptor) can override; the defaults check the permissions and answer the callback. An override of
// launchPermissionRequest (e.g. one showing an explanation first) continues the request with
// IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback).
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    /** Starts the request: checks each permission, then calls the granted/denied/finish hooks. No dialog is shown. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.dispatch(this, activity, activity, allPermissions, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                          List<String> grantedPermissions, boolean allGranted,
                                          OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, allGranted);
        }
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean doNotAskAgain,
                                         OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
    }

    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         OnPermissionCallback callback) {
    }
}
