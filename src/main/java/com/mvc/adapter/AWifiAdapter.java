/*
 * Feeds a RecyclerView from a list of Info items, building one HolderWifi per row from the
 * viewholder_awifi layout and handing each holder its item and position. The list arrives through
 * setInfos, which replaces null with an empty list. setInfos must be called before the view asks
 * for a count, because getItemCount reads the list without a null check.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.dalnelin.HolderWifi;

import java.util.ArrayList;
import java.util.List;

public class AWifiAdapter extends BaseRecyclerViewAdapter {

    private List<Info> infos = null;
    private Info currentInfo = null;

    public AWifiAdapter(Context context) {
        super(context);
    }

    public void setInfos(List<Info> infos){
        this.infos = infos;
        if(infos == null){
            this.infos = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return  infos.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Binding uses the payloads overload. A null entry leaves the row as it was, and holders
        // of any other type are skipped.
        currentInfo = infos.get(position);
        if(currentInfo == null){
            return;
        }
        if(holder instanceof HolderWifi){
            ((HolderWifi)holder).bind(currentInfo,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderWifi(inflater.inflate(R.layout.viewholder_awifi,parent,false),context,null,null);
    }

}
