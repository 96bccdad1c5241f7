// Stand-in for the Baidu Map SDK (not served; native + service): the description of a line.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    public enum LineJoinType {
        LineJoinBevel, LineJoinMiter, LineJoinRound, LineJoinBerzier
    }

    public enum LineCapType {
        LineCapButt, LineCapRound, LineCapSquare
    }

    List<LatLng> points = new ArrayList<>();
    int width = 5;
    int color = 0xFF000000;
    boolean dottedLine;
    boolean clickable = true;
    boolean keepScale = true;
    boolean isThined;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> customTextureList;
    List<Integer> textureIndex;
    LineJoinType lineJoinType = LineJoinType.LineJoinRound;
    LineCapType lineCapType = LineCapType.LineCapButt;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions keepScale(boolean keepScale) {
        this.keepScale = keepScale;
        return this;
    }

    public PolylineOptions isThined(boolean isThined) {
        this.isThined = isThined;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
        this.customTextureList = textures;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> index) {
        this.textureIndex = index;
        return this;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        this.lineJoinType = type;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        this.lineCapType = type;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Only points, width, colour and the shared overlay fields reach the Polyline. Dotted style,
     * textures, join and cap types, clickable, keepScale and isThined are dropped, whereas the SDK
     * uses them when drawing and tapping the line.
     */
    @Override
    Overlay create() {
        Polyline line = new Polyline();
        line.points = points;
        line.width = width;
        line.color = color;
        return fill(line);
    }
}
