/*
 * Checks how the camera-permission answer reaches the boarding-pass scanner, which asks for the
 * camera as it is set up. Each test replays a permission result, and answer first checks that the
 * request was for the camera. The results cover three cases: a grant builds the scanner view, a
 * denial explains why the camera is needed, and a denial once the rationale is no longer offered
 * points to the settings.
 */
package com.ralbelor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralbelor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The permission callbacks' dispatch, through the boarding-pass scanner that asks for the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDispatchTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    /**
     * Built and set up as each test's instance is created, so the camera request has already been
     * made.
     */
    private final SimpleScannerActivity mScanner = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();

    private AlertDialog answer(int[] results) {
        assertEquals(Manifest.permission.CAMERA, shadowOf(mScanner).getLastRequestedPermission().requestedPermissions[0]);
        // Replayed with the scanner's own request code, so the activity routes it to its camera
        // handling.
        mScanner.onRequestPermissionsResult(SimpleScannerActivity.REQUEST_PERMISSION_CAMERA, CAMERA, results);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void grantedBuildsTheScanner() {
        answer(new int[]{PackageManager.PERMISSION_GRANTED});
        ViewGroup content = mScanner.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ZXingScannerView);
    }

    @Test
    public void deniedExplainsWhyTheCameraIsNeeded() {
        AlertDialog dialog = answer(DENIED);
        assertTrue(dialog.isShowing());
        assertEquals(mScanner.getString(R.string.camera_permission_explaination),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void deniedAfterAnExplanationIsForEverAndOffersTheSettings() {
        // The rationale flag is on before the first denial, so that answer counts as an ordinary
        // refusal.
        shadowOf(mScanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(DENIED);
        // The scanner asks again at once; this time the user ticked "don't ask again".
        shadowOf(mScanner.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        AlertDialog dialog = answer(DENIED);
        assertTrue(dialog.isShowing());
        assertEquals(mScanner.getString(R.string.settings), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
