/*
 * Feeds a list view of question-and-answer entries. qaaCode picks which of three tabs is
 * highlighted and how each row is filled, and entranceCode decides whether the first row also
 * carries the tab bar. getCount and getItem size the list, and getView inflates a row with a
 * cached QaaItem holder, then hands each Info to doAnswer or doQuestion, which fill or hide the
 * answer and question parts of the row. Taps on row parts open detail or profile screens with the
 * Info attached, while taps on the tab views are reported through QaaAdapterCallback with tag 1, 2
 * or 3. Several fields (infoQaa, type_, clickPositon, intentDetail, infoIntent) are scratch state
 * overwritten on each bind or click.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.info.Info;

import java.util.List;

public class RegionQaaAdapter extends FanBaseAdapter{

	/**
	 * Selects the highlighted tab and the fill rules in getView. With 1, each item's type_ chooses
	 * the answer or question layout; with 2, every item is bound as an answer; with 3, every item
	 * is bound as a question.
	 */
	int qaaCode = 0;
	/**
	 * When 1, the tab bar is never shown and an empty list gives zero rows; any other value shows
	 * the tab bar on row 0.
	 */
	int entranceCode = 1;
	Info infoQaa = null;
	String type_ = "";
	int clickPositon = 0;
	Intent intentDetail = null;
	Info infoIntent = null;
	QaaAdapterCallback callback = null;
	/**
	 * Set through from(); any non-zero value hides the divider on row 0 unless the later
	 * entranceCode block shows it again.
	 */
	int from = 0;
	
	public RegionQaaAdapter(Context context, List<Info> list,int qaaCode,int entranceCode) {
		super(context, list);
		this.qaaCode = qaaCode;
		this.entranceCode = entranceCode;
	}
	public void from(int from) {
		this.from = from;
	}
	@Override
	public int getCount() {
		// With list null or empty, entranceCode 1 gives 0 rows and any other value gives 1 row.
		int count = 0;
		if (this.list != null && this.list.size() != 0) {
			count = this.list.size();
		} else if (entranceCode == 1) {
			count = 0;
		} else {
			// an empty list still shows one row carrying the tab bar
			count = 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// With no items, getItem returns the Integer 0 or 1 instead of an Info, matching the row
		// count chosen in getCount, so callers cannot cast the result to Info in that case.
		Object object = null;
		if (this.list != null && this.list.size() != 0) {
			object = this.list.get(position);
		} else if (entranceCode == 1) {
			object = 0;
		} else {
			object = 1;
		}

		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		QaaItem mQaaItem = new QaaItem();
		// A view without a holder tag is inflated fresh; otherwise the recycled view and its
		// QaaItem are reused, so any state not set below carries over from the row that used the
		// view before.
		if (view == null || view.getTag() == null) {
		
			view = inflater.inflate(R.layout.qaa_adapter, null);
			
			mQaaItem.include_tabnavigationAdapter = (LinearLayout) view.findViewById(R.id.include_tabnavigationAdapter);
			mQaaItem.tv_standard1_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_standard1_qaaAdapter);
			mQaaItem.tv_best1_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_best1_qaaAdapter);
			mQaaItem.tv_all1_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_all1_qaaAdapter);

			mQaaItem.tv_standard_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_standard_qaaAdapter);
			mQaaItem.tv_best_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_best_qaaAdapter);
			mQaaItem.tv_all_qaaAdapter = (TextView) view
					.findViewById(R.id.tv_all_qaaAdapter);
			
			mQaaItem.linearLayout_userNameAnd = (LinearLayout) view.findViewById(R.id.linearLayout_userNameAnd);
			mQaaItem.linearLayout_zanAndComment = (LinearLayout) view.findViewById(R.id.linearLayout_zanAndComment);
			mQaaItem.linearLayout_advertAndReply = (LinearLayout) view.findViewById(R.id.linearLayout_advertAndReply);
			mQaaItem.tv_qaaAdapter_userName = (TextView) view.findViewById(R.id.tv_qaaAdapter_userName);
			mQaaItem.tv_qaaAdapter_zanOrReply = (TextView) view.findViewById(R.id.tv_qaaAdapter_zanOrReply);
			mQaaItem.tv_qaaAdapter_subject = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_subject);
			mQaaItem.tv_qaaAdapter_content = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_content);
			mQaaItem.tv_qaaAdapter_zan = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_zan);
			mQaaItem.tv_qaaAdapter_comment = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_comment);
			mQaaItem.tv_qaaAdapter_advert = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_advert);
			mQaaItem.tv_qaaAdapter_reply = (TextView) view
					.findViewById(R.id.tv_qaaAdapter_reply);
			mQaaItem.qaa_line = (TextView) view.findViewById(R.id.qaa_line);
			view.setTag(mQaaItem);
		} 	
		
		QaaItem holder = (QaaItem) view.getTag();
		
		// Row 0 highlights the top tab matching qaaCode; a qaaCode other than 1 to 3 leaves the
		// backgrounds as they were.
		if (position == 0) {
			if (from != 0) {
				holder.qaa_line.setVisibility(View.GONE);
			}
			holder.include_tabnavigationAdapter.setVisibility(View.VISIBLE);
			switch (qaaCode) {
			case 1:
				holder.tv_standard1_qaaAdapter.setBackgroundResource(R.drawable.check_backgound);
				holder.tv_best1_qaaAdapter.setBackgroundResource(0);
				holder.tv_all1_qaaAdapter.setBackgroundResource(0);
				
				break;
			case 2:
				holder.tv_standard1_qaaAdapter.setBackgroundResource(0);
				holder.tv_best1_qaaAdapter.setBackgroundResource(R.drawable.check_backgound);
				holder.tv_all1_qaaAdapter.setBackgroundResource(0);
				
				break;
			case 3:
				holder.tv_standard1_qaaAdapter.setBackgroundResource(0);
				holder.tv_best1_qaaAdapter.setBackgroundResource(0);
				holder.tv_all1_qaaAdapter.setBackgroundResource(R.drawable.check_backgound);
				
				break;
			}
		} else {
			holder.include_tabnavigationAdapter.setVisibility(View.GONE);
		}

		// Runs after the block above and overrides its tab bar visibility. With entranceCode 1 the
		// bar is hidden even on row 0; otherwise row 0 shows the divider again whenever the list
		// has items, undoing the from() hide.
		if (entranceCode == 1) {
			holder.include_tabnavigationAdapter
					.setVisibility(View.GONE);
			if (position != 0) {
				holder.qaa_line.setVisibility(View.VISIBLE);
			}
		} else if (position == 0) {
			holder.include_tabnavigationAdapter
					.setVisibility(View.VISIBLE);
			if (list != null && list.size() != 0) {
				holder.qaa_line.setVisibility(View.VISIBLE);
			}
		} else {
			holder.include_tabnavigationAdapter.setVisibility(View.GONE);
			holder.qaa_line.setVisibility(View.VISIBLE);
		}

		// A null list binds nothing, so the row keeps only what was set above.
		if (list != null) {
			
			// The empty-list case is the single placeholder row from getCount. Only the tab
			// listeners are wired, so the user can still switch tabs through the callback.
			if (list.size() == 0) {
				holder.tv_standard_qaaAdapter
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(1);
								}
							}
						});
				holder.tv_best_qaaAdapter
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(2);
								}
							}
						});
				holder.tv_all_qaaAdapter
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(3);
								}
							}
						});

			} else {
				// A row is bound only when its own item's place code is not 12.
				if (list.get(position) == null || list.get(position).getPlaceCode() != 12) {
						
					// Example: qaaCode 1 with type_ "question" calls doQuestion with code 1. A
					// type_ other than "answer" or "question" binds neither layout and leaves the
					// recycled contents.
					infoQaa = (Info) list.get(position);
					if (infoQaa != null) {

						type_ = infoQaa.getType_();

						switch (qaaCode) {
						case 1:
							if ("answer".equals(type_)) {
								doAnswer(holder,infoQaa,1);
							} else if ("question".equals(type_)) {
								doQuestion(holder,infoQaa,1);
							}
							break;
						case 2:
							doAnswer(holder,infoQaa,2);
							break;
						case 3:
							doQuestion(holder,infoQaa,3);
							break;

						}

						// Each clickable part stores its row index as its tag; qaaListener reads
						// that tag to find the Info to open.
						holder.linearLayout_userNameAnd.setTag(position);
						holder.linearLayout_zanAndComment.setTag(position);
						holder.tv_qaaAdapter_content.setTag(position);
						holder.tv_qaaAdapter_subject.setTag(position);
						holder.linearLayout_advertAndReply.setTag(position);
						holder.tv_standard_qaaAdapter.setTag(position);
						holder.tv_best_qaaAdapter.setTag(position);
						holder.tv_all_qaaAdapter.setTag(position);
						holder.tv_qaaAdapter_userName.setTag(position);
						holder.tv_standard_qaaAdapter.setOnClickListener(qaaListener);
						holder.tv_best_qaaAdapter.setOnClickListener(qaaListener);
						holder.tv_all_qaaAdapter.setOnClickListener(qaaListener);
						holder.linearLayout_userNameAnd.setOnClickListener(qaaListener);
						holder.linearLayout_zanAndComment.setOnClickListener(qaaListener);
						holder.tv_qaaAdapter_content.setOnClickListener(qaaListener);
						holder.tv_qaaAdapter_subject.setOnClickListener(qaaListener);
						holder.linearLayout_advertAndReply.setOnClickListener(qaaListener);
						
						// These replace the qaaListener just set on the same three tab views, so
						// taps on them reach the callback rather than qaaListener.
						holder.tv_standard_qaaAdapter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(1);
								}
							}
						});
						holder.tv_best_qaaAdapter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(2);
								}
							}
						});
						holder.tv_all_qaaAdapter.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callback != null) {
									callback.setTagQaa(3);
								}
							}
						});
						
					}
				}
			}
		}
	
		return view;
	}

	/**
	 * One listener is shared by all rows. It takes the position from the tapped view's tag, so it
	 * relies on getView having tagged that view with an Integer index into list. The user block,
	 * content and like/comment area open AnswerQuestionActivity; the subject and the counter area
	 * open QaaQuestionActivity.
	 */
	View.OnClickListener qaaListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			clickPositon = (Integer) v.getTag();
			infoIntent = list.get(clickPositon);
			switch (v.getId()) {
			case R.id.linearLayout_userNameAnd:
			case R.id.tv_qaaAdapter_content:
			case R.id.linearLayout_zanAndComment:
				intentDetail = new Intent(context,AnswerQuestionActivity.class);
				intentDetail.putExtra("info",infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.tv_qaaAdapter_subject:
			case R.id.linearLayout_advertAndReply:
				intentDetail = new Intent(context,QaaQuestionActivity.class);
				intentDetail.putExtra("info",infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.tv_qaaAdapter_userName:
				intentDetail = new Intent(context, DynamicPersionPageActivity.class);
				// Before the profile opens, the list item itself gets flag set and its uid
				// replaced with the value from getUidQlist.
				infoIntent.flag = "是";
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
	 * Implemented by the host to receive tab switches: 1, 2 or 3 for the three tab views.
	 */
	public interface QaaAdapterCallback{
		public void setTagQaa(int tag);
	}

	/**
	 * Holds the row's views so a recycled row skips findViewById; it is stored as the row view's
	 * tag.
	 */
	class QaaItem {
		LinearLayout include_tabnavigationAdapter;
		LinearLayout linearLayout_userNameAnd;
		LinearLayout linearLayout_zanAndComment;
		LinearLayout linearLayout_advertAndReply;
		TextView tv_standard1_qaaAdapter;
		TextView tv_best1_qaaAdapter;
		TextView tv_all1_qaaAdapter;
		TextView tv_standard_qaaAdapter;
		TextView tv_best_qaaAdapter;
		TextView tv_all_qaaAdapter;
		TextView tv_qaaAdapter_userName;
		TextView tv_qaaAdapter_zanOrReply;
		TextView tv_qaaAdapter_subject;
		TextView tv_qaaAdapter_content;
		TextView tv_qaaAdapter_zan;
		TextView tv_qaaAdapter_comment;
		TextView tv_qaaAdapter_advert;
		TextView tv_qaaAdapter_reply;
		TextView qaa_line;
	}
	/**
	 * Shows the answer parts of a row and hides the question counters. Codes 1 and 2 differ in
	 * whose name is shown and in when the uid for the profile link is set; other codes leave name,
	 * counters and listener unchanged.
	 */
	private void doAnswer(QaaItem mQaaItem,Info info,int code) {
		
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.VISIBLE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.VISIBLE);
		mQaaItem.linearLayout_advertAndReply.setVisibility(View.GONE);
		mQaaItem.tv_qaaAdapter_subject.setText(info.getSubject());
		mQaaItem.tv_qaaAdapter_content.setText(info.getContent());
		
		if (code == 1) {
			
			// A non-empty getZanUser switches the row to that name, the second text and the uid
			// from getZanUid; otherwise it shows the author's name with the uid from getUidQlist.
			// The uid is written into info at bind time, so the click listener below sends
			// whichever was chosen.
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
			mQaaItem.tv_qaaAdapter_zan.setText(info
					.getSupport_() + " 人赞同  ");
			mQaaItem.tv_qaaAdapter_comment.setText(info
					.getComment_count() + "人评论");
			
			mQaaItem.tv_qaaAdapter_userName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intentDetail = new Intent(context, DynamicPersionPageActivity.class);
					info.flag = "是";
					intentDetail.putExtra("info", info);
					context.startActivity(intentDetail);
				}
			});
		} else if (code == 2) {
			mQaaItem.tv_qaaAdapter_userName.setText(info.getUser_name());
			mQaaItem.tv_qaaAdapter_zanOrReply.setText("回答了该问题");
			mQaaItem.tv_qaaAdapter_zan.setText(info
					.getSupport_() + "人赞同");
			mQaaItem.tv_qaaAdapter_comment.setText(info
					.getComment_count() + "人评论");
			
			// Unlike code 1, the uid is copied from getUidQlist only when the name is tapped.
			mQaaItem.tv_qaaAdapter_userName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intentDetail = new Intent(context, DynamicPersionPageActivity.class);
					info.setUid(info.getUidQlist());
					info.flag = "是";
					intentDetail.putExtra("info", info);
					context.startActivity(intentDetail);
				}
			});
		}
	}
	/**
	 * Shows the question layout: the answer blocks are hidden and the subject plus two counters
	 * are set. Code 1 fills the counters from comment_count and content, and code 3 from
	 * fave_count and answer_count; any other code leaves the recycled counter texts.
	 */
	private void doQuestion(QaaItem mQaaItem,Info info,int code) {
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.GONE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.GONE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.GONE);
		mQaaItem.linearLayout_advertAndReply.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_subject.setText(info
				.getSubject());
		if (code == 1) {
			mQaaItem.tv_qaaAdapter_advert.setText(info
					.getComment_count() + "人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info.getContent()
					+ "回答");
		} else if (code == 3) {
			mQaaItem.tv_qaaAdapter_advert.setText(info
					.getFave_count() + "人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info
					.getAnswer_count() + "回答");
		}
	}
	
	/**
	 * The callback may stay null; every tab listener checks for null before calling it.
	 */
	public void setQaaAdapterCallback(QaaAdapterCallback callback) {
		this.callback = callback;
	}
}
