/*
 * Read-only description of a currency: its name, short code, symbol and country, all set once in
 * the constructor.
 */
package com.ralbelor.android.entities;

public class CurrencyItem
{
	private String	mCurrency		= "";
	private String	mCurrencyShort	= "";
	private String	mCurrencySymbol	= "";
	private String	mCountryName	= "";
	
	/**
	 * The parameter order is currency, symbol, country, short code, which differs from the field
	 * order. Swapping the last three strings compiles without error.
	 */
	public CurrencyItem(String currency, String currencySymbol, String countryName, String currencyShort)
	{
		this.mCurrency = currency;
		this.mCurrencySymbol = currencySymbol;
		this.mCountryName = countryName;
		this.mCurrencyShort = currencyShort;
	}
	/**
	 * @return the mCurrency
	 */
	public String getCurrency()
	{
		return mCurrency;
	}
	/**
	 * @return the mCurrencySymbol
	 */
	public String getCurrencySymbol()
	{
		return mCurrencySymbol;
	}
	/**
	 * @return the mCountryName
	 */
	public String getCountryName()
	{
		return mCountryName;
	}
	
	public String getCurrencyShort()
	{
		return mCurrencyShort;
	}
}
