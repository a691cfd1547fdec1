/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.listeners.OnLoginListener (Facebook sign-in), which no registry
 * here serves: the four answers XlActionButton implements. Here sign-in always ends in onFail (see SimpleFacebook).
 * Own code, written from the callers.
 */
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnLoginListener {
    void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);

    void onCancel();

    void onException(Throwable throwable);

    void onFail(String reason);
}
