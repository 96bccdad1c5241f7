/*
 * Draws a small line chart of up to five gold or platina prices from GoldModel entries, with a
 * background thread that feeds the series into the chart. initView drives the flow: chartLabels
 * builds the x-axis categories, chartDataSet builds the padded value series and records maxValue
 * and minValue, and chartRender sizes the data axis from those bounds and styles the chart. A new
 * thread then runs animateChart, which swaps the chart's data source and calls postInvalidate.
 * render draws the shared LineChart on the view's canvas, and onSizeChanged keeps the chart range
 * equal to the view size.
 */
package com.mvc.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenvabex.app.R;
import com.lorvinix.model.GoldModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.CustomLineData;
import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.XChart;

import unnamed.ShapeStyle;

public class LineChartView extends DemoView implements Runnable{
	
	/**
	 * The one LineChart this view draws; bindChart hands it to ChartView and render draws it.
	 */
	private LineChart chart = new LineChart();  
    /**
     * Category labels, rebuilt by chartLabels on each call and set on the chart by chartRender.
     */
    private LinkedList<String> labels = new LinkedList<String>();
    /**
     * Full series list; chartDataSet leaves exactly one line in it, and animateChart hands it to
     * the chart step by step.
     */
    private LinkedList<LineData> dataSeries = new LinkedList<LineData>();
    /**
     * Custom lines that animateChart sets on the chart at its last step.
     */
    private List<CustomLineData> markLines = new LinkedList<CustomLineData>();
	/**
	 * Anchor styles for marked data points; holds one entry after chartDataSet runs.
	 */
	List<ShapeStyle> mAnchorSet = new ArrayList<ShapeStyle>();
	private Context context = null;
	/**
	 * Bounds of the last values read, written by chartDataSet and passed to chartRender; both
	 * start at 0.
	 */
	private int maxValue = 0 ;
	private int minValue = 0 ;
	/**
	 * Thread running animateChart; initView interrupts and joins it before it starts the next one.
	 */
	private Thread animThread = null;

	/**
	 * initView returns at once on a null list, so a new view holds no data until initView is
	 * called with entries.
	 */
	public LineChartView(Context context) {
        super(context);
        this.context = context;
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
	 * Runs on animThread. Step i sleeps 150 ms, then sets the first i+1 series as the data source,
	 * so the lines appear one at a time; with the single series that chartDataSet builds, there is
	 * one step. Only the last step shows the data axis, its labels and the custom lines.
	 * postInvalidate is used because this code is off the UI thread.
	 */
	private void animateChart() {
		try {
			int mLenght = dataSeries.size();
			for (int i = 0; i < mLenght; i++) {
				Thread.sleep(150);
				LinkedList<LineData> animationDataSet = new LinkedList<LineData>();
				for (int j = 0; j <= i; j++) {
					animationDataSet.add(dataSeries.get(j));
				}
				chart.setDataSource(animationDataSet);
				if (i == mLenght - 1) {
					chart.getDataAxis().show();
					chart.getDataAxis().showAxisLabels();
					chart.setCustomLines(markLines);
				}
				postInvalidate();
			}
		} catch (Exception e) {
			// An interrupt during sleep lands here, which ends the loop; the flag is set again,
			// and initView's join can return.
			Thread.currentThread().interrupt();
		}
	}
	
	private void addMarkLines() {
		markLines.add(new CustomLineData("1", 1500d, Color.rgb(35, 172, 57), 5));
		markLines.add(new CustomLineData("2", 3000d, Color.rgb(69, 181, 248), 5));
		markLines.add(new CustomLineData("3", getDefaultValue(), Color.rgb(251, 79, 128), 6));
	}

	@Override
	public List<XChart> bindChart() {
		List<XChart> charts = new ArrayList<XChart>();
		charts.add(chart);
		return charts;
	}
	
	public void chartDataSet(int type, List<GoldModel> chartList){
		//Step2：图表Render填充数据
		LinkedList<Double> dataSeries1= new LinkedList<Double>();
		// Clearing first means the chart gets one fresh line per call.
		dataSeries.clear();
		
		// An empty list draws seven fixed placeholder points, with both ends at minValue-1 from
		// whatever minValue already holds. initView returns before this on an empty list, so only
		// a direct call reaches it.
		if (chartList ==null || chartList.size() == 0) {
			dataSeries1.add((double) (minValue -1));
			dataSeries1.add((double) (201));
			dataSeries1.add((double) (202));
			dataSeries1.add((double) (203));
			dataSeries1.add((double) (205));
			dataSeries1.add((double) (202));
			dataSeries1.add((double) (minValue -1));
		}else {
			// Reads the newest five entries (fewer when the list holds fewer), oldest first. Any
			// type other than 1 or 2 adds no values and keeps the previous min and max.
			int last = Math.min(chartList.size(), 5) - 1;
			if (type == 1) {
				maxValue = chartList.get(last).getG_op_rmb();
				minValue = chartList.get(last).getG_op_rmb();
				// Walks from index last down to 0, so chartList.get(0) is added last; max and min
				// start from the first value read.
				for (int i = last; i > -1; i--) {
					dataSeries1.add((double) chartList.get(i).getG_op_rmb());
					if (maxValue < chartList.get(i).getG_op_rmb()) {
						maxValue = chartList.get(i).getG_op_rmb();
					}
					if (minValue >  chartList.get(i).getG_op_rmb()) {
						minValue = chartList.get(i).getG_op_rmb();
					}
				}
			}else if (type ==2) {
				maxValue = chartList.get(last).getP_op_rmb();
				minValue = chartList.get(last).getP_op_rmb();
				for (int i = last; i > -1; i--) {
					dataSeries1.add((double) chartList.get(i).getP_op_rmb());
					if (maxValue < chartList.get(i).getP_op_rmb()) {
						maxValue = chartList.get(i).getP_op_rmb();
					}
					if (minValue >  chartList.get(i).getP_op_rmb()) {
						minValue = chartList.get(i).getP_op_rmb();
					}
				}
			}
			// Pads both ends with minValue-1, matching the empty end labels: seven points for
			// seven labels with five entries. For example, with values 280–300 both pads are 279.
			dataSeries1.addFirst((double) (minValue -1));
			dataSeries1.addLast((double) (minValue -1));
		}
		
		// The series has no title; its points are drawn as rings, and their values appear as plain
		// text labels, formatted by chartRender's item label formatter.
		LineData line = new LineData("", dataSeries1, Color
				.parseColor("#27a0c9"));
		line.setDotStyle(XEnum.DotStyle.RING);
		// 定义折线上数据点的标签显示格式
		line.getPlotLine().getLinePaint().setColor(Color.parseColor("#cccccc"));
		line.getPlotLine().getLinePaint().setStrokeWidth(context.getResources().getDimension(R.dimen.dp1));
		// 定义折线box标签里文字的格式
		line.getDotLabelPaint().setColor(Color.parseColor("#848484"));
		// 设定数据点标签偏移量
		line.getPlotLine().getPlotDot().setDotRadius(context.getResources().getDimension(R.dimen.dp3));
		line.getDotLabelPaint().setTextSize(context.getResources().getDimension(R.dimen.textSize12));

		line.setLabelVisible(true);
		// 定义数据点标签框样式
		line.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.TEXT);
		dataSeries.add(line);

		//定义重点关注点
		ShapeStyle shapeStyle = new ShapeStyle(0,dataSeries1.size() - 2,XEnum.AnchorStyle.CIRCLE);
		shapeStyle.setLabel("");
		shapeStyle.setRadius(context.getResources().getDimension(R.dimen.dp3));
		shapeStyle.setStrokeWidth((int) context.getResources().getDimension(R.dimen.dp1));
		shapeStyle.setAreaStyle(XEnum.DataAreaStyle.FILL);
		shapeStyle.setColor(Color.rgb(255, 145, 126));
		// The anchor list is cleared, so each call keeps a single style.
		mAnchorSet.clear();
		mAnchorSet.add(shapeStyle);

		chart.setAnchorDataPoint(mAnchorSet);
	}
	
	public void chartLabels(int type, List<GoldModel> chartList){
		labels.clear();
		// An empty label at each end plus the dates (five at most) gives seven labels for five.
		labels.add("");
		if (chartList ==null || chartList.size() == 0) {
			// Placeholder labels 1 to 5 line up with the seven placeholder values chartDataSet
			// draws for an empty list.
			labels.add("1");
			labels.add("2");
			labels.add("3");
			labels.add("4");
			labels.add("5");
		}else {
			int last = Math.min(chartList.size(), 5) - 1;
			// A type other than 1 or 2 adds no dates, which leaves only the two empty labels.
			if (type == 1) {
				for (int i = last; i >-1 ; i--) {
					labels.add(chartList.get(i).getG_datetime());
				}
			}else if (type == 2) {
				for (int i = last; i >-1 ; i--) {
					labels.add(chartList.get(i).getP_datetime());
				}
			}
		}
		labels.add("");
	}

	  /**
	   * The maxValue and minValue parameters shadow the fields; initView passes the fields. An
	   * exception from any setter is caught here, so the settings after it are skipped and the
	   * caller never sees the error.
	   */
	  public void chartRender(String chartName, int maxValue, int minValue) {
	        try {
	            // 设定图所占范围
	            //需要根据图的大小计算chart的padding
	            int[] padding = getBarLnDefaultSpadding();
	            // Left padding is 10 dp instead of the default's element 0; the other sides come
	            // from getBarLnDefaultSpadding.
	            chart.setPadding(DensityUtil.dip2px(getContext(), 10), padding[1],
	                    padding[2], padding[3]);

	            // 所有x轴的内容
	            chart.setCategories(labels);
	            // The axis runs from min-1 to max plus half the spread plus 1, in steps of half
	            // the spread plus 1, using integer division. For example, max 300 and min 280 give
	            // a spread of 20, an axis from 279 to 311, and a step of 11; equal max and min
	            // give min-1 to max+1 with a step of 1.
	            chart.getDataAxis().setAxisMax(maxValue + ((maxValue-minValue)/2)+1);
	            chart.getDataAxis().setAxisMin(minValue-1);
	            chart.getDataAxis().setAxisSteps(((maxValue-minValue)/2)+1);
	            chart.getDataAxis().setDetailModeSteps(1);
	            chart.getPlotGrid().showHorizontalLines();
	            chart.getPlotGrid().setHorizontalLineStyle(XEnum.LineStyle.SOLID);
	            // 网格
	            chart.getPlotGrid().getHorizontalLinePaint().setColor(Color.parseColor("#e5e5e5"));
	            chart.getPlotGrid().getHorizontalLinePaint().setStrokeWidth(0.1f);
	            // Data-axis tick labels are painted transparent, so their values stay hidden even
	            // after animateChart shows the axis labels.
	            chart.getDataAxis().getTickLabelPaint().setColor(Color.TRANSPARENT);
	            //标题
	            chart.addSubtitle(chartName);
	            chart.getPlotTitle().getSubtitlePaint().setColor(Color.parseColor("#848484"));
	            chart.getPlotTitle().getSubtitlePaint()
	                    .setTextSize(getResources().getDimension(R.dimen.dp12));
	            //轴
	            chart.getDataAxis().getTickMarksPaint().setStrokeWidth(2);
	            chart.getDataAxis().hideAxisLine();
	            chart.getDataAxis().hideTickMarks();
	            chart.getDataAxis().hideFirstTick();
	            //轴线
	            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(0.1f);
	            chart.getCategoryAxis().getAxisPaint().setColor(Color.parseColor("#858585"));
				chart.getCategoryAxis().setAxisLineStyle(XEnum.AxisLineStyle.NONE);
	            chart.getCategoryAxis().getTickMarksPaint().setColor(Color.TRANSPARENT);
	            chart.getCategoryAxis().showTickMarks();
	            chart.getCategoryAxis().showAxisLine();	           
	            //轴标签
	            chart.getCategoryAxis().getTickLabelPaint().setColor(Color.parseColor("#858585"));
				chart.getCategoryAxis().getTickLabelPaint()
						.setTextSize(context.getResources().getDimension(R.dimen.textSize12));
				// Rounds the axis label text to a whole number with the pattern #0, so 279.6
				// becomes 280.
				chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack(){
					@Override
					public String textFormatter(String value) {
						Double tmp = Double.parseDouble(value);
						DecimalFormat df = new DecimalFormat("#0");
						String label = df.format(tmp).toString();
						return (label);
					}
					
				});
		        //数据点
		        chart.setItemLabelFormatter(new IFormatterDoubleCallBack(){
					@Override
					public String doubleFormatter(Double value) {
						DecimalFormat df = new DecimalFormat("#0");
						String label = df.format(value).toString();
						return (label);
					}
		        });
		        chart.setLineAxisIntersectVisible(false);

	            chart.showDyLine();
	            chart.setAxesClosed(false);
	            chart.getClipExt().setExtRight(150);
	        } catch (Exception e) {
	        }
	    }
	

	@Override
	public void render(Canvas canvas) {
		// Errors thrown while the chart draws are caught, so they don't escape the view's draw.
		try {
			chart.render(canvas);
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent even) {
		// Returns true, so the view claims every touch sequence after the base class has handled
		// the event.
		super.onTouchEvent(even);
		return true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart's drawing range follows the view's size on every change.
		chart.setChartRange(w, h);
	}

	@Override
	public void run() {
		try {
			animateChart();
		} catch (Exception e) {
			Thread.currentThread().interrupt();
		}
	}
	
	public void initView(int type, List<GoldModel> chartList, String chartName) {
		// A null or empty list leaves the chart and any running animation as they are.
		if (chartList == null || chartList.size() == 0) {
			return;
		}
		// Order matters: chartDataSet sets maxValue and minValue, which chartRender reads. Every
		// call ends the previous animation thread and starts a new one.
		if (animThread != null) {
			// interrupt wakes the sleep in animateChart; join then blocks the calling thread until
			// that thread has ended, so the old thread is done before new data is set, unless the
			// join itself is interrupted.
			animThread.interrupt();
			try {
				animThread.join();
			} catch (InterruptedException e) {
				// If the waiting thread is interrupted, its flag is restored and setup goes on.
				Thread.currentThread().interrupt();
			}
		}
		chartLabels(type, chartList);
		chartDataSet(type, chartList);
		chartRender(chartName, maxValue, minValue);
		// A new Thread is made each time, because a Thread that has finished cannot be started
		// again.
		animThread = new Thread(this);
		animThread.start();
	}
	
	private double getDefaultValue() {
		return 692.2222222222222;
	}

}
