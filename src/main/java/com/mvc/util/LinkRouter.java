/*
 * Turns a clicked link into navigation. A link containing .com/lazymap/ID.html opens
 * LazyMapStrategyActivity_Which with a MapModel. A link containing .com/inode/ID.html opens
 * InfoNodeActivity with the node id. Any other link returns false so the caller can handle it. The
 * Context is held weakly, so routing returns false once it has been collected. parseInodeId
 * extracts the inode segment without navigating.
 */
package com.mvc.util;

import android.content.Context;
import android.content.Intent;

import com.mvc.activity.InfoNodeActivity;
import com.lorvinix.model.MapModel;
import com.lorvinix.view.LazyMapStrategyActivity_Which;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkRouter {
  
  /**
   * Null when the router is built with a null context; openUrl then returns false even for
   * matching links.
   */
  WeakReference<Context> contextRef;
  
  public LinkRouter(Context context) {
    contextRef = null;
    if (context != null) contextRef= new WeakReference<>(context);
  } 
  
  /*
   * 根据url打开对应页面
   * @param mapid_current  当前图谱id
   * @param  inurl  点击的url
   */
  public boolean openUrl(String mapid_current,String inurl, Intent intent, String referrer, String idshow){
    // Returns true only after startActivity has been called. A passed intent is reused with its
    // target class replaced, so extras the caller set are kept.
    boolean status = false;
    if(inurl==null) return status;
    if("".equalsIgnoreCase(inurl) || "null".equalsIgnoreCase(inurl)){
      return status;
    }
    
    if(inurl.contains(".com/lazymap/")){
      String  id = "";
      String  nn = "";
      Pattern pl = null;
      Matcher m = null;
      // The lazy group captures the text between /lazymap/ and the first .html. For 12_34, id
      // becomes 12 and nn becomes 34.
      pl =Pattern.compile("\\.com\\/lazymap\\/(.*?)\\.html");
      m=pl.matcher(inurl);
      if (m.find())
        id =m.group(1);
      if (id == null)
        id="";
      int cc= id.indexOf("_");
      // cc > 0 requires an underscore that is not the first char; a leading underscore leaves id
      // whole, and it then fails to parse.
      if(cc>0){
        nn = id.substring(cc+1);
        id = id.substring(0,cc);
      }
      // -109 marks an id that did not parse, so a literal id of -109 is rejected as well.
      int id_int = -109;
      try {
        id_int = Integer.valueOf(id);
      } catch (Exception e) {
      }
      if(id_int==-109){
        return false;
      }
      // The MapModel carries the target id string and the current map id.
      MapModel model=new MapModel();
      model.setIdString(id);
      model.setMap_id_last(mapid_current);
      String status_3 =" intent id= "+id;
      status_3 =" intent commentListId= "+nn;
      Context context = contextRef == null ? null : contextRef.get();
      if(context==null){
        return false;
      }
      if(intent==null){
        intent = new Intent(context, LazyMapStrategyActivity_Which.class);
      }else{
        intent.setClass(context, LazyMapStrategyActivity_Which.class);
      }
      intent.putExtra("model",model);
      context.startActivity(intent);
      status = true;
      return status;
      
    }else if(inurl.contains(".com/inode/")){
      
      String  id = "";
      String  nn = "";
      Pattern pl = null;
      Matcher m = null;
      pl =Pattern.compile("\\.com\\/inode\\/(.*?)\\.html");
      m=pl.matcher(inurl);
      if (m.find())
        id =m.group(1);
      if (id == null)
        id="";
      int cc= id.indexOf("_");
      if(cc>0){
        nn = id.substring(cc+1);
        id = id.substring(0,cc);
      }
      int id_int = -109;
      try {
        id_int = Integer.valueOf(id);
      } catch (Exception e) {
      }
      if(id_int==-109){
        return false;
      }
      
      String status_3 =" intent id= "+id;
      status_3 =" intent commentListId= "+nn;
      status_3 =" intent mapid_current= "+mapid_current;
      Context context = contextRef == null ? null : contextRef.get();
      if(context==null){
        return false;
      }
      if(intent==null){
        intent = new Intent(context, InfoNodeActivity.class);
      }else{
        intent.setClass(context, InfoNodeActivity.class);
      }
      // The id is sent as the unparsed string, under the keys nid and mapid_last.
      intent.putExtra("nid", id);
      intent.putExtra("mapid_last", mapid_current);
      context.startActivity(intent);
      status = true;
      return status;
    }else{
      return status;
    }
  }
  
  /*
   * 从url中解析inode id
   * @param  mapid_current  当前图谱id
   * @param  inurl  点击的url
   */
  public String  parseInodeId (String mapid_current,String inurl, Intent intent, String referrer, String idshow){
    // Returns the raw text between .com/inode/ and .html, including any _suffix. Null, empty,
    // "null", a non-inode link or a missing .html all give an empty string. Only inurl is read
    // from the arguments.
    String status = "";
    
    if(inurl==null || "".equalsIgnoreCase(inurl) || "null".equalsIgnoreCase(inurl)){
      return status;
    }else if(inurl.contains(".com/inode/")){
      String  nn = "";
      Pattern pl = null;
      Matcher m = null;
      pl =Pattern.compile("\\.com\\/inode\\/(.*?)\\.html");
      m=pl.matcher(inurl);
      if (m.find())
        nn =m.group(1);
      if (nn == null)
        nn="";
      status = nn;
    }
    
    return status;
  }
  
}
