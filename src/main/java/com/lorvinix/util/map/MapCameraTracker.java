/*
 * Tracks what the user does with the map camera and card, and reports each action as an analytics
 * event tagged with the current city name. markInitialized must be called first; until then
 * onCardClick and onZoomChanged just return. Each card click, zoom or pan sends its own event,
 * sets a matching flag, and then sends a second, generic action event through reportAction.
 * zoomScale holds the last known zoom level and starts at the sentinel -221.
 */
package com.lorvinix.util.map;

import android.content.Context;

import com.zenvabex.app.R;
import com.lorvinix.util.AnalyticsUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;

public final class MapCameraTracker {

    @Nullable
    private String cityName;

    @Nullable
    private String fid;

    /**
     * Last recorded zoom level. It stays -221 until setZoom or setZoomScale stores a value,
     * because onZoomChanged never replaces the sentinel itself.
     */
    private float zoomScale;

    @Nullable
    private WeakReference<Context> context;

    /**
     * These flags are set to true by onCardClick and onZoomChanged and never cleared by them.
     * dragged changes only through its setter.
     */
    private boolean cardClicked;

    private boolean initialized;

    private boolean panned;

    private boolean zoomed;

    private boolean dragged;

    public MapCameraTracker(@Nullable Context context) {
        cityName = "";
        fid = "";
        zoomScale = -221f;
        if (context != null) {
            this.context = new WeakReference<>(context);
        }
    }

    /**
     * Sends the generic action event. Each specific event is followed by this call, so one gesture
     * produces two events.
     */
    public final void reportAction() {
        logDebug("有行为");
        AnalyticsUtil.Companion.onEvent(R.string.map041, "有行为", cityName);
    }

    public final void onCardClick() {
        if (initialized) {
            logDebug("点击card");
            cardClicked = true;
            AnalyticsUtil.Companion.onEvent(R.string.map041, "点击card", cityName);
            reportAction();
        } else {
            logDebug(" 初始化未完成 ： clickCard221    ，  return ");
        }
    }

    /**
     * A changed value counts as a zoom and becomes the new reference, while an unchanged value
     * counts as a pan. With zoomScale 15, a call with 16 reports a zoom and stores 16, and a
     * following call with 16 reports a pan. The test is exact float equality.
     */
    public final void onZoomChanged(float fResult) {
        if (!initialized) {
            logDebug(" 初始化未完成 ： suofang_pingyi    ，  return ");
            return;
        }
        float zoomScale_temp = zoomScale;
        // -221 means no zoom level has been recorded yet
        if (zoomScale_temp == -221.0f) {
            logDebug(" 第1次 ： suofang_pingyi    ， return ");
        } else if (zoomScale_temp != fResult) {
            zoomScale = fResult;
            logDebug("缩放");
            zoomed = true;
            AnalyticsUtil.Companion.onEvent(R.string.map041, "缩放", cityName);
            reportAction();
        } else {
            logDebug("平移");
            panned = true;
            AnalyticsUtil.Companion.onEvent(R.string.map041, "平移", cityName);
            reportAction();
        }
    }

    /**
     * Each call sends the entry event again, so calling it more than once counts more entries.
     */
    public final void markInitialized() {
        initialized = true;
        AnalyticsUtil.Companion.onEvent(R.string.map041, "进入总数", cityName);
    }

    /**
     * A null or empty cityName is stored as "error", so events sent afterwards carry a non-empty
     * city. fid is stored as given, even when null.
     */
    public final void setCityInfo(@Nullable String cityName, @Nullable String fid) {
        this.cityName = cityName;
        this.fid = fid;
        if (cityName == null || "".equalsIgnoreCase(cityName)) {
            this.cityName = "error";
        }
    }

    public final void logDebug(@Nullable String string) {
        if (AppConfig.updateCheckEnabled) {
            string = " - - - Camera change : " + string;
        }
    }

    @Nullable
    public final String getFid() {
        return fid;
    }

    @Nullable
    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(@Nullable String string) {
        cityName = string;
    }

    public final void setFid(@Nullable String string) {
        fid = string;
    }

    @Nullable
    public final WeakReference<Context> getContext() {
        return context;
    }

    public final void setContext(@Nullable WeakReference<Context> weakReference) {
        context = weakReference;
    }

    public final boolean isCardClicked() {
        return cardClicked;
    }

    public final void setCardClicked(boolean bl) {
        cardClicked = bl;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean bl) {
        initialized = bl;
    }

    public final boolean isPanned() {
        return panned;
    }

    public final void setPanned(boolean bl) {
        panned = bl;
    }

    public final boolean isZoomed() {
        return zoomed;
    }

    public final void setZoomed(boolean bl) {
        zoomed = bl;
    }

    public final boolean isDragged() {
        return dragged;
    }

    public final void setDragged(boolean bl) {
        dragged = bl;
    }

    public final float getZoomScale() {
        return zoomScale;
    }

    public final void setZoomScale(float f) {
        zoomScale = f;
    }

    /**
     * Same effect as setZoomScale. One of the two must be called before onZoomChanged can report
     * anything.
     */
    public final void setZoom(float f) {
        zoomScale = f;
    }

}
