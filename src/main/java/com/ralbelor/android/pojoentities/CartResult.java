/*
 * Holds a cart reply from JSON: a message, an int validation status, a flight id string and the
 * cart items. The flight id stays null if its key is missing.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartResult implements Serializable {

	/**
	 * A fixed id lets Java serialization read stored instances after fields change. Without it,
	 * the JVM would compute an id from the class shape.
	 */
	private static final long serialVersionUID = -3356765222720039894L;

	@SerializedName("message")
	@Expose
	public String message="";

	@SerializedName("ValidationStatus")
	@Expose
	public int validationStatus;

	@SerializedName("relevantFlightId")
	@Expose
	public String relevantFlightId;

	@SerializedName("cartDetails")
	@Expose
	public List<Item> cartDetails = new ArrayList<Item>();
}
