/*
 * ActiveAndroid table "Responses", one row per stored response: a compressed JSON payload, a
 * timestamp, a send status and a bot flag. getAll runs a Select of every row.
 */
package com.ralbelor.android.chatbot.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Responses")
public class ChatBotResponse extends Model {

    @Column(name = "CompressedJSON")
    public byte[] compressedJSON;

    @Column(name = "timeStamp")
    public long timeStamp;

    /**
     * Same codes as the MSG_STATUS constants in ChatRecyclerViewItem.
     */
    @Column(name = "msgStatus")
    public int msgStatus = 0;   //0 - sending, 1 - sent, 2 - failed

    @Column(name = "isFromBot")
    public boolean isFromBot;

    public static List<ChatBotResponse> getAll() {
        return new Select().all().from(ChatBotResponse.class).execute();
    }
}
