package com.ralredex.translationdog.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.dialog.StoragePermissionDialog;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ToastUtil;

import java.util.List;

/**
 * 权限申请拦截器：申请前先弹窗说明权限用途，用户同意后再申请
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    //权限用途说明
    private final String mDescription;
    //弹窗是否显示“使用小程序”入口
    private final boolean isShowWeChat;

    public PermissionInterceptor(String description) {
        this(false, description);
    }

    public PermissionInterceptor(boolean isShowWeChat, String description) {
        this.isShowWeChat = isShowWeChat;
        this.mDescription = description;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        //已经全部授权，不再弹说明
        if (isGranted(activity, allPermissions)) {
            startRequest(activity, allPermissions, callback);
            return;
        }
        new XPopup.Builder(activity)
                .asCustom(new StoragePermissionDialog(activity, isShowWeChat, mDescription, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        startRequest(activity, allPermissions, callback);
                    }

                    @Override
                    public void onCancel() {

                    }
                }))
                .show();
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                        boolean doNotAskAgain, OnPermissionCallback callback) {
        ToastUtil.show("授权失败，请在系统设置中开启相关权限", activity);
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
    }

    private void startRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    private static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                //所有文件访问权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!isExternalStorageManager()) {
                        return false;
                    }
                } else if (!checked(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !checked(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return false;
                }
            } else if (!checked(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isExternalStorageManager() {
        try {
            return Environment.isExternalStorageManager();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean checked(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
