/*
 * Holds one chat activity, either built locally for an outgoing message or parsed from an activity
 * JSON object. Parsing reads plain keys with optString, so a missing key becomes an empty string.
 * Nested "from", "conversation" and "recipient" objects go to the account models, and
 * "attachments" becomes a list of Attachment objects. An optional "channelData" object is wrapped
 * in ChannelDataModel. ChatRecyclerViewItem reads hasAttachment, the attachment layout and the
 * channel data to pick a row type.
 */
package com.ralbelor.android.chatbot.datamodels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper model to represent the activity json object.
 */
public class ActivityDataModel {

    /**
     * Values of the "type" key; ChatItemDataModel matches the message type case-insensitively but
     * the typing type with exact equals.
     */
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_TYPING = "typing";
    public static final String TYPE_END_OF_CONVERSATION = "endOfConversation";

    /**
     * Strings start empty rather than null, so callers can call equals on the getters of a locally
     * built message, for example getAttachmentLayout().equals("carousel") in ChatRecyclerViewItem.
     */
    private String type = "";
    private String id = "";
    private String timestamp = "";
    private String serviceUrl = "";
    private String channelId = "";
    private ChannelAccount fromAccount = new ChannelAccount();
    private ConversationAccount conversationAccount = new ConversationAccount();
    private ChannelAccount recipientAccount = new ChannelAccount();
    private String text = "";
    private String replyToId = "";
    private String attachmentLayout = "";
    /**
     * Starts empty, so hasAttachment returns false for a message built with the two-argument
     * constructor.
     */
    private List<Attachment> attachmentList = new ArrayList<>();
    private boolean isSent;
    /**
     * Stays null unless the JSON has a "channelData" object; ChatRecyclerViewItem checks for null
     * before reading it.
     */
    ChannelDataModel channelDataModel;

    /**
     * Outgoing message: only the text and sender id are set, the id on the fromAccount created by
     * the field initialiser; type, id and attachments keep their defaults.
     */
    public ActivityDataModel(String textMessageBeingSent, String fromUserId) {
        setText(textMessageBeingSent);
        getFromAccount().setId(fromUserId);
    }

    /**
     * Every argument, including the list, is stored as given without copying, so nulls passed here
     * reach the getters unchanged.
     */
    public ActivityDataModel(String type, String id, String timestamp, String serviceUrl, String channelId, ChannelAccount fromAccount, ConversationAccount conversationAccount, ChannelAccount recipientAccount, String text, String replyToId, String attachmentLayout, List<Attachment> attachmentList) {
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.serviceUrl = serviceUrl;
        this.channelId = channelId;
        this.fromAccount = fromAccount;
        this.conversationAccount = conversationAccount;
        this.recipientAccount = recipientAccount;
        this.text = text;
        this.replyToId = replyToId;
        this.attachmentLayout = attachmentLayout;
        this.attachmentList = attachmentList;
    }

    /**
     * A null object leaves every field at its default value.
     */
    public ActivityDataModel(JSONObject activityObject) {

        //Fields:...
        if (activityObject != null) {
            setType(activityObject.optString("type"));
            setId(activityObject.optString("id"));
            setTimestamp(activityObject.optString("timestamp"));
            setServiceUrl(activityObject.optString("serviceUrl"));
            setChannelId(activityObject.optString("channelId"));
            // optJSONObject yields null when the key is missing or not an object, and that null is
            // handed to the account constructor as is.
            setFromAccount(new ChannelAccount(activityObject.optJSONObject("from")));
            setConversationAccount(new ConversationAccount(activityObject.optJSONObject("conversation")));
            setRecipientAccount(new ChannelAccount(activityObject.optJSONObject("recipient")));
            setText(activityObject.optString("text"));
            setReplyToId(activityObject.optString("replyToId"));
            setAttachmentLayout(activityObject.optString("attachmentLayout"));
            //List of attachments:...
            setAttachmentList(getAttachmentListFromJson(activityObject.optJSONArray("attachments")));
            // Channel data is set only when an object is present; otherwise the field keeps null.
            final JSONObject channelDataJSONObject = activityObject.optJSONObject("channelData");
            if (channelDataJSONObject != null) {
                setChannelDataModel(new ChannelDataModel(channelDataJSONObject));
            }
        }
    }

    /**
     * Returns a new list, empty for a null or empty array and never null. Every element becomes
     * one Attachment, even a non-object: for ["x"], optJSONObject(0) gives null and that
     * Attachment keeps an empty content type and a fresh ContentModel.
     */
    private List<Attachment> getAttachmentListFromJson(final JSONArray attachmentJSONArray) {

        final List<Attachment> attachmentList = new ArrayList<>();

        if (attachmentJSONArray != null && attachmentJSONArray.length() > 0) {
            for (int i = 0; i < attachmentJSONArray.length(); i++) {
                final JSONObject attachmentJSONObject = attachmentJSONArray.optJSONObject(i);
                attachmentList.add(new Attachment(attachmentJSONObject));
            }
        }

        return attachmentList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ChannelAccount getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(ChannelAccount from) {
        this.fromAccount = from;
    }

    public ConversationAccount getConversationAccount() {
        return conversationAccount;
    }

    public void setConversationAccount(ConversationAccount conversationAccount) {
        this.conversationAccount = conversationAccount;
    }

    public ChannelAccount getRecipientAccount() {
        return recipientAccount;
    }

    public void setRecipientAccount(ChannelAccount recipientAccount) {
        this.recipientAccount = recipientAccount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public String getAttachmentLayout() {
        return attachmentLayout;
    }

    public void setAttachmentLayout(String attachmentLayout) {
        this.attachmentLayout = attachmentLayout;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Returns whether the current message instance is having any attachment items bound to it or not.
     * Items may include either products or buttons.
     */
    public boolean hasAttachment() {
        // After JSON parsing the list is never null, so this is false only when "attachments" was
        // missing or empty, or an empty list was set.
        return getAttachmentList().size() > 0;
    }

    public ChannelDataModel getChannelDataModel() {
        return channelDataModel;
    }

    public void setChannelDataModel(ChannelDataModel channelDataModel) {
        this.channelDataModel = channelDataModel;
    }
}
