/*
 * Renders a mixed list of cash-back rows in a RecyclerView. Each entry gets a layout and holder by
 * its runtime class: a balance header, a static more row, transaction history items or tab links.
 * getItemViewType maps each object to a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same object. The list, callback and currency holder come from
 * the constructor and are read on every bind and click, so changes made to them elsewhere show
 * once the adapter is notified. Transaction rows keep their expanded state on the data object, and
 * a tap flips it and rebinds that row.
 */
package com.ralbelor.android.cashback;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.CashBackBalance;
import com.ralbelor.android.pojoentities.CashBackCurrencyObject;
import com.ralbelor.android.pojoentities.CashBackTransactionsHeader;
import com.ralbelor.android.pojoentities.CashbackHistory;
import com.ralbelor.android.pojoentities.TabLink;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The tab-link and transaction holders look up objectList at click time rather than caching the
 * bound object, so a click acts on the entry now at the holder's position.
 */
public class CashBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes from getItemViewType. TYPE_MY_CASHBACK is 0, the same value RecyclerView's
     * default getItemViewType returns, so an object of any other class lands in the balance case
     * and is left unbound by its instanceof check.
     */
    public static final int TYPE_MY_CASHBACK = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_TRANSACTION_ITEM = 2;
    public static final int TYPE_TABLINK_FIRST = 3;
    public static final int TYPE_TABLINK = 4;
    /**
     * Rows in display order, held by reference and not copied, so the count and every bind reflect
     * the list's current contents.
     */
    List<Object> objectList;
    /**
     * Receives withdraw, more and tab-link clicks; when it is null, those clicks do nothing.
     */
    CashBackAdpaterCallBack cashBackAdpaterCallBack;
    /**
     * Supplies the currency prefix for transaction amounts and order values at bind time, so
     * setting a new value and notifying the adapter updates those rows. The balance row uses the
     * currency carried by CashBackBalance instead.
     */
    CashBackCurrencyObject currency;
    /**
     * Parses server timestamps: month abbreviation, day, year and a 12-hour time with AM/PM
     * marker. It uses the English locale, matching the month names and AM/PM marker the server
     * sends. SimpleDateFormat instances are not thread-safe; these are shared by every bind.
     */
    SimpleDateFormat sdfFromServer = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
    /**
     * Formats a transaction's added-at time as day, month abbreviation and 12-hour time without
     * the year, in the device locale.
     */
    SimpleDateFormat outPutTimeFormatTrans = new SimpleDateFormat("dd MMM hh:mm:ss a", Locale.getDefault());
    /**
     * Formats expiry, activation, withdrawal and cancellation dates as day, month abbreviation and
     * year in the device locale.
     */
    SimpleDateFormat outPutTimeAvailExpire = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    public CashBackAdapter(List<Object> objectList, CashBackAdpaterCallBack cashBackAdpaterCallBack, CashBackCurrencyObject currency) {
        this.objectList = objectList;
        this.cashBackAdpaterCallBack = cashBackAdpaterCallBack;
        this.currency = currency;
    }

    /**
     * A TabLink gets one of two types from isFirstItem, so the first link gets its own layout
     * while still using TabLinkViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = objectList.get(position);
        if (object instanceof CashBackTransactionsHeader) {
            return TYPE_MORE;
        }
        if (object instanceof CashBackBalance) {
            return TYPE_MY_CASHBACK;
        }
        if (object instanceof CashbackHistory) {
            return TYPE_TRANSACTION_ITEM;
        }
        if (object instanceof TabLink) {
            if (((TabLink) object).isFirstItem()) {
                return TYPE_TABLINK_FIRST;
            } else {
                return TYPE_TABLINK;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Inflates the layout without attaching it, because RecyclerView attaches rows itself. The two
     * tab-link types share TabLinkViewHolder and differ only in layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CASHBACK: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mycashback_balance_view, parent, false);
                return new MyCashBackViewHolder(view);
            }
            case TYPE_MORE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cashback_history_more, parent, false);
                return new HistoryMoreViewHolder(view);
            }
            case TYPE_TRANSACTION_ITEM: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cashback_transaction_item, parent, false);
                return new TransactionViewHolder(view);
            }
            case TYPE_TABLINK_FIRST: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cashback_links_first_item, parent, false);
                return new TabLinkViewHolder(view);
            }
            case TYPE_TABLINK: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cashback_links_item, parent, false);
                return new TabLinkViewHolder(view);
            }
        }

        return null;
    }

    /**
     * The type is recomputed from the object, and each case checks the class before casting. A
     * transaction row sets every view on each bind, blank fallbacks included, because a recycled
     * holder keeps whatever an earlier row left in it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        GmrApplication app = (GmrApplication) context.getApplicationContext();
        Object object = objectList.get(position);
        switch (getItemViewType(position)) {
            case TYPE_MY_CASHBACK: {
                if (object instanceof CashBackBalance) {
                    CashBackBalance cashBackBalance = (CashBackBalance) object;
                    MyCashBackViewHolder myCashBackViewHolder = (MyCashBackViewHolder) holder;
                    // The balance's own currency string is followed by the amount with
                    // default-locale grouping, e.g. "$" and 1234.5 give "$1,234.5" in an English
                    // locale.
                    String cashBackText = cashBackBalance.getCurrency() + NumberFormat.getInstance().format(cashBackBalance.getAvailableCashback());
                    // Shrink the currency symbol and the decimal part
                    SpannableString ss1 = new SpannableString(cashBackText);
                    // Only index 0 is shrunk, so a currency string longer than one character keeps
                    // its other characters at full size.
                    ss1.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The separator comes from the same default locale NumberFormat.getInstance
                    // uses, so it matches what the formatter wrote. A whole amount has no
                    // separator and gets no second span.
                    String decimalSeparator = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
                    if (cashBackText.contains(decimalSeparator)){
                        // Shrinks from the first decimal separator to the end. For "$1,234.5" that
                        // is indices 6 to 8, the ".5".
                        ss1.setSpan(new RelativeSizeSpan(0.7f), cashBackText.indexOf(decimalSeparator), cashBackText.length(),  0);
                    }

                    myCashBackViewHolder.tvCashBack.setText(ss1);
                }
                break;
            }
            // The more row's content comes entirely from its layout, so nothing is bound; its
            // click is wired in HistoryMoreViewHolder.
            case TYPE_MORE: {

                break;
            }
            case TYPE_TRANSACTION_ITEM: {

                if (object instanceof CashbackHistory) {
                    CashbackHistory cashbackHistory = (CashbackHistory) object;
                    TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
                    try {
                        // Picasso loads the logo into the recycled ImageView in the background.
                        // Any exception from building the request is logged, and the rest of the
                        // row still binds.
                        PicassoCache.getPicassoInstance(context).load(cashbackHistory.getStoreLogo()).into(transactionViewHolder.ivStorelogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any type other than exactly "credit" is shown as a debit: minus sign, red
                    // text and the debit background.
                    boolean isCredited = "credit".equals(cashbackHistory.getType());
                    // E.g. a credit of 50 with currency "$" reads as the plus-sign string, a
                    // space, then "$50".
                    String tvChangeStr = context.getString(isCredited ? R.string.plus_sign : R.string.minus_sign) + " " + currency.getCurrency() + NumberFormat.getInstance().format(cashbackHistory.getPoints());
                    transactionViewHolder.tvChange.setText(tvChangeStr);
                    transactionViewHolder.tvChange.setTextColor(context.getResources().getColor(isCredited ? R.color.color_home_screen_question : R.color.text_red));
                    transactionViewHolder.tvChange.setBackground(context.getResources().getDrawable(
                            isCredited ? R.drawable.cashback_credited_bg : R.drawable.cashback_debited_bg
                    ));
                    transactionViewHolder.tvStoreTitle.setText(cashbackHistory.getStore());
                    try {
                        // A failed parse is logged, and tvDateTime is cleared on this bind.
                        Date date = sdfFromServer.parse(cashbackHistory.getAddedAt());
                        transactionViewHolder.tvDateTime.setText(this.outPutTimeFormatTrans.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        transactionViewHolder.tvDateTime.setText("");
                    }

                    // A credit with status exactly "AVAILABLE" shows when it expires; any other
                    // credit shows when it becomes available. Each uses its own server date field.
                    if (isCredited) {

                        try {

                            boolean isAvailable = "AVAILABLE".equals(cashbackHistory.getStatus());
                            Date date = sdfFromServer.parse(isAvailable ? cashbackHistory.getExpiresOn() : cashbackHistory.getActivatesOn());

                            if (isAvailable) {
                                String postAvailableStr = "<b>" + context.getString(R.string.expires_on) + context.getString(R.string.colon) + "</b>" + outPutTimeAvailExpire.format(date);
                                transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);
                            } else {
                                String postAvailableStr = "<b>" + context.getString(R.string.available_on) + context.getString(R.string.colon) + "</b>" + outPutTimeAvailExpire.format(date);
                                transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);
                            }
                        } catch (Exception e) {
                            // Any exception, such as an unparsable or missing date, leaves the
                            // bold label with no date. The label is chosen by the same status
                            // test.
                            e.printStackTrace();
                            if ("AVAILABLE".equals(cashbackHistory.getStatus())) {
                                String postAvailableStr = "<b>" + context.getString(R.string.expires_on) + context.getString(R.string.colon) + "</b>";
                                transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);
                            } else {
                                String postAvailableStr = "<b>" + context.getString(R.string.available_on) + context.getString(R.string.colon) + "</b>";
                                transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);
                            }
                        }

                    } else {
                        try {
                            // A debit takes the redeemed-at date when it is non-empty, otherwise
                            // the update time. The label is cancelled-on for status "CANCELLED"
                            // and withdrawn-on for every other status.
                            Date date = sdfFromServer.parse(Util.notNullOrEmpty(cashbackHistory.getRedeemedAt()) ? cashbackHistory.getRedeemedAt() : cashbackHistory.getUpdateAt());
                            boolean isCancelled = "CANCELLED".equals(cashbackHistory.getStatus());
                            String postAvailableStr = "<b>" + context.getString(isCancelled ? R.string.cancelled_on : R.string.withdrawn_on) + context.getString(R.string.colon)
                                    + "</b>" + outPutTimeAvailExpire.format(date);
                            transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);
                        } catch (Exception e) {
                            // On failure the label is shown alone, as in the credit fallback.
                            e.printStackTrace();
                            boolean isCancelled = "CANCELLED".equals(cashbackHistory.getStatus());
                            String postAvailableStr = "<b>" + context.getString(isCancelled ? R.string.cancelled_on : R.string.withdrawn_on) + context.getString(R.string.colon) + "</b>";
                            transactionViewHolder.tvStatusNDate.setText(Html.fromHtml(postAvailableStr), TextView.BufferType.SPANNABLE);

                        }
                    }
                    // The labels are wrapped in <b> and rendered through Html.fromHtml into
                    // spannable text.
                    String transactionId = "<b>" + context.getString(R.string.transaction_id) + context.getString(R.string.colon) + "</b>" + cashbackHistory.getTransactionId();
                    transactionViewHolder.tvTransId.setText(Html.fromHtml(transactionId), TextView.BufferType.SPANNABLE);
                    String tvtransValue = "<b>" + context.getString(R.string.order_value) + context.getString(R.string.colon) + "</b>" + currency.getCurrency() + NumberFormat.getInstance().format(cashbackHistory.getPrice());
                    transactionViewHolder.tvTransValue.setText(Html.fromHtml(tvtransValue), TextView.BufferType.SPANNABLE);

                    // The expanded flag lives on the CashbackHistory object, not the holder, so it
                    // survives recycling. It sets the arrow icon and shows or hides the three
                    // detail lines together.
                    transactionViewHolder.ivArrow.setImageResource(cashbackHistory.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                    transactionViewHolder.tvTransId.setVisibility(cashbackHistory.isExpanded() ? View.VISIBLE : View.GONE);
                    transactionViewHolder.tvTransValue.setVisibility(cashbackHistory.isExpanded() ? View.VISIBLE : View.GONE);
                    transactionViewHolder.tvStatusNDate.setVisibility(cashbackHistory.isExpanded() ? View.VISIBLE : View.GONE);
                }

                break;
            }
            // Both tab-link types bind the same way; only the inflated layout differs.
            case TYPE_TABLINK: {
                if (object instanceof TabLink) {
                    TabLink tabLink = (TabLink) object;
                    TabLinkViewHolder tabLinkViewHolder = (TabLinkViewHolder) holder;
                    tabLinkViewHolder.tvTitle.setText(tabLink.getName());
                }
                break;
            }
            case TYPE_TABLINK_FIRST: {
                if (object instanceof TabLink) {
                    TabLink tabLink = (TabLink) object;
                    TabLinkViewHolder tabLinkViewHolder = (TabLinkViewHolder) holder;
                    tabLinkViewHolder.tvTitle.setText(tabLink.getName());
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Serves both tab-link layouts; a click forwards the TabLink now at this holder's position.
     */
    class TabLinkViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TabLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not tied to an entry, e.g. after removal or
                    // before layout, and indexing objectList with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is fetched again and type-checked at click time, since positions
                    // can shift after bind.
                    if (cashBackAdpaterCallBack != null && objectList.get(getAdapterPosition()) instanceof TabLink) {

                        cashBackAdpaterCallBack.tabLinkClicked((TabLink) objectList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStorelogo, ivArrow;
        TextView tvChange, tvStoreTitle, tvDateTime, tvStatusNDate, tvTransId, tvTransValue;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStorelogo = itemView.findViewById(R.id.ivStorelogo);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvChange = itemView.findViewById(R.id.tvChange);
            tvStoreTitle = itemView.findViewById(R.id.tvStoreTitle);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvTransId = itemView.findViewById(R.id.tvTransId);
            tvStatusNDate = itemView.findViewById(R.id.tvStatusNDate);
            tvTransValue = itemView.findViewById(R.id.tvTransValue);
            // A tap anywhere on the row flips the flag on the data object, and notifyItemChanged
            // rebinds the row, which swaps the arrow and detail visibility in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object object = objectList.get(getAdapterPosition());
                    if (object instanceof CashbackHistory) {
                        CashbackHistory cashbackHistory = (CashbackHistory) object;
                        cashbackHistory.setExpanded(!cashbackHistory.isExpanded());
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A tap on the more row calls moreClicked when a callback is set.
     */
    class HistoryMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tvMore;

        public HistoryMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tvMore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashBackAdpaterCallBack != null) {
                        cashBackAdpaterCallBack.moreClicked();
                    }
                }
            });
        }
    }

    /**
     * Only the withdraw button is clickable, and it calls withDrawClicked when a callback is set.
     */
    class MyCashBackViewHolder extends RecyclerView.ViewHolder {
        TextView tvCashBack;
        MaterialButton btnWithdraw;

        public MyCashBackViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCashBack = itemView.findViewById(R.id.tvCashBack);
            btnWithdraw = itemView.findViewById(R.id.btnWithdraw);
            btnWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashBackAdpaterCallBack != null) {
                        cashBackAdpaterCallBack.withDrawClicked();
                    }

                }
            });
        }
    }
}
