/*
 * Lists cab products in a RecyclerView behind one fixed header row. getItemViewType marks adapter
 * position 0 as the header and every later position as a product, and getItemCount adds one for
 * that header. onBindViewHolder and the row click handler both subtract one from the adapter
 * position to reach the list index. Clicks go from each product row's view to the
 * OnProductClickListener given at construction, carrying the CabProduct under that row.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.CabProduct;

import java.util.List;

public class CabProductListingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    final int TYPE_HEADER = 0;
    final int TYPE_PORDUCT = 1;

    /**
     * Backing list, held by reference. It never includes the header, so a product's index is its
     * adapter position minus one.
     */
    List<CabProduct> cabProductList;

    /**
     * May be null; the row click handler checks for that before calling it.
     */
    OnProductClickListener onProductClickListener;

    public CabProductListingRecyclerAdapter(List<CabProduct> cabProductList, OnProductClickListener onProductClickListener) {
        this.cabProductList = cabProductList;
        this.onProductClickListener = onProductClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two handled, but getItemViewType only yields
        // those two.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cablisting_header, parent, false);
                // RecyclerView.ViewHolder is abstract, so the header gets an empty anonymous
                // subclass; it keeps no view references because nothing is bound into it.
                viewHolder = new RecyclerView.ViewHolder(headerView) {
                };
                break;
            case TYPE_PORDUCT:
                View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cablisting_item, parent, false);
                viewHolder = new CabListItemHolder(productView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_HEADER:
                break;
            case TYPE_PORDUCT:
                CabListItemHolder cabListItemHolder = (CabListItemHolder) holder;
                // Header offset: adapter position 1 shows list element 0, and position 3 shows
                // element 2.
                CabProduct cabProduct = cabProductList.get(position - 1);
                cabListItemHolder.tvType.setText(cabProduct.getDisplayName());
                // The estimated time is concatenated into text, so a value of 12 displays as "12
                // mins".
                cabListItemHolder.tvTime.setText(cabProduct.getEstimatedTime() + " mins");
                cabListItemHolder.tvPrice.setText(cabProduct.getEstimate());

                // The icon is chosen by exact, case-sensitive display name. A name not listed here
                // clears the image during this bind.
                switch (cabProduct.getDisplayName()) {
                    case "uberGO":
                        cabListItemHolder.ivType.setImageResource(R.drawable.ic_micro_cab);
                        break;
                    case "POOL":
                        cabListItemHolder.ivType.setImageResource(R.drawable.ic_pool_cab);
                        break;
                    case "uberXL":
                        cabListItemHolder.ivType.setImageResource(R.drawable.ic_micro_cab);
                        break;
                    case "Auto":
                        cabListItemHolder.ivType.setImageResource(R.drawable.ic_auto);
                        break;
                    case "uberHIRE Sedan":
                        cabListItemHolder.ivType.setImageResource(R.drawable.ic_sedan_cab);
                        break;
                    default:
                        cabListItemHolder.ivType.setImageDrawable(null);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the header, so an empty list still shows the header on its
        // own.
        return cabProductList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (position == 0) {
            viewType = TYPE_HEADER;
        } else {
            viewType = TYPE_PORDUCT;
        }

        return viewType;
    }

    public interface OnProductClickListener {
        void onClick(CabProduct cabProduct);
    }


    /**
     * Inner (non-static) class so its click handler can read the adapter's listener and list.
     */
    public class CabListItemHolder extends RecyclerView.ViewHolder {

        TextView tvType, tvPrice, tvTime;
        ImageView ivType;

        public CabListItemHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivType = itemView.findViewById(R.id.ivType);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onProductClickListener != null) {
                        // the header takes adapter position 0
                        int productPosition = getAdapterPosition() - 1;
                        // getAdapterPosition returns NO_POSITION (-1) while a row is detached or
                        // awaiting layout, which gives -2 here; this range check drops that case
                        // and any position past the end of the list.
                        if (productPosition >= 0 && productPosition < cabProductList.size()) {
                            onProductClickListener.onClick(cabProductList.get(productPosition));
                        }
                    }
                }
            });
        }
    }
}
