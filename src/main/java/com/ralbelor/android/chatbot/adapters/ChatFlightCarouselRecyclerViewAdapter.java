/*
 * Shows a chat activity's flight results as a carousel of cards. The items come from the extra
 * attachment of the activity's channel data. Each FlightCardItem is bound to its text fields, with
 * ISO-style timestamps reformatted by getFormattedTime, and its airline logo is loaded through
 * PicassoCache. Tapping a card's action text passes the item at the holder's current adapter
 * position to CarouselButtonClicked.
 */
package com.ralbelor.android.chatbot.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;
import com.ralbelor.android.chatbot.entities.FlightCardItem;
import com.ralbelor.android.chatbot.interfaces.CarouselButtonClicked;
import com.ralbelor.android.utils.PicassoCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ChatFlightCarouselRecyclerViewAdapter extends RecyclerView.Adapter<ChatFlightCarouselRecyclerViewAdapter.FlightCardViewHolder> {

    /**
     * Shares the list reference from the channel data, so changes made to that list elsewhere show
     * up here only after the adapter is notified.
     */
    private ArrayList<Object> objects;
    private ActivityDataModel activityDataModel;
    private CarouselButtonClicked carouselButtonClicked;
    /**
     * The display formats use the device's default locale and time zone. For example, a parsed
     * time of 14:30 shows as "02:30 PM" with this format.
     */
    private SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm a");
    private SimpleDateFormat sdfDisplayDay = new SimpleDateFormat("EEE, d MMM");
    /**
     * Input format for the timestamps. It has no zone field, so a timestamp is read as local time
     * in the default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


    public ChatFlightCarouselRecyclerViewAdapter(ActivityDataModel activityDataModel, CarouselButtonClicked carouselButtonClicked) {
        this.activityDataModel = activityDataModel;
        this.objects = activityDataModel.getChannelDataModel().getExtraAttachmentItem().getDataItems();
        this.carouselButtonClicked = carouselButtonClicked;
    }

    @NonNull
    @Override
    public FlightCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.chat_flight_hero_card, viewGroup, false);

        return new FlightCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightCardViewHolder flightCardViewHolder, int i) {

        Object object = objects.get(i);

        // Entries that are not FlightCardItem are skipped. A recycled holder then keeps the texts
        // and image from the card it showed before.
        if(object instanceof FlightCardItem){
            FlightCardItem flightCardItem = (FlightCardItem) object;

            flightCardViewHolder.tvflightid.setText(flightCardItem.getFlightid());
            flightCardViewHolder.tvDeparture.setText(getFormattedTime(flightCardItem.getDepartureTime(), sdfDisplayDay));
            flightCardViewHolder.tvArrival.setText(getFormattedTime(flightCardItem.getArrivalTime(), sdfDisplayDay));
            flightCardViewHolder.tvDepTime.setText(getFormattedTime(flightCardItem.getDepartureTime(), sdfDisplay));
            flightCardViewHolder.tvArrTime.setText(getFormattedTime(flightCardItem.getArrivalTime(), sdfDisplay));
            flightCardViewHolder.tvDepCode.setText(flightCardItem.getOrigin());
            flightCardViewHolder.tvArrCode.setText(flightCardItem.getDest());

            // The placeholder shows while loading and when loading fails. An exception while
            // building the request is logged and shows the placeholder too.
            try {
                PicassoCache.getPicassoInstance(flightCardViewHolder.itemView.getContext())
                        .load(flightCardItem.getAirline_logo())
                        .placeholder(R.drawable.carousel_placeholder_image)
                        .error(R.drawable.carousel_placeholder_image)
                        .fit().centerCrop()
                        .into(flightCardViewHolder.ivImgAirline);
            }catch (Exception e){
                e.printStackTrace();
                // Cancelling first stops an earlier load still pending for this recycled ImageView
                // from overwriting the placeholder later.
                PicassoCache.getPicassoInstance(flightCardViewHolder.itemView.getContext()).cancelRequest(flightCardViewHolder.ivImgAirline);
                flightCardViewHolder.ivImgAirline.setImageResource(R.drawable.carousel_placeholder_image);
            }

        }



    }


    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Used for both the day and the time fields, so a null or unparseable timestamp shows "--:--"
     * in both. parse(String) ignores trailing text, so a value with extra characters after the
     * seconds still formats from its leading date and time.
     */
    public String getFormattedTime(String time, SimpleDateFormat format){
        try {
            return format.format(sdf
                    .parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "--:--";
    }

    public class FlightCardViewHolder extends RecyclerView.ViewHolder{

        ImageView ivImgAirline;
        TextView tvflightid, tvDepCode, tvDepTime,tvArrCode,tvArrTime, tvDeparture, tvArrival, txtAction1;


        public FlightCardViewHolder(@NonNull View itemView) {
            super(itemView);

            tvflightid = (TextView) itemView.findViewById(R.id.tvflightid);
            tvDeparture  = itemView.findViewById(R.id.tvDeparture);
            tvArrival  = itemView.findViewById(R.id.tvArrival);
            tvDepCode  = itemView.findViewById(R.id.tvDepCode);
            tvDepTime  = itemView.findViewById(R.id.tvDepTime);
            tvArrCode  = itemView.findViewById(R.id.tvArrCode);
            tvArrTime  = itemView.findViewById(R.id.tvArrTime);
            txtAction1 = (TextView) itemView.findViewById(R.id.txtAction1);
            ivImgAirline = (ImageView) itemView.findViewById(R.id.ivImgAirline);


            // The position is looked up at click time rather than captured at bind time, so it
            // follows inserts and removals. NO_POSITION occurs while the holder is detached or its
            // position is pending, and the click is then dropped. The raw list entry is passed on
            // even when it is not a FlightCardItem.
            txtAction1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    carouselButtonClicked.onButtonClicked(objects.get(position));
                }
            });

        }
    }

}
