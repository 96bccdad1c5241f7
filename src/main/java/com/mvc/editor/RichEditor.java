package com.mvc.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The rich text editor of the answer, article and place-review screens: a WebView on the page
 * file:///android_asset/editor/editor.html (a contenteditable body). The page reports every edit as
 * prompt('editorchange', html), so {@link #getHtml()} answers at once with the last reported
 * content. Calls made before the page has loaded are run when it has.
 * Prompts the editor does not handle itself go to a chrome client set from outside.
 */
public class RichEditor extends WebView {

	private static final String SETUP_URL = "file:///android_asset/editor/editor.html";
	private static final String CHANGE_PROMPT = "editorchange";

	/** Text formats of the cursor position. */
	public enum Type {
		BOLD, ITALIC, SUBSCRIPT, SUPERSCRIPT, STRIKETHROUGH, UNDERLINE, H1, H2, H3, H4, H5, H6,
		ORDEREDLIST, UNORDEREDLIST, JUSTIFYCENTER, JUSTIFYFULL, JUSTIFYLEFT, JUSTIFYRIGHT
	}

	/**
	 * Told about the content. Screens implement it under a few names: onTextInput / onTextInserted
	 * are the same edit as onTextChanged, onPageLoaded is onEditorReady.
	 */
	public interface OnEditorTextChangeListener {
		/** Each edit, with the editor's html. */
		void onTextChanged(String html);

		default void onTextInput(String html) {
			onTextInserted(html);
		}

		default void onTextInserted(String html) {
		}

		/** Content set by {@link #setHtml(String)}. */
		default void onTextLoaded(String html) {
		}

		/** The editor page has loaded. */
		default void onEditorReady() {
			onPageLoaded();
		}

		default void onPageLoaded() {
		}
	}

	/** Told about the text formats at the cursor. */
	public interface OnEditorDecorationStateListener {
		void onDecorationStateChanged(String text, List<Type> types);
	}

	/** Picture insertion: whether a picture may be added at the cursor, and the editor's focus. */
	public interface EditorUpLoadPicListener {
		/** "1" when the cursor is in a list or quote (no picture there), "0" otherwise. */
		default void onAddPicClick(String which) {
			onArrowAddImg(which);
		}

		default void onArrowAddImg(String which) {
		}

		default void onFocusChanged(boolean hasFocus) {
		}
	}

	private boolean isReady = false;
	private final List<String> pendingScripts = new ArrayList<String>();
	private String contents = "";
	private OnEditorTextChangeListener textChangeListener;
	private OnEditorDecorationStateListener decorationStateListener;
	private EditorUpLoadPicListener upLoadPicListener;
	private SharedPreferences preferences;
	private WebChromeClient outerChromeClient;
	private WebViewClient outerViewClient;

	public RichEditor(Context context) {
		this(context, null);
	}

	public RichEditor(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setAllowFileAccess(true);
		super.setWebChromeClient(new EditorChromeClient());
		super.setWebViewClient(new EditorWebViewClient());
		loadUrl(SETUP_URL);
	}

	private class EditorWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isReady = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			isReady = SETUP_URL.equals(url);
			if (!isReady) {
				return;
			}
			for (String script : pendingScripts) {
				evaluateJavascript(script, null);
			}
			pendingScripts.clear();
			if (textChangeListener != null) {
				textChangeListener.onEditorReady();
			}
			if (outerViewClient != null) {
				outerViewClient.onPageFinished(view, url);
			}
		}
	}

	private class EditorChromeClient extends WebChromeClient {
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			if (CHANGE_PROMPT.equals(message)) {
				result.confirm();
				contents = defaultValue == null ? "" : defaultValue;
				if (textChangeListener != null) {
					textChangeListener.onTextChanged(contents);
					textChangeListener.onTextInput(contents);
				}
				return true;
			}
			if (outerChromeClient != null) {
				return outerChromeClient.onJsPrompt(view, url, message, defaultValue, result);
			}
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (outerChromeClient != null) {
				outerChromeClient.onProgressChanged(view, newProgress);
			}
		}
	}

	/** A client set from outside gets the page's other prompts (review values). */
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		outerChromeClient = client;
	}

	/** A client set from outside is told when the editor page has loaded. */
	@Override
	public void setWebViewClient(WebViewClient client) {
		outerViewClient = client;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (upLoadPicListener != null) {
			upLoadPicListener.onFocusChanged(focused);
		}
	}

	private void exec(String script) {
		if (isReady) {
			evaluateJavascript(script, null);
		} else {
			pendingScripts.add(script);
		}
	}

	private static String quote(String text) {
		if (text == null) {
			return "''";
		}
		return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
	}

	public void setOnEditorTextChangeListener(OnEditorTextChangeListener listener, SharedPreferences preferences) {
		this.textChangeListener = listener;
		this.preferences = preferences;
	}

	public void setOnDecorationChangeListener(OnEditorDecorationStateListener listener) {
		this.decorationStateListener = listener;
	}

	public void setOnEditorUpLoadPicListener(EditorUpLoadPicListener listener) {
		this.upLoadPicListener = listener;
	}

	/** Replaces the content (sent to the page URL-encoded). */
	public void setHtml(String contents) {
		if (contents == null) {
			contents = "";
		}
		this.contents = contents;
		try {
			exec("javascript:setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		if (textChangeListener != null) {
			textChangeListener.onTextLoaded(contents);
		}
	}

	/** The content as the page last reported it. */
	public String getHtml() {
		return contents;
	}

	public void setPlaceholder(String placeholder) {
		exec("javascript:setPlaceholder(" + quote(placeholder) + ");");
	}

	public void setEditorHeight(int px) {
		exec("javascript:setEditorHeight('" + px + "');");
	}

	public void setEditorFontSize(int px) {
		exec("javascript:setEditorFontSize('" + px + "');");
	}

	public void setEditorFontColor(int color) {
		String hex = String.format("#%06X", 0xFFFFFF & color);
		exec("javascript:setEditorFontColor('" + hex + "');");
	}

	/** Padding of the text inside the page (the view's own padding stays). */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		if (pendingScripts == null) {
			// called by the view's own constructor, before this class's fields exist
			return;
		}
		exec("javascript:setPadding('" + left + "','" + top + "','" + right + "','" + bottom + "');");
	}

	/** Puts the cursor at the end of the content. */
	public void setCursor_() {
		requestFocus();
		exec("javascript:setCursor_();");
	}

	/**
	 * Inserts the first count pictures of list ("localPath#width" entries) that are not in the
	 * content yet, so a retry adds only those picked meanwhile. tag marks them as local pictures.
	 */
	public void insertLocalPic(int count, List<String> list, String tag, String source) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < count && i < list.size(); i++) {
			String entry = list.get(i);
			if (entry == null) {
				continue;
			}
			int hash = entry.lastIndexOf('#');
			String path = hash > 0 ? entry.substring(0, hash) : entry;
			if (contents != null && contents.contains(path)) {
				continue;
			}
			String url = path.contains("://") ? path : "file://" + path;
			exec("javascript:insertLocalPic(" + quote(url) + "," + quote(tag) + ");");
		}
	}

	/**
	 * Asks the page whether the cursor is in a list or quote and tells the picture listener
	 * ("1": no picture there, "0": a picture may be added).
	 */
	public void isBlUlOl() {
		evaluateJavascript("isBlUlOl()", new android.webkit.ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				if (upLoadPicListener != null) {
					upLoadPicListener.onAddPicClick("true".equals(value) ? "1" : "0");
				}
			}
		});
	}

	/** Storage permission granted: go on with adding a picture. */
	public void onPermissionGranted() {
		isBlUlOl();
	}
}
