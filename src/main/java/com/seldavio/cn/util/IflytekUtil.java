package com.seldavio.cn.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import unnamed.PrefKeys;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.LinkedHashMap;

/**
 * Wraps the iFlytek speech SDK; every SpeechSynthesizer is passed in by the caller, and this class
 * holds no synthesizer itself.
 */
public class IflytekUtil {
	private Toast mToast;
	/**
	 * Fixed at "cloud", so setTtsParam always takes the cloud branch.
	 */
	private String mEngineType = "cloud";

	public IflytekUtil(Context context) {
	}

	/**
	 * 讯飞需要注册 appid
	 * 
	 * @param context
	 */
	public void initSth(Context context) {
		// Has to run before createSynthesizer, since the SDK is registered here with the app id.
		SpeechUtility.createUtility(context, SpeechConstant.APPID + "="
				+ PrefKeys.APP_ID);
	}

	/**
	 * 初始化 TTS 同时设置参数 不带用户名.密码.及缓存输出流
	 * 
	 * @param context 同时作为 InitListener
	 * @param mTtsIn
	 * @param language
	 * @param accent
	 *            发音人
	 */
	public SpeechSynthesizer initTts(Context context,
			SpeechSynthesizer mTtsIn, String language, String accent) {
		// The context is cast to InitListener, so the caller must implement it or a
		// ClassCastException follows; mTtsIn is ignored and a new synthesizer is made each time.
		SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context,
				(InitListener) context);
		return setTtsParam(mTts, language, accent);
	}

	/**
	 * 设置 TTS 部分参数
	 * @param mTtsIn
	 * @param language
	 * @param accent
	 * @return
	 */
	public SpeechSynthesizer setTtsParam(SpeechSynthesizer mTtsIn,String language,String accent){
		SpeechSynthesizer mTts=mTtsIn;
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);

		if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_CLOUD);// 设置使用云端引擎
			mTts.setParameter(SpeechConstant.VOICE_NAME, accent);// 设置发音人 accent
			mTts.setParameter(SpeechConstant.SPEED, "50");// 设置合成语速
			mTts.setParameter(SpeechConstant.PITCH, "50");// 设置合成音调
			mTts.setParameter(SpeechConstant.VOLUME, "100");// 设置音量
		} else {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE,
					SpeechConstant.TYPE_LOCAL);// 设置使用本地引擎
			mTts.setParameter(SpeechConstant.VOICE_NAME, "");// 设置发音人资源路径
		}
		// Stream type "3" is handed to the SDK as a string.
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3"); // 设置播放器音频流类型
		 if(!"".equals(language)&&(language!=null)){
			"".equalsIgnoreCase(language);
		 }

		mTts.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "true");// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav"); // 设置合成音频格式
		// Every synthesis writes to the same file, overwriting the previous one.
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/tts.wav"); // 保存在SD卡需要在AndroidManifest.xml添加写SD卡权限
		return mTts;
	}

	/**
	 * 开始合成语音并播放
	 * @param text 要合成播放的文本
	 * @param context 同时作为 SynthesizerListener
	 * @param mTts
	 * @param language
	 * @param accent
	 * @return
	 */
	public int startSpeak(String text, Context context,
			SpeechSynthesizer mTts,String language, String accent) {
		// Parameters are applied again before each call, so a changed accent takes effect right
		// away.
		mTts= setTtsParam(mTts,language,accent)	;
		// The context is cast to SynthesizerListener; the returned code comes straight from the
		// SDK.
		int code = mTts.startSpeaking(text, (SynthesizerListener) context);
		return code;
	}

	/**
	 * 中止播放
	 */
	public void stopSpeak(SpeechSynthesizer mTts) {
		mTts.stopSpeaking();
	}

	/**
	 * 暂停播放
	 */
	public void pauseSpeak(SpeechSynthesizer mTts) {
		mTts.pauseSpeaking();
	}

	/**
	 * 恢复播放 合成暂停后，从暂停处恢复合成。
	 */
	public void resumeSpeak(SpeechSynthesizer mTts) {
		mTts.resumeSpeaking();
	}

	/**
	 * Language code to voice name; a new map is built on each call.
	 */
	public LinkedHashMap<String, String> getIflytekMap() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("zh", "xiaoyan");
		map.put("en", "henry");
		map.put("fra", "Mariane");
		map.put("ru", "Allabent");
		map.put("spa", "Gabriela");
		return map;
	}

	/**
	 * 将语言代码转化为讯飞发音人字符串
	 * @param map
	 * @return
	 */
	public String getVoiceIflytek(LinkedHashMap<String, String> map, String str) {
		// An unknown language code returns null.
		return map.get(str);
	}

	/**
	 * 判断字符串不为空
	 * @param str
	 * @return
	 */
	public boolean isSupportTts(String str) {
		// Returns true only when the string is not null, not empty and not "null" in any case.
		return !"".equals(str) && !"null".equalsIgnoreCase(str)
				&& (str != null);
	}

	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	public boolean isNullString(String str) {
		// Also counts the literal text "null", in any case, as empty.
		return "".equals(str) || "null".equalsIgnoreCase(str) || str == null;
	}
}
