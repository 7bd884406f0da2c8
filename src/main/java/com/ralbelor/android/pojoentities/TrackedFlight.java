/*
 * Holds one tracked flight from JSON: ids, flight number, airline, route codes, date strings,
 * terminal and gates, and a nested PostHomeQuestionItem under qna.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.entities.PostHomeQuestionItem;

import java.io.Serializable;

public class TrackedFlight implements Serializable {
	@Expose
	@SerializedName("id")
	public int id;
	@Expose
	@SerializedName("trackid")
	public int trackid;
	@Expose
	@SerializedName("flightNo")
	public String flightNo="";
	@Expose
	@SerializedName("airline")
	public String airline="";
	@Expose
	@SerializedName("trackDate")
	public String trackDate="";
	@Expose
	@SerializedName("src")
	public String src="";
	@Expose
	@SerializedName("dest")
	public String dest="";
	@Expose
	@SerializedName("flightLegId")
	public String flightLegId="";
	@Expose
	@SerializedName("flightDateTime")
	public String flightDateTime="";
	/**
	 * updatedAt is a boxed Long, so a missing key leaves it null rather than 0, and unboxing it
	 * then throws NullPointerException.
	 */
	@Expose
	@SerializedName("updatedAt")
	public Long updatedAt;
	@Expose
	@SerializedName("hasAnswer")
	public int hasAnswer;
	@Expose
	@SerializedName("qna")
	public PostHomeQuestionItem qna;
	@Expose
	@SerializedName("terminal")
	public String terminal="";
	@Expose
	@SerializedName("gates")
	public String gates="";
	/**
	 * originCurrentDt and utcFlightDateTime have no initializer and stay null when absent, unlike
	 * the other strings, which default to empty.
	 */
	@Expose
	@SerializedName("originCurrentDt")
	public String originCurrentDt;
	@Expose
	@SerializedName("utcFlightDateTime")
	public String utcFlightDateTime;


}
