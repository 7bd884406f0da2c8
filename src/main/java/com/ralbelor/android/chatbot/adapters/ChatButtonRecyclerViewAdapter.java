/*
 * Adapts the button list of a chat activity's first attachment into a RecyclerView of buttons.
 * Each row shows the button's title. A tap hands the button's value, not its title, to the
 * ChatButtonClickHandler passed in.
 */
package com.ralbelor.android.chatbot.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.datamodels.Attachment;
import com.ralbelor.android.chatbot.datamodels.ButtonDataModel;

import java.util.List;

public class ChatButtonRecyclerViewAdapter extends RecyclerView.Adapter<ChatButtonRecyclerViewAdapter.ButtonViewHolder> {


    private ActivityDataModel activityDataModel;
    private List<ButtonDataModel> buttonDataModelList;
    private ChatButtonClickHandler chatButtonClickHandler;

    /**
     * Takes the buttons only from attachment index 0, cast to Attachment. An empty attachment list
     * throws IndexOutOfBoundsException here, and any later attachments are ignored.
     */
    ChatButtonRecyclerViewAdapter(ActivityDataModel activityDataModel, ChatButtonClickHandler chatButtonClickHandler){
        this.activityDataModel = activityDataModel;
        this.buttonDataModelList = ((Attachment) activityDataModel.getAttachmentList().get(0)).getContentModel().getButtonDataModelList();
        this.chatButtonClickHandler = chatButtonClickHandler;
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.chat_button_layout, viewGroup, false);

        return new ButtonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder buttonViewHolder, int i) {
        // Reads the model fresh on every bind and rebuilds the listener, so a recycled holder
        // never reports the value of the row it showed before.
        final ButtonDataModel buttonDataModel = buttonDataModelList.get(i);

        buttonViewHolder.btnChat.setText(buttonDataModel.getTitle());

        buttonViewHolder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatButtonClickHandler.onButtonClick(buttonDataModel.getValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return buttonDataModelList.size();
    }


    //Inner class defining the viewholder
    public class ButtonViewHolder extends RecyclerView.ViewHolder{

        Button btnChat;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            btnChat = (Button) itemView.findViewById(R.id.btnChat);

        }
    }

    //Callbacks for chat button interactions
    public interface ChatButtonClickHandler{
        /**
         * Not called by this adapter; implementers still have to provide it.
         */
        void onLongPressMessage(String message);
        void onButtonClick(String message);
    }
}
