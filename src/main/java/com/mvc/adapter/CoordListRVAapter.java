/*
 * Binds CoordModel rows into HolderCoordList holders for a coordinate list screen and sends row
 * clicks back to the hosting CoordActivity. The adapter passes itself to each holder as its
 * HolderInterface0520, so a dispatchParams call with an Integer position opens that model's
 * detail. Each bind also sends an analytics event. When ClickShowPercentUtil allows scroll events,
 * it records the row's id in a short recent list, and each new entry triggers two reports carrying
 * the filter set through setFilter.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.activity.CoordActivity;
import com.mvc.parse.CoordParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.lorvinix.model.CoordModel;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.dalnelin.BaseViewHolder1023;
import com.dalnelin.HolderCoordList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CoordListRVAapter extends BaseRecyclerViewAdapter1023<CoordModel, String>
        implements BaseViewHolder1023.HolderInterface0520<Object, Object, Object> {

	List<CoordModel> models = null;
    AppUtil appUtil = null;
    /**
     * Each adapter builds its own Picasso instance over its own LruCache, made from the context.
     */
    public Picasso picasso = null;
    public LruCache memoryCache = null;
    private String coordTitle = "";

    private CoordParser parser = null;
    private Context context3 = null;
    private String filterKey = "";
    private String filterValue = "";
	/**
	 * Holds at most 8 distinct ids in insertion order; the oldest is dropped first.
	 */
	private List<String> recentKeywords = new ArrayList<>();
    private LayoutInflater layoutInflater = null;

    public CoordListRVAapter(Context context, List<CoordModel> classfiactions) {
        super(context, classfiactions);
		this.models = classfiactions;
        this.context3 = context;
        appUtil = new AppUtil(null);

        recentKeywords.clear();
        // The page tag is taken only when the context is a CoordActivity; otherwise coordTitle
        // stays empty and is still passed to holders.
        if(context3 instanceof CoordActivity){
            this.coordTitle = ((CoordActivity) context3).getPageTag();
        }

        layoutInflater = LayoutInflater.from(this.context3);

        memoryCache = new LruCache(context3);
        picasso = new Picasso.Builder(context3).memoryCache(memoryCache).build();
        this.parser = new CoordParser();
	}

	/**
	 * Duplicates return early, so the two reports go out only for ids not already held. Example:
	 * with 8 ids stored, a new ninth id removes the one at index 0 and is then appended.
	 */
	private void saveRecentKeyword(String keyword) {
		if(recentKeywords.contains(keyword)){
			return;
		}

		if(recentKeywords.size() >= 8){
			recentKeywords.remove(0);
		}
		
		recentKeywords.add(keyword);

        // The reports carry the filter key and value from the last setFilter call, both empty
        // until then, not the keyword itself.
        ClickShowPercentUtil.getInstance().reportCoordinateListView(this.filterKey, this.filterValue);
        ClickShowPercentUtil.getInstance().reportCoordinateListViewEnter(this.filterKey, this.filterValue);
	}

    /**
     * Only stored here; the values reach analytics when the next new keyword is saved during a
     * bind.
     */
    public void setFilter(String filterKey, String value){
        this.filterKey = filterKey;
        this.filterValue = value;
    }

    @Override
    public void dispatchParams(@Nullable Object object, @Nullable Object obj2, @Nullable Object obj3) {

        // Only an Integer first argument is acted on; the cast of context3 throws if the adapter
        // was built with a context that is not a CoordActivity.
        if(object != null && object instanceof Integer ){
            int position = (int) object;
            CoordModel bean = this.models.get(position);
            ((CoordActivity)this.context3).openDetail(position, bean);
        }
    }

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An analytics event is sent on every bind. Any exception during binding is logged.
        try{
            if(context3 != null){
                MobclickAgent.onEvent(context3, context3.getString(R.string.Zuobiao_list_view), context3.getString(R.string.Zuobiao_list_view));
            }
            // Holders of other types are not bound here, though the event and keyword steps still
            // run for their rows.
            if(holder instanceof HolderCoordList) {
                ((HolderCoordList)holder).setTagAndParser(this.coordTitle, this.parser);
                ((HolderCoordList)holder).bindData(models.get(position), position);
            }
            if(ClickShowPercentUtil.getInstance().canSendScrollEvent()){
                saveRecentKeyword(models.get(position).getIdString());
            }
        } catch(Exception e){
            Log.e("CoordListRVAapter", "onBindViewHolder failed at position " + position, e);
        }


	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 270 gets a HolderCoordList; all other types are left to the base adapter.
        if(270 == viewType){
			return new HolderCoordList(layoutInflater.inflate(R.layout.coord_main_list_item2, parent, false), context3, null, this);
		}

		return super.onCreateViewHolder(parent, viewType);
	}
}
