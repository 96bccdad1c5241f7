/*
 * A search screen: a query typed into the input field is sent as an HTTP GET on a worker thread,
 * parsed into Info rows, and shown in a pull-to-refresh list whose rows open DetailActivity.
 * Worker threads write the shared fields result, listSearch and searchId, then post message 1 (new
 * search) or 2 (next page) to handler, which touches the views and ends the refresh spinner.
 * pagesnow and searchId link the first search to later page requests, so a search must finish
 * before loading more can continue it. haha attaches the typing and search-key listeners, so a
 * search can only start from the keyboard after it runs.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DetailActivity;
import com.seldavio.cn.adapter.HomepageAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshBase.Mode;
import com.mvc.pull.PullToRefreshBase.OnRefreshListener2;
import com.mvc.pull.PullToRefreshBase.State;
import com.mvc.pull.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class SearchFragment extends FanFragment {

	TextView tv_search_cancel;
	EditText et_search_input;
	PullToRefreshListView lv_search_lv;
	ImageView tv_search_delete;

	HomepageAdapter adapter;
	FanParse fanParse;
	FanApi fanApi;

	LayoutInflater inflater;

	ArrayList<Info> list;
	/**
	 * Rows of the current search; page requests append to this same list, which the adapter also
	 * displays.
	 */
	ArrayList<Info> listSearch;

	LinearLayout relativeLayout_search, linearLayout_search, all_search;
	RelativeLayout relativeLayout_search_title;
	TextView tv_search_friend, tv_search_article;
	InputMethodManager inputManager;
	String uid = "";
	String result = "";
	String srctxt = "";
	Info info = null;

	/**
	 * Chooses the parser; with its initial value of 1 the thread-list parser is used.
	 */
	int code = 1;
	int offset = 0;
	/**
	 * Taken from the first row of a new search and sent with every page request so the server
	 * continues that search.
	 */
	String searchId = "";

	/**
	 * First visible row when a pull-up starts, restored after the next page is appended so the
	 * list does not jump.
	 */
	int bottom;
	int pagesnow = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialize reads this field, so it must be set before that call.
		this.inflater = inflater;
		return initialize();

	}

	@Override
	public void onStart() {
		super.onStart();
		// The clear button gets its listener only here, not in initialize.
		tv_search_cancel.setOnClickListener(listener);
		tv_search_delete.setOnClickListener(listener);
	}

	public void haha() {
		et_search_input.addTextChangedListener(mTextWatcher);
		et_search_input.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Reacts to the keyboard's search action or a hardware Enter key; event is null
				// for most soft-keyboard actions.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					srctxt=et_search_input.getText().toString();
					// An empty query starts nothing but still counts as handled.
					if(!"".equals(srctxt)&&srctxt!=null){
					if (checkNetwork(context)) {
						lv_search_lv.setState(State.MANUAL_REFRESHING, true);
						doSearch(srctxt);
					} else {

						toastMes(getString(R.string.check_network), context);
					}
				}
					// Returning true consumes the action so the keyboard does not apply its
					// default handling.
					handled = true;
				}
				return handled;
			}
		});
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Hides the clear button once the field is empty.
			if (null == s || s.length() == 0) {
				tv_search_delete.setVisibility(View.GONE);
			} else {
				tv_search_delete.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	public View initialize() {
		View viewSearch = inflater.inflate(R.layout.search_fragment_layout,
				null);
		this.tv_search_cancel = (TextView) viewSearch
				.findViewById(R.id.tv_search_cancel);
		this.tv_search_delete = (ImageView) viewSearch
				.findViewById(R.id.tv_search_delete);
		this.et_search_input = (EditText) viewSearch
				.findViewById(R.id.et_search_input);
		this.lv_search_lv = (PullToRefreshListView) viewSearch
				.findViewById(R.id.lv_search_lv);

		this.linearLayout_search = (LinearLayout) viewSearch
				.findViewById(R.id.linearLayout_search1);
		this.all_search = (LinearLayout) viewSearch
				.findViewById(R.id.all_search);
		this.relativeLayout_search = (LinearLayout) viewSearch
				.findViewById(R.id.relativeLayout_search);
		this.relativeLayout_search_title = (RelativeLayout) viewSearch
				.findViewById(R.id.relativeLayout_search_title);

		// The same listener is set three times here; the last call is the one that counts.
		this.lv_search_lv.setOnItemClickListener(itemListener);
		this.linearLayout_search.setOnClickListener(listener);
		this.all_search.setOnClickListener(listener);
		this.relativeLayout_search.setOnClickListener(listener);
		this.tv_search_cancel.setOnClickListener(listener);

		// 2 equals View.OVER_SCROLL_NEVER.
		lv_search_lv.setOverScrollMode(2);
		lv_search_lv.setOnItemClickListener(itemListener);
		lv_search_lv.setVisibility(View.VISIBLE);

		lv_search_lv.setPullToRefreshOverScrollEnabled(true);
		// BOTH turns on both pull-down (repeat the search) and pull-up (next page).
		lv_search_lv.setMode(Mode.BOTH);
		lv_search_lv.setScrollingWhileRefreshingEnabled(false);
		lv_search_lv.setOverScrollMode(2);
		lv_search_lv.setOnItemClickListener(itemListener);

		lv_search_lv
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// After 2000 ms the last query is searched again from page 1.
						lv_search_lv.postDelayed(new Runnable() {

							@Override
							public void run() {

								doSearch(srctxt);

							}
						}, 2000);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						lv_search_lv.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Before any search there is no adapter and no searchId, so the
								// pull-up only ends the spinner.
								if (adapter == null) {
									lv_search_lv.onRefreshComplete();
									return;
								}
								// Page numbers start at 1, so the first pull-up asks for page 2. A
								// new search resets this counter in doSearch.
								pagesnow++;
								bottom = lv_search_lv.getRefreshableView()
										.getFirstVisiblePosition();
								loadMoreSearchResult(srctxt);

							}
						}, 2000);
					}

				});

		return viewSearch;
	}

	public void getUid() {
		// The logged-in user's uid, kept in the preferences; empty when nobody is logged in.
		this.uid = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString(PrefKeys.UID, "");

	}

	/**
	 * Each tap needs the network; otherwise a toast is shown and nothing opens.
	 */
	OnItemClickListener itemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			if (checkNetwork(context)) {


				// Looks up the Info at the tapped position as the list reports it.
				info = (Info) parent.getItemAtPosition(position);
				

				// The tapped Info goes to DetailActivity as the "info" extra.
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				info.setStatus("2014");
				intent.putExtra("info", info);
				startActivity(intent);

			} else {
				toastMes(getString(R.string.check_network), context);
			}
		}
	};



	public void doSearch(final String srctxt) {

		// A new search always starts again from page 1.
		pagesnow = 1;
		// The request runs on its own thread because Android does not allow network calls on the
		// main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				fanApi = new FanApi(context);
				fanParse = new FanParse(context);

				result = "";
				// resultByGet returns an empty string on failure or a non-200 status, so this loop
				// keeps asking until a body arrives.
				while ("".equals(result) || result == null) {
					result = resultByGet(AppConfig.mainApiUrl + "&srctxt=" + Uri.encode(srctxt)
							+ "&mod=search" + "&do=search_thread");
				}
				listSearch = null;

				// The parse result replaces listSearch; a null result is handled by the handler.
				if (code == 1) {
					listSearch = fanParse.parseSearch(result);
				} else {
					listSearch = fanParse.parseSearchUsername(result);
				}

				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Runs posted messages on the looper of the thread that created it, where the list and adapter
	 * are changed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// Message 1 comes from doSearch, message 2 from loadMoreSearchResult.
			if (msg.what == 1) {
				if (listSearch == null) {
					// A null parse result is passed to the callback, and the early return skips
					// onRefreshComplete.
					callback.setFragment(3987, null);
					return;
				} else {
					searchId = "";
					// searchId comes from the first row, which the next page requests then use.
					searchId = listSearch.get(0).getSearchid();

					// A new adapter is built on the new list each time, so earlier results are
					// dropped.
					getAdapter(listSearch);
					lv_search_lv.setAdapter(adapter);
				}
			} else if (msg.what == 2) {

				// The rows were already appended to listSearch on the worker thread; this only
				// redraws.
				adapter.notifyDataSetChanged();
				// Scrolls back to the row saved as bottom when the pull-up began.
				lv_search_lv.getRefreshableView().setSelection(bottom);
			}
			lv_search_lv.onRefreshComplete();
		};
	};

	/**
	 * Uses the pagesnow value raised by the pull-up and the searchId of the last search; both
	 * parser branches append to listSearch.
	 */
	public void loadMoreSearchResult(final String srctxt) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				fanApi = new FanApi(context);
				fanParse = new FanParse(context);
				result = "";
				while ("".equals(result) || result == null) {
					result = resultByGet(AppConfig.mainApiUrl + "&srctxt=" + Uri.encode(srctxt)
							+ "&mod=search" + "&do=search_thread" + "&pagenow="
							+ pagesnow + "&searchid=" + searchId);
				}

				if (code == 1) {
					fanParse.parseSearchLoadmore(result, listSearch);
				} else {
					fanParse.parseSearchLoadmore(result, listSearch);
				}

				// The handler redraws the list and ends the pull-up spinner.
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * The adapter keeps a reference to the given list, so appending to it later shows up after
	 * notifyDataSetChanged.
	 */
	public void getAdapter(ArrayList<Info> list) {
		adapter = new HomepageAdapter(context, list, 0, 0, 3);
	}

	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Tapping the search bar hides the title, shows the input row and opens the keyboard.
			case R.id.relativeLayout_search:
				relativeLayout_search_title.setVisibility(View.GONE);
				relativeLayout_search.setVisibility(View.GONE);
				linearLayout_search.setVisibility(View.VISIBLE);
				setTextEditable(true);
				break;
			case R.id.tv_search_delete:
				et_search_input.setText("");
				tv_search_delete.setVisibility(View.GONE);
				break;
			// Cancel puts the title and search bar back and hides the input row; the typed text
			// stays.
			case R.id.tv_search_cancel:
				relativeLayout_search_title.setVisibility(View.VISIBLE);
				relativeLayout_search.setVisibility(View.VISIBLE);
				linearLayout_search.setVisibility(View.GONE);
				break;
			// inputManager is set only after the input row has been opened, hence the null check.
			case R.id.all_search:
				if (inputManager != null)
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			}
		}
	};

	/**
	 * Enabling also asks for focus and opens the keyboard; disabling only clears focus.
	 */
	private void setTextEditable(boolean enabled) {
		if (enabled) {
			et_search_input.setFocusableInTouchMode(true);
			et_search_input.setFocusable(true);
			et_search_input.requestFocus();
			inputManager = (InputMethodManager) et_search_input.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_search_input, 0);
		} else {
			et_search_input.clearFocus();
			et_search_input.setFocusable(false);
		}
	}

	/**
	 * Sets the callback the handler uses when a search returns no list.
	 */
	public void doSearchFragment(FragmentCallback callback) {
		this.callback = callback;
	}

	// 返回结果的方法
	public String resultByGet(String getUrl) {
		// A new client is made for each call and shut down in finally, so no connection outlives
		// the request.
		HttpClient hc = new DefaultHttpClient();
		// The connect timeout is 10000 ms; no read timeout is set.
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		// Stays empty for a non-200 status or any caught exception, which is what the callers'
		// retry loops test for.
		String result = "";
		HttpGet hg = new HttpGet(getUrl);
		try {
			HttpResponse res = hc.execute(hg);
			if (res.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(res.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			hc.getConnectionManager().shutdown();
		}
		return result;
	}
}
