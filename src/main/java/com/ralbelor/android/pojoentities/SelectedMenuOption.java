/*
 * Records a chosen menu option in public Gson-mapped fields; the Java field title is bound to the
 * JSON key menuOptionName, and price is kept as a string.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectedMenuOption implements Serializable{
  
	@Expose
	@SerializedName("menuId")
    public int menuId;
    @Expose
	@SerializedName("menuOptionName")
    public String title="";
    
    @Expose
	@SerializedName("id")
    public int id;
    
    @Expose
	@SerializedName("price")
    public String price;
}
