/*
 * Runs as a WorkManager job off the main thread. It injects Retrofit, reads the calendar items
 * grouped by an integer window key, and posts each window's items in blocking calls. Only after
 * every batch of a window succeeds is that window's newest modification time written to the
 * default shared preferences. An exception returns retry before that write, so windows already
 * finished keep their saved times and the failed one is sent again in full.
 */
package com.ralbelor.android.WorkManagers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.calendar.CalendarContentResolver;
import com.ralbelor.android.calendar.CalendarSyncRequest;
import com.ralbelor.android.calendar.DaggerCalendarComponent;
import com.ralbelor.android.entities.CalendarItem;
import com.ralbelor.android.retrofit_interface.APIService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Sends the calendar events that changed since the last sync to the server, in batches of
 * CALENDAR_SYNC_BATCH_SIZE, and remembers the newest change of each window (past and future) so
 * the next run starts after it. A failed batch asks WorkManager to retry later.
 */
public class CalenderSyncWorker extends Worker {

    /**
     * Null until the inject call in doWork; CalenderSyncWorker_MembersInjector sets it, so it
     * cannot be private.
     */
    Retrofit mRetrofit;

    public CalenderSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        GmrApplication application = (GmrApplication) getApplicationContext();
        DaggerCalendarComponent.builder().netComponent(application.getNetComponent()).build().inject(this);
        APIService apiService = mRetrofit.create(APIService.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        for (Map.Entry<Integer, List<CalendarItem>> entry : new CalendarContentResolver(application).getCalendarItems().entrySet()) {
            List<CalendarItem> items = entry.getValue();
            try {
                // Example: 25 items with a batch size of 10 give the sublists [0,10), [10,20) and
                // [20,25). Math.min keeps the last sublist inside the list.
                for (int from = 0; from < items.size(); from += Constants.CALENDAR_SYNC_BATCH_SIZE) {
                    List<CalendarItem> batch = items.subList(from, Math.min(items.size(), from + Constants.CALENDAR_SYNC_BATCH_SIZE));
                    // blockingFirst waits for the server's answer on this worker thread, so a
                    // failed call throws here and is caught below.
                    apiService.syncCalendar(new CalendarSyncRequest(batch), application.getDeviceId_2()).blockingFirst();
                }
            } catch (Exception e) {
                return Result.retry();
            }
            // Any key other than the PAST value is stored as the future window.
            String key = entry.getKey() == Constants.CalendarType.PAST.getValue() ? "LAST_MODIFIED_PAST" : "LAST_MODIFIED_FUTURE";
            // Collections.max uses CalendarItem's own ordering and needs a non-empty list. apply()
            // writes asynchronously, but later reads in this process already see the value.
            preferences.edit().putLong(key, Collections.max(items).getLastModifiedTimeStamp()).apply();
        }
        return Result.success();
    }
}
