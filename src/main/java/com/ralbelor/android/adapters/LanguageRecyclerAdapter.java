/*
 * Lists LanguageSupported entries by name and reports the value of the tapped entry. The adapter
 * holds the full list and a shown list, and both start as the same reference. The Filter from
 * getFilter matches the query case-insensitively as a substring of either name or value, then
 * swaps the shown list and redraws everything. An empty query brings back the full list.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.LanguageSupported;

import java.util.ArrayList;
import java.util.List;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.LanguageViewHolder> {

    private ArrayList<LanguageSupported> mLangList;
    private LanguageSelectListener mLanguageSelectListener;
    /**
     * Drives both what is drawn and what a click indexes. getItemCount reads it too, so it must
     * always be the list currently on screen.
     */
    private ArrayList<LanguageSupported> mLangListFilter;

    public LanguageRecyclerAdapter(ArrayList<LanguageSupported> mLangList, LanguageSelectListener mLanguageSelectListener) {
        this.mLangList = mLangList;
        this.mLangListFilter=mLangList;
        this.mLanguageSelectListener = mLanguageSelectListener;
    }


    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_country_code_item,parent,false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, final int position) {

        holder.languageTextView.setText(mLangListFilter.get(position).getName());
        // The bind position is captured and indexes mLangListFilter when the click happens, so it
        // picks from whichever filtered list is current then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLanguageSelectListener!=null)
                    mLanguageSelectListener.onLanguageSelected(mLangListFilter.get(position).getValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLangListFilter.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                List<LanguageSupported> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    // The full list itself is returned, not a copy, so after publishing, both
                    // fields point at the same list again.
                    filteredList = mLangList;
                }
                else
                {
                    // For example, the query "Por" is lowercased to "por" and keeps an entry named
                    // "Portuguese". A match on the value alone also keeps the entry.
                    for (LanguageSupported countryNumberPair:mLangList)
                    {
                        //filtering based on the language name or value
                        if(countryNumberPair.getName().toLowerCase().contains(charString.toLowerCase()) ||countryNumberPair.getValue().toLowerCase().contains(charString.toLowerCase()))
                            filteredList.add(countryNumberPair);
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The cast holds because performFiltering always yields an ArrayList, either a new
                // one or mLangList. A full refresh is used because any number of rows may have
                // changed.
                mLangListFilter = (ArrayList<LanguageSupported>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private TextView languageTextView;

        LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            languageTextView = itemView.findViewById(R.id.row_layout_country_code_text_view);
        }
    }

    public interface LanguageSelectListener
    {
        /**
         * Receives getValue() of the chosen entry, not the name shown in the row.
         */
        void onLanguageSelected(String value);
    }
    }
