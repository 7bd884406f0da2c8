/*
 * Holds a single public string constant, TAG, and nothing else.
 */
package com.ralbelor.android.JobSchedulars;

public class SMSSyncJob {

    public static final String TAG = "job_sms_sync";
}
