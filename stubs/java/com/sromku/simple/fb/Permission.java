/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.Permission (Facebook sign-in), which no registry here serves.
 * The app names it only as the element type of the accepted/declined lists of OnLoginListener.onLogin. Sign-in is not
 * available here, so no permission is ever granted or declined and the stand-in names none.
 * Own code, written from the callers.
 */
package com.sromku.simple.fb;

public enum Permission {
}
