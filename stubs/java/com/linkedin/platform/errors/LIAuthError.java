/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.errors.LIAuthError (why a LinkedIn sign-in failed), which no
 * registry here serves. XlActionButton only logs it through toString(). Own code, written from the callers.
 */
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String _errorMessage;

    public LIAuthError(String errorMessage) {
        _errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return _errorMessage;
    }
}
