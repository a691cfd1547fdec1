/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.listeners.ApiListener, which no registry here serves: the two
 * answers XlActionButton implements. Here a request always ends in onApiError (see APIHelper).
 * Own code, written from the callers.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {
    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError error);
}
