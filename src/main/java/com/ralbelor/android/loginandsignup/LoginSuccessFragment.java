/*
 * Takes the user-info JSON from its arguments and stores it in the default shared preferences as
 * soon as the screen is created. It then derives both the greeting and the route taken by Continue
 * from the JSON's name field and the registered flag. Continue either adds ProfileFragment to
 * main_content under the login back-stack name, or pops that name inclusively and calls
 * onuserLoggedIn.
 */
package com.ralbelor.android.loginandsignup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown once the one-time code is accepted, with the user's info from the code check, which it
 * keeps under "user_info" as the profile does. Continue takes a new user (one without a name yet,
 * unless registered) to the profile; anyone else goes back to what needed the login, and the
 * screens waiting for it are told.
 */
public class LoginSuccessFragment extends BaseFragmentWithToolBar implements View.OnClickListener {

    private static final String ARG_USER_INFO = "ARG_USER_INFO";
    private static final String ARG_IS_REGISTERED = "ARG_IS_REGISTERED";

    private String mUserInfo = "";
    private String mName = "";
    private boolean mIsNewUser;

    public static LoginSuccessFragment newInstance(String userInfo, boolean isRegistered) {
        LoginSuccessFragment fragment = new LoginSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_INFO, userInfo);
        args.putBoolean(ARG_IS_REGISTERED, isRegistered);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty default keeps mUserInfo non-null when the argument is missing; parsing "" then
        // throws, and mName stays empty.
        mUserInfo = getArguments().getString(ARG_USER_INFO, "");
        // This is written in onCreate rather than on Continue, so the info is stored even if the
        // user leaves this screen without pressing the button.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(Constants.USER_INFO, mUserInfo).apply();
        try {
            // optString gives "" when there is no name key, so a missing name and an empty name
            // both count as no name below.
            mName = new JSONObject(mUserInfo).optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: registered false with no name gives a new user, who sees the bare welcome and
        // is sent to the profile; a name, or registered true, makes it false.
        mIsNewUser = !getArguments().getBoolean(ARG_IS_REGISTERED) && !Util.notNullOrEmpty(mName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txtWelcome)).setText(mIsNewUser ? getString(R.string.welcome)
                : getString(R.string.welcome) + " " + mName);
        view.findViewById(R.id.btnContinue).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mIsNewUser) {
            // The profile is added under the same back-stack name that the other branch pops, so
            // both routes share one login stack entry name.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, ProfileFragment.newInstance(mUserInfo, false), ProfileFragment.class.getName())
                    .addToBackStack(Constants.LOGIN_BACK_STACK)
                    .commit();
        } else {
            // This removes the entry named LOGIN_BACK_STACK and every entry above it, this screen
            // included; if no entry has that name, nothing is popped.
            getActivity().getSupportFragmentManager().popBackStack(Constants.LOGIN_BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            onuserLoggedIn();
        }
    }
}
