package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvabex.app.R;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FanParse extends BaseApiAndParse{
	
	String k,key,keySize;
	int parseCode = 0;
	int num;
	List<Map<String, String>> list = new ArrayList<Map<String, String>> ();
	Context context;
	SharedPreferences sp;
	
	public void getWhilePicture(String strings, List<Info> list, int num, Pattern p111,String pid_,int pagesnow){

		Matcher m2,m3;
		m2 =p111.matcher(strings);
		String k;
		 m3 =p111.matcher(strings);
		 // i counts kept images; the text before the first one is saved for sharing.
		 int i=0;//计数已加入的图片，第一张图片前的内容用于分享
		 int judgeForNoPic=0;
		 String judgeForNoStr="";
		// m2 only tests for any match; m3 does the walk, so the first match is found by both.
		if(m2.find()){
			while(m3.find()){				
					String key0=m3.group(1);
					String keySize0=m3.group(2);
					String keySize1=m3.group(3);
					int l0 = key0.length();
					// Throws StringIndexOutOfBoundsException when the first group is shorter than
					// 15 characters, so the pattern must only capture names at least that long.
					String substr1 = key0.substring(l0-15);
					String substr2 = key0.substring(l0-8);
									
					// Images whose names end in these three suffixes are skipped; their text is
					// not cut off, so it stays in front of the next kept image or in the trailing
					// part.
					if(!"weibo_link1.gif".equalsIgnoreCase(substr1)&&!"ding.gif".equalsIgnoreCase(substr2)&&!"sina.gif".equalsIgnoreCase(substr2)){
								// num is the caller's start offset and then moves to the end of
								// each kept match, so each Info holds only the text between the
								// previous kept image and this one.
								k=strings.substring(num,m3.start());
								num=m3.end();
								if(num<=strings.length()){
									// Rewritten after every kept image, so after the loop it holds
									// only the text after the last kept image.
									judgeForNoStr = strings.substring(num);
								}														
								Info info = new Info();								
								setInfo(info);
								
								//去掉内容中第一个|enter||enter|
								k=k.replaceFirst("\\|enter\\|\\|enter\\|","");
								info.setDetail_content(k);
								info.setPic_name(key0);
								info.setPagesnow(pagesnow);
								// Image name doubled is used as the row id; two identical image
								// names in one post give equal ids.
								info.setDetailAuthorId(key0+key0);
								info.setPicWidth(keySize0);
								info.setPicHeight(keySize1);
								info.setTag(Config.DETAIL_PICTURE);
								list.add(info);
								judgeForNoPic=1;
								if(i==0){
									//标志内容的第一张图片
									sp.edit().putString(Config.SHARE_CONTENT,k).commit();
								}
								i++;
					
							}
			}			
			// If every match was skipped, the whole string goes into one text-only Info instead.
			if(judgeForNoPic==1){
				// Leaves nothing extra when the last image ends the string, since
				// substring(length) returns "".
				if(!"".equals(judgeForNoStr)&&judgeForNoStr!=null){
				//若最后一个图的后面仍然有数据，把后面的最终放在一个info里面
				Info info = new Info();								
				setInfo(info);
				judgeForNoStr=judgeForNoStr.replaceFirst("\\|enter\\|\\|enter\\|","");
				info.setDetail_content(judgeForNoStr);
				info.setPic_name("");
				info.setPagesnow(pagesnow);
				info.setDetailAuthorId(judgeForNoStr);
				info.setTag(Config.DETAIL_PICTURE);
				list.add(info);
				}
			}else{
				Info info = new Info();								
				setInfo(info);
				String mesage = strings.replaceFirst("\\|enter\\|\\|enter\\|","");
				info.setDetail_content(mesage);
				info.setPic_name("");
				info.setPagesnow(pagesnow);
				info.setDetailAuthorId(mesage);
				info.setTag(Config.DETAIL_PICTURE);
				list.add(info);
			}
			
		}else{
			
			Info info = new Info();								
			setInfo(info);	
			info.setTag(Config.DETAIL_MESSAGE);
			info.setPagesnow(pagesnow);
			// A post with no image pattern becomes one DETAIL_MESSAGE row, with an id made from
			// the tag, "1" and the pid.
			info.setDetailAuthorId(Config.DETAIL_MESSAGE+"1"+pid_);
			list.add(info);
		}
		
	}
	
	/**
	 * Cuts a post into image rows recursively and stops once more than 10 rows are in the list. It
	 * returns parseCode, which is 1 when the remainder was saved to preferences for a later pass.
	 */
	public int getPictureForLimit(String strings, List<Info> list, int start, Pattern p111,String pid_){

		Matcher m2;
		m2 =p111.matcher(strings);
		String currentString;
		
		if(m2.find())
		{

					key=m2.group(1);
					keySize=m2.group(2);

					//设一个标记*去替换匹配到的 "|imgUrl= ... |"字段，之后在用indexOf找到标记*。有利于找摸下一个字段
					currentString = strings.replaceFirst("\\|imgurl\\=(.+?)\\-(.+?)\\|","*");
					num = currentString.indexOf("*");
					// start is reused unchanged on every recursive call, and the remainder always
					// begins right after the previous tag, so start should be 0 past the first
					// call.
					k=currentString.substring(start,num);
							
					currentString = currentString.substring(num+1);
							
					info = new Info();
					setInfo(info);				
					k=k.replaceAll("\\|enter\\|\\|enter\\|","\n");
					info.setDetail_content(k.replaceAll("\\|enter\\|","\n"));
					info.setPic_name(key);
					info.setDetailAuthorId(key+key);
					info.setTag(Config.DETAIL_PICTURE);			
					// Downloads the image synchronously, so this method must not run on the main
					// thread.
					info.setUrlPicture(setPictureToSQLite(key));
					list.add(info);
					info=null;
					
					// The remainder is too short to hold another tag of this length, so the
					// recursion ends.
					if(currentString.length()<=m2.group().length()){
						return parseCode;
					}else if(list.size()>10){
						parseCode=1;
						sp.edit().putInt("judge_parse_ok", 0).commit();
						// The unparsed rest is stored so a later call can continue from it, with
						// judge_parse_ok set to 0 to show it is unfinished.
						sp.edit().putString("judge_parse_str", currentString).commit();
					return parseCode;
				  }else{
					  // The recursive result is ignored here; the value comes back through the
					  // parseCode field returned below.
					  getPictureForLimit(currentString, list, start, p111, pid_);
				  }
						
		}else{
			info = new Info();								
			setInfo(info);	
			info.setTag(Config.DETAIL_MESSAGE);
			info.setDetailAuthorId(Config.DETAIL_MESSAGE+"1"+pid_);
			list.add(info);
			info=null;
		}
		return parseCode;
	}
	
	public Pattern getPattern(String forDesignatePictureUrlName){
		Pattern p111 = Pattern
				.compile(forDesignatePictureUrlName);
		return p111;
	}
	
	/**
	 * Copies the current post fields inherited from the base class into info. setInfo1 does the
	 * same but leaves out the author.
	 */
	public void setInfo(Info info){
	
		info.setFid(fid_);
		info.setPid(pid_);
		info.setTid(tid_);
		info.setFirst(first_);
		info.setAuthor(author_);
		info.setAuthorid(authorid_);
		info.setSubject(subject_);
		info.setDateline(dateline_);
		info.setMessage(message_);
		info.setUseip(useip_);
		info.setInvisible(invisible_);
		info.setAnonymous(anonymous_);
		info.setUsesig(usesig_);
		info.setHtmlon(htmlon_);
		info.setBbcodeoff(bbcodeoff_);
		info.setSmileyoff(smileyoff_);
		info.setParseurloff(parseurloff_);
		info.setAttachment(attachment_);
		info.setRate(rate_);
		info.setRatetimes(ratetimes_);
		info.setStatus(status_);
		info.setTags(tags_);
		info.setComment(comment_);
		info.setReplycredit(replycredit_);
		info.setPosition(position_);
		info.setAvatarurl(avatarurl_);			
	}
	
	public void setInfo1(Info info){
		
		info.setFid(fid_);
		info.setPid(pid_);
		info.setTid(tid_);
		info.setFirst(first_);
		info.setAuthorid(authorid_);
		info.setSubject(subject_);
		info.setDateline(dateline_);
		info.setMessage(message_);
		info.setUseip(useip_);
		info.setInvisible(invisible_);
		info.setAnonymous(anonymous_);
		info.setUsesig(usesig_);
		info.setHtmlon(htmlon_);
		info.setBbcodeoff(bbcodeoff_);
		info.setSmileyoff(smileyoff_);
		info.setParseurloff(parseurloff_);
		info.setAttachment(attachment_);
		info.setRate(rate_);
		info.setRatetimes(ratetimes_);
		info.setStatus(status_);
		info.setTags(tags_);
		info.setComment(comment_);
		info.setReplycredit(replycredit_);
		info.setPosition(position_);
		info.setAvatarurl(avatarurl_);			
	}
	
	/**
	 * Adds the footer row for a post; its id is DETAIL_BOTTOM followed by the pid.
	 */
	public void getBottom(final ArrayList<Info> list,String pid_,int pagesnow){
		Info info = new Info();			
		setInfo(info);
		info.setTag(Config.DETAIL_BOTTOM);
		info.setDetailAuthorId(Config.DETAIL_BOTTOM+pid_);
		info.setPagesnow(pagesnow);
		list.add(info);
	}
	
	/**
	 * The author is set last, together with the tag "44444", which marks the top post's content
	 * apart from the other floors.
	 */
	public void getTop(final ArrayList<Info> list,String pid_,int pagesnow){
	
		Info info=new Info();
										
		info.setFid(fid_);
		info.setPid(pid_);
		info.setAuthorid(authorid_);
		info.setTid(tid_);
		info.setFirst(first_);
    	info.setSubject(subject_);
    	info.setMessage(message_);
    	info.setUseip(useip_);
  	    info.setInvisible(invisible_);
		info.setAnonymous(anonymous_);
	    info.setUsesig(usesig_);
		info.setHtmlon(htmlon_);
		info.setBbcodeoff(bbcodeoff_);
		info.setSmileyoff(smileyoff_);
	    info.setParseurloff(parseurloff_);
		info.setAttachment(attachment_);
		info.setRate(rate_);
		info.setRatetimes(ratetimes_);
		info.setStatus(status_);
		info.setTags(tags_);
		info.setComment(comment_);
		info.setReplycredit(replycredit_);
		info.setAvatarurl(avatarurl_);	
	
 	    //以下字段用来把最上面的层主发表的内容与其它层区分开
 	   
		info.setTag("44444");
 	    //再添加上层主的回复信息
		info.setPosition(position_);
		info.setAuthor(author_);
		info.setDateline(dateline_);
		info.setAvatarurl(avatarurl_);
		info.setPagesnow(pagesnow);
		// The id is dateline followed by pid, so it stays unique per post.
		info.setDetailAuthorId(dateline_+pid_);
	    //tag为空时重新创建info，直到tag有值为止
		while(info.getTag()==null||"".equals(info.getTag())){
 	    info=new Info();
 	    					   								
		info.setFid(fid_);
		info.setPid(pid_);
		info.setTid(tid_);
		info.setFirst(first_);
    	info.setSubject(subject_);
    	info.setMessage(message_);
    	info.setUseip(useip_);
  	    info.setInvisible(invisible_);
		info.setAnonymous(anonymous_);
	    info.setUsesig(usesig_);
		info.setHtmlon(htmlon_);
		info.setBbcodeoff(bbcodeoff_);
		info.setSmileyoff(smileyoff_);
	    info.setParseurloff(parseurloff_);
		info.setAttachment(attachment_);
		info.setRate(rate_);
		info.setRatetimes(ratetimes_);
		info.setStatus(status_);
		info.setTags(tags_);
		info.setComment(comment_);
		info.setReplycredit(replycredit_);
		info.setAvatarurl(avatarurl_);	
 	    
		info.setTag("44444");
 	    //再添加上层主的回复信息
		info.setPosition(position_);
		info.setAuthor(author_);
		info.setDateline(dateline_);
		info.setAvatarurl(avatarurl_);
		info.setPagesnow(pagesnow);
		info.setDetailAuthorId(dateline_+pid_);
		}
		list.add(info);
	}
	
	/**
	 * Returns null for a null or empty url, a malformed url, an IO failure, or data that cannot be
	 * decoded. The opened stream is never closed.
	 */
	public byte[] setPictureToSQLite(String url1) {  
		byte[] bb = null;
		if(url1!=null&&!"".equals(url1)){		 
	        try {  
				URL url=new URL(url1);			
				Bitmap bm = BitmapFactory.decodeStream(url.openStream());
				//无法解码成图片时返回null
				if(bm!=null){
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	            // Re-encodes as PNG; the quality value 100 has no effect on PNG output.
	            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	            bb = baos.toByteArray();  
	            baos.flush();  
	            baos.close();   
				}
	        } catch(MalformedURLException e) {  
	            e.printStackTrace();  
	        }catch (IOException e) {  
	            e.printStackTrace();  
	        }
		}
       
        return bb;  
    }
	
	/**
	 * bm must be non-null. The value 80 likewise has no effect for PNG.
	 */
	public static byte[] setBitmapToSQLite(Bitmap bm) {
	 
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 80, stream);
		return stream.toByteArray();
	}
		
	/**
	 * An unknown caseCode leaves tableName empty, and that empty name is still passed to the
	 * query.
	 */
	public void judgeDataIsExist333(SQLiteDatabase db,int caseCode,String tid_,Info info,int i2){
		
		String judgeIsExistInDB = "";
		
		String tableName = "";
		switch (caseCode) {
		case 1:
			tableName = "tb_fan_homepage_standard";
			break;
		case 2:
			tableName = "tb_fan_homepage_zan";
			break;
		case 4:
			tableName = "tb_fan_homepage_new";
			break;
		default:
			break;
		}
			
		// Inserts a row only when the query reports haveNotExist; any other result leaves the
		// table unchanged.
		judgeIsExistInDB = FanDBOperator.querySingleInfo(db, tableName, tid_);	
		//若数据库中不存在该条数据，则插入一行
		if("haveNotExist".equalsIgnoreCase(judgeIsExistInDB)){			
			FanDBOperator.addInfo(db,info,tableName);
		}else if("haveExist".equalsIgnoreCase(judgeIsExistInDB)){
			//已存在则不做处理
		}
	}
	
	/**
	 * Sets parseCode to 1 above 10 items and never resets it to 0.
	 */
	public void setListSize(List<Info> list) {
		if(list.size()>10){
			parseCode=1;
		} 
	}
	
	/**
	 * 解析消息的原始内容并填入info
	 * @param content
	 * @param info
	 * @param mFanEmojiUtil
	 */
	public void getMatche(String content,Info info,FanEmojiUtil mFanEmojiUtil){
		
		// Evaluation order matters: equals runs before the null check, and "".equals(null) is
		// false, so a null content gets past this test and fails on the first matcher.
		if(!"".equals(content)&&content!=null){
			
		String user_name = "";
		String u_uid = "";
		String title = "";
		String pid_remind = "";
		String type_ = "post";
		String qid_ = "";
		String aid_ = "";
		String partner_id = "";
		String live_id = "";
		String text1="",text2="",coordText="";
		String dztid = "";
		String tid = "",pagenow = "";
		boolean isReply = false;
		 // Clears the inherited tid_ field, so this method changes state shared with the other
		 // parse methods.
		 tid_ = "";
		
		 Pattern p_u_name,p_tid,p_pid, p_qid,p_aid,p_caid,p_caid2,p_article1,p_article2,p_yueban,p_live,p_welfare,p_coordinate,p_livefind,p_answerfind,p_articlefind;
	
		p_u_name = Pattern
				.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|",
						Pattern.CASE_INSENSITIVE);
		p_tid = Pattern
				.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",
						Pattern.CASE_INSENSITIVE);
		p_pid = Pattern
				.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",
						Pattern.CASE_INSENSITIVE);
		p_qid = Pattern
				.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_aid = Pattern
				.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_caid = Pattern
				.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_caid2 = Pattern
				.compile("\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_article1 = Pattern
				.compile("\\|article\\=(.*?)_(.*?)_(.*?)\\|(.*?)\\|\\/article\\|",
						Pattern.CASE_INSENSITIVE);
		p_article2 = Pattern
				.compile("\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|",
						Pattern.CASE_INSENSITIVE);
		p_yueban = Pattern
				.compile("\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|",
						Pattern.CASE_INSENSITIVE);
		p_live = Pattern
				.compile("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|",
						Pattern.CASE_INSENSITIVE);
		p_welfare = Pattern
				.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
						Pattern.CASE_INSENSITIVE);
		p_coordinate = Pattern
				.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
						Pattern.CASE_INSENSITIVE);
		p_livefind = Pattern
				.compile("\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|",
						Pattern.CASE_INSENSITIVE);
		p_answerfind = Pattern
				.compile("\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|",
						Pattern.CASE_INSENSITIVE);
		p_articlefind = Pattern
				.compile("\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|",
						Pattern.CASE_INSENSITIVE);
		Matcher m_u_name = p_u_name.matcher(content);
		Matcher m_tid = p_tid.matcher(content);
		Matcher m_pid = p_pid.matcher(content);
		Matcher m_qid = p_qid.matcher(content);
		Matcher m_aid = p_aid.matcher(content);
		Matcher m_caid = p_caid.matcher(content);
		Matcher m_caid2 = p_caid2.matcher(content);
		Matcher m_article1 = p_article1.matcher(content);
		Matcher m_article2 = p_article2.matcher(content);
		Matcher m_yueban = p_yueban.matcher(content);
		Matcher m_live = p_live.matcher(content);
		Matcher m_welfare = p_welfare.matcher(content);
		Matcher m_coordinate = p_coordinate.matcher(content);
		Matcher m_livefind = p_livefind.matcher(content);
		Matcher m_answerfind = p_answerfind.matcher(content);
		Matcher m_articlefind = p_articlefind.matcher(content);
		// Patterns are checked in order and later matches overwrite type_, title and the ids, so
		// the last tag found in this order wins.
		if(m_u_name.find()){
			user_name = m_u_name.group(2);
			u_uid = m_u_name.group(1);
		}
		
		// Requires the context field to be set before this method is called.
		String strCheck = context.getString(R.string.remind_reply_check);
		if(m_tid.find()){
			title = m_tid.group(2);
			tid_ = m_tid.group(1);
			type_ = "post";
			if(content.contains(strCheck)){
				isReply = true;
			}
		}
		if(m_pid.find()){
			title = m_pid.group(3);
			pid_remind = m_pid.group(2);
			tid_ = m_pid.group(1);
			type_ = "post";
			if(content.contains(strCheck)){
				isReply = true;
				
			}
		}
		if(m_qid.find()){
			title = m_qid.group(2);
			qid_ = m_qid.group(1);
			
			type_ = "qid";
		}
		if(m_aid.find()){
			title = m_aid.group(3);
			tid_ = m_aid.group(1);
			qid_ = m_aid.group(2);
			type_ = "aid";
		}
		// Unlike p_caid2, this takes the title from group 1 and the tid from group 2.
		if(m_caid.find()){
			title = m_caid.group(1);
			tid_ = m_caid.group(2);
			type_ = "aidcomment";
		}
		if(m_caid2.find()){
			title = m_caid2.group(2);
			tid_ = m_caid2.group(1);
			type_ = "aidcomment";
		}

		if(m_article1.find()){
			tid = m_article1.group(1);
			pagenow = m_article1.group(2);
			dztid = m_article1.group(3);
			title = m_article1.group(4);
			tid_ = tid;
			type_="article12";
		}	
		if(m_article2.find()){
			type_="article";
			title = m_article2.group(2);
		}
		if(m_livefind.find()){
			type_="livefind";
			live_id = m_livefind.group(1);
			title = m_livefind.group(2);
		}
		if(m_answerfind.find()){
			type_="answerfind";
			qid_ = m_answerfind.group(1);
			aid_ = m_answerfind.group(2);

			title = m_answerfind.group(3);
		}
		if(m_articlefind.find()){
			type_="articlefind";
			tid = m_articlefind.group(1);
			title = m_articlefind.group(2);
		}
		// For these two phrases, the question title and id replace whatever the earlier matches
		// set.
		if(content.contains("赞了该回答的评论") || content.contains("评论了该回答"))
		{
			p_qid = Pattern
					.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
							Pattern.CASE_INSENSITIVE);
			m_qid = p_qid.matcher(content);
			if(m_qid.find()){
				title = m_qid.group(2);
				qid_ = m_qid.group(1);
			}
			p_aid = Pattern
					.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
							Pattern.CASE_INSENSITIVE);
			m_aid = p_aid.matcher(content);
			if(m_aid.find()){
				title = m_aid.group(3);
			}
		}
		
		if(m_yueban.find()){
			partner_id = m_yueban.group(1);
			type_ = "yueban";
		}
		if(m_live.find()){
			live_id = m_live.group(1);
			type_ = "live";
		}
		if(m_welfare.find()){
			text1 = m_welfare.group(1);
			text2 = m_welfare.group(2);
			type_ = "welfare";
		}
		if(m_coordinate.find()){
			text1 = m_coordinate.group(1);
			coordText = m_coordinate.group(4);
			type_ = "coordImg";
		}
		// Every tag is stripped from the shown text: welfare tags are replaced by their second
		// group, guide tags by their fourth group, and yueban tags by a fixed label.
		String content_str = content.replaceAll("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|","");
		content_str = content_str.replaceAll("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|","");				
		content_str = content_str.replaceAll("\\|yueban\\=(.+?)&(.+?)\\|(.+?)\\|\\/yueban\\|", "约伴");				
		content_str = content_str.replaceAll("\\|live\\=(.+?)\\|", "");	
		content_str = content_str.replaceAll("\\|\\/live\\|", "");				
		content_str = content_str.replaceAll("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", "");	
		content_str = content_str.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", text2 );	
		content_str = content_str.replaceAll("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", coordText );
		content_str = content_str.replaceAll("\\|article\\=(.*?)\\_(.*?)\\_(.*?)\\|(.*?)\\|\\/article\\|", "");
		content_str = content_str.replaceAll("\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|", "");
		content_str = content_str.replaceAll("\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|", "");
		content_str = content_str.replaceAll("\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|", "");
		content_str = content_str.replaceAll("\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|", "");
		// For replies, the title becomes the leftover text and the content becomes only the check
		// phrase.
		if(isReply){
			try{
				title = content_str.replace(strCheck, "");
				title = title.trim();
				 content_str =strCheck;
				 content_str = content_str.trim();
			}catch(Exception ex){
				
			}
		}
		
		// Commas are removed, which keeps stored text free of commas.
		content_str = content_str.replaceAll("\\,", "");
		title = new HomepageUtil(context).getHtmlChange(title);
		title = mFanEmojiUtil.changeEmojiToHex(title);
		content_str = new HomepageUtil(context).getHtmlChange(content_str);
		content_str = mFanEmojiUtil.changeEmojiToHex(content_str);
		
	
		info.setUser_name(user_name);
		info.setU_uid(u_uid);
		info.setTitle(title);
		info.setUser_content(content_str);
		info.setPid_remind(pid_remind);
		info.setTid(tid_);
		info.setOldTid(dztid);
		info.setType_(type_);
		info.setSubject(title);
		info.setIdString(tid);
		info.setPagenow(pagenow);
		info.setQid_(qid_);
		info.setPartner_id(partner_id);
		info.setLive_id(live_id);
		// aid_ is set only when it holds a real value other than the text "null".
		if(!"".equals(aid_)&&aid_!=null&&!"null".equalsIgnoreCase(aid_))
		info.setAid_(aid_);
		
		}
		
	
	}
	
}
