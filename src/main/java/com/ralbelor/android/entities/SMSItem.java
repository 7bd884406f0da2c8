package com.ralbelor.android.entities;

import java.util.HashMap;

/**
 * A received SMS as DatabaseSMSHandler keeps it: its data by field name, under its message id.
 */
public class SMSItem {
    HashMap<String, String> msgData;
    String msgId;

    public SMSItem(HashMap<String, String> msgData, String msgId) {
        this.msgData = msgData;
        this.msgId = msgId;
    }

    public HashMap<String, String> getMsgData() {
        return msgData;
    }

    public String getMsgId() {
        return msgId;
    }
}
