/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.listeners.AuthListener, which no registry here serves: the two
 * answers XlActionButton implements. Here sign-in always ends in onAuthError (see LISessionManager).
 * Own code, written from the callers.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
