/*
 * Lists a retailer's locations, one row per location with an address, an optional second line and
 * a call button. Binding copies RetailerLocation fields into the holder. Tapping the call icon
 * sends that location's phone number to the DetailItemClickListener declared by
 * RetailDetailRecyclerAdapter.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.RetailerLocation;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class RetailDetailAddressRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RetailDetailRecyclerAdapter.DetailItemClickListener detailItemClickListener;
    private List<RetailerLocation> retailerLocations;


    /**
     * Keeps the given list and listener; the row count follows the list's size.
     */
    RetailDetailAddressRecyclerAdapter(List<RetailerLocation> retailerLocations, RetailDetailRecyclerAdapter.DetailItemClickListener detailItemClickListener) {
        this.retailerLocations = retailerLocations;
        this.detailItemClickListener = detailItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_store_address_row, parent, false);
        return new AddressHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.getContext();
        RetailerLocation retailerLocation = retailerLocations.get(position);
        AddressHolder addressHolder = (AddressHolder) holder;
        addressHolder.txtAddressLine1.setText(retailerLocation.getAddress());
        // The second line prefers the sub location and falls back to the security text when the
        // sub location is null or empty.
        addressHolder.txtAddressLine2.setText(Util.notNullOrEmpty(retailerLocation.getSubLocation())
                ? retailerLocation.getSubLocation()
                : retailerLocation.getSecurity());
        // Visibility is decided from the text just set, so the second line's container is hidden
        // only when both the sub location and the security text are null or empty.
        addressHolder.llsublocation.setVisibility(Util.notNullOrEmpty(addressHolder.txtAddressLine2.getText().toString())
                ? View.VISIBLE : View.GONE);

    }


    @Override
    public int getItemCount() {
        return retailerLocations.size();
    }


    public class AddressHolder extends RecyclerView.ViewHolder {
        public ImageView ivCall;
        public TextView txtAddressLine2, txtAddressLine1;
        public View llsublocation;

        public AddressHolder(@NonNull View itemView) {
            super(itemView);
            ivCall = itemView.findViewById(R.id.ivCall);
            txtAddressLine1 = itemView.findViewById(R.id.txtAddressLine1);
            txtAddressLine2 = itemView.findViewById(R.id.txtAddressLine2);
            llsublocation = itemView.findViewById(R.id.llsublocation);
            // The listener is set once per holder and reads the adapter position at tap time, so a
            // recycled holder calls the number of the location it currently shows.
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detailItemClickListener != null) {
                        detailItemClickListener.callClick(retailerLocations.get(getAdapterPosition()).getPhoneNo());
                    }
                }
            });
        }
    }
}
