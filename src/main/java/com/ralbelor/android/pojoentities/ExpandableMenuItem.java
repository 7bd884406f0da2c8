/*
 * Extends the thoughtbot ExpandableGroup, which holds a title and a child Values list, adding a
 * description, a view type string and two int limits fixed at construction. It also keeps mutable
 * selection state: a total count, the last selected id and a selected price string, each changed
 * only through its setter.
 */
package com.ralbelor.android.pojoentities;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableMenuItem extends ExpandableGroup<Values> {

	private String mDescription ;
	private String mViewType ;
	/**
	 * The limits are stored as given with no range check, so a minimum above the maximum is kept
	 * unchanged.
	 */
	private int mMinConstraint ;
	private int mMaxConstraint ;   
	private int mTotalCount = 0;
        private String mLastSelectedId = "";
        private String mSelectedItemPrice = "";
        
	public ExpandableMenuItem(String title, String description, String viewType, List<Values> items, int minConstraint, int maxConstraint) {
		super(title, items);
		this.mDescription = description;
		this.mViewType = viewType ;
		this.mMinConstraint = minConstraint ;
		this.mMaxConstraint = maxConstraint ;      
	}
        
	/**
	 * This short form leaves description and view type null and both limits at 0, so callers
	 * reading them must allow for that.
	 */
	public ExpandableMenuItem(String title, List<Values> items) {
		super(title, items);
	}
        

	public String getDescription()
	{
		return mDescription;
	}
	public String getViewType()
	{
		return mViewType;
	}
        
        public int getMinConstraint()
	{
		return mMinConstraint;
	}
	public int getMaxConstraint()
	{
		return mMaxConstraint;
	}
	
	public int getTotalCount()
	{
		return mTotalCount;
	}
	
	public void setTotalCount(int totalCount)
	{
		 this.mTotalCount = totalCount ;
	}

    public String getLastSelectedId() {
        return mLastSelectedId;
    }

    public void setLastSelectedId(String mLastSelectedId) {
        this.mLastSelectedId = mLastSelectedId;
    }

    public String getSelectedItemPrice() {
        return mSelectedItemPrice;
    }

    public void setSelectedItemPrice(String mSelectedItemPrice) {
        this.mSelectedItemPrice = mSelectedItemPrice;
    }
        
        
	
	
}
