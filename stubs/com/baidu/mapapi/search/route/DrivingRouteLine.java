// Stand-in for the Baidu Map SDK (not served; native + service): a planned driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine<Object> {
}
