/*
 * Feeds a RecyclerView of area choices from a list of RegionModel rows given through bindData,
 * which also hands over a helper, a selection map and a FragmentCallback. getItemViewType turns a
 * "header" or "clocation" flag into the fixed types -1 and -2 and otherwise uses the row's
 * position as its type. onCreateViewHolder maps those types to a header holder, a location holder
 * or one of twelve numbered area holders. onBindViewHolder gives every holder the same helper, map
 * and callback, then the row's model. bindData must run before rows are bound, and destroy empties
 * the shared list and map.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.RegionModel;
import com.dalnelin.country.HolderAreas0;
import com.dalnelin.country.HolderAreas1;
import com.dalnelin.country.HolderAreas10;
import com.dalnelin.country.HolderAreas11;
import com.dalnelin.country.HolderAreas2;
import com.dalnelin.country.HolderAreas3;
import com.dalnelin.country.HolderAreas4;
import com.dalnelin.country.HolderAreas5;
import com.dalnelin.country.HolderAreas6;
import com.dalnelin.country.HolderAreas7;
import com.dalnelin.country.HolderAreas8;
import com.dalnelin.country.HolderAreas9;
import com.dalnelin.country.HolderHeader;
import com.dalnelin.country.HolderLocation;

import java.util.HashMap;
import java.util.List;

public class ChooseAreasRecyclerViewAdapter extends BaseRecyclerViewAdapter {

	/**
	 * Passed to every holder's bindData; stays null until bindData runs.
	 */
	private AnalyticsUtil helper = null;
	/**
	 * The same map instance reaches every holder, so any change to it is visible to all of them;
	 * destroy clears it, which also empties the caller's map because bindData stores the
	 * reference.
	 */
	private HashMap<String, String> selectedMap = null;
    /**
     * Overwritten on each bind, so it holds the model of the row bound last, not of a chosen row.
     */
    private RegionModel currentRegion = null;
    /**
     * Stored by reference in bindData; its size is the row count, and its index doubles as the
     * view type for unflagged rows.
     */
    private List<RegionModel> regions = null;
    private FragmentCallback callback = null;

    public ChooseAreasRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the RecyclerView binds rows, since onBindViewHolder reads regions
     * without a null check; it stores references only, so later edits to the list or map are seen
     * by later binds.
     */
    public void bindData(HomeUtil helper, HashMap<String, String> selectedMap, List<RegionModel> regions, FragmentCallback callback){
        // The row holders take the AnalyticsUtil form of the helper (HomeUtil under that name).
        this.helper = helper instanceof AnalyticsUtil ? (AnalyticsUtil) helper : new AnalyticsUtil(context);
        this.selectedMap = selectedMap;
        this.regions = regions;
        this.callback = callback;
    }

    /**
     * Clears the list and map in place before dropping them, which also empties the collections
     * the caller passed to bindData; afterwards getItemCount returns 0 until bindData is called
     * again.
     */
    public void destroy(){
        if(this.regions != null){
            this.regions.clear();
            this.regions = null;
        }

        if(selectedMap != null){
            selectedMap.clear();
            selectedMap = null;
        }

        if(callback != null){
            callback = null;
        }
    }

	@Override
	public int getItemCount() {
		// Before bindData or after destroy there is no list, so the RecyclerView is told there are
		// no rows.
		if (this.regions == null) {
			return 0;
		}
		return regions.size();
	}
	
	// Header and current-location rows get fixed view types; every other row uses its position
	@Override
	public int getItemViewType(int position) {
        if(regions != null && "header".equals(regions.get(position).getFlag())){
            return -1;
        } else if(regions != null && "clocation".equals(regions.get(position).getFlag())){
            return -2;
        }
		// Example: an unflagged row at position 5 gets type 5 and so a HolderAreas5; one at
		// position 14 gets type 14, which onCreateViewHolder sends to the default HolderAreas0.
		// Since RecyclerView pools holders by type, an unflagged row's holder is reused only for
		// rows at the same position.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
        // Indexes regions directly, so a bind before bindData or after destroy throws.
        currentRegion = regions.get(position);
        // Every branch does the same two steps: shared state first through bindData, then the
        // row's model with its position; only the header and location holders use a different
        // second call.
        if(viewHolder instanceof HolderHeader){
            HolderHeader holder = (HolderHeader) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindSkipButtons(currentRegion, position);
        } else if(viewHolder instanceof HolderLocation){
            HolderLocation holder = (HolderLocation) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindLocation(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas0){
            HolderAreas0 holder = (HolderAreas0) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas1){
            HolderAreas1 holder = (HolderAreas1) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas2){
            HolderAreas2 holder = (HolderAreas2) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas3){
            HolderAreas3 holder = (HolderAreas3) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas4){
            HolderAreas4 holder = (HolderAreas4) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas5){
            HolderAreas5 holder = (HolderAreas5) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas6){
            HolderAreas6 holder = (HolderAreas6) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas7){
            HolderAreas7 holder = (HolderAreas7) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas8){
            HolderAreas8 holder = (HolderAreas8) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas9){
            HolderAreas9 holder = (HolderAreas9) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas10){
            HolderAreas10 holder = (HolderAreas10) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        } else if(viewHolder instanceof HolderAreas11){
            HolderAreas11 holder = (HolderAreas11) viewHolder;
            holder.bindData(helper, selectedMap, callback);
            holder.bindModel(currentRegion, position);
        }
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types -1 and -2 come from the flags in getItemViewType, and 0 to 11 are row positions;
        // each holder gets the context, a null third argument and the do-nothing listener.
        switch(viewType){

            case -1:
                // The header alone uses its own layout; every other case, including default,
                // inflates the same grid item layout.
                return new HolderHeader(inflater.inflate(R.layout.item_choose_fragment_goto_low_price, parent, false), context,
                        null, this.emptyClickListener);
            case -2:
                return new HolderLocation(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 0:
                return new HolderAreas0(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 1:
                return new HolderAreas1(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 2:
                return new HolderAreas2(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 3:
                return new HolderAreas3(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 4:
                return new HolderAreas4(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 5:
                return new HolderAreas5(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 6:
                return new HolderAreas6(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 7:
                return new HolderAreas7(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 8:
                return new HolderAreas8(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 9:
                return new HolderAreas9(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 10:
                return new HolderAreas10(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            case 11:
                return new HolderAreas11(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
            // Reached for positions 12 and above, so all those rows use a HolderAreas0.
            default:
                return  new HolderAreas0(inflater.inflate(R.layout.gridview_choose_item, parent, false), context,
                        null, this.emptyClickListener);
        }
	}

    /**
     * Passed to every holder at creation; its empty body means clicks delivered to it do nothing.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
	
}
