package com.ralbelor.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: permission requests with their outcome callbacks, the analytics
 * bundle and the application.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Hook for activities that set up their own toolbar.
     */
    public void setToolbar(Toolbar toolbar) {
    }

    public GmrApplication getGmrApplication() {
        return (GmrApplication) getApplication();
    }

    /**
     * A new bundle with what every analytics event carries: the app and device versions and the
     * screen it comes from.
     */
    public Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.APP_VERSION, Util.getAppVersionName(this));
        bundle.putInt(Constants.APP_VERSION_CODE, Util.getAppVersionCode(this));
        bundle.putString(Constants.OS_VERSION, Util.getOsVersion());
        bundle.putInt(Constants.SDK_VERSION, Util.getSdkVersion());
        bundle.putString("page_source", getClass().getSimpleName());
        return bundle;
    }

    /**
     * True when every permission is already granted; otherwise asks for the missing ones and
     * answers later through the permission callbacks under the same request code.
     */
    public boolean checkForPermisions(String[] perms, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (!Util.isPermissionAvailable(this, perm)) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (BaseFragment.getPermissionsResult(this, permissions, grantResults)) {
            case BaseFragment.PERMISSIONS_GRANTED:
                permissionsGranted(permissions, requestCode);
                break;
            case BaseFragment.PERMISSIONS_DENIED:
                permissionsDenied(permissions, requestCode);
                break;
            case BaseFragment.PERMISSIONS_DENIED_FOR_EVER:
                permissionsDeniedForEver(permissions, requestCode);
                break;
            case BaseFragment.PERMISSIONS_DENIED_REQUIRED_EXPLANATION:
                permissionsDeniedRequiredExpaination(permissions, requestCode);
                break;
        }
        // Fragments that ask through their activity handle the answer themselves.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void permissionsGranted(String[] perms, int requestCode) {
    }

    public void permissionsDenied(String[] perms, int requestCode) {
    }

    public void permissionsDeniedForEver(String[] perms, int requestCode) {
    }

    public void permissionsDeniedRequiredExpaination(String[] perms, int requestCode) {
    }

    /**
     * An unshown dialog that explains the permissions and opens the app's settings page.
     */
    public AlertDialog getDialogPermissionsSettings(String[] perms) {
        return new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_settings_message, Util.getPermissionsStringFromArray(perms, this)))
                .setPositiveButton(R.string.settings, (dialog, which) -> startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                .create();
    }
}
