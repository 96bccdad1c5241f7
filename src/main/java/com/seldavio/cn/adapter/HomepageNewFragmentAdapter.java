/*
 * Backs a home-feed list with three stacked sections: threads, questions and answers, and
 * coordinate places. Each section has a header row, its item rows and a "more" footer row, and
 * every row is inflated from one shared layout whose parts are shown or hidden by position. The
 * section sizes held in fields map each position to its role in getCount, getItem and getView, so
 * those sizes must stay in step with the lists. Taps open other activities with an Info extra and
 * report numeric codes to the FragmentCallback. The coord section starts cut to five entries and
 * its footer can widen it in place to the whole navbar list.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.CoordActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.HomeThreadActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout for sizeThread=3, sizeQuestion=2 and 4 coords: 0 thread title, 1-3 threads, 4 thread
 * footer, 5 question title, 6-7 questions, 8 question footer, 9 coord title, 10-13 coords, 14
 * coord footer, 15 rows in all.
 */
public class HomepageNewFragmentAdapter extends BaseAdapter {

	Context context;
	/**
	 * When it equals 3, setData hides the digest badge, the image and the display-order badge on
	 * every thread row.
	 */
	int placeCode;
	// --------thread--------//
	List<Info> listThread;
	// --------question--------//
	List<Info> listQuestion;
	/**
	 * Scratch slots written by getView on each bind, so they hold whatever row was bound last, not
	 * the row being tapped.
	 */
	Info info = null;
	Info infoQaa = null;
	LayoutInflater inflater;
	String type_ = "";
	/**
	 * One holder field shared by every getView call; it is reassigned from the row's tag before
	 * any view is touched.
	 */
	ItemHolder holder;
	/**
	 * Counts that fix the section boundaries; each must not exceed its list's size, or getItem and
	 * getView index past the end.
	 */
	private int sizeThread = 0;
	private int sizeQuestion = 0;
	/**
	 * When the value is 1, the footer shows tv_nf_moreBottom and a tap goes through the callback;
	 * any other value shows the left-aligned text and a tap opens HomeThreadActivity.
	 */
	private int more5Thread = 0;// 大于5条就显示“更多”
	private int more5Question = 0;// 大于5条就显示“更多”
	/**
	 * mImageLoader loads thread digest images and mImageLoader1 loads coord images.
	 */
	private ImageLoader mImageLoader, mImageLoader1;
	/**
	 * Shared by all instances; it is built from the single size key "small_180" and passed with
	 * each digest image load.
	 */
	private static final ImageReuseInfo sBigImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180"}).create("small_180");
	/**
	 * Index into listQuestion of the question row bound last; getView writes it into view tags so
	 * qaaListener can find the item again.
	 */
	private int positionQaa = 0;
	private Intent intentDetail = null;
	private FragmentCallback callback;
	int clickPositon = 0;
	Info infoIntent = null;
	// --------coord--------//
	List<Info> listNavbar, listCoord;

	/**
	 * Adds 4 header and footer rows for threads and questions, plus 2 for the coord title and
	 * footer. With sizes 3, 2 and 4 coords this gives 3+2+4+4+2 = 15.
	 */
	@Override
	public int getCount() {
		return sizeThread + sizeQuestion + 4 + listCoord.size() + 2;
	}

	/**
	 * Replaces the thread list and its counters but does not refresh the list, so the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public void setMoreDataThread(List<Info> listThread, int sizeThread,
			int more5Thread) {
		this.listThread = listThread;
		this.sizeThread = sizeThread;
		this.more5Thread = more5Thread;
	}

	/**
	 * Replaces the question list and its counters; like the thread setter, it leaves the refresh
	 * to the caller.
	 */
	public void setMoreDataQuestion(List<Info> listQuestion, int sizeQuestion,
			int more5Question) {
		this.listQuestion = listQuestion;
		this.sizeQuestion = sizeQuestion;
		this.more5Question = more5Question;
	}

	/**
	 * Stores the section data and builds the starting coord list from listNavbar, then creates the
	 * inflater and two image loaders from the context.
	 */
	public HomepageNewFragmentAdapter(Context context, int placeCode,
			List<Info> listThread, List<Info> listQuestion, int sizeThread,
			int sizeQuestion, int more5Thread, int more5Question,
			FragmentCallback callback, List<Info> listNavbar) {
		this.context = context;
		this.placeCode = placeCode;
		this.listThread = listThread;
		this.listQuestion = listQuestion;
		this.sizeThread = sizeThread;
		this.sizeQuestion = sizeQuestion;
		this.more5Question = more5Question;
		this.more5Thread = more5Thread;
		this.callback = callback;
		this.listNavbar = listNavbar;
		// A null navbar becomes an empty list, and the parameter is pointed at it so the size
		// check below cannot hit null.
		if (listNavbar == null) {
			this.listNavbar = new ArrayList<Info>();
			listNavbar = this.listNavbar;
		}
		// More than five entries gives a new list of the first five. Otherwise listCoord becomes
		// the same list object as listNavbar, and the coord footer uses that to tell whether
		// everything is already shown.
		listCoord = new ArrayList<Info>();
		if (listNavbar.size() > 5) {
			for (int i = 0; i < 5; i++) {
				listCoord.add(listNavbar.get(i));
			}
		} else {
			this.listCoord = listNavbar;
		}
		inflater = LayoutInflater.from(context);
		mImageLoader = ImageLoaderFactory.create(context);
		mImageLoader1 = ImageLoaderFactory.create(context);
	}

	/**
	 * Maps a position back to its data item, with the same boundaries getView uses. With sizes 3
	 * and 2, position 10 gives listCoord.get(10-3-2-5) = listCoord.get(0).
	 */
	@Override
	public Object getItem(int position) {
		Object o = null;
		List<Info> list = null;
		int pp = 0;
		// Coord items start at sizeThread+sizeQuestion+5, one row past the coord title, so this
		// maps them back to a listCoord index from 0.
		if (position > sizeThread + sizeQuestion + 4
				&& position < sizeThread + sizeQuestion + 5 + listCoord.size()) {
			o = listCoord.get(position - sizeThread - sizeQuestion - 5);
		} else if (position == 0 || position + 1 == sizeThread + 2
				|| position + 1 == sizeThread + 3
				|| position + 1 == sizeThread + sizeQuestion + 4) {
			// Returns null for the thread title, thread footer, question title and question footer
			// rows.
			return o;
		} else if (position + 1 < sizeThread + 2) {
			// Thread rows start at position 1, one past the title, so position 1 is listThread
			// index 0.
			list = listThread;
			pp = position - 1;// 由于有个title
		} else {
			if ((position + 1 > sizeThread + 3)
					&& (position + 1 < sizeThread + sizeQuestion + 4)) {
				// Question rows start three past the last thread: the thread footer, then the
				// question title. With sizeThread=3, position 6 gives index 0.
				list = listQuestion;
				pp = position - sizeThread - 3;
			} else {
				// Lands here only for the coord title and coord footer rows, which carry no item.
				return o;
			}
		}
		if (list != null) {
			o = list.get(pp);
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches every subview of the shared row layout, for all three sections, so a recycled row
	 * needs no new lookups.
	 */
	class ItemHolder {
		RelativeLayout relativeLayout_nf_content, relativeLayout_divider_gray,
				relativeLayout_top, relativeLayout_bottom,
				relativeLayout_nf_qaa;
		TextView tv_item_king1, tv_item_king2, tv_item_title, tv_item_name,
				tv_item_reply, tv_item_zan, tv_nf_moreBottom, tv_nf_name,
				tv_nf_moreBottom_left;
		CubeImageView img;
		LinearLayout linearLayout_nf_threadDivider,
				linearLayout_dividerTop_show;
		LinearLayout linearLayout_userNameAnd, linearLayout_zanAndComment,
				linearLayout_advertAndReply;
		LinearLayout include_tabnavigationAdapter;
		TextView tv_qaaAdapter_userName, tv_qaaAdapter_zanOrReply,
				tv_qaaAdapter_subject, tv_qaaAdapter_content,
				tv_qaaAdapter_zan, tv_qaaAdapter_comment,
				tv_qaaAdapter_advert, tv_qaaAdapter_reply;
		// ----------coord----------//
		LinearLayout coord_all;
		TextView coord_name, coord_score, coord_no_score, coord_location;
		ImageView coord_diverline;
		RatingBar coord_start;
		CubeImageView coord_img;

	}

	/**
	 * Chooses the row's section from its position, then sets every relevant part's visibility so a
	 * recycled row carries nothing over from its last use. After that it fills in data and
	 * attaches click handlers.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		// A row with no tag is treated as new and inflated again, so holder setup happens only for
		// fresh rows.
		if (v == null || v.getTag() == null) {
			holder = new ItemHolder();
			v = inflater.inflate(R.layout.homepage_item_holder, null);
			// ---------thread(title)----------//
			holder.relativeLayout_nf_content = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_nf_content);
			holder.tv_item_title = (TextView) v
					.findViewById(R.id.tv_item_title);
			holder.tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
			holder.tv_item_reply = (TextView) v
					.findViewById(R.id.tv_item_reply);
			holder.tv_item_zan = (TextView) v.findViewById(R.id.tv_item_zan);
			holder.tv_item_king1 = (TextView) v
					.findViewById(R.id.tv_item_king1);
			holder.tv_item_king2 = (TextView) v
					.findViewById(R.id.tv_item_king2);
			holder.img = (CubeImageView) v.findViewById(R.id.img_pic);
			holder.linearLayout_nf_threadDivider = (LinearLayout) v
					.findViewById(R.id.linearLayout_nf_threadDivider);
			holder.linearLayout_dividerTop_show = (LinearLayout) v
					.findViewById(R.id.linearLayout_dividerTop_show);

			// --------same--------//
			holder.relativeLayout_divider_gray = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_divider_gray);
			holder.relativeLayout_top = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_top);
			holder.tv_nf_name = (TextView) v.findViewById(R.id.tv_nf_name);
			holder.relativeLayout_bottom = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_bottom);
			holder.tv_nf_moreBottom = (TextView) v
					.findViewById(R.id.tv_nf_moreBottom);
			holder.tv_nf_moreBottom_left = (TextView) v
					.findViewById(R.id.tv_nf_moreBottom_left);

			// ----------qaa3----------//
			holder.relativeLayout_nf_qaa = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_nf_qaa);
			holder.linearLayout_userNameAnd = (LinearLayout) v
					.findViewById(R.id.linearLayout_userNameAnd);
			holder.linearLayout_zanAndComment = (LinearLayout) v
					.findViewById(R.id.linearLayout_zanAndComment);
			holder.linearLayout_advertAndReply = (LinearLayout) v
					.findViewById(R.id.linearLayout_advertAndReply);

			holder.tv_qaaAdapter_userName = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_userName);
			holder.tv_qaaAdapter_zanOrReply = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_zanOrReply);
			holder.tv_qaaAdapter_subject = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_subject);
			holder.tv_qaaAdapter_content = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_content);
			holder.tv_qaaAdapter_zan = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_zan);
			holder.tv_qaaAdapter_comment = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_comment);
			holder.tv_qaaAdapter_advert = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_advert);
			holder.tv_qaaAdapter_reply = (TextView) v
					.findViewById(R.id.tv_qaaAdapter_reply);

			// ---------coord----------//
			holder.coord_all = (LinearLayout) v.findViewById(R.id.tv_item_coord);
			holder.coord_name = (TextView) v.findViewById(R.id.coord_item_name);
			holder.coord_diverline=(ImageView) v.findViewById(R.id.coord_diver_line);
			holder.coord_score = (TextView) v
					.findViewById(R.id.coor_item_score);
			holder.coord_no_score = (TextView) v
					.findViewById(R.id.coord_no_score);
			holder.coord_location = (TextView) v
					.findViewById(R.id.coord_item_location);
			holder.coord_start = (RatingBar) v
					.findViewById(R.id.coord_item_start);
			holder.coord_img = (CubeImageView) v
					.findViewById(R.id.coord_item_img);
			v.setTag(holder);
		}
		// Read from the tag on both paths, so the shared holder field always matches this row.
		holder = (ItemHolder) v.getTag();
		
		// ---------coord----------//
		holder.coord_all.setVisibility(View.GONE);// 坐标默认false
		if (position < sizeThread + 1 || position == sizeThread + 1) {// thread部分+"更多"
			
			holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
			// With no threads, every part of the row is hidden, so a recycled view shows
			// nothing it displayed before.
			if (listThread != null && listThread.size() != 0) {
				// Position 0 is the "new threads" title: gray divider and header shown, content
				// and footer hidden.
				if (position == 0) {
					holder.relativeLayout_divider_gray.setVisibility(View.VISIBLE);
					holder.relativeLayout_top.setVisibility(View.VISIBLE);
					holder.relativeLayout_bottom.setVisibility(View.GONE);

					holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
					holder.tv_nf_name.setText(context
							.getString(R.string.new_name_issue));
					holder.relativeLayout_nf_content.setVisibility(View.GONE);
					holder.linearLayout_dividerTop_show.setVisibility(View.GONE);
				} else if (position == sizeThread + 1) {
					// Thread footer row, at sizeThread+1: only the bottom bar is shown.
					holder.relativeLayout_divider_gray.setVisibility(View.GONE);
					holder.relativeLayout_top.setVisibility(View.GONE);
					holder.relativeLayout_bottom.setVisibility(View.VISIBLE);

					holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
					holder.relativeLayout_nf_content.setVisibility(View.GONE);
					holder.linearLayout_dividerTop_show.setVisibility(View.GONE);
				} else {

					// Only a thread item row reaches this point, so position is at least 1 here;
					// listThread index is position-1.
					if (position >= 1) {
						info = listThread.get(position - 1);
					}

					// A null entry leaves the row as it was and skips the footer and header
					// listeners below.
					if (info == null) {
						return v;
					}
					
					// Fills title, author, reply and like counts and the digest badges before the
					// divider rules run.
					setData(info, holder);

					// A single thread gets the small top divider but no thread divider. The first
					// of several gets both. The row whose position equals the list size, the last
					// one, gets content only. Middle rows get only the thread divider.
					if (listThread.size() == 1) {
						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);
						holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
						holder.relativeLayout_nf_content.setVisibility(View.VISIBLE);
						holder.linearLayout_dividerTop_show.setVisibility(View.VISIBLE);// 小分割线打开

					} else if (position == 1) {
						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);

						holder.linearLayout_nf_threadDivider.setVisibility(View.VISIBLE);
						holder.relativeLayout_nf_content.setVisibility(View.VISIBLE);
						holder.linearLayout_dividerTop_show.setVisibility(View.VISIBLE);// 小分割线打开

					} else if (listThread.size() == position) {

						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);

						holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
						holder.relativeLayout_nf_content.setVisibility(View.VISIBLE);
						holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭

					} else {

						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);

						holder.linearLayout_nf_threadDivider.setVisibility(View.VISIBLE);
						holder.relativeLayout_nf_content.setVisibility(View.VISIBLE);
						holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭

					}
				}
				// Runs for every row of the section, headers included, so the footer text is right
				// whatever row gets reused as the footer.
				if (more5Thread == 1) {
					holder.tv_nf_moreBottom_left.setVisibility(View.GONE);
					holder.tv_nf_moreBottom.setVisibility(View.VISIBLE);
				} else {
					holder.tv_nf_moreBottom_left.setVisibility(View.VISIBLE);
					holder.tv_nf_moreBottom.setVisibility(View.GONE);
				}
				// Header tap reports code 73019 and opens HomeThreadActivity with an Info whose
				// code is 1; the question header below uses code 2.
				holder.relativeLayout_top
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (callback != null) {
									callback.setFragment(73019, null);
								}
								Intent intentHome = new Intent(context,
										HomeThreadActivity.class);
								Info infoI = new Info();
								infoI.setCode(1);
								intentHome.putExtra("info", infoI);
								context.startActivity(intentHome);
							}
						});
				holder.relativeLayout_bottom
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// With more5Thread set to 1, the tap only sends 73020 and then
								// 7012 to the callback and starts no activity.
								if (more5Thread == 1) {
									if (callback != null) {
										callback.setFragment(73020, null);
										callback.setFragment(7012, null);
									}
								} else {
									if (callback != null) {
										callback.setFragment(73021, null);
									}
									Intent intentHome = new Intent(context,
											HomeThreadActivity.class);
									Info infoI = new Info();
									infoI.setCode(1);
									intentHome.putExtra("info", infoI);
									context.startActivity(intentHome);
								}
							}
						});
			} else {
				holder.relativeLayout_divider_gray.setVisibility(View.GONE);
				holder.relativeLayout_top.setVisibility(View.GONE);
				holder.relativeLayout_bottom.setVisibility(View.GONE);
				holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
				holder.relativeLayout_nf_content.setVisibility(View.GONE);
				holder.linearLayout_dividerTop_show.setVisibility(View.GONE);
			}

		} else if ((position > sizeThread + 1)
				&& (position < sizeThread + sizeQuestion + 2 + 2)) {
			// -----"问题"title和"更多"----//
			holder.relativeLayout_nf_content.setVisibility(View.GONE);
			// The question section covers positions sizeThread+2 through
			// sizeThread+sizeQuestion+3. An empty or null list hides every part of the row.
			if (listQuestion != null && listQuestion.size() != 0) {
				if (position == (sizeThread + 2)) {// "问题"标题
					holder.relativeLayout_divider_gray.setVisibility(View.VISIBLE);
					holder.relativeLayout_top.setVisibility(View.VISIBLE);
					holder.relativeLayout_bottom.setVisibility(View.GONE);

					holder.tv_nf_name.setText(context
							.getString(R.string.new_name_qaa));
					holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
					holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭
					holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
				} else if (position == (sizeThread + sizeQuestion + 2 + 2 - 1)) {// 更多
					holder.relativeLayout_divider_gray.setVisibility(View.GONE);
					holder.relativeLayout_top.setVisibility(View.GONE);
					holder.relativeLayout_bottom.setVisibility(View.VISIBLE);

					holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
					holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭
					holder.relativeLayout_nf_qaa.setVisibility(View.GONE);

				} else {// 问答的item
					// Worked case: sizeThread=3 and position 6 gives positionQaa 0.
					positionQaa = position - sizeThread - 3;// 在集合中的实际位置
					infoQaa = listQuestion.get(positionQaa);
					if (infoQaa == null) {
						return v;
					}
					// Only the type values "answer" and "question" fill the answer or question
					// subviews; any other type leaves the subviews as the recycled row had them.
					type_ = infoQaa.getType_();
					if ("answer".equals(type_)) {// 回答
						doAnswer(holder, infoQaa, 1);
					} else if ("question".equals(type_)) {// 问题
						doQuestion(holder, infoQaa, 1);
					}

					// Same divider rules as the thread section, but "last" here means index
					// listQuestion.size()-1.
					if (listQuestion.size() == 1) {
						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.tv_nf_name.setText(context
								.getString(R.string.new_name_qaa));
						holder.relativeLayout_bottom.setVisibility(View.GONE);
						holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
						holder.linearLayout_dividerTop_show.setVisibility(View.VISIBLE);// 小分割线打开
						holder.relativeLayout_nf_qaa.setVisibility(View.VISIBLE);
					} else if (positionQaa == 0) {
						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);
						holder.linearLayout_nf_threadDivider.setVisibility(View.VISIBLE);
						holder.linearLayout_dividerTop_show.setVisibility(View.VISIBLE);// 小分割线打开
						holder.relativeLayout_nf_qaa.setVisibility(View.VISIBLE);
					} else if (positionQaa == listQuestion.size() - 1) {
						holder.relativeLayout_divider_gray.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);
						holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);

						holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭

						holder.relativeLayout_nf_qaa
								.setVisibility(View.VISIBLE);
					} else {
						holder.relativeLayout_divider_gray
								.setVisibility(View.GONE);
						holder.relativeLayout_top.setVisibility(View.GONE);
						holder.relativeLayout_bottom.setVisibility(View.GONE);
						holder.linearLayout_nf_threadDivider
								.setVisibility(View.VISIBLE);

						holder.linearLayout_dividerTop_show
								.setVisibility(View.GONE);// 小分割线关闭

						holder.relativeLayout_nf_qaa
								.setVisibility(View.VISIBLE);
					}
				}
				if (more5Question == 1) {
					holder.tv_nf_moreBottom_left.setVisibility(View.GONE);
					holder.tv_nf_moreBottom.setVisibility(View.VISIBLE);
				} else {
					holder.tv_nf_moreBottom_left.setVisibility(View.VISIBLE);
					holder.tv_nf_moreBottom.setVisibility(View.GONE);
				}

				// Each clickable part keeps the list index in its tag, and qaaListener parses it
				// back. On title and footer rows the tag is whatever positionQaa was left at.
				holder.linearLayout_userNameAnd.setTag(positionQaa);
				holder.linearLayout_zanAndComment.setTag(positionQaa);
				holder.tv_qaaAdapter_content.setTag(positionQaa);
				holder.tv_qaaAdapter_subject.setTag(positionQaa);
				holder.linearLayout_advertAndReply.setTag(positionQaa);
				holder.tv_qaaAdapter_userName.setTag(positionQaa);

				// tv_qaaAdapter_userName is tagged above but not given qaaListener here; doAnswer
				// attaches that view's own listener.
				holder.linearLayout_userNameAnd
						.setOnClickListener(qaaListener);
				holder.linearLayout_zanAndComment
						.setOnClickListener(qaaListener);
				holder.tv_qaaAdapter_content.setOnClickListener(qaaListener);
				holder.tv_qaaAdapter_subject.setOnClickListener(qaaListener);
				holder.linearLayout_advertAndReply
						.setOnClickListener(qaaListener);

				holder.relativeLayout_top.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (callback != null) {
							callback.setFragment(73022, null);
						}
						Intent intentHome = new Intent(context,
								HomeThreadActivity.class);
						Info infoI = new Info();
						infoI.setCode(2);
						intentHome.putExtra("info", infoI);
						context.startActivity(intentHome);
					}
				});

				holder.relativeLayout_bottom.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// With more5Question set to 1, the footer sends 73023 and then 7011 to the
						// callback; otherwise it sends 73024 and opens the question list screen.
						if (more5Question == 1) {
							if (callback != null) {
								callback.setFragment(73023, null);
								callback.setFragment(7011, null);
							}
						} else {
							if (callback != null) {
								callback.setFragment(73024, null);
							}
							Intent intentHome = new Intent(context,
									HomeThreadActivity.class);
							Info infoI = new Info();
							infoI.setCode(2);
							intentHome.putExtra("info", infoI);
							context.startActivity(intentHome);
						}
					}
				});
			} else {
				holder.relativeLayout_divider_gray.setVisibility(View.GONE);
				holder.relativeLayout_top.setVisibility(View.GONE);
				holder.relativeLayout_bottom.setVisibility(View.GONE);
				holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
				holder.linearLayout_dividerTop_show.setVisibility(View.GONE);
				holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
			}

		} else {// 坐标部分

			// Index into listCoord: -1 is the coord title and listCoord.size() is the footer. With
			// sizes 3 and 2, position 9 gives -1 and position 14 with 4 coords gives 4.
			int coordIndex = position - (sizeThread + sizeQuestion + 5);
			
			holder.linearLayout_nf_threadDivider.setVisibility(View.GONE);
			holder.relativeLayout_divider_gray.setVisibility(View.GONE);
			
			// -----"坐标"title和"更多"----//
			if (coordIndex == -1) {
				// Coord title row: small and gray dividers plus the header are shown, with the
				// fixed label "坐标". A tap reports 73025 and opens CoordActivity.
				holder.linearLayout_dividerTop_show.setVisibility(View.VISIBLE);// 小分割线打开
				holder.relativeLayout_divider_gray.setVisibility(View.VISIBLE);
				holder.relativeLayout_top.setVisibility(View.VISIBLE);
				holder.relativeLayout_nf_content.setVisibility(View.GONE);
				holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
				holder.relativeLayout_bottom.setVisibility(View.GONE);
				holder.tv_nf_name.setText("坐标");
				holder.relativeLayout_top
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (callback != null) {
									callback.setFragment(73025, null);
								}
								Intent coordIntent = new Intent(context,
										CoordActivity.class);
								context.startActivity(coordIntent);
							}
						});
			} else if (coordIndex == listCoord.size()) {

				// -----"更多"----//
				holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭
				holder.relativeLayout_divider_gray.setVisibility(View.GONE);
				holder.relativeLayout_top.setVisibility(View.GONE);
				holder.relativeLayout_nf_content.setVisibility(View.GONE);
				holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
				holder.relativeLayout_bottom.setVisibility(View.VISIBLE);
				if (listNavbar.size() > 5
						&& listNavbar.size() != listCoord.size()) {// 超过5个且未全部显示，点击后展开全部坐标
					holder.tv_nf_moreBottom.setVisibility(View.VISIBLE);
					holder.tv_nf_moreBottom_left.setVisibility(View.GONE);
					// Widens the section in place: pointing listCoord at the full navbar list
					// makes getCount grow by the hidden entries after notifyDataSetChanged. The
					// footer then sees equal sizes and switches to opening CoordActivity.
					holder.relativeLayout_bottom
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (callback != null) {
										callback.setFragment(73026, null);
									}
									listCoord = listNavbar;
									notifyDataSetChanged();
								}
							});
				} else {// 已全部显示，点击后进入坐标页面
					// Reached when there are five or fewer places, or after the list has been
					// widened; a tap reports 73027 and opens CoordActivity.
					holder.tv_nf_moreBottom.setVisibility(View.GONE);
					holder.tv_nf_moreBottom_left.setVisibility(View.VISIBLE);
					holder.relativeLayout_bottom
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (callback != null) {
										callback.setFragment(73027, null);
									}
									Intent coordIntent = new Intent(context,
											CoordActivity.class);
									context.startActivity(coordIntent);
								}
							});
				}
			} else {// -----"坐标"item----//
				holder.linearLayout_nf_threadDivider
				.setVisibility(View.GONE);
				holder.linearLayout_dividerTop_show.setVisibility(View.GONE);// 小分割线关闭
				holder.relativeLayout_divider_gray.setVisibility(View.GONE);
				holder.relativeLayout_top.setVisibility(View.GONE);
				holder.relativeLayout_nf_content.setVisibility(View.GONE);
				holder.relativeLayout_nf_qaa.setVisibility(View.GONE);
				holder.relativeLayout_bottom.setVisibility(View.GONE);
				holder.coord_all.setVisibility(View.VISIBLE);
				// The first coord row has no divider line above it, so it sits right under the
				// title.
				if(coordIndex==0){
					holder.coord_diverline.setVisibility(View.GONE);
				}else{
					holder.coord_diverline.setVisibility(View.VISIBLE);
				}
				// Made final so the click listener below passes this exact place to
				// CoordDetailActivity.
				final Info infoCoord = listCoord.get(coordIndex);
				holder.coord_img.loadImage(mImageLoader1,infoCoord.getCoord_url());
				holder.coord_name.setText(infoCoord.getCoord_name());
				holder.coord_location.setText(infoCoord.getCoord_location());
				// A null, empty or "0" score shows the no-score text in place of the number and
				// the stars.
				if (infoCoord.getCoord_score() == null
						|| "".equals(infoCoord.getCoord_score())
						|| "0".equals(infoCoord.getCoord_score())) {
					holder.coord_no_score.setVisibility(View.VISIBLE);
					holder.coord_score.setVisibility(View.GONE);
					holder.coord_start.setVisibility(View.GONE);
				} else {
					holder.coord_no_score.setVisibility(View.GONE);
					holder.coord_score.setVisibility(View.VISIBLE);
					holder.coord_start.setVisibility(View.VISIBLE);
					String score = infoCoord.getCoord_score();
					float scoreValue = 0.0f;
					try {
						scoreValue = Float.valueOf(score);
						if (scoreValue > 3) {
							// 10颗星的评分条：整数部分每分2颗，小数部分向上取半分或整分
							int bit = (int) (scoreValue * 10 % 10);
							int base = (int) scoreValue * 2;
							if (bit >= 5) {
								base = base + 2;
							} else if (bit != 0 && bit < 5) {
								base = base + 1;
							}
							holder.coord_score
									.setText(infoCoord.getCoord_score());
							holder.coord_start.setRating((float) (base));
							holder.coord_start
									.setNumStars(10);
						} else {
							// A score of 3 or less that still parsed is shown as if there were no
							// score.
							holder.coord_no_score.setVisibility(View.VISIBLE);
							holder.coord_score.setVisibility(View.GONE);
							holder.coord_start.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						// A score that Float.valueOf cannot parse falls back to the no-score
						// display and does not fail the bind.
						holder.coord_no_score.setVisibility(View.VISIBLE);
						holder.coord_score.setVisibility(View.GONE);
						holder.coord_start.setVisibility(View.GONE);
					}
				}

				// The whole coord row opens the detail screen with the place's Info under the key
				// "coord".
				holder.coord_all.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent coordDetailIntent = new Intent(context,
								CoordDetailActivity.class);
						coordDetailIntent.putExtra("coord", infoCoord);
						context.startActivity(coordDetailIntent);
					}
				});
			}

		}

		return v;
	}

	/**
	 * Shows the answer layout: actor line, content, and like and comment counts, with the
	 * question-only counters hidden. code picks the actor-line wording; getView passes only 1.
	 */
	private void doAnswer(final ItemHolder mQaaItem, final Info info, int code) {
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.VISIBLE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.VISIBLE);

		mQaaItem.linearLayout_advertAndReply.setVisibility(View.GONE);
		mQaaItem.tv_qaaAdapter_subject.setText(info.getSubject());
		mQaaItem.tv_qaaAdapter_content.setText(info.getContent());
		if (code == 1) {// 赞同人数，评论人数
			// An empty or null liker means the row is shown as the author answering. Otherwise it
			// names the liker, and the Info's uid is set to whoever is named, so a tap on the name
			// opens that person's page.
			String zanOrReply = info.getZanUser();
			if ("".equals(zanOrReply) || zanOrReply == null) {
				mQaaItem.tv_qaaAdapter_userName.setText(info.getUser_name());
				mQaaItem.tv_qaaAdapter_zanOrReply.setText("回答了该问题");
				info.setUid(info.getUidQlist());
			} else {
				mQaaItem.tv_qaaAdapter_userName.setText(zanOrReply);
				mQaaItem.tv_qaaAdapter_zanOrReply.setText("赞了该回答");
				info.setUid(info.getZanUid());
			}
			// The callers' uid changes above alter the Info inside listQuestion, so later taps
			// through qaaListener see the changed uid.
			mQaaItem.tv_qaaAdapter_zan.setText(info.getSupport_() + " 人赞同  ");
			mQaaItem.tv_qaaAdapter_comment.setText(info.getComment_count()
					+ "人评论");
			// Replaces any listener set earlier on this recycled view. flag "是" goes into the
			// extra together with the uid set above.
			mQaaItem.tv_qaaAdapter_userName
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							intentDetail = new Intent(context,
									DynamicPersionPageActivity.class);
							info.flag = "是";// 跳转页面标识
							intentDetail.putExtra("info", info);
							context.startActivity(intentDetail);
						}
					});
		} else if (code == 2) {// 回答了该问题；赞同人数，评论人数
			// In this branch the author is always named, and the uid is taken from uidQlist only
			// at tap time, not at bind time.
			mQaaItem.tv_qaaAdapter_userName.setText(info.getUser_name());
			mQaaItem.tv_qaaAdapter_zanOrReply.setText("回答了该问题");
			mQaaItem.tv_qaaAdapter_zan.setText(info.getSupport_() + "人赞同");
			mQaaItem.tv_qaaAdapter_comment.setText(info.getComment_count()
					+ "人评论");
			mQaaItem.tv_qaaAdapter_userName
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							intentDetail = new Intent(context,
									DynamicPersionPageActivity.class);
							info.flag = "是";// 跳转页面标识
							info.setUid(info.getUidQlist());
							intentDetail.putExtra("info", info);
							context.startActivity(intentDetail);
						}
					});

		}
	}

	/**
	 * Shows only the subject and the follow/answer counters, hiding the answer parts that doAnswer
	 * turns on.
	 */
	private void doQuestion(final ItemHolder mQaaItem, final Info info, int code) {
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.GONE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.GONE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.GONE);

		mQaaItem.linearLayout_advertAndReply.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_subject.setText(info.getSubject());
		// With code 1 the follower count comes from comment_count and the answer count from the
		// content field.
		if (code == 1) {// 关注人数，回答人数
			mQaaItem.tv_qaaAdapter_advert.setText(info.getComment_count()
					+ "人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info.getContent() + "回答");
		} else if (code == 3) {
			mQaaItem.tv_qaaAdapter_advert.setText(info.getFave_count()
					+ "人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info.getAnswer_count() + "回答");
		}
	}

	/**
	 * Shared by every question row. It finds the item by the index stored in the clicked view's
	 * tag, not by the row position, then routes on view id.
	 */
	OnClickListener qaaListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is an Integer boxed by getView, so it parses back through toString. A view
			// with no tag would throw a NullPointerException.
			clickPositon = Integer.parseInt(v.getTag().toString());
			infoIntent = listQuestion.get(clickPositon);
			// Content, actor line and counters open the answer screen; subject and counter bar
			// open the question screen.
			switch (v.getId()) {
			case R.id.linearLayout_userNameAnd:
			case R.id.tv_qaaAdapter_content:
			case R.id.linearLayout_zanAndComment:
				intentDetail = new Intent(context, AnswerQuestionActivity.class);
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.tv_qaaAdapter_subject:// 去问题详情
			case R.id.linearLayout_advertAndReply:
				intentDetail = new Intent(context, QaaQuestionActivity.class);
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.tv_qaaAdapter_userName:// 去动态详情
				intentDetail = new Intent(context,
						DynamicPersionPageActivity.class);
				// Sets the flag and takes the uid from uidQlist before passing this Info on, which
				// changes the shared list entry.
				infoIntent.flag = "是";// 跳转页面标识
				infoIntent.setUid(infoIntent.getUidQlist());
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binds one thread row: toggles the digest image and badges, then sets the text fields.
	 */
	private void setData(Info info, ItemHolder holder) {
		// The image is hidden when digest is "0", the item code is 22, placeCode is 3 or the image
		// URL is empty. The name then wraps its content; otherwise it is fixed at the dp50 width
		// to leave room for the image.
		if ("0".equals(info.getDigest())
				|| info.getCode() == 22
				|| placeCode == 3
				|| "".equals(info.getDigestimg())) {
			holder.tv_item_king1.setVisibility(View.GONE);
			holder.img.setVisibility(View.GONE);
			holder.tv_item_name.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			holder.tv_item_name.getLayoutParams().width = context
					.getResources().getDimensionPixelSize(R.dimen.dp50);
			holder.tv_item_king1.setVisibility(View.VISIBLE);
			holder.img.setVisibility(View.VISIBLE);
			holder.img.loadImage(mImageLoader, info.getDigestimg(),
					sBigImageReuseInfo);
		}
		// Same code-22 and placeCode-3 rules, but keyed on displayorder "0", for the second badge.
		if (("0".equals(info.getDisplayorder()))
				|| info.getCode() == 22
				|| placeCode == 3) {
			holder.tv_item_king2.setVisibility(View.GONE);
		} else {
			holder.tv_item_king2.setVisibility(View.VISIBLE);
		}

		// HTML &quot; entities in the subject become plain double quotes after the space/enter
		// markers are expanded.
		holder.tv_item_title.setText(getString(info.getSubject()).replaceAll(
				"\\&quot\\;", "\""));
		holder.tv_item_name.setText(info.getAuthor());
		holder.tv_item_reply.setText(info.getReplies());
		holder.tv_item_zan.setText(info.getRecommend_add());
	}

	/**
	 * Expands the |space| and |enter| markers into a space and a newline, so "a|space|b|enter|c"
	 * becomes "a b", then "c" on a new line. null or empty input returns an empty string.
	 */
	public String getString(String str) {
		if (!"".equals(str) && str != null) {
			return str.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|",
					"\n");
		}
		return "";
	}

	public interface moreDataCallback {
		void setMoreData();
	}

}
