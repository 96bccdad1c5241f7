// Stand-in for the Baidu Map SDK (not served; native + service): the route planning service; with no service every search answers "result not found".
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.Results;

/**
 * Searches ignore the option's nodes, which the real service routes between, and give the listener
 * a new result holding no route lines.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final OnGetRoutePlanResultListener l = listener;
        if (l == null) {
            return false;
        }
        Results.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetWalkingRouteResult(new WalkingRouteResult());
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final OnGetRoutePlanResultListener l = listener;
        if (l == null) {
            return false;
        }
        Results.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetDrivingRouteResult(new DrivingRouteResult());
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
