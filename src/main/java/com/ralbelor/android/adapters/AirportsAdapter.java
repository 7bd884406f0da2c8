/*
 * Binds airports to rows that show the airport code, name and a logo. The logo loads through the
 * shared Picasso instance from PicassoCache, with a placeholder image shown while loading and on
 * error. Each bind asks the click handler for a fresh listener built from the holder and position.
 * The context used for image loading is captured in onCreateViewHolder, which RecyclerView always
 * calls before binding a holder.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AllAirport;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class AirportsAdapter extends RecyclerView.Adapter<AirportsAdapter.AirportViewHolder> {
    private List<AllAirport> airportItemList;
    private AirPortItemClickHandler airPortItemClickHandler;
    /**
     * Set from the parent in onCreateViewHolder and reused by onBindViewHolder for Picasso.
     */
    private Context context;

    /**
     * Builds the listener for a row instead of handling the click itself.
     */
    public interface AirPortItemClickHandler {
        View.OnClickListener onClick(AirportViewHolder holder, int position);
    }

    public class AirportViewHolder extends RecyclerView.ViewHolder {
        TextView txtAirportCode;
        ImageView imgAirportLogo;
        TextView txtAirportName;

        public AirportViewHolder(View v) {
            super(v);
            imgAirportLogo = (ImageView) v.findViewById(R.id.imgAirportLogo);
            txtAirportCode = (TextView) v.findViewById(R.id.txtAirportCode);
            txtAirportName = (TextView) v.findViewById(R.id.txtAirportName);
        }
    }

    public AirportsAdapter(List<AllAirport> airportItemList, AirPortItemClickHandler airPortItemClickHandler) {
        this.airportItemList = airportItemList;
        this.airPortItemClickHandler = airPortItemClickHandler;
    }

    @Override
    public AirportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.airport_row_item_layout, parent, false);
        AirportViewHolder viewHolder = new AirportViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AirportViewHolder holder, int position) {
        AllAirport item = airportItemList.get(position);
        holder.txtAirportCode.setText(item.code);
        holder.txtAirportName.setText(item.name);

        // Exceptions thrown while the request is built are caught, and the placeholder is then set
        // directly so the row never shows a stale logo.
        try {
            PicassoCache.getPicassoInstance(context)
                    .load(item.icon)
                    .placeholder(R.drawable.airport_logo_placeholder_image)
                    .error(R.drawable.airport_logo_placeholder_image)
                    .into(holder.imgAirportLogo);
        } catch (Exception e) {
            e.printStackTrace();
            holder.imgAirportLogo.setImageResource(R.drawable.airport_logo_placeholder_image);
        }

        // The handler must be non-null; the listener it returns captures the position at bind time
        // and is replaced on every rebind.
        holder.itemView.setOnClickListener(airPortItemClickHandler.onClick(holder, position));

    }

    @Override
    public int getItemCount() {
        return airportItemList.size();
    }
}
