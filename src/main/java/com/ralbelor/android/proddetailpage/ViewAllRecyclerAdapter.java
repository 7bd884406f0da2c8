/*
 * Binds each reply of a comment to one row of the all-comments sheet, filling the name, initials
 * image, printable date and reply text. The list is held by reference and is never changed here,
 * so getItemCount reports its current size. The view holder looks up its four views once when a
 * row is created, and each bind only sets their contents.
 */
package com.ralbelor.android.proddetailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Reply;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class ViewAllRecyclerAdapter extends RecyclerView.Adapter<ViewAllRecyclerAdapter.ViewAllViewHolder> {
    private List<Reply> mReplyList;

    public ViewAllRecyclerAdapter(List<Reply> replyList) {
        mReplyList = replyList;
    }

    @NonNull
    @Override
    public ViewAllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_reply_item, parent, false);
        return new ViewAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAllViewHolder holder, int position) {
        // Each row reads username, updatedAt.date and replyDescription straight from the Reply at
        // that position, so updatedAt has to be non-null for the date line.
        holder.mReplierNameTextView.setText(mReplyList.get(position).username);
        Util.addCircleImageOn(holder.mReplierInitialsImageView, mReplyList.get(position).username);
        holder.mReplyDateTextView.setText(Util.getPrintableTimeStringFormat6(mReplyList.get(position).updatedAt.date));
        holder.mReplyCommentTextView.setText(mReplyList.get(position).replyDescription);
    }

    @Override
    public int getItemCount() {
        return mReplyList.size();
    }

    class ViewAllViewHolder extends RecyclerView.ViewHolder {
        private TextView mReplierNameTextView;
        private TextView mReplyDateTextView;
        private TextView mReplyCommentTextView;
        private ImageView mReplierInitialsImageView;

        ViewAllViewHolder(View itemView) {
            super(itemView);
            mReplierNameTextView = (TextView) itemView.findViewById(R.id.row_layout_reply_name_text_view);
            mReplyDateTextView = (TextView) itemView.findViewById(R.id.row_layout_reply_review_date_text_view);
            mReplyCommentTextView = (TextView) itemView.findViewById(R.id.row_layout_reply_content_text_view);
            mReplierInitialsImageView = (ImageView) itemView.findViewById(R.id.row_layout_reply_initial_image_view);
        }
    }
}
