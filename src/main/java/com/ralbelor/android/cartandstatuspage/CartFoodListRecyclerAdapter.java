/*
 * Lists the products of a placed order as one text line per cart entry, adding the quantity only
 * when it is positive. The list given to the constructor sets the row count and the content of
 * each row.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Cartlist;

import java.util.List;

public class CartFoodListRecyclerAdapter extends RecyclerView.Adapter<CartFoodListRecyclerAdapter.ProdListViewHolder> {

    /**
     * The list passed to the constructor, used as given and read on every bind and count.
     */
    private List<Cartlist> mProdItemsList;

    CartFoodListRecyclerAdapter(List<Cartlist> prodList) {
        this.mProdItemsList = prodList;
    }

    @NonNull
    @Override
    public ProdListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.row_layout_order_placed_food_list_item, parent, false);
        return new ProdListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdListViewHolder holder, int position) {
        Cartlist item = mProdItemsList.get(position);
        // A positive quantity is appended after the title, so title "Tea" with quantity 2 shows
        // "Tea : 2". Zero or a negative quantity shows only "Tea".
        if (item.getQuantity() > 0) {
            holder.mProductTextView.setText(item.getTitle() + " : " + item.getQuantity());
        } else {
            holder.mProductTextView.setText(item.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mProdItemsList.size();
    }

    class ProdListViewHolder extends RecyclerView.ViewHolder {

        private TextView mProductTextView;

        ProdListViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so each bind skips findViewById.
            mProductTextView = itemView.findViewById(R.id.row_layout_order_placed_prod_text_view);
        }
    }
}
