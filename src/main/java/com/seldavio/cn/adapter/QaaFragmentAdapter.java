/*
 * Feeds a question-and-answer list in which row 0 also carries a three-tab header (standard, best,
 * all), and each row shows either an answer or a question depending on qaaCode and the item's
 * type_. getView reuses a QaaItem holder kept in the row's tag, draws the header on row 0, and
 * hands row content to doAnswer or doQuestion. Clicks on row parts go through qaaListener, which
 * reads the row position back from the view's tag. Tab clicks are reported to the host through
 * QaaAdapterCallback. A red dot on the standard tab is driven by SharedPreferences values that
 * forRedPointds writes and that changeTab and isMoreThan1Day read.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.QaaQuestionActivity;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;

import java.util.List;

@SuppressLint("InflateParams")
public class QaaFragmentAdapter extends FanBaseAdapter {
	/**
	 * Selected tab: 1 is standard (mixed answers and questions), 2 is best (answers only) and 3 is
	 * all (questions only); it picks both the highlighted tab and how rows are bound.
	 */
	int qaaCode = 0;
	/**
	 * When 1, the tab header is hidden on every row and an empty list yields no rows; any other
	 * value keeps the header on row 0.
	 */
	int entranceCode = 1;
	/**
	 * Scratch values for the row being bound in getView.
	 */
	Info infoQaa = null;
	String type_ = "";
	/**
	 * Scratch values set by qaaListener for the row that was clicked.
	 */
	int clickPositon = 0;
	Intent intentDetail = null;
	Info infoIntent = null;
	QaaAdapterCallback callback = null;
	/**
	 * A non-zero value hides the divider under the header on row 0; it is set through from(int).
	 */
	int from = 0;
	/**
	 * Shared by forRedPointds, changeTab and isMoreThan1Day; it is opened in the constructor, so
	 * isMoreThan1Day can read it without a null check.
	 */
	SharedPreferences sp = null;
	Context context2 = null;

	public QaaFragmentAdapter(Context context, List<Info> list, int code,
			int entranceCode) {
		super(context, list);
		this.qaaCode = code;
		this.entranceCode = entranceCode;
		context2 = context;
		if (sp == null) {
			sp = context2.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		}
	}

	/**
	 * 红点初始化
	 */
	public void forRedPointds(Context context, int flag) {
		if (sp == null) {
			sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		}
		// The red flag and the time stamp are committed separately; the stored time is the point
		// from which isMoreThan1Day counts a day.
		sp.edit().putInt(Config.QAA_GAMBIT_DYNAMIC_RED, flag).commit();
		sp.edit()
				.putLong(Config.QAA_GAMBIT_DYNAMIC_TIME,
						System.currentTimeMillis()).commit();
	}

	/**
	 * 比较是否隔天
	 */
	public boolean isMoreThan1Day() {
		// With no stored time (0, the default) the result stays true. Otherwise it is false while
		// the gap is under 86400000 ms, which is 24 hours: stored at 10:00 and checked at 09:00
		// the next day gives 23 hours and false. Math.abs makes a clock set back count the same
		// way.
		boolean result = true;
		long timeOld = sp.getLong(Config.QAA_GAMBIT_DYNAMIC_TIME, 0);
		if (timeOld != 0) {
			long timeNow = System.currentTimeMillis();
			long delta = Math.abs(timeNow - timeOld);
			if (delta == 0) {
				result = false;
			} else if (delta < 86400000) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Shows or hides the red dot in the header currently held in mQaaItem. The dot shows when the
	 * stored red flag is 1, which is also the default when nothing is stored. For any other flag
	 * it shows only if a day has passed since forRedPointds and the create flag equals
	 * Config.QAA_RED_1, its default. Any exception, such as a null mQaaItem before the first
	 * getView, is swallowed.
	 */
	public void changeTab() {
		try {
			if (sp == null) {
				sp = context2.getSharedPreferences(
						Config.SHAREDPREFERENCE_NAME, 0);
			}
			if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED, 1) == 1) {
				mQaaItem.tv_qfa_red.setVisibility(View.VISIBLE);
			} else {
				if (isMoreThan1Day()) {
					if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
							Config.QAA_RED_1) == Config.QAA_RED_1) {
						mQaaItem.tv_qfa_red.setVisibility(View.VISIBLE);
					} else if (sp.getInt(Config.QAA_GAMBIT_DYNAMIC_RED_CREATE,
							Config.QAA_RED_1) == Config.QAA_RED_RESTART) {
						mQaaItem.tv_qfa_red.setVisibility(View.GONE);
					} else {
						mQaaItem.tv_qfa_red.setVisibility(View.GONE);
					}
				} else {
					mQaaItem.tv_qfa_red.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
		}
	}

	public void from(int from) {
		this.from = from;
	}

	/**
	 * An empty or null list still gives one row, the tab header alone, unless entranceCode is 1,
	 * in which case it gives none.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (list == null || list.size() == 0) {
			count = entranceCode == 1 ? 0 : 1;
		} else {
			count = list.size();
		}
		return count;
	}

	/**
	 * For an empty list this returns the boxed Integer 0 or 1 rather than an Info, mirroring
	 * getCount.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		if (list == null || list.size() == 0) {
			item = entranceCode == 1 ? 0 : 1;
		} else {
			item = list.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is treated like a new one, so a holder is always present
		// before binding.
		if (convertView == null || convertView.getTag() == null) {
			mQaaItem = new QaaItem();
			convertView = inflater.inflate(R.layout.qaa_adapter, null);
			mQaaItem.include_tabnavigationAdapter = (LinearLayout) convertView
					.findViewById(R.id.include_tabnavigationAdapter);
			mQaaItem.tv_standard1_qaaAdapter = (TextView) convertView
					.findViewById(R.id.tv_standard1_qaaAdapter);
			mQaaItem.tv_best1_qaaAdapter = (TextView) convertView
					.findViewById(R.id.tv_best1_qaaAdapter);
			mQaaItem.tv_all1_qaaAdapter = (TextView) convertView
					.findViewById(R.id.tv_all1_qaaAdapter);
			mQaaItem.relativeLayout_standard_qaaAdapter = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_standard_qaaAdapter);
			mQaaItem.tv_qfa_red = (TextView) convertView
					.findViewById(R.id.tv_qfa_red);
			mQaaItem.tv_best_qaaAdapter = (TextView) convertView
					.findViewById(R.id.tv_best_qaaAdapter);
			mQaaItem.tv_all_qaaAdapter = (TextView) convertView
					.findViewById(R.id.tv_all_qaaAdapter);
			mQaaItem.linearLayout_userNameAnd = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_userNameAnd);
			mQaaItem.linearLayout_zanAndComment = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_zanAndComment);
			mQaaItem.linearLayout_advertAndReply = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_advertAndReply);
			mQaaItem.tv_qaaAdapter_userName = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_userName);
			mQaaItem.tv_qaaAdapter_zanOrReply = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_zanOrReply);
			mQaaItem.tv_qaaAdapter_subject = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_subject);
			mQaaItem.tv_qaaAdapter_content = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_content);
			mQaaItem.tv_qaaAdapter_zan = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_zan);
			mQaaItem.tv_qaaAdapter_comment = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_comment);
			mQaaItem.tv_qaaAdapter_advert = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_advert);
			mQaaItem.tv_qaaAdapter_reply = (TextView) convertView
					.findViewById(R.id.tv_qaaAdapter_reply);
			mQaaItem.qaa_line = (TextView) convertView
					.findViewById(R.id.qaa_line);

			convertView.setTag(mQaaItem);
		}
		// mQaaItem is a field, so from here it points at this row's holder; changeTab and the
		// empty-list listeners below rely on it.
		mQaaItem = (QaaItem) convertView.getTag();
		// Only row 0 carries the tab header, and changeTab runs each time it is drawn so the red
		// dot matches the stored flags.
		if (position == 0) {
			changeTab();
			if (from != 0) {
				mQaaItem.qaa_line.setVisibility(View.GONE);
			}
			mQaaItem.include_tabnavigationAdapter.setVisibility(View.VISIBLE);
			// Paints the check background on the tab that matches qaaCode and clears the other
			// two; any other code leaves the backgrounds as they were.
			switch (qaaCode) {
			case 1:
				mQaaItem.tv_standard1_qaaAdapter
						.setBackgroundResource(R.drawable.check_backgound);
				mQaaItem.tv_best1_qaaAdapter.setBackgroundResource(0);
				mQaaItem.tv_all1_qaaAdapter.setBackgroundResource(0);
				break;
			case 2:
				mQaaItem.tv_standard1_qaaAdapter.setBackgroundResource(0);
				mQaaItem.tv_best1_qaaAdapter
						.setBackgroundResource(R.drawable.check_backgound);
				mQaaItem.tv_all1_qaaAdapter.setBackgroundResource(0);
				break;
			case 3:
				mQaaItem.tv_standard1_qaaAdapter.setBackgroundResource(0);
				mQaaItem.tv_best1_qaaAdapter.setBackgroundResource(0);
				mQaaItem.tv_all1_qaaAdapter
						.setBackgroundResource(R.drawable.check_backgound);
				break;
			}
		} else {
			mQaaItem.include_tabnavigationAdapter.setVisibility(View.GONE);
			mQaaItem.qaa_line.setVisibility(View.VISIBLE);
		}
		// This block runs after the one above and decides the final header visibility:
		// entranceCode 1 hides the header even on row 0.
		if (entranceCode == 1) {
			mQaaItem.include_tabnavigationAdapter.setVisibility(View.GONE);
		} else {
			if (position == 0) {
				mQaaItem.include_tabnavigationAdapter
						.setVisibility(View.VISIBLE);
				// In this branch the list may be null when getCount returned 1 for the header row.
				if (list != null && list.size() != 0) {
					// This shows the divider again on row 0 whenever the list has items, even if
					// from != 0 hid it above.
					mQaaItem.qaa_line.setVisibility(View.VISIBLE);
				}
			} else {
				mQaaItem.include_tabnavigationAdapter.setVisibility(View.GONE);
				mQaaItem.qaa_line.setVisibility(View.VISIBLE);
			}
		}
		// A null list sets no listeners; an empty list wires only the three tabs.
		if (list != null) {
			if (list.size() == 0) {
				// The standard tab hides the red dot directly, while the best and all tabs
				// recompute it through changeTab.
				mQaaItem.relativeLayout_standard_qaaAdapter
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mQaaItem.tv_qfa_red.setVisibility(View.GONE);
								if (callback != null) {
									callback.setTagQaa(1);
								}
							}
						});
				mQaaItem.tv_best_qaaAdapter
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								changeTab();
								if (callback != null) {
									callback.setTagQaa(2);
								}
							}
						});
				mQaaItem.tv_all_qaaAdapter
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								changeTab();
								if (callback != null) {
									callback.setTagQaa(3);
								}
							}
						});
			} else {
				// When the first item's place code is 12, row content and listeners are left
				// untouched for every row.
				if (list.get(0).getPlaceCode() != 12) {
					infoQaa = list.get(position);
					if (infoQaa != null) {
						type_ = infoQaa.getType_();
						// Standard mixes both kinds and picks by type_ ("answer" or "question";
						// any other value binds nothing). Best binds every item as an answer, and
						// all binds every item as a question.
						switch (qaaCode) {
						case 1:
							if ("answer".equals(type_)) {
								doAnswer(mQaaItem, infoQaa, 1);
							} else if ("question".equals(type_)) {
								doQuestion(mQaaItem, infoQaa, 1);
							}
							break;
						case 2:
							doAnswer(mQaaItem, infoQaa, 2);
							break;
						case 3:
							doQuestion(mQaaItem, infoQaa, 3);
							break;
						}

						// Each clickable part stores its row position, so the shared qaaListener
						// can find the Info in list.
						mQaaItem.linearLayout_userNameAnd.setTag(position);
						mQaaItem.linearLayout_zanAndComment.setTag(position);
						mQaaItem.tv_qaaAdapter_content.setTag(position);
						mQaaItem.tv_qaaAdapter_subject.setTag(position);
						mQaaItem.linearLayout_advertAndReply.setTag(position);

						mQaaItem.relativeLayout_standard_qaaAdapter
								.setTag(position);
						mQaaItem.tv_best_qaaAdapter.setTag(position);
						mQaaItem.tv_all_qaaAdapter.setTag(position);

						mQaaItem.tv_qaaAdapter_userName.setTag(position);

						// The three tab views get qaaListener here, but the anonymous listeners
						// set below replace it, so tab clicks reach only the callback.
						mQaaItem.relativeLayout_standard_qaaAdapter
								.setOnClickListener(qaaListener);
						mQaaItem.tv_best_qaaAdapter
								.setOnClickListener(qaaListener);
						mQaaItem.tv_all_qaaAdapter
								.setOnClickListener(qaaListener);
						mQaaItem.linearLayout_userNameAnd
								.setOnClickListener(qaaListener);
						mQaaItem.linearLayout_zanAndComment
								.setOnClickListener(qaaListener);
						mQaaItem.tv_qaaAdapter_content
								.setOnClickListener(qaaListener);
						mQaaItem.tv_qaaAdapter_subject
								.setOnClickListener(qaaListener);
						mQaaItem.linearLayout_advertAndReply
								.setOnClickListener(qaaListener);

						// 标准
						mQaaItem.relativeLayout_standard_qaaAdapter
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (callback != null) {
											callback.setTagQaa(1);
										}
									}
								});
						mQaaItem.tv_best_qaaAdapter
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (callback != null) {
											callback.setTagQaa(2);
										}
									}
								});
						mQaaItem.tv_all_qaaAdapter
								.setOnClickListener(new OnClickListener() {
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
		return convertView;
	}

	/**
	 * Routes a click by view id. The user name opens the person page, the answer parts open
	 * AnswerQuestionActivity and the question parts open QaaQuestionActivity, each with the
	 * clicked Info as the "info" extra. The view's tag must be the Integer position set in
	 * getView.
	 */
	OnClickListener qaaListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			clickPositon = (Integer) v.getTag();
			infoIntent = list.get(clickPositon);

			switch (v.getId()) {
			case R.id.tv_qaaAdapter_userName:
				intentDetail = new Intent(context,
						DynamicPersionPageActivity.class);
				// Marks the Info and copies the uid from getUidQlist so the person page shows the
				// list author; this changes the object held in list.
				infoIntent.flag = "是";
				infoIntent.setUid(infoIntent.getUidQlist());
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.linearLayout_userNameAnd:// 回答
			case R.id.tv_qaaAdapter_content:
			case R.id.linearLayout_zanAndComment:
				intentDetail = new Intent(context, AnswerQuestionActivity.class);
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			case R.id.linearLayout_advertAndReply:// 问题
			case R.id.tv_qaaAdapter_subject:
				intentDetail = new Intent(context, QaaQuestionActivity.class);
				intentDetail.putExtra("info", infoIntent);
				context.startActivity(intentDetail);
				break;
			}
		}
	};

	/**
	 * Shows the answer layout (user line, content, like and comment counts) and hides the question
	 * footer, then fills the texts for code 1 or 2; other codes set only subject and content.
	 */
	private void doAnswer(QaaItem mQaaItem, final Info info, int code) {
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.VISIBLE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.VISIBLE);
		mQaaItem.linearLayout_advertAndReply.setVisibility(View.GONE);

		mQaaItem.tv_qaaAdapter_subject.setText(info.getSubject());
		mQaaItem.tv_qaaAdapter_content.setText(info.getContent());
		if (code == 1) {
			// A non-empty liker name means the row reports a like ("赞了该回答", liked this answer),
			// and the uid becomes the liker's. A null or empty name falls back to the answerer
			// ("回答了该问题", answered this question) with the author's uid. setUid changes the Info in
			// list, so the name click below opens whoever is shown.
			String zanOrReply = info.getZanUser();
			if (!"".equals(zanOrReply) && zanOrReply != null) {
				mQaaItem.tv_qaaAdapter_userName.setText(zanOrReply);
				mQaaItem.tv_qaaAdapter_zanOrReply.setText("赞了该回答");
				info.setUid(info.getZanUid());
			} else {
				mQaaItem.tv_qaaAdapter_userName.setText(info.getUser_name());
				mQaaItem.tv_qaaAdapter_zanOrReply.setText("回答了该问题");
				info.setUid(info.getUidQlist());
			}
			mQaaItem.tv_qaaAdapter_zan.setText(info.getSupport_() + " 人赞同");
			mQaaItem.tv_qaaAdapter_comment.setText(info.getComment_count()
					+ " 人评论");
			// Replaces any listener on the recycled name view; the final info captured here is
			// this row's item.
			mQaaItem.tv_qaaAdapter_userName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intentDetail = new Intent(context,
							DynamicPersionPageActivity.class);
					info.flag = "是";
					intentDetail.putExtra("info", info);
					context.startActivity(intentDetail);
				}
			});

		} else if (code == 2) {
			mQaaItem.tv_qaaAdapter_userName.setText(info.getUser_name());
			mQaaItem.tv_qaaAdapter_zanOrReply.setText("回答了该问题");
			mQaaItem.tv_qaaAdapter_zan.setText(info.getSupport_() + " 人赞同");
			mQaaItem.tv_qaaAdapter_comment.setText(info.getComment_count()
					+ " 人评论");
			mQaaItem.tv_qaaAdapter_userName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intentDetail = new Intent(context,
							DynamicPersionPageActivity.class);
					// In the best tab the uid is set at click time, always to the author's.
					info.setUid(info.getUidQlist());
					info.flag = "是";
					intentDetail.putExtra("info", info);
					context.startActivity(intentDetail);
				}
			});
		}
	}

	/**
	 * Hides the answer parts and shows the question footer with a follower count ("人关注") and an
	 * answer count ("回答").
	 */
	private void doQuestion(QaaItem mQaaItem, final Info info, int code) {
		mQaaItem.linearLayout_userNameAnd.setVisibility(View.GONE);
		mQaaItem.linearLayout_zanAndComment.setVisibility(View.GONE);
		mQaaItem.tv_qaaAdapter_content.setVisibility(View.GONE);
		mQaaItem.linearLayout_advertAndReply.setVisibility(View.VISIBLE);
		mQaaItem.tv_qaaAdapter_subject.setText(info.getSubject());
		// In the standard feed the follower number comes from getComment_count and the answer
		// number from getContent, while the all tab uses getFave_count and getAnswer_count. Other
		// codes leave the footer texts as recycled.
		if (code == 1) {
			mQaaItem.tv_qaaAdapter_advert.setText(info.getComment_count()
					+ " 人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info.getContent() + " 回答");
		} else if (code == 3) {
			mQaaItem.tv_qaaAdapter_advert.setText(info.getFave_count() + " 人关注");
			mQaaItem.tv_qaaAdapter_reply.setText(info.getAnswer_count() + " 回答");
		}
	}

	/**
	 * View holder kept in each row's tag, so findViewById runs only once per inflated view.
	 */
	class QaaItem {
		TextView qaa_line;
		LinearLayout include_tabnavigationAdapter;
		TextView tv_standard1_qaaAdapter;
		TextView tv_best1_qaaAdapter;
		TextView tv_all1_qaaAdapter;
		RelativeLayout relativeLayout_standard_qaaAdapter;
		TextView tv_qfa_red;
		TextView tv_best_qaaAdapter;
		TextView tv_all_qaaAdapter;

		LinearLayout linearLayout_userNameAnd;
		LinearLayout linearLayout_zanAndComment;
		LinearLayout linearLayout_advertAndReply;
		TextView tv_qaaAdapter_userName;
		TextView tv_qaaAdapter_zanOrReply;
		TextView tv_qaaAdapter_subject;
		TextView tv_qaaAdapter_content;
		TextView tv_qaaAdapter_zan;
		TextView tv_qaaAdapter_comment;
		TextView tv_qaaAdapter_advert;
		TextView tv_qaaAdapter_reply;
	}

	QaaItem mQaaItem = null;

	/**
	 * Receives 1, 2 or 3 for the standard, best and all tabs.
	 */
	public interface QaaAdapterCallback {
		public void setTagQaa(int code);
	}

	public void setQaaAdapterCallback(QaaAdapterCallback callback) {
		this.callback = callback;
	}
}
