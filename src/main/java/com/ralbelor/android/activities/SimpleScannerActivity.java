/*
 * Scans a barcode with the camera and hands its text back to the activity that started this one.
 * On each start, if no scanner view exists yet, it asks the base class for camera permission. When
 * checkForPermisions returns true, it builds a ZXingScannerView that decodes only PDF_417 and
 * makes it the content view. Otherwise the permission callbacks take over: they build the view,
 * ask again, show an explanation dialog, or point the user to the system settings. While a view
 * exists, onResume starts the camera and onPause stops it. The first decoded text is returned as
 * the "barcode" extra with RESULT_OK.
 */
package com.ralbelor.android.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralbelor.android.R;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Stays null until camera permission is confirmed. onStart, onResume and onPause all test it,
     * so the camera is only started or stopped once a view exists.
     */
    private ZXingScannerView mScannerView;
    /**
     * One request code is shared by the camera request and all four permission callbacks.
     * Callbacks that carry any other code fall through without doing anything here.
     */
    static final int REQUEST_PERMISSION_CAMERA = 202;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public void permissionsGranted(String[] perms, int requstCode) {
        super.permissionsGranted(perms, requstCode);
        if (requstCode == REQUEST_PERMISSION_CAMERA) {
            for (String perm : perms) {
                switch (perm) {
                    case Manifest.permission.CAMERA:
                        // Builds the same PDF_417-only view as onStart, for the case where
                        // permission was granted after onStart found it missing. Because
                        // mScannerView is now set, a later onStart will not build a second view.
                        mScannerView = new ZXingScannerView(this);
                        List<BarcodeFormat> formats = new ArrayList();
                        formats.add(BarcodeFormat.PDF_417);
                        mScannerView.setFormats(formats);
                        setContentView(mScannerView);
                        break;
                }
            }
        }
    }

    @Override
    public void permissionsDeniedRequiredExpaination(String perms[], int requstCode) {
        super.permissionsDeniedRequiredExpaination(perms, requstCode);
        if (requstCode == REQUEST_PERMISSION_CAMERA) {
            for (String perm : perms) {
                switch (perm) {
                    case Manifest.permission.CAMERA:
                        // Asks for the same permissions and code again straight away, without
                        // showing an explanation first.
                        ActivityCompat.requestPermissions(this, perms, requstCode);
                        break;
                }
            }
        }
    }

    @Override
    public void permissionsDenied(String[] perms, final int requstCode) {
        super.permissionsDenied(perms, requstCode);
        if (requstCode == REQUEST_PERMISSION_CAMERA) {

            for (final String perm : perms) {
                switch (perm) {
                    case Manifest.permission.CAMERA:
                        // Explains why the camera is needed. OK repeats the request with the same
                        // permissions and code. Cancel finishes the activity without calling
                        // setResult, so the caller receives no barcode.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setMessage(getResources().getString(R.string.camera_permission_explaination));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(SimpleScannerActivity.this, perms, requstCode);
                                    }

                                });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                });
                        alertDialog.show();
                        break;
                }
            }
        }
    }

    @Override
    public void permissionsDeniedForEver(String[] perms, int requstCode) {
        super.permissionsDeniedForEver(perms, requstCode);
        if (requstCode == REQUEST_PERMISSION_CAMERA) {
            // The settings dialog comes from the base class. Only the negative button and cancel
            // handling are added here, and both close the scanner.
            AlertDialog alertDialog = getDialogPermissionsSettings(perms);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            alertDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This guard stops a restart (onStop, then onStart) from rebuilding the view and replacing
        // a content view that already exists.
        if (mScannerView == null) {
            if (checkForPermisions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA)) {
                mScannerView = new ZXingScannerView(this);
                List<BarcodeFormat> formats = new ArrayList();
                // This view decodes only PDF_417, as does the view built in permissionsGranted.
                formats.add(BarcodeFormat.PDF_417);
                mScannerView.setFormats(formats);
                setContentView(mScannerView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScannerView != null) {
            // The result handler is registered again on every resume, before the camera starts, so
            // decoded results reach handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    public void handleResult(Result rawResult) {

        // Only the decoded text is returned; the format and any other Result data are dropped.
        String barcodeResult = rawResult.getText();
        Intent intent = new Intent();
        intent.putExtra("barcode", barcodeResult);
        setResult(RESULT_OK, intent);
        // Finishing after the first result means one scan per launch. onPause then stops the
        // camera.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
