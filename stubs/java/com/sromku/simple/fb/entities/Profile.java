/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.entities.Profile (a Facebook user profile), which no registry
 * here serves. Only what XlActionButton uses: the getters it reads and Profile.Properties with its Builder and the
 * property names it asks for. Facebook sign-in is not available here, so no Profile is ever made.
 * Own code, written from the callers.
 */
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private String _id;
    private String _firstName;
    private String _lastName;
    private String _email;
    private String _picture;

    private Profile() {
    }

    public String getId() {
        return _id;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public String getEmail() {
        return _email;
    }

    public String getPicture() {
        return _picture;
    }

    /** The profile fields a request asks for, in the order they were added. */
    public static class Properties {
        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PICTURE = "picture";
        public static final String EMAIL = "email";

        private final List<String> _fields;

        private Properties(List<String> fields) {
            _fields = fields;
        }

        /** The fields as a comma-separated list, a picture with its attributes. */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            for (String field : _fields) {
                if (result.length() > 0) {
                    result.append(',');
                }
                result.append(field);
            }
            return result.toString();
        }

        public static class Builder {
            private final List<String> _fields = new ArrayList<>();

            public Builder add(String property) {
                _fields.add(property);
                return this;
            }

            public Builder add(String property, PictureAttributes pictureAttributes) {
                _fields.add(property + pictureAttributes);
                return this;
            }

            public Properties build() {
                return new Properties(new ArrayList<>(_fields));
            }
        }
    }
}
