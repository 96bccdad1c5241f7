/*
 * Fullest detail task in the package. It routes clicks by task code to a person page, to a detail
 * screen chosen by the host Activity's class, or to a live map. It runs like and collect requests
 * on a background thread, opens a comment screen, and shows an item's live images in a pager.
 * Requests go through GuideApi, ResponseParser reads their status, and resultHandler passes
 * results to the host as a FragmentCallback. setZanCollect must be called before any like or
 * collect action, or the action returns without doing anything.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvirix.ArticleCommentActivity;
import com.selvirix.ArticleUtil;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.callback.LiveBottomInterface;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tablepic.ImagePagerActivity;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;

public class TaskBillboardDetail extends DetailTask {

    /**
     * Host screen used for class-based routing, result delivery and starting the comment screen;
     * it may be null.
     */
    public Activity hostActivity=null;
    public GuideApi api = null;
    public  ResponseParser parser = null;
    protected List<String> liveImages = null;

    public TaskBillboardDetail(Context context, int type, int code, Info info,
							   Intent intent, ArticleUtil articleUtil, Activity activity)
    {
        super(context, type, code, info, intent, articleUtil);
        hostActivity = activity;
        // Field initializers leave both fields null when the constructor body runs, so every task
        // creates its own GuideApi and ResponseParser.
        if(api==null)
            api = new GuideApi(context);
        if(parser==null)
            parser = new ResponseParser(context);
    }

    /**
     * Overwritten by each click that builds one; in the live branch it is the same object as info,
     * not a copy.
     */
    public Info detailInfo=null;
    @Override
    public void handleClick() {
        // Code 1 opens the person page, 5 opens a detail screen that matches the host, and 10
        // opens the live map; 8 and any other code do nothing.
        switch (taskCode) {
            case 1:
                if(info!=null){
                    detailInfo  = new Info();
                    detailInfo.setUid(info.getUid());
                    detailInfo.flag = "\u662f";
                    new PersionActivity();
                    articleUtil.startActivityWithInfo(detailInfo, intent, PersionActivity.class);
                }
                break;
            case 5:
                // Code 5 needs both an item and a host; if either is missing it leaves with no
                // action.
                if(info==null){
                    break ;
                }else if(hostActivity==null){
                    String msg =  " detail mActivity="+ hostActivity;
                    break ;
                }

                String msg =  " detail class="+ hostActivity.getClass();
                // The host's class decides which fields are copied and which screen starts. For
                // example, an AnswerQuestionActivity host gets a new Info with the log id as
                // answer id, plus the question id, avatar and subject, and that same Activity
                // class is launched again.
                if(hostActivity instanceof ArticleActivity){
                    detailInfo  = new Info();
                    detailInfo.setIdString(info.getLogId());
                    detailInfo.setUid(info.getUid());
                    detailInfo.setAvatarurl(info.getAvatarurl());
                    detailInfo.setSubject(info.getSubject());
                    detailInfo.setCodeActivity(0);
                    articleUtil.startActivityWithInfo(detailInfo, intent, hostActivity.getClass());

                }else if(hostActivity instanceof LiveDetailActivity){
                    // This branch changes the caller's Info in place: it sets live id and position
                    // and clears tag and action. It then starts the host class for a result with
                    // request code 2015, so the host's onActivityResult must handle that code.
                    detailInfo  = info;
                    detailInfo.setLive_id(info.getLogId());
                    detailInfo.setPosition_(info.getPositionClick());
                    detailInfo.setTag("");
                    detailInfo.setAction_("");
                    // A missing intent is created here and stored back in the field, so later
                    // launches reuse it with these extras.
                    if(intent==null){
                        intent = new Intent();
                    }
                    intent.setClass(context, hostActivity.getClass());
                    intent.putExtra("info", detailInfo);
                    ((Activity) context).startActivityForResult(intent, 2015);

                }else if(hostActivity instanceof AnswerQuestionActivity){
                    detailInfo  = new Info();
                    detailInfo.setAid_(info.getLogId());
                    detailInfo.setQid_(info.getQid_());
                    detailInfo.setAvatarurl(info.getAvatarurl());
                    detailInfo.setSubject(info.getSubject());
                    articleUtil.startActivityWithInfo(detailInfo, intent, hostActivity.getClass());
                }else if(hostActivity instanceof QaaQuestionActivity){
                    detailInfo  = new Info();
                    detailInfo.setAid_(info.getLogId());
                    detailInfo.setQid_(info.getQid_());
                    detailInfo.setAvatarurl(info.getAvatarurl());
                    detailInfo.setSubject(info.getSubject());
                    articleUtil.startActivityWithInfo(detailInfo, intent, hostActivity.getClass());
                }else if(hostActivity instanceof BillboardDetailActivity){

                    detailInfo  = new Info();
                    detailInfo.setIdString(info.getLogId());
                    detailInfo.setCustomId(info.getCustomId());
                    detailInfo.setCustomParams(info.getCustomParams());
                    articleUtil.startActivityWithInfo(detailInfo, intent, hostActivity.getClass());
                }else if(hostActivity instanceof CoordDetailActivity){
                    articleUtil.startActivityWithInfo(info, intent,  hostActivity.getClass());
                }


                break;
            case 8:
                Info mInfo = info;
                break;
            case 10:
                mInfo = info;
                if (mInfo != null) {
                    new PlLiveMapActivity();
                    // The intent returned by ArticleUtil replaces the stored one for later clicks.
                    intent = articleUtil.startActivityWithInfo(mInfo, intent,
                            PlLiveMapActivity.class);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCodeChanged(int requestCode) {
        showImages(requestCode,info);

    }

    @Override
    public void onBack() {
        ((Activity) context).finish();
    }

    /**
     * Gives the item and the in-flight state for like and collect. It must be set before codes 11,
     * 12, 15 or 16 act, and code 13 reads its Info when info is null.
     */
    public Zan_Collect zanCollect = null;
     public void setZanCollect(Zan_Collect zan){
         zanCollect = zan;
     }


     /**
      * Codes 11 and 16 send "zan" and "delzan", 12 and 15 send "collect" and "delcollect", and 13
      * opens the comment screen for id; other codes are ignored. A network action needs a valid
      * account, then a network, then a present and idle zanCollect. It sends setFragment 17 or 18
      * to the host, runs the request on a new thread, and passes the parsed status with the same
      * code.
      */
     public void performAction( int code, final String id){

         switch (code) {
             case 16:
             case 11://点赞
                 if(!judgeAccountStatus()){
                     return;
                 }
                 if(isNetworkAvailable(context)){
                     if(zanCollect==null || zanCollect.isProcessing() ){
                         return;
                     }
                     // The cast runs before the null test. A null host passes the cast and is
                     // skipped, but a non-null host that is not a FragmentCallback throws
                     // ClassCastException.
                     if ((FragmentCallback) hostActivity != null) {
                         ((FragmentCallback)hostActivity).setFragment(17, null);
                     }
                     // The Runnable may read code and id because id is final and code is
                     // effectively final.
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             String type = "";
                             if (code == 11) {
                                 type = "zan";
                             } else if (code == 16) {
                                 type = "delzan";
                             }

                             String TAG = " zan:=" + id+" type="+type+" code="+code;

                             // Runs on the worker thread; the parsed status goes to
                             // sendInfoMessage together with resultHandler and the original code.
                             String result_zan = api.likeTopList(id, userId, type);
                             TAG = " zan:="+result_zan;
                             sendInfoMessage(resultHandler, parser.parseStatus(result_zan), code);
                         }
                     }).start();
                 }else{
                     ToastUtil.getInstance().showNoNetworkToast();
                 }
                 break;
             case 15:
             case 12://收藏
                 if(!judgeAccountStatus()){
                     return;
                 }
                 if(isNetworkAvailable(context)){
                     if(zanCollect==null || zanCollect.isProcessing() ){
                         return;
                     }

                     if ((FragmentCallback) hostActivity != null) {
                         ((FragmentCallback)hostActivity).setFragment(18, null);
                     }
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             String type = "";
                             if (code == 12) {
                                 type = "collect";
                             }else if (code == 15) {
                                 type = "delcollect";
                             }
                             String TAG = " collect:=" + id+" type="+type+" code="+code;

                             String result = api.favoriteTopList(id, userId, type);
                             TAG = " collect:="+result;
                             sendInfoMessage(resultHandler, parser.parseStatus(result), code);
                         }
                     }).start();
                 }else{
                     ToastUtil.getInstance().showNoNetworkToast();
                 }

                 break;
             case 13:
                 if(info==null){
                     info = zanCollect.getInfo();
                 }
                 if(info==null)
                     break ;
                 // Fresh Info for the comment screen: id as its id string, author and user id from
                 // the item, type class 23 and comment status -1.
                 Info mInfo = new Info();
                 mInfo.setIdString(id);
                 mInfo.setAuthor(info.getAuthor());
                 mInfo.setUid(info.getUid());
                 mInfo.setTypeClass(23);
                 mInfo.setStatusComment(-1);
                 if (intent == null) {
                     intent = new Intent();
                 }
                 // The intent field is reused, so extras left by earlier launches travel with this
                 // one; only "info" is replaced.
                 intent.putExtra("info", mInfo);
                 intent.setClass(context, ArticleCommentActivity.class);
                 // Starts through hostActivity rather than context, so a host must have been given
                 // for code 13.
                 hostActivity.startActivity(intent);
                 break;
             default:
                 break;

         }

     }
     /**
      * Passes the stored item with code and position to the listener; nothing happens for a null
      * listener.
      */
     public void notifyLiveInfo( int code, int position, LiveBottomInterface listiner){
         if(listiner!=null){
            listiner.onLiveInfoChanged( code, position, info);
         }
     }

    /**
     * Does nothing for a null item, and shows a "no pics" toast when there are no live images.
     * Otherwise it opens ImagePagerActivity with the index, type "live", the item's log id and the
     * URL list.
     */
    protected void showImages(int index, Info info) {
        if(info==null ){
            return;
        }

        liveImages = info.getLive_images();
        String logid = info.getLogId();
        if ( liveImages==null || liveImages.size() == 0) {
            ToastUtil.getInstance().showShortToastBottom("no pics");
            return;
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_index", index);
        intent.putExtra("image_type", "live");
        intent.putExtra("image_logid", logid);
        // The cast needs getLive_images to return an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putExtra("image_urls", (ArrayList<String>)liveImages);
        context.startActivity(intent);

    }


    /**
     * Built when the task is constructed, so it is bound to that thread's Looper. It handles only
     * codes 11, 12, 15 and 16.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle b = msg.getData();
            Info info = null;
            switch (msg.what) {

                case 12:
                case 15:
                case 16:
                case 11:

                    // Reads the Info under bundle key "info". A null value shows a toast but is
                    // still passed to the host with the message code.
                    info = (Info) b.getSerializable("info");
                    if(info==null){
                        ToastUtil.getInstance().showShortToastBottom("null");
                    }
                    if ((FragmentCallback) hostActivity != null) {
                        ((FragmentCallback) hostActivity).setFragment(msg.what, info);
                    }
                    break;
            }
        }
    };

    /**
     * Callback the host supplies. getInfo gives the item for comment launches, and while
     * isProcessing is true new like and collect requests are dropped; isCollected is not read in
     * this class.
     */
    public interface Zan_Collect{
        public Info getInfo();
        public boolean isProcessing();
        public boolean isCollected();
    }





}
