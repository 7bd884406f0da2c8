/*
 * Shows the customization option groups of a menu item as an expandable list. Each
 * ExpandableMenuItem group has a header with its title and description, and its Values children
 * render as check boxes or radio buttons depending on the group's view type string. Selections are
 * written straight into the group and Values objects: the isSelected flags, the group's total
 * count, its last selected id and its selected price. Check boxes keep the group's total count
 * within its max constraint and report accepted changes through onAddCheckClicked. Radio buttons
 * keep one selection per group, report through onAddRadioClicked, and then ask the listener to
 * refresh the list.
 */
package com.ralbelor.android.food.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.ExpandableMenuItem;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class FoodMenuCustExpandableRecyclerAdapter extends MultiTypeExpandableRecyclerViewAdapter<FoodMenuCustExpandableRecyclerAdapter.CategoryViewHolder, ChildViewHolder> {


    /**
     * Receives option changes and handles toasts and list refreshes; when it is null, taps change
     * the widget but not the model.
     */
    private FoodMenuParentListener mFoodMenuParentListener;
    /**
     * Child view types 1 and 3 are distinct from the group type 2 that isGroup accepts.
     */
    private static final int TYPE_OPTION_CHILD_CHECK = 1;
    private static final int TYPE_OPTION_CHILD_RADIO = 3;


    public interface FoodMenuParentListener {
        /**
         * Called with isSelected true for an accepted check and false for an accepted uncheck.
         */
        void onAddCheckClicked(Values values, int childPosition, boolean isSelected);

        /**
         * Called after the tapped option has been marked selected and the previous one cleared.
         */
        void onAddRadioClicked(int childPosition, ExpandableMenuItem expandableMenuItem);

        /**
         * Asked after a radio change so the group's other rows redraw unchecked.
         */
        void refreshRecyclerView();

        /**
         * Receives the group description when a check is refused because the group is full.
         */
        void showToast(String toToastMsg);
    }

    FoodMenuCustExpandableRecyclerAdapter(List<ExpandableMenuItem> expandableMenuItemList, FoodMenuParentListener listener) {
        super(expandableMenuItemList);
        this.mFoodMenuParentListener = listener;
    }


    /**
     * Opens every collapsed group; already expanded groups are skipped, so calling this twice does
     * not collapse them.
     */
    void expandAllGroups() {
        for (int i = 0; i < getGroups().size(); i++) {
            if (!isGroupExpanded(getGroups().get(i))) {
                // The flat index is recomputed on each pass because expanding an earlier group
                // shifts the flat positions of the groups after it.
                onGroupClick(expandableList.getFlattenedGroupIndex(i));
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_header_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        // Maps the child type chosen by getChildViewType to the matching layout and holder.
        switch (viewType) {
            case TYPE_OPTION_CHILD_RADIO: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_child_radio_item, parent, false);
                return new MenuChildRadioViewHolder(view);
            }
            case TYPE_OPTION_CHILD_CHECK: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_child_checkbox_item, parent, false);
                return new MenuChildCheckBoxViewHolder(view);
            }
            // Only types 1 and 3 are valid; anything else means the view type mapping and this
            // switch have drifted apart.
            default: {
                throw new IllegalArgumentException("Invalid viewType");
            }
        }
    }

    @Override
    public int getChildViewType(int parentIndex, ExpandableGroup expandableMenuItem, int childIndex) {
        ExpandableMenuItem item = (ExpandableMenuItem) expandableMenuItem;
        // Every child of a group gets the same widget: a group view type of radio, in any letter
        // case, gives radio buttons, and any other value gives check boxes.
        if (item.getViewType().equalsIgnoreCase("radio")) {
            return TYPE_OPTION_CHILD_RADIO;
        } else {
            return TYPE_OPTION_CHILD_CHECK;
        }

    }

    @Override
    public boolean isChild(int viewType) {
        // Must list exactly the types that getChildViewType can return.
        return viewType == TYPE_OPTION_CHILD_RADIO || viewType == TYPE_OPTION_CHILD_CHECK;
    }

    /**
     * Row for one multi-select option: check box with name, price, and a veg or non-veg icon.
     */
    public class MenuChildCheckBoxViewHolder extends ChildViewHolder {
        private CheckBox mCheckBox;
        private TextView mPriceTextView;
        private ImageView mItemTypeImageView;


        MenuChildCheckBoxViewHolder(View itemView) {
            super(itemView);

            mCheckBox = (CheckBox) itemView.findViewById(R.id.row_layout_food_menu_child_checkbox);
            mPriceTextView = (TextView) itemView.findViewById(R.id.row_layout_food_menu_child_price_text_view);
            mItemTypeImageView = (ImageView) itemView.findViewById(R.id.ivType);

        }
    }

    /**
     * Row for one single-select option, with the same price and icon views as the check box row.
     */
    public class MenuChildRadioViewHolder extends ChildViewHolder {
        private RadioButton mRadioButton;
        private TextView mPriceTextView;
        private ImageView mItemTypeImageView;

        MenuChildRadioViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.row_layout_food_menu_child_radio);
            mPriceTextView = (TextView) itemView.findViewById(R.id.row_layout_food_menu_child_price_text_view);
            mItemTypeImageView = (ImageView) itemView.findViewById(R.id.ivType);
        }
    }

    @Override
    public boolean isGroup(int viewType) {
        // Group header rows use view type 2.
        return viewType == 2;
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The application object supplies the currency symbol for option prices.
        GmrApplication gmrApplication = (GmrApplication) holder.itemView.getContext().getApplicationContext();
        // The switch uses the type of the row at the flat position, so a holder of the other class
        // falls through its instanceof check unbound.
        int type = getItemViewType(flatPosition);
        final ExpandableMenuItem expandableMenuItem = (ExpandableMenuItem) group;
        // childIndex indexes into this group's items, not into the flattened list.
        final Values values = expandableMenuItem.getItems().get(childIndex);

        switch (type) {
            case TYPE_OPTION_CHILD_CHECK: {
                if (holder instanceof MenuChildCheckBoxViewHolder) {

                    final MenuChildCheckBoxViewHolder menuChildItemViewHolder = (MenuChildCheckBoxViewHolder) holder;

                    // A null option leaves the row as the recycled holder last drew it.
                    if (values != null) {
                        menuChildItemViewHolder.mCheckBox.setText(values.name);

                        // Veg options get the selected_green tint and every other type gets
                        // app_red.
                        menuChildItemViewHolder.mItemTypeImageView.setColorFilter(
                                values.type.equalsIgnoreCase("Veg") ? ContextCompat.getColor(menuChildItemViewHolder.itemView.getContext(), R.color.selected_green) : ContextCompat.getColor(menuChildItemViewHolder.itemView.getContext(), R.color.app_red));


                        // A price of exactly 0 or 0.0 shows no text; any other string is formatted
                        // and prefixed with the currency symbol and a space.
                        if (values.price.equalsIgnoreCase("0") || values.price.equalsIgnoreCase("0.0")) {
                            menuChildItemViewHolder.mPriceTextView.setText("");
                        } else {
                            menuChildItemViewHolder.mPriceTextView.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(values.price));
                        }

                        // The old listener is removed before the checked state is restored, so
                        // recycling this row cannot fire another option's listener and change its
                        // count.
                        menuChildItemViewHolder.mCheckBox.setOnCheckedChangeListener(null);
                        menuChildItemViewHolder.mCheckBox.setChecked(values.isSelected);
                        menuChildItemViewHolder.mCheckBox.setOnCheckedChangeListener((buttonView, isSelected) -> {
                            // Runs on every change, including the setChecked(false) made below for
                            // a refused check.
                            if (mFoodMenuParentListener != null) {
                                // The old flag is captured before the model is overwritten, so an
                                // uncheck can tell whether this option had been counted.
                                boolean wasSelected = values.isSelected;
                                values.isSelected = isSelected;
                                // An accepted uncheck needs a counted option and a count not above
                                // the max. Example: max 3, count 2, unchecking reports false and
                                // leaves count 1.
                                if (isSelected == false && wasSelected && ((expandableMenuItem.getMaxConstraint()) >= expandableMenuItem.getTotalCount())) {
                                    mFoodMenuParentListener.onAddCheckClicked(values, childIndex, isSelected);
                                    // The count drops only after the listener has been told.
                                    expandableMenuItem.setTotalCount((expandableMenuItem.getTotalCount() - 1));
                                }
                                // A check is accepted only while the count is below the max.
                                // Example: max 2, count 1, a check is reported and the count
                                // becomes 2. The else branch runs only for a rejected check.
                                if (isSelected == true && expandableMenuItem.getMaxConstraint() > expandableMenuItem.getTotalCount()) {
                                    // The listener sees the count from before this check.
                                    mFoodMenuParentListener.onAddCheckClicked(values, childIndex, isSelected);
                                    expandableMenuItem.setTotalCount(expandableMenuItem.getTotalCount() + 1);
                                } else if (isSelected) {
                                    // The flag is cleared before setChecked(false) so the
                                    // listener's second run sees wasSelected false and does not
                                    // decrement the count.
                                    values.isSelected = false;
                                    // The description is shown only when the group is full, which
                                    // is the refusal reason.
                                    if (expandableMenuItem.getMaxConstraint() <= expandableMenuItem.getTotalCount()) {
                                        mFoodMenuParentListener.showToast(expandableMenuItem.getDescription());
                                    }
                                    // Puts the box back to unchecked; this fires the listener
                                    // again with isSelected false, which then makes no changes.
                                    menuChildItemViewHolder.mCheckBox.setChecked(false);
                                }


                            }
                        });
                    }
                }
                break;
            }

            // Single-select binding that uses the same text, icon and price rules as the check box
            // branch.
            case TYPE_OPTION_CHILD_RADIO: {
                if (holder instanceof MenuChildRadioViewHolder) {
                    final MenuChildRadioViewHolder menuChildItemViewHolder = (MenuChildRadioViewHolder) holder;

                    if (values != null) {
                        menuChildItemViewHolder.mRadioButton.setText(values.name);

                        menuChildItemViewHolder.mItemTypeImageView.setColorFilter(
                                values.type.equalsIgnoreCase("Veg") ? ContextCompat.getColor(menuChildItemViewHolder.itemView.getContext(), R.color.selected_green) : ContextCompat.getColor(menuChildItemViewHolder.itemView.getContext(), R.color.app_red));


                        if (values.price.equalsIgnoreCase("0") || values.price.equalsIgnoreCase("0.0")) {
                            menuChildItemViewHolder.mPriceTextView.setText("");
                        } else {
                            menuChildItemViewHolder.mPriceTextView.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(values.price));
                        }

                        // Cleared before restoring the checked state, so rebinding a recycled row
                        // does not trigger another option's selection logic.
                        menuChildItemViewHolder.mRadioButton.setOnCheckedChangeListener(null);
                        menuChildItemViewHolder.mRadioButton.setChecked(values.isSelected);


                        // Unchecked events are ignored; a radio is cleared only when another
                        // option of its group is picked.
                        menuChildItemViewHolder.mRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {

                            // Only the checked event matters, because the model clears the old
                            // option below.
                            if (mFoodMenuParentListener != null && isChecked) {
                                // Clear the previously selected option of this group
                                if (Util.notNullOrEmpty(expandableMenuItem.getLastSelectedId())) {
                                    // Stops at the first selected option, which relies on at most
                                    // one option per group being selected; this runs before the
                                    // tapped option is flagged, so the tapped option is not the
                                    // one found.
                                    for (Values values1 : (expandableMenuItem.getItems()
                                    )) {
                                        if (values1.isSelected) {
                                            values1.isSelected = false;
                                            break;
                                        }
                                    }
                                }
                                // The group keeps the chosen option's price string for later
                                // totals.
                                expandableMenuItem.setSelectedItemPrice(values.price);

                                values.isSelected = true;
                                // The listener sees the group with the new option already flagged.
                                mFoodMenuParentListener.onAddRadioClicked(childIndex, expandableMenuItem);
                                // A non-empty id makes the next pick in this group clear the
                                // current option first.
                                expandableMenuItem.setLastSelectedId(values.id);
                                // The old option's radio widget is still checked on screen, so the
                                // list must be redrawn from the model.
                                mFoodMenuParentListener.refreshRecyclerView();
                            }
                        });

                    }
                }
                break;
            }

        }
    }

    /**
     * Binds a group header from its title and description; a group that is not an
     * ExpandableMenuItem is left unbound.
     */
    @Override
    public void onBindGroupViewHolder(CategoryViewHolder holder, int flatPosition, ExpandableGroup group) {
        if (group instanceof ExpandableMenuItem) {
            ExpandableMenuItem expandableMenuItem = (ExpandableMenuItem) group;
            holder.mHeaderTextView.setText(expandableMenuItem.getTitle());
            holder.mHeaderDescTextView.setText(expandableMenuItem.getDescription());

        }
    }

    /**
     * Holds the group title and description views.
     */
    class CategoryViewHolder extends GroupViewHolder {
        private TextView mHeaderTextView;
        private TextView mHeaderDescTextView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            mHeaderTextView = itemView.findViewById(R.id.row_layout_food_menu_header_text_view);
            mHeaderDescTextView = itemView.findViewById(R.id.row_layout_food_menu_header_desc_text_view);
        }
    }
}
