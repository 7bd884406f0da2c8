/*
 * Shows a list of editable email rows, each with a verified or unverified label, and keeps the
 * list in step with what the user types. The adapter's list doubles as the model: each row's
 * TextWatcher writes edits back into the UserEmail at its position. Because of that,
 * isAllEmailsValid and getUserEmail see current input without reading any views. Rows appended
 * with addUserEmail appear only after the caller notifies the adapter.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.UserEmail;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class EmailsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<UserEmail> userEmails;

    public EmailsRecyclerAdapter(List<UserEmail> userEmails) {
        this.userEmails = userEmails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.email_row_item, parent, false);
        return new EmailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmailViewHolder emailViewHolder = (EmailViewHolder) holder;
        Context ctx = holder.itemView.getContext();
        UserEmail userEmail = userEmails.get(position);


        // A verified value of 0 means unverified and shows the red label; any other value shows
        // the verified label in green.
        if (userEmail.getVerified() == 0) {
            emailViewHolder.textView.setText(ctx.getString(R.string.unverfified));
            emailViewHolder.textView.setTextColor(ContextCompat.getColor(ctx, R.color.app_red));
        } else {
            emailViewHolder.textView.setText(ctx.getString(R.string.verified));
            emailViewHolder.textView.setTextColor(ContextCompat.getColor(ctx, R.color.selected_green));
        }
        // Setting the text also fires the row's TextWatcher, which stores the value back into the
        // item at the holder's adapter position.
        emailViewHolder.metEmail.setText(userEmail.getUserEmailId());
        // The status label is hidden when Util.notNullOrEmpty rejects the address, so a new blank
        // row shows no verification state.
        emailViewHolder.textView.setVisibility(Util.notNullOrEmpty(userEmail.getUserEmailId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false for an empty list, so having no emails never counts as valid. Otherwise it
     * stops at the first address Util.validateEmailAddress rejects; for example, [good, bad, good]
     * returns false after two checks.
     */
    public boolean isAllEmailsValid() {
        boolean allValid = false;
        if (userEmails.size() > 0) {
            allValid = true;
            for (UserEmail usermail : userEmails) {
                if (!Util.validateEmailAddress(usermail.getUserEmailId())) {
                    allValid = false;
                    break;
                }
            }
        }
        return allValid;
    }

    @Override
    public int getItemCount() {
        return userEmails.size();
    }

    public class EmailViewHolder extends RecyclerView.ViewHolder {

        public MaterialEditText metEmail;
        TextView textView;

        public EmailViewHolder(View itemView) {
            super(itemView);
            metEmail = itemView.findViewById(R.id.metEmail);
            textView = itemView.findViewById(R.id.tvStatus);

            // Registered once per inflated holder rather than per bind, so a recycled row never
            // stacks watchers; the item is looked up at edit time through getAdapterPosition.
            metEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    userEmails.get(getAdapterPosition()).setUserEmailId(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public UserEmail getUserEmail(int position) {
        return userEmails.get(position);
    }

    /**
     * Appends to the shared list without notifying the adapter; the caller must call a notify
     * method for the new row to be shown.
     */
    public void addUserEmail(UserEmail email) {
        userEmails.add(email);
    }
}
