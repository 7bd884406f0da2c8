/*
 * Holds one filter definition read from JSON by Gson, with each field bound to the key in its
 * @SerializedName and a list of Facet entries nested under it. The String fields and the facet
 * list start non-null, so a missing key leaves an empty value rather than null. The three Boolean
 * fields stay null when their key is absent. Only max has a setter; every other field is read
 * through a getter that returns it as stored.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable {

    @SerializedName("type")
	@Expose
    private String type = "";

    @SerializedName("displayName")
	@Expose
    private String displayName = "";

    @SerializedName("index_field")
	@Expose
    private String indexField = "";

    /**
     * This is a boxed Boolean, so null means the key was missing rather than false. Unboxing it
     * without a check throws NullPointerException, and the same holds for generic and
     * genericValues.
     */
    @SerializedName("alwayshowall")
	@Expose
    private Boolean alwayshowall;

    @SerializedName("generic")
	@Expose
    private Boolean generic;

    /**
     * The int fields from here through singleValue read as 0 when their key is missing. Their
     * Integer getters box that value, so they never return null.
     */
    @SerializedName("rank")
	@Expose
    private int rank;

    @SerializedName("indexrank")
	@Expose
    private int indexrank;

    @SerializedName("mlt")
	@Expose
    private int mlt;

    @SerializedName("hidden")
	@Expose
    private int hidden;

    @SerializedName("max")
	@Expose
    private int max;

    @SerializedName("uniqueness")
	@Expose
    private int uniqueness;

    @SerializedName("featurevalue")
	@Expose
    private int featurevalue;

    @SerializedName("genericValues")
	@Expose
    private Boolean genericValues;

    @SerializedName("single_value")
	@Expose
    private int singleValue;

    /**
     * Starts as an empty list, so getFacets returns a list even when the response has no facets
     * key.
     */
    @SerializedName("facets")
	@Expose
    private List<Facet> facets = new ArrayList<Facet>();

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @return
     * The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @return
     * The indexField
     */
    public String getIndexField() {
        return indexField;
    }

    /**
     *
     * @return
     * The alwayshowall
     */
    public Boolean getAlwayshowall() {
        return alwayshowall;
    }

    /**
     *
     * @return
     * The generic
     */
    public Boolean getGeneric() {
        return generic;
    }

    /**
     *
     * @return
     * The rank
     */
    public Integer getRank() {
        return rank;
    }

    /**
     *
     * @return
     * The indexrank
     */
    public Integer getIndexrank() {
        return indexrank;
    }

    /**
     *
     * @return
     * The mlt
     */
    public Integer getMlt() {
        return mlt;
    }

    /**
     *
     * @return
     * The hidden
     */
    public Integer getHidden() {
        return hidden;
    }

    /**
     *
     * @return
     * The max
     */
    public Integer getMax() {
        return max;
    }

    /**
     *
     * @param max
     * The max
     */
    public void setMax(Integer max) {
        // The Integer argument is unboxed into an int field, so passing null throws
        // NullPointerException.
        this.max = max;
    }

    /**
     *
     * @return
     * The uniqueness
     */
    public Integer getUniqueness() {
        return uniqueness;
    }

    /**
     *
     * @return
     * The featurevalue
     */
    public Integer getFeaturevalue() {
        return featurevalue;
    }

    /**
     *
     * @return
     * The genericValues
     */
    public Boolean getGenericValues() {
        return genericValues;
    }

    /**
     *
     * @return
     * The singleValue
     */
    public Integer getSingleValue() {
        return singleValue;
    }

    /**
     *
     * @return
     * The facets
     */
    public List<Facet> getFacets() {
        return facets;
    }

}
