/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.utils.PictureAttributes (the size and type asked for a profile
 * picture), which no registry here serves. Only what XlActionButton calls: setHeight, setWidth, setType with
 * PictureType.NORMAL. Own code, written from the callers.
 */
package com.sromku.simple.fb.utils;

public class PictureAttributes {
    public enum PictureType {
        NORMAL
    }

    private Integer _height;
    private Integer _width;
    private PictureType _type;

    PictureAttributes() {
    }

    public void setHeight(int height) {
        _height = height;
    }

    public void setWidth(int width) {
        _width = width;
    }

    public void setType(PictureType type) {
        _type = type;
    }

    /** The attributes that are set, as ".height(200).width(200).type(normal)". */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (_height != null) {
            result.append(".height(").append(_height).append(')');
        }
        if (_width != null) {
            result.append(".width(").append(_width).append(')');
        }
        if (_type != null) {
            result.append(".type(").append(_type.name().toLowerCase()).append(')');
        }
        return result.toString();
    }
}
