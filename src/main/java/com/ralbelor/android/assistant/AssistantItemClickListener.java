/*
 * Callback for assistant item taps, carrying the show type, the item object and its carousal type,
 * plus a separate "more" action.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.SelectedTabItem;

public interface AssistantItemClickListener {

    void onAssistItemClicked(String showType, Object itemObject, String CarousalType);
    void onMoreClicked(SelectedTabItem selectedTabItem);
}
