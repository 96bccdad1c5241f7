package com.mvc.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.lorvinix.model.GoldModel;

import java.util.List;

public class ChartBottomView extends LinearLayout {
    Context context;
    LineChartView lcv_gold;
    LineChartView lcv_platina;

    public ChartBottomView(Context context) {
        // Delegates, so inflation and view lookup happen once, in the two-argument constructor.
        this(context, null);
    }

    public ChartBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Inflating with this view as root makes both chart views findable right below.
        LayoutInflater.from(context).inflate(R.layout.gold_chart_bottom, this);
        lcv_gold = (LineChartView) findViewById(R.id.lcv_gold);
        lcv_platina = (LineChartView) findViewById(R.id.lcv_platina);
    }

    /**
     * Both charts get the same list. Type 1 makes them read gold values, type 2 platina. The charts
     * draw its newest five entries, or as many as it holds.
     */
    public void initGoldAndPlatina(List<GoldModel> chartList) {
        lcv_gold.initView(1, chartList, context.getString(R.string.gold_price_5day));
        lcv_platina.initView(2, chartList, context.getString(R.string.gold_price_platina5day));
    }

}
