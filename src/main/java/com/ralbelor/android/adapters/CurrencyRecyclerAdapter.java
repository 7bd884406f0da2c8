/*
 * Lists currencies with a text filter and highlights one currency, chosen by its index in the full
 * list. mCurrencyList stays the full list, while mCurrencyListFilter is what the rows show. Both
 * start as the same reference, and publishResults swaps in each filtered list. Binding maps every
 * shown item back to its full-list index to decide the highlight, and a row tap reports that
 * item's symbol and short code to the listener.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.CurrencyItem;

import java.util.ArrayList;
import java.util.List;

public class CurrencyRecyclerAdapter extends RecyclerView.Adapter<CurrencyRecyclerAdapter.CurrencyListViewHolder> {

    private Context mContext;
    /**
     * Index in the full list. Each bound row is matched against it by its item's position in the
     * full list, so filtering keeps the same currency highlighted.
     */
    private int mSelectedIndex;
    private CurrencySelectListener mCurrencySelectListener;
    /**
     * Adapter positions refer to mCurrencyListFilter; it points at mCurrencyList itself until a
     * filter runs, and again whenever the query is empty.
     */
    private ArrayList<CurrencyItem> mCurrencyList, mCurrencyListFilter;

    class CurrencyListViewHolder extends RecyclerView.ViewHolder {

        private TextView mCurrencyTextView, mCurrencyCountryTextView;

        CurrencyListViewHolder(View view) {
            super(view);
            mCurrencyTextView = view.findViewById(R.id.row_layout_currency_name_text_view);
            mCurrencyCountryTextView = view.findViewById(R.id.row_layout_currency_country_name_text_view);
        }
    }

    /**
     * Receives the currency symbol and short code of the tapped row, not the currency name shown
     * in it.
     */
    public interface CurrencySelectListener {
        void onCurrencySelected(String currencyItem, String currencyShort);
    }

    public CurrencyRecyclerAdapter(Context context, ArrayList<CurrencyItem> currencyList, CurrencySelectListener currencySelectListener, int selectedIndex) {
        mCurrencyList = currencyList;
        mCurrencyListFilter = currencyList;
        mCurrencySelectListener = currencySelectListener;
        mSelectedIndex = selectedIndex;
        mContext = context;
    }

    @Override
    public CurrencyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_currency_list_item, parent, false);

        return new CurrencyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrencyListViewHolder holder, int position) {

        // Example: the full list is [A, B, C], mSelectedIndex is 2 and a filter leaves only [C].
        // At position 0, indexOf(C) is 2, so C is still drawn in the accent colour. indexOf
        // returns the first equal item, and both branches set the colour so recycled rows lose an
        // old highlight.
        if (mCurrencyList.indexOf(mCurrencyListFilter.get(position)) == mSelectedIndex) {
            holder.mCurrencyTextView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mCurrencyCountryTextView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.mCurrencyTextView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mCurrencyCountryTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.mCurrencyTextView.setText(mCurrencyListFilter.get(position).getCurrency());
        holder.mCurrencyCountryTextView.setText(mCurrencyListFilter.get(position).getCountryName());

        // The listener is set again on every bind and reads the item at that bound position; with
        // no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mCurrencySelectListener != null) {
                mCurrencySelectListener.onCurrencySelected(mCurrencyListFilter.get(position).getCurrencySymbol(), mCurrencyListFilter.get(position).getCurrencyShort());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCurrencyListFilter.size();
    }

    /**
     * Returns a new Filter on each call; android.widget.Filter runs performFiltering on a worker
     * thread and publishResults on the main thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<CurrencyItem> filteredList = new ArrayList<>();
                // An empty query restores the full list itself rather than a copy. Otherwise an
                // item matches when its currency name or its symbol contains the query as a
                // case-sensitive substring, so "Dol" matches "Dollar" but "dol" does not.
                if (charString.isEmpty()) {
                    filteredList = mCurrencyList;
                } else {
                    for (CurrencyItem currencyItem : mCurrencyList) {
                        if (currencyItem.getCurrency().contains(charString) ||
                                currencyItem.getCurrencySymbol().contains(charString)) {
                            filteredList.add(currencyItem);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because both branches produce an ArrayList. notifyDataSetChanged
                // rebinds every row, so highlights are recomputed against the new list.
                mCurrencyListFilter = (ArrayList<CurrencyItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
