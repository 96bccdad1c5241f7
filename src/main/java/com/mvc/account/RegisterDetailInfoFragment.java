/*
 * Collects optional profile details right after registration: gender from a two-option bottom
 * popup, residence from a province and district wheel picker, and a signature of limited width.
 * Each choice goes to the server on its own worker thread, and the result comes back to the main
 * thread through the handler as a message code. The handler sets the success flags, saves accepted
 * values into shared preferences and switches the done button between white and blue. City data is
 * fetched from the network in onStart when the cache flag is unset or older than 24 hours, and
 * otherwise rebuilt from the level-1 preferences. The host must register a callback, which
 * receives setFragment(6, null) on skip or completion.
 */
package com.mvc.account;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.FanOptimizeBaseFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.log.UserLogUtil;
import com.mvc.wheel.CityWheelAdapter;
import com.mvc.wheel.OnWheelChangedListener;
import com.mvc.wheel.OnWheelScrollListener;
import com.mvc.wheel.WheelView;
import com.lorvinix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 注册成功之后的详情页面；
 */
public class RegisterDetailInfoFragment extends FanOptimizeBaseFragment implements View.OnClickListener {

	/**
	 * Set only through doRegisterDetailInfoFragmentCallback and null-checked before each use, so
	 * without it skipping or finishing leaves the page in place.
	 */
	private FragmentCallback callback;

	private View view;

	private TextView tv_register_detail_info_jump;
	private TextView tv_register_gender;
	private TextView tv_register_address;
	private EditText et_register_signature;
	private TextView tv_register_signature_num;
	private TextView tv_register_done;

	private WheelView wheelView_dccl_1;
	private WheelView wheelView_dccl_2;
	private Button btn_dccl_cancel;
	private Button btn_dccl_ensure;

	private TextView boy;
	private TextView girl;
	private View genderView;

	private Info intentInfo = null;
	/**
	 * Flag read from the "info" argument and passed as the label of each registration event
	 * recorded here.
	 */
	private String platformType = "";

	/**
	 * genderSuccess is written on the gender worker thread, and addressSuccess in the handler.
	 * Together with signatureNotNull from the text watcher, they decide what the done button does
	 * and which background it shows.
	 */
	private boolean genderSuccess = false;
	private boolean addressSuccess = false;
	private boolean signatureNotNull = false;

	/**
	 * Shared editor of sp, committed from both worker threads and the handler.
	 */
	private SharedPreferences.Editor edit = null;
	private ArticleHtmlUtil mDetailUtil = null;
	private Dialog dialogGender = null;
	private Dialog dialogChangeCity = null;
	private LoadingDialog mFlowerDialog = null;
	/**
	 * Level-1 preferences are keyed by province name, and each value is a JSON string that
	 * parseCityListSimple turns into that province's district list.
	 */
	private SharedPreferences sp_level_1 = null;
	private SharedPreferences sp_level_2 = null;
	private List<Info> listCity_level1 = null;
	private List<Info> listCity_level2 = null;

	/**
	 * Index of the selected district in listCity_level2, restored when the picker is first built.
	 */
	private int size_2 = 0;
	/**
	 * Sent to the server and saved as "province-district", built from province_ and district_ when
	 * the picker is confirmed.
	 */
	private String residePlace_ = "";
	private String province_ = "";
	private String district_ = "";
	private View cityView = null;

	private long all_city_time = 0;
	private boolean withCityCache = false;

	/**
	 * These message codes and the CODE_* values 0 to 6 below are all distinct, so one switch in
	 * the handler serves them all.
	 */
	private static final int CITY_STATUS_ALL = 40001;
	private static final int CITY_STATUS_MODIFY_CITY = 40002;
	private static final int PROGRESS_DISMISS = 100;
	private static final int PROGRESS_SHOW = 101;

	private ArticleUtil mArticleUtil;

	private final int CODE_REGISTER_SIGNATURE_MORE_50 = 0;
	private final int CODE_GENDER_DONE = 1;
	private final int CODE_GENDER_FAIL = 2;
	private final int CODE_ADDRESS_DONE = 3;
	private final int CODE_ADDRESS_FAIL = 4;
	private final int CODE_SIGNATURE_DONE = 5;
	private final int CODE_SIGNATURE_FAIL = 6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initTool runs first because getFragmentArguments and the later view setup rely on
		// context, preferences and the parsers it creates.
		initTool();
		getFragmentArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the returned root is attached by the fragment machinery.
		view = inflater.inflate(R.layout.register_detail_info_fragment_layout, null);
		initView();
		initCityPage();
		
		Logger.logMessage("onCreateView--->Detail");
		UserLogUtil.getInstance().writeData("完善信息页面", "", false,
				"", "");

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The choice is made again on every start, so a stale cache is refreshed when the user
		// comes back to the page.
		if (needRefreashCities()) {
			withCityCache = false;
			getAllCitiesData();
		} else {
			withCityCache = true;
			getCitiesInCache();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Dialogs are cancelled but kept, so later taps reopen the same instances with show().
		if (dialogGender != null)
			dialogGender.cancel();
		if (dialogChangeCity != null)
			dialogChangeCity.cancel();
		if (mFlowerDialog != null)
			mFlowerDialog.dismiss();
	}

	private void initTool() {
		// The application instance is used as context so the API and parsers do not hold the
		// activity.
		context = FanApplication.getInstance();
		activity = getActivity();

		sp = context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		edit = sp.edit();
		sp_level_1 = context.getApplicationContext().getSharedPreferences(
				EditUserInfoActivity.CITY_NAME_LEVEL1_PREFS, Context.MODE_PRIVATE);
		sp_level_2 = context.getApplicationContext().getSharedPreferences(
				EditUserInfoActivity.CITY_NAME_LEVEL2_PREFS, Context.MODE_PRIVATE);

		fanApi = new GuideApi(context);
		fanParse = new ApiResponseParser(context);
		mJuneParse = new ResponseParser(context);
		mDetailUtil = new ArticleHtmlUtil(context);
		mArticleUtil = new ArticleUtil(context);

		// Called with the same preferences that the later getUid0214 calls read before every
		// request.
		getUid(sp);
	}

	private void initView() {
		tv_register_detail_info_jump = (TextView) view.findViewById(R.id.tv_register_detail_info_jump);
		tv_register_gender = (TextView) view.findViewById(R.id.tv_register_gender);
		tv_register_address = (TextView) view.findViewById(R.id.tv_register_address);
		et_register_signature = (EditText) view.findViewById(R.id.et_register_signature);
		tv_register_done = (TextView) view.findViewById(R.id.tv_register_done);
		tv_register_signature_num = (TextView) view.findViewById(R.id.tv_register_signature_num);

		// Popup inflated once and reused; its two generic text views become the man and woman
		// options, so their ids route to the simpledialog_hint and simpledialog_click cases.
		genderView = LayoutInflater.from(getActivity())
				.inflate(R.layout.info_gender_pop, null);
		boy = (TextView) genderView.findViewById(R.id.simpledialog_hint);
		girl = (TextView) genderView.findViewById(R.id.simpledialog_click);

		boy.setText(context.getString(R.string.profile_man));
		boy.setTextColor(context.getResources().getColor(R.color.black));
		girl.setText(context.getString(R.string.profile_woman));
		girl.setTextColor(context.getResources().getColor(R.color.black));

		tv_register_detail_info_jump.setOnClickListener(this);
		tv_register_gender.setOnClickListener(this);
		tv_register_address.setOnClickListener(this);
		et_register_signature.setOnClickListener(this);
		et_register_signature.addTextChangedListener(watcher);
		tv_register_done.setOnClickListener(this);
		boy.setOnClickListener(this);
		girl.setOnClickListener(this);
	}

	/**
	 * Builds the city picker content once; the dialog wrapping it is created lazily in
	 * showCityDialog.
	 */
	private void initCityPage() {
		LinearLayout cityLayout = (LinearLayout) ((LayoutInflater)getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_change_city_layout, null);
		btn_dccl_cancel = (Button) cityLayout.findViewById(R.id.btn_dccl_cancel);
		btn_dccl_ensure = (Button) cityLayout.findViewById(R.id.btn_dccl_ensure);
		wheelView_dccl_1 = (WheelView) cityLayout.findViewById(R.id.wheelView_dccl_1);
		wheelView_dccl_2 = (WheelView) cityLayout.findViewById(R.id.wheelView_dccl_2);

		cityView = cityLayout;
		btn_dccl_cancel.setOnClickListener(this);
		btn_dccl_ensure.setOnClickListener(this);

		wheelView_dccl_1.setVisibleItems(5);
		wheelView_dccl_2.setVisibleItems(5);

		wheelView_dccl_1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		wheelView_dccl_1.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// When the province wheel stops, the district list is reloaded from that
				// province's level-1 entry and the district wheel is reset to item 0. For example,
				// stopping on item 3 sets province_ to that province and district_ to its first
				// district, or to "" if it has none. Exceptions, such as the province list not
				// being loaded yet, are swallowed.
				try {
					int currentItem = wheel.getCurrentItem();
					province_ = listCity_level1.get(currentItem).getCityName();
					String cityList = sp_level_1.getString(listCity_level1.get(currentItem).getCityName(), "");
					Info cityInfo = mJuneParse.parseCityListSimple(cityList);
					if (cityInfo == null || cityInfo.getListInfo() == null || cityInfo.getListInfo().size() == 0)
						listCity_level2 = new ArrayList<Info>();
					else
						listCity_level2 = cityInfo.getListInfo();
					size_2 = 0;
					wheelView_dccl_2.setViewAdapter(new CityWheelAdapter(context, listCity_level2));
					wheelView_dccl_2.setCurrentItem(size_2);
					district_ = listCity_level2.isEmpty() ? "" : listCity_level2.get(size_2).getCityName();
				} catch (Exception e) {
				}
			}
		});

		wheelView_dccl_2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		wheelView_dccl_2.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// An index with no matching district is ignored and district_ keeps its previous
				// value.
				int currentItem = wheel.getCurrentItem();
				try {
					district_ = listCity_level2.get(currentItem).getCityName();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Reads the same "info" key as setFragmentArguments; each successful read records the
	 * completion event once, so calling both records it twice.
	 */
	private void getFragmentArguments() {
		Bundle args = getArguments();
		if (null != args) {
			Info serializable = (Info) args.getSerializable("info");
			intentInfo = serializable;
			if (null != serializable) {
				platformType = intentInfo.getFlag();
				getPlatformType();
			} else {
				Logger.logMessage("get intentInfo == null");
			}
		} else {
			Logger.logMessage("get bundle == null");
		}
	}

	/**
	 * Public entry for a host that supplies the bundle after the fragment is created.
	 */
	public void setFragmentArguments(Bundle args) {
		if (null != args) {
			Info serializable = (Info) args.getSerializable("info");
			intentInfo = serializable;
			if (null != serializable) {
				platformType = intentInfo.getFlag();
				getPlatformType();
			} else {
				Logger.logMessage("set intentInfo == null");
			}
		} else {
			Logger.logMessage("set bundle == null");
		}
	}

	private void getPlatformType() {
		RegisterUtil.recordEventByResId(R.string.Complete_info_key, R.string.Complete_info_id, platformType);
	}

	public void doRegisterDetailInfoFragmentCallback(FragmentCallback registerManagerCallback) {
		callback = registerManagerCallback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_detail_info_jump:
			RegisterUtil.recordEventByResId(R.string.Complete_info_skip_key, R.string.Complete_info_skip_id,
					platformType);
			// Skipping goes straight to fragment 6 without submitting anything.
			if (callback != null)
				callback.setFragment(6, null);
			break;

		case R.id.tv_register_gender:
			// The gender dialog is created on the first tap and only shown again afterwards.
			if (dialogGender == null)
				dialogGender = mDetailUtil.showBottomDialog(getActivity(), genderView);
			else
				dialogGender.show();
			break;

		case R.id.tv_register_address:
			showCityDialog();
			break;

		case R.id.tv_register_done:
			// uid is refreshed before any submission. If neither gender nor address has succeeded,
			// done acts only when a signature is typed. Otherwise an empty signature navigates
			// away at once. For example, with gender saved and no signature, setFragment(6, null)
			// is called immediately.
			getUid0214(sp);
			if (!genderSuccess && !addressSuccess) {
				if (signatureNotNull) {
					String signature = et_register_signature.getText().toString();
					if (isNull(signature)) {
						return;
					}
					EmojiCodec codec = new EmojiCodec(context);
					// A signature is rejected with a toast if EmojiCodec finds an emoji or it
					// contains '@'. Navigation then waits for CODE_SIGNATURE_DONE.
					if (codec.containsEmoji(signature) || signature.contains("@")) {
						ToastUtil.getInstance().showShortToastBottom(
								"签名不能包含特殊符号、emoji和颜文字");
						return;
					}
					commitSignatureData(uid);
				} else {
					return;
				}
			} else {
				if (signatureNotNull) {
					String signature = et_register_signature.getText().toString();
					if (isNull(signature)) {
						return;
					}
					EmojiCodec emojiCodec = new EmojiCodec(context);
					if (emojiCodec.containsEmoji(signature) || signature.contains("@")) {
						ToastUtil.getInstance().showShortToastBottom(
								"签名不能包含特殊符号、emoji和颜文字");
						return;
					}
					commitSignatureData(uid);
				} else {
					if (callback != null)
						callback.setFragment(6, null);
				}
			}
			break;

		case R.id.simpledialog_hint:
			if (dialogGender != null)
				dialogGender.dismiss();
			// The chosen label is copied into tv_register_gender first, because changeGender reads
			// the gender back from that text.
			tv_register_gender.setText(boy.getText().toString());
			tv_register_gender.setTextColor(context.getResources().getColor(R.color.gray_333333));
			changeGender();
			break;

		case R.id.simpledialog_click:
			if (dialogGender != null)
				dialogGender.dismiss();
			tv_register_gender.setText(girl.getText().toString());
			tv_register_gender.setTextColor(context.getResources().getColor(R.color.gray_333333));
			changeGender();
			break;

		case R.id.btn_dccl_cancel:
			if (dialogChangeCity != null)
				dialogChangeCity.dismiss();
			break;

		case R.id.btn_dccl_ensure:
			if (dialogChangeCity != null)
				dialogChangeCity.dismiss();
			// For example, province "A" and district "B" give "A-B". The label changes at once,
			// and CODE_ADDRESS_FAIL restores the placeholder if the server rejects it.
			residePlace_ = province_ + "-" + district_;
			commitAddressData(residePlace_);
			tv_register_address.setText(residePlace_);
			break;

		default:
			break;
		}
	}

	/**
	 * 修改性别；
	 */
	private void changeGender() {
		String genderStr = tv_register_gender.getText().toString();
		String gender = "";
		if (context.getString(R.string.profile_man).equals(genderStr)) {
			gender = "1";
		} else if (context.getString(R.string.profile_woman).equals(genderStr)) {
			gender = "2";
		} else {
			ToastUtil.getInstance().showShortToastBottom(getActivity().getString(R.string.profile_choose_gender));
			return;
		}
		commitGenderData(uid, gender);
	}

	private void commitGenderData(final String uid, final String gender) {
		// Without a network connection, the failure message is posted right away, which resets the
		// gender label.
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(CODE_GENDER_FAIL);
			return;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				getUid0214(sp);
				String json = fanApi.updateUserProfile(uid, gender);

				String status = "";
				// Unparseable JSON leaves status as "", which counts as failure.
				try {
					JSONObject obj = new JSONObject(json);
					status = obj.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if ("1".equals(status)) {
					genderSuccess = true;
					edit.putString(PrefKeys.KEY_GENDER, gender).commit();
					handler.sendEmptyMessage(CODE_GENDER_DONE);
				} else {
					genderSuccess = false;
					handler.sendEmptyMessage(CODE_GENDER_FAIL);
				}
			}
		});
		thread.start();
	}

	/**
	 * 提交修改地址的接口
	 */
	private void commitAddressData(final String place) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(CODE_ADDRESS_FAIL);
			return;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				getUid0214(sp);
				String modifyAddressData = fanApi.updateUserCity(uid, place);
				Info info = mJuneParse.parseStatusInfo(modifyAddressData);
				Message message = new Message();
				message.obj = info;
				message.what = CITY_STATUS_MODIFY_CITY;
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	/**
	 * 提交修改签名的接口；
	 */
	private void commitSignatureData(final String uid) {
		if (!checkNetwork(context)) {
			handler.sendEmptyMessage(CODE_SIGNATURE_FAIL);
			return;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				getUid0214(sp);
				handler.sendEmptyMessage(PROGRESS_SHOW);
				String content = et_register_signature.getText().toString();
				String signatureDatas = fanApi.updateUserSignature(uid, content);
				if (isNull(signatureDatas)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					handler.sendEmptyMessage(CODE_SIGNATURE_FAIL);
					return;
				}
				Info info = mJuneParse.parseStatusInfo(signatureDatas);
				if (info == null) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					handler.sendEmptyMessage(CODE_SIGNATURE_FAIL);
					return;
				}

				if ("1".equals(info.getStatus())) {
					edit.putString(PrefKeys.KEY_SIGNATURE, content).commit();
					
					RegisterUtil.recordEventByResId(R.string.Complete_info_submit_key, R.string.Complete_info_submit_id, "成功");					
					handler.sendEmptyMessage(CODE_SIGNATURE_DONE);
				} else {
					// The failure event carries the server's admin message when one is present,
					// and the raw response otherwise.
					String msgAdminInfo = info.getMsgAdminInfo();
					if (!isNull(msgAdminInfo))
						signatureDatas = msgAdminInfo;
					
					RegisterUtil.recordEventByResId(R.string.Complete_info_submit_key, R.string.Complete_info_submit_id, "失败--" + signatureDatas);					
					handler.sendEmptyMessage(CODE_SIGNATURE_FAIL);
				}
				handler.sendEmptyMessage(PROGRESS_DISMISS);
			}
		});
		thread.start();
	}

	TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// The done button stays white only while the signature is empty and neither gender nor
		// address has succeeded; otherwise it is blue.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String content = et_register_signature.getText().toString();
			if (isNull(content) && !genderSuccess && !addressSuccess) {
				tv_register_done.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.login_bg_white));
			} else {
				tv_register_done.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.login_bg_blue));
			}

			if (isNull(et_register_signature.getText().toString())) {
				signatureNotNull = false;
			} else {
				signatureNotNull = true;
			}

			// The length check is what detects an empty box, which shows the full allowance of 50.
			if (null != s && !"".equals(s) && et_register_signature.length() != 0) {
				float ansyWidth = mArticleUtil.measureWidth(et_register_signature.getText().toString());
				// The measured width is truncated to int. For example, a width of 47.6 leaves 50 -
				// 47 = 3. A negative result posts the edit start offset so the handler can trim
				// the text.
				int surplus = 50 - (int) ansyWidth;// 字数最大50，多输入会自动截掉

				if (surplus < 0) {
					Message msg = new Message();
					Info info = new Info();
					info.setCode(start);
					msg.obj = info;
					msg.what = CODE_REGISTER_SIGNATURE_MORE_50;
					handler.sendMessage(msg);
				} else {
					tv_register_signature_num.setText(surplus + "");
				}

			} else {
				tv_register_signature_num.setText("50");
			}

		}
	};

	/**
	 * Requires listCity_level1 to be loaded first. The dialog is built only on the first call;
	 * later calls just show it, keeping the previous wheel positions.
	 */
	private void showCityDialog() {
		if (listCity_level1 == null) {
			ToastUtil.getInstance().showShortToastBottom("listCity_level1=null3");
			return;
		}
		if (dialogChangeCity == null) {
			String cityList = "";
			if (mArticleUtil.isEmptyString(province_))
				province_ = "北京";
			cityList = sp_level_1.getString(province_, "");
			// size is one more than the matched index, so a match at index 2 selects item 2. With
			// no match, it stays 5 and selects item 4.
			int size = 5;
			for (int i = 0; i < listCity_level1.size(); i++) {
				if (province_.equalsIgnoreCase(listCity_level1.get(i).getCityName())) {
					size = i + 1;
					break;
				}
			}
			wheelView_dccl_1.setViewAdapter(new CityWheelAdapter(context, listCity_level1));
			wheelView_dccl_1.setCurrentItem(size - 1);
			Info cityInfo = mJuneParse.parseCityListSimple(cityList);
			if (cityInfo != null && cityInfo.getListInfo() != null && cityInfo.getListInfo().size() != 0) {
				listCity_level2 = cityInfo.getListInfo();
			} else {
				if (listCity_level2 == null) {
					listCity_level2 = new ArrayList<Info>();
				} else {
					listCity_level2.clear();
				}
			}

			// A previously chosen district is reselected by name; if it is not found, size_2 keeps
			// its earlier value. With no district chosen, the first entry is used.
			if (!mArticleUtil.isEmptyString(district_)) {
				for (int i = 0; i < listCity_level2.size(); i++) {
					if (district_.equalsIgnoreCase(listCity_level2.get(i).getCityName())) {
						size_2 = i;
						break;
					}
				}
			} else {
				size_2 = 0;
				if (listCity_level2.size() != 0)
					district_ = listCity_level2.get(size_2).getCityName();
			}
			wheelView_dccl_2.setViewAdapter(new CityWheelAdapter(context, listCity_level2));
			wheelView_dccl_2.setCurrentItem(size_2);

			dialogChangeCity = mDetailUtil.showBottomDialog(getActivity(), cityView);
		} else {
			dialogChangeCity.show();
		}
	}

	/**
	 * Without a network connection, it only shows a toast, so listCity_level1 stays as it was and
	 * the picker refuses to open if the list was never loaded.
	 */
	public void getAllCitiesData() {
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				getUid0214(sp);
				String cityJson = fanApi.getCityList(uid);
				// The parser receives all three preference stores along with the response; its
				// result reaches the main thread as CITY_STATUS_ALL.
				Info info = mJuneParse.parseCityList(cityJson, sp, sp_level_1, sp_level_2);
				Message message = new Message();
				message.obj = info;
				message.what = CITY_STATUS_ALL;
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	/**
	 * Rebuilds the province list from every level-1 entry. The list is first filled with one blank
	 * Info per entry, so each parsed province can be placed at slot id - 1. For example, ids 1, 2
	 * and 3 land in slots 0, 1 and 2 whatever the map's iteration order is. A non-numeric id or an
	 * id below 1 goes to slot 0, and an empty value leaves its blank Info in place.
	 */
	private void getCitiesInCache() {
		if (withCityCache) {
			Map<String, ?> map = sp_level_1.getAll();
			if (map != null && !map.isEmpty()) {
				Set<String> keySet = map.keySet();
				listCity_level1 = new ArrayList<Info>();
				if (map.size() > 0) {
					for (int i = 0; i < map.size(); i++) {
						Info info = new Info();
						listCity_level1.add(info);
					}
				}

				for (String key : keySet) {
					String json = (String) map.get(key);
					if (!mArticleUtil.isEmptyString(json)) {
						try {
							JSONObject obj = new JSONObject(json);
							String id = obj.optString("id");

							Info info = new Info();
							info.setCityName(obj.optString("name"));
							info.setType(obj.optString("usetype"));
							info.setIdString(id);
							info.setDisplayorder(obj.optString("displayorder"));

							int index = 1;
							try {
								index = (int) Integer.valueOf(id);
								if (index < 1)
									index = 1;
							} catch (Exception e) {
							}

							listCity_level1.set(index - 1, info);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
				keySet.clear();
				map.clear();
			} else {
				ToastUtil.getInstance().showShortToastBottom("listCity_level1=null1");
			}
		}
	}

	/**
	 * 如果超过24小时，则需要重新拉去本地的城市数据；
	 */
	private boolean needRefreashCities() {
		if ("1".equals(sp.getString(EditUserInfoActivity.CITY_CACHE_FLAG_KEY, "0"))) {
			all_city_time = sp.getLong(EditUserInfoActivity.CITY_CACHE_TIME_KEY, 0);
			long curTime = System.currentTimeMillis();
			if (Math.abs(curTime - all_city_time) - 1000 * 60 * 60 * 24 < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; the worker threads post here
	 * so that all view changes happen on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_DISMISS:
				if (mFlowerDialog != null)
					mFlowerDialog.dismiss();
				break;

			case PROGRESS_SHOW:
				// A new loading dialog is created on each show and stored so PROGRESS_DISMISS can
				// close it.
				mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance()
						.currentActivity()).showMessageDialog(getActivity());
				break;

			case CITY_STATUS_ALL:
				Info allCity = (Info) msg.obj;
				// An empty or missing result is ignored, so any list loaded earlier is kept.
				if (allCity == null || allCity.getListInfo() == null || allCity.getListInfo().size() == 0) {
					return;
				}
				listCity_level1 = allCity.getListInfo();
				break;

			case CITY_STATUS_MODIFY_CITY:
				
				Info info = (Info) msg.obj;
				if(info == null){
					addressSuccess = false;
					this.sendEmptyMessage(CODE_ADDRESS_FAIL);
					break;
				}
				
				
				// On success, residence, province and district are saved together in one commit,
				// using the field values at the time the message is handled.
				if ("1".equalsIgnoreCase(info.getStatus())) {
					addressSuccess = true;
					edit.putString(PrefKeys.KEY_RESIDE_PLACE, residePlace_);
					edit.putString(PrefKeys.KEY_PROVINCE, province_);
					edit.putString(PrefKeys.KEY_DISTRICT, district_);
					edit.commit();
					
					this.sendEmptyMessage(CODE_ADDRESS_DONE);
					
				} else {
					
					// On rejection, the server's admin message or a generic failure text is shown,
					// and then CODE_ADDRESS_FAIL resets the label.
					if(mArticleUtil.isEmptyString(info.getMsgAdminInfo())){
						ToastUtil.getInstance().showShortToastBottom(getActivity().getString(R.string.profile_failed));
					} else{
						ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
					}
					
					tv_register_address.setTextColor(context.getResources().getColor(R.color.gray_c6cacc));
					tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
					
					addressSuccess = false;
					this.sendEmptyMessage(CODE_ADDRESS_FAIL);
					
				}
				break;

			case CODE_REGISTER_SIGNATURE_MORE_50:
				ToastUtil.getInstance().showShortToastBottom(getActivity().getString(R.string.profile_signature_more_50));
				String before = et_register_signature.getText().toString();
				Info infoLimite = (Info) msg.obj;

				if (infoLimite != null) {
					// The text is split at the edit start offset and rebuilt by truncateToWidth,
					// and the cursor is moved to its end. For example, a start of 10 keeps
					// characters 0 to 9 as first and passes the rest as last.
					int index = infoLimite.getCode();
					String first = before.substring(0, index);
					String last = before.substring(index);
					String limiteText = mArticleUtil.truncateToWidth(last, first);
					et_register_signature.setText(limiteText);
					et_register_signature.setSelection(limiteText.length());
				}
				break;

			case CODE_GENDER_DONE:
				ToastUtil.getInstance().showShortToastBottom("提交成功");
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
				break;

			case CODE_GENDER_FAIL:
				ToastUtil.getInstance().showShortToastBottom("提交失败, 请重试");
				// Restores the gender placeholder so the user can choose again.
				tv_register_gender.setText("性别");
				tv_register_gender.setTextColor(context.getResources().getColor(R.color.gray_c6cacc));

				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
				break;

			case CODE_ADDRESS_DONE:
				ToastUtil.getInstance().showShortToastBottom("提交成功");
				tv_register_address.setTextColor(context.getResources().getColor(R.color.gray_333333));
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
				break;

			case CODE_ADDRESS_FAIL:
				ToastUtil.getInstance().showShortToastBottom("提交失败, 请重试");
				tv_register_address.setText("常居地");
				tv_register_address.setTextColor(context.getResources().getColor(R.color.gray_c6cacc));
				tv_register_done.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
				break;

			// The only path where a submission leads to navigation; gender and address results
			// just restyle the page.
			case CODE_SIGNATURE_DONE:
				ToastUtil.getInstance().showShortToastBottom("提交成功");
				if (callback != null)
					callback.setFragment(6, null);
				break;

			case CODE_SIGNATURE_FAIL:
				ToastUtil.getInstance().showShortToastBottom("提交失败, 请重试");
				break;

			}
		}
	};
}
