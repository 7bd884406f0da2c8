package com.ralbelor.android.chatbot.view;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.CustomJsonObjectRequest;
import com.ralbelor.android.chatbot.SocketService;
import com.ralbelor.android.chatbot.adapters.ChatButtonRecyclerViewAdapter;
import com.ralbelor.android.chatbot.adapters.ChatRecyclerViewAdapter;
import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.datamodels.Attachment;
import com.ralbelor.android.chatbot.datamodels.ChatItemDataModel;
import com.ralbelor.android.chatbot.entities.ChatBotResponse;
import com.ralbelor.android.chatbot.entities.ChatRecyclerViewItem;
import com.ralbelor.android.chatbot.entities.FlightCardItem;
import com.ralbelor.android.chatbot.interfaces.CarouselButtonClicked;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.GZipUtil;
import com.ralbelor.android.utils.Util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat with the bot. Opens a conversation with the bot's message relay (Direct Line), keeps its
 * stream open through SocketService, lists the stored messages and the bot's replies as they
 * arrive, and sends what the user types or taps; an outgoing message shows sending, then sent or
 * failed.
 */
public class ChatActivityFragment extends BaseFragment implements
        ChatButtonRecyclerViewAdapter.ChatButtonClickHandler, CarouselButtonClicked {

    private final List<ChatRecyclerViewItem> chatItems = new ArrayList<>();
    private ChatRecyclerViewAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private String conversationId = "";
    private String token = "";
    /**
     * Messages typed while the relay has not answered the conversation request; null once it has.
     */
    private List<Runnable> pendingSends;

    /**
     * SocketService has stored the reply before it broadcasts it.
     */
    private final BroadcastReceiver botReplyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                addBotMessages(new JSONObject(intent.getStringExtra(Constants.RESULT)),
                        intent.getLongExtra(Constants.TIME, System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ChatActivityFragment() {
        // Required empty public constructor
    }

    /**
     * The pager hands two empty values, as it does to the alerts page; the chat reads none.
     */
    public static ChatActivityFragment newInstance(String param1, String param2) {
        return new ChatActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatRecyclerView = view.findViewById(R.id.rvChat);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new ChatRecyclerViewAdapter(chatItems, getContext(), this, this);
        chatRecyclerView.setAdapter(chatAdapter);

        final EditText messageEditText = view.findViewById(R.id.etMessage);
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEditText.getText().toString().trim();
                if (!text.isEmpty()) {
                    messageEditText.setText("");
                    sendMessage(text);
                }
            }
        });

        // A view made again (back from another screen) lists the stored messages afresh.
        chatItems.clear();
        loadStoredMessages();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(botReplyReceiver,
                new IntentFilter(Constants.ACTION_BOT_REPLIED));
        startConversation();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(botReplyReceiver);
        super.onDestroyView();
    }

    /**
     * Asks the relay for a new conversation and starts SocketService on its stream.
     */
    private void startConversation() {
        pendingSends = new ArrayList<>();
        getGmrApplication().getRequestQueue().add(new CustomJsonObjectRequest(Request.Method.POST,
                Constants.DIRECTLINE_BASE_URL + "/conversations", null, null,
                response -> {
                    conversationId = response.optString(Constants.CONVERSATION_ID);
                    token = response.optString(Constants.TOKEN);
                    if (getContext() != null) {
                        getContext().startService(new Intent(getContext(), SocketService.class)
                                .putExtra(Constants.URL, response.optString(Constants.STREAM_URL)));
                        sendPending();
                    }
                },
                error -> {
                    // Without a conversation the messages typed meanwhile fail.
                    sendPending();
                    if (isAdded()) {
                        showToast(getString(R.string.no_conn_toast_msg));
                    }
                }));
    }

    /**
     * Shows the message at once as sending and stores it; the relay's answer marks it sent, an
     * error failed. The bot answers on the stream.
     */
    private void sendMessage(String text) {
        String userId = Util.getBotUserID(getContext());
        ActivityDataModel activityDataModel = new ActivityDataModel(text, userId);
        activityDataModel.setType(ActivityDataModel.TYPE_MESSAGE);
        final ChatRecyclerViewItem item = new ChatRecyclerViewItem(activityDataModel, System.currentTimeMillis());
        addItem(item);

        final ChatBotResponse row = new ChatBotResponse();
        JSONObject activity = new JSONObject();
        try {
            activity.put("type", ActivityDataModel.TYPE_MESSAGE).put("text", text)
                    .put("from", new JSONObject().put("id", userId));
            row.compressedJSON = GZipUtil.compress(activity.toString());
            row.timeStamp = item.getTimeStamp();
            row.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Runnable post = () -> getGmrApplication().getRequestQueue().add(new CustomJsonObjectRequest(Request.Method.POST,
                Constants.DIRECTLINE_BASE_URL + "/conversations/" + conversationId + "/activities", activity,
                Collections.singletonMap("Authorization", "Bearer " + token),
                response -> setMsgStatus(item, row, ChatRecyclerViewItem.MSG_STATUS_SENT),
                error -> setMsgStatus(item, row, ChatRecyclerViewItem.MSG_STATUS_FAILED)));
        if (pendingSends != null) {
            pendingSends.add(post);
        } else {
            post.run();
        }
    }

    private void sendPending() {
        for (Runnable post : pendingSends) {
            post.run();
        }
        pendingSends = null;
    }

    private void setMsgStatus(ChatRecyclerViewItem item, ChatBotResponse row, int msgStatus) {
        item.setMsgStatus((byte) msgStatus);
        row.msgStatus = msgStatus;
        row.save();
        int position = chatItems.indexOf(item);
        if (position < 0) {
            for (int i = 0; i < chatItems.size(); i++) {
                if (chatItems.get(i).getTimeStamp() == row.timeStamp) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            chatItems.get(position).setMsgStatus((byte) msgStatus);
            chatAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The stored messages in the order they came: the user's as sent, the bot's as received.
     */
    private void loadStoredMessages() {
        for (ChatBotResponse row : ChatBotResponse.getAll()) {
            try {
                JSONObject json = new JSONObject(GZipUtil.getUnzippedResponseString(new NetworkResponse(
                        row.compressedJSON, Collections.singletonMap("Content-Encoding", "gzip"))));
                if (row.isFromBot) {
                    addBotMessages(json, row.timeStamp);
                } else {
                    ChatRecyclerViewItem item = new ChatRecyclerViewItem(new ActivityDataModel(json), row.timeStamp);
                    item.setMsgStatus((byte) row.msgStatus);
                    addItem(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The messages of a stream frame ({activities, watermark}) that the user did not send.
     */
    private void addBotMessages(JSONObject frame, long time) {
        for (ActivityDataModel activityDataModel : new ChatItemDataModel(frame)
                .getMessageActivityDataModelList(Util.getBotUserID(getContext()))) {
            ChatRecyclerViewItem item = new ChatRecyclerViewItem(activityDataModel, time);
            item.setMsgStatus((byte) ChatRecyclerViewItem.MSG_STATUS_SENT);
            addItem(item);
        }
    }

    private void addItem(ChatRecyclerViewItem item) {
        chatItems.add(item);
        chatAdapter.notifyItemInserted(chatItems.size() - 1);
        chatRecyclerView.scrollToPosition(chatItems.size() - 1);
    }

    // ChatButtonClickHandler

    @Override
    public void onLongPressMessage(String message) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.bot), message));
    }

    /**
     * A quick reply sends its value as the user's message.
     */
    @Override
    public void onButtonClick(String message) {
        sendMessage(message);
    }

    // CarouselButtonClicked

    /**
     * A product card's Buy opens the product (its button's value is the product id) the way the
     * home feed's product cards do. A flight card opens the flight's page for its departure day.
     */
    @Override
    public void onButtonClicked(Object link) {
        if (link instanceof Attachment) {
            Attachment attachment = (Attachment) link;
            Product product = new Product();
            product.title = attachment.getContentModel().getTitle();
            if (!attachment.getContentModel().getButtonDataModelList().isEmpty()) {
                product.id = attachment.getContentModel().getButtonDataModelList().get(0).getValue();
            }
            onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_PRODUCT.showtype(), product, "", "chatbot");
        } else if (link instanceof FlightCardItem) {
            FlightCardItem flight = (FlightCardItem) link;
            openScreen(FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_ID, Util.getOndate2(flight.getDepartureTime()),
                    flight.getFlightid(), flight.getOrigin(), flight.getDest(), flight.getArrivalTime()));
        }
    }
}
