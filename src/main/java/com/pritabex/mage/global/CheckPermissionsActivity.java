package com.pritabex.mage.global;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that ask for runtime permissions: one request at a time, its outcome
 * reported once through PremissionsCallback. A permission denied for good brings up a dialog that
 * sends the user to the app's settings (isGotoSetting is then set until the subclass handles the
 * return) or goes on without it.
 */
public class CheckPermissionsActivity extends FragmentActivity {

    private static final int PERMISSION_REQUEST_CODE = 0x1001;

    protected boolean isGotoSetting = false;
    private PremissionsCallback mPremissionsCallback;
    private String mRationale;
    private AlertDialog mSettingDialog;

    public interface PremissionsCallback {
        /** Every permission asked for was granted. */
        void premissionSuccess(String permissionName);

        /** The user said no this time; asking again may bring the system dialog back. */
        void premissionDeny(String permissionName);

        /** Denied for good, and the user chose not to open the settings. */
        void premissionFailed(String permissionName);
    }

    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setPremissionsCallback(PremissionsCallback callback) {
        mPremissionsCallback = callback;
    }

    /**
     * Asks for the permissions; the rationale is the text of the settings dialog.
     */
    public void requestPermissions(String rationale, String[] permissions) {
        mRationale = rationale;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPremissionsCallback == null) return;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                mPremissionsCallback.premissionDeny(permissions[i]);
            } else {
                showSettingDialog(permissions[i]);
            }
            return;
        }
        mPremissionsCallback.premissionSuccess(permissions.length > 0 ? permissions[0] : "");
    }

    private void showSettingDialog(String permissionName) {
        mSettingDialog = new AlertDialog.Builder(this)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    isGotoSetting = true;
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mPremissionsCallback.premissionFailed(permissionName))
                .show();
    }

    public void dissmissSettingDialog() {
        if (mSettingDialog != null && mSettingDialog.isShowing()) mSettingDialog.dismiss();
        mSettingDialog = null;
    }

    /**
     * Full screen: hides the status and navigation bars until the user swipes them back.
     */
    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
