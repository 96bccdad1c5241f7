/*
 * Draws one price line chart, gold or platinum, from a list of Info records using the XCLCharts
 * LineChart. initView builds the x labels, then the data series (which also sets the max and min
 * fields), then the axis styling from those bounds. It then starts a background thread that hands
 * the series to the chart and redraws. Labels and series each get one blank padding point at both
 * ends, so five entries give seven positions. The constructors pass a null list, so a new view
 * draws nothing until initView is called with data.
 */
package com.seldavio.cn.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.CustomLineData;
import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

public class LineChartView extends DemoView implements Runnable {
    private LineChart chart = new LineChart();
    private LinkedList<String> labels = new LinkedList<String>(); // x轴
    private LinkedList<LineData> chartData = new LinkedList<LineData>(); // y轴
    private List<CustomLineData> mCustomLineDataset = new LinkedList<CustomLineData>(); // 预设值
    /**
     * chartDataSet appends one anchor per call and hands the whole list to the chart.
     */
    List<AnchorDataPoint> mAnchorSet = new ArrayList<AnchorDataPoint>();
    private Context context = null;
    /**
     * Highest and lowest price among the plotted entries. chartDataSet writes them and chartRender
     * reads them to size the data axis.
     */
    private int max = 0;
    private int min = 0;
    
    public LineChartView(Context context) {
        super(context);
        this.context = context;
        // A null list makes initView return at once, so no chart setup happens here.
        initView(0, null, "");
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(0, null, "");
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(0, null, "");
    }
    
    /**
     * Order matters here. chartDataSet must run before chartRender because it sets max and min.
     * chartLabels fills the same labels list that chartRender passes to setCategories. A null or
     * empty list leaves the chart untouched, and each call with data starts a new thread.
     */
    public void initView(int goldOrPlatina, ArrayList<Info> list, String subtitle) {
        if(list == null || list.size() == 0) {
            return;
        }
        
        chartLabels(goldOrPlatina, list);
        chartDataSet(goldOrPlatina, list);
        chartRender(subtitle, max, min);

        // 在后台线程中逐步显示数据
        new Thread(this).start();
    }
    /**
     * Runs on every size change, including the first layout, which is when the chart first gets
     * its drawing area.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // 图所占范围大小
        chart.setChartRange(w, h);
    }

    /**
     * Any exception stops the remaining settings and is dropped.
     */
    public void chartRender(String subtitle, int max, int min) {

        try {
            
            int[] ltrb = getBarLnDefaultSpadding();
            // Keeps the default top, right and bottom padding but sets the left padding to 10dp
            // converted to pixels.
            chart.setPadding(DensityUtil.dip2px(getContext(), 10), ltrb[1], ltrb[2],ltrb[3]);
            // 标签轴
            chart.setCategories(labels);
            
            // Integer division sizes the axis. It runs from one below min to half the range plus
            // one above max. For example, min 300 and max 310 give an axis from 299 to 316 with
            // step 6. The padding points at min - 1 sit on the bottom edge.
            chart.getDataAxis().setAxisMax(max + ((max - min) / 2) + 1);// YAxis方向 数据轴MaxValue
            chart.getDataAxis().setAxisMin(min - 1);// YAxis方向 数据轴 MinValue
            chart.getDataAxis().setAxisSteps(((max - min) / 2) + 1);
            chart.getDataAxis().setDetailModeSteps(1);//YAxis 方向细分数(会覆盖setAxisSteps效果)
            
            chart.getPlotGrid().showHorizontalLines();//设置Y轴方向线
            chart.getPlotGrid().setHorizontalLineStyle(XEnum.LineStyle.SOLID);
            chart.getPlotGrid().getHorizontalLinePaint().setColor(Color.parseColor("#e5e5e5"));
            chart.getPlotGrid().getHorizontalLinePaint().setStrokeWidth(0.1f);
            chart.getDataAxis().getTickLabelPaint().setColor(Color.TRANSPARENT);//不显示Y轴坐标
            
            chart.addSubtitle(subtitle);
            chart.getPlotTitle().getSubtitlePaint().setColor(Color.parseColor("#848484"));
            chart.getPlotTitle().getSubtitlePaint().setTextSize(getResources().getDimension(R.dimen.dp12));
            chart.getDataAxis().getTickMarksPaint().setStrokeWidth(2);
            chart.getDataAxis().hideAxisLine();//Y轴
            chart.getDataAxis().hideTickMarks();//刻度线
            chart.getDataAxis().hideFirstTick();//隐藏第一个刻度
            
            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(0.1F);
            chart.getCategoryAxis().getAxisPaint().setColor(Color.parseColor("#858585"));
            chart.getCategoryAxis().setAxisLineStyle(XEnum.AxisLineStyle.NONE);
            chart.getCategoryAxis().getTickMarksPaint().setColor(Color.TRANSPARENT);
            chart.getCategoryAxis().showTickMarks();
            chart.getCategoryAxis().showAxisLine();
            // X轴刻度
            chart.getCategoryAxis().getTickLabelPaint().setColor(Color.parseColor("#858585"));
            chart.getCategoryAxis().getTickLabelPaint().setTextSize(context.getResources().getDimension(R.dimen.textSize12));
            // 定义数据轴标签显示格式
            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // Tick values arrive as strings, and formatting with #0 drops the decimals, so
                    // 316.0 shows as 316.
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return (label);
                }
            });
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                
                @Override
                public String doubleFormatter(Double value) {
                    // Dot labels also show whole numbers, so prices are rounded when drawn; for
                    // example, 201.6 shows as 202.
                    DecimalFormat df = new DecimalFormat("#0"); 
                    String label = df.format(value).toString();
                    return label;
                }
            });
           
            chart.setLineAxisIntersectVisible(false);// 数据轴是否移动到中间
            chart.showDyLine();
            chart.setAxesClosed(false);// Plot区是否闭合
            // Widens the clip area by 150 to the right of the plot, so drawing there is not cut
            // off.
            chart.getClipExt().setExtRight(150f);

        } catch (Exception e) {
        }
    }
    /**
     * Returns a fixed value, 6230 / 9, about 692.2. Only chartDesireLines uses it.
     */
    private double calcAvg() {
        double total = 6230;
        double yearNumber = 9;
        return total/yearNumber;
    }
    /**
     * A non-empty list gives its newest 5 entries (fewer when it holds fewer): the oldest of them is
     * plotted first and list[0] last.
     */
    public void chartDataSet(int goldOrPlatina , ArrayList<Info> list) {
        LinkedList<Double> dataSeries = new LinkedList<Double>();
        chartData.clear();// 在重新加载数据之前 先清空 数据
        if(list == null || list.size() == 0) {
            dataSeries.add(min - 1d);
            dataSeries.add(201d);
            dataSeries.add(202d);
            dataSeries.add(203d);
            dataSeries.add(205d);
            dataSeries.add(202d);
            dataSeries.add(min - 1d);
        } else {
            // Index of the oldest of up to five entries. A list of 3 gives 2 and a list of 12
            // gives 4; walking down to 0 plots the oldest first.
            int last = Math.min(list.size(), 5) - 1;
            if(goldOrPlatina == 1) {
                // Bounds start from the first plotted entry and widen as the loop goes. A
                // goldOrPlatina other than 1 or 2 adds no entries and keeps max and min from
                // before.
                max = list.get(last).getG_op_rmb();
                min = list.get(last).getG_op_rmb();
                for(int i = last; i > -1; i--) {
                    dataSeries.add((double) list.get(i).getG_op_rmb());
                    if(max < list.get(i).getG_op_rmb()) {
                        max = list.get(i).getG_op_rmb();
                    }
                    if(min > list.get(i).getG_op_rmb()) {
                        min = list.get(i).getG_op_rmb();
                    }
                }
            } else if(goldOrPlatina == 2) {
                max = list.get(last).getP_op_rmb();
                min = list.get(last).getP_op_rmb();
                for(int i = last; i > -1; i--) {
                    dataSeries.add((double) list.get(i).getP_op_rmb());
                    if(max < list.get(i).getP_op_rmb()) {
                        max = list.get(i).getP_op_rmb();
                    }
                    if(min > list.get(i).getP_op_rmb()) {
                        min = list.get(i).getP_op_rmb();
                    }
                }
            }
            // Padding values at both ends give 7 points in total for 5 entries. They line up with
            // the blank first and last labels from chartLabels.
            dataSeries.addFirst(min -1d);
            dataSeries.addLast(min -1d);
        }
        LineData lineData = new LineData("", dataSeries,
                Color.parseColor("#27a0c9"));
        lineData.setDotStyle(XEnum.DotStyle.RING);// 数据点样式
        lineData.getPlotLine().getLinePaint().setColor(Color.parseColor("#cccccc"));
        lineData.getPlotLine().getLinePaint().setStrokeWidth(context.getResources().getDimension(R.dimen.dp1));
        lineData.getDotLabelPaint().setColor(Color.parseColor("#848484"));
        lineData.getPlotLine().getPlotDot().setDotRadius(context.getResources().getDimension(R.dimen.dp3));// 圆点半径
        lineData.getDotLabelPaint().setTextSize(context.getResources().getDimension(R.dimen.textSize12));// 点上显示的标签字号
        lineData.setLabelVisible(true);
        lineData.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.TEXT);
    
        // chartData holds just this one series, so the animation thread runs a single step.
        chartData.add(lineData);
        // Series 0, the point before the trailing padding is the last real value, list.get(0).
        AnchorDataPoint anchor = new AnchorDataPoint(0,dataSeries.size() - 2,XEnum.AnchorStyle.CIRCLE);
        anchor.setAnchor("");
        anchor.setRadius(context.getResources().getDimension(R.dimen.dp3));
        anchor.setLineWidth((int)context.getResources().getDimension(R.dimen.dp1));
        anchor.setAreaStyle(XEnum.DataAreaStyle.FILL);
        anchor.setBgColor(Color.rgb(255, 145, 126));
        mAnchorSet.add(anchor);
        chart.setAnchorDataPoint(mAnchorSet);
    }

    /**
     * Labels mirror the series: a blank, up to five dates oldest first, then a blank. For example,
     * a list of 3 gives blank, date2, date1, date0, blank. Other goldOrPlatina values leave just
     * the two blanks.
     */
    public void chartLabels(int goldOrPlatina, ArrayList<Info> list) {
        labels.clear();// 在重新加载数据之前 先清空labels 的 维度数据

        labels.add("");
        if(list == null || list.size() == 0) {
            labels.add("1");
            labels.add("2");
            labels.add("3");
            labels.add("4");
            labels.add("5");
        } else {
            int last = Math.min(list.size(), 5) - 1;
            if(goldOrPlatina == 1) {
                for(int i = last; i > -1; i--) {
                    labels.add(list.get(i).getG_datetime());
                }
            } else if(goldOrPlatina == 2) {
                for(int i = last; i > -1; i--) {
                    labels.add(list.get(i).getP_datetime());
                }
            }
        }
        labels.add("");
    }

    /**
     * 预置线条配置
     * 
     */
    private void chartDesireLines() {
        // 定义预置线条
        mCustomLineDataset.add(new CustomLineData("1", 1500d, Color.rgb(35, 172,
                57), 5));
        mCustomLineDataset.add(new CustomLineData("2", 3000d, Color.rgb(69, 181,
                248), 5));
        mCustomLineDataset.add(new CustomLineData("3", calcAvg(), Color.rgb(251, 79,
                128), 6));
    }

    @Override
    public void render(Canvas canvas) {
        
        try {
            // Exceptions during drawing are dropped, so a failed render leaves the view blank
            // instead of ending the draw pass.
            chart.render(canvas);
        } catch (Exception e) {
        }

    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> lst = new ArrayList<XChart>();
        lst.add(this.chart);
        return lst;
    }

    @Override
    public void run() {
        // Runs on the thread started by initView. An exception re-marks the thread as interrupted
        // and lets it end.
        try {
            chartAnimation();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    private void chartAnimation() {
        try {
            // One frame per series: frame i shows series 0 through i, 150 ms apart. With the
            // single series from chartDataSet this is one 150 ms delay, then the full chart with
            // its data axis and custom lines.
            int count = chartData.size();
            for (int i = 0; i < count; i++) {
                Thread.sleep(150);
                LinkedList<LineData> animationData = new LinkedList<LineData>();

                // 由少至多，逐步增加
                for (int j = 0; j <= i; j++) {
                    animationData.add(chartData.get(j));
                }

                chart.setDataSource(animationData);
                // 当到最后完整数据时，才显示数据轴
                if (i == count - 1) {
                    chart.getDataAxis().show();
                    chart.getDataAxis().showAxisLabels();
                    // 显示预置值的分割线
                    chart.setCustomLines(mCustomLineDataset);
                }

                // Uses postInvalidate rather than invalidate because this runs off the UI thread;
                // it queues a redraw on the UI thread.
                postInvalidate();// 刷新界面
            }
        } catch (Exception e) {
            // An interrupt during the sleep ends the animation early and restores the interrupt
            // flag.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch sequence, so the view keeps receiving move and up
        // events after the down.
        super.onTouchEvent(event);

        return true;
    }
}
