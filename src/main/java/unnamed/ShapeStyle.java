/*
 * Holds one anchor's settings as a plain value object. The constructor fixes which series and
 * point it marks and its shape, and setters fill in the drawing options afterwards. No value is
 * checked, so any id, radius or width is kept as given.
 */
package unnamed;

import org.xclcharts.renderer.XEnum;

/**
 * An anchor drawn on a chart point (XCL-Charts): which series and point, its shape, label,
 * radius, line width, fill style and colour.
 */
public class ShapeStyle {
    private final int seriesId;
    private final int pointId;
    /**
     * Final along with the two ids, so changing the series, the point or the shape needs a new
     * ShapeStyle.
     */
    private final XEnum.AnchorStyle shape;
    /**
     * Starts as an empty string rather than null, so reading the label before setLabel runs gives
     * "".
     */
    private String label = "";
    /**
     * radius, strokeWidth and color stay 0, and areaStyle stays null, until their setters run.
     */
    private float radius;
    private int strokeWidth;
    private XEnum.DataAreaStyle areaStyle;
    private int color;

    public ShapeStyle(int seriesId, int pointId, XEnum.AnchorStyle shape) {
        this.seriesId = seriesId;
        this.pointId = pointId;
        this.shape = shape;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getPointId() {
        return pointId;
    }

    public XEnum.AnchorStyle getShape() {
        return shape;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public XEnum.DataAreaStyle getAreaStyle() {
        return areaStyle;
    }

    public void setAreaStyle(XEnum.DataAreaStyle areaStyle) {
        this.areaStyle = areaStyle;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
