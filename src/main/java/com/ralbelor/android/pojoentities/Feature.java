/*
 * Holds one name and value string pair, bound by Gson to public fields that default to empty
 * strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature 
	{
	
	    @SerializedName("name")
	    @Expose
	    public String name = "";
	    
	    @SerializedName("value")
	    @Expose
	    public String value = "";

	}
