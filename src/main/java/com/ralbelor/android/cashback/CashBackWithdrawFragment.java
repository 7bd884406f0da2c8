/*
 * Screen for withdrawing cash back balance. The balance and currency prefix arrive as fragment
 * arguments. onCreate injects the presenter and sets this fragment as its view, and onViewCreated
 * wires the amount field, the ID row and the withdraw button. The payout ID lives in default
 * SharedPreferences under "paypalid". checkValidations starts a request only when an ID is saved
 * and the amount parses to a value above zero and within balance, with no request already running.
 * Presenter callbacks toggle the progress bar and isWithdrawRunning, and a result pops this screen
 * and broadcasts the result inside the app.
 */
package com.ralbelor.android.cashback;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.text.NumberFormat;

import javax.inject.Inject;

public class CashBackWithdrawFragment extends BaseFragmentWithToolBar implements CashBackWithDrawView {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String PARAM_BALANCE = "param_balance";
    private static final String PARAM_CURRENCY = "param_currency";

    /**
     * Upper limit checkValidations allows for a withdrawal; stays 0.0 when the fragment has no
     * arguments.
     */
    private double balance;
    /**
     * Prefix shown before the amount and stripped from it before parsing.
     */
    private String currency;

    MaterialEditText materialEditText;
    ProgressBar progerssWithdraw;

    @Inject
    CashBackWithdrawPresenterImpl cashBackWithdrawPresenter;


    public CashBackWithdrawFragment() {
    }

    /**
     * Set by onPreResponse and cleared by onResponse and onError; checkValidations refuses to
     * start another request while it is true.
     */
    boolean isWithdrawRunning = false;


    /**
     * Use this instead of the constructor so balance and currency travel in the arguments Bundle,
     * which Android restores when the fragment is recreated.
     */
    public static CashBackWithdrawFragment newInstance(double balance, String currency) {
        CashBackWithdrawFragment fragment = new CashBackWithdrawFragment();
        Bundle args = new Bundle();
        args.putDouble(PARAM_BALANCE, balance);
        args.putString(PARAM_CURRENCY, currency);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            balance = getArguments().getDouble(PARAM_BALANCE);
            currency = getArguments().getString(PARAM_CURRENCY);
        }
        // Injects the presenter field, which must happen before setView below or that call would
        // hit a null field.
        DaggerCashWithDrawViewComponent.
                builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cashBackWithdrawViewModule(new CashBackWithdrawViewModule(getContext()))
                .build().inject(this);
        cashBackWithdrawPresenter.setView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getColor(R.color.mwhite));
        materialEditText = view.findViewById(R.id.etAmount);
        materialEditText.setHint(getString(R.string.enter_amount));
        // Tapping the ID row logs an analytics event and opens the ID popup.
        view.findViewById(R.id.viewPalBorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.raiseEvent("paypal_id_click", getAnalyticsBundle(), getContext());
                showPaypalIDPopup();
            }
        });

        materialEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Keeps the currency prefix at the start of the amount. If the text is exactly the
                // prefix, which happens when the digits are deleted, the field is cleared.
                // Otherwise, non-empty text without the prefix is rewritten: with currency "$", a
                // first typed "5" becomes "$5". Only the first character is shrunk to 70% and
                // grayed, and the cursor moves to the end. setText fires this listener again, but
                // the new text contains the prefix, so nothing more happens.
                if (charSequence.toString().equals(currency)) {
                    materialEditText.getText().clear();
                } else if (charSequence.length() > 0 && !charSequence.toString().contains(currency)) {
                    String value = currency + charSequence;
                    SpannableString span = new SpannableString(value);
                    span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getColor(R.color.text_gray_color)), 0, 1, 0);
                    materialEditText.setText(span);
                    Selection.setSelection((materialEditText).getText(), materialEditText.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The withdraw button logs an analytics event, then validates and possibly submits.
        view.findViewById(R.id.btnWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.raiseEvent("cashback_withdraw", getAnalyticsBundle(), getContext());
                checkValidations();
            }
        });
        ((TextView) view.findViewById(R.id.tvWithDrawableAmount)).setText(currency + NumberFormat.getInstance().format(balance));
        // Shows the saved ID, or the enter_paypal_id prompt text when none has been saved.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        ((TextView) getView().findViewById(R.id.tvPaypalID)).setText(sharedPreferences.getString("paypalid", getString(R.string.enter_paypal_id)));
        getToolbar().setTitle(getString(R.string.withdraw));
        // Looked up last; onPreResponse and onError show and hide it.
        progerssWithdraw = view.findViewById(R.id.progerssWithdraw);
    }

    /**
     * With no saved ID, this opens the ID popup instead of submitting. Otherwise it removes every
     * occurrence of the currency prefix and parses the rest. For example, with balance 20, "$25"
     * shows the not-available error on the field and in a snackbar, while "$15" starts a debit
     * request for 15.0.
     */
    public void checkValidations() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String paypalid = sharedPreferences.getString("paypalid", "");
        if (Util.notNullOrEmpty(paypalid)) {
            String amount = materialEditText.getText().toString();
            if (Util.notNullOrEmpty(amount)) {
                amount = amount.replace(currency, "");
                try {
                    double amountToBeWidthdrawn = Double.parseDouble(amount);
                    if (amountToBeWidthdrawn > balance) {
                        materialEditText.setError(getString(R.string.withdraw_not_available));
                        Util.showSnackBar(getString(R.string.withdraw_not_available), getActivity().findViewById(android.R.id.content), Toast.LENGTH_SHORT);
                    } else if (amountToBeWidthdrawn > 0 && !isWithdrawRunning) {
                        // Sends a new empty CashBackPostRequest with type "debit", the saved ID
                        // and the parsed amount.
                        cashBackWithdrawPresenter.getCashBackResult(new CashBackPostRequest(), "debit"
                                , paypalid, amountToBeWidthdrawn);
                    }

                } catch (NumberFormatException e) {
                    // Unparseable text such as "1.2.3" is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }

        } else {
            showPaypalIDPopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes cleanup to the presenter when the fragment is destroyed.
        cashBackWithdrawPresenter.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cash_back_withdraw, container, false);
    }

    /**
     * Shows a new dialog asking for the ID each time it is called. Confirm keeps the dialog open
     * with an error unless the input passes Util.validateEmailAddress or Util.validatePhone. A
     * valid entry is saved, the dialog closes and the on-screen ID row is updated.
     */
    public void showPaypalIDPopup() {

        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View alertDialogView = getLayoutInflater().inflate(R.layout.paypal_withdraw_userid_popup, null);
        dialog.setView(alertDialogView);
        dialog.show();

        MaterialButton btnConfirm = alertDialogView.findViewById(R.id.btnConfirm);
        final MaterialEditText etEmailorNumber = alertDialogView.findViewById(R.id.etEmailorNumber);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.raiseEvent("paypal_id_confirm", getAnalyticsBundle(), getContext());

                String emailorNumber = etEmailorNumber.getText().toString();
                if (!(Util.validateEmailAddress(emailorNumber) || Util.validatePhone(emailorNumber))) {
                    etEmailorNumber.setError(getString(R.string.paypal_validate));
                } else {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // apply() writes to disk in the background, but the in-memory value changes at
                    // once, so the next checkValidations sees the new ID.
                    sharedPreferences.edit().putString("paypalid", emailorNumber).apply();
                    dialog.dismiss();
                    ((TextView) getView().findViewById(R.id.tvPaypalID)).setText(emailorNumber);
                }

            }
        });


    }

    @Override
    public void onResponse(CashBackResult cashBackResult) {
        // Clears the running flag so a later withdrawal can start.
        isWithdrawRunning = false;
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(getContext());
        alertDialogbuilder.setCancelable(true);
        alertDialogbuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The dialog shows the additional details returned with the result, and the Ok button only
        // dismisses it.
        alertDialogbuilder.setMessage(cashBackResult.getAdditionalDetails());
        alertDialogbuilder.show();
        // Removes this withdraw screen from the back stack once the result has arrived.
        getActivity().getSupportFragmentManager().popBackStack();
        // Sends the result to receivers of this action within this app. The extra requires
        // CashBackResult to be Serializable or Parcelable.
        Intent intent = new Intent("in.gmr.android.withdraw");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("cashbackResult", cashBackResult);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onError() {
        // Clears the running flag so the button works again, hides the progress bar and shows a
        // generic error snackbar.
        isWithdrawRunning = false;
        progerssWithdraw.setVisibility(View.GONE);
        Util.showSnackBar(getString(R.string.something_went_wrong_error2), getActivity().findViewById(android.R.id.content), Toast.LENGTH_SHORT);
    }

    @Override
    public void onPreResponse() {
        // Marks a request as running so checkValidations blocks repeats, and shows the progress
        // bar.
        isWithdrawRunning = true;
        progerssWithdraw.setVisibility(View.VISIBLE);
    }

    @Override
    public void onuserVerify() {

    }
}
