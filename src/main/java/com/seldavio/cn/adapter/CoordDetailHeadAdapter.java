/*
 * Builds one scrolling list out of a head record, its content items and its comments, drawing
 * every row from the same inflated layout and switching which sections are visible. Row 0 shows
 * the head author's name, likes, star score and medal. Rows 1 to list.size() show content items as
 * text or an image. The next row shows the time, the comment total and a more button, and every
 * row after it is a comment. In text items, |guide...|/guide| markers are parsed by matchCoord
 * into place names that become clickable spans, and taps on the more buttons go to the listener
 * given to setClick.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.MclickableSpan;
import com.mvc.bean.HistoryBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordDetailHeadAdapter extends BaseAdapter  {

	List<Info> list ;
	Context context ;
	Info infoHead ;
	List<Info> listComment ;
	ImageLoader mImageLoader;
	int total = 0 ;
	CoordCommentOnclick click ;
	private SharedPreferences sp;
	
	public CoordDetailHeadAdapter(Context context , List<Info> list , Info infoHead ,List<Info> listComment ,int total){
		// Null arguments become an empty list or a blank Info, so getCount, getItem and getView
		// never dereference null; non-null lists are kept by reference.
		this.list = list == null ? new ArrayList<Info>() :list ;
		this.infoHead = infoHead == null ? new Info() : infoHead ;
		this.listComment = listComment == null? new ArrayList<Info>() : listComment;
		this.context = context ;
		// total is only shown in the bottom row's comment label and is not derived from
		// listComment, so it can differ from the number of comment rows.
		this.total = total ;
		mImageLoader = ImageLoaderFactory.create(context);
		// These preferences supply the stored screen density used to size medal icons.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	@Override
	public int getCount() {
		// Two extra rows hold the head's top and bottom parts. For example, 3 content items and 2
		// comments give 7 rows: row 0 is the top, rows 1-3 are the items, row 4 is the bottom, and
		// rows 5-6 are comments 0 and 1.
		return list.size() + 2 + listComment.size();
	}

	@Override
	public Object getItem(int position) {
		// Both the top row and the bottom row map to infoHead. Content rows are offset by 1 and
		// comment rows by list.size()+2, matching the branches in getView.
		return position == 0 ? infoHead : 
			position == list.size() + 1 ? infoHead : 
				position < list.size() + 1  ? list.get(position - 1) :
					listComment.get(position - list.size() - 2 );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder mHolder ;
		// A view without a Holder tag is inflated fresh. Since every row type shares this layout,
		// any recycled view can be rebound, so each branch below must reset the visibility and
		// drawables it relies on.
		if(view == null || view.getTag() == null){
			view = LayoutInflater.from(context).inflate(R.layout.coord_comment_detai_header, null);
			mHolder = new Holder();
			mHolder.headContent = (TextView) view.findViewById(R.id.cdc_head_text);
			mHolder.headImgView = (CubeImageView) view.findViewById(R.id.cdc_head_img);
			// The inflated image size is saved so that image rows without their own dimensions can
			// restore it after an earlier binding resized the view.
			mHolder.headImgW = mHolder.headImgView.getLayoutParams().width;
			mHolder.headImgH = mHolder.headImgView.getLayoutParams().height;
			mHolder.headName = (TextView) view.findViewById(R.id.cd_comment_name);
			mHolder.headTotal = (TextView) view.findViewById(R.id.cd_comment_total);
			mHolder.headZan = (TextView) view.findViewById(R.id.cd_comment_zan);
			mHolder.headTime = (TextView) view.findViewById(R.id.cd_comment_time);
			mHolder.headScore= (RatingBar) view.findViewById(R.id.cd_coment_rating);
			mHolder.headBotton = (LinearLayout) view.findViewById(R.id.cdc_head_botton);
			mHolder.headTop = (LinearLayout) view.findViewById(R.id.cdc_head_top);
			mHolder.head_more= (ImageView) view.findViewById(R.id.cd_head_more);
			
			mHolder.head = (LinearLayout) view.findViewById(R.id.cd_comment_head);
			
			mHolder.comment = (LinearLayout) view.findViewById(R.id.cd_comment);
			mHolder.commentName = (TextView) view.findViewById(R.id.coord_comment_username);
			mHolder.commentContent = (TextView) view.findViewById(R.id.coord_comment_content);
			mHolder.commentTime = (TextView) view.findViewById(R.id.coord_comment_time);
			mHolder.commentMore = (ImageView) view.findViewById(R.id.cd_comment_more);
			
			view.setTag(mHolder);
		}else{
			mHolder = (Holder) view.getTag();
		}
		if(position == 0 ){
			mHolder.head.setVisibility(View.VISIBLE);
			mHolder.comment.setVisibility(View.GONE);
			// setVisible hides the head sections a recycled row may have left visible and shows
			// only the top part.
			setVisible(mHolder , mHolder.headTop);
			mHolder.headName.setText(infoHead.getCoord_commentUserName());
			mHolder.headZan.setText(infoHead.getCoord_commentUserZan()+" 赞");
			String star = infoHead.getCoord_commentUserScore() ;
			// The score string is parsed and truncated, so "4.7" gives 4 stars; a null or
			// unparsable score falls into the catch and shows 3.
			try {
				float floatScore = Float.valueOf(star).floatValue();
				int stars = (int) floatScore;
				mHolder.headScore.setRating(stars);
				mHolder.headScore.setNumStars(5);
			}catch (Exception e) {
				mHolder.headScore.setRating(3);
				mHolder.headScore.setNumStars(5);
			}
			
			if(!HomepageUtil.isNullString_(infoHead.getCoord_commentUserName())){
				String medal_level = infoHead.getMedal_level_url();
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				// A positive resource id means a medal drawable exists; otherwise the drawable is
				// cleared so a recycled row does not keep another user's medal.
				if(imgID>0){
					Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
					// The icon is 12 by 14 density units: at density 2.0 it is 24x28 px with 10 px
					// padding. If no density was stored, the default of 0 gives a zero-sized icon.
					float density = sp.getFloat("dm_density", 0);
		            dr_right_img.setBounds(0, 0, (int)(12*density),(int)(14*density));
		            mHolder.headName.setCompoundDrawables(null, null, dr_right_img, null);
		            mHolder.headName.setCompoundDrawablePadding((int)(5*density));
				}else{
					mHolder.headName.setCompoundDrawables(null, null, null, null);
				}
			}else{
				mHolder.headName.setCompoundDrawables(null, null, null, null);
			}
		}else if(position == list.size() + 1 ){
			mHolder.head.setVisibility(View.VISIBLE);
			mHolder.comment.setVisibility(View.GONE);
			setVisible(mHolder , mHolder.headBotton);
			mHolder.headTime.setText(ChangTime.FromNowTime(infoHead.getCoord_commentUserTime()));
			mHolder.headTotal.setText("评论 ("+total+")");
			// A new listener is set on every bind, so a recycled view reports this head and not
			// one it showed before; taps do nothing until setClick has supplied a listener.
			mHolder.head_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(click != null){
						click.onCoordHeadClick(infoHead);
					}
				}
			});
		}else if(position < list.size() + 2 ){
			mHolder.head.setVisibility(View.VISIBLE);
			mHolder.comment.setVisibility(View.GONE);
			setHeadContent(mHolder ,position - 1 );
		}else if(position >= list.size() + 2){
			mHolder.comment.setVisibility(View.VISIBLE);
			mHolder.head.setVisibility(View.GONE);
			setComment(mHolder, position - list.size() - 2);
		}
		return view;
	}

	/**
	 * position is the index within listComment, and it is passed unchanged to onCoordCommentClick.
	 */
	private void setComment(Holder mHolder, final int position) {
		final Info info = listComment.get(position);
		mHolder.commentContent.setText(info.getCoord_commentContent());
		mHolder.commentName.setText(info.getCoord_commentUserName());
		mHolder.commentTime.setText(ChangTime.FromNowTime(info.getCoord_commentUserTime()));
		mHolder.commentMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(click != null){
					click.onCoordCommentClick(info , position);
				}
			}
		});
		// Uses the same medal logic as the head row, applied to the comment author's name.
		if(!HomepageUtil.isNullString_(info.getCoord_commentUserName())){
			String medal_level = info.getMedal_level_url();
			int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
			if(imgID>0){
				Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
				float density = sp.getFloat("dm_density", 0);
	            dr_right_img.setBounds(0, 0, (int)(12*density),(int)(14*density));
	            mHolder.commentName.setCompoundDrawables(null, null, dr_right_img , null);
	            mHolder.commentName.setCompoundDrawablePadding((int)(5*density));
			}else{
				mHolder.commentName.setCompoundDrawables(null, null, null , null);
			}
		}else{
			mHolder.commentName.setCompoundDrawables(null, null, null, null);
		}
	}

	private void setHeadContent(Holder mHolder,int position) {
		Info info = list.get(position);
		// Code 0 is a text item and code 1 an image item; any other code leaves the section
		// visibility as the view already had it.
		switch (info.getCode()) {
		case 0:
			setVisible(mHolder , mHolder.headContent);
			List<Info> listMatch = matchCoord(info.getCoord_head());
			// The last match carries the text with every marker replaced, because matchCoord
			// stores the rewritten string cumulatively in each entry.
			if(listMatch.size() > 0){
				SpannableString sp = new SpannableString(Html.fromHtml(listMatch.get(listMatch.size() -1 ).getCoord_head()));
				for(int i = 0 ; i < listMatch.size() ; i++){
					Info infoMatch = listMatch.get(i);
					// the place name is matched as literal text
					Pattern p = Pattern.compile(Pattern.quote(infoMatch.getCoord_head_filePath()));
					Matcher m = p.matcher(sp.toString());
					while (m.find()) {
						// A place name may occur several times. Only an occurrence that starts
						// within 10 characters of the offset matchCoord recorded in coord_head_w
						// is made clickable.
						if( Math.abs(m.start() - infoMatch.getCoord_head_w()) < 10)
							sp.setSpan(new MclickableSpan(context , infoMatch), m.start(), m.end(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				mHolder.headContent.setText(sp);
				mHolder.headContent.setMovementMethod(LinkMovementMethod.getInstance()); 
				mHolder.headContent.setMovementMethod(new LinkMovementMethod());
			}else{
				// Text without markers is rendered as HTML with no spans.
				mHolder.headContent.setText(Html.fromHtml(info.getCoord_head()));
			}
			break;
		case 1:
			setVisible(mHolder , mHolder.headImgView);
			// The layout size is overridden only when both dimensions are non-zero; otherwise the
			// view gets back the size it was inflated with.
			if(info.getCoord_head_h() != 0 && info.getCoord_head_w() != 0){
				mHolder.headImgView.getLayoutParams().height = info.getCoord_head_h() ;
				mHolder.headImgView.getLayoutParams().width = info.getCoord_head_w() ;
			}else{
				mHolder.headImgView.getLayoutParams().height = mHolder.headImgH ;
				mHolder.headImgView.getLayoutParams().width = mHolder.headImgW ;
			}
			// For image items, coord_head is the image address handed to the loader.
			mHolder.headImgView.loadImage(mImageLoader, info.getCoord_head());
			break;
		default :
		}
	}
	
	/**
	 * Returns one Info per |guide...|/guide| marker. Worked example: "|guide:ab1|Rome|/guide|" is
	 * 23 characters. The first inner match ends at the bar after "1", so skipping 7 characters
	 * gives the origin "ab1". The second match starts at the "1", so the two characters after its
	 * start begin "Rome", which becomes the place name. If the marker sits at offset 5 of the
	 * stripped text, the offsets are s=5 and e=9, and moreIn grows by 23-4=19.
	 */
	private List<Info> matchCoord(String result){
		// Offsets are measured in this tag-stripped text, while the replacement below is applied
		// to the unstripped input.
		String str = result.replaceAll("\\<(.+?)\\>", "");
		List<Info> listMatch = new ArrayList<Info>();
		String reg = "\\|guide(.+?)\\|\\/guide\\|";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		int moreIn = 0 ; 
		while(m.find()){
			Info infoMatch = new Info();
			String keystr = str.substring(m.start(), m.end());
			Pattern p1 = Pattern.compile("\\|guide(.+?)[0-9]\\|");
			Matcher m1 = p1.matcher(keystr);
			if(m1.find()){
				String origin = 	keystr.substring(m1.start() + 7, m1.end() - 1);
				Pattern p2 = Pattern.compile(".\\|(.+?)\\|\\/");
				Matcher m2 = p2.matcher(keystr);
				if(m2.find()){
					String place =  keystr.substring(m2.start() + 2, m2.end() - 2);
					result = result.replace(keystr, place);
					// moreIn is the total length removed by earlier markers, so s and e are
					// offsets in the text after all preceding markers are replaced by their place
					// names; a second marker at stripped offset 40 would get s=21.
					int s = m.start() - moreIn ;  
					int e = m.start() + place.length() - moreIn;
					infoMatch.setCoord_head_classify(origin);
					infoMatch.setCoord_head(result);
					infoMatch.setCoord_head_filePath(place);
					// In match entries, the width and height fields carry the place name's start
					// and end offsets.
					infoMatch.setCoord_head_w(s);
					infoMatch.setCoord_head_h(e);
					moreIn = keystr.length() + moreIn - place.length()  ;
					listMatch.add(infoMatch);
				}
			}
		}
		return listMatch ;
	}
	
	/**
	 * Holds the head and comment sections of the shared layout, plus the image view's inflated
	 * size.
	 */
	class Holder {
		LinearLayout head , comment ;
		LinearLayout headTop , headBotton;
		TextView headName , headTotal , headZan , headTime ;
		RatingBar headScore;
		ImageView head_more;
		TextView headContent;
		CubeImageView headImgView;
		int headImgW , headImgH;
		TextView commentName , commentContent , commentTime;
		ImageView commentMore;
	}
	
	/**
	 * Only one of the four head sections is shown per row; hiding all of them first undoes
	 * whatever a recycled row showed.
	 */
	private void setVisible(Holder mHolder , View view){
		mHolder.headTop.setVisibility(View.GONE);
		mHolder.headBotton.setVisibility(View.GONE);
		mHolder.headContent.setVisibility(View.GONE);
		mHolder.headImgView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Until this is called, click stays null and taps on the more buttons are ignored.
	 */
	public void setClick(CoordCommentOnclick click){
		this.click = click ;
	}
	
	public interface CoordCommentOnclick {
		void onCoordHeadClick(Info infoHead);
		void onCoordCommentClick(Info info , int position);
	}
	
}
