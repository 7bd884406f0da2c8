/*
 * Drives the boarding-pass path end to end under Robolectric. The flight section's scan button
 * starts a scanner activity for a result, and the test builds that activity itself from the
 * recorded intent. It then feeds the activity's ZXing view one synthetic preview frame holding a
 * PDF417 code and checks that the decoded text comes back as the "barcode" extra. That result is
 * handed back to the main activity, which must then show the flight page. The camera permission
 * and a back-facing camera entry are registered before the scanner is set up, and a frame is only
 * pushed once the scanner view has children.
 */
package com.ralbelor.android.activities;

import static com.ralbelor.android.FlightSection.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.LocalDate;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scanning a boarding pass opens its flight. The camera is a device: here a camera stand-in hands
 * the scanner a preview frame that shows the pass's PDF417 code, and the scanner decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ScanBoardingPassTest {

    /**
     * Static, so one server serves every test method of the class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * A preview frame (NV21, luminance read) of the size the camera gives, white, with the code
     * drawn inside the scanner's framing rectangle.
     */
    private static byte[] frame(String text, Camera camera, ZXingScannerView scanner) throws Exception {
        // Taking the size from the camera's parameters keeps the byte layout and the scanner's
        // framing rectangle in the same coordinates.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect area = scanner.getFramingRectInPreview(size.width, size.height);
        // Asks for a code as wide as the framing rectangle and a third as tall, e.g. a
        // 600-pixel-wide rectangle asks for 600 by 200; the writer may return another size, so the
        // placement below uses the matrix's own width and height.
        BitMatrix code = new PDF417Writer().encode(text, BarcodeFormat.PDF_417, area.width(), area.width() / 3);
        // NV21 is a full-size luminance plane followed by a half-size chroma plane, so
        // width*height*3/2 bytes, e.g. 640x480 gives 460800; only the first width*height bytes are
        // drawn into.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xff makes every luminance byte white, so only the code's set modules read as dark.
        Arrays.fill(frame, (byte) 0xff);
        // Centres the code inside the framing rectangle, where the decoder looks.
        int left = area.left + (area.width() - code.getWidth()) / 2;
        int top = area.top + (area.height() - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row-major index into the luminance plane: the row times the stride
                    // size.width, plus the column; set modules become black.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aScannedBoardingPassOpensItsFlight() throws Exception {
        RalbelorMainActivity activity = FlightSection.open();
        // Shadowed activities record a start-for-result rather than launching it, so the request
        // is read back on the next line.
        FlightSection.tab(activity, 0).getView().findViewById(R.id.btnScanBoardingPass).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();

        // Permission and camera info must exist before setup() below, so the scanner can open a
        // camera when it starts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers index 0 as back-facing; Camera.open() with no argument opens the first
        // back-facing camera.
        ShadowCamera.addCameraInfo(0, back);
        // Built from the recorded intent so the scanner receives the same extras the app sent.
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scan.intent).setup().get();
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // The scanner view only gets children once its preview is set up; a frame pushed earlier
        // would not be decoded.
        ReplacementServerRule.waitFor(() -> view.getChildCount() > 0);
        idle();
        // Saffron Air's SF 105 from Delhi to Mumbai, day of the year of tomorrow.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // %03d pads the day of year to three digits, e.g. day 5 gives "005", to fit the
        // fixed-width date field of the pass text.
        String pass = String.format("M1SHARMA/ASHA         EK7Q2LM DELBOMSF 0105 %03dY012C0042 100", tomorrow.getDayOfYear());
        Camera camera = Camera.open();
        // Calls the PreviewCallback method directly, as the camera would for each preview frame.
        view.onPreviewFrame(frame(pass, camera, view), camera);
        // Finishing follows the scanner setting its result, so the result code and intent are
        // ready after this wait.
        ReplacementServerRule.waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(pass, result.getStringExtra("barcode"));

        // Delivers the result against the original request so the main activity matches its
        // request code.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        idle();
        View page = FlightSection.top(activity);
        // The scroll view turning visible marks the flight data as loaded and bound.
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Saffron Air - SF 105", ((TextView) page.findViewById(R.id.txtAirlineName)).getText().toString());
        assertEquals("18:15", ((TextView) page.findViewById(R.id.txtDepartureTimeExp)).getText().toString());
        // java.sql.Date.valueOf turns the LocalDate into a Date at local midnight, so the expected
        // text uses the same default locale and zone as the app's formatting.
        assertEquals(new java.text.SimpleDateFormat("EEE, d MMM yyyy").format(java.sql.Date.valueOf(tomorrow)),
                ((TextView) page.findViewById(R.id.tvDate)).getText().toString());
    }
}
