/*
 * Renders a list of chat items as rows in a RecyclerView, using one of four layouts chosen by each
 * item's type: a text bubble, a vertical list of buttons, a horizontal card carousel, or a row of
 * up to two action buttons. onCreateViewHolder inflates the layout for a type and onBindViewHolder
 * fills it from the item at that position. Each holder extends WrapperViewHolder, so every row
 * also gets a timestamp from getTimeString. Button taps and long presses are passed to
 * chatButtonClickHandler, and carousel taps are passed to carouselButtonClicked through nested
 * adapters that are built on every bind.
 */
package com.ralbelor.android.chatbot.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.datamodels.Attachment;
import com.ralbelor.android.chatbot.datamodels.ButtonDataModel;
import com.ralbelor.android.chatbot.datamodels.ChannelDataModel;
import com.ralbelor.android.chatbot.datamodels.ExtraAttachmentDataModel;
import com.ralbelor.android.chatbot.entities.ButtonsCarouselItem;
import com.ralbelor.android.chatbot.entities.ChatRecyclerViewItem;
import com.ralbelor.android.chatbot.entities.ExtraAttachmentDataItem;
import com.ralbelor.android.chatbot.interfaces.CarouselButtonClicked;
import com.ralbelor.android.custom.DividerDecorator;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatRecyclerViewAdapter.WrapperViewHolder> {
    /**
     * The caller's list is stored by reference, not copied. Changes the caller makes show up on
     * the next bind or count, and the caller must notify the adapter for RecyclerView to redraw.
     */
    private List<ChatRecyclerViewItem> chatRecyclerViewItemList;
    private Context context;
    /**
     * Receives the value of a tapped button and the text of a long-pressed message. It is also
     * passed to each nested button-list adapter.
     */
    private ChatButtonRecyclerViewAdapter.ChatButtonClickHandler chatButtonClickHandler;
    /**
     * Passed to the product and flight carousel adapters so they can report taps on their cards.
     */
    private CarouselButtonClicked carouselButtonClicked;

    public ChatRecyclerViewAdapter(List<ChatRecyclerViewItem> chatRecyclerViewItemList,
                                   Context context,
                                   ChatButtonRecyclerViewAdapter.ChatButtonClickHandler chatButtonClickHandler,
                                   CarouselButtonClicked carouselButtonClicked) {
        this.chatRecyclerViewItemList = chatRecyclerViewItemList;
        this.context = context;
        this.chatButtonClickHandler = chatButtonClickHandler;
        this.carouselButtonClicked = carouselButtonClicked;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the TYPE_* values have a layout below; any other value gets no view holder.
        return chatRecyclerViewItemList.get(position).getType();
    }

    /**
     * Returns a subclass of WrapperViewHolder that matches the layout. onBindViewHolder later
     * casts the holder back to that subclass based on the same view type.
     */
    @Override
    public WrapperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        switch (viewType) {
            case ChatRecyclerViewItem.TYPE_TEXT_MSG: // text message
                v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.chat_text_message_layout, viewGroup, false);
                return new TextMessageItemContainerViewHolder(v);

            case ChatRecyclerViewItem.TYPE_BUTTON: // buttons carousel
                v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.chat_buttons_carousel_container_layout, viewGroup, false);
                return new ButtonsCarouselContainerViewHolder(v);

            // TYPE_PROD_CAROUSEL and TYPE_ATTACHMENT_CAROUSEL share the product carousel layout; the bind
            // step fills it differently for each.
            case ChatRecyclerViewItem.TYPE_PROD_CAROUSEL: // products carousel

            case ChatRecyclerViewItem.TYPE_ATTACHMENT_CAROUSEL: // extra data carousel
                v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.chat_product_carousel_container_layout, viewGroup, false);
                return new ProductsCarouselContainerViewHolder(v);
            // TYPE_TWO_BUTTON and TYPE_ONE_BUTTON share the two-button layout and the same bind branch.
            case ChatRecyclerViewItem.TYPE_TWO_BUTTON: // buttons
            case ChatRecyclerViewItem.TYPE_ONE_BUTTON: // buttons with title
                v = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.chat_two_button_layout, viewGroup, false);
                return new ButtonsContainerViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(WrapperViewHolder wrapperViewHolder, final int position) {
        // This local variable hides the field, so binding always uses the context of the row's
        // view.
        Context context = wrapperViewHolder.itemView.getContext();
        // Set for every view type, because tvTime lives in the shared base holder.
        wrapperViewHolder.tvTime.setText(getTimeString(chatRecyclerViewItemList.get(position).getTimeStamp()));

        switch (wrapperViewHolder.getItemViewType()) {
            case ChatRecyclerViewItem.TYPE_TEXT_MSG:
                TextMessageItemContainerViewHolder textMessageItemContainerViewHolder =
                        (TextMessageItemContainerViewHolder) wrapperViewHolder;
                ActivityDataModel activityDataModel = chatRecyclerViewItemList.get(position).getTextMessageItem().getActivityDataModel();

                // A message counts as incoming when its sender id differs, ignoring case, from
                // Util.getBotUserID. Incoming messages sit on the left in a white card with the
                // logo showing. Other messages sit on the right in a blue card with white text and
                // a status icon.
                boolean isIncoming = !activityDataModel.getFromAccount().getId().equalsIgnoreCase(Util.getBotUserID(context));
                textMessageItemContainerViewHolder.messageParentLayout.setGravity(isIncoming ? Gravity.LEFT : Gravity.RIGHT);

                // When the text is null or empty, a fixed placeholder string is shown instead.
                String text = activityDataModel.getText();
                textMessageItemContainerViewHolder.txtMsg.
                        setText(text != null && text.length() > 0 ? text : "No text, other data may be present ???");
                textMessageItemContainerViewHolder.cardview.setCardBackgroundColor(isIncoming ?
                        ContextCompat.getColor(context, R.color.mwhite) : ContextCompat.getColor(context, R.color.button_blue));
                textMessageItemContainerViewHolder.txtMsg.setTextColor(isIncoming ?
                        ContextCompat.getColor(context, R.color.colorPrimaryDark) : ContextCompat.getColor(context, R.color.mwhite));
                textMessageItemContainerViewHolder.ivlogo.setVisibility(isIncoming ? View.VISIBLE : View.GONE);
                // Any other status leaves whatever image the reused view last
                // showed.
                switch (chatRecyclerViewItemList.get(position).getMsgStatus()) {
                    case ChatRecyclerViewItem.MSG_STATUS_SENDING: // not sent yet
                        textMessageItemContainerViewHolder.ivStatus.setImageResource(R.drawable.circle);
                        break;
                    case ChatRecyclerViewItem.MSG_STATUS_SENT: // sent
                        textMessageItemContainerViewHolder.ivStatus.setImageResource(R.drawable.ic_msg_sent);
                        break;
                    case ChatRecyclerViewItem.MSG_STATUS_FAILED: // failed
                        textMessageItemContainerViewHolder.ivStatus.setImageResource(R.drawable.ic_msg_failed);
                        break;
                }
                // The status icon is chosen above for every message but only shown for messages
                // that are not incoming.
                textMessageItemContainerViewHolder.ivStatus.setVisibility(isIncoming ? View.GONE : View.VISIBLE);
                break;

            case ChatRecyclerViewItem.TYPE_BUTTON:
                ButtonsCarouselContainerViewHolder buttonsCarouselContainerViewHolder =
                        (ButtonsCarouselContainerViewHolder) wrapperViewHolder;

                ButtonsCarouselItem buttonsCarouselItem = chatRecyclerViewItemList.get(position).getButtonsCarouselItem();
                ActivityDataModel carouselActivityDataModel = buttonsCarouselItem.getActivityDataModel();
                buttonsCarouselContainerViewHolder.txtButtonCarouselContainerName.setText(carouselActivityDataModel.getText());
                // The header is hidden when the text is null or empty, so a message without text
                // shows just its buttons.
                buttonsCarouselContainerViewHolder.txtButtonCarouselContainerName.setVisibility(
                        Util.notNullOrEmpty(carouselActivityDataModel.getText()) ? View.VISIBLE : View.GONE);
                // A new nested adapter and layout manager are created on every bind, so a reused
                // holder always shows the current item's buttons.
                ChatButtonRecyclerViewAdapter chatButtonRecyclerViewAdapter =
                        new ChatButtonRecyclerViewAdapter(buttonsCarouselItem.getActivityDataModel(),
                                chatButtonClickHandler);

                buttonsCarouselContainerViewHolder.buttonsRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false));
                // Nested scrolling is turned off so the outer chat list handles scroll gestures
                // for the inner list.
                buttonsCarouselContainerViewHolder.buttonsRecyclerView.setNestedScrollingEnabled(false);
                // Holders are reused, so without this check every rebind would add another divider
                // decoration to the same RecyclerView.
                if (buttonsCarouselContainerViewHolder.buttonsRecyclerView.getItemDecorationCount() == 0)
                    buttonsCarouselContainerViewHolder.buttonsRecyclerView.addItemDecoration(
                            new DividerDecorator(context));
                buttonsCarouselContainerViewHolder.buttonsRecyclerView.setAdapter(chatButtonRecyclerViewAdapter);

                break;

            case ChatRecyclerViewItem.TYPE_PROD_CAROUSEL:
                ProductsCarouselContainerViewHolder productsCarouselContainerViewHolder =
                        (ProductsCarouselContainerViewHolder) wrapperViewHolder;

                ActivityDataModel _activityDataModel =
                        chatRecyclerViewItemList.get(position).getProductsCarouselItem().getActivityDataModel();

                // Cards scroll sideways. Taps on them go to carouselButtonClicked instead of the
                // chat button handler.
                ChatProdCarouselRecyclerViewAdapter chatProdCarouselRecyclerViewAdapter =
                        new ChatProdCarouselRecyclerViewAdapter(_activityDataModel, carouselButtonClicked);

                productsCarouselContainerViewHolder.productsRecyclerView.setLayoutManager(
                        new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                productsCarouselContainerViewHolder.productsRecyclerView.setAdapter(chatProdCarouselRecyclerViewAdapter);
                productsCarouselContainerViewHolder.productsRecyclerView.setNestedScrollingEnabled(false);
                productsCarouselContainerViewHolder.txtProdCarouselContainerName.
                        setText(_activityDataModel.getText());
                productsCarouselContainerViewHolder.txtProdCarouselContainerName.setVisibility(
                        Util.notNullOrEmpty(_activityDataModel.getText()) ? View.VISIBLE : View.GONE);
                break;

            case ChatRecyclerViewItem.TYPE_TWO_BUTTON:
            case ChatRecyclerViewItem.TYPE_ONE_BUTTON:
                ButtonsContainerViewHolder buttonsContainerViewHolder =
                        (ButtonsContainerViewHolder) wrapperViewHolder;

                // TYPE_ONE_BUTTON and TYPE_TWO_BUTTON items both carry their data in a
                // ButtonsCarouselItem.
                ButtonsCarouselItem _buttonsCarouselItem = chatRecyclerViewItemList.get(position).getButtonsCarouselItem();
                ActivityDataModel buttonActivityDataModel = _buttonsCarouselItem.getActivityDataModel();
                buttonsContainerViewHolder.txtDesc.setText(buttonActivityDataModel.getText());
                buttonsContainerViewHolder.txtDesc.setVisibility(
                        Util.notNullOrEmpty(buttonActivityDataModel.getText()) ? View.VISIBLE : View.GONE);

                if (_buttonsCarouselItem.getActivityDataModel().hasAttachment()) {
                    // Only the first attachment's buttons are used. The list is final so the click
                    // listeners below can capture it.
                    final List<ButtonDataModel> buttonDataModels =
                            _buttonsCarouselItem.getActivityDataModel().getAttachmentList().
                                    get(0).getContentModel().getButtonDataModelList();
                    // With 0 buttons the first action shows an empty string. With 1 button only
                    // the first action shows. With exactly 2 buttons the second action and the
                    // divider appear. With 3 buttons only the first title is shown, because the
                    // second action stays hidden unless the size is exactly 2.
                    buttonsContainerViewHolder.txtAction1.setText(buttonDataModels.size() > 0 ?
                            buttonDataModels.get(0).getTitle() : "");
                    // When there are not exactly two buttons, txtAction2 keeps its earlier text
                    // but is hidden by the next line.
                    if (buttonDataModels.size() == 2) {
                        buttonsContainerViewHolder.txtAction2.setText(buttonDataModels.get(1).getTitle());
                    }

                    buttonsContainerViewHolder.txtAction2.setVisibility(buttonDataModels.size() == 2 ?
                            View.VISIBLE : View.GONE);
                    buttonsContainerViewHolder.divider.setVisibility(buttonDataModels.size() == 2 ?
                            View.VISIBLE : View.GONE);

                    // Set On Click Listener
                    buttonsContainerViewHolder.txtAction1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonDataModels.size() > 0)
                                chatButtonClickHandler.onButtonClick(buttonDataModels.get(0).getValue());
                        }
                    });

                    // This listener reads index 1. It is attached even when there are fewer than
                    // two buttons, but in that case the view is hidden.
                    buttonsContainerViewHolder.txtAction2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chatButtonClickHandler.onButtonClick(buttonDataModels.get(1).getValue());
                        }
                    });
                } else {
                    // Clears text and listeners so a reused row cannot fire the buttons of an item
                    // it showed earlier.
                    buttonsContainerViewHolder.txtAction1.setText("");
                    buttonsContainerViewHolder.txtAction1.setOnClickListener(null);
                    buttonsContainerViewHolder.txtAction2.setOnClickListener(null);
                    buttonsContainerViewHolder.txtAction2.setVisibility(View.GONE);
                    buttonsContainerViewHolder.divider.setVisibility(View.GONE);
                }

                break;

            case ChatRecyclerViewItem.TYPE_ATTACHMENT_CAROUSEL:
                ProductsCarouselContainerViewHolder extraProductsCarouselViewHolder =
                        (ProductsCarouselContainerViewHolder) wrapperViewHolder;

                ExtraAttachmentDataItem extraAttachmentDataItem = chatRecyclerViewItemList.
                        get(position).getExtraAttachmentDataItem();

                // Each link in the chain may be null. A new adapter is set only when the extra
                // attachment's type is "flight_card" and its layout is "carousel". Otherwise the
                // inner RecyclerView keeps whatever adapter and layout manager it already had.
                if (extraAttachmentDataItem != null) {
                    ActivityDataModel extraActivityDataModel = extraAttachmentDataItem.getActivityDataModel();
                    if (extraActivityDataModel != null) {
                        ChannelDataModel channelDataModel = extraActivityDataModel.getChannelDataModel();
                        if (channelDataModel != null) {
                            ExtraAttachmentDataModel extraAttachmentDataModel = channelDataModel.getExtraAttachmentItem();
                            if (extraAttachmentDataModel != null &&
                                    extraAttachmentDataModel.getType().equals("flight_card") &&
                                    extraAttachmentDataModel.getLayout().equals("carousel")) {
                                ChatFlightCarouselRecyclerViewAdapter chatFlightCarouselRecyclerViewAdapter =
                                        new ChatFlightCarouselRecyclerViewAdapter(extraActivityDataModel,
                                                carouselButtonClicked);
                                extraProductsCarouselViewHolder.productsRecyclerView.setLayoutManager(
                                        new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                extraProductsCarouselViewHolder.productsRecyclerView.setAdapter(
                                        chatFlightCarouselRecyclerViewAdapter);
                                extraProductsCarouselViewHolder.productsRecyclerView.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }

                // This type reuses the product carousel layout but never shows its title.
                extraProductsCarouselViewHolder.txtProdCarouselContainerName.
                        setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return chatRecyclerViewItemList.size();
    }

    /**
     * Base for all four holders. Each inflated layout needs a view with id tvTime, because
     * onBindViewHolder sets its text for every row.
     */
    public class WrapperViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        public WrapperViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * Holds the text bubble views: the alignment container, the message text, the
     * sending/sent/failed status icon, the bot logo and the card whose colour shows the direction.
     */
    public class TextMessageItemContainerViewHolder extends WrapperViewHolder {

        LinearLayout messageParentLayout;
        TextView txtMsg;
        ImageView ivStatus,ivlogo;
        CardView cardview;

        TextMessageItemContainerViewHolder(View itemView) {
            super(itemView);
            messageParentLayout = (LinearLayout) itemView.findViewById(R.id.llContainer);
            txtMsg = (TextView) itemView.findViewById(R.id.txtMsg);
            ivStatus = (ImageView) itemView.findViewById(R.id.ivmsgstatus);
            ivlogo = (ImageView) itemView.findViewById(R.id.ivlogo);
            cardview = (CardView) itemView.findViewById(R.id.cvmsg);

            // Attached once per holder. It reads the text shown at the moment of the press, so it
            // stays correct after the holder is rebound to a different message. Returning false
            // means the long press is not consumed.
            txtMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    chatButtonClickHandler.onLongPressMessage(txtMsg.getText().toString());
                    return false;
                }
            });
        }
    }


    /**
     * Holds the optional description, one or two tappable action texts, and the divider shown
     * between them only when there are two.
     */
    public class ButtonsContainerViewHolder extends WrapperViewHolder {

        LinearLayout messageParentLayout;
        TextView txtDesc;
        TextView txtTitle;
        TextView txtAction1, txtAction2;
        View divider;

        public ButtonsContainerViewHolder(View itemView) {
            super(itemView);
            messageParentLayout = (LinearLayout) itemView.findViewById(R.id.messageParentLayout);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            txtAction1 = (TextView) itemView.findViewById(R.id.txtAction1);
            txtAction2 = (TextView) itemView.findViewById(R.id.txtAction2);
            divider = (View) itemView.findViewById(R.id.viewDivider);
        }
    }

    /**
     * Used for both TYPE_PROD_CAROUSEL and TYPE_ATTACHMENT_CAROUSEL. The bind step decides which
     * nested adapter fills productsRecyclerView.
     */
    public class ProductsCarouselContainerViewHolder extends WrapperViewHolder {
        TextView txtProdCarouselContainerName;
        RecyclerView productsRecyclerView;

        public ProductsCarouselContainerViewHolder(View itemView) {
            super(itemView);
            productsRecyclerView = (RecyclerView) itemView.findViewById(R.id.productsRecyclerView);
            txtProdCarouselContainerName = (TextView) itemView.findViewById(R.id.txtProdCarouselContainerName);
        }
    }

    /**
     * Holds the header text and the vertical RecyclerView whose divider decoration is added once
     * per holder.
     */
    public class ButtonsCarouselContainerViewHolder extends WrapperViewHolder {
        TextView txtButtonCarouselContainerName;
        RecyclerView buttonsRecyclerView;

        ButtonsCarouselContainerViewHolder(View itemView) {
            super(itemView);
            buttonsRecyclerView = (RecyclerView) itemView.findViewById(R.id.buttonsRecyclerView);
            txtButtonCarouselContainerName = (TextView) itemView.findViewById(R.id.txtButtonCarouselContainerName);
        }
    }


    /**
     * Picks the format from the message's age in whole hours, using integer division that rounds
     * down. A message 30 hours old gives 30, which is more than 24, so it shows as day, month and
     * time. A message 24.9 hours old gives 24, so it shows only as "hh:mm a". Future timestamps
     * give a negative age and also use the time-only format. Any exception leads to an empty
     * string.
     */
    public String getTimeString(long milliseconds) {
        try {
            String dateString;
            Date messageDate = new Date(milliseconds);

            // New formatter objects are built on each call, using the default locale and time
            // zone.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM,hh:mm a");

            long distanceInMillis = System.currentTimeMillis() - milliseconds;
            long distanceInHours = distanceInMillis / 3600000;
            if (distanceInHours > 24) dateString = getFormattedTime(messageDate, dateFormat);
            else dateString = getFormattedTime(messageDate, timeFormat);
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats the date with the given formatter. If formatting throws, it returns "--:--" instead
     * of an empty string.
     */
    public String getFormattedTime(Date date, SimpleDateFormat simpleDateFormat) {
        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "--:--";
        }
    }
}
