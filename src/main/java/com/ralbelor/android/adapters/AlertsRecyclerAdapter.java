/*
 * Shows a single list that mixes notifications with date header rows. getItemViewType picks the
 * type from each entry's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it in. The constructor copies the given list, so later changes to the
 * caller's list do not appear here. Notification rows get a click listener that the handler builds
 * from the notification.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.DateInNotification;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertsRecyclerAdapter extends RecyclerView.Adapter<AlertsRecyclerAdapter.WrapperViewHolder> {

    /**
     * The two view type codes; getItemViewType returns only these.
     */
    private static final int VIEW_TYPE_NOTIFICATION = 1;
    private static final int VIEW_TYPE_DATE = 2;

    private List<Object> allNotificationsList;
    private NotificationClickHandler notificationClickHandler;


    public AlertsRecyclerAdapter(List<Object> list,NotificationClickHandler notificationClickHandler) {
        // A private copy means entries are fixed at construction, since no method here changes the
        // list.
        allNotificationsList = new ArrayList<>();
        allNotificationsList.addAll(list);
        this.notificationClickHandler = notificationClickHandler;
    }


    @Override
    public WrapperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_NOTIFICATION:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_list_item_layout, parent, false);
                AlertsViewHolder alertsViewHolder = new AlertsViewHolder(view);
                return alertsViewHolder;
            case VIEW_TYPE_DATE:
                View dateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification_date_item, parent, false);
                return new DateViewHolder(dateView);
        }
        return new DateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WrapperViewHolder holder, int position) {

        // The holder's view type was set at creation from getItemViewType, so it matches the entry
        // at this position.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NOTIFICATION:
                if (holder instanceof AlertsViewHolder) {
                    AlertsViewHolder myHolder = (AlertsViewHolder) holder;
                    GmrNotification notificationEntity = null;
                    // The instanceof check guards the cast; entries that are neither class are
                    // given the notification type but bind nothing, and they get no click
                    // listener.
                    if (this.allNotificationsList.get(position) instanceof GmrNotification) {
                        notificationEntity = (GmrNotification) this.allNotificationsList.get(position);
                        myHolder.txtNotifTitle.setText(notificationEntity.getTitle());
                        myHolder.txtNotifDesc.setText(notificationEntity.getDesc());
                        myHolder.tvdest.setText("Trip to "+notificationEntity.getDest());
                        // getDateTime must hold a decimal long; any other text makes
                        // Long.parseLong throw NumberFormatException, which is not caught here.
                        myHolder.txtDateTime.setText(Util.printSystemTimeToDate(Long.parseLong(notificationEntity.getDateTime())));
                        // The destination line is hidden when the destination is empty, even
                        // though its text was set just before.
                        myHolder.tvdest.setVisibility(Util.notNullOrEmpty(notificationEntity.getDest())? View.VISIBLE:View.GONE);
                    }
                    if (notificationEntity != null) {
                        holder.itemView.setOnClickListener(this.notificationClickHandler.onNotifClick(notificationEntity));
                    }
                }
                break;
            case VIEW_TYPE_DATE:
                if (holder instanceof DateViewHolder) {
                    DateViewHolder dateViewHolder = (DateViewHolder) holder;
                    // Date rows show the header text exactly as getDate returns it.
                    if (allNotificationsList.get(position) instanceof DateInNotification) {
                        DateInNotification date = (DateInNotification) allNotificationsList.get(position);
                        dateViewHolder.mDateTextView.setText(date.getDate());
                    }

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return allNotificationsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        Object object=allNotificationsList.get(position);

        // Any entry that is not a date header, including unknown types, gets the notification
        // type.
        if ((object instanceof GmrNotification)) {
            return VIEW_TYPE_NOTIFICATION;
        }else if(object instanceof DateInNotification){
            return VIEW_TYPE_DATE;
        }else

        return VIEW_TYPE_NOTIFICATION;
    }

    /**
     * Returns the listener for a notification row; it is called on every bind.
     */
    public interface NotificationClickHandler {
        View.OnClickListener onNotifClick(GmrNotification notification);
    }

    /**
     * A Wrapper for holding either view type
     */
     static class WrapperViewHolder extends RecyclerView.ViewHolder {

        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for a date header row, holding a single text view.
     */
    class DateViewHolder extends WrapperViewHolder {

        private TextView mDateTextView;

        DateViewHolder(View itemView) {
            super(itemView);
            mDateTextView = itemView.findViewById(R.id.row_layout_notification_date_text_view);
        }

    }

    class AlertsViewHolder extends WrapperViewHolder {
        TextView txtNotifTitle, txtNotifDesc, tvdest,tvflightid,txtDateTime;
        AlertsViewHolder(View v) {
            super(v);
            txtNotifTitle = (TextView) v.findViewById(R.id.txtNotifTitle);
            txtNotifDesc = (TextView) v.findViewById(R.id.txtNotifDesc);
            tvdest = (TextView) v.findViewById(R.id.tvdest);
            tvflightid = (TextView) v.findViewById(R.id.tvflightid);
            txtDateTime = (TextView) v.findViewById(R.id.tv_date_time);
        }
    }

}
