// Stand-in for XXPermissions (com.hjq.permissions): not served by the registry; the members the app calls.
// request() checks the permissions that are already granted; the runtime permission dialog (a device service)
// is not shown, so a permission not granted yet is reported through onDenied.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor i = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        List<String> all = new ArrayList<>(permissions);
        Activity activity = findActivity(context);
        if (activity != null) {
            i.launchPermissionRequest(activity, all, callback);
        } else {
            dispatch(i, context, null, all, callback);
        }
    }

    /** Sorts the permissions into granted and denied and runs the interceptor's result hooks. */
    static void dispatch(IPermissionInterceptor i, Context context, Activity activity, List<String> all,
                         OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            if (context != null && isGranted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            i.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            i.deniedPermissionRequest(activity, all, denied, false, callback);
        }
        i.finishPermissionRequest(activity, all, false, callback);
    }

    private static boolean isGranted(Context context, String permission) {
        if (checked(context, permission)) {
            return true;
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // "All files access" is a special access, not a runtime grant: ask the system for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    return Environment.isExternalStorageManager();
                } catch (RuntimeException e) { // no package record for this uid (e.g. a test runtime)
                    return false;
                }
            }
            return checked(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && checked(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    private static boolean checked(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
