/*
 * Collects a user's name, main email and one optional extra email, then posts them as a
 * registration request. The fields can be prefilled from a JSON string passed in the arguments,
 * from a Facebook Graph profile fetch, or from a Google sign-in account. Two text watchers keep
 * the continue button's background in step with whether the name and main email pass validation.
 * Tapping continue validates again and sends the request, and setUI or onError closes the progress
 * dialog when it completes. A status of 0 in the response pops the login back stack and calls
 * onuserLoggedIn.
 */
package com.ralbelor.android.loginandsignup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.UserEmail;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the continue, Facebook and Google views all share one
 * onClick, which dispatches on view id.
 */
public class ProfileFragment extends BaseFragmentWithToolBar implements View.OnClickListener {
    /**
     * Tag passed with the registration POST, matched in setUI and onError, and used by the
     * progress dialog's cancel listener to cancel that request.
     */
    public static final String REQUEST_REGISTER_USER = "REQUEST_REGISTER_USER";


    /**
     * The extra-email field is optional and is validated only when it holds text.
     */
    EditText metUserName, metUserEmail, metUserEmailAdditional;
    private TextView mAddMoreEmailTextView;
    private View mAdditionalEmailView;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in activity, checked in onActivityResult to tell its result
     * apart from the Facebook SDK's.
     */
    private static final int RC_SIGN_IN = 101;

    final int GENDER_MALE = 1, GENDER_FEMALE = 2;
    int gender;

    /**
     * Created in onViewCreated, before loginWithFacebook can register a callback on it.
     * onActivityResult hands it every result so Facebook callbacks fire.
     */
    private CallbackManager callbackManager;
    private LoginResult readResultSuccess;
    String userInfo;
    boolean isFromDrawer;
    /**
     * Assigned only in profileSubmit, so the null checks cover responses or errors handled before
     * any submit has shown it.
     */
    ProgressDialog dialog;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    static final String USER_INFO = "param1";
    static final String FROM_DRAWER = "param2";

    /**
     * Stores the values in the arguments bundle rather than in fields, so they are available again
     * when the framework recreates the fragment through the empty constructor.
     */
    public static ProfileFragment newInstance(String userInfo, boolean isFromDrawer) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(USER_INFO, userInfo);
        args.putBoolean(FROM_DRAWER, isFromDrawer);
        fragment.setArguments(args);
        return fragment;
    }


    public ProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userInfo stays null and isFromDrawer stays false, so nothing is
        // prefilled and clProgress stays visible.
        if (getArguments() != null) {
            userInfo = getArguments().getString(USER_INFO);
            isFromDrawer = getArguments().getBoolean(FROM_DRAWER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        if(isFromDrawer){
            view.findViewById(R.id.clProgress).setVisibility(View.GONE);
        }
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        List<UserEmail> userEmailList = new ArrayList<>();
        userEmailList.add(new UserEmail("", 0));

        // Must exist before onActivityResult runs, since that method forwards to it without a null
        // check.
        callbackManager = CallbackManager.Factory.create();
        mAdditionalEmailView = view.findViewById(R.id.fragment_profile_user_email_additional_view);
        mAddMoreEmailTextView = view.findViewById(R.id.fragment_profile_add_email_text_view);
        // ORs in the underline flag so the paint flags the view already has are kept.
        mAddMoreEmailTextView.setPaintFlags(mAddMoreEmailTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // This listener is replaced by the one set near the end of this method, so it never
        // handles a click.
        mAddMoreEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        metUserName = view.findViewById(R.id.metUserName);
        // Recomputes validity from both fields on every change to the name, because either field
        // can flip the result. It uses the same two checks as profileSubmit, so a valid-looking
        // button matches a submit that passes its first check.
        metUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Util.notNullOrEmpty(metUserName.getText().toString()) && Util.validateEmailAddress(metUserEmail.getText().toString())) {
                    view.findViewById(R.id.rlcontinue).setBackground(getResources().getDrawable(R.drawable.login_continue_valid_button_selector));
                } else {
                    view.findViewById(R.id.rlcontinue).setBackground(getResources().getDrawable(R.drawable.login_continue_button_selector));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metUserEmail = view.findViewById(R.id.metUserEmail);
        // Mirrors the name watcher so the button updates whichever of the two fields is edited.
        metUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Util.notNullOrEmpty(metUserName.getText().toString()) && Util.validateEmailAddress(metUserEmail.getText().toString())) {
                    view.findViewById(R.id.rlcontinue).setBackground(getResources().getDrawable(R.drawable.login_continue_valid_button_selector));
                } else {
                    view.findViewById(R.id.rlcontinue).setBackground(getResources().getDrawable(R.drawable.login_continue_button_selector));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metUserEmailAdditional = view.findViewById(R.id.metUserEmail2);
        view.findViewById(R.id.rlcontinue).setOnClickListener(this);
        view.findViewById(R.id.ivFB).setOnClickListener(this);
        view.findViewById(R.id.ivgplus).setOnClickListener(this);
        // Runs after both watchers are attached, so the setText calls in setUserInfo trigger them
        // and the continue button reflects the prefilled values.
        if (Util.notNullOrEmpty(userInfo)) {
            setUserInfo();
        }
        // One-way reveal: shows the extra-email row and hides the link. Nothing in this fragment's
        // click handling shows the link again.
        mAddMoreEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdditionalEmailView.setVisibility(View.VISIBLE);
                mAddMoreEmailTextView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Parses userInfo as JSON and reads "name", "email" and "extra_emails", an array of objects
     * each with an "email". Any exception, including a malformed string, is swallowed, leaving
     * whatever the fields already held.
     */
    public void setUserInfo() {
        try {
            JSONObject userJsonobject = new JSONObject(userInfo);
            // A name stored as the text "null" in any case shows as empty. For example,
            // {"name":"NULL"} gives "" rather than "NULL".
            if(!userJsonobject.optString("name", "").equalsIgnoreCase("null"))
             metUserName.setText(userJsonobject.optString("name", ""));
            else
                metUserName.setText("");
            metUserEmail.setText(userJsonobject.optString("email", ""));
            JSONArray extraEmailArray = userJsonobject.optJSONArray("extra_emails");
            // A missing or empty "extra_emails" array leaves the row and link as the layout set
            // them.
            if (extraEmailArray != null && extraEmailArray.length() > 0) {
                if (extraEmailArray.length() > 0) {
                    mAdditionalEmailView.setVisibility(View.VISIBLE);
                    mAddMoreEmailTextView.setVisibility(View.GONE);
                } else {
                    mAdditionalEmailView.setVisibility(View.GONE);
                    mAddMoreEmailTextView.setVisibility(View.VISIBLE);
                }
                // Each entry overwrites the single extra field, so only the last entry's text
                // remains. An entry with no email hides the row and shows the link again.
                for (int i = 0; i < extraEmailArray.length(); i++) {
                    JSONObject emailObject = extraEmailArray.getJSONObject(i);
                    metUserEmailAdditional.setText(emailObject.optString("email", ""));
                    if (metUserEmailAdditional.getText().toString().isEmpty()) {
                        mAdditionalEmailView.setVisibility(View.GONE);
                        mAddMoreEmailTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers the callback first, then starts login asking for "email" and "public_profile". The
     * outcome comes back through onActivityResult to callbackManager, which calls one of the
     * methods below.
     */
    private void loginWithFacebook() {

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    // Analytics failures are printed and do not stop the profile fetch.
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        try {
                            AnalyticsHelper.raiseEvent("login_fb_success", getAnalyticsBundle(), getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onFacebookLoginSuccessful(loginResult);
                    }

                    // onFacebookLoginSuccessful ignores its argument and reads
                    // AccessToken.getCurrentAccessToken(). What the cancel and error paths fill in
                    // therefore depends on whichever token is current.
                    @Override
                    public void onCancel() {
                        onFacebookLoginSuccessful(readResultSuccess);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        onFacebookLoginSuccessful(readResultSuccess);
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("email", "public_profile"));
    }

    /**
     * The Graph callback runs asynchronously. It fills name and email only when a JSON object came
     * back, and a field missing from it is written as "".
     */
    private void onFacebookLoginSuccessful(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (object, response) -> {
            if (object != null) {

                metUserName.setText(object.optString("name", ""));
                metUserEmail.setText(object.optString("email", ""));
            }

        });

        // Starts from the bundle returned by getAnalyticsBundle and adds "fields", so anything
        // already in that bundle is sent as a request parameter too.
        Bundle parameters = getAnalyticsBundle();
        parameters.putString("fields", "id,name,gender,location,birthday,email,age_range");
        request.setParameters(parameters);
        request.executeAsync();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check so the Facebook SDK sees its own results. Google
        // results are handled only when the code is RC_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                // Raised as soon as the RC_SIGN_IN result arrives, before handleSignInResult reads
                // whether sign-in succeeded.
                AnalyticsHelper.raiseEvent("login_gmail_success", getAnalyticsBundle(), getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed. The catch ignores it, so
            // both fields keep their previous text.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            metUserName.setText(account.getDisplayName());
            metUserEmail.setText(account.getEmail());

        } catch (ApiException e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFB:
                loginWithFacebook();
                break;
            case R.id.rlcontinue:
                profileSubmit();
                break;
            case R.id.ivgplus:
                // The result returns to onActivityResult with RC_SIGN_IN, where it is passed to
                // handleSignInResult.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;

        }
    }

    /**
     * Handles responses by the tag profileSubmit sends. A missing "status" defaults to -1, so only
     * an explicit 0 leads to the back-stack pop and onuserLoggedIn.
     */
    @Override
    public void setUI(JSONObject jsonObject, String URL, Object... args) {
        super.setUI(jsonObject, URL, args);
        switch (URL) {
            case REQUEST_REGISTER_USER:
                if (dialog != null)
                    dialog.dismiss();
                int status = jsonObject.optInt("status", -1);
                if (status == 0) {
                    // 1 pops the named entry inclusively
                    if (getActivity() != null)
                        getActivity().getSupportFragmentManager().popBackStack("LOGIN_BACK_STACK", 1);
                    onuserLoggedIn();
                }
                // Runs whatever the status was, collapsing the extra row when it was left empty.
                if (metUserEmailAdditional.getText().toString().isEmpty())
                    mAdditionalEmailView.setVisibility(View.GONE);
                break;
        }
    }

    private void sendBoradcastForPostingComments() {
        // Without an attached context no broadcast is sent.
        if (getContext() != null) {
            Intent intent = new Intent("in.gmr.android.postComment");

            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Any Volley error on the registration request closes the dialog and shows the no-connection
     * toast, whatever the actual cause.
     */
    @Override
    public void onError(VolleyError volleyError, String method, Object... args) {

        super.onError(volleyError, method, args);
        switch (method) {
            case REQUEST_REGISTER_USER:
                if (dialog != null)
                    dialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.no_conn_toast_msg), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Three exclusive outcomes. If the name is empty or the main email is invalid, errors are set
     * on the failing fields. If the extra email is non-empty and invalid, it alone gets an error.
     * Only when neither applies is the request sent, so a failing extra email is not reported
     * until the first two pass.
     */
    public void profileSubmit() {
        if (!Util.notNullOrEmpty(metUserName.getText().toString()) || !Util.validateEmailAddress(metUserEmail.getText().toString())) {
            // The error appears only for zero length, so a name that fails notNullOrEmpty for
            // another reason gets no message here.
            if (metUserName.getText().toString().length() == 0) {
                metUserName.setError(getString(R.string.name_empty_msg));
            }
            if (!Util.validateEmailAddress(metUserEmail.getText().toString()))
                metUserEmail.setError(getString(R.string.valid_email_error_msg));
        } else if (!metUserEmailAdditional.getText().toString().isEmpty() && !Util.validateEmailAddress(metUserEmailAdditional.getText().toString())) {
            if (!Util.validateEmailAddress(metUserEmailAdditional.getText().toString()))
                metUserEmailAdditional.setError(getString(R.string.valid_email_error_msg));
        } else {
            // The query string is built from Util.getDefaultParams, and the user data goes in the
            // POST body instead.
            String URL = "https://api.backend.example/api/userRegistration" + Util.getQueryStringFromHashMap(Util.getDefaultParams(getContext()));
            dialog = ProgressDialog.show(getActivity(), getString(R.string.wait), getResources().getString(R.string.loading_text), false, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels every request under the REQUEST_REGISTER_USER tag if the dialog is
                    // cancelled.
                    cancelRequests(REQUEST_REGISTER_USER);
                }
            });
            // getUserJsonObject writes to shared preferences as it builds the body, so those
            // writes happen before the request is sent.
            makeServerVolleyPostRequestForJSONObject(URL, null, null, null, REQUEST_REGISTER_USER, getUserJsonObject());
        }
    }

    /**
     * Builds the body from the current field text: the name goes under both "userName" and "name",
     * the phone number comes from the default preference "mobilenum" (default ""), and
     * "extra_emails" holds one object with verified 1 only when the extra field has text. A
     * JSONException is printed, and the object built so far is returned.
     */
    public JSONObject getUserJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userName", metUserName.getText().toString());
            jsonObject.put("email", metUserEmail.getText().toString());

            jsonObject.put("name", metUserName.getText().toString());
            jsonObject.put("key", "YOUR_API_KEY");
            jsonObject.put("pid", "YOUR_PID");
            jsonObject.put("mobileNo", PreferenceManager.getDefaultSharedPreferences(getContext()).getString("mobilenum", ""));
            if (!metUserEmailAdditional.getText().toString().isEmpty()) {
                JSONArray additionalEmailArray = new JSONArray();
                JSONObject emailObject = new JSONObject();
                emailObject.put("email", metUserEmailAdditional.getText().toString());

                emailObject.put("verified", 1);
                additionalEmailArray.put(emailObject);
                jsonObject.put("extra_emails", additionalEmailArray);
            }
            jsonObject.put("mobileNo", PreferenceManager.getDefaultSharedPreferences(getContext()).getString("mobilenum", ""));
            // These values are saved before any server reply, so the preferences hold what was
            // entered even if registration later fails.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("user_info", jsonObject.toString()).apply();
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("email", metUserEmail.getText().toString()).apply();
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("username", metUserName.getText().toString()).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }


}
