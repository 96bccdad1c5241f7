/*
 * Adapts a list of Info drafts to rows of drafts_adapter_layout, with a mode passed in at
 * construction that chooses item order and the type label. Mode 12 reads items in list order and
 * shows a fixed label. Mode 13 reads them in reverse list order and picks the label from the
 * item's type and detail. getView fills a cached holder and stores the item being bound in the
 * shared currentInfo field. It then sets the title, a relative time and a preview that
 * cleanContent builds by collapsing attachment and inline-image markup into a picture string.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DraftsAdapter extends BaseInfoAdapter {
	/**
	 * Selects item order; only 12 and 13 are handled, and any other value makes getItem return
	 * null.
	 */
	int mode = 0; 
	Context context17=null;
	
	public DraftsAdapter(Context context, List<Info> infos,int mode) {
		super(context, infos);
		context17 = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		if (infoList == null || infoList.size() == 0) {
			return 0;
		} else {
			return infoList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(mode==12) {
			if (infoList == null || infoList.size() == 0) {
				return null;
			} else {
				return infoList.get(position);
			}
		} else if(mode==13) {
			// 倒序显示
			if (infoList == null || infoList.size() == 0) {
				return null;
			} else {
				// Reverse mapping: with 5 items, position 0 reads index 4 and position 4 reads
				// index 0.
				return infoList.get(infoList.size() - 1 - position);
			}
		} else {
			return null;
		}
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Returns the preview text for a draft body, or an empty string for null or empty input.
	 * Otherwise every [attach]...[/attach] block and every
	 * |imgurl=...-width=...-height=...-aid=...| token is replaced by the drafts_me_only_pic
	 * string. The whole result becomes that string when nothing but pictures and line breaks
	 * remain.
	 */
	private String cleanContent(String content) {
		
		if("".equals(content) || content == null) {
			return "";
		}
		String stringMe = content;
		int attachFlag=0; //记录是否含有[attach]标签
		int imageFlag=0; // 记录是否含有图片
		
		Pattern patternMe = Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]");
		Matcher matcherMe = patternMe.matcher(stringMe);
		
		// matcherMe was created on the string before this sentinel suffix was added, so its find()
		// scans only the original body; the suffix is removed again before the flag check.
		stringMe = stringMe+"[kkk]uuuuuuuuuuuuuuuuuuuuuu[/kkk]";
		
		while (matcherMe.find()) {
			String sOne =  matcherMe.group(1);
			int intOne = sOne.length();
			
			// Length of the whole matched block, e.g. for [attach]42[/attach] it is 8 + 2 + 9 =
			// 19.
			int lengthMe = "[attach]".length()+intOne+"[/attach]".length(); 
			attachFlag=1;
			
			if(lengthMe>stringMe.length()) {
				break;
			}
			
			// replaceAll rewrites every attach block in one pass, not only the block this find()
			// located.
			stringMe = stringMe.replaceAll("\\[attach\\](.+?)\\[\\/attach\\]", context17.getString(R.string.drafts_me_only_pic));
			
			if(lengthMe<=stringMe.length()) {
				continue;
			} else {
				break;
			}
		}
		
		
		Pattern patternNewOne = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|");
		// This matcher scans the string after attach replacement and with the sentinel appended.
		Matcher matcherNewOne = patternNewOne.matcher(stringMe);
		int length_a=0;
		int length_b=0;
		int length_c=0;
		int length_d=0;
		
		while (matcherNewOne.find()) {
			length_a = matcherNewOne.group(1).length();
			length_b = matcherNewOne.group(2).length();
			length_c = matcherNewOne.group(3).length();
			length_d = matcherNewOne.group(4).length();
			
			// Full token length, e.g. for |imgurl=a-width=1-height=2-aid=3| it is 4 group
			// characters + 8 + 7 + 8 + 5 + 1 = 33.
			int intTotal = length_a+length_b+length_c+length_d+"|imgurl=".length()+"-width=".length()+"-height=".length()+"-aid=".length()+"|".length(); 
			imageFlag=1;
			
			if(intTotal>stringMe.length()) {
				break;
			}
			
			stringMe = stringMe.replaceAll("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-aid\\=(.+?)\\|", context17.getString(R.string.drafts_me_only_pic));
			if(intTotal<=stringMe.length()) {
				continue;
			} else {
				break;
			}
			
		}
		
		stringMe = stringMe.replaceAll("\\[kkk\\]uuuuuuuuuuuuuuuuuuuuuu\\[\\/kkk\\]", "");
		
		// Runs only if some picture markup was seen: stripping the [图片] marker and every CR and LF
		// leaves an empty string exactly when the draft held pictures and nothing else.
		if(attachFlag==1 || imageFlag==1) {
			//去了无用的填充字符后，仍然为空，则说明假设成立，只有图片存在
			
			String stringTmp = stringMe.replaceAll("\\[图片\\]", "");
			stringTmp = stringTmp.replaceAll("\n", "");
			stringTmp = stringTmp.replaceAll("\r", "");
			
			if("".equals(stringTmp) || stringTmp.length()==0) {
				stringMe = context17.getString(R.string.drafts_me_only_pic);
			}
		}
		
		return stringMe;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DraftsViewHolder holder=null;
		// A row is rebuilt when there is no view to reuse or the reused view carries no tag, so
		// the holder read back from the tag is not null.
		if(convertView==null||convertView.getTag()==null){
			holder = new DraftsViewHolder();

			convertView=inflater.inflate(R.layout.drafts_adapter_layout, null);
			holder.typeText = (TextView)convertView.findViewById(R.id.tv_draftsAdapter_type);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_draftsAdapter_time);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_draftsAdapter_title);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_draftsAdapter_content);
			holder.dividerText = (TextView)convertView.findViewById(R.id.tv_draftsAdapter_divider);
			convertView.setTag(holder);
		}
		holder=(DraftsViewHolder)convertView.getTag();
		
		if(infoList==null) {
			return convertView;
		}
		
		if(mode==12) {
			// In mode 12 the type label is always the article list title.
			currentInfo=infoList.get(position);
			if(currentInfo == null) {
				return convertView;
			} else {
				holder.typeText.setText(context17.getString(R.string.article_list_title));
			}
		} else if(mode == 13) {
			currentInfo=infoList.get(infoList.size() - 1 - position);
			if(currentInfo == null) {
				return convertView;
			} else {
				// Cleared first so that a recycled row keeps no stale label when the type and
				// detail pair matches none of the cases below.
				holder.typeText.setText("");
				if("thread".equals(currentInfo.getType_())) { //重点：论坛
					if("issue".equals(currentInfo.getTypeDetail())) {
						holder.typeText.setText(context17.getString(R.string.at_friend_issue));
					} else if("reply".equals(currentInfo.getTypeDetail())) {
						holder.typeText.setText(context17.getString(R.string.at_friend_reply));
					}
				} else if("qaa".equals(currentInfo.getType_())){
					if("reply".equals(currentInfo.getTypeDetail())) {
						holder.typeText.setText(context17.getString(R.string.drafts_list_qaa_reply));
					} else if("edit".equals(currentInfo.getTypeDetail())) {
						holder.typeText.setText(context17.getString(R.string.drafts_list_qaa_reply));
					}
				} else {
					// Any type other than thread or qaa shows its raw detail text.
					holder.typeText.setText(currentInfo.getTypeDetail());
				}
			}
		}
		
		// Title, time and content all read currentInfo as set above; an empty or null title falls
		// back to drafts_me_no_title.
		if(!"".equals(currentInfo.getTitle()) && currentInfo.getTitle()!=null) {
			holder.titleText.setText(currentInfo.getTitle());
		} else {
			holder.titleText.setText(context17.getString(R.string.drafts_me_no_title));
		}
		
		if(!"".equals(currentInfo.getDateline()) && currentInfo.getDateline()!=null) {
			// The dateline is parsed as a long and divided by 1000 before formatTimeAgo, so
			// "1500000000000" is passed as 1500000000. A non-numeric value throws
			// NumberFormatException.
			holder.timeText.setText(DateUtils.formatTimeAgo(Long.valueOf(currentInfo.getDateline()) / 1000));
		} else {
			holder.timeText.setText("---");
		}
		
		if(!"".equals(currentInfo.getContent()) && currentInfo.getContent()!=null) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(cleanContent(currentInfo.getContent()));
		} else {
			// GONE rather than empty text, so rows without a body collapse the preview line.
			holder.contentText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the TextViews found on inflation in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class DraftsViewHolder{
		TextView typeText;
		TextView timeText;
		TextView titleText;
		TextView contentText;
		TextView dividerText;
	}
}
