/*
 * Runs a four-digit one-time-password login screen. When the view is created, it asks the server
 * to send a code to the mobile number stored in default preferences. It then shows three status
 * steps (send, receive, verify) with a countdown, and submits the code once all four input boxes
 * are filled. The code can be typed, or filled in from a local broadcast whose message is cut
 * using the position and length given in the send response. Server replies come back through setUI
 * and onError, keyed by request-type strings. These replies update the shared msgId and otpId
 * pair, the timer and the status icons. A successful verify stores profile data and replaces the
 * login back stack with a success screen.
 */
package com.ralbelor.android.loginandsignup;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.cutomviews.CustomEditText;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.receiver.IncomingSmsBroadcastReceiver;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that handles its own clicks and gets network results through the base class's setUI and
 * onError callbacks, which are overridden below.
 */
public class NewPhoneLoginOtpFragment extends BaseFragmentWithToolBar implements View.OnClickListener, Constants {

    private static final String JSON_REWARDS_INFO = "rewards_info";
    /**
     * Keys for server response fields. The message-id and code-id keys are also used as query
     * parameter names and as request body keys.
     */
    private static final String JSON_STATUS = "status";
    private static final String JSON_OTP_ID = "otpId";
    private static final String JSON_MSG_ID = "msgId";

    /**
     * Request-type tags. setUI and onError switch on them to route each response, and they name
     * the requests that are cancelled on leaving or destroy.
     */
    private static final String REQ_FETCH_OTP = "fetchOtp";
    private static final String REQ_FETCH_VOICE_OTP = "fetchVoiceOtp";
    private static final String REQ_VERIFY_OTP = "verifyOtp";

    private SharedPreferences sharedPref;
    private View llNoConnection;
    private Button btnRetry;
    private ProgressBar progBarOtpVerif;
    private View timerParentLayout;
    private TextView txtPhoneNum;
    private TextView txtStatus1;
    private TextView txtStatus2;
    private TextView txtStatus3;
    private TextView txtOtpCallWait;
    private ProgressBar progStatus1;
    private ProgressBar progStatus2;
    private ProgressBar progStatus3;
    private ImageView imgStatusDone1;
    private ImageView imgStatusDone2;
    private ImageView imgStatusDone3;
    private TextView btnCall;
    private TextView btnResend;
    private TextView txtTimer;

    private String userEmail;
    private String mobNum;
    /**
     * Both ids start empty, so the first send request carries neither. Each send or voice response
     * replaces them, and they are passed back on resend, voice call and verify.
     */
    private String msgId = "";
    private String otpId = "";

    /**
     * Set just before the verify request. It is cleared in both verify branches of setUI and in
     * onError, so completing the boxes again while a verify is in flight is ignored.
     */
    private boolean isVerifyOtpTaskActive = false;

    private CountDownTimer countDownTimer;

    private static final String ARG_CALLING_CODE = "ARG_CALLING_CODE";
    private String mCallingCode = "";

    /**
     * True when READ_SMS is granted or when the SMS Retriever starts successfully. It decides
     * whether the receive-status row is shown and which text the send step uses.
     */
    private boolean smsPermissionReceived;
    private View linLayoutMid;

    private CustomEditText txt1;
    private CustomEditText txt2;
    private CustomEditText txt3;
    private CustomEditText txt4;
    /**
     * Array order matters: the index decides which box gets focus next and which digit of an
     * auto-filled code goes into each box.
     */
    private CustomEditText[] custEditTextsArray;

    /**
     * The calling code is stored in the arguments and read back in onViewCreated, where it
     * defaults to empty.
     */
    public static NewPhoneLoginOtpFragment newInstance(String callingCode) {
        NewPhoneLoginOtpFragment fragment = new NewPhoneLoginOtpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CALLING_CODE, callingCode);
        fragment.setArguments(args);
        return fragment;
    }

    public NewPhoneLoginOtpFragment() {
        // Required empty public constructor
    }

    /**
     * Registered on the fragment's context in onResume and unregistered in onPause. It is separate
     * from the receiver below, which lives on the application context from onCreate to onDestroy.
     */
    private IncomingSmsBroadcastReceiver mIncomingSmsBroadcastReceiver = new IncomingSmsBroadcastReceiver();

    private IncomingSmsBroadcastReceiver receiver;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both come from the latest send or voice response and default to 0 through optInt. With both
     * at 0 the cut string is empty, the first substring in setOTPFieldsText throws, and the catch
     * leaves the boxes unchanged.
     */
    private int otpPosition;
    private int otpLength;

    /**
     * Takes the "otpMessage" extra and cuts the code out of it. For example, "Your code 4821 ..."
     * with position 10 and length 4 gives "4821". Setting the last box fires its watcher, which
     * then submits the code with no tap needed.
     */
    private BroadcastReceiver smsReceiveBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra gives null here, and the resulting exception is caught below.
                String otpMessage = intent.getStringExtra("otpMessage");

                String otpStr = otpMessage.substring(otpPosition, otpPosition + otpLength);
                setOTPFieldsText(otpStr);

                linLayoutMid.setVisibility(View.VISIBLE);
                progStatus2.setVisibility(View.GONE);
                imgStatusDone2.setVisibility(View.VISIBLE);
                imgStatusDone2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.check_icon));

            } catch (Exception e) { e.printStackTrace(); }

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Not exported, so only broadcasts sent by this app reach it. It is paired with the
        // unregister in onPause.
        ContextCompat.registerReceiver(getContext(), smsReceiveBroadcastReceiver, new IntentFilter("OTP_SMS_RECEIVE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (mIncomingSmsBroadcastReceiver != null)
            getContext().registerReceiver(mIncomingSmsBroadcastReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
    }

    /**
     * Starts the SMS Retriever. Success is asynchronous, so the flag may turn true after the view
     * has been laid out. fetchOtp reads the flag again on each resend. Failure is ignored and
     * leaves the flag as it was.
     */
    private void hitSmsRetrievalTask() {
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                smsPermissionReceived = true;
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is not registered throws, so both calls sit inside a
            // try and a failure is only printed. If the first call throws, the second is skipped.
            getContext().unregisterReceiver(smsReceiveBroadcastReceiver);
            getContext().unregisterReceiver(mIncomingSmsBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Status bar color calls need API 21 or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(Color.parseColor("#444444"));
        }

        hitSmsRetrievalTask();

        receiver = new IncomingSmsBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Registered on the application context so it outlives the fragment's views. It is
        // unregistered in onDestroy.
        getActivity().getApplicationContext().registerReceiver(receiver, intentFilter);

        super.onCreate(savedInstanceState);

        // Starting value comes from the READ_SMS permission check. The retriever success callback
        // may later set it to true.
        smsPermissionReceived = Util.isPermissionAvailable(getActivity(), Manifest.permission.READ_SMS);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both default to an empty string when not yet stored.
        mobNum = sharedPref.getString("mobilenum", "");
        userEmail = sharedPref.getString("email","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_phone_login_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must run before any view field is used below.
        initUiElements(view);

        if (getArguments() != null)
            mCallingCode = getArguments().getString(ARG_CALLING_CODE, "");

        txtOtpCallWait.setVisibility(View.GONE);

        btnRetry.setOnClickListener(this);
        txtPhoneNum.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnResend.setOnClickListener(this);

        String phoneNumStr = null;
        try {
            // Splits the number into two halves after the calling code. For example, "+91" and
            // "9876543210" give "+91 98765 43210". With an odd length the second half is one digit
            // longer: 7 digits give 3 and 4. If this throws, the text is set to null.
            phoneNumStr = mCallingCode + " " + mobNum.substring(0, mobNum.length() / 2) + " " + mobNum.substring(mobNum.length() / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtPhoneNum.setText(phoneNumStr);

        linLayoutMid.setVisibility(smsPermissionReceived ? View.VISIBLE : View.GONE);
        txtStatus1.setText(getString(smsPermissionReceived ? R.string.generating_otp : R.string.sending_otp));

        custEditTextsArray = new CustomEditText[]{txt1, txt2, txt3, txt4};

        // Each box gets a watcher and a backspace listener that know its index.
        for (int i = 0, length = custEditTextsArray.length; i < length; i++) {
            custEditTextsArray[i].addTextChangedListener(getTextWatcher(length, i));

            custEditTextsArray[i].setBackSpaceListener(getBackSpaceListener(i));
        }

        // The first send request goes out as soon as the view exists, with empty ids.
        fetchOtp(msgId, otpId);
    }

    /**
     * Backspace on an empty box moves focus to the previous box. The first box has no previous
     * box, so nothing happens there.
     */
    private CustomEditText.BackSpaceListener getBackSpaceListener(final int index) {
        return new CustomEditText.BackSpaceListener() {
            @Override
            public void onBackSpacePressed() {
                if (index > 0 && custEditTextsArray[index].getText().length() == 0)
                    custEditTextsArray[index - 1].requestFocus();
            }
        };
    }

    private TextWatcher getTextWatcher(final int arrLength, final int index) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The last argument is the count of inserted characters. Exactly one typed
                // character in a box before the last moves focus forward. Deletions (count 0),
                // including the clearing in fetchOtp, do nothing.
                if (i2 == 1 && index < arrLength - 1) {
                    custEditTextsArray[index + 1].requestFocus();
                }
                else if (i2 == 1 && index == arrLength - 1) {

                    // Only a single character entered in the last box triggers this check. Filling
                    // the last box first while others are empty submits nothing until the last box
                    // is typed into again.
                    boolean isOtpComplete = true;

                    for (int j = 0; j < custEditTextsArray.length; j++)
                        if (custEditTextsArray[j].getText().toString().trim().isEmpty()) {
                            isOtpComplete = false;
                            break;
                        }

                    if (isOtpComplete)
                        handleSubmitOtp();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Joins the boxes in order, so "1", "2", "3", "4" gives "1234". Any length other than 4 shows
     * the incorrect-code toast instead of calling verify. The guard above drops the call while a
     * verify is pending.
     */
    private void handleSubmitOtp() {

        if (isVerifyOtpTaskActive)
            return;

        CustomEditText[] customEditTextArr = custEditTextsArray;

        String otpString = "";

        for (CustomEditText customEditText : customEditTextArr)
            otpString += customEditText.getText().toString();

        if (Util.notNullOrEmpty(otpString) && otpString.length() == 4)
            verifyOtp(otpString);
        else
            showToast(getString(R.string.incorrect_otp));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCall:
                // The voice request uses the same parameters as a normal send plus voice=1. Both
                // ids are appended only when both are non-empty.
                HashMap<String, String> param = Util.getDefaultParams(getContext());
                param.put("mobnum", mobNum);
                param.put("callingcode", mCallingCode);
                param.put("voice", "1");
                param.put("hash","APP_HASH_PLACEHOLDER");
                if (Util.notNullOrEmpty(msgId, otpId)) {
                    param.put(JSON_MSG_ID, msgId);
                    param.put(JSON_OTP_ID, otpId);
                }

                // The verify step is reset to unchecked, because a new code is on its way.
                imgStatusDone3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uncheck_icon));

                // The reply comes back in setUI under the voice request type. The body repeats the
                // ids through fetchOtpJsonObj.
                makeServerVolleyPostRequestForJSONObject("https://api.otp-service.example/api/sendOtp" + Util.getQueryStringFromHashMap(param),
                        Arrays.asList(new WeakReference<View>(progStatus1)),
                        Arrays.asList(new WeakReference<View>(llNoConnection)),
                        Arrays.asList(new WeakReference<ImageView>(imgStatusDone1)),
                        REQ_FETCH_VOICE_OTP, fetchOtpJsonObj(msgId, otpId));

                break;
            case R.id.btnResend:
            case R.id.btnRetry:
                // Resend and retry both restart the retriever and send again with the current ids,
                // so the new request refers to the previous one.
                hitSmsRetrievalTask();

                fetchOtp(msgId, otpId);
                break;
            case R.id.txtPhoneNum:

                // Pending requests of all three types are cancelled before the screen is popped,
                // so the user can edit the number.
                cancelRequests(REQ_FETCH_OTP, REQ_FETCH_VOICE_OTP, REQ_VERIFY_OTP);

                getFragmentManager().popBackStackImmediate();

                break;
        }
    }

    /**
     * The body holds both ids only when both are non-empty. Otherwise it is an empty JSON object.
     * A put failure is printed and the partly filled object is returned.
     */
    private JSONObject fetchOtpJsonObj(String msgId, String otpId) {

        JSONObject req = new JSONObject();

        if (Util.notNullOrEmpty(msgId, otpId)) {
            try {
                req.put(JSON_MSG_ID, msgId);
                req.put(JSON_OTP_ID, otpId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return req;
    }

    /**
     * Clears the boxes, sets the send step to in progress, and resets the receive and verify steps
     * to unchecked before the request goes out.
     */
    private void fetchOtp(String msgId, String otpId) {

        for (CustomEditText customEditText : custEditTextsArray)
            customEditText.setText("");

        txtStatus1.setTextColor(getColor(R.color.ongoing_color));
        progStatus1.setVisibility(View.VISIBLE);
        imgStatusDone1.setVisibility(View.GONE);
        txtStatus1.setText(getString(smsPermissionReceived ? R.string.generating_otp : R.string.sending_otp));

        // Re-evaluated here because the retriever may have succeeded since the view was first laid
        // out.
        linLayoutMid.setVisibility(smsPermissionReceived ? View.VISIBLE : View.GONE);
        imgStatusDone2.setVisibility(View.VISIBLE);
        imgStatusDone2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uncheck_icon));
        progStatus2.setVisibility(View.INVISIBLE);
        txtStatus2.setTextColor(getColor(R.color.ongoing_color));

        imgStatusDone3.setVisibility(View.VISIBLE);
        imgStatusDone3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uncheck_icon));
        progStatus3.setVisibility(View.INVISIBLE);
        txtStatus3.setTextColor(getColor(R.color.ongoing_color));

        // Same parameters as the voice request, except there is no voice flag.
        HashMap<String, String> param = Util.getDefaultParams(getContext());
        param.put("mobnum", mobNum);
        param.put("callingcode", mCallingCode);
        param.put("hash","APP_HASH_PLACEHOLDER");
        if (Util.notNullOrEmpty(msgId, otpId)) {
            param.put(JSON_MSG_ID, msgId);
            param.put(JSON_OTP_ID, otpId);
        }

        makeServerVolleyPostRequestForJSONObject("https://api.otp-service.example/api/sendOtp" + Util.getQueryStringFromHashMap(param),
                                                    Arrays.asList(new WeakReference<View>(progStatus1)),
                                                    Arrays.asList(new WeakReference<View>(llNoConnection)),
                                                    Arrays.asList(new WeakReference<ImageView>(imgStatusDone1)),
                                                    REQ_FETCH_OTP, fetchOtpJsonObj(msgId, otpId));

    }

    /**
     * Verify Otp Task HTTP Call
     */
    private void verifyOtp(String otpString) {

        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the last box's window token. Any failure is printed and
            // verification goes ahead anyway.
            imm.hideSoftInputFromWindow(custEditTextsArray[3].getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progStatus3.setVisibility(View.VISIBLE);
        imgStatusDone3.setVisibility(View.GONE);

        // The verify query carries the typed code, the number, the calling code, the device and
        // registration ids, and the current ids.
        HashMap<String, String> param = Util.getDefaultParams(getContext());
        param.put("otp", otpString);
        param.put("mobnum", mobNum);
        param.put("callingcode", mCallingCode);
        String devId = GmrApplication.getApplication().getUUID();
        param.put("uuid", devId);
        String rid = GmrApplication.getApplication().getRegistrationId();
        param.put("rid", rid);
        param.put("msgId", msgId);
        param.put("otpId", otpId);
        if(Util.notNullOrEmpty(getEmailList())) {
            String emails = "";
            for(String email : getEmailList()){
                if(emails.length() == 0) {
                    emails = email;
                }else{
                    emails = emails+"|"+email;
                }
            }
        }
        String url = "https://api.otp-service.example/api/verifyOtp" + Util.getQueryStringFromHashMap(param);
        progStatus3.setVisibility(View.VISIBLE);
        imgStatusDone3.setVisibility(View.GONE);
        // Set just before sending, so handleSubmitOtp ignores repeats until setUI or onError
        // clears it.
        isVerifyOtpTaskActive = true;
        // A GET that passes only the no-connection view. The result is handled in setUI under the
        // verify request type.
        makeServerGetRequestForJSONObject(url, null,
                Arrays.asList(new WeakReference<View>(llNoConnection)),
                null,
                REQ_VERIFY_OTP);
    }

    /**
     * Pops everything up to and including the "LOGIN_BACK_STACK" entry, then adds the success
     * screen under a new entry with the same name. A later pop by that name removes it too. Does
     * nothing when detached.
     */
    private void openLoginSuccessFragment(String jsonUserInfo, boolean isRegistered){
        if(getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack("LOGIN_BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            LoginSuccessFragment fragment = LoginSuccessFragment.newInstance(jsonUserInfo, isRegistered);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, fragment, ProfileFragment.class.getName())
                    .addToBackStack("LOGIN_BACK_STACK")
                    .commit();
        }
    }

    @Override
    public void setUI(JSONObject resp, String requestType, Object... tags) {
        super.setUI(resp, requestType, tags);

        switch (requestType) {
            case REQ_VERIFY_OTP:

                // A status of "0" means success. Any other value, including a missing field, goes
                // to the error branch.
                if ("0".equals(resp.optString(JSON_STATUS))) {

                    txtStatus3.setTextColor(getColor(R.color.finished_color));
                    progStatus3.setVisibility(View.GONE);
                    imgStatusDone3.setVisibility(View.VISIBLE);
                    imgStatusDone3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.check_icon));

                    JSONObject userInfo = resp.optJSONObject("user_info");
                    String salt = resp.optString("salt");
                    // A missing user_info object gives an empty profile id and name.
                    String profileId = userInfo != null ? userInfo.optString("profileid") : "";
                    String name = userInfo != null ? userInfo.optString("name") : "";

                    // Name, salt and profile id are saved to preferences and the application
                    // object, and the registered-by-code flag is set.
                    sharedPref.edit().putString("username", name).apply();
                    sharedPref.edit().putString("salt", salt).apply();
                    sharedPref.edit().putString("profileid", profileId).apply();
                    GmrApplication.getApplication().setSalt(salt);
                    GmrApplication.getApplication().setProfileId(profileId);
                    sharedPref.edit().putBoolean("isRegisteredOtp", true).apply();

                    showToast(getString(R.string.login_success));

                    // Login done; pop back past the mobile number and OTP screens

                    getActivity().getSupportFragmentManager().popBackStack("MobileNumberFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // Pops the number screen's named entry and this screen's named entry, each
                    // inclusive, before the success screen is opened.
                    getActivity().getSupportFragmentManager().popBackStack("NewPhoneLoginOtpFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);


                    // Raise analytics event

                    try {
                        // Analytics failures are printed and do not stop navigation.
                        Bundle b = getAnalyticsBundle();
                        b.putString("user_name", name);
                        AnalyticsHelper.raiseEvent("login_phone_success", b, getContext());
                    } catch (Exception e) { e.printStackTrace(); }

                    // Passes the user info as a JSON string, or an empty string when it is absent,
                    // with the registered flag set to false.
                    openLoginSuccessFragment((resp.optJSONObject("user_info")!=null)?resp.optJSONObject("user_info").toString():"", false);

                } else {
                    // On failure the verify step shows the error icon and the boxes keep their
                    // digits for editing.
                    imgStatusDone3.setVisibility(View.VISIBLE);
                    imgStatusDone3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                    progStatus3.setVisibility(View.GONE);
                    showToast(getString(R.string.incorrect_otp));
                }

                // Cleared in both branches so another submit is possible.
                isVerifyOtpTaskActive = false;
                break;
            case REQ_FETCH_VOICE_OTP:

                // On voice success the SMS receive row is hidden, the wait text is shown, and call
                // and resend are hidden while the countdown runs.
                if ("0".equals(resp.optString(JSON_STATUS))) {

                    txtOtpCallWait.setVisibility(View.VISIBLE);
                    linLayoutMid.setVisibility(View.GONE);
                    timerParentLayout.setVisibility(View.INVISIBLE);
                    btnCall.setVisibility(View.INVISIBLE);
                    btnResend.setVisibility(View.INVISIBLE);
                    txtTimer.setVisibility(View.VISIBLE);

                    showToast(getString(R.string.wait_for_call_text));

                    // New ids replace the old ones, so the next resend, call or verify refers to
                    // this request. The code's position and length in a message are refreshed too.
                    msgId = resp.optString(JSON_MSG_ID);
                    otpId = resp.optString(JSON_OTP_ID);

                    String senderName = resp.optString("sendername");
                    otpPosition = resp.optInt("otpPosition");
                    otpLength = resp.optInt("otpLength");

                    sharedPref.edit().putString("sendername", senderName).apply();

                    // Ticks every second for the timeout length in Constants.
                    countDownTimer = new CountDownTimer(Constants.COUNTDOWN_TIMER_TIMEOUT, 1000) {
                        @Override
                        public void onTick(long l) {
                            long timeRemaining = l/1000;
                            // Pads single digits: 45 seconds shows "  00:45  " and 7 seconds shows
                            // "  00:07  ".
                            txtTimer.setText((timeRemaining / 10 < 1 ? "  00:0" : "  00:") + timeRemaining + "  ");
                        }

                        @Override
                        public void onFinish() {
                            // Skips the view updates when the screen is no longer visible.
                            if (!isVisible())
                                return;

                            // Marks the receive step failed with the error icon and brings back
                            // the call and resend controls.
                            linLayoutMid.setVisibility(smsPermissionReceived ? View.VISIBLE : View.GONE);
                            txtStatus2.setTextColor(getColor(R.color.finished_color));
                            imgStatusDone2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                            imgStatusDone2.setVisibility(View.VISIBLE);
                            progStatus2.setVisibility(View.INVISIBLE);

                            txtTimer.setVisibility(View.GONE);
                            btnCall.setVisibility(View.VISIBLE);
                            btnResend.setVisibility(View.VISIBLE);
                            timerParentLayout.setVisibility(View.VISIBLE);
                        }
                    }.start();
                } else {
                    // On failure, hides the wait text and asks the user to retry the call.
                    txtOtpCallWait.setVisibility(View.GONE);

                    showToast(getString(R.string.call_retry));
                }
                break;
            case REQ_FETCH_OTP:
                // No status check here: any response marks the send step done, stores the ids and
                // starts the receive step and countdown.
                txtOtpCallWait.setVisibility(View.GONE);
                txtStatus1.setTextColor(getColor(R.color.finished_color));

                timerParentLayout.setVisibility(View.INVISIBLE);
                btnCall.setVisibility(View.INVISIBLE);
                btnResend.setVisibility(View.INVISIBLE);

                txtTimer.setVisibility(View.VISIBLE);

                progStatus1.setVisibility(View.GONE);
                imgStatusDone1.setVisibility(View.VISIBLE);
                imgStatusDone1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.check_icon));

                msgId = resp.optString(JSON_MSG_ID);
                otpId = resp.optString(JSON_OTP_ID);

                String senderName = resp.optString("sendername");
                otpPosition = resp.optInt("otpPosition");
                otpLength = resp.optInt("otpLength");

                sharedPref.edit().putString("sendername", senderName).apply();

                // The receive step spins until the SMS broadcast fills the boxes or the timer
                // ends.
                txtStatus2.setTextColor(getColor(R.color.finished_color));
                progStatus2.setVisibility(View.VISIBLE);
                imgStatusDone2.setVisibility(View.GONE);

                // Same countdown as the voice branch. On timeout it marks receive failed and shows
                // call and resend.
                countDownTimer = new CountDownTimer(Constants.COUNTDOWN_TIMER_TIMEOUT, 1000) {
                    @Override
                    public void onTick(long l) {
                        long timeRemaining = l/1000;
                        txtTimer.setText((timeRemaining / 10 < 1 ? "  00:0" : "  00:") + timeRemaining + "  ");
                    }

                    @Override
                    public void onFinish() {
                        if (!isVisible())
                            return;

                        linLayoutMid.setVisibility(smsPermissionReceived ? View.VISIBLE : View.GONE);
                        txtStatus2.setTextColor(getColor(R.color.finished_color));
                        imgStatusDone2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.error_icon));
                        imgStatusDone2.setVisibility(View.VISIBLE);
                        progStatus2.setVisibility(View.INVISIBLE);

                        txtTimer.setVisibility(View.GONE);
                        btnCall.setVisibility(View.VISIBLE);
                        btnResend.setVisibility(View.VISIBLE);
                        timerParentLayout.setVisibility(View.VISIBLE);
                    }
                }.start();
                break;
        }
    }

    /**
     * Every failed request shows the same timeout toast. Only verify clears its flag, so the user
     * can submit again.
     */
    @Override
    public void onError(VolleyError error, String requestType, Object... tags) {
        super.onError(error, requestType, tags);

        showToast(getString(R.string.timeout_error_msg));
        switch (requestType) {
            case REQ_VERIFY_OTP:
                isVerifyOtpTaskActive = false;
                break;
        }
    }

    /**
     * Each pass puts character i into box i. The ++i inside substring both sets the end index and
     * advances the loop, so "4821" fills "4", "8", "2", "1". A string shorter than 4 throws, and
     * the broadcast receiver catches it.
     */
    private void setOTPFieldsText(String otpString) {
        int i = 0;
        while (i < custEditTextsArray.length) {
            custEditTextsArray[i].setText(otpString.substring(i, ++i));
        }
    }

    /**
     * Binds every view field. The retry button and the hidden second error line sit inside the
     * no-connection layout.
     */
    private void initUiElements(View view) {

        llNoConnection = view.findViewById(R.id.llNoConnection);
        llNoConnection.findViewById(R.id.txtErrorLine2).setVisibility(View.GONE);
        btnRetry = (Button) llNoConnection.findViewById(R.id.btnRetry);

        progBarOtpVerif = (ProgressBar) view.findViewById(R.id.progBarOtpVerif);
        timerParentLayout = view.findViewById(R.id.timerParentLayout);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        txtPhoneNum = (TextView) view.findViewById(R.id.txtPhoneNum);
        txtStatus1 = (TextView) view.findViewById(R.id.txtStatus1);
        txtStatus2 = (TextView) view.findViewById(R.id.txtStatus2);
        txtStatus3 = (TextView) view.findViewById(R.id.txtStatus3);
        txtOtpCallWait = (TextView) view.findViewById(R.id.txtOtpCallWait);
        progStatus1 = (ProgressBar) view.findViewById(R.id.progStatus1);
        progStatus2 = (ProgressBar) view.findViewById(R.id.progStatus2);
        progStatus3 = (ProgressBar) view.findViewById(R.id.progStatus3);
        imgStatusDone1 = (ImageView) view.findViewById(R.id.imgStatusDone1);
        imgStatusDone2 = (ImageView) view.findViewById(R.id.imgStatusDone2);
        imgStatusDone3 = (ImageView) view.findViewById(R.id.imgStatusDone3);
        btnCall = (TextView) view.findViewById(R.id.btnCall);
        // Underlines the call and resend links while keeping their existing paint flags.
        btnCall.setPaintFlags(btnCall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnResend = (TextView) view.findViewById(R.id.btnResend);
        btnResend.setPaintFlags(btnResend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        linLayoutMid = view.findViewById(R.id.fragment_new_phone_login_receive_otp_status_view);

        txt1 = (CustomEditText) view.findViewById(R.id.txt1);
        txt2 = (CustomEditText) view.findViewById(R.id.txt2);
        txt3 = (CustomEditText) view.findViewById(R.id.txt3);
        txt4 = (CustomEditText) view.findViewById(R.id.txt4);
    }

    /**
     * Returns a new empty list on every call.
     */
    private List<String> getEmailList() {
        return new LinkedList<String>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three request types and unregisters the application-context receiver
        // registered in onCreate. A failure to unregister is printed.
        cancelRequests(REQ_FETCH_OTP, REQ_FETCH_VOICE_OTP, REQ_VERIFY_OTP);
        try {
            getActivity().getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
