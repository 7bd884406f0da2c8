package com.ralbelor.android.activities;

import android.os.Bundle;

import com.ralbelor.android.R;

/**
 * Opens the screen of a notification or deep link ("gmrNotification", "deepLink" extras, or a
 * link URI) over the main screen, hosting it in main_content. Which screen each notification
 * type opens is the notifications issue's work; until then it closes at once, back to the main
 * screen that was started before it.
 */
public class RalbelorNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralbelor_main);
        finish();
    }
}
