/*
 * Feeds a RecyclerView from one flat list that mixes option headers (FoodMenuOption) and option
 * values (Values), and picks a header, checkbox or radio row for each entry. Binding fills in the
 * name, price and veg tint, and restores the selected state without firing callbacks. User taps go
 * to the FoodMenuParentListener passed in at construction. setChoiceCount appends a count to the
 * header, which it assumes sits at position 0.
 */
package com.ralbelor.android.food.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.FoodMenuOption;
import com.ralbelor.android.pojoentities.Values;
import com.ralbelor.android.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

public class FoodMenuCustomizeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_OPTION_HEADER = 0;
    private static final int TYPE_OPTION_CHILD_CHECK = 1;
    private static final int TYPE_OPTION_CHILD_RADIO = 2;
    /**
     * Shown in brackets after the header name while mShowCount is true; for example, a count of 2
     * turns "Toppings" into "Toppings (2)".
     */
    private int mChoiceCount = 0;
    private boolean mShowCount = false;
    /**
     * Owned by the caller and read live; its indexes are the positions that both click paths
     * report.
     */
    private List<Object> objects;
    private FoodMenuParentListener mFoodMenuParentListener;
    private GmrApplication gmrApplication;
    private DecimalFormat df = new DecimalFormat("#.##");

    FoodMenuCustomizeRecyclerAdapter(List<Object> objects, FoodMenuParentListener listener) {
        this.objects = objects;
        mFoodMenuParentListener = listener;
    }

    /**
     * A Values with control type "radio" gets the radio row, and any other control type gets the
     * checkbox row. Anything that is neither a FoodMenuOption nor a Values falls back to the
     * header type.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = objects.get(position);
        if (object instanceof FoodMenuOption) {
            return TYPE_OPTION_HEADER;
        }
        if (object instanceof Values) {
            String controlType = ((Values) object).getControlType();
            switch (controlType) {
                case "radio": {
                    return TYPE_OPTION_CHILD_RADIO;
                }
                default: {
                    return TYPE_OPTION_CHILD_CHECK;
                }
            }
        }
        return TYPE_OPTION_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_OPTION_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_header_item, parent, false);
                return new MenuHeaderViewHolder(view);
            }
            case TYPE_OPTION_CHILD_CHECK: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_child_checkbox_item, parent, false);
                return new MenuChildCheckBoxViewHolder(view);
            }
            case TYPE_OPTION_CHILD_RADIO: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_option_child_radio_item, parent, false);
                return new MenuChildRadioViewHolder(view);
            }
        }
        // Reached only for a type that getItemViewType never returns.
        throw new IllegalArgumentException("Invalid viewType");
    }

    /**
     * Only sets the flag; the header keeps its old text until it is next bound.
     */
    void setShowCount(boolean show) {
        mShowCount = show;
    }

    /**
     * A positive count turns the header count on, and zero or less turns it off; only position 0
     * is redrawn, and only when the list has entries.
     */
    void setChoiceCount(int count) {
        if (count > 0) {
            mChoiceCount = count;
            mShowCount = true;
            if (Util.notNullOrEmpty(objects))
            notifyItemChanged(0);
        } else {
            mShowCount = false;
            if (Util.notNullOrEmpty(objects))
            notifyItemChanged(0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Object object = objects.get(position);
        // Fetched on every bind from the row's context; it supplies the currency symbol for
        // prices.
        gmrApplication = (GmrApplication) holder.itemView.getContext().getApplicationContext();

        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_OPTION_HEADER: {
                if (holder instanceof MenuHeaderViewHolder) {
                    final MenuHeaderViewHolder menuHeaderViewHolder = (MenuHeaderViewHolder) holder;
                    if (object instanceof FoodMenuOption) {
                        FoodMenuOption item = (FoodMenuOption) object;
                        if (mShowCount) {
                            menuHeaderViewHolder.mHeaderTextView.setText(item.getCategoryName() + " (" + mChoiceCount + ")");
                        } else {
                            menuHeaderViewHolder.mHeaderTextView.setText(item.getCategoryName());
                        }
                        menuHeaderViewHolder.mHeaderDescTextView.setText(item.getText());
                    }
                }
                break;
            }
            case TYPE_OPTION_CHILD_CHECK: {
                if (holder instanceof MenuChildCheckBoxViewHolder) {
                    final MenuChildCheckBoxViewHolder menuChildViewHolder = (MenuChildCheckBoxViewHolder) holder;
                    if (object instanceof Values) {
                        final Values item = (Values) object;
                        menuChildViewHolder.mCheckBox.setText(item.name);

                        // A type of "Veg", in any letter case, gives the green tint; every other
                        // type gives red.
                        menuChildViewHolder.mItemTypeImageView.setColorFilter(item.type.equalsIgnoreCase("Veg") ? ContextCompat.getColor(menuChildViewHolder.itemView.getContext(), R.color.selected_green) : ContextCompat.getColor(menuChildViewHolder.itemView.getContext(), R.color.app_red));

                        // Only the exact strings "0" and "0.0" hide the price; "0.00" would still
                        // be shown with the currency symbol.
                        if(item.price.equalsIgnoreCase("0") || item.price.equalsIgnoreCase("0.0")) {
                            menuChildViewHolder.mPriceTextView.setText("");
                        } else {
                            menuChildViewHolder.mPriceTextView.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(item.price));
                        }

                        // Detaching the listener first stops setChecked on a recycled row from
                        // reporting the previous row's state as a user change.
                        menuChildViewHolder.mCheckBox.setOnCheckedChangeListener(null);

                        menuChildViewHolder.mCheckBox.setChecked(item.isSelected);

                        // A tap stores the new state on the value itself, then notifies the parent
                        // with the position captured at bind time; with no listener set, the state
                        // is not stored either.
                        menuChildViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (mFoodMenuParentListener != null) {
                                    item.isSelected = b;
                                    mFoodMenuParentListener.onAddCheckClicked(item, position, b);
                                }
                            }
                        });
                    }
                }
                break;
            }
            case TYPE_OPTION_CHILD_RADIO: {
                if (holder instanceof MenuChildRadioViewHolder) {
                    final MenuChildRadioViewHolder menuChildViewHolder = (MenuChildRadioViewHolder) holder;
                    if (object instanceof Values) {
                        // Unlike the checkbox path, a radio tap does not write isSelected here;
                        // the button shows whatever isSelected the parent has left on the value by
                        // the next bind.
                        Values item = (Values) object;
                        menuChildViewHolder.mRadioButton.setText(item.name);

                        menuChildViewHolder.mItemTypeImageView.setColorFilter(item.type.equalsIgnoreCase("Veg") ? ContextCompat.getColor(menuChildViewHolder.itemView.getContext(), R.color.selected_green) : ContextCompat.getColor(menuChildViewHolder.itemView.getContext(), R.color.app_red));

                        if(item.price.equalsIgnoreCase("0") || item.price.equalsIgnoreCase("0.0")) {
                            menuChildViewHolder.mPriceTextView.setText("");
                        } else {
                            menuChildViewHolder.mPriceTextView.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(item.price));
                        }

                        // The listener set in the view holder's constructor stays attached, but
                        // it ignores changes made while the row is being bound.
                        menuChildViewHolder.mBinding = true;
                        menuChildViewHolder.mRadioButton.setChecked(item.isSelected);
                        menuChildViewHolder.mBinding = false;
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public class MenuChildCheckBoxViewHolder extends RecyclerView.ViewHolder {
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

    public class MenuChildRadioViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRadioButton;
        private TextView mPriceTextView;
        private ImageView mItemTypeImageView;
        private boolean mBinding;

        /**
         * The listener reads the holder's adapter position at tap time rather than a bind-time
         * value, so it still points at the right entry after rows shift.
         */
        MenuChildRadioViewHolder(final View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.row_layout_food_menu_child_radio);
            mPriceTextView = (TextView) itemView.findViewById(R.id.row_layout_food_menu_child_price_text_view);
            mItemTypeImageView = (ImageView) itemView.findViewById(R.id.ivType);
            mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ignores rows that are no longer in the adapter, positions past the end of
                    // the list, and a missing listener.
                    if (!mBinding && getAdapterPosition() != RecyclerView.NO_POSITION && Util.notNullOrEmpty(objects) && objects.size() > getAdapterPosition() && mFoodMenuParentListener != null) {
                        // Only a check is reported, never the uncheck of the previously selected
                        // button, so the parent has to work out what was deselected.
                        if (b && objects.get(getAdapterPosition()) instanceof Values) {
                            mFoodMenuParentListener.onAddRadioClicked((Values) objects.get(getAdapterPosition()), getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    public class MenuHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mHeaderTextView;
        private TextView mHeaderDescTextView;

        MenuHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTextView = (TextView) itemView.findViewById(R.id.row_layout_food_menu_header_text_view);
            mHeaderDescTextView = (TextView) itemView.findViewById(R.id.row_layout_food_menu_header_desc_text_view);
        }
    }

    /**
     * A radio check sends the value and its current position; a checkbox change sends the value,
     * its bind-time position and the new checked state.
     */
    public interface FoodMenuParentListener {
        void onAddRadioClicked(Values values, int position);

        void onAddCheckClicked(Values values, int position, boolean b);
    }
}
