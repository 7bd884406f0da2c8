/*
 * Gson model of an airline: a numeric id plus code, logo, name, customer care, checking URL,
 * baggage and website strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 *
 *   Resp Class
 *
 */
public class Airline implements Serializable{

    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("airline_code")
    public String airlineCode = "";
    /**
     * Defaults to the literal text "empty" rather than "", so isEmpty() returns false for a logo
     * missing from the JSON.
     */
    @Expose
    @SerializedName("airline_logo")
    public String airlineLogo = "empty";
    @Expose
    @SerializedName("airline_name")
    public String airlineName = "";
    @Expose
    @SerializedName("airline_customerCare")
    public String airlineCustomerCare = "";
    @Expose
    @SerializedName("airline_checkingUrl")
    public String airlineCheckingUrl = "";
    @Expose
    @SerializedName("airline_baggage")
    public String airlineBaggage = "";
    @Expose
    @SerializedName("airline_website")
    public String airlineWebsite = "";
}
