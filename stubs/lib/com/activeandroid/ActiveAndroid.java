// Stand-in for ActiveAndroid, which no registry here serves: initialize(Context) opens the one
// SQLite database in which every com.activeandroid.Model is stored (see Cache).
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }
}
