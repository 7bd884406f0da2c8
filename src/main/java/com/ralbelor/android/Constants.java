/*
 * Holds the app's shared constant values in one interface: request codes, preference and JSON key
 * names, log tags, HTTP header names, broadcast action strings, type and status ids, timing values
 * and two enums. Every field declared in an interface is implicitly public, static and final, so
 * other classes read these directly or by implementing the interface. Nothing here holds state,
 * and the only logic is the CalendarType accessor. Some names share one string value, so a key
 * chosen through either name refers to the same stored or mapped entry.
 */
package com.ralbelor.android;

public interface Constants {
    /*
     * Request Code
     * */
    boolean isLoggingEnabled = false;
    /**
     * The request and result codes differ (11 and 12), so a handler receiving one of them can tell
     * which it got.
     */
    int BARCODE_REQUEST = 11;
    int BARCODE_RESULT = 12;

    /*
     * Transition Settings
     * */
    public int FRAGMENT_IN_ANIMATION = R.anim.slide_in_bottom;
    /**
     * The in and out transitions form a pair, and unlike most fields here they take their values
     * from resource fields rather than literals.
     */
    public int FRAGMENT_OUT_ANIMATION = R.anim.slide_out_bottom;

    /*
     * Shared Preferences
     * */

    String CAB_ACCESSTOKEN_PREFERENCE = "cab_tokens";
    /**
     * What gets stored is each key's string value, not the field name, so renaming a field is
     * harmless but changing a value loses access to anything saved under the old string.
     */
    String PREFS_NAME_NEW = "ScandidSettingsNew1";
    String FCM_TOKEN = "FCM_TOKEN";
    String USER_NAME = "username";
    String USER_EMAIL = "email";
    String USER_INFO = "user_info";
    String IS_REGISTERED = "isRegistered";
    String LAST_PROFILE_ID = "lastprofileid";
    String UUID = "uuid";
    String TEMP_USER_ID = "TXUSERID123";
    String SCANDID_LOG = "SCANDID_LOG";

    /*
     * Logs
     * */

    String GMR_LOG = "gmr_log";
    String GMR_ERROR = "gmr_log_error";
    String TAG_BETA = "BETA";
    String APP_VERSION = "appv";
    String APP_VERSION_CODE = "appvc";
    String OS_VERSION = "osv";
    String SDK_VERSION = "sdkv";

    String SHOW_CLICKOUT_POPUP = "show_clickout_popup";

    /*
     * BACK STACKS
     * */

    String CART_ORDER_BACK_STACK = "CART_ORDER_BACK_STACK";

    /*
     * Network Constants
     * */

    String HEIGHT = "h";
    String WIDTH = "w";
    String OPTIONS = "options";
    String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    /*
     * Response Constants
     * */

    String RESPONSE_DATA = "RESPONSE : ";
    /**
     * Each of these prefixes ends in " : ", so concatenating one with text, e.g. GET_REQUEST +
     * "x", gives "GET : x".
     */
    String GET_REQUEST = "GET : ";
    String POST_REQUEST = "POST : ";

    /**
     * ACCEPT_ENCODING is lower case while the other header names are capitalised; HTTP header
     * names are case-insensitive, so both forms match the same header.
     */
    String ACCEPT_ENCODING = "accept-encoding";
    String GZIP = "gzip";
    String CONTENT_TYPE = "Content-Type";
    String CONTENT_ENCODING = "Content-Encoding";
    String AUTHORIZATION = "Authorization";
    String APPLICATION_JSON = "application/json";

    /*
     * Actions
     * */

    String GOOGLE_ADV_ID = "ga_id";
    String OTP_LENGTH = "otpLength";
    String OTP_POSITION = "otpPosition";
    String OTP_SENDER_NAME = "SCANDD";
    String OTP_MSG = "otpMessage";
    String ACTION_BARCODE_SCAN = "ACTION_BARCODE_SCAN";
    /**
     * The store, dine and shop type ids are ints (0, 1 and 6), with gaps between them.
     */
    int STORE_TYPE_ID = 0;
    int DINE_TYPE_ID = 1;
    int SHOP_TYPE_ID = 6;
    /**
     * Unlike the int type ids above, this one is a String, so it only matches other strings such
     * as "7", never the int 7.
     */
    String FACILITY_TYPE_ID = "7";
    /**
     * Both intervals are longs, and the fastest value is one fifth of the regular one (2000
     * against 10000).
     */
    long UPDATE_INTERVAL = 10000;
    long FASTEST_INTERVAL = 2000;

    /**
     * Enums nested in an interface are implicitly public and static, and these tags carry no
     * fields of their own.
     */
    enum IMAGE_LOADING_TAGS {
        ALL_DEAL, ALL_COUPON, DEAL, COUPON, MAIN, PRODUCT, SEARCH, CATEGORY_PAGE, NESTED_RECYCLE, FIRST
    }

    /**
     * A lone semicolon is a legal empty member declaration in an interface body and has no effect.
     */
    ;

    /*
     * Enum Constants
     * */
    enum CalendarType {
        /**
         * Each constant stores an explicit int, so getValue gives 0 for PAST and 1 for FUTURE even
         * if the constants are reordered, which would change their ordinals.
         */
        PAST(0), FUTURE(1);
        private final int value;

        CalendarType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /*
     * BroadCast Events
     * */

    String IS_UUID_SAVED = "isUIDSaved";

    int CALENDAR_SYNC_BATCH_SIZE = 7;
    String IS_SYNC_REQUEST_SET = "IS_SYNC_REQUEST_SET";
    /**
     * The default of -100 lies outside the HTTP status range of 100 to 599, so it cannot be
     * confused with a real response code.
     */
    int NETWORK_RESPONSE_DEFAULT_STATUS = -100;
    String IS_OTP_REGISTERED = "isRegisteredOtp";

    String SHOW_LOC_POP_UP = "SHOW_LOC_POP_UP";

    String USER_PROFILE = "in.gmr.android.userprofile";

    /**
     * One declaration defines five constants, and the last one is a constant expression that joins
     * to "in.gmr.android.refreshPage.nonhomepage". That keeps it distinct from
     * FLIGHT_ON_HOME_ACTION, which is only the shorter prefix.
     */
    String POST_ON_LOGIN_COMPLETE = "in.gmr.android.postComment",
            POST_ON_LOGIN_COMPLETE_WOT_PROFILE = "in.gmr.android.login_wot_profile",
            FLIGHT_ON_HOME_ACTION = "in.gmr.android.refreshPage",
            WITHDRAW_ACTION = "in.gmr.android.withdraw", FLIGHT_ON_HOME_ACTION_NON_HOME = "in.gmr.android.refreshPage"
            + ".nonhomepage";
    /*
     * Text Constants
     * */
    String COMMA = ",", TOKEN = "token", SALT = "salt";
    String MAP = "map";
    String MESSAGE = "message";
    String RESULT = "result";
    String STATUS = "status";
    String NOTIFICATION_DEFAULT_URL = "http://images.example/image/traffic-alert-" +
            ".jpg";

    /*New BroadCast Events - STARTS*/
    String ACTIONABLE_CHANGE = "in.gmr.android.actionable.change";

/*New BroadCast Events- ENDS*/


    String TIME = "time";
    String TYPE = "type";
    String TYPE_REMOVED = "removed";
    String TYPE_REDEEM = "redeemed";

    //FlightQuestion
    String FLIGHT_QUESTIONS = "flight_questions";
    String NEXT_QUESTION_ID = "nextQuestionId";
    String AIRPORT_CODE = "aiportCode";

    String NEXT_QUESTION = "nextQuestion";
    String QUESTION = "question";
    String METAINFO = "metaInfo";
    String BUTTONSINFO = "buttonsInfo";
    String KEY = "key";
    String CONGESTION = "congestion";

    /*
     * Notifications
     * */
    int CART_PRODUCT_ALERT = 1, CART_PRODUCT_ERROR = 2;

    String REG_ID = "registrationId";
    String PLATFORM = "platform";
    String CHANNEL_ID = "channelData";
    String CHANNEL_ID_ANDROID = "androidapp";
    String TRIP_ADVISOR_PARTNER_KEY = "YOUR_TRIP_ADVISOR_PARTNER_KEY";
    int NETWORK_TIMEOUT_DURATION = 9000;
    int COUNTDOWN_TIMER_TIMEOUT = 45000;
    /**
     * The delivered and cancelled order status ids are 5 and 6, so code comparing statuses must
     * use these exact ints.
     */
    int ORDER_STATUS_ID_DELIVERED = 5;
    int ORDER_STATUS_ID_CANCELLED = 6;

    /*
     *Location
     * */
    String CT_LAT = "CT_LAT";
    String CT_LONG = "CT_LONG";

    String DATA = "data";
    String URL = "url";

    String SENDER_IDS = "senderId";
    String PAYPAL_ID = "paypalid";
    String GA_ID_CT = "GA_ID_CT";
    String PID = "pid";
    String RID = "rid";

    String EXPIRES_IN = "expires_in";

    /**
     * The base URL has no trailing slash, so an appended path must start with one, e.g.
     * DIRECTLINE_BASE_URL + "/x" ends in "/v3/directline/x".
     */
    String DIRECTLINE_BASE_URL = "https://directline.botframework.com/v3/directline";
    String ACTION_GET_ACCESS_TOKEN = "get_access_token";
    String CONVERSATION_ID = "conversationId";
    String ACTION_BOT_REPLIED = "ACTION_BOT_REPLIED";
    String DEVICEID = "deviceid";
    String CUUID = "cuuid";
    String LANG_ID = "langid";
    String APP_MY_FLIGHTS_WORK_REQUEST = "APP_MY_FLIGHTS_WORK_REQUEST";
    String CAB = "cab";

    String APP_START_PERIODIC_WORK_REQUEST = "APP_START_PERIODIC_WORK_REQUEST";

    String FILTER_CATEGORY = "Categories";
    String FLIGHT = "flight";

    /*
     * Constants
     * */

    String ACTION_VIEW = "android.intent.action.VIEW";
    String SMS_KEYWORDS = "keywords";
    String TEXT = "text";

    /*
     * Events
     * */

    String EVENT_CALENDAR_GOOGLE_SELECTED = "calendar_google_selected";
    String EVENT_IMPORT_CALENDAR = "import_calendar";
    String EVENT_CALENDAR_PERMISSION_GIVEN = "calendar_permission_given";
    String EVENT_CALENDAR_PERMISSION_DENIED = "calendar_permission_denied";
    String EVENT_CALENDAR_PERMISSION_SETTINGS = "calendar_permission_settings";
    String EVENT_CALENDAR_PERMISSION_SETTINGS_CANCEL = "calendar_permission_settings_cancel";

    String UTM_SOURCE = "utm_source";
    String UTM_MEDIUM = "utm_medium";
    String UTM_CAMPAIGN = "utm_campaign";

    String FROM = "from";
    String PLATFORMID = "platformid";
    String ID = "id";
    /**
     * UUIDC has the same value as UUID, "uuid", so both names address the same key.
     */
    String UUIDC = "uuid";
    String PROFILE_ID = "profileid";
    String TITLE = "title";

    String CAROUSEL_NAME = "carousel_name";

    String BARCODE = "barcode";


    String FACILITY = "facility";

    /**
     * Each of these four keys uses its own field name as its value.
     */
    String LAST_SYNCED_VALUE = "LAST_SYNCED_VALUE";
    String LAST_SYNCED_MODIFIED = "LAST_SYNCED_MODIFIED";
    String LAST_MODIFIED_PAST = "LAST_MODIFIED_PAST";
    String LAST_MODIFIED_FUTURE = "LAST_MODIFIED_FUTURE";


    String AIRPORTDATA = "airportData";
    String STREAM_URL = "streamUrl";

    String CASHBACK_OBJECT_KEY = "cashbackResult";
    /**
     * The value matches the platform's Intent.ACTION_LOCALE_CHANGED string, just as ACTION_VIEW
     * matches Intent.ACTION_VIEW, so the two forms are interchangeable.
     */
    String LANGUAGE_CHANGE_ACTION = "android.intent.action.LOCALE_CHANGED";

    String LOGIN_BACK_STACK = "LOGIN_BACK_STACK";

    String UCOUNTRY = "ucountry";
    String UCITY = "ucity";
    String UEMAIL = "uemail";
    String NAME = "name";
    String MOBILE_NUM = "mobilenum";


    /**
     * MOBILE, MOBILE_NUM and MOBILENO are three different strings, so values stored under one key
     * are not found through the others.
     */
    String MOBILE = "mobile";
    String IMEI = "imei";
    String LAST_CURRENCY_CODE= "LAST_CURRENCY_CODE";

    //Facilities
    String RETAIL = "retail";
    String FACILITYCAROUSELS = "facilityCarousels";
    String FACILITYBUTTONS = "facilityButtons";
    String WEATHER = "weather";
    String WIFI = "wifi";

    String AIRPORTID = "airportid";
    String CURR_AIRPORT_ID = "currAirportId";
    String ALL_AIRPORTS = "all_airports";
    String LAST_AIRPORT_ID = "LAST_AIRPORT_ID";
    String LAST_AIRPORT_CODE="LAST_AIRPORT_CODE";

    String MOBILENO = "mobileno";
    /**
     * The value "sendername" differs from OTP_SENDER_NAME's value, so these two constants are not
     * interchangeable.
     */
    String SENDER_NAME = "sendername";
}
