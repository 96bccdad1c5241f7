/*
 * A base ChartView that draws no chart of its own and gives subclasses default padding arrays for
 * line/bar and pie charts. Each array holds four dp values converted to pixels for the current
 * screen density. Subclasses override bindChart to supply the charts to draw.
 */
package com.mvc.chart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

/**
 * This is a demo view
 */
public class DemoView extends ChartView{

	public DemoView(Context context) {
		super(context);
		
	}
	
	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//图所占范围大小
	}

	@Override
	public List<XChart> bindChart() {
		return null;
	}
	
	
	/** 获取BarChart、LineChart 的默认padding值
	 */
	protected int[] getBarLnDefaultSpadding()
	{
		// Four values in dp (20, 40, 20, 30), each turned into pixels; LineChartView passes
		// elements 1 to 3 to setPadding and replaces element 0.
		int[] ret =new int[4];
		ret[0] = DensityUtil.dip2px(getContext(), 20);
		ret[1] = DensityUtil.dip2px(getContext(), 40);
		ret[2] = DensityUtil.dip2px(getContext(), 20);
		ret[3] = DensityUtil.dip2px(getContext(), 30);	
		return ret;		
	}
	protected int[] getPieDefaultSpadding()
	{
		// Same layout as the line/bar padding, but with 65 dp in element 1 and 20 dp everywhere
		// else.
		int[] ret =new int[4];
		ret[0] = DensityUtil.dip2px(getContext(), 20);
		ret[1] = DensityUtil.dip2px(getContext(), 65);
		ret[2] = DensityUtil.dip2px(getContext(), 20);
		ret[3] = DensityUtil.dip2px(getContext(), 20);	
		return ret;			
	}

	
	
}
