/*
 * Holds one status entry from JSON. id comes from statusId, isEnabled is an int flag, both message
 * strings default to empty, and the nested Timestamp stays null when it is absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusList implements Serializable{
	
	private static final long serialVersionUID = -830208742698578433L;
	
    @SerializedName("statusId")
	@Expose
   public int id;
    
    @SerializedName("isEnabled")
   	@Expose
   public int isEnabled;
   
    @SerializedName("message")
   	@Expose
   public String message="";
    
    @SerializedName("msgDesc")
	@Expose
   public String messageDesc = "";
    
    
    @SerializedName("timestamp")
	@Expose
   public Timestamp timestamp;
}
