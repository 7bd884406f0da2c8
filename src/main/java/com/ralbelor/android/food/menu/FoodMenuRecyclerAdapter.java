/*
 * RecyclerView adapter for a food menu whose single list mixes FoodMenuItem category headers with
 * Item dishes. getItemViewType picks the row layout from the object's class, and onBindViewHolder
 * fills that row. Dish rows show price, quantity and cart controls whose visibility follows the
 * item's cart state. Their clicks reach a FoodMenuParentListener only when isAddAllowed is true.
 * The adapter keeps the caller's list without copying it, and addAll, addItem, removeItem,
 * removeAll and setObjects change it without notifying, so callers issue the notify calls
 * themselves.
 */
package com.ralbelor.android.food.menu;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.FoodMenuItem;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

public class FoodMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder: 0 for headers, 1 for dishes.
     */
    private static final int TYPE_FOOD = 0;
    private static final int TYPE_MENU_ITEM = 1;
    /**
     * Read only when a header is bound, so a change through setVegOnly shows after the affected
     * rows are rebound.
     */
    private boolean isVegOnly;
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * When false, the Add button is drawn with the disabled shape and grey text, and
     * ChildMenuHolder.onClick ignores Add, increase and decrease.
     */
    private boolean isAddAllowed;
    private FoodMenuParentListener foodMenuParentListener;
    /**
     * The same list object the caller passed in or set. Indexes here are adapter positions.
     */
    private List<Object> objects;

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a FoodMenuItem nor an Item, including null, makes this throw
        // IllegalStateException, so the list may hold only those two kinds.
        Object item = objects.get(position);
        if (item instanceof FoodMenuItem) {
            return TYPE_FOOD;
        } else if(item instanceof Item){
            return TYPE_MENU_ITEM;
        }else{
            throw new IllegalStateException("Null object added");
        }
    }

    FoodMenuRecyclerAdapter(List<Object> foodMenuItems, FoodMenuParentListener foodMenuParentListener, boolean isVegOnly, boolean isAddAllowed) {
        this.foodMenuParentListener = foodMenuParentListener;
        this.isVegOnly = isVegOnly;
        this.isAddAllowed = isAddAllowed;
        this.objects = foodMenuItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, which returns only 0 or 1.
        switch (viewType) {
            case TYPE_FOOD:
                View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_parent, parent, false);
                return new MenuViewHolder(parentView);
            case TYPE_MENU_ITEM:
                View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_child, parent, false);
                return new ChildMenuHolder(childView);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object o = objects.get(position);
        Context context = holder.itemView.getContext();
        // The type is derived again from the object at this position rather than taken from the
        // holder, so both casts below match the list contents.
        switch (getItemViewType(position)) {
            case TYPE_FOOD:
                FoodMenuItem foodMenuItem = (FoodMenuItem) o;
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                // The divider is hidden only when veg-only mode is on and the category has no veg
                // dishes. For example, isVegOnly true with hasVeg() false gives GONE, and every
                // other combination gives VISIBLE.
                if (foodMenuItem == null || foodMenuItem.hasVeg() || !isVegOnly) {
                    menuViewHolder.mDividerView.setVisibility(View.VISIBLE);
                } else {
                    menuViewHolder.mDividerView.setVisibility(View.GONE);
                }
                // Newlines in the category name become spaces, so the title text contains no line
                // breaks.
                String title = foodMenuItem.getCategoryName().replace("\n", " ");
                menuViewHolder.tvTitle.setText(title);
                break;
            case TYPE_MENU_ITEM:
                ChildMenuHolder childMenuHolder = (ChildMenuHolder) holder;
                // The cast requires the application object to be a GmrApplication, which supplies
                // the currency symbol used for prices.
                GmrApplication gmrApplication = (GmrApplication) context.getApplicationContext();
                Item item = (Item) o;
                if (item != null) {
                    // A price of zero or below shows an empty label. A price of 120.5 shows the
                    // currency symbol, a space, then Util.setDecimalFormat(120.5).
                    if(item.getPrice() > 0) {
                        childMenuHolder.mTvPrice.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(item.getPrice()));
                    }else{
                        childMenuHolder.mTvPrice.setText("");
                    }
                    childMenuHolder.mTvTitle.setText(item.getTitle());
                    childMenuHolder.mTxtQty.setText(String.valueOf(item.getQuatity()));
                    // The if/else below sets the final visibility of the Customize label and also
                    // hides it for items already in the cart.
                    childMenuHolder.mCustomizeTextView.setVisibility(item.getIsOptionAvailable() == 1 ? View.VISIBLE: View.GONE);
                    childMenuHolder.mTxtCartInc.setVisibility(item.isAddedToCart() ? View.VISIBLE : View.GONE);
                    // Hide customize TextView when item is added to the cart
                    if (item.getIsOptionAvailable() == 1 && item.isAddedToCart()) {
                        childMenuHolder.mCustomizeTextView.setVisibility(View.GONE);
                    } else {
                        childMenuHolder.mCustomizeTextView.setVisibility(item.getIsOptionAvailable() == 1 ? View.VISIBLE: View.GONE);
                    }
                    // Quantity, increase and decrease controls appear only once the item is in the
                    // cart, and Add appears only before that. Each state is set in both directions
                    // because recycled holders keep the previous row's visibility.
                    childMenuHolder.mTxtQty.setVisibility(item.isAddedToCart() ? View.VISIBLE : View.GONE);
                    childMenuHolder.mTxtCartDec.setVisibility(item.isAddedToCart() ? View.VISIBLE : View.GONE);
                    childMenuHolder.mBtnAdd.setVisibility(item.isAddedToCart() ? View.GONE : View.VISIBLE);
                    childMenuHolder.mBtnAdd.setBackgroundResource(isAddAllowed ? R.drawable.rounded_bottom_edge_shape_food : R.drawable.rounded_bottom_edge_shape_disable);
                    childMenuHolder.mBtnAdd.setTextColor(ContextCompat.getColor(context, isAddAllowed ? R.color.black : R.color.gray_a1));
                    // Only a type equal to "Veg", ignoring case, is tinted green. Every other
                    // value is tinted red.
                    childMenuHolder.mIvType.setColorFilter(ContextCompat.getColor(context, item.getType().equalsIgnoreCase("Veg")?R.color.selected_green:R.color.app_red));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public boolean isVegOnly() {
        return isVegOnly;
    }

    public void setVegOnly(boolean vegOnly) {
        isVegOnly = vegOnly;
    }

    /**
     * Inserts directly into the shared list without notifying the RecyclerView, so a matching
     * notifyItemRangeInserted must follow.
     */
    public void addAll(int index, List<Item> itemToAdd) {
        objects.addAll(index, itemToAdd);
    }

    public void addItem(int index, Item itemToAdd) {
        objects.add(index, itemToAdd);
    }

    /**
     * Removes the first element equal to the argument, without notifying.
     */
    public void removeItem(Object item) {
        objects.remove(item);
    }

    /**
     * Removes every element equal to any entry of the argument, without notifying.
     */
    public void removeAll(List<Item> item) {
        objects.removeAll(item);
    }

    /**
     * Finds a dish by id rather than by identity and returns the list's own instance, or null if
     * none matches. Headers are skipped. Ids are compared with equals on the listed item's id, so
     * that id must not be null.
     */
    public Object isItemInList(Item item) {
        for (Object object : objects) {
            if (object instanceof Item && ((Item) object).getId().equals(item.getId())) {
                return object;
            }
        }
        return null;
    }

    public List<Object> getObjects() {
        return objects;
    }

    /**
     * Swaps the backing list without notifying. It returns this so that a notify call can be
     * chained.
     */
    public FoodMenuRecyclerAdapter setObjects(List<Object> objects) {
        this.objects = objects;
        return this;
    }

    public class VegOnlyViewHolder extends RecyclerView.ViewHolder {
        Switch wtVeg;

        public VegOnlyViewHolder(View itemView) {
            super(itemView);
            wtVeg = itemView.findViewById(R.id.wtVeg);
            // The switch reports every toggle, on or off, without passing the checked state, so
            // the listener has to track the mode itself.
            wtVeg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (foodMenuParentListener != null) {
                        foodMenuParentListener.OnVegOnlyClicked();
                    }
                }
            });
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivArrow;
        View mDividerView;
        View rlArrow;
        CardView cardView;

        public MenuViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivArrow = view.findViewById(R.id.ivArrow);
            mDividerView = view.findViewById(R.id.row_layout_food_menu_title_divider_view);
            cardView = view.findViewById(R.id.cardMenuParent);
            // Before Lollipop, CardView pads its content for the shadow and for corner overlap.
            // These two calls drop that extra padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView.setMaxCardElevation(0);
                cardView.setPreventCornerOverlap(false);
            }
            rlArrow = view.findViewById(R.id.rlArrow);
            rlArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public void setExpandIndex(int position) {

    }

    public boolean isItemExpanded(int position) {
        return true;
    }

    /**
     * Callbacks from rows to the hosting screen. Positions passed are adapter positions at the
     * time of the click.
     */
    public interface FoodMenuParentListener {
        void OnExpandClick(FoodMenuItem foodMenuItem, int i);
        void onAddClicked(Item item, int position);
        void OnVegOnlyClicked();
        void increaseItemCount(Item item, int position);
        void decreaseItemCount(Item item, int position);
    }

    public class ChildMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIvType;
        private TextView mTvTitle;
        private TextView mTvPrice;
        private TextView mTxtCartDec;
        private TextView mTxtQty;
        private TextView mTxtCartInc;
        private TextView mCustomizeTextView;
        private Button mBtnAdd;
        private CardView mCardView;

        ChildMenuHolder(View itemView) {
            super(itemView);
            mIvType = itemView.findViewById(R.id.ivType);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvPrice = itemView.findViewById(R.id.tvPrice);
            mTxtCartDec = itemView.findViewById(R.id.txtCartDec);
            mTxtQty = itemView.findViewById(R.id.txtQty);
            mTxtCartInc = itemView.findViewById(R.id.txtCartInc);
            mCustomizeTextView = itemView.findViewById(R.id.layout_food_child_customize_text_view);
            mBtnAdd = itemView.findViewById(R.id.btnAdd);
            mBtnAdd.setOnClickListener(this);
            mTxtCartInc.setOnClickListener(this);
            mTxtCartDec.setOnClickListener(this);
            mCardView = itemView.findViewById(R.id.cardMenuChild);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCardView.setMaxCardElevation(0);
                mCardView.setPreventCornerOverlap(false);
            }
        }

        @Override
        public void onClick(View v) {
            // A click that arrives while the holder has no adapter position, such as after
            // removal, is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (objects.get(getAdapterPosition()) instanceof Item) {
                Item item = (Item) objects.get(getAdapterPosition());
                // All three actions require isAddAllowed. Only Add also checks that the listener
                // is non-null.
                if (v.getId() == R.id.btnAdd && foodMenuParentListener != null && isAddAllowed) {
                    foodMenuParentListener.onAddClicked(item, getAdapterPosition());
                } else if (v.getId() == R.id.txtCartDec && isAddAllowed) {
                    foodMenuParentListener.decreaseItemCount(item, getAdapterPosition());
                } else if (v.getId() == R.id.txtCartInc && isAddAllowed) {
                    foodMenuParentListener.increaseItemCount(item, getAdapterPosition());
                }
                // The same Item is written back and its row rebound, so any changes the listener
                // made to that Item appear at once. This also happens when the click was ignored.
                objects.set(getAdapterPosition(), item);
                notifyItemChanged(getAdapterPosition());
            }
        }
    }
}
