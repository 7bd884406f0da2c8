/*
 * Gson holder for one info card (title, description, tag, type, image, landing URL, button text
 * and a closable flag), plus a TYPE enum that turns a type string into a constant and back.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.utils.Util;

public class InfoText {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("description")
    @Expose
    private String description = "";
    @SerializedName("tag")
    @Expose
    private String tag = "";
    @SerializedName("type")
    @Expose
    private String type = "";
    /**
     * Defaults to the literal text "empty" rather than "", so a check for blank text will not
     * treat a missing image as blank.
     */
    @SerializedName("image")
    @Expose
    private String image = "empty";
    @SerializedName("landing_url")
    @Expose
    private String landingUrl;
    @SerializedName("button_text")
    @Expose
    private String buttonText;
    /**
     * Reads 0 when the "closable" key is absent.
     */
    @SerializedName("closable")
    @Expose
    private int closable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @param tag The tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getClosable() {
        return closable;
    }

    public void setClosable(int closable) {
        this.closable = closable;
    }

    public static final String TAG_IMPORTANT = "important";
    public static final String TAG_ALERT = "alert";
    /**
     * This String constant holds empty text and is distinct from the enum constant
     * TYPE.TYPE_NOTICE_BOARD, whose string is "notice_board".
     */
    public static final String TYPE_NOTICE_BOARD = "";

    /**
     * Each constant carries the wire string it stands for; showtype returns that string and
     * fromString maps a string back to its constant.
     */
    static public enum TYPE {
        TYPE_NOTICE_BOARD("notice_board"),
        TYPE_WEB_CHECK_IN("web_check_in"),
        TYPE_WEATHER_ALERT("weather_alert"),
        TYPE_CHANGE_GATE("change_of_gate"),
        TYPE_CLOSABLE_TEXT("closable_text"),
        TYPE_EMPTY("");

        String type;

        TYPE(String type) {
            this.type = type;
        }

        public String showtype() {
            return type;
        }

        /**
         * Returns the constant whose string equals the input ignoring case, else TYPE_EMPTY; for
         * example "Change_Of_Gate" matches TYPE_CHANGE_GATE's "change_of_gate", while "gate"
         * matches nothing and yields TYPE_EMPTY.
         */
        public static TYPE fromString(String type) {
            // Input that Util.notNullOrEmpty rejects skips the search and goes straight to
            // TYPE_EMPTY.
            if (Util.notNullOrEmpty(type)) {
                // values() follows declaration order, and the first case-insensitive match is
                // returned.
                for (TYPE _type : TYPE.values()) {
                    if (_type.showtype().equalsIgnoreCase(type)) {
                        return _type;
                    }
                }
            }
            return TYPE_EMPTY;
        }
    }


}
