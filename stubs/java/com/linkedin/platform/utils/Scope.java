/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.utils.Scope (the permissions a LinkedIn sign-in asks for),
 * which no registry here serves. Only what XlActionButton uses: build(...) with R_BASICPROFILE and R_EMAILADDRESS.
 * Own code, written from the callers.
 */
package com.linkedin.platform.utils;

public class Scope {
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission R_EMAILADDRESS = new LIPermission("r_emailaddress");

    private final LIPermission[] _permissions;

    private Scope(LIPermission[] permissions) {
        _permissions = permissions;
    }

    public static Scope build(LIPermission... permissions) {
        return new Scope(permissions.clone());
    }

    /** The permission names, separated by spaces. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (LIPermission permission : _permissions) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(permission._name);
        }
        return result.toString();
    }

    public static class LIPermission {
        private final String _name;

        private LIPermission(String name) {
            _name = name;
        }
    }
}
