/*
 * Lists flights either as arrivals or as departures, and the chosen flightType decides every field
 * that differs. For arrivals a row shows the origin and arrival times; for departures it shows the
 * destination and departure times. Time strings are parsed as "yyyy-MM-dd HH:mm:ss" and displayed
 * as HH:mm. The expected time falls back to the scheduled time when it is empty, and text that
 * fails to parse shows dashes instead. The status is colored by the item, and the airline logo
 * loads through Picasso, cropped to a circle. addItems appends without notifying, so the caller
 * must notify the adapter after it.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.FlightInfoItem;
import com.ralbelor.android.tools.CircleTransform;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArrivalDepartureFlightInfoAdapter extends RecyclerView.Adapter<ArrivalDepartureFlightInfoAdapter.FlightViewHolder> {

    private FLIGHT_TYPE flightType;
    private List<FlightInfoItem> flightInfoItemList;
    /**
     * Shared parser and formatter reused on every bind; for example, a value whose time part is
     * 14:05:30 displays as "14:05".
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfDisplay=new SimpleDateFormat("HH:mm");
    private FlightItemClickHandler flightItemClickHandler;
    /**
     * Assigned in onCreateViewHolder; onBindViewHolder uses a local context taken from the holder
     * instead.
     */
    private Context context;

    public enum FLIGHT_TYPE {ARRIVALS, DEPARTURES}

    public interface FlightItemClickHandler {
        View.OnClickListener onClick(FlightViewHolder holder, int position);
    }

    public class FlightViewHolder extends RecyclerView.ViewHolder {
        TextView txtFlightId, txtOriginAirportName, txtTerminal, txtStatus, txtScheduledTime, txtExpectedTime;
        ImageView imgAirlineLogo;

        public FlightViewHolder(View v) {
            super(v);
            txtFlightId = (TextView) v.findViewById(R.id.txtFlightId);
            imgAirlineLogo = (ImageView) v.findViewById(R.id.imgAirlineLogo);
            txtOriginAirportName = (TextView) v.findViewById(R.id.txtOriginAirportName);
            txtTerminal = (TextView) v.findViewById(R.id.txtTerminal);
            txtStatus = (TextView)  v.findViewById(R.id.txtStatus);
            txtScheduledTime = (TextView) v.findViewById(R.id.txtScheduledTime);
            txtExpectedTime = (TextView) v.findViewById(R.id.txtExpectedTime);
        }
    }

    public ArrivalDepartureFlightInfoAdapter(FLIGHT_TYPE flightType, List<FlightInfoItem> flightInfoItemList, FlightItemClickHandler flightItemClickHandler) {
        this.flightType=flightType;
        this.flightInfoItemList = flightInfoItemList;
        this.flightItemClickHandler = flightItemClickHandler;
    }



    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context= parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.flight_info_list_item_layout, parent, false);
        FlightViewHolder viewHolder     = new FlightViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FlightViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        FlightInfoItem item = flightInfoItemList.get(position);
        holder.txtFlightId.setText(item.getFlight_id());

        // The handler must be non-null, and the listener it returns is rebuilt on each bind with
        // the position at that time.
        holder.itemView.setOnClickListener(flightItemClickHandler.onClick(holder, position));

        // Arrivals show where the flight comes from, and departures show where it goes.
        holder.txtOriginAirportName.setText(flightType.equals(ArrivalDepartureFlightInfoAdapter.FLIGHT_TYPE.ARRIVALS) ? item.getOrigin() : item.getDest());

        // The terminal label is hidden when no terminal is given, so rows without one take no
        // space for it.
        if (Util.notNullOrEmpty(item.getTerminal())) {
            holder.txtTerminal.setVisibility(View.VISIBLE);
            holder.txtTerminal.setText(context.getString(R.string.terminal) + " " + item.getTerminal());
        } else {
            holder.txtTerminal.setVisibility(View.GONE);
        }
        holder.txtStatus.setText(item.getStatus());
        // getStatusColorCode must return a color resource id, because it is resolved with
        // ContextCompat.getColor.
        holder.txtStatus.setTextColor(ContextCompat.getColor(context, item.getStatusColorCode()));


        try {
            // A null or malformed scheduled time makes parse throw, and the catch shows "-- : --"
            // instead.
            Date date=sdf.parse(flightType.equals(ArrivalDepartureFlightInfoAdapter.FLIGHT_TYPE.ARRIVALS) ? item.getScheduled_arrival() : item.getScheduled_departure());

            String screenTime=sdfDisplay.format(date);
            holder.txtScheduledTime.setText(screenTime );
        }catch (Exception e){
            e.printStackTrace();
            holder.txtScheduledTime.setText("-- : --");
        }

        try {
            // Uses the expected time when it is non-empty and the scheduled time otherwise; for
            // example, an arrival with an empty expected time shows its scheduled arrival in both
            // columns.
            Date date=sdf.parse(flightType.equals(ArrivalDepartureFlightInfoAdapter.FLIGHT_TYPE.ARRIVALS) ?
                    (Util.notNullOrEmpty(item.getExpected_arrival())?item.getExpected_arrival():item.getScheduled_arrival()) :
                    (Util.notNullOrEmpty(item.getExpected_departure())?item.getExpected_departure(): item.getScheduled_departure()));
            String screenTime=sdfDisplay.format(date);
            holder.txtExpectedTime.setText(screenTime );
        }catch (Exception e){
            e.printStackTrace();
            holder.txtExpectedTime.setText("- - : - -");
        }

        // getAirlineDetails must be non-null here, because this line is outside any try block.
        String imgUrl=item.getAirlineDetails().getAirline_logo();
        // An empty logo URL skips the request entirely, so the placeholder is not applied in that
        // case.
        if(Util.notNullOrEmpty(imgUrl)) {
            try {
                PicassoCache
                        .getPicassoInstance(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.plane_icon)
                        .error(R.drawable.plane_icon)
                        .transform(new CircleTransform())
                        .fit()
                        .into(holder.imgAirlineLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return flightInfoItemList.size();
    }

    /**
     * Appends to the list the adapter shares with the caller, and does not notify RecyclerView.
     */
    public void addItems(List<FlightInfoItem> tFlightInfoItems){
        flightInfoItemList.addAll(tFlightInfoItems);
    }
}
