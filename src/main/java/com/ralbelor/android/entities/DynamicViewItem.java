/*
 * Bundles the Android views built for one dynamically shown question with that question's answer
 * state. It holds the question TextView and slots for a RadioGroup, Spinner, EditText and
 * ListView, with no check on which of them are filled. It also keeps the question's view type, a
 * required flag, an answered flag and the selected options as one string. Views start null, the
 * ints start at 0, the answered flag starts false and the options string starts empty.
 */
package com.ralbelor.android.entities;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class DynamicViewItem 
{
	private TextView	mQuestionTextView			= null;
	private RadioGroup	mRadioGroup					= null;
	private Spinner		mDropDownSpinner			= null;
	private EditText	mSimpleAnswerEditText		= null;
	private ListView	mCheckBoxListView			= null;
	
	/**
	 * Int view-type code; its meaning is set entirely by the callers that store and read it.
	 */
	private int			mQuestionViewType			= 0;
	/**
	 * Selected options are held as a single string rather than a list.
	 */
	private String		mOptionsSelectedString		= "";
	/**
	 * The required flag is an int, 0 by default, separate from the boolean that records whether
	 * the question was answered.
	 */
	private int			mIsQuestionRequired			= 0;
	private boolean		mIsRequiredAnswered			= false;
	public TextView getQuestionTextView() {
		return mQuestionTextView;
	}
	public void setQuestionTextView(TextView mQuestionTextView) {
		this.mQuestionTextView = mQuestionTextView;
	}
	public RadioGroup getRadioGroup() {
		return mRadioGroup;
	}
	public void setRadioGroup(RadioGroup mRadioGroup) {
		this.mRadioGroup = mRadioGroup;
	}
	public EditText getSimpleAnswerEditText() {
		return mSimpleAnswerEditText;
	}
	public void setSimpleAnswerEditText(EditText mSimpleAnswerEditText) {
		this.mSimpleAnswerEditText = mSimpleAnswerEditText;
	}
	public ListView getCheckBoxListView() {
		return mCheckBoxListView;
	}
	public void setCheckBoxListView(ListView mCheckBoxListView) {
		this.mCheckBoxListView = mCheckBoxListView;
	}
	/**
	 * @return the mQuestionViewType
	 */
	public int getQuestionViewType() 
	{
		return mQuestionViewType;
	}
	/**
	 * @param mQuestionViewType the mQuestionViewType to set
	 */
	public void setQuestionViewType(int mQuestionViewType) 
	{
		this.mQuestionViewType = mQuestionViewType;
	}
	public String getOptionsSelectedString() {
		return mOptionsSelectedString;
	}
	public void setOptionsSelectedString(String mOptionsSelectedString) {
		this.mOptionsSelectedString = mOptionsSelectedString;
	}
	public int getIsQuestionRequired() {
		return mIsQuestionRequired;
	}
	public void setIsQuestionRequired(int mIsQuestionRequired) 
	{
		this.mIsQuestionRequired = mIsQuestionRequired;
	}
	/**
	 * @return the mDropDownSpinner
	 */
	public Spinner getDropDownSpinner() 
	{
		return mDropDownSpinner;
	}
	/**
	 * @param mDropDownSpinner the mDropDownSpinner to set
	 */
	public void setDropDownSpinner(Spinner mDropDownSpinner) 
	{
		this.mDropDownSpinner = mDropDownSpinner;
	}
	/**
	 * @return the mIsRequiredAnswered
	 */
	public boolean isIsRequiredAnswered() 
	{
		return mIsRequiredAnswered;
	}
	/**
	 * @param mIsRequiredAnswered the mIsRequiredAnswered to set
	 */
	public void setIsRequiredAnswered(boolean mIsRequiredAnswered) 
	{
		this.mIsRequiredAnswered = mIsRequiredAnswered;
	}
}
