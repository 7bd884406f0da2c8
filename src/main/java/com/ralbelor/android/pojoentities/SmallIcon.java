/*
 * Describes an icon entry parsed from JSON, with public fields defaulting to 0 or empty strings. A
 * nested TYPE enum maps a type string onto one of its constants.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;

public class SmallIcon implements Serializable{
	
	public enum TYPE{
		TYPE_RETAIL("retail"),
		TYPE_MAP("map"),
		TYPE_WIFI("wifi"),
		TYPE_CONGESTION("congestion"),
		TYPE_FLIGHT("flight"),
		TYPE_FACILITY("facility"),
		TYPE_CAB("cab"),
		TYPE_EMPTY("");
		
		String type;
		TYPE(String type){
			this.type=type;
		}
		public String showtype(){
			return type;
		}
		
		/**
		 * Scans the constants in declaration order and compares them ignoring case, so "WiFi"
		 * yields TYPE_WIFI. Text that Util.notNullOrEmpty rejects, or that matches no constant
		 * (such as "bus"), yields TYPE_EMPTY, so callers never get null.
		 */
		public static TYPE fromString(String text) {
	        if (Util.notNullOrEmpty(text)) {
	            for (TYPE b : TYPE.values()) {
	                if (b.showtype().equalsIgnoreCase(text)) {
	                    return b;
	                }
	            }
	        }
	        return TYPE_EMPTY;
	    }
	}
	
	@Expose
	@SerializedName("id")
	public int id=0;
	@Expose
	@SerializedName("title")
	public String title="";
	/**
	 * The JSON key type_id is stored in a field named pageId.
	 */
	@Expose
	@SerializedName("type_id")
	public int pageId;
	@Expose
	@SerializedName("status")
	public int status;
	@Expose
	@SerializedName("expiry_at")
	public long expiryAt;
	@Expose
	@SerializedName("banner_type")
	public String bannerType = "";
	@Expose
	@SerializedName("carousel_img")
	public String carouselImg = "";
	@Expose
	@SerializedName("carousel_img_web")
	public String carouselImgWeb = "";
	
	
}
