/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.listeners.ApiResponse (a LinkedIn API answer), which no
 * registry here serves. Only what XlActionButton reads: getStatusCode() and getResponseDataAsJson(). The LinkedIn API
 * is not available here (see APIHelper), so no response is ever made. Own code, written from the callers.
 */
package com.linkedin.platform.listeners;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    private int _statusCode;
    private String _responseData;

    private ApiResponse() {
    }

    public int getStatusCode() {
        return _statusCode;
    }

    /** The response body as JSON; null when there is none or it is not a JSON object. */
    public JSONObject getResponseDataAsJson() {
        if (_responseData == null) {
            return null;
        }
        try {
            return new JSONObject(_responseData);
        } catch (JSONException ex) {
            return null;
        }
    }
}
