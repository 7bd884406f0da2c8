/*
 * Reads both fields on Continue and strips any '+' and outer spaces from the calling code. It then
 * checks the number against that code with Util.isPhoneNumberValidate. Only the number is saved to
 * preferences; the calling code travels as the argument of NewPhoneLoginOtpFragment, which is
 * added over this screen with its own back-stack entry.
 */
package com.ralbelor.android.loginandsignup;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.Util;

/**
 * First login step: the country calling code and the mobile number. A valid mobile number is kept
 * under the preference "mobilenum", which the next screens read, and the code screen opens; any
 * other shows its error and goes nowhere.
 */
public class MobileNumberFragment extends BaseFragmentWithToolBar implements View.OnClickListener {

    private EditText etCallingCode;
    private EditText etMobileNumber;

    public static MobileNumberFragment newInstance() {
        return new MobileNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etCallingCode = view.findViewById(R.id.etCallingCode);
        etMobileNumber = view.findViewById(R.id.etMobileNumber);
        view.findViewById(R.id.btnContinue).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Example: " +91 " becomes "91"; replace runs before trim, so a '+' anywhere in the text
        // is dropped.
        String callingCode = etCallingCode.getText().toString().replace("+", "").trim();
        String mobileNumber = etMobileNumber.getText().toString().trim();
        if (!Util.isPhoneNumberValidate(mobileNumber, callingCode)) {
            // The error is set on the number field whichever of the two inputs made the check
            // fail.
            etMobileNumber.setError(getString(R.string.mobile_number_error_msg));
            return;
        }
        // Saved only after the check passes, so a rejected number never overwrites the stored one.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(Constants.MOBILE_NUM, mobileNumber).apply();
        // Using add rather than replace keeps this screen under the code screen, so going back
        // returns here with the fields as typed.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, NewPhoneLoginOtpFragment.newInstance(callingCode), "NewPhoneLoginOtpFragment")
                .addToBackStack("NewPhoneLoginOtpFragment")
                .commit();
    }
}
