/*
 * One chat list row that holds one content wrapper and an int type saying which getter is filled.
 * The first three constructors take a wrapper and set its type directly. The activity constructor
 * classifies the message from its attachments, layout and channel data.
 */
package com.ralbelor.android.chatbot.entities;

import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.datamodels.Attachment;
import com.ralbelor.android.chatbot.datamodels.ButtonDataModel;

import java.util.List;

/**
 * Item of the chat list, wrapping one of the view types.
 */
public class ChatRecyclerViewItem {

    /**
     * Row type codes; ONE_BUTTON and TWO_BUTTON are chosen only by the activity constructor.
     */
    public static final int TYPE_TEXT_MSG = 1;
    public static final int TYPE_PROD_CAROUSEL = 2;
    public static final int TYPE_BUTTON = 3;
    public static final int TYPE_TWO_BUTTON = 4;
    public static final int TYPE_ONE_BUTTON = 5;
    public static final int TYPE_ATTACHMENT_CAROUSEL = 6;   //to handle flight cards

    public static final int MSG_STATUS_SENDING = 0;
    public static final int MSG_STATUS_SENT = 1;
    public static final int MSG_STATUS_FAILED = 2;

    private int type = 0;
    private byte msgStatus = MSG_STATUS_SENDING;  //0 = sending, 1 = sent, 2 = failed

    private TextMessageItem textMessageItem;
    private ProductsCarouselItem productsCarouselItem;
    private ButtonsCarouselItem buttonsCarouselItem;
    private ExtraAttachmentDataItem extraAttachmentDataItem;
    /**
     * Set only by the activity constructor and the setter; the wrapper constructors leave it at 0.
     */
    long timeStamp;

    /**
     * Wrapper constructors set only the content and type, so status stays at sending.
     */
    public ChatRecyclerViewItem(TextMessageItem textMessageItem) {
        this.textMessageItem = textMessageItem;
        setType(TYPE_TEXT_MSG);
    }

    public ChatRecyclerViewItem(ProductsCarouselItem productsCarouselItem) {
        this.productsCarouselItem = productsCarouselItem;
        setType(TYPE_PROD_CAROUSEL);
    }

    public ChatRecyclerViewItem(ButtonsCarouselItem buttonsCarouselItem) {
        this.buttonsCarouselItem = buttonsCarouselItem;
        setType(TYPE_BUTTON);
    }

    /**
     * Order of checks: with no attachments, non-empty flight-card items give an attachment row and
     * otherwise a text row. Attachments with layout "carousel" give a product row. Other
     * attachments give a button row, refined by the first attachment's button count.
     */
    public ChatRecyclerViewItem(ActivityDataModel activityDataModel, long timeStamp) {

        //Criteria for cards summary: text, carousel type, and the number of buttons.
        boolean hasAttachmentItems = activityDataModel.hasAttachment();
        // Case-sensitive match, so a layout of "Carousel" takes the button branch.
        final boolean hasCarousel = activityDataModel.getAttachmentLayout().equals("carousel");
        // Each link in the chain is null-checked. Items must also be non-empty, so channel data
        // whose type is not flight_card still gives a text row.
        boolean hasExtraAttachment = activityDataModel.getChannelDataModel() != null &&
                activityDataModel.getChannelDataModel().getExtraAttachmentItem() != null &&
                activityDataModel.getChannelDataModel().getExtraAttachmentItem().getDataItems().size() > 0;

        if (!hasAttachmentItems) {  //if items empty then it's been normal text message
            if (hasExtraAttachment) {
                //add extra attachments:
                extraAttachmentDataItem = new ExtraAttachmentDataItem(activityDataModel);
                setType(TYPE_ATTACHMENT_CAROUSEL);
            } else {
                setType(TYPE_TEXT_MSG);
                textMessageItem = new TextMessageItem(activityDataModel);
            }
        } else if (hasCarousel) {
            setType(TYPE_PROD_CAROUSEL);
            productsCarouselItem = new ProductsCarouselItem(activityDataModel);
        } else {
            // Set first so a null button list still leaves TYPE_BUTTON.
            setType(TYPE_BUTTON);
            buttonsCarouselItem = new ButtonsCarouselItem(activityDataModel);
            if (hasAttachmentItems) {
                // Only the first attachment's buttons count: 1 gives TYPE_ONE_BUTTON, 2 gives
                // TYPE_TWO_BUTTON, and 0 or 3 fall to TYPE_BUTTON.
                Attachment attachment = activityDataModel.getAttachmentList().get(0);
                List<ButtonDataModel> buttonDataModelList = attachment.getContentModel().getButtonDataModelList();
                if (buttonDataModelList != null) {
                    switch (buttonDataModelList.size()) {
                        case 1:
                            setType(TYPE_ONE_BUTTON);
                            break;
                        case 2:
                            setType(TYPE_TWO_BUTTON);
                            break;
                        default:
                            setType(TYPE_BUTTON);
                            break;
                    }
                }
            }
        }
        // Every activity-built row starts as sending; a later status goes through setMsgStatus.
        setMsgStatus((byte) MSG_STATUS_SENDING);
        this.timeStamp = timeStamp;
    }

    //Getters and setters:...

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TextMessageItem getTextMessageItem() {
        return textMessageItem;
    }

    public ProductsCarouselItem getProductsCarouselItem() {
        return productsCarouselItem;
    }

    public ButtonsCarouselItem getButtonsCarouselItem() {
        return buttonsCarouselItem;
    }

    public byte getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(byte msgStatus) {
        this.msgStatus = msgStatus;
    }

    public ExtraAttachmentDataItem getExtraAttachmentDataItem() {
        return extraAttachmentDataItem;
    }

    public void setExtraAttachmentDataItem(ExtraAttachmentDataItem extraAttachmentDataItem) {
        this.extraAttachmentDataItem = extraAttachmentDataItem;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
