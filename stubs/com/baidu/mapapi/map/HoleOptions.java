// Stand-in for the Baidu Map SDK (not served; native + service): a hole cut out of a polygon.
package com.baidu.mapapi.map;

public class HoleOptions {
}
