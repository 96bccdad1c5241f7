/*
 * Shows a list of Info entries in a RecyclerView, where entries of type "recycleview_loadmore"
 * become a load-more footer and all others become list item holders. setData supplies the list, an
 * extra Info and a view model, which are handed to holders when they are created. onItemClick
 * checks the account status, records the row in inherited fields and opens a report dialog given
 * messageHandler. That handler shows the message's admin text for codes 154 and 155 and, for 155,
 * removes the row and refreshes the list.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.ViewModelPresenter;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.viewmodel.CoordDianPingListViewModel;
import com.dalnelin.HolderDianPingListItem;
import com.dalnelin.HolderLoadmore;

import java.util.List;

public class CoordDianPingListAdapter extends BaseRecyclerViewAdapter {

	/**
	 * Stored by reference from setData; getInfos returns the same list, and messageHandler removes
	 * entries from it.
	 */
	List<Info> infos = null;
	Info currentInfo = null;
    Info extraInfo = null;
    private Intent intent = null;
    private ArticleUtil articleUtil = null;
    /**
     * Passed only to list item holders at creation, so setData must run before rows are created
     * for holders to receive it.
     */
    private CoordDianPingListViewModel viewModel = null;
    private ViewModelPresenter presenter = null;

	public CoordDianPingListAdapter(Context context) {
		super(context);
        // One presenter, made here, is shared by every list item bind.
        presenter = new ViewModelPresenter(context);
	}

	public List<Info> getInfos(){
		return this.infos;
	}
	
	public void setData(List<Info> data, Info extraInfo, CoordDianPingListViewModel viewModel) {
		this.infos = data;
        this.extraInfo = extraInfo;
        this.viewModel = viewModel;
	}
	
	/**
	 * Forwards to the inherited openImagePager with this row and info plus a fixed argument of 35.
	 */
	public void updateItem(int position, Info info){
        openImagePager(position, info, 35);
	}
	
	/**
	 * Stops quietly when the account check fails or the entry is null; otherwise the position and
	 * info are kept in inherited fields before the dialog opens.
	 */
	public void onItemClick(int position){
		if(!judgeAccountStatus()){
			return;
		}
		
		this.position = position;
		this.info = infos.get(this.position);
		if(this.info == null){
			return;
		}

        showReportDialog(context, info, this.position, messageHandler);
	}


	
	@Override
	public int getItemCount() {
		if (this.infos == null) {
			return 0;
		}
		return infos.size();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Any failure reading the type, such as no list yet, a bad index or a null entry, falls
		// through to 159, so unknown types are shown as list items.
		try {
			String type = infos.get(position).getType_();
			if ("recycleview_loadmore".equals(type)) {
				return 97;
			} else if("coorddplistitem".equals(type)){
				return 159;
			}
		} catch (Exception e) {
		}

		return 159;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// A missing list, a bad index or a null entry leaves the holder unbound instead of
		// throwing.
		try {
            this.currentInfo = infos.get(position);
			if (currentInfo == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		// Load-more holders get no per-row data here; only list items are bound, with the extras,
		// the row and the shared presenter.
		if (viewHolder instanceof HolderDianPingListItem) {
            HolderDianPingListItem holder = (HolderDianPingListItem) viewHolder;
            holder.setExtras(this.intent, this.articleUtil);
            holder.bindData(currentInfo, position, presenter);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 159 and any other type give a list item holder; only 97 gives the load-more footer with
		// the refresh footer layout.
		if (159 == viewType) {
			return new HolderDianPingListItem(inflater.inflate(R.layout.viewholder_dianping_list_item, parent, false),
					context, this.extraInfo, this.viewModel);
		} else if (97 == viewType) {
			return new HolderLoadmore(inflater.inflate(R.layout.new_refresh_footer, parent, false),
					context, this.extraInfo, null);
		}else{
			return new HolderDianPingListItem(inflater.inflate(R.layout.viewholder_dianping_list_item, parent, false),
					context, this.extraInfo, this.viewModel);
		}
	}


	
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message is expected to carry its Info under the "info" key; without that entry
			// info is null.
			Info info = (Info) msg.getData().getSerializable("info");
			
			switch (msg.what) {
				// Shows the returned admin message only; the list stays unchanged.
				case 154:
					if(info != null){
						ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
					}
					break;
				case 155:
					if(info != null){
						ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
					}
					
					// The row index comes from the Info in the message, not from the clicked
					// position: position 3 removes the fourth entry and refreshes all rows. A null
					// info or an out-of-range index is caught, and the list stays as it was.
					try {
						int postion = info.getPosition_();
						infos.remove(postion);
						notifyDataSetChanged();
					} catch (Exception e) {
					}
					
					break;
                default:
                    break;
			}
		}
	};

}
