/*
 * Runs the app from its launch intent as a device would, under Robolectric. It builds the launcher
 * activity, presses Later on the location dialog if one shows, then follows each activity the
 * current one recorded as started until none is left. Along the way it prints the visible texts of
 * every screen and every visible fragment, and it draws the final window into a PNG. Native
 * graphics mode and fixed screen qualifiers give the screenshot real pixels and a fixed size.
 */
package com.ralbelor.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part for the README's start command: starts the app the way a device would (the
 * application from the manifest, its launcher activity, then each activity that one starts),
 * answers the location popup with "Later", prints what each screen shows and saves a screenshot
 * of the last one to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    @Test
    public void start() throws Exception {
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the first activity is
        // whichever one the manifest marks.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = start(launch);
        // Runs a second and a half of main-looper time so delayed work has run before the dialog
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            print("Dialog over " + activity.getClass().getSimpleName(), popup.getWindow().getDecorView());
            popup.findViewById(R.id.btnLater).performClick();
        }
        Intent next;
        // Each recorded start replaces the current activity; the loop stops once the last activity
        // built has started nothing further.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        // Waits for the application to hold a currency, so the printed header shows the airport
        // and currency values.
        ReplacementServerRule.waitFor(() -> !application.getCurrencyType().isEmpty());
        print(activity.getClass().getSimpleName() + " (airport " + application.getCurrAirportCode()
                + ", " + application.getCurrentAirportName() + ", currency " + application.getCurrencyType()
                + " " + application.getCurrencySymbol() + ")", activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only fragments that are visible are printed.
                if (fragment.isVisible()) {
                    print("Fragment " + fragment.getClass().getSimpleName(), fragment.getView());
                }
            }
        }
        screenshot(activity.getWindow().getDecorView(), "target/start-screen.png");
    }

    private Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The component's class name is loaded by reflection and must be an Activity subclass;
            // a missing class ends the run as an IllegalStateException.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the activity through create, start and resume with the intent attached.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print("Activity " + type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A null view or one that is not VISIBLE is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, String path) throws Exception {
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot saved to " + path);
    }
}
