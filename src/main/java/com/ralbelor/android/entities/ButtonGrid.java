/*
 * Pairs a list of ButtonItem objects with the GridClickHandler declared in
 * GridButtonsRecyclerAdapter, so both can be passed around as one unit. The list and handler are
 * kept by reference and can be replaced through the setters.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.adapters.GridButtonsRecyclerAdapter;

import java.util.List;

public class ButtonGrid {
    private List<ButtonItem> itemList;
    private GridButtonsRecyclerAdapter.GridClickHandler gridClickHandler;

    public ButtonGrid(List<ButtonItem> itemList, GridButtonsRecyclerAdapter.GridClickHandler gridClickHandler) {
        this.itemList = itemList;
        this.gridClickHandler = gridClickHandler;
    }

    public List<ButtonItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ButtonItem> itemList) {
        this.itemList = itemList;
    }

    public GridButtonsRecyclerAdapter.GridClickHandler getGridClickHandler() {
        return gridClickHandler;
    }

    public void setGridClickHandler(GridButtonsRecyclerAdapter.GridClickHandler gridClickHandler) {
        this.gridClickHandler = gridClickHandler;
    }
}
