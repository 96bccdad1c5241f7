/*
 * Turns a list of Info entries into question-and-answer list rows, picking which row parts show
 * from tabType, the entry's type string and whether the list is empty. getCount, getItem and
 * getView share the emptyType rule: with emptyType 1 an empty list yields no rows, otherwise one
 * placeholder row that still shows the tab bar so the user can switch tabs through
 * QaaAdapterCallback. getView reuses rows through a QaaViewHolder tag, then hands data rows to
 * bindItemContent or bindFollowContent. itemClickListener reads each view's position tag to open
 * the answer, question or person screen for that entry.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

import java.util.List;

/**问答列表适配器
 */
public class RegionQaaAdapter extends BaseInfoAdapter {

	int tabType = 0;	   //默认0:不选中tab  1:精彩回答 2:最佳问题  3:全部问题
	int emptyType = 1;   //默认1：数据为空时不显示item
	/**
	 * currentInfo4 and currentType are rewritten by every getView call and only hold the row being
	 * bound at that moment.
	 */
	Info currentInfo4 = null;
	String currentType = "";
	/**
	 * clickedPosition, intent and clickedInfo are shared by all click handlers, and each click
	 * overwrites them before use.
	 */
	int clickedPosition = 0;
	Intent intent = null;
	Info clickedInfo = null;
	/**
	 * Stays null until setCallback; each tab click checks for null, so tab taps before then do
	 * nothing.
	 */
	QaaAdapterCallback callback = null;
	int lineHidden = 0;   //0：默认，line显示 非0：第一条line隐藏
	
	/**
	 * In this class only the constructor sets tabType and emptyType, so the tab and empty-row
	 * behaviour is chosen when the adapter is built.
	 */
	public RegionQaaAdapter(Context context, List<Info> infolist,int tabType,int emptyType) {
		super(context, infolist);
		this.tabType = tabType;
		this.emptyType = emptyType;
	}

	//设置第一条横线的显示和隐藏
	public void setLineHidden(int lineHidden) {
		// Nonzero hides row 0's line, but it only shows when emptyType is 1 or the list is empty,
		// because getView otherwise makes row 0's line visible again.
		this.lineHidden = lineHidden;
	}

	public void setCallback(QaaAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// Example: an empty list with emptyType 1 gives 0 rows; with emptyType 2 it gives 1
		// placeholder row that carries only the tab bar.
		if (infoList == null || infoList.size() == 0) {
			return (emptyType == 1 ? 0 : 1);
		}else {
			return infoList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (infoList == null || infoList.size() == 0) {
			// For an empty list this returns an Integer 0 or 1 rather than an Info, matching
			// getCount, so callers should check the type before casting.
			return (emptyType == 1 ? 0 : 1);
		}else {
			return infoList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 创建一个ViewHolder类,相当于一个bean数据类容器
	class QaaViewHolder {
		LinearLayout tabNavigationLayout; //选项卡tab分类
		TextView standard1TabView;
		TextView best1TabView;
		TextView all1TabView;
		
		TextView standardTabView;   //选项卡tab分类
		TextView bestTabView;
		TextView allTabView;
		
		LinearLayout userNameAndLayout;//用户名和动作
		LinearLayout zanAndCommentLayout;//赞和评论
		LinearLayout advertAndReplyLayout;
		
		TextView userNameView;//用户名
		TextView zanOrReplyView;//赞or回答
		TextView subjectView;   //问题主题
		TextView contentView;  //回答内容
		TextView zanView;//赞
		TextView commentView;//评论
		TextView advertView;  //关注
		TextView replyView;   //回答
		TextView lineView;  //第一个item单独设置line显隐
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but is replaced by the tagged one when the row is
		// reused.
		QaaViewHolder viewHolder = new QaaViewHolder();
		// 初次加载item，会为convertView安装holder数据容器；
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.qaa_adapter, null);
			viewHolder.tabNavigationLayout = (LinearLayout) convertView.findViewById(R.id.include_tabnavigationAdapter);
			viewHolder.standard1TabView = (TextView) convertView.findViewById(R.id.tv_standard1_qaaAdapter);
			viewHolder.best1TabView = (TextView) convertView.findViewById(R.id.tv_best1_qaaAdapter);
			viewHolder.all1TabView = (TextView) convertView.findViewById(R.id.tv_all1_qaaAdapter);
			
			viewHolder.standardTabView = (TextView) convertView.findViewById(R.id.tv_standard_qaaAdapter);
			viewHolder.bestTabView = (TextView) convertView.findViewById(R.id.tv_best_qaaAdapter);
			viewHolder.allTabView = (TextView) convertView.findViewById(R.id.tv_all_qaaAdapter);
			viewHolder.userNameAndLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_userNameAnd);
			viewHolder.zanAndCommentLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_zanAndComment);
			viewHolder.advertAndReplyLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_advertAndReply);
			viewHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_userName);
			viewHolder.zanOrReplyView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_zanOrReply);
			viewHolder.subjectView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_subject);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_content);
			viewHolder.zanView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_zan);
			viewHolder.commentView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_comment);
			viewHolder.advertView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_advert);
			viewHolder.replyView = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_reply);
			viewHolder.lineView = (TextView) convertView.findViewById(R.id.qaa_line);
			
			// Storing the holder as the tag is what lets the else branch reuse it on later calls.
			convertView.setTag(viewHolder);
		}else {
			//如果不是第一次,则取出相应的viewHolder
			viewHolder = (QaaViewHolder) convertView.getTag();
		}
		
		//每次都去刷新选项卡tab的分类显示
		if (position == 0) {
			if (lineHidden != 0) {
				viewHolder.lineView.setVisibility(View.GONE);
			}
			viewHolder.tabNavigationLayout.setVisibility(View.VISIBLE);
			switch (tabType) {
			// Case 0 leaves whatever backgrounds the layout or a reused row already had.
			case 0:
				//不选中任何tab
				break;
				
			case 1:  //精彩回答
				viewHolder.standard1TabView.setBackgroundResource(R.drawable.check_backgound);
				viewHolder.best1TabView.setBackgroundResource(0);
				viewHolder.all1TabView.setBackgroundResource(0);
				break;
				
			case 2: //最佳问题
				viewHolder.standard1TabView.setBackgroundResource(0);
				viewHolder.best1TabView.setBackgroundResource(R.drawable.check_backgound);
				viewHolder.all1TabView.setBackgroundResource(0);
				break;
				
			case 3: //全部问题
				viewHolder.standard1TabView.setBackgroundResource(0);
				viewHolder.best1TabView.setBackgroundResource(0);
				viewHolder.all1TabView.setBackgroundResource(R.drawable.check_backgound);
				break;

			default:
				break;
			}
		}else {
			viewHolder.tabNavigationLayout.setVisibility(View.GONE);
		}
		
		// Overrides the tab bar visibility set above: with emptyType 1 the tab bar is hidden on
		// every row, otherwise only row 0 shows it. Rows after 0 always get their line shown
		// again, since a reused row may have had it hidden.
		if (emptyType == 1) {
			viewHolder.tabNavigationLayout.setVisibility(View.GONE);
			if (position != 0) {
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		}else {
			if (position == 0) {
				viewHolder.tabNavigationLayout.setVisibility(View.VISIBLE);
				if (infoList != null && infoList.size() != 0) {
					viewHolder.lineView.setVisibility(View.VISIBLE);
				}
			}else {
				viewHolder.tabNavigationLayout.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		}
		
		// A null list returns the row with no data or listeners; getCount gives such a row only
		// when emptyType is not 1.
		if (infoList == null ) {
			return convertView;
		}
		
		//为空
		if (infoList.size() == 0) {
			viewHolder.standardTabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setTagQaa(1);
					}
				}
			});
			
			viewHolder.bestTabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setTagQaa(2);
					}
				}
			});
			
			viewHolder.allTabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.setTagQaa(3);
					}
				}
			});
			return convertView;
		}else {   //不为空
			// A row whose own item has placeCode 12 returns unbound.
			if (infoList.get(position) != null && infoList.get(position).getPlaceCode() == 12) {
				return convertView;
			}
		}
		
		currentInfo4 = infoList.get(position);
		// A null entry gets no binding and no listeners.
		if (currentInfo4 == null) {
			return convertView;
		}
		currentType = currentInfo4.getType_();
		
		//根据不同的tab填充数据
		switch (tabType) {
		case 1:  //精彩回答
			if ("answer".equals(currentType)) {  //回答
				bindItemContent(viewHolder,currentInfo4,1);
			}else if ("question".equals(currentType)) {  //问题
				bindFollowContent(viewHolder,currentInfo4,1);
			}
			break;
			
		case 2: //最佳问题
			bindItemContent(viewHolder,currentInfo4,2);
			break;
			
		case 3: //全部问题
			bindFollowContent(viewHolder,currentInfo4,3);
			break;

		default:
			break;
		}
		
		//数据填充后设置tag和点击监听
		viewHolder.userNameAndLayout.setTag(position);
		viewHolder.zanAndCommentLayout.setTag(position);
		viewHolder.contentView.setTag(position);
		viewHolder.subjectView.setTag(position);
		viewHolder.advertAndReplyLayout.setTag(position);
		viewHolder.standardTabView.setTag(position);
		viewHolder.bestTabView.setTag(position);
		viewHolder.allTabView.setTag(position);
		viewHolder.userNameView.setTag(position);//点击用户名跳转到个人页面
		
		viewHolder.standardTabView.setOnClickListener(itemClickListener);
		viewHolder.bestTabView.setOnClickListener(itemClickListener);
		viewHolder.allTabView.setOnClickListener(itemClickListener);
		viewHolder.userNameAndLayout.setOnClickListener(itemClickListener);
		viewHolder.zanAndCommentLayout.setOnClickListener(itemClickListener);
		viewHolder.contentView.setOnClickListener(itemClickListener);
		viewHolder.subjectView.setOnClickListener(itemClickListener);
		viewHolder.advertAndReplyLayout.setOnClickListener(itemClickListener);

		// The tab views end with these callback listeners, which report the tapped tab as 1, 2 or
		// 3.
		viewHolder.standardTabView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.setTagQaa(1);
						}
					}
				});
				
				viewHolder.bestTabView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.setTagQaa(2);
						}
					}
				});
				
				viewHolder.allTabView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.setTagQaa(3);
						}
					}
				});

		return convertView;
	}

	/**设置回答类数据
	 * 
	 * @param viewHolder
	 * @param item 当前数据
	 * @param tabtype tab类型
	 */
	private void bindItemContent(final QaaViewHolder viewHolder,final Info item,int tabtype) {
		viewHolder.userNameAndLayout.setVisibility(View.VISIBLE);
		viewHolder.zanAndCommentLayout.setVisibility(View.VISIBLE);//赞和评论
		viewHolder.contentView.setVisibility(View.VISIBLE);
		viewHolder.advertAndReplyLayout.setVisibility(View.GONE);//关注和回复
		
		viewHolder.subjectView.setText(item.getSubject());  //问题主题
		viewHolder.contentView.setText(item.getContent());
		if (tabtype == 1) {  //回答tab
			String zanUser = item.getZanUser();
			// A null or empty zanUser both count as no like, so the answerer is shown.
			if ("".equals(zanUser) || zanUser == null) {  //没人点赞
				viewHolder.userNameView.setText(item.getUser_name());//用户名
				viewHolder.zanOrReplyView.setText("回答了该问题");//赞or回答
				// In tab 1 setUid runs at bind time, so the entry's uid changes even if the name
				// is never tapped.
				item.setUid(item.getUidQlist());
				viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent(context,PersionActivity.class);
						item.flag = "是";
						intent.putExtra("info", item);//回答的用户信息 info
						context.startActivity(intent);
					}
				});
			}else{  //有人点赞
				viewHolder.userNameView.setText(zanUser);//用户名
				viewHolder.zanOrReplyView.setText("赞了该回答");//赞or回答
				item.setUid(item.getZanUid());  //赞用户的id
				viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent(context,PersionActivity.class);
						item.flag = "是";
						intent.putExtra("info", item);//回答的用户信息 info
						context.startActivity(intent);
					}
				});
			}  
			
			// Example: a support value of 5 renders as "5 人赞同" followed by two spaces; tab 2 below
			// builds the same label without the spaces.
			viewHolder.zanView.setText(item.getSupport_()+ " " + "人赞同" + "  ");//赞
			viewHolder.commentView.setText(item.getComment_count() + "人评论");//评论
		}else if (tabtype == 2) {  //最佳tab
			viewHolder.userNameView.setText(item.getUser_name());//用户名
			viewHolder.zanOrReplyView.setText("回答了该问题");//赞or回答
			viewHolder.zanView.setText(item.getSupport_()+"人赞同");//赞
			viewHolder.commentView.setText(item.getComment_count() + "人评论");//评论
			
			viewHolder.userNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(context,PersionActivity.class);
					// Unlike tab 1, here uidQlist is copied into uid only when the name is tapped.
					item.setUid(item.getUidQlist());
					item.flag = "是";
					intent.putExtra("info", item);//回答的用户信息 info
					context.startActivity(intent);
				}
			});
		}
	}

	/**设置问题类数据
	 * 
	 * @param viewHolder
	 * @param item 当前数据
	 * @param tabtype tab类型
	 */
	private void bindFollowContent(final QaaViewHolder viewHolder,Info item,int tabtype) {
		viewHolder.userNameAndLayout.setVisibility(View.GONE);
		viewHolder.zanAndCommentLayout.setVisibility(View.GONE);//赞和评论
		viewHolder.contentView.setVisibility(View.GONE);
		viewHolder.advertAndReplyLayout.setVisibility(View.VISIBLE);//关注和回复

		viewHolder.subjectView.setText(item.getSubject());  //问题主题
		if (tabtype == 1) {//精彩回答
			viewHolder.advertView.setText(item.getComment_count() + "人关注");
			viewHolder.replyView.setText(item.getContent() + "回答");
		}else if (tabtype == 3) {  //全部问题
			viewHolder.advertView.setText(item.getFave_count() + "人关注");
			viewHolder.replyView.setText(item.getAnswer_count() + "回答");
		}
	}

	/**
	 * Shared by all rows; the view's Integer tag is its position. The view id picks the target:
	 * the user, like and content areas open AnswerQuestionActivity, the subject and follow-reply
	 * block open QaaQuestionActivity, and the user name id opens PersionActivity after copying
	 * uidQlist into uid. Each screen gets the entry as the "info" extra.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clickedPosition = (Integer) v.getTag();//根据tag获取position
			clickedInfo = infoList.get(clickedPosition);//当前数据
			
			switch (v.getId()) {
			case R.id.linearLayout_userNameAnd:  //点击内容
			case R.id.linearLayout_zanAndComment:
			case R.id.tv_qaaAdapter_content:  //回答内容
				intent = new Intent(context,AnswerQuestionActivity.class);
				intent.putExtra("info", clickedInfo);
				context.startActivity(intent);
				break;
				
			case R.id.tv_qaaAdapter_subject:  //问题主题
			case R.id.linearLayout_advertAndReply:
				intent = new Intent(context,QaaQuestionActivity.class);
				intent.putExtra("info", clickedInfo);
				context.startActivity(intent);
				break;
				
			case R.id.tv_qaaAdapter_userName://查看个人信息
				intent = new Intent(context,PersionActivity.class);
				clickedInfo.flag = "是";
				clickedInfo.setUid(clickedInfo.getUidQlist());
				intent.putExtra("info", clickedInfo);//回答的用户信息 info
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	//事件回调接口
	public interface QaaAdapterCallback {
		/**
		 * Lets the host react to a tab tap; tag is 1, 2 or 3, the same values tabType uses.
		 */
		public void setTagQaa(int tag);
	}
}
