/*
 * Static helpers shared across the Android app: formatting of server timestamp strings, device and
 * network details, request parameter building, view tweaks such as expandable text and letter
 * avatars, and readers for Gson and org.json values that tolerate missing keys. The methods keep
 * no state of their own. They read only what they are given: the Context, the application object
 * cast to GmrApplication, system properties and platform services. Most formatting helpers catch
 * their own exceptions and return a placeholder such as "--:--" or an empty string instead of
 * throwing. The expandable-text helper and its clickable-span helper call each other across layout
 * passes, and the full text is kept in the view's tag between calls.
 */
package com.ralbelor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.TimeBandItem;
import com.ralbelor.android.entities.TimeBandStatusItem;
import com.ralbelor.android.pojoentities.LogParams;

import java.util.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and declares no fields, so calls from different threads share no state
 * inside this class.
 */
public class Util {
    /**
     * Checks a TextView for the string inside it, trims it and returns it.
     *
     * @param tv The textView to inspect.
     * @return The string inside the textview.
     */
    public static String getString(TextView tv) {
        // A null TextView throws NullPointerException. The result never has leading or trailing
        // whitespace, so text that is only blanks gives an empty string.
        return tv.getText().toString().trim();
    }

    /**
     * The current instant is printed as UTC wall-clock text, then read back through the deprecated
     * Date(String) constructor, which treats the text as local time. The returned Date therefore
     * shows UTC's fields in the default zone. For example, at 10:00 local in a UTC+2 zone, the
     * text reads 08:00 and the result displays 08:00 local.
     */
    public static Date localToGMT() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Date(sdf.format(date));
    }

    /**
     * Shifts the instant forward by the default zone's offset, so a Date holding UTC wall-clock
     * fields displays local ones; 08:00 with a +2h offset becomes 10:00. The offset is taken at
     * the date's own millis, so daylight saving at that moment is respected.
     */
    public static Date gmttoLocalDate(Date date) {
        String TimeZone_Default = Calendar.getInstance().getTimeZone().getID();
        TimeZone tz = TimeZone.getTimeZone(TimeZone_Default);
        long offset = tz.getOffset(date.getTime());
        return new Date(date.getTime() + offset);
    }

    /**
     * Each value is stored as its toString under the same key. A null value throws inside the
     * inner try, is printed, and only that key is skipped. A null map is caught by the outer try
     * and gives an empty Bundle.
     */
    public static Bundle getBundleFromHashMap(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        try {
            for (String key : map.keySet()) {
                try {
                    bundle.putString(key, map.get(key).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bundle;
    }

    /**
     * A null context gives "en", while any failure reading the configuration gives null, so
     * callers must handle both outcomes. The language comes from the configuration's deprecated
     * single-locale field.
     */
    public static String getDeviceLanguage(Context context) {
        String deviceLanguage = null;
        if (context != null) {
            try {
                deviceLanguage = context.getResources().getConfiguration().locale.getLanguage();
            } catch (Exception e) {
                deviceLanguage = null;
            }
        } else deviceLanguage = "en";
        return deviceLanguage;
    }

    /**
     * Splits the minutes into whole hours and a remainder: 125 gives "2h 5m", 120 gives "2h" and
     * 45 gives "45m". Zero or negative input matches no branch and returns "".
     */
    public static String getFlightDurationInHM(int totalMin) {
        int rem = totalMin % 60;
        int hrs = totalMin / 60;
        if (hrs >= 1 && rem > 0) {
            return hrs + "h " + rem + "m";
        } else if (hrs >= 1 && rem == 0) {
            return hrs + "h";
        } else if (hrs <=1 && rem > 0) {
            return rem + "m";
        }
        return "";
    }


    /**
     * The buffer is sized from available() and filled by a single read call, then decoded as
     * UTF-8. A missing asset or a read error returns null instead of throwing.
     */
    public static String loadJSONFromAsset(String fileName, Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Uses the same per-key toString copy as getBundleFromHashMap, but into a new HashMap. Null
     * values are skipped and a null map yields an empty map.
     */
    public static Map<String, String> convertToStringHashMap(Map<String, Object> map) {
        Map<String, String> stringMap = new HashMap<>();
        try {
            for (String key : map.keySet()) {
                try {
                    stringMap.put(key, map.get(key).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stringMap;
    }

    /**
     * Returns true when any line of the current layout has ellipsized characters. Before the view
     * has been laid out, getLayout is null and the result is false.
     */
    public static boolean isTextViewEllipsized(final TextView textView) {
        final AtomicBoolean ellipsized = new AtomicBoolean(false);
        Layout layout = textView.getLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (layout.getEllipsisCount(i) > 0) {
                    ellipsized.set(true);
                }
            }
        }
        return ellipsized.get();
    }
    /**
     * Cuts the text to maxLine lines and appends a clickable expandText label once the next layout
     * pass has worked out the line ends. A maxLine of 0 keeps the first line. A positive maxLine
     * applies only when the text reaches that many lines. Any other value, such as the -1 used for
     * the expanded state, keeps every line.
     */
    @SuppressWarnings("deprecation")
    public static void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is written only on the first call, so each later expand or collapse restores the
        // original untruncated text rather than an already-cut version.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = textView.getViewTreeObserver();
                // The listener removes itself on its first callback so the cut runs once per call.
                // Otherwise the layout pass caused by its own setText would fire it again.
                obs.removeGlobalOnLayoutListener(this);



                if (maxLine == 0) {
                    int lineEndIndex = textView.getLayout().getLineEnd(0);
                    // Backs off by the label length minus one so the label fits on the kept lines.
                    // With a line end of 40 and "...more" (7 characters), characters 0 to 33 are
                    // kept, then " ...more" is appended.
                    String text = textView.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is set twice: first as a plain string, then re-read through
                    // Html.fromHtml and given the clickable span. Any "<" markup in the text is
                    // therefore read as HTML. The LinkMovementMethod routes taps to the span.
                    textView.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(textView.getText().toString()), textView, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && textView.getLineCount() >= maxLine) {
                    // The end of line maxLine-1 (zero-based) is the end of the last line that
                    // stays visible.
                    int lineEndIndex = textView.getLayout().getLineEnd(maxLine - 1);
                    String text = textView.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(textView.getText().toString()), textView, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);

                } else {
                    // Expanded state: keeps the text up to the end of the last layout line and
                    // appends the label after it without cutting anything.
                    int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount()-1);
                    String text = textView.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(textView.getText().toString()), textView, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText clickable. When viewMore is true, a tap restores
     * the tagged full text and re-runs the resize with -1 and "(less)". Otherwise it re-runs it
     * with 3 lines and "...more", so each tap flips between the two states. If the label is not
     * found, the builder comes back without a span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView textView,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new MySpannable(false){
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Setting the same layout params again requests a new layout, so the
                        // listener added by the following makeTextViewResizable call gets a layout
                        // pass to run in.
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        makeTextViewResizable(textView, -1, "(less)", false);
                    } else {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        makeTextViewResizable(textView, 3, "...more", true);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Produces "_" followed by six random decimal digits, for example "_048213". Digits may
     * repeat, and successive calls are not checked against each other.
     */
    public static String getRandomRequestId() {
        Random random = new Random();
        String reqId = "_";
        for (int i = 0; i < 6; i++) {
            reqId += String.valueOf(random.nextInt(10));
        }
        return reqId;
    }

    /**
     * Builds "?k1=v1&k2=v2" in the map's iteration order, URL-encoding keys and values as UTF-8.
     * The separator is chosen before key is reassigned, so "?" appears only on the first pass,
     * while key is still null, and "&" on every later one. An empty map gives "". A null value
     * makes the value encode throw, so the encoded key is followed by the text "null".
     */
    public static String getQueryStringFromHashMap(HashMap<String, String> queryParams) {
        StringBuffer params = new StringBuffer("");
        Set keys = queryParams.keySet();
        Iterator keysItr = keys.iterator();
        String key, value;
        for (key = null; keysItr.hasNext(); ) {
            try {
                params.append(key == null ? "?" : "&");
                key = (String) keysItr.next();
                value = queryParams.get(key);
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                params.append(key);
                params.append("=");
                params.append(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return params.toString();
    }


    /**
     * The setting "ralbelor.server" (a system property such as http://127.0.0.1:8080) points every
     * server URL at that host; unset, the URL stays as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("ralbelor.server");
        return notNullOrEmpty(server) ? url.replaceFirst("^https?://[^/]+", server) : url;
    }

    /**
     * Checks if the inspected string is null or empty. If any of the arguments
     * holds null or empty data the function returns false. All the strings need
     * to be non null and non empty for the method to return true.
     *
     * @param strings The strings to inspect.
     * @return True when all strings are non empty or null.
     */
    public static boolean notNullOrEmpty(String... strings) {
        // The literal text "null" counts as empty. Called with no arguments, the loop never runs
        // and the result is true.
        boolean result = true;
        for (String s : strings) {
            if ((s == null) || (s.length() < 1) || s.equals("null")) {
                result = false;
                break;
            }
        }

        return result;
    }


    /**
     * Checks whether at least one of the arguments holds data, that is, is
     * non null, non empty and not the text "null".
     *
     * @param strings The strings to inspect.
     * @return True when at least one string is non null and non empty.
     */
    public static boolean atleastOneNonEmptyValue(String... strings) {
        // Called with no arguments, the result is false.
        boolean result = false;
        for (String s : strings) {
            if ((s != null) && (s.length() > 0) && !s.equals("null")) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Checks that the JSON object is non null and has at least one entry.
     *
     * @param strings The JSON object to inspect.
     * @return True when the object is non null and non empty.
     */
    public static boolean notNullOrEmpty(JSONObject strings) {
        boolean result = true;
        if ((strings == null) || (strings.length() < 1)) {
            result = false;
        }
        return result;
    }

    /**
     * Checks that the JSON array is non null and has at least one element.
     *
     * @param strings The JSON array to inspect.
     * @return True when the array is non null and non empty.
     */
    public static boolean notNullOrEmpty(JSONArray strings) {
        boolean result = true;
        if ((strings == null) || (strings.length() < 1)) {
            result = false;
        }
        return result;
    }

    /**
     * Checks that the list is non null and has at least one element.
     *
     * @param strings The list to inspect.
     * @return True when the list is non null and non empty.
     */
    public static boolean notNullOrEmpty(List strings) {
        boolean result = true;
        if ((strings == null) || (strings.size() < 1)) {
            result = false;
        }
        return result;
    }


    public static boolean isPermissionAvailable(Context context, String permissionName) {
        // Only reads the current grant state and never asks the user for the permission.
        return (ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds the common request parameters in insertion order, so a query string built from this
     * map lists them in this order. With a null context, only key, pid and platform are present.
     */
    public static HashMap<String,String> getDefaultParams(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("key", "YOUR_API_KEY");
        params.put("pid", "trxa");
        if (context != null) {
            /***
             * Get application reference
             */
            GmrApplication app = (GmrApplication)context.getApplicationContext();
            params.put("uuid", app.getUuid());
            // When getDeviceId_2 is empty or "null", the ANDROID_ID is passed to setDeviceId
            // before platformid is read.
            if (!Util.notNullOrEmpty((app.getDeviceId_2()))) {
                app.setDeviceId(Util.getDeviceUniqueID(context));
            }
            params.put("platformid", app.getDeviceId_2());
            params.put("s_id", String.valueOf(app.getSessionId()));
            // Turns the density scale back into dots per inch: a density of 2.75 times 160 gives
            // 440.
            params.put("dpi", String.valueOf((int)(context.getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT)));
            params.put("userid", app.getProfileId());
        }
        params.put("platform", "android");
        return params;
    }


    /**
     * Function to check for a working network connection.
     *
     * @param context The calling activity's context.
     * @return True when an active network is connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        // A connecting network also counts as connected here. A null context or service throws
        // rather than returning false.
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        }

        return isConnected;
    }

    /**
     * Formats in the default time zone and locale, for example "Jan 02,2020 13:05". Month names
     * follow the device language.
     */
    public static String printSystemTimeToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        return sdf.format(new Date(time));
    }

    public static String printSystemTimeToDate1(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
        return sdf.format(new Date(time));
    }

    /**
     * Returns the two-digit day of month in the default zone, for example "02".
     */
    public static String printSystemTimeToDay(long time) {
        return (String) DateFormat.format("dd", new Date(time));
    }

    /**
     * Input has milliseconds, e.g. "2020-01-02 13:05:00.000". The output starts with a space and
     * reads " dd MMM yyyy at hh:mm a". Unparseable text gives "--:--".
     */
    public static String getPrintableTimeStringFormat1(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy",  Locale.getDefault());
            // "hh" is the 12-hour clock that goes with the "a" AM/PM marker, so 13:05 prints
            // "01:05 PM". The other "hh:mm a" formats below do the same.
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a",  Locale.getDefault());
            // The input is parsed once for each output pattern. Both outputs use the device locale
            // for the month name and the AM/PM marker.
            String date1 = sdf1.format(sdf.parse(dateText));
            String date2 = sdf2.format(sdf.parse(dateText));
            formatedTime = " " + date1 + " at " + date2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * The input must include milliseconds: "2020-01-02 13:05:00.000" gives "02 Jan, 2020".
     */
    public static String getPrintableTimeStringFormat8(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy",  Locale.getDefault());

            String date1 = sdf1.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Gives the same output as getPrintableTimeStringFormat8, but expects input without
     * milliseconds, such as "2020-01-02 13:05:00".
     */
    public static String getPrintableTimeStringFormat10(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy",  Locale.getDefault());

            String date1 = sdf1.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Formats in the default zone as yyyy-MM-dd. A null date throws inside format, is caught, and
     * gives "".
     */
    public static String getPrintableStringFormat2(Date date){
        String formatedTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date1 = sdf.format(date);

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * "2020-01-02 13:05:00" gives "13:05" on the 24-hour clock.
     */
    public static String getPrintableTimeStringFormat4(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));
            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * "2020-01-02 13:05:00" gives "01:05 PM".
     */
    public static String getPrintableTimeStringFormat5(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));
            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Takes the same input and output patterns as getPrintableTimeStringFormat4, so both return
     * the same text for the same input.
     */
    public static String getPrintableTimeSlot(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));
            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * "2020-01-02 13:05:00" gives "Thursday, 01:05 PM" in an English locale, with the full weekday
     * name.
     */
    public static String getPrintableTimeStringFormat7(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE, hh:mm a",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));
            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Takes date-only input: "2020-01-02" gives "02 Jan, 2020".
     */
    public static String getPrintableTimeStringFormat11(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy",  Locale.getDefault());

            String date1 = sdf1.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Takes date-only input: "2020-01-02" gives "02/01/2020", day first.
     */
    public static String getPrintableTimeStringFormat15(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy",  Locale.getDefault());

            String date1 = sdf1.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Builds the day number without a leading zero, then "th", the short month name and the year:
     * "2020-01-15" gives "15th Jan 2020".
     */
    public static String getPrintableTimeStringFormatForDate(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            Date d = sdf.parse(dateText);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            formatedTime = cal.get(Calendar.DATE) + "th " + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }


    /**
     * Parses yyyy-MM-dd in the default zone. Text that cannot be parsed gives the current date and
     * time, not null.
     */
    public static Date getDate(String dateText){
        Date date = null;
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            date = sdf.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
        return date;
    }

    /**
     * "2020-01-02 13:05:00.000" gives "Jan 02, 2020".
     */
    public static String getPrintableTimeStringFormat3(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",  Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy",  Locale.getDefault());
            String date1 = sdf1.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Reads the input as UTC and prints it in the device zone. In a UTC+2 zone, "2020-01-02
     * 13:05:00.000" gives "Thu,02 Jan, 2020 - 03:05 PM".
     */
    public static String getPrintableTimeStringFormat13(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",  Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf2 = new SimpleDateFormat("EE,dd MMM, yyyy - hh:mm a",  Locale.getDefault());
            sdf2.setTimeZone(TimeZone.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Reads the input as UTC and prints it in the device zone on the 24-hour clock. In a UTC+2
     * zone, "2020-01-02 13:05:00" gives "02 Jan 2020, 15:05".
     */
    public static String getPrintableTimeStringFormat14(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy, HH:mm",  Locale.getDefault());
            sdf2.setTimeZone(TimeZone.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Uses the same output pattern as getPrintableTimeStringFormat14, but with no zone conversion,
     * so 13:05 stays 13:05.
     */
    public static String getPrintableTimeStringFormat16(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy, HH:mm",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));

            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * The input must include milliseconds: "2020-01-02 13:05:00.000" gives "02/01/2020".
     */
    public static String getPrintableTimeStringFormat6(String dateText){
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",  Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy",  Locale.getDefault());
            String date1 = sdf2.format(sdf.parse(dateText));
            formatedTime = date1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }

    /**
     * Null, empty, "null" and unparseable text all give the current time, so callers cannot tell a
     * bad input from a real one.
     */
    public static Date getDateFromStringFormat1(String dateText) {
        if (notNullOrEmpty(dateText)) {
            Date date = null;
            SimpleDateFormat sdf;
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                date = sdf.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
                return new Date();
            }

            return date;
        } else {
            return new Date();
        }
    }

    /**
     * The pattern comes from the caller. An invalid pattern throws IllegalArgumentException in the
     * constructor, which is caught and gives "--:--".
     */
    public static String getTimeFromDate(Date date, String pattern) {
        String time = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Prefers the device's ANDROID_ID. If that is null, empty or "null", it falls back to the
     * application object's getUUID. A null context gives "".
     */
    public static String getBotUserID(Context context) {
        if (context == null) {
            return "";
        }
        if (notNullOrEmpty(getDeviceUniqueID(context))) {
            return getDeviceUniqueID(context);
        } else {
            return ((GmrApplication)context.getApplicationContext()).getUUID();
        }
    }

    /**
     * Returns whatever Settings gives, which may be null. Only a thrown exception leaves the ""
     * default.
     */
    public static String getDeviceUniqueID(Context context) {
        String uniqueId = "";
        try {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uniqueId;
    }



    /**
     * Method to generate UUID from system.
     *
     * @return uuid.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A lookup failure leaves the "" default.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the deprecated int versionCode field. A lookup failure returns 0.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Makes a blocking Play services call. On the main thread it throws, which is caught here, so
     * call it from a background thread. A fetched ID is also saved under "GA_ID_CT" in the default
     * SharedPreferences and on the application object. If the fetch succeeds but a later step
     * throws, adInfo is already set and the ID is still returned; only a failed fetch gives "".
     */
    public static String getGoogleAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("GA_ID_CT", adInfo.getId()).apply();
            ((GmrApplication) context.getApplicationContext()).setGAID(adInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adInfo != null) {
            return adInfo.getId();
        } else {
            return "";
        }
    }

    /**
     * Reuses the given bundle or creates one. A later entry with the same key overwrites an
     * earlier one, and a null list throws.
     */
    public static Bundle getBundleFromLogParam(Bundle bundle, List<LogParams> logParams) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (LogParams logParam : logParams) {
            bundle.putString(logParam.getKey(), logParam.getVal());
        }

        return bundle;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * If the model name already starts with the manufacturer name (case-sensitive), only the model
     * is shown, so the brand is not repeated. Otherwise the capitalized manufacturer name is
     * placed before the model.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Input with more than one word gets each word's first letter uppercased, and a space is
     * appended after every word, the last one included: "hello world" gives "Hello World ". Two
     * spaces in a row create an empty word whose charAt(0) throws, so the result is "". A single
     * word only has its first character uppercased.
     */
    public static String capitalize(String s) {
        String capitalizedStr = "";
        if (s == null || s.length() == 0) {
            return "";
        }
        try {
            String[] strArr = s.split(" ");
            if (strArr.length > 1) {
                StringBuilder phrase = new StringBuilder();
                for (String word : strArr) {
                    if (Character.isUpperCase(word.charAt(0))) {
                        phrase.append(word);
                    } else {
                        phrase.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                    }
                    phrase.append(" ");
                }
                capitalizedStr = phrase.toString();
            } else {
                char first = s.charAt(0);
                if (Character.isUpperCase(first)) {
                    capitalizedStr = s;
                } else {
                    capitalizedStr = Character.toUpperCase(first) + s.substring(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return capitalizedStr;
    }


    /**
     * Always returns a new, empty, mutable list and ignores the context.
     */
    public static List<String> getEmailsList(Context context) {
        return new ArrayList<String>();
    }

    /**
     * A missing key gives "". A key mapped to null gives the text "null" through String.valueOf.
     */
    public static String getValueFromMap(String key, Map map) {
        String value = "";
        if (map.containsKey(key)) {
            value = String.valueOf(map.get(key));
        }
        return value;
    }

    /**
     * Every entry begins with a newline: a map holding a=1 gives "\na = 1". A null or empty map
     * gives "".
     */
    public static String mapToString (Map map) {
        String data = "";
        if (map != null && (map.size() > 0)) {
            for (Object key : map.keySet()) {
                data += "\n" + (key + " = " + map.get(key));
            }
        }
        return data;
    }

    /**
     * Accepts anything Double.parseDouble accepts, including "1e3", "NaN" and text with
     * surrounding spaces. A null argument throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * Matching uses Android's built-in EMAIL_ADDRESS pattern, which must match the whole input.
     */
    public static boolean validateEmailAddress(CharSequence target) {
        if (target == null){
            return false;
        }else{
            if (target == ""){
                return false;
            } else {
                return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }
        }
    }

    public static boolean validatePhone(CharSequence target) {
        if (target == null){
            return false;
        }else{
            if (target == ""){
                return false;
            } else {
                // Requires a leading "+", then 7 to 15 digits in total, with at most one space
                // after any digit but the last. "+1 234 567" passes, and so does the same number
                // without spaces.
                Pattern patt = Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]$");
                return patt.matcher(target).matches();
            }
        }
    }

    /**
     * Returns null when the pattern is invalid or the text cannot be parsed.
     */
    public static Date getDateFromString(String date, String formatter) {
        try {
            return new SimpleDateFormat(formatter).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the parts in this order: area, then " - " and the country, then ", " and the city.
     * Area "A", city "C" and country "B" give "A - B, C". With no usable part the result is
     * "Location N.A".
     */
    public static String getConcatenatedLocationString(String area, String city, String country) {
        String address = "";
        if (Util.notNullOrEmpty(area)) {
            address += area;
        }
        if (Util.notNullOrEmpty(country)) {
            address += ((Util.notNullOrEmpty(address)) ? " - " : "") + country;
        }
        if (Util.notNullOrEmpty(city)) {
            address += ((Util.notNullOrEmpty(address)) ? ", " : "") + city;
        }
        if (!Util.notNullOrEmpty(address)) {
            address = "Location N.A";
        }
        return address;
    }

    /**
     * Location counts as on if either the GPS or the network provider is enabled. An exception
     * from one provider's check counts as that provider being off.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        return gpsEnabled || networkEnabled;
    }

    /**
     * Will return screen width in pixels
     */
    public static int getScreenWidthInPixels(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. Reads the
        // metrics of the window's default display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Parses the departure time, then takes the minutes from now until it (negative once past) and
     * the total minutes from creationTimeStamp until it. The first band in list order that matches
     * wins. A band starting at 0 matches when its "to" is below the remaining minutes. Any other
     * band matches when the minutes fall in [from, to). If no band matches, the item keeps only
     * the departed flag. A parse failure returns the item with no fields set.
     */
    public static TimeBandStatusItem getTimeBandStatusItem(ArrayList<TimeBandItem> timeBand, String time, long creationTimeStamp) {
        TimeBandStatusItem statusItem = new TimeBandStatusItem();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        int minutes, totalTime;
        try {
            Date mDate = sdf.parse(time);
            long timeInMilliseconds = mDate.getTime();
            long currentTimeStamp = System.currentTimeMillis();
            long difference =  timeInMilliseconds - currentTimeStamp;
            minutes = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
            totalTime = (int) TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds - creationTimeStamp);
            if (currentTimeStamp > timeInMilliseconds) {
                statusItem.setFlightDeparted(true);
            }
            for (TimeBandItem timeBandItem : timeBand) {
                if (timeBandItem.getFrom() == 0 && timeBandItem.getTo() < minutes) {
                    statusItem.setColor(getColor(timeBandItem.getColor()));
                    statusItem.setPercent(timeBandItem.getPercentage());
                    statusItem.setStausMessage(timeBandItem.getStatus());
                    statusItem.setStatusId(timeBandItem.getStatusId());
                    statusItem.setTimeMessage(getTimeMessage(difference));
                    // Computed with int arithmetic before becoming a float. With 120 minutes left
                    // of 240 and a band percentage of 40, this gives 50, then 40×50/100 = 20, so
                    // the stored percent is 40−20 = 20.
                    float percent = (100 * minutes/totalTime);
                    percent = (timeBandItem.getPercentage()*percent)/100;
                    statusItem.setPercent(timeBandItem.getPercentage() - (int)percent);
                    break;
                } else if (minutes >= timeBandItem.getFrom() && minutes < timeBandItem.getTo()) {
                    statusItem.setColor(getColor(timeBandItem.getColor()));
                    statusItem.setPercent(timeBandItem.getPercentage());
                    statusItem.setStausMessage(timeBandItem.getStatus());
                    statusItem.setStatusId(timeBandItem.getStatusId());
                    statusItem.setTimeMessage(getTimeMessage(difference));
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return statusItem;
    }

    /**
     * Whole hours and the minutes left over: 5,460,000 ms is 91 minutes, which gives "1 Hour 31
     * Minutes". Under a minute, or a negative value, gives "".
     */
    public static String getTimeMessage(long milliseconds) {
        String message = "";
        int minutes = (int) ((milliseconds / (1000*60)) % 60);
        int hours = (int) (milliseconds / (1000*60*60));

        if (hours == 1) {
            message = hours + " Hour ";
        } else if(hours > 1) {
            message = hours + " Hours ";
        }
        if (minutes == 1) {
            message += minutes + " Minute";
        } else if (minutes > 1) {
            message += minutes + " Minutes";
        }
        return message;
    }

    /**
     * Matches the colour name case-insensitively and returns a color resource id, not a colour
     * value. Unknown names map to green, and null throws.
     */
    public static int getColor(String color) {
        switch (color.toLowerCase()) {
            case "red":
                return R.color.congestion_red;
            case "orange":
                return R.color.congestion_orange;
            default:
                return R.color.congestion_green;
        }
    }

    /**
     * Elements are appended to the caller's list in array order. An element that getString cannot
     * read, such as a JSON null, is skipped. A null array leaves the list unchanged.
     */
    public static void fillStringArrayListWithJsonArrayElements(JSONArray array, List<String> list) {
        if(array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(array.getString(i));
                } catch (Exception ex) {
                    // Do nothing...
                }
            }
        }
    }

    public static void showToastShort(String message, Context context) {
        // Intentionally shows nothing.
    }

    public static void showToastLong(String message, Context context) {
        // Intentionally shows nothing.
    }

    /**
     * mins holds total minutes, so mins % 60 is the leftover part of an hour. 90 minutes gives "1
     * hr 30 mins", 150 minutes gives "2 hrs 30 mins", 24 to 47 hours gives the one-day text, and
     * 72 hours gives "3 days". The labels come from string resources.
     */
    public static String getTimeDiff(long timeDiff, Context context) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
        long mins = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        if(hours < 1){
            return mins + " " + context.getResources().getString(R.string.minutes);
        }else if(hours == 1 && mins == 0){
            return hours + " " + context.getResources().getString(R.string.hour);
        }else if(hours < 24){
            if((hours == 1 && mins > 1)) {
                long startTime = mins % 60;
                if (startTime > 0) {
                    return (hours + " " + context.getResources().getString(R.string.hr) + " " + startTime + " " + context.getResources().getString(R.string.mins));
                }
                return hours + " " + context.getResources().getString(R.string.hr);
            } else if(hours > 1 && mins > 1){
                long startTime = mins % 60;
                if (startTime > 0) {
                    return (hours + " " + context.getResources().getString(R.string.hrs) + " " + startTime + " " + context.getResources().getString(R.string.mins));
                }
                return hours + " " + context.getResources().getString(R.string.hrs);
            } else if(hours == 1 && mins == 1){
                return hours + " " + context.getResources().getString(R.string.hr) + " " + mins % 60 + " "+context.getResources().getString(R.string.min);
            } else if(hours > 1 && mins == 1){
                return hours + " " + context.getResources().getString(R.string.hrs) + " " + mins % 60 + " "+context.getResources().getString(R.string.min);
            }
        }else if(hours >= 24 && hours < 48){
            return context.getResources().getString(R.string.one_day);
        }else if(days > 1){
            return days + " " + context.getResources().getString(R.string.days);
        }
        return "";
    }

    /**
     * Gives a coarser result than getTimeDiff, with no leftover minutes: 90 minutes gives "1
     * hour", 150 minutes gives "2 hours", and two or more days give the day count.
     */
    public static String getTimeDiffDetailed(long timeDiff, Context context) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
        long mins = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        if(hours < 1){
            return mins + " " + context.getResources().getString(R.string.minutes);
        }else if(hours == 1){
            return hours + " " + context.getResources().getString(R.string.hour);
        }else if(hours < 24){
            return hours + " " + context.getResources().getString(R.string.hours);
        }else if(hours >= 24 && hours < 48){
            return context.getResources().getString(R.string.one_day);
        }else if(days > 1){
            return days + " " + context.getResources().getString(R.string.days);
        }
        return "";
    }

    /**
     * True when the gap is under 20 whole minutes, negative gaps included.
     */
    public static Boolean getTimeDiffLimit(long timeDiff) {
        long mins = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
        return mins < 20;
    }

    /**
     * "2020-01-02 13:05:00" gives "2020-01-02". A parse failure gives "".
     */
    public static String getOndate(String dateString) {
        String date = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = new SimpleDateFormat("yyyy-MM-dd").format((sdf.parse(dateString)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Rounds to two decimals in the device locale, so some locales print a comma: 3.14159 gives
     * "3.14" or "3,14". A null argument prints as "null".
     */
    public static String setDecimalFormat(Float num) {
        String value = "";
        try {
            value = String.format(Locale.getDefault(), "%.2f", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Null, empty, "null" or non-numeric text gives "". Otherwise the text is parsed as a float
     * and formatted like the Float overload.
     */
    public static String setDecimalFormat(String numStr) {
        String value = "";
        try {
            if (notNullOrEmpty(numStr)) {
                Float num = Float.parseFloat(numStr);
                value = String.format(Locale.getDefault(), "%.2f", num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String setDecimalFormat(Double num) {
        String value = "";
        try {
            value = String.format(Locale.getDefault(), "%.2f", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Takes input with a literal 'T' between date and time: "2020-01-02T13:05:00" gives
     * "2020-01-02".
     */
    public static String getOndate2(String dateString) {
        String date = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = new SimpleDateFormat("yyyy-MM-dd").format((sdf.parse(dateString)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The input carries no year, so the parsed year falls back to the formatter's default of 1970:
     * "Thu,02 Jan" gives "1970-01-02".
     */
    public static String getOndate1(String dateString) {
        String date = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("E,dd MMM");
            date = new SimpleDateFormat("yyyy-MM-dd").format((sdf.parse(dateString)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses in the device zone, then adds the current zone offset, so the text shows the input
     * read as UTC in local time. At UTC+2, "2020-01-02 13:05:00.000" gives "Jan 02, 2020 | 03:05
     * PM". The offset is the one in force now, not at the parsed date.
     */
    public static String getCreatedAtDate(String dateString) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy | hh:mm a");
            Date mDate = sdf.parse(dateString);
            date = outputFormat.format(new Date(mDate.getTime() + TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Compares the order's day, month and year with today's. The same day gives the "today" text,
     * a newline and the time. A day of month exactly one after the order's, in the same month and
     * year, gives "yesterday" with the time. Anything else, including a parse failure, gives the
     * date from getCreatedAtDate2.
     */
    public static String getPurchasedAtDate(Context context, String dateString) {
        int year, monthOfYear, dayOfMonth,orderMonth,orderYear,orderDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            sdf.setTimeZone(TimeZone.getDefault());
            Date mDate = sdf.parse(dateString);
            orderDate = Integer.parseInt((String) DateFormat.format("dd", mDate));
            orderMonth = Integer.parseInt((String) DateFormat.format("MM", mDate)) ;
            orderYear = Integer.parseInt((String) DateFormat.format("yyyy", mDate));

            dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1 in the month comparison below.
            monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
            year = Calendar.getInstance().get(Calendar.YEAR);


            if (year == orderYear) {
                if ((monthOfYear + 1) == orderMonth) {
                    if (dayOfMonth == orderDate + 1) {
                        return context.getString(R.string.yesterday) + "\n" + getCreatedAtDateHrs(dateString);
                    } else if (dayOfMonth == orderDate) {
                        return context.getString(R.string.today) + "\n" + getCreatedAtDateHrs(dateString);
                    } else {
                        return getCreatedAtDate2(dateString);
                    }
                } else {
                    return getCreatedAtDate2(dateString);
                }
            } else {
                return getCreatedAtDate2(dateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCreatedAtDate2(dateString);
    }

    /**
     * Applies the same offset shift as getCreatedAtDate but prints only the date: "Jan 02, 2020".
     * A parse failure gives "".
     */
    public static String getCreatedAtDate2(String dateString) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
            Date mDate = sdf.parse(dateString);
            date = outputFormat.format(new Date(mDate.getTime() + TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Applies the same offset shift but prints only the 12-hour time, for example "03:05 PM" at
     * UTC+2.
     */
    public static String getCreatedAtDateHrs(String dateString) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            Date mDate = sdf.parse(dateString);
            date = outputFormat.format(new Date(mDate.getTime() + TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * "2020-01-02 13:05:00.000" gives "02 Jan 2020" in the default zone.
     */
    public static String getFormattedTime(String dateText) {
        Date mDate;
        String formatedTime = "--:--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            mDate = sdf.parse(dateText);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
            formatedTime = sdf2.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedTime;
    }


    public static int dpToPx(float dp, Context context){
        return dpToPx(dp, context.getResources());
    }

    /**
     * The cast truncates toward zero: 1.5 dp at a density of 2.75 is 4.125, which gives 4.
     */
    public static int dpToPx(float dp, Resources resources){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Scaled by the user's font size setting as well as density, then truncated to an int.
     */
    public static int spToPx (float sp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    /**
     * This method converts plain String to 'encrypted' Base64 string
     *
     * @param encrypted Plain String to be encrypted
     * @return Encrypted Base64 String
     */
    public static String encrypt(String encrypted){
        // Encodes the bytes in the platform default charset. DEFAULT mode wraps lines at 76
        // characters and adds a trailing newline. decrypt reverses it with no key.
        return Base64.encodeToString(encrypted.getBytes(), Base64.DEFAULT);
    }

    /**
     * This method decrypts 'encrypted' Base64 String to plain string
     *
     * @param encrypted Base64 encoded String to be decrypted
     * @return plain String
     */
    public static String decrypt(String encrypted){
        // Decodes to bytes and builds the string in the platform default charset. Input that is
        // not valid Base64 throws IllegalArgumentException.
        return new String(Base64.decode(encrypted, Base64.DEFAULT));
    }

    /**
     * This method will show 'letter' on ImageView and background will be circles
     * @param image ImageView
     * @param letter String, first letter of this string will be displayed
     */
    public static void addCircleImageOn(ImageView image, String letter) {
        // The old letter overlay is removed first, so repeated calls leave a single letter. The
        // new TextView copies the image's layout params and is added last to the parent, which
        // places it on top in a stacking parent. An empty letter throws at charAt and is caught:
        // the circle background stays, but no text is shown.
        removeTextFromImageView(image);
        try {
            image.setBackgroundResource(R.drawable.resource_circular_shape);
            ViewGroup vg = (ViewGroup) image.getParent();
            TextView text = new TextView(image.getContext());
            text.setLayoutParams(image.getLayoutParams());
            text.setText(Character.toString(letter.charAt(0)));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.TRANSPARENT);
            text.setTag("TEXT");
            vg.addView(text);
        } catch (Exception e) {
            // No need to handle, just no image at this point...
        }
    }

    /**
     * A missing parent, or no view tagged "TEXT", throws inside the try, and the removal is
     * skipped.
     */
    private static void removeTextFromImageView(ImageView imageView) {
        try {
            ViewGroup vg = (ViewGroup) imageView.getParent();
            vg.removeView(vg.findViewWithTag("TEXT"));
            vg.invalidate();
        } catch (Exception e) {
            // No need to handle, just nothing to remove before...
        }
    }

    /**
     * Classifies the active network through the deprecated NetworkInfo API. Disconnected gives
     * "Not_Connected" and Wi-Fi gives "WIFI". Mobile subtypes map to "2G", "3G" or "4G". Any other
     * type or an unlisted subtype, such as newer radio generations, falls through to "Unknown".
     */
    public static String getNetworkClass(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "Not_Connected"; //not connected
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = info.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Unknown";
    }


    /**
     * Returns a float: 10 dp at 480 dpi is 10 × 3 = 30.
     */
    public static float convertDpiToPixel(float dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        return dp * (densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Uses the system Resources rather than an app Context, so app-level configuration overrides
     * are ignored. The cast truncates the result.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Uses the system font-scaled density, truncated to an int.
     */
    public static int spToPx(int sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * The inverse of convertDpiToPixel: 30 px at 480 dpi gives 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        return px / (densityDpi/ (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Only the CONNECTED state counts here, unlike isNetworkConnected, which also accepts
     * connecting. Any error counts as no connection.
     */
    public static boolean haveNetworkConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED){
                return true;
            }
        } catch (Exception e) {
            // Treated as no connection
        }
        return false;
    }

    /**
     * Joins the short group names with commas and drops the trailing comma. Two permissions in one
     * group give that group name twice, and an empty array gives "".
     */
    public static String getPermissionsStringFromArray(String[] permissionsList, Context context) {
        String permissionStr = "";
        try {
            for (String perm : permissionsList) {
                permissionStr += getPermissionName(perm, context) + ",";
            }
            int index = permissionStr.lastIndexOf(",");
            if (index >= 0) {
                permissionStr = permissionStr.substring(0, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return permissionStr;
    }

    /**
     * Returns the text after the last '.' of the permission's group name. An unknown permission,
     * or one without a group (null group throws at lastIndexOf), falls back to the permission
     * string itself.
     */
    private static String getPermissionName(String perm, Context context) {
        try {
            String group = context.getPackageManager().getPermissionInfo(perm, PackageManager.GET_META_DATA).group;
            int index = group.lastIndexOf(".");
            if (index >= 0 && (index < group.length())) {
                return group.substring(index + 1, group.length());
            }
            return group;
        } catch (Exception e) {
            // Fall back to the permission name itself
        }
        return perm;
    }

    /**
     * Matches the status case-insensitively against the listed flight statuses and returns a color
     * resource id. Null, empty, "null" or unlisted statuses get the same black as "UNKNOWN".
     */
    public static int setStatusColor(String status) {
        if (Util.notNullOrEmpty(status)) {
            switch (status.toUpperCase()) {
                case "UNKNOWN":
                    return R.color.color_black_3;
                case "LANDED":
                case "SCHEDULED":
                case "ON-TIME":
                case "DEPARTED":
                case "EXPECTED":
                case "ARRIVED":
                    return R.color.button_green;
                case "CANCELLED":
                case "BAGGAGE CLAIM":
                case "DELAYED":
                case "REDIRECTED":
                    return R.color.red_shade_1;
                case "CHECK-IN OPENS":
                case "ENQUIRE AIRLINE":
                case "COUNTER OPEN":
                case "GATE OPEN":
                case "NOW BOARDING":
                case "BAGS ON BELT":
                    return R.color.color_orange_shade_1;
                case "FINAL CALL":
                    return R.color.colorPrimaryDark;
                case "GATE CLOSED":
                    return R.color.color_grey_9;
                case "IN AIR":
                case "ENROUTE":
                case "GATE CLOSING":
                case "CHECK-IN CLOSED":
                case "NOT OPERATING":
                    return R.color.color_black_3;
            }
        }
        return R.color.color_black_3;
    }

    /**
     * Optional.of throws when parentElement is null. A missing key or a JSON null gives "". A
     * parent that is not an object, or a value that is not a single primitive, still throws from
     * Gson's getAs calls.
     */
    public static String getStringForJSonKey(JsonElement parentElement, String key) {
        return Optional.of(parentElement)
                .map(JsonElement::getAsJsonObject)
                .map(o -> o.get(key))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * Uses the same lookup as getStringForJSonKey, but a missing key or JSON null gives a new
     * empty JsonArray, so callers can iterate without a null check.
     */
    public static JsonArray getJsonArrayForJSonKey(JsonElement parentElement, String key) {
        return Optional.of(parentElement)
                .map(JsonElement::getAsJsonObject)
                .map(o -> o.get(key))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsJsonArray)
                .orElse(new JsonArray());
    }

    /**
     * A missing key or JSON null gives a new empty JsonObject, never null.
     */
    public static JsonObject getJsonObjectForJSonKey(JsonElement parentElement, String key) {
         return Optional.of(parentElement)
                .map(JsonElement::getAsJsonObject)
                .map(o -> o.get(key))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsJsonObject)
                .orElse(new JsonObject());
    }

    /**
     * A missing key or JSON null gives 0, so a stored 0 cannot be told apart from an absent key.
     */
    public static int getIntForJSonKey(JsonElement parentElement, String key) {
        return Optional.of(parentElement)
                .map(JsonElement::getAsJsonObject)
                .map(o -> o.get(key))
                .filter(e -> !e.isJsonNull())
                .map(JsonElement::getAsInt)
                .orElse(0);
    }

    /**
     * Restyles the Snackbar's built-in text view with the bundled font and white text before
     * showing it. The duration takes a Snackbar LENGTH_ constant or a time in milliseconds.
     */
    public static void showSnackBar(String message, View view, int duration) {
        Snackbar snackBar = Snackbar.make(view, message , duration);
        TextView tv = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        tv.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.proxima_nova_medium));
        tv.setTextColor(Color.WHITE);
        snackBar.show();
    }

    /**
     * countryCode is the numeric calling code. It is turned into a region, and the number is
     * parsed for that region. The result is true only for a valid number classified as mobile or
     * fixed-line-or-mobile. Non-numeric codes and parse failures give false. An unknown calling
     * code maps to the region "ZZ", for which only numbers with a leading "+" parse.
     */
    public static boolean isPhoneNumberValidate(String phone, String countryCode){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        boolean isValid = false;
        PhoneNumberUtil.PhoneNumberType phonetype = null;
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone, phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode)));
            isValid = phoneUtil.isValidNumber(phoneNumber);
            phonetype = phoneUtil.getNumberType(phoneNumber);

        } catch (NumberParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isValid && (PhoneNumberUtil.PhoneNumberType.MOBILE == phonetype || PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE == phonetype);
    }
}
