package com.ralbelor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.ralbelor.android.Constants;

/**
 * Hands the SMS that the SMS Retriever brought on to the code screen: the app's own
 * "OTP_SMS_RECEIVE_ACTION" broadcast, with the message text under "otpMessage".
 */
public class IncomingSmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            context.sendBroadcast(new Intent("OTP_SMS_RECEIVE_ACTION")
                    .setPackage(context.getPackageName())
                    .putExtra(Constants.OTP_MSG, extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
        }
    }
}
