/*
 * Binds one area section of a region picker: a title above a grid of regions served by a
 * RegionAdapter. setCallbacks stores a select listener and a params map, and bindData passes them
 * to the new adapter it builds on each call. setCallbacks therefore has to run before bindData for
 * those values to reach the grid.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.RegionAdapter;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.mvc.util.MyGridView;
import com.lorvinix.model.RegionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HolderChooseAreas extends BaseViewHolder {

    public TextView areaName;

    public LinearLayout divider;
    public MyGridView gridView;
  private List<RegionModel> regions = new ArrayList<>();
  private HomeUtil selectListener = null;
  HashMap<String, String> params = null;
    private RegionAdapter areaAdapter = null;

    public HolderChooseAreas(View view) {
        super(view);
        initViews();
    }

    public HolderChooseAreas(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderChooseAreas(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }

    public HolderChooseAreas(View view, Context context, Info info,
            OnClickListener listener) {
        super(view, context, info, listener);
        initViews();
    }



    private void initViews() {

        areaName = (TextView) itemView.findViewById(R.id.tv_area_name);
        divider = (LinearLayout) itemView.findViewById(R.id.linearLayout_area_divider);
        gridView = (MyGridView) itemView.findViewById(R.id.gv_cityName);

    }

    public void bindData(RegionModel info, final int position) {

        areaName.setTag(Integer.valueOf(position));
        divider.setTag(Integer.valueOf(position));
        gridView.setTag(Integer.valueOf(position));

        String streamInfo = " stream =" + position + " cityname= " + info.getAreaName();

        // An empty or null area name falls back to a fixed label.
        if (isEmptyOrNull(info.getAreaName())) {
            areaName.setText("热门");
        } else {
            areaName.setText(info.getAreaName());
        }
        regions = null;
        regions = info.getList();
        // When the region list is null or empty, the title is forced to the fixed label and the
        // grid's adapter is cleared, so a recycled row shows no old cities. The method then
        // returns before any adapter is built.
        if(regions == null || regions.size() == 0){
            areaName.setText("热门");
            gridView.setAdapter(null);
            return;
        }
        // A new adapter is built on every bind from the section, its lucky list and its regions.
        // configure also passes the section's have-more flag.
        areaAdapter = new RegionAdapter(context, info, info.getListLucky(), regions);
        areaAdapter.configure(selectListener,params,info.getHaveMore());
        gridView.setAdapter(areaAdapter);

    }

    public void setCallbacks(HomeUtil selectListener, HashMap<String, String> params){
      this.selectListener = selectListener;
      this.params = params;
    }



}
