/*
 * Drives the phone-number login flow on the main screen against the replacement server. The tests
 * cover entering a number, getting the code through a simulated SMS Retriever broadcast, a wrong
 * code, falling back to a call, completing or editing a profile, and keeping the login across an
 * application restart. Each test builds a fresh main activity, registers a receiver that counts
 * login-complete broadcasts, and puts the mobile number screen on the back stack. Screens are
 * found by fragment tag. Results are checked in shared preferences and in the server's stored SMS
 * and user records.
 */
package com.ralbelor.android.loginandsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.utils.Util;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Login by phone number and one-time code, from the login screen as the login gates open it,
 * against the replacement server's code service and user store.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server for the whole class; the tests read its stored SMS and user records.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;
    private SharedPreferences mPreferences;
    /**
     * Counts POST_ON_LOGIN_COMPLETE broadcasts that reach the activity; tests compare it with how
     * many logins or profile saves have finished.
     */
    private int mLoginBroadcasts;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
        mActivity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // As the screens that wait for a login do.
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mLoginBroadcasts++;
            }
        }, new IntentFilter(Constants.POST_ON_LOGIN_COMPLETE));
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment")
                .addToBackStack("MobileNumberFragment").commit();
        // Commits run asynchronously, so the main looper is drained to have the number screen's
        // view ready before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment fragment(String tag) {
        return mActivity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks by id, then drains the main looper so the fragment transactions and posted work from
     * the click have run.
     */
    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment enterNumber(String callingCode, String mobileNumber) throws InterruptedException {
        Fragment numberScreen = fragment("MobileNumberFragment");
        ((EditText) numberScreen.getView().findViewById(R.id.etCallingCode)).setText(callingCode);
        ((EditText) numberScreen.getView().findViewById(R.id.etMobileNumber)).setText(mobileNumber);
        // Continue either leaves an error on the number field, in which case no code screen is
        // tagged and null is returned, or adds the code screen.
        click(numberScreen, R.id.btnContinue);
        Fragment codeScreen = fragment("NewPhoneLoginOtpFragment");
        if (codeScreen != null) {
            // The send stage is done once the code's place in the SMS is known.
            ReplacementServerRule.waitFor(() -> codeScreen.getView().findViewById(R.id.imgStatusDone1).getVisibility() == View.VISIBLE);
        }
        return codeScreen;
    }

    /**
     * The SMS that the server sent, as the SMS Retriever hands it to the app.
     */
    private Fragment receiveSms(String mobileNumber) throws InterruptedException {
        // The broadcast carries a success status and the last SMS the server stored for this
        // number, as the input the code screen reads.
        mActivity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, SERVER.server().lastSms(mobileNumber)));
        // The success screen is tagged with ProfileFragment's class name, so it is looked up by
        // that tag and checked to be a LoginSuccessFragment.
        ReplacementServerRule.waitFor(() -> fragment(ProfileFragment.class.getName()) instanceof LoginSuccessFragment);
        return fragment(ProfileFragment.class.getName());
    }

    @Test
    public void aMobileNumberOpensTheCodeScreenAndAWrongOneShowsItsError() throws Exception {
        // With five digits the field shows its error, the server holds no SMS for that number and
        // no code screen opens.
        assertNull(enterNumber("+91", "12345"));
        EditText number = fragment("MobileNumberFragment").getView().findViewById(R.id.etMobileNumber);
        assertEquals(mActivity.getString(R.string.mobile_number_error_msg), number.getError().toString());
        assertNull(SERVER.server().lastSms("12345"));

        Fragment codeScreen = enterNumber("+91", "9123456780");
        // The number is stored without the calling code; the code screen shows the calling code
        // and the number grouped with spaces.
        assertEquals("9123456780", mPreferences.getString("mobilenum", ""));
        assertEquals("91 91234 56780", ((TextView) codeScreen.getView().findViewById(R.id.txtPhoneNum)).getText().toString());
        assertTrue(SERVER.server().lastSms("9123456780").contains(" is your login code"));
    }

    @Test
    public void theCodeFromTheSmsLogsInAKnownUserWhoGoesBackToTheWaitingScreen() throws Exception {
        // The calling code is entered without a plus here, and the flow still reaches the code
        // screen.
        enterNumber("91", "9876543210");
        Fragment success = receiveSms("9876543210");

        assertEquals("Welcome Asha Rao", ((TextView) success.getView().findViewById(R.id.txtWelcome)).getText().toString());
        // After the login the number screen is gone and the known user's name and profile id are
        // stored; the default request params then carry that id as userid.
        assertNull(fragment("MobileNumberFragment"));
        assertTrue(mPreferences.getBoolean("isRegisteredOtp", false));
        assertEquals("Asha Rao", mPreferences.getString("username", ""));
        assertEquals("u1001", mPreferences.getString("profileid", ""));
        assertEquals("u1001", Util.getDefaultParams(mActivity).get("userid"));

        click(success, R.id.btnContinue);
        // Continue on the success screen clears the back stack and sends exactly one login
        // broadcast.
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, mLoginBroadcasts);
    }

    @Test
    public void aWrongCodeShowsTheErrorIconAndLogsNoOneIn() throws Exception {
        Fragment codeScreen = enterNumber("91", "9988776655");
        String sms = SERVER.server().lastSms("9988776655");
        int[] boxes = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
        // The characters at indexes 4 to 7 of the SMS are taken as the four code digits. The
        // modulo keeps each changed digit in range, for example 9 becomes 0 and 3 becomes 4, so
        // every box differs from the sent code.
        for (int i = 0; i < boxes.length; i++) {
            // Each digit of the sent code, plus one.
            int digit = (sms.charAt(4 + i) - '0' + 1) % 10;
            ((EditText) codeScreen.getView().findViewById(boxes[i])).setText(String.valueOf(digit));
        }
        ImageView verifyStage = codeScreen.getView().findViewById(R.id.imgStatusDone3);
        // No button is pressed; filling the boxes leads to verification, whose outcome shows on
        // the third stage icon.
        ReplacementServerRule.waitFor(() -> verifyStage.getVisibility() == View.VISIBLE);

        // The icon is compared by the drawable resource it was created from. The screen stays
        // added and nothing marks the user registered.
        assertEquals(R.drawable.error_icon, shadowOf(verifyStage.getDrawable()).getCreatedFromResId());
        assertEquals(mActivity.getString(R.string.incorrect_otp), ShadowToast.getTextOfLatestToast());
        assertFalse(mPreferences.getBoolean("isRegisteredOtp", false));
        assertTrue(codeScreen.isAdded());
    }

    @Test
    public void whenTheWaitRunsOutACallCanBringTheCode() throws Exception {
        Fragment codeScreen = enterNumber("91", "9123456780");
        View callMe = codeScreen.getView().findViewById(R.id.btnCall);
        assertEquals(View.INVISIBLE, callMe.getVisibility());
        // The call and resend buttons are hidden right after the code screen opens; advancing the
        // main looper clock by 45 seconds makes both visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(View.VISIBLE, callMe.getVisibility());
        assertEquals(View.VISIBLE, codeScreen.getView().findViewById(R.id.btnResend).getVisibility());

        // Asking for a call shows the wait text both as a toast and on the screen, and hides the
        // call button again.
        click(codeScreen, R.id.btnCall);
        ReplacementServerRule.waitFor(() -> codeScreen.getView().findViewById(R.id.txtOtpCallWait).getVisibility() == View.VISIBLE);
        assertEquals(mActivity.getString(R.string.wait_for_call_text), ShadowToast.getTextOfLatestToast());
        assertEquals(mActivity.getString(R.string.wait_for_call_text),
                ((TextView) codeScreen.getView().findViewById(R.id.txtOtpCallWait)).getText().toString());
        assertEquals(View.INVISIBLE, callMe.getVisibility());
    }

    @Test
    public void aNewUserCompletesTheProfileAndTheWaitingScreensAreTold() throws Exception {
        enterNumber("91", "9000000001");
        // For this new user, Continue on the success screen leads to a ProfileFragment found under
        // the same tag.
        click(receiveSms("9000000001"), R.id.btnContinue);
        Fragment profile = fragment(ProfileFragment.class.getName());
        assertTrue(profile instanceof ProfileFragment);

        ((EditText) profile.getView().findViewById(R.id.metUserName)).setText("Ravi Iyer");
        ((EditText) profile.getView().findViewById(R.id.metUserEmail)).setText("ravi.iyer@example.com");
        click(profile, R.id.rlcontinue);
        // Saving the profile sends the login broadcast; after it, the server's user record holds
        // the entered name and email.
        ReplacementServerRule.waitFor(() -> mLoginBroadcasts == 1);

        JsonObject user = SERVER.server().user("9000000001");
        assertEquals("Ravi Iyer", user.get("name").getAsString());
        assertEquals("ravi.iyer@example.com", user.get("email").getAsString());
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theProfileFromTheMenuIsEditedWithANameAndWellFormedEmails() throws Exception {
        enterNumber("91", "9988776655");
        click(receiveSms("9988776655"), R.id.btnContinue);
        // As the menu opens it.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, ProfileFragment.newInstance(mPreferences.getString("user_info", ""), true))
                .addToBackStack(Constants.LOGIN_BACK_STACK).commit();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        EditText name = profile.getView().findViewById(R.id.metUserName);
        EditText email = profile.getView().findViewById(R.id.metUserEmail);
        assertEquals("Neha Kapoor", name.getText().toString());
        assertEquals("neha.kapoor@example.com", email.getText().toString());

        // Each invalid entry sets an error on its field, and the server's stored name stays
        // unchanged until every field passes.
        name.setText("");
        click(profile, R.id.rlcontinue);
        assertEquals(mActivity.getString(R.string.name_empty_msg), name.getError().toString());
        name.setText("Neha K");
        email.setText("neha.kapoor@");
        click(profile, R.id.rlcontinue);
        assertEquals(mActivity.getString(R.string.valid_email_error_msg), email.getError().toString());
        email.setText("neha.kapoor@example.com");
        // The add-email link brings up a second email field, which is checked the same way.
        click(profile, R.id.fragment_profile_add_email_text_view);
        EditText extraEmail = profile.getView().findViewById(R.id.metUserEmail2);
        extraEmail.setText("neha@");
        click(profile, R.id.rlcontinue);
        assertEquals(mActivity.getString(R.string.valid_email_error_msg), extraEmail.getError().toString());
        assertEquals("Neha Kapoor", SERVER.server().user("9988776655").get("name").getAsString());

        extraEmail.setText("neha@example.org");
        click(profile, R.id.rlcontinue);
        // Two broadcasts in total: one from Continue after the login at the start of the test and
        // one from this save.
        ReplacementServerRule.waitFor(() -> mLoginBroadcasts == 2);
        JsonObject user = SERVER.server().user("9988776655");
        assertEquals("Neha K", user.get("name").getAsString());
        // Extra emails are stored as an array of objects, each with an email field.
        assertEquals("neha@example.org", user.getAsJsonArray("extra_emails").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aRestartKeepsTheUserLoggedInUntilLogout() throws Exception {
        enterNumber("91", "9876543210");
        receiveSms("9876543210");
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        // The salt stored by the login, kept to compare after the restart.
        String salt = mPreferences.getString("salt", "");

        // Calling onCreate again makes the application read its state anew; the same salt and
        // profile id show that the login survived.
        application.onCreate();
        assertEquals(salt, application.getSalt());
        assertEquals("u1001", application.getProfileId());

        // After logout, a second onCreate finds no registered flag, an empty salt and an empty
        // userid in the default params.
        application.logout();
        application.onCreate();
        assertFalse(mPreferences.getBoolean("isRegisteredOtp", false));
        assertEquals("", application.getSalt());
        assertEquals("", Util.getDefaultParams(application).get("userid"));
    }
}
