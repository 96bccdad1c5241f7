// Stand-in for XCL-Charts (not served; the names are those the project's old copy uses): the style choices the app names.
package org.xclcharts.renderer;

public class XEnum {
    public enum DotStyle { HIDE, DOT, RING, TRIANGLE, RECT }

    public enum LabelBoxStyle { TEXT, RECT, CAPRECT, CIRCLE }

    public enum LineStyle { SOLID, DASH, DOT }

    public enum AnchorStyle { CIRCLE, RECT, TOBOTTOM }

    public enum DataAreaStyle { FILL, STROKE }

    public enum AxisLineStyle { NONE, CAP, FILLCAP }

    public enum Direction { VERTICAL, HORIZONTAL }

    public enum BarStyle { FILL, GRADIENT, OUTLINE }

    public enum DyInfoStyle { RECT, ROUNDRECT, CAPRECT, CIRCLE }
}
