/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.utils.Attributes, which no registry here serves: only
 * createPictureAttributes(), as XlActionButton calls it. Own code, written from the callers.
 */
package com.sromku.simple.fb.utils;

public class Attributes {
    private Attributes() {
    }

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
