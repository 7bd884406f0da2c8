/*
 * RecyclerView adapter that shows one row per FlightState: duration, flight code, departure and
 * arrival times, airline logo and an add or remove button. It binds straight from the list it was
 * given and passes row and button clicks to the listener by adapter position. Whether the button
 * reads add or remove depends on the flight's track ID.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.FlightState;
import com.ralbelor.android.tools.CircleTransform;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class SearchFlightRecyclerViewAdapter extends RecyclerView.Adapter<SearchFlightRecyclerViewAdapter.SearchedFlightViewHolder>{
    /**
     * The caller's own list, not a copy; changes to it show once the caller notifies the adapter.
     */
    private List<FlightState> mSearchedFlightsList;
    private SearchedFlightClickListener mSearchedFlightClickListener;
    /**
     * Used for Picasso and string resources; rows are inflated with the parent's context instead.
     */
    private Context mContext;

    SearchFlightRecyclerViewAdapter(Context context, List<FlightState> searchedFlightsList, SearchedFlightClickListener searchedFlightClickListener ) {
        mSearchedFlightsList = searchedFlightsList;
        mSearchedFlightClickListener = searchedFlightClickListener;
        mContext = context;
    }

    @Override
    public SearchedFlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_search_flight_item, parent, false);
        return new SearchedFlightViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchedFlightViewHolder holder, int position) {
        holder.mFlightDurationTextView.setText(Util.getFlightDurationInHM(mSearchedFlightsList.get(position).flightDuration));
        holder.mFlightCodeTextView.setText(mSearchedFlightsList.get(position).flightId);
        // Joins the formatted departure and arrival times as "dep - arr"; originAirport and
        // destinationAirport are read outside the try, so each item needs both set.
        String flightTimeStr = Util.getPrintableTimeStringFormat4(mSearchedFlightsList.get(position).originAirport.scheduledDep)
                + " - " + Util.getPrintableTimeStringFormat4(mSearchedFlightsList.get(position).destinationAirport.scheduledArr);
        holder.mFlightTimeTextView.setText(flightTimeStr);
        try {
            // The logo shows the plane placeholder while loading and on error, and is cropped to a
            // circle and sized to the view.
            if (mSearchedFlightsList.get(position).airline != null)
                PicassoCache.getPicassoInstance(mContext)
                        .load(mSearchedFlightsList.get(position).airline.airlineLogo)
                        .placeholder(R.drawable.plane_icon)
                        .error(R.drawable.plane_icon)
                        .transform(new CircleTransform())
                        .fit()
                        .into(holder.mFlightAirlineImageView);
            else {
                // A recycled holder may still have a logo load pending from an earlier row;
                // cancelling it stops that image from landing over the generic icon.
                PicassoCache.getPicassoInstance(mContext).cancelRequest(holder.mFlightAirlineImageView);
                holder.mFlightAirlineImageView.setImageResource(R.drawable.ic_shape_generic);
            }
        } catch (Exception ex) {
            // Any Picasso failure is only logged, and the rest of the row is still bound.
            ex.printStackTrace();
        }
        // A track ID of 0 gets the add label; any other value gets the remove label.
        if (mSearchedFlightsList.get(position).trackid == 0) {
            holder.mAddRemoveFlightTextView.setText(mContext.getString(R.string.add_flight_button_text));
        } else {
            holder.mAddRemoveFlightTextView.setText(mContext.getString(R.string.remove_flight_button_text));
        }
        // The position is read from the holder when the row is clicked, so it follows list
        // changes made without a rebind.
        holder.mAddRemoveFlightTextView.setOnClickListener(view -> {
            int clickedPosition = holder.getAdapterPosition();
            // NO_POSITION means the row has left the adapter or is waiting for layout; a null
            // listener simply drops the click.
            if (mSearchedFlightClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                mSearchedFlightClickListener.onSearchedFlightAddItemClicked(clickedPosition);
            }

        });
        holder.itemView.setOnClickListener(view -> {
            int clickedPosition = holder.getAdapterPosition();
            if (mSearchedFlightClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                mSearchedFlightClickListener.onSearchFlightItemClicked(clickedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on each call.
        return mSearchedFlightsList.size();
    }


    /**
     * Looks up each row's views once, when the row is inflated, so every later bind reuses them.
     */
    class SearchedFlightViewHolder extends RecyclerView.ViewHolder {
        private ImageView mFlightAirlineImageView;
        private TextView mFlightDurationTextView;
        private TextView mFlightTimeTextView;
        private TextView mAddRemoveFlightTextView;
        private TextView mFlightCodeTextView;

        SearchedFlightViewHolder(View itemView) {
            super(itemView);
            mFlightAirlineImageView = itemView.findViewById(R.id.row_layout_search_flight_image_view);
            mFlightTimeTextView = itemView.findViewById(R.id.row_layout_search_flight_time_text_view);
            mFlightDurationTextView = itemView.findViewById(R.id.row_layout_search_flight_duration_text_view);
            mAddRemoveFlightTextView = itemView.findViewById(R.id.row_layout_search_flight_add_flight_text_view);
            mFlightCodeTextView = itemView.findViewById(R.id.row_layout_search_flight_code_text_view);
        }
    }

    /**
     * Both callbacks receive the adapter position at click time, not the position from the bind.
     */
    public interface SearchedFlightClickListener {
        void onSearchedFlightAddItemClicked(int position);
        void onSearchFlightItemClicked(int position);
    }
}
