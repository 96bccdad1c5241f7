// Stand-in for the Baidu Map SDK (not served; native + service): the map view: a plain view that holds a BaiduMap, draws its markers' icons and lines simply,
// reports when it is laid out, and passes taps to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean customStyleEnabled;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.setContext(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap((int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, while the SDK's view resumes drawing its map here.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, while the SDK's view pauses drawing its map here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /**
     * Ignored in this stub; in the SDK this shows or hides the map's zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Ignored in this stub; in the SDK this shows or hides the map's scale bar.
     */
    public void showScaleControl(boolean show) {
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    /** No style server: a local style file that exists is pre-loaded, the online style counts as failed to load. */
    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callBack) {
        if (callBack != null) {
            String local = options == null ? null : options.localCustomStylePath;
            if (local != null && new java.io.File(local).exists()) {
                callBack.onPreLoadLastCustomMapStyle(local);
            }
            callBack.onCustomMapStyleLoadFailed(-1, "custom map style not available", options == null ? null : options.localCustomStylePath);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onViewLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay o : map.getOverlays()) {
            if (!o.visible) {
                continue;
            }
            if (o instanceof Polyline && ((Polyline) o).points != null) {
                Polyline line = (Polyline) o;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                Point prev = null;
                for (LatLng p : line.points) {
                    Point cur = projection.toScreenLocation(p);
                    if (prev != null) {
                        canvas.drawLine(prev.x, prev.y, cur.x, cur.y, paint);
                    }
                    prev = cur;
                }
            } else if (o instanceof Marker && ((Marker) o).position != null) {
                Marker m = (Marker) o;
                Point p = projection.toScreenLocation(m.position);
                if (m.icon != null && m.icon.getBitmap() != null) {
                    canvas.drawBitmap(m.icon.getBitmap(), p.x - m.icon.getBitmap().getWidth() / 2f, p.y - m.icon.getBitmap().getHeight(), null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 8, paint);
                }
            }
        }
        MyLocationData me = map.getLocationData();
        if (map.isMyLocationEnabled() && me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }
}
