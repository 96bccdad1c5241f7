/*
 * Inflates a layout holding two line charts and feeds both the same Info list, one plotting gold
 * prices and the other platinum.
 */
package com.seldavio.cn.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;

import java.util.ArrayList;

public class ChartBottomView extends LinearLayout {
    LineChartView lcv_gold;
    LineChartView lcv_platina;
    Context context;
    public ChartBottomView(Context context) {
        // Delegates with null attributes, so views created in code also run init.
        this(context, null);
    }
    public ChartBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }
    private void init(Context context) {
        // Passing this as root attaches the inflated children here, so the findViewById lookups
        // below can find both charts.
        LayoutInflater.from(context).inflate(R.layout.gold_chart_bottom, this);
        lcv_gold    = (LineChartView) findViewById(R.id.lcv_gold);
        lcv_platina = (LineChartView) findViewById(R.id.lcv_platina);
    }
    /**
     * 1 selects gold prices and 2 selects platinum. The charts draw the list's newest 5 entries,
     * or as many as it holds.
     */
    public void initGoldAndPlatina(ArrayList<Info> list) {
        lcv_gold.initView(1, list, context.getString(R.string.gold_price_5day));
        lcv_platina.initView(2, list, context.getString(R.string.gold_price_platina5day));
    }
}
