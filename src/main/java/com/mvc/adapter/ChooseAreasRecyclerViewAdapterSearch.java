/*
 * Lists region search results in a RecyclerView, one HolderAreasSearchCountry per row, over a list
 * given through setRegions. Each holder is built with the adapter's SearchInterface and a shared
 * click listener. That listener reads the row position from the clicked view's tag and, for the
 * whole-row view id, passes the position and its RegionModel to the SearchInterface. destroy
 * empties the list and drops the listener and the last bound model.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.lorvinix.model.RegionModel;
import com.dalnelin.country.HolderAreasSearchCountry;

import java.util.List;

public class ChooseAreasRecyclerViewAdapterSearch extends BaseRecyclerViewAdapter {

	/**
	 * Stored by reference; destroy clears it in place, which also empties the caller's list.
	 */
	private List<RegionModel> regionList = null;
    /**
     * Overwritten on each bind, even with a null entry, so it tracks the row bound last.
     */
    private RegionModel lastRegion =null;

	
	public ChooseAreasRecyclerViewAdapterSearch(Context context,
			SharedPreferences sp) {
		super(context, sp);
	}


	public void setRegions(List<RegionModel> regions) {
		this.regionList = regions;
	}

	/**
	 * Holders created earlier keep the listener value they were built with, while
	 * itemClickListener reads this field at click time.
	 */
	public void setSearchListener(SearchInterface searchListener) {
		this.searchListener = searchListener;
	}

    public void destroy(){
        if(this.regionList != null){
            this.regionList.clear();
            this.regionList = null;
        }

        if(this.searchListener != null){
            this.searchListener = null;
        }

        if(this.lastRegion != null){
            this.lastRegion = null;
        }
    }

	@Override
	public int getItemCount() {
		if(this.regionList == null){
			return 0;
		}
		
		return this.regionList.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
        final RegionModel bean = regionList.get(position);
        lastRegion = bean;
        // A null entry leaves the holder as it was, with no model bound.
        if(bean == null){
            return;
        }

        if(holder instanceof HolderAreasSearchCountry){
            HolderAreasSearchCountry h1023 = (HolderAreasSearchCountry) holder;
            h1023.bindModel(bean, position);
        }
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses the same layout and holder class.
        return new HolderAreasSearchCountry(inflater.inflate(R.layout.searched_area_item, parent, false), context,
                null, this.searchListener, itemClickListener);
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag must hold the row position as an Integer, otherwise the cast
			// throws; the position then indexes regionList as it stands at click time.
			int position = (Integer) v.getTag();
			RegionModel bean = regionList.get(position);
			switch (v.getId()) {
			// Only clicks on this view id reach the listener; any other id is ignored.
			case R.id.RelativeLayoutSaiAll:
				if (searchListener != null) {
					searchListener.onItemSelected(position, bean);
				}
				break;
            default:
                break;
			}
		}
	};
	
	public SearchInterface searchListener = null;

	public interface SearchInterface {

		public void onItemSelected(int position, RegionModel model);
	}
	
}
