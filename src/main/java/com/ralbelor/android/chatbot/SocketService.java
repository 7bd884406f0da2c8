/*
 * Runs a started Android service that keeps one WebSocket open to a URL supplied by the starting
 * intent. onStartCommand closes any earlier socket and launches a SocketThread, which opens the
 * connection through the shared AsyncHttpClient. Each text frame is parsed as JSON, stored
 * compressed as a bot message through saveChatConversation, and broadcast locally as
 * "ACTION_BOT_REPLIED". Binary frames are discarded. onDestroy cancels the pending or open
 * connection.
 */
package com.ralbelor.android.chatbot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.ralbelor.android.chatbot.entities.ChatBotResponse;
import com.ralbelor.android.utils.GZipUtil;

import java.io.IOException;

import org.json.JSONObject;

public class SocketService extends Service {

    private static final String TAG = "SocketService";

    /**
     * Written on the worker thread by openSocketConnection and read on the main thread by
     * onStartCommand and onDestroy.
     */
    Future<WebSocket> websocket = null;
    SocketThread thread;
    /**
     * Set before thread.start(), so the new thread sees the updated value.
     */
    private String streamUrl = "";
    private String conversationId = "";
    private String token = "";
    /**
     * The client returned by getDefaultInstance is shared across the process, so stopping its
     * server in onDestroy affects every user of that client.
     */
    private AsyncHttpClient asyncHttpClient = AsyncHttpClient.getDefaultInstance();


    /**
     * Only an intent carrying "url" opens a connection. Each one closes the earlier socket, then
     * starts a new thread and socket and overwrites the stored future.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("url")) {
                streamUrl = intent.getStringExtra("url");
                if (websocket != null) {
                    WebSocket previous = websocket.tryGet();
                    if (previous != null) {
                        previous.close();
                    }
                    websocket.cancel();
                }
                thread = new SocketThread();
                thread.start();
            }
        }
        return 3;
    }

    private void openSocketConnection() {

        // Connects asynchronously with an empty protocol string. The callback runs once the
        // handshake finishes. A failed connection is only logged and is not retried.
        websocket = asyncHttpClient.websocket(streamUrl, "", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                if (ex != null) {
                    ex.printStackTrace();
                    return;
                }

                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    @Override
                    public void onStringAvailable(String s) {
                        // Null and empty frames are ignored. Text that is not valid JSON throws
                        // inside the try, so nothing is saved or broadcast for it. The saved and
                        // broadcast text is the re-serialized JSON, not the raw frame.
                        if(s != null && s.length() > 0){

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The message is stored before the broadcast, so a receiver that
                                // reloads from storage already finds it. A failure inside save()
                                // that is not an IOException escapes saveChatConversation, is
                                // caught here, and suppresses the broadcast.
                                saveChatConversation(jsonObject.toString(), true, 1);
                                Intent intent = new Intent("ACTION_BOT_REPLIED");
                                intent.putExtra("result", jsonObject.toString());
                                intent.putExtra("time", System.currentTimeMillis());
                                LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });


                webSocket.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList byteBufferList) {
                        // Binary payloads are recycled so their buffers return to the library's
                        // pool. Their content is never read.
                        byteBufferList.recycle();
                    }
                });


            }
        });
        websocket.tryGet();

    }

    /**
     * Starts the connection off the thread that called onStartCommand. The connect call itself
     * returns right away, so the thread ends shortly after starting.
     */
    public class SocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            openSocketConnection();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The timestamp is taken at save time, not when the frame arrived. If compression fails, the
     * IOException is logged and no record is saved.
     */
    public void saveChatConversation(String jsonString, boolean isFromBot, int msgStatus) {
        long timestamp = System.currentTimeMillis();

        ChatBotResponse usersConversation = new ChatBotResponse();
        try {
            usersConversation.compressedJSON = GZipUtil.compress(jsonString);
            usersConversation.isFromBot = isFromBot;
            usersConversation.timeStamp = timestamp;
            usersConversation.msgStatus = msgStatus;

            usersConversation.save();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No socket exists if the service was never started with a url
        if (websocket != null) {
            websocket.cancel();
        }
        asyncHttpClient.getServer().stop();
    }
}
