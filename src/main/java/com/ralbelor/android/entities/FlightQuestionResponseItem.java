package com.ralbelor.android.entities;

/**
 * One answer to a home flight question, sent in the "qnaResp" list of PostHomeQuestionItem.
 */
public class FlightQuestionResponseItem {
}
