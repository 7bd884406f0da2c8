/*
 * Serializable value holder for an airline's id, code, logo, name, customer care, check-in URL,
 * baggage and website details. It is built either from explicit values or from a JSONObject.
 * Fields default to empty strings, except the logo, which defaults to "empty". toString renders
 * every field.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;

import org.json.JSONObject;

public class Airline implements Serializable {

	private String airlineId = "";
	private String airline_code = "";
	/**
	 * The default "empty" survives only when the JSON constructor skips a null or empty object.
	 * Both constructors otherwise overwrite it.
	 */
	private String airline_logo = "empty";
	private String airline_name = "";
	private String airline_customerCare = "";
	private String airline_checkingUrl = "";
	private String airline_baggage = "";
	private String airline_website = "";

	/**
	 * Stores the arguments exactly as given, so nulls are kept rather than replaced by the
	 * defaults.
	 */
	public Airline(String airlineId, String airline_code, String airline_logo,
			String airline_name, String airline_customerCare,
			String airline_checkingUrl, String airline_baggage,
			String airline_website) {
		super();
		this.airlineId = airlineId;
		this.airline_code = airline_code;
		this.airline_logo = airline_logo;
		this.airline_name = airline_name;
		this.airline_customerCare = airline_customerCare;
		this.airline_checkingUrl = airline_checkingUrl;
		this.airline_baggage = airline_baggage;
		this.airline_website = airline_website;
	}

	/**
	 * When Util.notNullOrEmpty rejects the object, all fields keep their defaults. Otherwise
	 * org.json optString yields an empty string for any missing key, so no field ends up null.
	 */
	public Airline(JSONObject airlineJo) {
		if (Util.notNullOrEmpty(airlineJo)) {
			// The JSON key is "id", not "airlineId".
			this.airlineId = airlineJo.optString("id");
			this.airline_code = airlineJo.optString("airline_code");
			this.airline_logo = airlineJo.optString("airline_logo");
			this.airline_name = airlineJo.optString("airline_name");
			this.airline_customerCare = airlineJo
					.optString("airline_customerCare");
			this.airline_checkingUrl = airlineJo
					.optString("airline_checkingUrl");
			this.airline_baggage = airlineJo.optString("airline_baggage");
			this.airline_website = airlineJo.optString("airline_website");

		}
	}

	public String getAirlineId() {
		return airlineId;
	}

	public void setAirlineId(String airlineId) {
		this.airlineId = airlineId;
	}

	public String getAirline_code() {
		return airline_code;
	}

	public void setAirline_code(String airline_code) {
		this.airline_code = airline_code;
	}

	public String getAirline_logo() {
		return airline_logo;
	}

	public void setAirline_logo(String airline_logo) {
		this.airline_logo = airline_logo;
	}

	public String getAirline_name() {
		return airline_name;
	}

	public void setAirline_name(String airline_name) {
		this.airline_name = airline_name;
	}

	public String getAirline_customerCare() {
		return airline_customerCare;
	}

	public void setAirline_customerCare(String airline_customerCare) {
		this.airline_customerCare = airline_customerCare;
	}

	public String getAirline_checkingUrl() {
		return airline_checkingUrl;
	}

	public void setAirline_checkingUrl(String airline_checkingUrl) {
		this.airline_checkingUrl = airline_checkingUrl;
	}

	public String getAirline_baggage() {
		return airline_baggage;
	}

	public void setAirline_baggage(String airline_baggage) {
		this.airline_baggage = airline_baggage;
	}

	public String getAirline_website() {
		return airline_website;
	}

	public void setAirline_website(String airline_website) {
		this.airline_website = airline_website;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an empty field shows as ''.
		return "Airline{" + "airlineId='" + airlineId + '\''
				+ ", airline_code='" + airline_code + '\''
				+ ", airline_logo='" + airline_logo + '\''
				+ ", airline_name='" + airline_name + '\''
				+ ", airline_customerCare='" + airline_customerCare + '\''
				+ ", airline_checkingUrl='" + airline_checkingUrl + '\''
				+ ", airline_baggage='" + airline_baggage + '\''
				+ ", airline_website='" + airline_website + '\'' + '}';
	}
}
