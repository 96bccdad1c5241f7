/*
 * Stores image metadata (size, format, width, height, colour model and orientation) with getters,
 * setters and a toString that prints all six values.
 */
package com.mvc.bean;

import java.io.Serializable;

public class QiniuImageInfoBean implements Serializable {

    /**
     * size, width and height are primitive ints, so an unset value reads as 0, not null. int
     * division truncates: width 800 and height 600 give 800 / 600 = 1. A height of 0 throws
     * ArithmeticException in int division, so check it first.
     */
    private int size;
    private String format;
    private int width;
    private int height;
    private String colorModel;

    public int getSize() {
        return size;
    }

    public String getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getColorModel() {
        return colorModel;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColorModel(String colorModel) {
        this.colorModel = colorModel;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    private String orientation;

    @Override
    public String toString() {
        return "QiniuImageInfoBean{" +
                "size=" + size +
                ", format='" + format + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", colorModel='" + colorModel + '\'' +
                ", orientation='" + orientation + '\'' +
                '}';
    }
}
