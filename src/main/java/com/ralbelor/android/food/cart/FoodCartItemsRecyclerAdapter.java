/*
 * Renders cart items: each row shows the title, quantity, a total price, a veg or non-veg tint and
 * the selected customisation options. Clicks on the increment, decrement and customise controls go
 * through ChildMenuHolder to AddItemListener, with the item and its current adapter position. The
 * row is then rebound. The adapter itself never changes itemList or its items.
 */
package com.ralbelor.android.food.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.utils.Util;

import java.util.List;
import java.util.Locale;

public class FoodCartItemsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> itemList;
    private AddItemListener addItemListener;

    /**
     * Keeps a reference to the caller's list, so changes to that list appear once the adapter is
     * notified.
     */
    FoodCartItemsRecyclerAdapter(List<Item> itemList, AddItemListener addItemListener, int
            merchantId) {
        this.itemList = itemList;
        this.addItemListener = addItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.food_cart_item_layout, parent, false);
        return new ChildMenuHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ChildMenuHolder.
        ChildMenuHolder viewHolder = (ChildMenuHolder) holder;
        Context context = holder.itemView.getContext();
        // The currency symbol comes from the application object, so the app must run with
        // GmrApplication as its Application class.
        GmrApplication app = (GmrApplication) context.getApplicationContext();
        Item item = itemList.get(position);

        // Shows the line total rather than the unit price. Example: price 120.5 with quantity 3
        // shows the symbol, a space and "361.50", or "361,50" where the default locale uses a
        // decimal comma.
        String text = app.getCurrencySymbolString() + " " + String.format(Locale.getDefault(), "%.2f", (item
                .getPrice() * item.getQuatity()));
        viewHolder.tvPrice.setText(text);
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.txtQty.setText(String.valueOf(item.getQuatity()));

        // The options area appears when the option flag equals 1 or the item has any menu options;
        // otherwise it is removed from layout.
        viewHolder.mCustomizeOptionsView.setVisibility((item.getIsOptionAvailable() == 1) ||
                Util.notNullOrEmpty(item.getMenuOptions()) ? View.VISIBLE : View.GONE);
        viewHolder.mCustomizeOptionsListTextView.setText(item.getSelectedOptionsString());

        // A type of "Veg" in any letter case tints the icon green, and any other non-empty type
        // tints it red. A null or empty type clears the tint, so a recycled row does not keep the
        // previous item's colour.
        if (Util.notNullOrEmpty(item.getType()))
            if (item.getType().equalsIgnoreCase("Veg")) {
                int color = ContextCompat.getColor(context, R.color.selected_green);
                viewHolder.ivType.setColorFilter(color);
            } else {
                int color = ContextCompat.getColor(context, R.color.app_red);
                viewHolder.ivType.setColorFilter(color);
            }
        else
            viewHolder.ivType.clearColorFilter();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface AddItemListener {
        void onAddClicked(Item item, int position);

        void increaseItemCount(Item item, int position);

        void decreaseItemCount(Item item, int position);

        void customizeItem(Item item, int position);
    }

    /**
     * Holds one row's views and acts as the click handler for the increment, decrement and
     * customise controls.
     */
    public class ChildMenuHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        TextView tvTitle, tvPrice, txtQty, txtCartDec, txtCartInc, mCustomizeOptionsListTextView, mCustomizeButton;
        ImageView ivType;
        View mCustomizeOptionsView;

        ChildMenuHolder(View v) {
            super(v);
            ivType = v.findViewById(R.id.ivType);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvPrice = v.findViewById(R.id.tvPrice);
            txtCartDec = v.findViewById(R.id.txtCartDec);
            txtQty = v.findViewById(R.id.txtQty);
            txtCartInc = v.findViewById(R.id.txtCartInc);

            txtCartInc.setOnClickListener(this);
            txtCartDec.setOnClickListener(this);
            mCustomizeOptionsView = v.findViewById(R.id.tv_customised_options_view);
            mCustomizeOptionsListTextView = v.findViewById(R.id.tv_customised_options);
            mCustomizeButton = v.findViewById(R.id.tv_customised_options_button);
            mCustomizeButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when the list is empty or the holder's position is no longer
            // valid, such as during removal.
            if (Util.notNullOrEmpty(itemList) && getAdapterPosition() != RecyclerView.NO_POSITION
                    && itemList.size() > getAdapterPosition()) {
                // The clicked view's id picks which listener method runs, and each gets the
                // current item and position.
                if (v.getId() == R.id.btnAdd && addItemListener != null)
                    addItemListener.onAddClicked(itemList.get(getAdapterPosition()), getAdapterPosition());
                else if (v.getId() == R.id.txtCartDec)
                    addItemListener.decreaseItemCount(itemList.get(getAdapterPosition()),
                            getAdapterPosition());
                else if (v.getId() == R.id.txtCartInc)
                    addItemListener.increaseItemCount(itemList.get(getAdapterPosition()),
                            getAdapterPosition());
                else if (v.getId() == R.id.tv_customised_options_button)
                    addItemListener.customizeItem(itemList.get(getAdapterPosition()), getAdapterPosition());

            }
            // Rebinds the clicked row so it shows any change the listener made to its item.
            notifyItemChanged(getAdapterPosition());
        }

    }

}
