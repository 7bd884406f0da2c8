package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "assistant" object of AssistantResult: the next-step button and whether the flow ends.
 */
public class Assistant {

    @SerializedName("buttonText")
    @Expose
    private String buttonText = "";
    @SerializedName("buttonValue")
    @Expose
    private String buttonValue = "";
    /**
     * 1 ends the assistant flow.
     */
    @SerializedName("exitAssistant")
    @Expose
    private int exitAssistant;

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonValue() {
        return buttonValue;
    }

    public int getExitAssistant() {
        return exitAssistant;
    }
}
