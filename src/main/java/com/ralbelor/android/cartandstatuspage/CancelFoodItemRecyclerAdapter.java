/*
 * Lists cancelled food items as one text row each, showing title and quantity. Both constructors
 * end with a list of Cartlist: the first keeps the caller's list itself rather than a copy, and
 * the second builds a new list from OrderDetail entries. The view holder looks up its text view
 * once, and each bind fills it from the item at that position.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.pojoentities.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class CancelFoodItemRecyclerAdapter extends RecyclerView.Adapter<CancelFoodItemRecyclerAdapter.FoodItemViewHolder> {


    private List<Cartlist> mCartList;
    CancelFoodItemRecyclerAdapter(List<Cartlist> list) {
        mCartList = list;
    }
    /**
     * The String parameter makes the signature differ: List<Cartlist> and List<OrderDetail> erase
     * to the same List, so without it the two constructors would clash.
     */
    CancelFoodItemRecyclerAdapter(List<OrderDetail> list, String dummy) {

        mCartList = new ArrayList<>();
        for (OrderDetail orderDetail : list) {
            Cartlist cartlist = new Cartlist();
            // Only quantity and title are copied; other Cartlist fields keep their defaults.
            cartlist.setQuantity(orderDetail.getQuantity());
            cartlist.setTitle(orderDetail.getProductTitile());
            mCartList.add(cartlist);
        }
    }

    @Override
    public FoodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new FoodItemViewHolder(inflater.inflate(R.layout.row_layout_cancel_food_list_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(FoodItemViewHolder holder, int position) {
        // For example, title "Burger" with quantity 2 renders as "Burger 2".
        holder.mFoodItemTextView.setText(mCartList.get(position).getTitle() + " " + mCartList.get(position).getQuantity());
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    static class FoodItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mFoodItemTextView;

        public FoodItemViewHolder(View itemView) {
            super(itemView);
            // The row's text view is found once here and reused on every bind.
            mFoodItemTextView = (TextView) itemView.findViewById(R.id.fragment_cancel_payment_product_name_text_view);

        }
    }
}
