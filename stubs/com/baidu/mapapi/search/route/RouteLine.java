// Stand-in for the Baidu Map SDK (not served; native + service): a planned route: its end points, length, time and steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T> {
    private final List<T> steps = new ArrayList<>();
    private LatLng starting;
    private LatLng terminal;
    private int distance;
    private int duration;

    public List<T> getAllStep() {
        return steps;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
