/*
 * Wraps a features list from JSON that starts empty, so it is never null when the key is missing.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Specification {
	
	@SerializedName("features")
	@Expose
	public List<Feature> features = new ArrayList<Feature>();

}
