/*
 * Lists tagged users by full name, one text row per entry. The adapter reads the list passed to
 * its constructor directly, so the caller must notify it after changing that list.
 */
package com.ralbelor.android.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.TaggedUser;

import java.util.ArrayList;

public class PreviousTagsRecyclerAdapter extends RecyclerView.Adapter<PreviousTagsRecyclerAdapter.TagsViewHolder> {

    /**
     * Held by reference, not copied; getItemCount follows its current size.
     */
    private ArrayList<TaggedUser> mTagsList;

    public PreviousTagsRecyclerAdapter(ArrayList<TaggedUser> taggedUserArrayList){
        mTagsList = taggedUserArrayList;
    }

    @NonNull
    @Override
    public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_previous_friend_tag, parent, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsViewHolder holder, int position) {
        // Only the full name is shown; other fields of each entry are not used.
        holder.mTaggedUserTextView.setText(mTagsList.get(position).getFullname());
    }

    @Override
    public int getItemCount() {
        return mTagsList.size();
    }

    /**
     * Static, since it needs nothing from the adapter; it finds its text view once so each bind
     * only sets text.
     */
    static class TagsViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTaggedUserTextView;

        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTaggedUserTextView = itemView.findViewById(R.id.row_layout_tag_added_friend_add_text_view);
        }

    }
}
