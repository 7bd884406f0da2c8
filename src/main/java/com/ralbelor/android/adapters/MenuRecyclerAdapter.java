/*
 * Shows BottomBarMenuItem entries as rows, each with an icon drawable and a title, and forwards a
 * tap on a row to the listener together with that row's item.
 */
package com.ralbelor.android.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.BottomBarMenuItem;

import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    BottomBarMenuItemClickListener bottomBarMenuItemClickListener;

    List<BottomBarMenuItem> bottomBarMenuItemList;

    public MenuRecyclerAdapter(List<BottomBarMenuItem> bottomBarMenuItems, BottomBarMenuItemClickListener bottomBarMenuItemClickListener) {
        this.bottomBarMenuItemClickListener = bottomBarMenuItemClickListener;
        this.bottomBarMenuItemList = bottomBarMenuItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new MenuItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottomBarMenuItem bottomBarMenuItem = bottomBarMenuItemList.get(position);
        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
        // drawable is used as a drawable resource id.
        menuItemViewHolder.ivIcon.setImageResource(bottomBarMenuItem.drawable);
        menuItemViewHolder.tvTitle.setText(bottomBarMenuItem.title);
    }

    @Override
    public int getItemCount() {
        return bottomBarMenuItemList.size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Attached once per holder rather than on each bind. The item is found through
            // getAdapterPosition when the tap happens, so recycled holders report the item they
            // now display.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomBarMenuItemClickListener != null) {
                        bottomBarMenuItemClickListener.itemClicked(bottomBarMenuItemList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Receives the whole BottomBarMenuItem rather than its position.
     */
    public interface BottomBarMenuItemClickListener {
        void itemClicked(BottomBarMenuItem bottomBarMenuItem);
    }

}
