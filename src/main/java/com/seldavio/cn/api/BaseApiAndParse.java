/*
 * Holds the results of parsed API responses in public fields that callers fill and read directly:
 * raw JSON arrays and objects, flat strings for forum, post and feed entries, and lists of Info.
 * toastMes shows a short toast message.
 */
package com.seldavio.cn.api;

import android.content.Context;
import android.widget.Toast;

import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseApiAndParse {
	String result = "";
	protected Info info = null;
	public JSONArray fc_= null;
	public JSONArray array=null;
	public JSONObject obj = null;
	public JSONObject obj_ = null;
	/**
	 * The forum and post fields start as null, so readers must check for null before use.
	 */
	public String fid_= null,fup_= null,name_= null,
			displayorder_= null,forumurl_= null,guideid_= null,guideurl_= null;
	
	public String pid_= null,tid_= null,
			first_= null, author_= null,authorid_= null, subject_= null,
			dateline_= null, message_= null,useip_= null, invisible_= null,
			anonymous_= null, usesig_= null,htmlon_= null,bbcodeoff_= null,
			smileyoff_= null,parseurloff_= null,attachment_= null,rate_= null,
			ratetimes_= null, status_= null, tags_= null, comment_= null,
			replycredit_= null, position_= null,avatarurl_= null; 
	
	public JSONArray split_= null;
    public String splitCount_= null;
    
    /**
     * infoList and areaList start as null, so a caller must assign a list before adding to it.
     */
    public ArrayList<Info> infoList;
    
    /**
     * These feed fields start as empty strings rather than null.
     */
    public String id_="",uid="",content="",	sortorder="",
			ordertime="",endordertime="",comment_count="",
			like="",collects="",attach="",lng="",lat="",
			address="",from="",dateline="",cutcontent="";
	
	public String avatar="",username="",zaned="", collected="", followed="";
	public JSONObject imgs=null;
	
	/**
	 * Toast.makeText needs a thread with a Looper, usually the main thread.
	 */
	public void toastMes(Context con,String mse){
		Toast.makeText(con, mse, Toast.LENGTH_SHORT).show();
	}

	public List<Info> areaList;
}
