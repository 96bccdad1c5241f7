package com.seldavio.cn.application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mvc.widget.CircleTransform;
import com.squareup.picasso.Picasso;
import com.zenvabex.app.R;

/** The old screens' round user picture: loads the picture at a URL through Picasso, cut to a circle. */
public class AsyncPhotoView extends ImageView {

	public AsyncPhotoView(Context context) {
		super(context);
	}

	public AsyncPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String url) {
		if (url != null && url.length() > 0) {
			Picasso.with(getContext()).load(url).placeholder(R.drawable.head_me_graycircle)
					.transform(new CircleTransform()).into(this);
		}
	}

	/** The "me" page's head: loaded again each time, as the user may just have changed it. */
	public void setUrlMeViewHead(String url) {
		if (url != null && url.length() > 0) {
			Picasso.with(getContext()).invalidate(url);
			setUrl(url);
		}
	}
}
