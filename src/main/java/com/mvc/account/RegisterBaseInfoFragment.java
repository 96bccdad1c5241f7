/*
 * Collects a user name, a password and an optional avatar, then creates the account on a worker
 * thread. The account is either a phone sign-up or, when codeIntent is 3, a sign-up bound to a
 * third-party login whose credentials initTool reads from SharedPreferences by the stored qq_sina
 * value. The done button or keyboard action runs checkUserNameAndPwd, which calls doRegister only
 * after every local check passes. Worker code posts message codes to the handler, which shows
 * toasts, closes dialogs and switches fragments through the FragmentCallback. The avatar picked
 * via Matisse and UCrop is shared through the PATH_REGISTER_UPLOAD_AVATAR preference.
 */
package com.mvc.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvabex.app.R;
import com.mvc.activity.HomepageActivity2;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.BatmanInterface;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.FanOptimizeBaseFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.RegexUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.UriUtil;
import com.mvc.util.Logger;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.FileUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ImageUtil;
import com.mvc.util.ThreadPool;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.BatmanPermissionHelper;
import com.lorvinix.util.EventTracker;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.MatisseImageLoader;
import unnamed.GuideApi;
import unnamed.ImageSizeFilter;

/**
 * 注册--填写基本资料(用户名、密码、头像)
 * 
 */
public class RegisterBaseInfoFragment extends FanOptimizeBaseFragment implements View.OnClickListener,BatmanInterface {
	/** 提示--无网络 */
	private static final int NO_NETWORK = -1;
	/** handler msg what --- 进度条--消失*/
	private static final int PROGRESS_DISMISS = 100;
	/** handler msg what --- 进度条--显示  */
	private static final int PROGRESS_SHOW = 101;
	/** handler msg what --- 用户名为--空*/
	private static final int CODE_NICKNAME_NULL = 10;
	/** handler msg what --- 用户名包含Emoji表情*/
	private static final int CODE_NICKNAME_EMOJI = 11;
	/** handler msg what --- 该用户名已存在*/
    private static final int CODE_NICKNAME_ALREADY_EXISTING = 12;
    /** handler msg what --- 用户名--3~15位*/
    private static final int CODE_NICKNAME_TOO_SHORT = 13;
    /** handler msg what --- 用户名--3~15位*/
    private static final int CODE_NICKNAME_TOO_LONG = 14;
    /** handler msg what --- 密码为--空*/
    private static final int CODE_PASSWORD_NULL = 20;
    /** handler msg what --- 密码为--小于6位*/
    private static final int CODE_PASSWORD_TOO_SHORT = 21;
    /** handler msg what --- 注册失败*/
    public static final int CODE_REGISTER_FAIL = 201;
    /** handler msg what --- 注册成功，跳转下一页*/
    private static final int CODE_REGISTER_SUCCESS_TO_DETAIL_INFO = 300;
    /** handler msg what --- 检测---链接*/
    private static final int CODE_CHECK_CONNECT = 301;
    /** 请求码 --- 从相册选择图片*/
    private static final int REQUEST_CODE_CHOOSE = 302;
    /** 请求码 --- 裁剪图片*/
    private static final int REQUEST_CODE_CROP = 303;
	/** handler msg what --- 注册流程结束回调*/
	private static final int RESULT_XXXXXX = 90019;
	/** handler msg what ---0*/
	private static final int RESULT_NULL = 0;
	/** handler msg what ---toast*/
	private static final int TOAST_TOAST = -233;
	/** 请求码 --- 相册*/
	private static final int CODE_REQUEST_ALBUM = 5;
	/** 请求码 --- 相机*/
	private static final int CODE_REQUEST_CAMERA = 6;
	/** 请求码 --- 裁剪*/
	private static final int CODE_REQUEST_CLIP = 7;
	
	/** 常量---上传头像*/
	public static final String CODE_REGISTER_UPLOAD_AVATAR = "code_register_upload_avatar";// 上传头像
	/** sp --- PATH_REGISTER_UPLOAD_AVATAR*/
	public final String PATH_REGISTER_UPLOAD_AVATAR = "path_register_upload_avatar";
    /** 控件 --父级布局 */
    RelativeLayout relativeLayoutLTW = null;
	/** 控件 --返回, 注册 */
	private TextView tv_back_container, camera, pic, cancel, tv_upload_avatar_hint, tv_register_done;
	/** 控件 --删除图片, 加载图片   */
	private ImageView img_avatar_container, img_password_delete, img_password_eye;
	/** 控件 --昵称, 密码编辑框 */
	private EditText et_register_username, et_register_password;
	/** 父级 --密码 */
	private RelativeLayout rl_register_password;
	/** 选择头像 view */
	private View viewChangeHeadImg;
	/** 提示框 --弹起 对话框*/
	private Dialog dialogImg = null;
	/** 进度提示框 */
	private LoadingDialog mFlowerDialog = null;
	/** 拍照之后的 --- 路径Uri*/
	private Uri originalUri;
	/** 注册界面, 上级传入的Info    */
	private Info intentInfo = null;
	/** 注册界面, infoRegister */
	private Info infoRegister = null;
	/** 标识, 手机--密码输入框, 是否可见 */
	private boolean isPwdVisible = false;
	/** 上级数据--手机号  */
	private String phoneNum = "";
	/** 上级数据--短信session*/
	private String smsMessageSid = "";
	/** 用户名--本地  */
	private String userName = "";
	/** 密码--本地  */
	private String passWord = "";
	/** 注册界面--从哪个页面过来--手机号 --变量*/
	private int codeIntent = 1;
	/** 注册界面--从哪个页面过来--第三方平台--字符串sina、qq、weixin、ctdid */
	private String type = "";
	/** 注册界面--从哪个页面过来--第三方平台--字符串QQ、微博 */
	private String platformType = "";
	/** 注册界面--从哪个页面过来--第三方平台--openId  */
	private String openId = "";
	/** 注册界面--从哪个页面过来--第三方平台--Token */
	private String token = "";
	/** 注册界面--从哪个页面过来--第三方平台--头像地址 */
	private String imgHead = "";
	/** 注册界面--从哪个页面过来--第三方平台--screen_name昵称 */
	private String screen_name = "";
	/** 注册界面--从哪个页面过来--第三方平台--expires_in过期时间  */
	private String expire_in = "";
	/** 注册界面--从哪个页面过来--第三方平台--变量 qq-sina-weixin型  */
	private int qq_sina = 0;
	/** Info里字段注册界面--从哪个页面过来--第三方平台--refresh_token  */
	private String refresh_token = "";
	/** Info里字段注册界面--从哪个页面过来--第三方平台--unionid  */
	private String unionid = "";
	/** 根视图*/
    private View view = null;
    /** SharedPreferences */
    private SharedPreferences.Editor edit = null;
    /** 表情工具 */
    private EmojiCodec mFanEmojiUtil = null;
    /** 用于上传头像 */
    private HomepageActivity2 homepageActivity = null;
    /** 图片工具类 */
    private ImageUtil mImageUtil = null;
    /** 回调 */
    private FragmentCallback callback = null;
    /** openId的前6位 */
    private String openid_6_len = "";
    /** 权限辅助工具*/
    BatmanPermissionHelper mPermissonUtil_WenJian = null;
    /** 是否快捷方式 */
    boolean forStatus520 = false;
    /** 是否来自登录页 */
    boolean fromLoginActivity = false;
	/** dialog */
	LoadingDialog activityDialog = null;
	/** dialog */
	LoadingDialog verifyDialog = null;
	/** 变更用户名 */
	String userName520 = "";
    
	
	/**
	 * Runs on the Looper of the thread that constructs the fragment and turns the codes posted by
	 * worker code into UI work. RESULT_NULL and RESULT_XXXXXX both end with
	 * callback.setFragment(99020, null), so every unsuccessful doRegister run leaves through the
	 * same callback. RESULT_NULL shows a generic server-error toast first.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
            case RESULT_NULL:
				setToast("服务器异常, 请稍后再试");
				if (callback != null) {
					callback.setFragment(99020, null);
				}
				break;
            case RESULT_XXXXXX:
				if (callback != null) {
					callback.setFragment(99020, null);
				}
				break;
			// The loading dialog is created only when initParams520 has set fromLoginActivity;
			// otherwise PROGRESS_SHOW does nothing.
			case PROGRESS_SHOW:
				if (fromLoginActivity) {
					mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity()).showMessageDialog(getActivity());
				}
				break;
            // Closes every dialog that may exist: the one built for PROGRESS_SHOW and the two
            // handed to initParams520. Each is null-checked because any of them may never have
            // been set.
            case PROGRESS_DISMISS:
				if (mFlowerDialog != null) {
					mFlowerDialog.dismiss();
				}
				if (activityDialog != null){
					activityDialog.dismiss();
				}
				if (verifyDialog != null){
					verifyDialog.dismiss();
				}
                break;
            // Reached only on success. registerSuccess and thridPartyRegisterSuccess post
            // PROGRESS_DISMISS just before this, so the queue closes the dialogs before the
            // callback switches the fragment.
            case CODE_REGISTER_SUCCESS_TO_DETAIL_INFO:
            	log0_llll("");
            	log0(".handler. bIFrag  , finish !!");
            	log0_llll("");
				if (callback != null) {
					callback.setFragment(6, null);
				}
                break;
            case CODE_CHECK_CONNECT:
                checkConnect();
                break;
            case CODE_PASSWORD_NULL:
                setToast("密码不能为空");
                break;
            case CODE_NICKNAME_NULL:
                setToast("用户名不能为空");
                break;
            case CODE_NICKNAME_TOO_LONG:
            	setToast("请输入3到15位用户名");
            	break;
            case CODE_NICKNAME_EMOJI:
                setToast("用户名不能包含Emoji表情");
                break;
            case CODE_NICKNAME_ALREADY_EXISTING:
                setToast("该用户名已存在");
                break;
            case CODE_NICKNAME_TOO_SHORT:
            	setToast("请输入3到15位用户名");
            	break;
            case CODE_PASSWORD_TOO_SHORT:
            	setToast("请输入6位以上密码");
            	break;
            case NO_NETWORK:
            	ToastUtil.getInstance().showNoNetwork();
                break;
            // Reads the text that setToast stores in message.obj, which is why setToast builds a
            // full Message instead of sending an empty one.
            case TOAST_TOAST:
            	// 提示信息
        		String toast = (String) message.obj;
        		if (!isNull(toast)) {
        			ToastUtil.getInstance().show(toast);
        		}
        		break;
            default:
                break;
            }
        }
    };
    
    /**
     * 检测连接状态
     */
    private void checkConnect() {
    	log0_llll("");
    	log0("check.Connect()  ,  第三方注册 ");
    	
        // The API call runs on ThreadPool, not on the caller's thread. The credentials are read
        // again from SharedPreferences rather than from the fragment's fields, so the call uses
        // whatever is stored when the task runs.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String type;
                String openId;
                String token;
                String expire_in;
                String refresh_token;
                String unionid;
                String screen_name;
                
                // Selects the platform: 1 is Sina, 2 QQ, 5 WeChat and 6 the network identity login
                // (ctdid). Any other value falls to the last branch, which still calls
                // checkConnectByType with every string empty.
                int qq_sina = sp.getInt("qq_sina", 0);
                log0("check.Connect()  ,  第三方  ,  qq_sina    =" + qq_sina);
                
                //-----------------------------------------------------------Sina----------------------------
                if (qq_sina == 1) {
                    type = "sina";
                    openId = sp.getString("uid", "");
                    token = sp.getString("access_token", "");
                    screen_name = sp.getString("screen_name", "");
                    
                    sp.getString("profile_image_url", "");
                    expire_in = sp.getString("expires_in", "");
                    
                    refresh_token = "";
                    unionid = "";
                }
                //-----------------------------------------------------------QQ----------------------------
                else if (qq_sina == 2) {
                    type = "qq";
                    openId = sp.getString("uid_qq", "");
                    token = sp.getString("access_token_qq", "");
                    screen_name = sp.getString("screen_name_qq", "");
                    
                    sp.getString("profile_image_url_qq", "");
                    expire_in = sp.getString("expires_in_qq", "");
                    
                    refresh_token = "";
                    unionid = "";
                }
                //-----------------------------------------------------------Weixin----------------------------
                else if (qq_sina == 5) {
                    // For WeChat the key_unionid_weixin preference is used both as openId and as
                    // unionid.
                    type = "weixin";
                    openId = sp.getString("key_unionid_weixin", "");
                    token = sp.getString("access_token_weixin", "");
                    screen_name = sp.getString("screen_name_weixin", "");
                    
                    sp.getString("profile_url_weixin", "");
                    expire_in = sp.getString("expires_in_weixin", "");
                    refresh_token = sp.getString("key_refreshtoken_weixin", "");
                    unionid = sp.getString("key_unionid_weixin", "");
                    
                    
                  //-----------------------------------------------------------网络身份----------------------------
                } else if (qq_sina == 6) {
                	type = "ctdid";
                	openId = sp.getString("uid_ci", "");
                	token = sp.getString("access_token_ci", "");
                	String auth_id = "";
                	screen_name = sp.getString("screen_name_ci", "");
                	auth_id = sp.getString("id_card_auth_data_ci", "");
                	
                	log0("check.Connect()  ,  第三方  ,  type       =" + type);
                	log0("check.Connect()  ,  第三方  ,  openId     =" + openId);
                	log0("check.Connect()  ,  第三方  ,  token      =" + token);
                	log0("check.Connect()  ,  第三方  ,  screen_name=" + screen_name);
                	log0("check.Connect()  ,  第三方  ,  auth_id    =" + auth_id);
                	
                	// The identity-card auth data is cleared from preferences right after being
                	// read, so a later call finds it empty. A failing commit is ignored.
                	try {
						sp.edit().putString("id_card_auth_data_ci", "").commit();
					} catch (Exception e) {
					}
                	
					// For this platform openId is replaced by the URL-encoded auth data, so the
					// uid_ci value is only logged. If the encoding threw, openId would keep the
					// uid_ci value.
					try {
						openId = URLEncoder.encode(auth_id, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					expire_in = "";
					refresh_token = "";
					unionid = "";
                    
                } else {
                    type = "";
                    openId = "";
                    token = "";
                    screen_name = "";
                    
                    expire_in = "";
                    refresh_token = "";
                    unionid = "";
                }
                result = fanApi.checkConnectByType(type, 
                		openId, token, expire_in, refresh_token, unionid, screen_name);
                log0_llll("");
                log0("check.Connect()  ,  第三方  ,  result =");
                // An empty response ends the task with nothing shown; otherwise the text is handed
                // to fanParse.parseLoginAndSave with true as its second argument.
                if (isNull(result)) {
                    return;
                }
                fanParse.parseLoginAndSave(result, true);
            }
        });
    }

	/**
	 * 点击下一步之后, 判断  错误类型
	 */
    private void checkUserNameAndPwd() {
    	// Stores the typed values in userName and passWord, which registerSuccess later saves. The
    	// checks run in a fixed order and stop at the first failure: empty name, character set,
    	// length 3 to 15, emoji, empty password, password under 6. For example "ab" gives
    	// CODE_NICKNAME_TOO_SHORT and a 16-character name gives CODE_NICKNAME_TOO_LONG. Lengths
    	// are String.length(), so they count UTF-16 units.
    	userName = et_register_username.getText().toString();
    	passWord = et_register_password.getText().toString();
    	
    	if (isNull(userName)) {
    		handler.sendEmptyMessage(CODE_NICKNAME_NULL);
    		return;
    	}
    	//when check userName RegularExpression
    	if( !RegexUtil.isLetterDigitOrChinese(userName) ){
    		if (codeIntent == 3) {
				RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
    					R.string.Other_register_next_id, "失败--用户名包含特殊字符");
			}else {
				RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
        				R.string.Register_basic_info_next_id, "失败--用户名包含特殊字符");
			}
    		ToastUtil.getInstance().show("用户名仅支持中文、英文、数字、下划线");
    		return;
    	}
    	if (userName.length() < 3) {
    		handler.sendEmptyMessage(CODE_NICKNAME_TOO_SHORT);
    		if (codeIntent == 3) {
				RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
    					R.string.Other_register_next_id, "失败--用户名过短");
			}else {
				RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
        				R.string.Register_basic_info_next_id, "失败--用户名过短");
			}
			return;
		}
    	if (userName.length() > 15) {
    		handler.sendEmptyMessage(CODE_NICKNAME_TOO_LONG);
    		if (codeIntent == 3) {
				RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
    					R.string.Other_register_next_id, "失败--用户名过长");
			}else {
				RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
        				R.string.Register_basic_info_next_id, "失败--用户名过长");
			}
			return;
		}
    	if (mFanEmojiUtil.containsEmoji(userName)) {
    		handler.sendEmptyMessage(CODE_NICKNAME_EMOJI);
    		if (codeIntent == 3) {
				RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
    					R.string.Other_register_next_id, "失败--用户名包含emoji表情");
			}else {
				RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
        				R.string.Register_basic_info_next_id, "失败--用户名包含emoji表情");
			}
    		return;
    	}
    	// 密码
    	if (isNull(passWord)) {
    		handler.sendEmptyMessage(CODE_PASSWORD_NULL);
    		return;
		}
    	if (passWord.length() < 6) {
    		handler.sendEmptyMessage(CODE_PASSWORD_TOO_SHORT);
    		// Unlike the name checks, this failure is always recorded under the basic-info event
    		// ids, whatever codeIntent is.
    		RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
    				R.string.Register_basic_info_next_id, "失败--密码过短");
    		return;
		}
    	
    	// 点击完成之后, 开始注册
        doRegister();
	}

	/**
     * 裁剪 图片
     * @param path
     */
	private void cropImage(String path) {
		// Crops to a 1:1 square of at most 600 by 600 pixels and writes a JPEG at quality 90 to
		// the path from FileUtils.getCropImagePath(). onActivityResult handles REQUEST_CODE_CROP
		// by passing the output path to showImageToView.
		Uri source = FileUtils.getUriForPath(path);
		Uri delivery = Uri.fromFile(new File(FileUtils.getCropImagePath()));
		UCrop uCrop = UCrop.of(source, delivery).withAspectRatio(1, 1).withMaxResultSize(600, 600);
		UCrop.Options options = new UCrop.Options();
		options.setActiveWidgetColor(context.getResources().getColor(R.color.blue_27a0c9));
		options.setStatusBarColor(context.getResources().getColor(R.color.blue_27a0c9));
		options.setToolbarColor(context.getResources().getColor(R.color.blue_27a0c9));
		options.setToolbarTitle("裁剪图片");
		options.setHideBottomControls(false);
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setCompressionQuality(90);
		uCrop.withOptions(options);
		uCrop.start(getActivity(), REQUEST_CODE_CROP);
	}

	/**
	 * 执行注册，并处理结果
	 */
	private void doRegister() {
        // The network check runs on the calling thread and stops before any dialog appears.
        // Everything after it runs on ThreadPool and reaches the UI only through handler and
        // setToast.
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }
		ThreadPool.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Posted first, so the show message is queued ahead of the dismiss that every
				// outcome below posts.
				handler.sendEmptyMessage(PROGRESS_SHOW);
				String result = null;
				
				String nickName = "";
				// On the quick path started by initParams520, the name comes from userName520, not
				// from the EditText.
				if (forStatus520) {
					nickName = userName520;
				}else {
					nickName = et_register_username.getText().toString();
				}
				
				// Only the phone sign-up sends this token, as its last argument.
				String tokenKey = sp.getString(RegisterUtil.canRegisterTokenKey, "");
				
				
				if (codeIntent == 3) {
					//------------------第三方注册------------------
					log0("do.Register()  ,  第三方注册 ");
					
					// 本地已选头像时, 不使用第三方头像
					String homeImgTemp = sp.getString(PATH_REGISTER_UPLOAD_AVATAR, "");
					if (!isNull(homeImgTemp)) {
						imgHead = "";
					}
					
					// For the network identity login the second argument is openid_6_len, the
					// first six characters of openId set in initTool. The other branch passes the
					// full openId there.
					if (qq_sina == 6) {
						//------------------网络身份------------------
						log0("do.Register()  ,  网络身份 注册 ");
						log0_llll("");
						log0("do.Register()  ,  userName        =" + nickName);
						log0("do.Register()  ,  openid_6_len    =" + openid_6_len);
						log0("do.Register()  ,  openId          =" + openId);
						log0("do.Register()  ,  token           =" + token);
						log0("do.Register()  ,  type            =" + type);
						log0("do.Register()  ,  imgHead         =" + imgHead);
						log0("do.Register()  ,  screen_name     =" + screen_name);
						log0("do.Register()  ,  refresh_token   =" + refresh_token);
						log0("do.Register()  ,  expire_in       =" + expire_in);
						log0("do.Register()  ,  unionid         =" + unionid);
						log0_llll("");
						result = fanApi.signUp
								(nickName, openid_6_len, "", "", "", "",
								"", "", "", "", "", openId, token, type,
								"createuser",imgHead, screen_name, expire_in, refresh_token, unionid, "1","");
						
						
					}else {
						String type_wxID = "";
						// Only WeChat passes a separate id, read from uid_weixin, as the last
						// argument; other platforms send an empty string there.
						if ("weixin".equals(type)) {
							type_wxID = sp.getString("uid_weixin", "");
							log0("do.Register()  ,  第三方注册 , wx.openid=" + type_wxID);
							
						}
						result = fanApi.signUp
							(nickName, openId, "", "", "", "", "",
							"", "", "", "", openId, token, type,
							"createuser",imgHead, screen_name, expire_in, refresh_token, unionid, "1",type_wxID);
						log0("do.Register()  ,  第三方注册 , result=");
						log0_llll("");
						
					}
				}else {
					// The phone number fills the first argument as well as its own slot further
					// on; this branch is used whenever codeIntent is not 3.
					String email = phoneNum;
					String pwd = passWord;
					
					//------------------普通注册------------------
					log0("do.Register()  ,  普通注册 ");
					result = fanApi.signUp
							(email, isNull(pwd) ? "123456" : pwd, phoneNum, smsMessageSid, "", "", "", "",
									"", "", "", "", "", "phone", "createuser", "", "", "", "", "", "0", tokenKey);
					
					log0("do.Register()  ,  普通注册 , result=" + result);
					log0_llll("");
				}

				// The failures before the status check post PROGRESS_DISMISS and then RESULT_NULL.
				// The dialog closes, a server-error toast shows, and the callback receives 99020.
				if (isNull(result)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					handler.sendEmptyMessage(RESULT_NULL);
					return;
				}
				// The parsed Info is kept in infoRegister because registerSuccess and
				// thridPartyRegisterSuccess read the uid and user token from it.
				infoRegister = fanParse.parseRegisterResult(result, sp);
				if (infoRegister == null) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					handler.sendEmptyMessage(RESULT_NULL);
					if (codeIntent == 3) {
						RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
								R.string.Other_register_next_id, "失败--服务器异常");
					}else {
						RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
								R.string.Register_basic_info_next_id, "失败--服务器异常");
					}
					return;
				}
				// The status string chooses the outcome. "1" is success and returns before
				// RESULT_XXXXXX is posted. "501", "-30", "-9" and every other value show a message
				// and fall through to RESULT_XXXXXX at the end, so each failure leaves through
				// callback code 99020.
				String status = infoRegister.getRegisterStatus();
				if (isNull(status)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					handler.sendEmptyMessage(RESULT_NULL);
					if (codeIntent == 3) {
						RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
								R.string.Other_register_next_id, "失败--服务器异常");
					}else {
						RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
								R.string.Register_basic_info_next_id, "失败--服务器异常");
					}
					return;
				}
				else if ("501".equals(status)) {
					//------------------501, 操作过于频繁, 请明天再试------------------
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					setToast("操作过于频繁, 请明天再试");
					if (codeIntent == 3) {
						RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
								R.string.Other_register_next_id, "失败--操作过于频繁, 请明天再试");
					}else {
						RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
								R.string.Register_basic_info_next_id, "失败--操作过于频繁, 请明天再试");
					}
				}
				else if ("1".equals(status)) {
					//------------------成功------------------
					if (codeIntent == 3) {
						log0("do.Register()  ,  第3方注册 ,  succ!!");
						log0_llll("");
						RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
								R.string.Other_register_next_id, "成功");
						thridPartyRegisterSuccess();
					}else {
						log0("do.Register()  ,  普通注册 ,  succ!!");
						log0_llll("");
						
						RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
								R.string.Register_basic_info_next_id, "成功");
						RegisterUtil.recordEventByResId(R.string.Register_phone_success_key,
								R.string.Register_phone_success_id, "");
						registerSuccess();
					}
					return;
					
				}else if ("-30".equals(status)) {
					//------------------验证码过期，请返回，重新获取验证码------------------
					setToast("验证码过期，请返回，重新获取验证码");
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					if (codeIntent == 3) {
						RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
								R.string.Other_register_next_id, "失败--验证码过期，请返回，重新获取验证码");
					}else {
						RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
								R.string.Register_basic_info_next_id, "失败--验证码过期，请返回，重新获取验证码");
					}
				}else if ("-9".equals(status)) {
					//------------------注册已暂停------------------
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					String toastInfoRegister = "";
					// For status -9 the server's admin message is shown when present, otherwise a
					// fixed pause notice. Unlike the other failures, no event is recorded for this
					// one.
					String msg = infoRegister.getMsgAdminInfo();
					if (!(null == msg)) {
						toastInfoRegister = infoRegister.getMsgAdminInfo();
					}else {
						toastInfoRegister = "暂停注册";
					}
					
					setToast(toastInfoRegister);
				}
				else {
					//------------------注册失败------------------
					judgeStatus(result, infoRegister);
					handler.sendEmptyMessage(PROGRESS_DISMISS);
				}
				handler.sendEmptyMessage(RESULT_XXXXXX);
			}
		});
	}
	
	/**
	 * 从上个Fragment的 Bundle里, 获取Info
	 */
	private void getFragmentArguments() {
		// Reads the serializable Info stored under "info". Without a bundle or Info the defaults
		// stay, so codeIntent remains 1 and the phone path is used.
		Bundle bundle = getArguments();
		log0("get.FragmentArguments()  ,  data =" + bundle);
		if (bundle != null) {
			// get
			intentInfo = (Info) bundle.getSerializable("info");
			log0("get.FragmentArguments()  ,  info =" + intentInfo);
			if (intentInfo != null) {
    			phoneNum = intentInfo.getPhoneNum();
        		smsMessageSid = intentInfo.getSmsMessageSid();
        		codeIntent = intentInfo.getCodeRegisterFrom();
        		log0("get.FragmentArguments()  ,  基本资料界面---> phoneNum=" + phoneNum + "  ,sms=" 
			+ smsMessageSid + "  ,codeIntent=" + codeIntent);
    		}
		}
	}
    
    /**
     * 工具类的初始化
     */
	private void initTool() {
		// The preferences, API, parsers and utilities are all built on the application context.
		// initTool runs from onCreate and again from initParams520, so each run rebuilds these
		// objects and reloads the platform fields.
		context = FanApplication.getInstance();
		sp = context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    	edit = sp.edit();
    	fanApi = new GuideApi(context);
		fanParse = new ApiResponseParser(context);
		mJuneParse = new ResponseParser(context);
    	mFanEmojiUtil = new EmojiCodec(context);
    	homepageActivity = new HomepageActivity2();
    	mImageUtil = new ImageUtil(context);
    	
    	// 参数
    	qq_sina = sp.getInt("qq_sina", 0);
    	Logger.logMessage("qq_sina--->" + qq_sina);
    	log0("initTool()  ,  qq_sina =" + qq_sina);
        if (qq_sina == 1) {
            type = "sina";
            platformType = "微博";
            openId = sp.getString("uid", "");
            token = sp.getString("access_token", "");
            screen_name = sp.getString("screen_name", "");
            imgHead = sp.getString("profile_image_url", "");
            expire_in = sp.getString("expires_in", "");
        } 
        else if (qq_sina == 2) {
            type = "qq";
            platformType = "QQ";
            openId = sp.getString("uid_qq", "");
            token = sp.getString("access_token_qq", "");
            screen_name = sp.getString("screen_name_qq", "");
            imgHead = sp.getString("profile_image_url_qq", "");
            expire_in = sp.getString("expires_in_qq", "");
        }
        else if (qq_sina == 5) {
            type = "weixin";
            platformType = "微信";
            openId = sp.getString("key_unionid_weixin", "");
            token = sp.getString("access_token_weixin", "");
            screen_name = sp.getString("screen_name_weixin", "");
            imgHead = sp.getString("profile_url_weixin", "");
            expire_in = sp.getString("expires_in_weixin", "");
            refresh_token = sp.getString("key_refreshtoken_weixin", "");
            unionid = sp.getString("key_unionid_weixin", "");
        }
        else if (qq_sina == 3) {
        	platformType = "手机号";
        }
        else if (qq_sina == 6) {
            type = "ctdid";
            platformType = "CI";
            openId = sp.getString("uid_ci", "");
            token = sp.getString("access_token_ci", "");
            screen_name = sp.getString("screen_name_ci", "");
            // openid_6_len keeps at most six characters: "abcdefgh" gives "abcdef" and "abc" stays
            // "abc". A null openId leaves it empty.
            try {
            	if (openId != null) {
            		if (openId.length() > 6) {
            			openid_6_len = openId.substring(0, 6);
					}else {
						openid_6_len = openId;
					}
				}
			} catch (Exception e) {
			}
            log0("initTool()  ,  网络身份app  ,  platformType  =" + platformType);
            log0("initTool()  ,  网络身份app  ,  type          =" + type);
            log0("initTool()  ,  网络身份app  ,  openId        =" + openId);
            log0("initTool()  ,  网络身份app  ,  openid_6_len  =" + openid_6_len);
            log0("initTool()  ,  网络身份app  ,  token         =" + token);
            log0("initTool()  ,  网络身份app  ,  screen_name   =" + screen_name);
        }
    	// Clears any avatar path saved by an earlier run, so doRegister and
    	// thridPartyRegisterSuccess see only an avatar picked on this screen.
    	edit.putString(PATH_REGISTER_UPLOAD_AVATAR, "").commit();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
    	// Needs view to be inflated first, so onCreateView calls this before setViewData. All
    	// clickable views share this fragment as their listener, so onClick tells them apart by
    	// view id.
    	tv_back_container = (TextView) view.findViewById(R.id.tv_back_container);
    	tv_upload_avatar_hint = (TextView) view.findViewById(R.id.tv_upload_avatar_hint);
    	tv_register_done = (TextView) view.findViewById(R.id.tv_register_done);
    	img_avatar_container = (ImageView) view.findViewById(R.id.img_avatar_container);
    	img_password_delete = (ImageView) view.findViewById(R.id.img_password_delete);
    	img_password_eye = (ImageView) view.findViewById(R.id.img_password_eye);
    	rl_register_password = (RelativeLayout) view.findViewById(R.id.rl_register_password);
    	et_register_username = (EditText) view.findViewById(R.id.et_register_username);
    	et_register_password = (EditText) view.findViewById(R.id.et_register_password);
    	
    	tv_back_container.setOnClickListener(this);
    	tv_upload_avatar_hint.setOnClickListener(this);
    	tv_register_done.setOnClickListener(this);
    	img_avatar_container.setOnClickListener(this);
    	img_password_delete.setOnClickListener(this);
    	img_password_eye.setOnClickListener(this);
    	
    	et_register_username.addTextChangedListener(userWatcher);
    	et_register_password.addTextChangedListener(userWatcher);
    	et_register_password.setOnEditorActionListener(editorActionListener);

		// 选择头像 view
    	viewChangeHeadImg = LayoutInflater.from(getActivity()).inflate( R.layout.choose_dialog, null);
		camera = (TextView) viewChangeHeadImg.findViewById(R.id.take);
		pic = (TextView) viewChangeHeadImg.findViewById(R.id.get);
		cancel = (TextView) viewChangeHeadImg.findViewById(R.id.btn_cancle);
		camera.setOnClickListener(this);
		pic.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
    	
    	// 权限
		relativeLayoutLTW = (RelativeLayout) view.findViewById(R.id.relativeLayoutLTW);
		mPermissonUtil_WenJian = new BatmanPermissionHelper(context);
		mPermissonUtil_WenJian.bindView(this, relativeLayoutLTW);
	}
    
	/**根据注册返回的数据, 提示失败原因并统计*/
	private void judgeStatus(String result, Info info) {
		// The toast defaults to a generic failure and msg300, the event detail, defaults to the
		// raw response. Only status "0" is decoded, by the uid field: uid "-3" shows the
		// duplicate-name toast and records "失败---3 用户名重复，请修改". An empty or null uid means
		// registration is paused. Other statuses keep the generic toast and record the admin
		// message when it is present.
		String toastInfoRegister = "注册失败";
		String status = info.getRegisterStatus();
		String msg300 = result; 
		if ("0".equals(status)) {
			String userInfo = info.getRegisterUid();
			if (("").equals(userInfo) || userInfo == null) {
				// 暂停注册
				toastInfoRegister = "暂停注册";
				msg300 = "";
			}else if ("-1".equals(userInfo)) {
				msg300 = "-1 " + "用户名包含敏感字符，或长度不对";
				toastInfoRegister = "用户名包含敏感字符，或长度不对";
			} else if ("-2".equals(userInfo)) {
				msg300 = "-2 " + "用户名包含被系统屏蔽的字符";
				toastInfoRegister = "用户名包含被系统屏蔽的字符";
			} else if ("-3".equals(userInfo)) {
				msg300 = "-3 " + "用户名重复，请修改";
				toastInfoRegister = "用户名重复，请修改";
			} else if ("-4".equals(userInfo)) {
				msg300 = "-4 " + "Email 地址无效";
				toastInfoRegister = "Email 地址无效";
			} else if ("-5".equals(userInfo)) {
				msg300 = "-5 " + "抱歉，Email 包含不可使用的邮箱域名";
				toastInfoRegister = "抱歉，Email 包含不可使用的邮箱域名";
			} else if ("-6".equals(userInfo)) {
				msg300 = "-6 " + "该 Email 地址已被注册 ";
				toastInfoRegister = "该 Email 地址已被注册 ";
			}
			else if ("-9".equals(userInfo)) {
				// Code -9 uses the admin message as both toast and event detail, falling back to
				// the generic failure text.
				if (info.getMsgAdminInfo() != null) {
					msg300 = info.getMsgAdminInfo();
				}else {
					msg300 = "注册失败";
				}
				toastInfoRegister = msg300;
			}
			else if ("-10".equals(userInfo)) {
				// 短信验证失败
				msg300 = "-10 " + "短信验证失败";
				toastInfoRegister = "短信验证失败";
			}else if ("-22".equals(userInfo)) {
				// 手机号已注册
				msg300 = "-22 " + "该手机号码已注册";
				toastInfoRegister = "该手机号码已注册";
			}
			else {
				// 其他情况: 统计服务器返回的错误信息
				if (info.getMsgAdminInfo() != null) {
					msg300 = info.getMsgAdminInfo();
				}
			}
		}
		else {
			// 其他情况: 统计服务器返回的错误信息
			if (info.getMsgAdminInfo() != null) {
				msg300 = info.getMsgAdminInfo();
			}
		}
		setToast(toastInfoRegister);
		
		// 统计埋点
		if (codeIntent == 3) {
			RegisterUtil.recordEventByResId(R.string.Other_register_next_key,
					R.string.Other_register_next_id, "失败--" + msg300);
		}else {
			RegisterUtil.recordEventByResId(R.string.Register_basic_info_next_key,
					R.string.Register_basic_info_next_id, "失败--" + msg300);
		}
	}
	
	/**
	 * 普通注册成功
	 */
	private void registerSuccess() {
		// Runs on the worker thread from doRegister. The user token is saved only when non-empty.
		// The name typed on this screen and the RegisterUtil.md5 value of the password are saved,
		// and the session data is reset to an empty string.
		uid = infoRegister.getRegisterUid();
		String user_token = infoRegister.getUser_token();
		
		if (!("").equals(user_token) && user_token != null) {
			edit.putString(PrefKeys.KEY_USER_TOKEN, user_token).commit();
		}
		
        //用户名　保存用户名
        edit.putString(PrefKeys.KEY_USER_NAME, userName).commit();
        //密码　加密后保存
        String mdPass = RegisterUtil.md5(passWord);
        edit.putString(PrefKeys.KEY_PASSWORD, mdPass).commit();
        edit.putString(PrefKeys.KEY_SESSION_DATA, "").commit();

        // Dismiss is queued before the fragment switch, so the dialog closes first. The analytics
        // refresh and the broadcast are then started from this worker thread.
        handler.sendEmptyMessage(PROGRESS_DISMISS);
        handler.sendEmptyMessage(CODE_REGISTER_SUCCESS_TO_DETAIL_INFO);
        
        // 更新统计用户信息
        AnalyticsUtil.refreshUserAsync(uid, FanApplication.getInstance(), sp);
        sendBroadcastToRefreshHomeData();
	}
	
	/**点击隐藏 显示密码*/
	private void setPwdVisibleOrGone() {
		// Each call flips the flag and swaps both the eye icon and the transformation method.
		// HideReturnsTransformationMethod shows the text and PasswordTransformationMethod masks
		// it.
		isPwdVisible = !isPwdVisible;
		
		if (isPwdVisible) {
			img_password_eye.setImageResource(R.drawable.login_eye_blue);
			et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else {
			img_password_eye.setImageResource(R.drawable.login_eye_gray);
			et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		// Puts the cursor back at the end of the text after the transformation changes; this is
		// skipped for empty text.
		if (! isNull(et_register_password.getText().toString())) {
			et_register_password.setSelection(et_register_password.getText().toString().length());
		}
	}

	/**
     * 设置提示信息
     * @param toastTextX
     */
    private Message msgToast = null;
	/**
	 * Worker code can call this because it only posts a TOAST_TOAST message; null or empty text
	 * posts nothing. A new Message is built on every call, so a previous one still in the queue is
	 * never reused.
	 */
	private void setToast(String toastTextX) {
		if (isNull(toastTextX)) {
			return;
		}
        if (msgToast != null) {
        	msgToast = null;
        }
        msgToast = new Message();
        msgToast.obj = toastTextX;
        msgToast.what = TOAST_TOAST;
    	handler.sendMessage(msgToast);
    }

	/**
	 * 赋值
	 */
	private void setViewData() {
    	// For third-party sign-up the password row is hidden and filled with six characters, so
    	// checkUserNameAndPwd's password checks pass. The platform screen name prefills the user
    	// name and turns the button blue, and the platform avatar, if any, loads as a circle.
    	if (codeIntent == 3) {
			rl_register_password.setVisibility(View.GONE);
			et_register_password.setText("123456");
			
			if (!isNull(screen_name)) {
				et_register_username.setText(screen_name);
				et_register_username.setSelection(et_register_username.getText().toString().length());
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
			}
			if (!isNull(imgHead)) {
				Glide.with(activity).load(imgHead).apply(RequestOptions.circleCropTransform()).into(img_avatar_container);
				Logger.logMessage("initView imgHead--->" + imgHead);
			}

			UserLogUtil.getInstance().writeData("第三方注册填写基本资料","",false,"","");
		}
		else {
			rl_register_password.setVisibility(View.VISIBLE);
			et_register_password.setText("");
			
			et_register_username.setText("");
			et_register_username.requestFocus();
			RegisterUtil.recordEventByResId(R.string.Register_basic_info_key, R.string.Register_basic_info_id, "");
			
			UserLogUtil.getInstance().writeData("手机注册填写基本资料","",false,"","");


			// Records the discount-list event only when the isPromotionsListActivity1204
			// preference is 1; any exception here is ignored.
			try {
				if (1 == sp.getInt("isPromotionsListActivity1204", 0) ) {
					EventTracker.Companion.onEvent(R.string.Discount_list_remind_login, "列表提示登录", "注册基本资料页面");
				}
			} catch (Exception e) {
			}
			
		}
	}


    /**
	 * 监听返回图片路径
	 */
	private void showImageToView(String imagePath) {
		// An empty path shows a retry toast and keeps the old avatar. Paths ending in "gif",
		// compared in lower case, load as animated GIFs. Others load with disk and memory caching
		// off, so each load reads the file again. The path is then saved where doRegister and
		// thridPartyRegisterSuccess find it.
		if (isNull(imagePath)) {
			setToast("图片获取失败，请重试");
			return;
		}
		img_avatar_container.setImageBitmap(null);
		Logger.logMessage("showImageToView imgHead--->" + imagePath);
		if (imagePath.toLowerCase().endsWith("gif")) {
			Glide.with(activity).asGif().load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_avatar_container);
		}else {
			Glide.with(activity).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(img_avatar_container);
		}
		edit.putString(PATH_REGISTER_UPLOAD_AVATAR, imagePath).commit();
	}
    
    /**
	 * 第三方 -- 注册成功 -- 提交服务器
	 */
	private void thridPartyRegisterSuccess() {
		// Runs on the worker thread after status "1" in third-party mode. It saves the token when
		// non-empty and clears the stored password. It marks the platform chosen by qq_sina as
		// bound under that platform's own preference key; other qq_sina values mark nothing.
		uid = infoRegister.getRegisterUid();
		String user_token = infoRegister.getUser_token();
		if (!("").equals(user_token) && user_token != null) {
			sp.edit().putString(PrefKeys.KEY_USER_TOKEN, user_token).commit();
		}
		edit.putString(PrefKeys.KEY_PASSWORD, "").commit();
		
		if (qq_sina == 1) {
			RegisterUtil.recordEventByResId(R.string.Other_register_success_key,
	    			R.string.Other_register_success_id, "微博");
			sp.edit().putString(PrefKeys.KEY_SINA_BOUND, "1").commit();
			sp.edit().putInt("sina_client", 1).commit();
		}
		else if (qq_sina == 2) {
			RegisterUtil.recordEventByResId(R.string.Other_register_success_key,
	    			R.string.Other_register_success_id, "QQ");
			sp.edit().putString(PrefKeys.KEY_QQ_BOUND, "2").commit();
		}
		else if (qq_sina == 5) {
			RegisterUtil.recordEventByResId(R.string.Other_register_success_key,
	    			R.string.Other_register_success_id, "微信");
			sp.edit().putString(PrefKeys.KEY_WEIXIN_BOUND, "1").commit();
		}else if (qq_sina == 6) {
			RegisterUtil.recordEventByResId(R.string.Other_register_success_key,
	    			R.string.Other_register_success_id, "CI");
			sp.edit().putString(PrefKeys.KEY_CI_BOUND, "1").commit();
		}
		
		// 更新统计用户信息
		AnalyticsUtil.refreshUserAsync(uid, FanApplication.getInstance(), sp);
		
		// 若本地有裁剪图，上传头像
		String homeImgTemp = sp.getString(PATH_REGISTER_UPLOAD_AVATAR, "");
		// The local avatar is uploaded only now because the upload needs the uid of the new
		// account.
		if (!isNull(homeImgTemp)) {
			Logger.logMessage("avatar---> 开始上传---");
			homepageActivity.uploadAvatar(getActivity(), homeImgTemp, uid);
		}
		
		// 检测第三方连接
		handler.sendEmptyMessage(CODE_CHECK_CONNECT);
		
		// 消失进度条
		handler.sendEmptyMessage(PROGRESS_DISMISS);
        // 关闭当前页面
		handler.sendEmptyMessage(CODE_REGISTER_SUCCESS_TO_DETAIL_INFO);
		// 广播刷新主页数据
		sendBroadcastToRefreshHomeData();
	}
    
    
    // ------------------- 相册 ---------------------------
	
    /**============================================== 权限回调 ==============================================*/
    @Override
    public void batmanFuction0(@Nullable Object obj_frist, @Nullable Object obj_secend, @Nullable Object obj_third) {
    	String string = " - - - 申请权限，回调 batman.Fuction0() " + obj_frist;
    	// Opens the picker only when the first argument's text equals "Granted", ignoring case;
    	// any other result does nothing. The picker allows one JPEG, BMP, PNG or WEBP image,
    	// offers camera capture and returns under REQUEST_CODE_CHOOSE. ImageSizeFilter receives
    	// 200, 200 and 20 * 1024 * 1024, which is 20,971,520.
    	if (obj_frist != null && "Granted".equalsIgnoreCase(obj_frist.toString())) {
    		// 打开图片选择
    		Matisse.from(getActivity())
    				.choose(MimeType.of(
						MimeType.JPEG,
						MimeType.BMP,
						MimeType.PNG,
						MimeType.WEBP))
    				.addFilter(new ImageSizeFilter(200, 200, 20 * 1024 * 1024))
    				.capture(true)
    				.captureStrategy(new CaptureStrategy(true, "com.zenvabex.app.fileprovider", "DemoApp"))
    				.countable(true)
    				.maxSelectable(1)
    				.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
    				.restrictOrientation(1)
    				.thumbnailScale(0.85f)
    				.imageEngine(new MatisseImageLoader())
    				.theme(R.style.Matisse_Zhihu)
    				.showSingleMediaType(true)
    				.originalEnable(true)
    				.forResult(REQUEST_CODE_CHOOSE);
		}
    }
	
	// ------------------- end-------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the chooser dialog on every result. A picked image is never shown directly: it
		// goes to cropImage, and only the crop output reaches showImageToView.
		if (dialogImg != null) {
			dialogImg.dismiss();
		}
		if (requestCode == REQUEST_CODE_CHOOSE) { // 如果是直接从相册获取
			if (resultCode == Activity.RESULT_OK) {
				// Runs only on RESULT_OK. With maxSelectable(1), the first path is the only one.
				String path = (String) ((ArrayList) Matisse.obtainPathResult(data)).get(0);
				cropImage(path);
			}
		}else if (requestCode == REQUEST_CODE_CROP){
			// Failures while reading the crop output are caught and printed, and the avatar then
			// stays as it was.
			try {
				Uri resultUri = UCrop.getOutput(data);
				String avatarPath = UriUtil.getPath(context, resultUri);
				Logger.debug("注册页面", "REQUEST_CODE_CROP avatarPath = "+avatarPath);
				showImageToView(avatarPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		// The avatar image and its hint both start the permission request; the picker opens later
		// from batmanFuction0.
		switch (v.getId()) {
		case R.id.btn_cancle:
			// 取消之后的提示框
			if (dialogImg != null) {
				dialogImg.dismiss();
			}
			break;
		case R.id.img_avatar_container:
		case R.id.tv_upload_avatar_hint:
			// 申请权限, 通过后打开图片选择
			mPermissonUtil_WenJian.checkPermissionOnStart();
			break;
		case R.id.img_password_delete:
			// Clearing the password hides the delete icon and whitens the done button directly;
			// the watcher fired by setText ends in the same state.
			img_password_delete.setVisibility(View.GONE);
			et_register_password.setText("");
			tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
			break;
		case R.id.img_password_eye:
			setPwdVisibleOrGone();
			break;
		case R.id.tv_back_container:
			if (callback != null) {
				// Back sends a different fragment code to the callback for third-party sign-up
				// than for phone sign-up; nothing happens while callback is null.
				if (codeIntent == 3) {
					// 第三方  返回>>
					callback.setFragment(4000, null);
				}else {
					// 普遍  返回>>
					callback.setFragment(2, null);
				}
			}
			break;
		case R.id.tv_register_done:
			log0("onclick()  ,  tv_register_done ");
			// 立即点击
			checkUserNameAndPwd();
			break;

		default:
			break;
		}
	}
    
    /**
     * 
     * 输入框的Listener
     */
    TextWatcher userWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields feed this watcher. The done button turns blue only while both are
            // non-empty, and the delete icon shows only while the password is non-empty.
            if (isNull(et_register_username.getText().toString()) || isNull(et_register_password.getText().toString())) {
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
			}else {
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
			}
            if (isNull(et_register_password.getText().toString())) {
				img_password_delete.setVisibility(View.GONE);
			}else {
				img_password_delete.setVisibility(View.VISIBLE);
			}
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
 		
 		@Override
 		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
 			// Done on the keyboard runs the same validation as the done button and consumes the
 			// action. Other actions return false, so default handling runs.
 			switch (actionId) {
 			case EditorInfo.IME_ACTION_DONE:
 				checkUserNameAndPwd();
 				return true;
 			default:
 				return false;
 			}
 		}
 	};
    
    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// initView must bind the views before setViewData fills them.
    	view = inflater.inflate(R.layout.register_base_info_fragment_layout, null);
    	initView();
    	setViewData();
    	
    	Logger.logMessage("onCreateView--->Base");
    	return view;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTool runs before getFragmentArguments, so the platform fields are loaded before
        // codeIntent is read; setViewData later relies on both.
        super.onCreate(savedInstanceState);
        activity = getActivity();
        
		initTool(); // 工具类的初始化
		getFragmentArguments();
    }
    
    // 全局变量的callback  每个fragment都要设置这样
    public void doRegisterBaseInfoFragmentCallback(FragmentCallback callbackX) {
    	// Every callback use in the handler and in onClick is skipped while this is null, so
    	// navigation needs it set.
    	this.callback = callbackX;
    }
    
    /**
     * 快捷注册（从登录页过来）
     * @param activityX2
     * @param info2
     */
	public void initParams520(Context activityX2, 
			Info info2, boolean fromLoginActivity_x, LoadingDialog loginDialog, LoadingDialog messageDialog) {
    	// Starts the sign-up at once without the form. It sets the quick-path flag and keeps the
    	// caller's dialogs so PROGRESS_DISMISS can close them. initTool must run before info2 is
    	// read, because the third-party branch copies screen_name into the user name. doRegister
    	// then sends userName520 as the nickname.
    	log0_llll("");
    	log0(".init.Params.520()  , 快捷注册，bIFrag");
    	
    	// 520
    	forStatus520 = true;
    	fromLoginActivity = fromLoginActivity_x;
    	// dialog
    	activityDialog = loginDialog;
    	verifyDialog = messageDialog;
    	this.activity = activityX2;
    	
    	initTool();
    	// info
    	intentInfo = info2;
    	if (intentInfo != null) {
			phoneNum = intentInfo.getPhoneNum();
    		smsMessageSid = intentInfo.getSmsMessageSid();
    		codeIntent = intentInfo.getCodeRegisterFrom();
    		
    		log0(".init.Params.520()  , 快捷注册，bIFrag, phoneNum=" + phoneNum + "  ,sms=" 
		+ smsMessageSid + "  ,codeIntent=" + codeIntent);
		}
    	
    	if (codeIntent == 3) {
    		// 第三方
    		userName = screen_name;
    		passWord = "123456";
    		
    		log0(".init.Params.520()  , 快捷注册，bIFrag, imgHead="+imgHead +"  ,screen_name="+userName +"  ,password="+passWord);
		}else {
    		// 手机号
    		userName = "";
    		passWord = "";
    		
    		log0(".init.Params.520()  , 快捷注册，bIFrag, screen_name="+userName +"  ,password="+passWord);
		}
    	log0_llll("");
		
    	this.userName520 = userName;
		doRegister();
	}

	/** log */
    public void log0 (String string) {
    	if (AppConfig.updateCheckEnabled) {
    		string = "- - - Register.BaseInfo.Fragment  ,  " + string;
		}
    }
    /** log */
    public void log0_llll (String string) {
    	if (AppConfig.updateCheckEnabled) {
    		string = "- - - " + "------ - ------ - ------ " + string;
		}
    }
    
    /**
     * 广播 刷新主页
     */
    protected void sendBroadcastToRefreshHomeData() {
    	// Sends the login-status broadcast through the application context. Any exception is
    	// swallowed, so a failed send never stops the success path.
    	Logger.logMessage("activity send.BroadcastToRefreshHomeData");
    	try {
    		Intent intent = new Intent();
        	intent.setAction("com.seldavio.cn.BROADCAST_LOGIN_STATUS_CHANGE");
        	context.getApplicationContext().sendBroadcast(intent);
        	
		} catch (Exception e) {
		}
	}
    
	/**
	 * 注册返回的Info 转换为 登录Info
	 */
	public Info changeRegisterInfoToLoginInfo(Info registerInfo) {
		// registerInfo
		String registerUid = registerInfo.getRegisterUid();
		// Builds a new Info with login status "1" and copies the uid, email, name, registration
		// date, avatar URL, message and credit fields from the register result into it.
		String userInfo_email = registerInfo.getUserInfo_email();
		String userInfo_username = registerInfo.getUserInfo_username();
		String userInfo_regdate = registerInfo.getUserInfo_regdate();
		String registerAvatarurl = registerInfo.getRegisterAvatarurl();
		String userInfo_newpm = registerInfo.getUserInfo_newpm();
		String userInfo_newprompt = registerInfo.getUserInfo_newprompt();
		String userInfo_credits = registerInfo.getUserInfo_credits();
		String userInfo_groupid = registerInfo.getUserInfo_groupid();
		registerInfo.getRegisterMobileID();
		
		// loginInfo
		Info loginInfo = new Info();
		loginInfo.setLoginStatus("1");
		loginInfo.setUserInfo_uid(registerUid);
		loginInfo.setUserInfo_email(userInfo_email);
		loginInfo.setUserInfo_username(userInfo_username);
		loginInfo.setUserInfo_regdate(userInfo_regdate);
		loginInfo.setUserInfo_avatarurl(registerAvatarurl);
		loginInfo.setUserInfo_newpm(userInfo_newpm);
		loginInfo.setUserInfo_newprompt(userInfo_newprompt);
		loginInfo.setUserInfo_credits(userInfo_credits);
		loginInfo.setUserInfo_groupid(userInfo_groupid);
		return loginInfo;
	}
    
    
    
	public void setFragmentArguments(Bundle data) {
		// Reads the Info the same way as getFragmentArguments, then calls setViewData. That method
		// touches the views, so this must only be called after onCreateView has run initView.
		log0("set.FragmentArguments()  ,  bundle =" + data);
		if (data != null) {
			// get
			intentInfo = (Info) data.getSerializable("info");
			log0("set.FragmentArguments()  ,  intentInfo =" + intentInfo);
			if (intentInfo != null) {
    			phoneNum = intentInfo.getPhoneNum();
        		smsMessageSid = intentInfo.getSmsMessageSid();
        		codeIntent = intentInfo.getCodeRegisterFrom();
        		
        		log0("set.FragmentArguments()  ,  基本资料界面---> phoneNum=" + phoneNum + "  ,sms=" 
			+ smsMessageSid + "  ,codeIntent=" + codeIntent);
    		}
		}
    	
		setViewData();
	}
}
