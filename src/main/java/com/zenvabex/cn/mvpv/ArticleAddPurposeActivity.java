/*
 * Shows a screen of destination tags that the user can add through search, mark, delete and then
 * return to the caller. Tags arrive in the "info" Intent extra and are drawn by TagView3 in
 * onStart. A search result left in SharedPreferences under ARTICLE_SEARCH_CITY and
 * ARTICLE_SEARCH_GUIDEID is added as a new tag when the screen restarts. The restartCode flag set
 * in onRestart is what lets onStart choose between the full first setup and that single added tag.
 * Tapping publish returns a new Info carrying listTag with RESULT_OK.
 */
package com.zenvabex.cn.mvpv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.BaseActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.OnTagClickListener;
import com.seldavio.cn.tag.OnTagDeleteListener;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView3;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 游记目的地选择页面
 *	 目的地标签的添加、删除
 *	 标签cityId和text的存取
 *	 
 *	XML：article_add_purpose_layout
 *	Activity：ArticleAddPurposeActivity
 *	Other：TagView3  ArticleUtil  ArticleConfig
 */
public class ArticleAddPurposeActivity extends BaseActivity implements OnTagClickListener, OnTagDeleteListener,ArticleUtil.ArticleDetailUtil {

	/**
	 * 0 on a first start and 1 between onRestart and the next onStart; onStart resets it, so only
	 * the start right after a restart takes the search-result path.
	 */
	private int restartCode = 0;

	private Context context = null ;

	private TagView3 tagView3_aapa ;
	private Info info = null ;
	private ArticleUtil mArticleUtil = null ;
	private FanApi fanApi = null ;
	private JuneParse mJuneParse = null ;
	private DetailCache mDetailCache = null ;
	private EncryptCache mEncryptCache = null ;
	private DetailUtil mDetailUtil = null ;
	private SharedPreferences sp = null ;

	/**
	 * Tags taken from the incoming Info; stays null when no extra was passed, until
	 * setTagViewRestart creates a list.
	 */
	private List<Tag> listTag = null ;
	private List<Info> list = null ;

	private RelativeLayout relativeLayout_aapa_search ;
	private TextView tv_aapa_issue ;

	private Intent intentParams ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_add_purpose_layout);

		context = this ;
		// 获取页面传递过来的数据
		getIntentData();
		//初始化
		init() ;

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1 ;
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(restartCode == 1){
			restartCode = 0 ;
			setTagViewRestart() ;
		}else{
			//设置目的地标签
			setTagView() ;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	private void getIntentData(){
		Intent inte = getIntent() ;
		if(inte!=null){
			info = (Info) inte.getSerializableExtra("info"); 
			if(info!=null){
				listTag = info.getListTag3() ;
			}
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			//发布
			case R.id.tv_aapa_issue:
				// This local Info shadows the field and is built fresh, so the result carries only
				// the current tag list.
				Info info = new Info() ;
				info.setListTag3(listTag);
				Intent intent = new Intent() ;
				intent.putExtra("info", info);
				setResult(Activity.RESULT_OK, intent) ;
				finish() ;
				break;
				//搜索（最多10个目的地）
			case R.id.relativeLayout_aapa_search:
				// size > 9 blocks the search once 10 tags exist: with 9 tags the search opens,
				// with 10 the limit toast is shown instead.
				if(listTag!=null && listTag.size()>9){
					toastMes(getString(R.string.article_add_purpose_10)) ;
				}else{
					Info infoSearch = new Info() ;
					intentParams = mArticleUtil.intentParams(infoSearch,intentParams,new ArticleSearchPurposeActivity().getClass()) ;
				}
				break;
			}
		}
	};
	
	/**
	 * 初始化
	 */
	private void init(){

		fanApi = new FanApi(context) ;
		//解析工具
		mJuneParse = new JuneParse(context) ;
		//数据缓存的类
		mDetailCache = new DetailCache(ArticleAddPurposeActivity.this);
		//加密工具
		mEncryptCache = new EncryptCache(ArticleConfig.ARTICLE_ENCRYPT_KEY);
		//初始化SharePreferences
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);

		//游记详情通用工具
		mDetailUtil = new DetailUtil(context);
		//游记通用工具
		mArticleUtil = new ArticleUtil(context) ;
		
		// context is this activity, so the cast holds because the class implements
		// ArticleUtil.ArticleDetailUtil; mArticleUtil's callbacks then arrive at share, doHandler
		// and setRefresh below.
		mArticleUtil.setArtcleDetailUtilListener((ArticleUtil.ArticleDetailUtil) context); 

		tagView3_aapa = (TagView3) findViewById(R.id.tagView3_aapa);
		relativeLayout_aapa_search = (RelativeLayout) findViewById(R.id.relativeLayout_aapa_search);
		tv_aapa_issue = (TextView) findViewById(R.id.tv_aapa_issue) ;

		relativeLayout_aapa_search.setOnClickListener(listener) ;
		tv_aapa_issue.setOnClickListener(listener) ;
	}

	/**
	 * 设置目的地标签
	 */
	private void setTagView(){

		//文字间距
		tagView3_aapa.setLineMarginA((int)getResources().getDimension(R.dimen.dp10)) ;

		//点击事件
		tagView3_aapa.setOnTagClickListener(this) ;

		//删除监听
		tagView3_aapa.setOnTagDeleteListener(this) ;
		//文字内容
		tagView3_aapa.setTagList(listTag);
		//开始画
		tagView3_aapa.drawTagAgain() ;
		
		// With no tags, leftover search values are reset to "" and 0, so a later restart has no
		// stale city to add.
		if(listTag==null || listTag.size()==0){
			sp.edit().putString(ArticleConfig.ARTICLE_SEARCH_CITY, "").commit() ;
			sp.edit().putInt(ArticleConfig.ARTICLE_SEARCH_GUIDEID, 0).commit() ;
		}
		
	}
	
	/**
	 * 重新进入时添加搜索到的目的地标签
	 */
	private void setTagViewRestart(){
		String cityAdded_ = sp.getString(ArticleConfig.ARTICLE_SEARCH_CITY, "") ;
		int guideId_ = sp.getInt(ArticleConfig.ARTICLE_SEARCH_GUIDEID, 0) ;
		// The search city and guide id are read from preferences and cleared here, so a city is
		// added only once after the search that stored it. The duplicate check below keeps it
		// from being added twice.
		if(!mArticleUtil.isNullString_(cityAdded_)){
			sp.edit().putString(ArticleConfig.ARTICLE_SEARCH_CITY, "").commit() ;
			sp.edit().putInt(ArticleConfig.ARTICLE_SEARCH_GUIDEID, 0).commit() ;

			//实例化
			if(listTag==null){
				listTag = new ArrayList<Tag>() ;
			}

			//是否有相同目的地
			boolean isAdded = false ;
			// Matching is by city text only, so a stored city equal to an existing tag's text is
			// skipped even if its guide id differs.
			for(int i=0;i<listTag.size();i++){
				if(cityAdded_.equals(listTag.get(i).text)){
					isAdded = true ;
					break ;
				}
			}
			//添加
			if(!isAdded){
				//城市名称+ID
				listTag.add(new Tag(guideId_,cityAdded_)) ;
			}

			//设置标签
			tagView3_aapa.setTagList(listTag);
			//开始画
			tagView3_aapa.drawTagAgain() ;
		}
	}


	/**
	 * 点击删除后
	 */
	@Override
	public void onTagDeleted(Tag tag, int position) {
		// Removal goes through the view by position; listTag is not touched here directly.
		tagView3_aapa.remove(position) ;
	}


	/**
	 * 点击标签
	 */
	@Override
	public void onTagClick(Tag tag, int position) {

		// Tapping the tag whose text equals the pending delete place unmarks it, and tapping any
		// other tag marks it. For example, tapping "A" with nothing pending makes "A" deletable;
		// tapping "A" again clears its flag and both place values.
		if(tagView3_aapa.getpreDeletePlace().equals(tag.text)){
			listTag.get(position).isDeletable = false ;
			tagView3_aapa.setPlace("") ;
			tagView3_aapa.setpreDeletePlace("") ;
		}else{
			listTag.get(position).isDeletable = true ;
			tagView3_aapa.setPlace(tag.text) ;
			tagView3_aapa.setpreDeletePlace(tag.text) ;
		}

		//画新标签
		tagView3_aapa.drawTagAgain() ;
	}


	/**
	 * Empty: this page takes no action on these ArticleUtil callbacks.
	 */
	@Override
	public void share(int code, String mes) {

	}

	@Override
	public void doHandler(int code, Info info) {

	}

	@Override
	public void setRefresh(boolean tipCommendConcern) {
		
	}

}
