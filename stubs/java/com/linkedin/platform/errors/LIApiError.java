/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.errors.LIApiError (why a LinkedIn API call failed), which no
 * registry here serves. XlActionButton only logs it through toString(). Own code, written from the callers.
 */
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String detailMessage) {
        super(detailMessage);
    }
}
