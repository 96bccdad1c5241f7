package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvabex.app.databinding.ViewholderDianpingListItem2Binding;
import com.mvc.info.Info;
import com.lorvinix.model.DplResponse;
import com.lorvinix.presenter.ViewModelBindPresenter;
import com.lorvinix.util.UserSession;
import com.lorvinix.viewmodel.CoordDianPingListViewModel2;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemViewModel;

/**
 * The place reviews list of CoordDianPingListActivity2: one data-bound row per post
 * (viewholder_dianping_list_item2). The row's taps go through ViewModelBindPresenter to the view
 * model (comment detail, article comments, user page, like), by row position.
 */
public class CoordDianPingListAdapter2 extends RecyclerView.Adapter<CoordDianPingListAdapter2.PostHolder> {

	private final LayoutInflater inflater;
	private final ViewModelBindPresenter presenter;
	private List<DplResponse.Msg.Post> posts = new ArrayList<DplResponse.Msg.Post>();
	private CoordDianPingListViewModel2 viewModel;
	private int picWidth = 1;
	private int picHeight = 1;

	public CoordDianPingListAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
		presenter = new ViewModelBindPresenter(context);
	}

	/** The pictures' size (widLivePic/heiLivePic of picSize) and the list's view model (extra and helper are not needed by the rows). */
	public void setParams(Info picSize, Info extra, CoordDianPingListViewModel2 viewModel, UserSession helper) {
		if (picSize != null) {
			picWidth = picSize.getWidLivePic();
			picHeight = picSize.getHeiLivePic();
		}
		this.viewModel = viewModel;
	}

	/** Shows the posts the view model has loaded. */
	public void updateTips(List<DplResponse.Msg.Post> posts) {
		this.posts = posts != null ? posts : new ArrayList<DplResponse.Msg.Post>();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return posts.size();
	}

	@Override
	public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PostHolder(ViewholderDianpingListItem2Binding.inflateViewWithParentAndComponent(inflater, parent, false, new unnamed.BindingComponent()));
	}

	@Override
	public void onBindViewHolder(PostHolder holder, int position) {
		DplResponse.Msg.Post post = posts.get(position);
		holder.binding.setItem(post);
		holder.binding.setPosition(position);
		holder.binding.setPresenter(presenter);
		holder.binding.setViewModel(viewModel);
		holder.binding.setExtra(post == null ? null : new ItemViewModel(post, picWidth, picHeight));
		holder.binding.executePendingBindings();
	}

	static class PostHolder extends RecyclerView.ViewHolder {
		final ViewholderDianpingListItem2Binding binding;

		PostHolder(ViewholderDianpingListItem2Binding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
