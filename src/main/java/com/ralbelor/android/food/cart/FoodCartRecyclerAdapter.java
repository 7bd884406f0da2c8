/*
 * Renders a food cart as one vertical list, choosing each row's layout from the class of the
 * matching object in a shared List<Object>. A Loc becomes a store header, a CartItems becomes a
 * nested list of items, and a CartBill becomes the amount summary. getItemViewType classifies a
 * position, onCreateViewHolder inflates the layout for that type, and onBindViewHolder classifies
 * the same position again to fill the holder. Item rows pass the AddItemListener and their own row
 * position to a nested FoodCartItemsRecyclerAdapter, so item actions reach whoever built this
 * adapter. Amounts are prefixed with the currency symbol held by GmrApplication.
 */
package com.ralbelor.android.food.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.food.CartBill;
import com.ralbelor.android.entities.food.CartItems;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class FoodCartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed row list whose element classes decide the row types; the order of elements is the
     * order of rows on screen.
     */
    private List<Object> objects;
    private static final int TYPE_STORE = 0;
    private static final int TYPE_ITEMS = 1;
    private static final int TYPE_BILL = 2;
    private FoodCartItemsRecyclerAdapter.AddItemListener addItemListener;
    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up here
     * once the adapter is notified.
     */
    FoodCartRecyclerAdapter(List<Object> object, FoodCartItemsRecyclerAdapter.AddItemListener addItemListener) {
       this.objects=object;
       this.addItemListener=addItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = objects.get(position);
        if (object instanceof Loc) {
            return TYPE_STORE;
        } else if (object instanceof CartItems) {
            return TYPE_ITEMS;
        } else if (object instanceof CartBill) {
            return TYPE_BILL;
        }
        // Any object that is not a Loc, CartItems or CartBill also gets the bill type, but the
        // bind step then skips it because its instanceof check fails.
        return TYPE_BILL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STORE: {
                View storeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_food_store_layout, parent, false);
                return new StoreViewHolder(storeView);

            }
            case TYPE_ITEMS: {
                View itemsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_cart_items_list_layout, parent, false);
                return new FoodItemViewHolder(itemsView);
            }
            case TYPE_BILL: {
                View billView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_cart_bill_layout, parent, false);
                return new BillViewHolder(billView);
            }
            // Reached only for a type outside the three constants; it inflates the bill layout so
            // a holder is always returned.
            default: {
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_cart_bill_layout, parent, false);
                return new BillViewHolder(defaultView);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Object object = objects.get(position);
        // The application object supplies the currency symbol used by the bill row.
        GmrApplication gmrApplication = (GmrApplication)viewHolder.itemView.getContext().getApplicationContext();
        // Uses the same classification as onCreateViewHolder, so each cast below matches the
        // holder class created for this type.
        switch (getItemViewType(position)) {
            case TYPE_STORE: {
                if (object instanceof Loc) {
                    StoreViewHolder storeViewHolder = (StoreViewHolder) viewHolder;
                    Loc loc = (Loc) object;
                    if (loc != null) {
                        storeViewHolder.tvStoreName.setText(loc.getStoreName());
                        storeViewHolder.tvStoreLocation.setText(loc.getLocationName());
                        // An image load failure is caught and only printed, so the store name and
                        // location still show.
                        try {
                            PicassoCache.getPicassoInstance(viewHolder.itemView.getContext()).load(loc.getStoreImage()).fit().centerCrop().placeholder(
                                    R.drawable.airport_logo_placeholder_image).error(R.drawable.airport_logo_placeholder_image)
                                    .into(storeViewHolder.ivStore);
                        }catch (Exception e){
                            // A failed load falls back to the placeholder drawable that the
                            // error() call sets above.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case TYPE_ITEMS: {

                // A new nested adapter is built on every bind, so a recycled holder never keeps
                // the items of another row.
                if(object instanceof CartItems){
                    CartItems cartItems =  (CartItems) object;
                    if(viewHolder instanceof FoodItemViewHolder){
                        FoodItemViewHolder foodItemViewHolder = (FoodItemViewHolder) viewHolder;
                        // The outer position lets the listener tell which CartItems row an item
                        // action came from.
                        FoodCartItemsRecyclerAdapter foodCartItemsRecyclerAdapter = new FoodCartItemsRecyclerAdapter(cartItems.getItems(),addItemListener,position);
                        foodItemViewHolder.rvItems.setAdapter(foodCartItemsRecyclerAdapter);
                    }
                }
                break;
            }
            case TYPE_BILL: {
                // Each amount is formatted with two decimals in the default locale; for example a
                // tax of 12.5 shows as the currency symbol, a space, and 12.50.
                if(object instanceof CartBill){
                    BillViewHolder billViewHolder =  (BillViewHolder) viewHolder;
                    CartBill cartBill =(CartBill)object;
                    billViewHolder.tvTotal.setText(gmrApplication.getCurrencySymbolString()+ " "+String.format("%.2f",cartBill.getTotalAmout()));
                    // The tax text goes into the view found by the tvDiscount id in
                    // BillViewHolder.
                    billViewHolder.tvTax.setText(gmrApplication.getCurrencySymbolString()+ " "+ String.format("%.2f",cartBill.getTax()));
                    billViewHolder.tvTotalSum.setText(gmrApplication.getCurrencySymbolString()+ " "+String.format("%.2f",cartBill.getTotalAmountSum()));
                }
                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // One row per object, with no extra header or footer rows.
        return objects.size();
    }


    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows.
     */
    public List<Object> getObjects() {
        return objects;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards, or RecyclerView
     * keeps showing stale rows.
     */
    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }

    /**
     * Holds the store header views: store name, location name and image.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView tvStoreName, tvStoreLocation;
        ImageView ivStore;
        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStore=itemView.findViewById(R.id.ivStore);
            tvStoreName=itemView.findViewById(R.id.tvStoreName);
            tvStoreLocation=itemView.findViewById(R.id.tvStoreLocation);
        }
    }

    /**
     * Holds a nested RecyclerView for the items of one CartItems entry.
     */
    public class FoodItemViewHolder extends RecyclerView.ViewHolder {
       RecyclerView rvItems;
        public FoodItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rvItems=itemView.findViewById(R.id.rvItems);
            // The layout manager is set once when the holder is created, so each bind only has to
            // replace the adapter.
            rvItems.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    /**
     * Holds the three amount views of the bill row.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {
        TextView tvTotal,tvTax,tvTotalSum;
        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTotal=itemView.findViewById(R.id.tvTotal);
            // The tax field is looked up by the tvDiscount id.
            tvTax=itemView.findViewById(R.id.tvDiscount);
            tvTotalSum=itemView.findViewById(R.id.tvTotalSum);
        }
    }
}
