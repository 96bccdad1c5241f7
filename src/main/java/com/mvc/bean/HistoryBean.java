/*
 * Shared mutable static state for the app: the current Context, the application instance, the
 * screen width and the visible fragment. It also holds string prefixes keyed by activity name and
 * display labels for history entry types. None of the fields are final, so any code can reassign
 * them, and readers see whatever value was written last.
 */
package com.mvc.bean;

import android.content.Context;

import com.mvc.application.FanApplication;

public class HistoryBean 
{
	//储存当前Context
	public static Context mNowContext;
	public static String HISTORY_ARTICLEACTIVITY = "ArticleActivity_";
	public static String HISTORY_COORDDETAILACTIVITY = "CoordDetailActivity_";
	public static String HISTORY_COORDCOMMENTDETAILACTIVITY = "CoordCommentDetailActivity_";
	public static String HISTORY_QAAQUESTIONACTIVITY = "QaaQuestionActivity_";
	public static String HISTORY_ANSWERQUESTIONACTIVITY = "AnswerQuestionActivity_";
	public static String HISTORY_Map_ACTIVITY = "LazyMapStrategyActivity_";
	/** A city's custom map and a shared custom map; the shared one is tested first. */
	public static String HISTORY_Map_ACTIVITY_Zdy = "LazyMapStrategyActivity_Zdy_";
	public static String HISTORY_Map_ACTIVITY_Share_Zdy = "LazyMapStrategyActivity_Share_Zdy_";
	
	public static String HISTORY_TYPE_ARTICLE = "游记/文章";
	public static String HISTORY_TYPE_QUESTION = "问题";
	public static String HISTORY_TYPE_ANSWER = "回答";
	public static String HISTORY_TYPE_COORD = "坐标";
	public static String HISTORY_TYPE_REVIEW = "点评";
	public static String HISTORY_TYPE_Map = "懒人地图";
	
	/**
	 * Stays 0 until some code stores the measured width.
	 */
	public static int ScreenWidth;
	/**
	 * Defaults to 0, which matches none of the FRAGMENT_ ids below; those run from 1 to 6.
	 */
	public static int currentFragment;
	public static int FRAGMENT_HOME = 1;
	public static int FRAGMENT_DYNAMIC = 2;
	public static int FRAGMENT_MESSAGE = 3;
	public static int FRAGMENT_ME = 4;
	public static int FRAGMENT_BILLBOARD = 5;
	public static int FRAGMENT_Lazy_Map_List = 6;
	public static FanApplication applicationContext;
}
