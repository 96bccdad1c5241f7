// Stand-in for the Baidu Map SDK (not served; native + service): a planned walking route.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine<Object> {
}
