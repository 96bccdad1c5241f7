// Stand-in for the Baidu Map SDK (not served; native + service): the map controller. It keeps the overlays, the map status and the "my location" data it is given,
// and calls the app's listeners (status changes, loaded, taps on the map or on a marker); it draws no tiles.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private final TextureMapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f, null, null);
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoom = 21f, minZoom = 4f;
    private int padLeft, padTop, padRight, padBottom;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private boolean compassEnabled = true, indoorEnabled, mapPoiShown = true, indoorPoiShown;
    private boolean loaded;

    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCircleClickListener onCircleClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnSynchronizationListener onSynchronizationListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    int width() {
        return view == null ? 0 : view.getWidth();
    }

    int height() {
        return view == null ? 0 : view.getHeight();
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                added.add(addOverlay(o));
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.removed = true;
        }
        overlays.clear();
        invalidate();
    }

    List<Overlay> getOverlays() {
        return overlays;
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    // ---- status ----

    public MapStatus getMapStatus() {
        LatLngBounds bound = null;
        if (width() > 0 && height() > 0) {
            LatLng nw = projection.fromScreenLocation(new Point(0, 0));
            LatLng se = projection.fromScreenLocation(new Point(width(), height()));
            bound = new LatLngBounds.Builder().include(nw).include(se).build();
        }
        return new MapStatus(mapStatus.target, mapStatus.zoom, mapStatus.rotate, mapStatus.overlook, mapStatus.targetScreen, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * The duration is ignored. The status jumps at once, and the start, change and finish
     * callbacks all run before this returns, whereas the SDK animates over durationMs and reports
     * the change while it runs.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus old = mapStatus;
        MapStatus next;
        if (update.status != null) {
            MapStatus s = update.status;
            next = new MapStatus(s.target != null ? s.target : old.target, clampZoom(s.zoom), s.rotate, s.overlook, s.targetScreen, null);
        } else if (update.target != null) {
            next = new MapStatus(update.target, old.zoom, old.rotate, old.overlook, old.targetScreen, null);
        } else if (update.bounds != null) {
            next = new MapStatus(update.bounds.getCenter(), clampZoom(zoomToFit(update)), old.rotate, old.overlook, old.targetScreen, null);
        } else {
            return;
        }
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(old);
            onMapStatusChangeListener.onMapStatusChangeStart(old, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        }
        mapStatus = next;
        invalidate();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(getMapStatus());
            onMapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    private float zoomToFit(MapStatusUpdate u) {
        int w = Math.max(1, width() - u.padLeft - u.padRight - padLeft - padRight);
        int h = Math.max(1, height() - u.padTop - u.padBottom - padTop - padBottom);
        if (width() == 0 || height() == 0) {
            return mapStatus.zoom;
        }
        double[] ne = Projection.toWorld(u.bounds.northeast, 0);
        double[] sw = Projection.toWorld(u.bounds.southwest, 0);
        double dx = Math.max(1e-9, Math.abs(ne[0] - sw[0])), dy = Math.max(1e-9, Math.abs(ne[1] - sw[1]));
        return (float) Math.floor(Math.min(Math.log(w / dx) / Math.log(2), Math.log(h / dy) / Math.log(2)));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        this.maxZoom = max;
        this.minZoom = min;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The map type set here, like the compass, indoor and POI switches below, is only stored,
     * whereas in the SDK these change what the map shows.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setCompassEnable(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void showMapPoi(boolean show) {
        mapPoiShown = show;
    }

    public void showMapIndoorPoi(boolean show) {
        indoorPoiShown = show;
    }

    // ---- my location ----

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnSynchronizationListener(OnSynchronizationListener listener) {
        onSynchronizationListener = listener;
    }

    /** The view has been laid out: the map counts as loaded. */
    void onViewLaidOut() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedCallback != null) {
                onMapLoadedCallback.onMapLoaded();
            }
        }
    }

    /** A tap on the view: a marker near the tap gets it first, else the map. */
    void onTap(int x, int y) {
        if (onMarkerClickListener != null) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay o = overlays.get(i);
                if (o instanceof Marker && o.visible && ((Marker) o).position != null) {
                    Point p = projection.toScreenLocation(((Marker) o).position);
                    // A hit is a fixed box around the marker's screen point: 48 px either side, up
                    // to 96 px above and 8 px below. The icon's real size plays no part, unlike in
                    // the SDK.
                    if (Math.abs(p.x - x) < 48 && y <= p.y + 8 && y >= p.y - 96) {
                        if (onMarkerClickListener.onMarkerClick((Marker) o)) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /**
         * Nothing here ever calls this, since there is no base map to tap, while the SDK calls it
         * when a named place on the map is tapped.
         */
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCircleClickListener {
        boolean onCircleClick(Circle circle);
    }

    public interface OnPolygonClickListener {
        boolean onPolygonClick(Polygon polygon);
    }

    /** The app implements this under two method names; both are optional here. */
    public interface OnSynchronizationListener {
        default void onMapStatusChangeReason(int reason) {
        }

        default void onSyncStatusChanged(int status) {
        }
    }
}
