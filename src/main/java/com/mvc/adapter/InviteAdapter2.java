/*
 * Renders a list of users with a per-row layout chosen by each Info's code, and sends invitations
 * from each row's invite button. getView binds a row, tags the invite button with its position and
 * attaches inviteClickListener. The listener checks the stored uid and the loggedIn flag, then
 * sendInviteRequest makes the network call on a worker thread. Results come back through handler.
 * On success the row's code is set to 1, so the next bind shows the invited layout, and the
 * fragment callback is notified. On failure the server's message, kept in errorMessage, is shown
 * as a toast.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.QaaParse;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.CircleTransform;
import unnamed.GuideApi;
import unnamed.PrefKeys;

public class InviteAdapter2 extends BaseInfoAdapter {

	/**
	 * Row bound by the latest getView call; it is reassigned on every bind, so it is only
	 * meaningful inside getView.
	 */
	Info currentItem = null;
	/**
	 * info is the childInfo passed to the constructor and is read once for displayOrder;
	 * selectedInfo is the row whose invite button was clicked last.
	 */
	Info info = null, selectedInfo = null;
	List<Info> extraList;
	/**
	 * Position of the last clicked invite button; sendInviteRequest copies it into a final local
	 * before the worker thread starts.
	 */
	int clickedPosition = 0;

	GuideApi inviteRequester = null;
	QaaParse infoParser = null;
	ViewHolder holder = null;
	/**
	 * errorMessage is written on the worker thread just before message 2 is sent, and handler
	 * reads it when it shows the toast.
	 */
	String inviteType = "", savedUid = "",
			errorMessage = "";

	boolean loggedIn = false;
	Object extra = null;

	/**
	 * Text shown in code 0 rows; it stays empty when childInfo was null, and those rows then keep
	 * whatever text displayText already held.
	 */
	private String displayOrder = "";
	
	/**
	 * When true, code 0 rows show the display layout but hide its text.
	 */
	private boolean showPlaceholder = false;

	private SharedPreferences preferences;
	private FragmentCallback callback = null;

	public InviteAdapter2(FragmentCallback callback, Context context,
			List<Info> infoList, Info childInfo, String inviteType,
			boolean loggedIn, boolean showPlaceholder) {
		super(context, infoList);
		this.callback = callback;
		this.info = childInfo;
		this.inviteType = inviteType;
		this.loggedIn = loggedIn;
		this.showPlaceholder = showPlaceholder;
		this.inviteRequester = new GuideApi(context);
		this.infoParser = new QaaParse();
		// Shared by the click listener, which reads the stored uid, and getView, which reads the
		// density used to size medal icons.
		this.preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		if (null != this.info) {
			displayOrder = this.info.getDisplayorder();
		}
	}
	
	String subtitle = "";
	/**
	 * Topic name used in code 2 rows; null, empty or the literal "null" fall back to the default
	 * wording. Rows bound before this call keep their old text until they are rebound.
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle  = subtitle;
	}

	/**
	 * Cached views of one inflated row, stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView headImage;
		TextView nameText;
		RelativeLayout describeLayout;
		TextView describeText;
		TextView describeLeft;
		TextView describeNum;
		TextView inviteButton;
		TextView displayText;
		RelativeLayout displayLayout;
		LinearLayout dividerLayout;
		TextView invitedNameText;
		TextView invitedText;
	}

	/**
	 * 邀请点击事件
	 */
	View.OnClickListener inviteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row position set in getView. It is kept in clickedPosition, and
			// sendInviteRequest passes it on so the handler can mark that row once the request
			// succeeds.
			clickedPosition = (Integer) v.getTag();
			if (null != infoList && infoList.size() != 0) {
				selectedInfo = infoList.get(clickedPosition);
			}

			if (null != selectedInfo) {
				savedUid = preferences.getString(PrefKeys.KEY_UID, "");
				// An empty stored uid stops here with a toast, so no request is sent without a
				// sender id.
				if ("".equals(savedUid) || null == savedUid) {
					ToastUtil.getInstance()
						.showShortToastBottom(
							 " uid= null ");
					return;
				}

				// loggedIn is fixed at construction; when it is false, every click shows the
				// no-network toast instead of sending.
				if (!loggedIn) {
					ToastUtil.getInstance()
								.showNoNetworkToast();
					return;
				}
				sendInviteRequest(context, savedUid, inviteType,
						selectedInfo.getUid());
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the looper of the thread that created the adapter, so list changes and toasts
		// triggered from the worker thread are applied there.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.arg1 is the position captured when the request started, so the right row is
			// marked even if another button was clicked in the meantime.
			case 1:
				if (null != infoList && infoList.size() != 0) {
					infoList.get(msg.arg1).setCode(1);
					notifyDataSetChanged();
				}

				if (null != callback) {
					// Tells the hosting fragment through the callback, with the fixed id 122 and
					// no payload.
					callback.setFragment(122,
							null);
				}
				break;

			case 2:
				ToastUtil.getInstance().showShortToastBottom(errorMessage);
				break;
			}
		}
	};

	/**
	 * send invite request
	 * 
	 */
	private void sendInviteRequest(final Context context, final String loginUid,
			final String type, final String targetUid) {
		// Copied now so that a later click, which overwrites clickedPosition, does not change
		// which row this request marks.
		final int position = clickedPosition;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "";
				// Up to three attempts: each pass calls inviteNotice only while the previous
				// response is empty or null, so once a non-empty response arrives the remaining
				// passes do nothing.
				for (int i = 0; i < 3; i++) {
					if ("".equals(url) || null == url) {
						url = inviteRequester.inviteNotice(loginUid, type,
								targetUid);
					}
				}

				// When all three attempts came back empty, the request ends silently, with no
				// toast and no change to the row.
				if ("".equals(url) || null == url) {
					return;
				}

				// Code 1 in the parsed reply means success; any other code sends message 2 with
				// the reply's message text; a null parse result is dropped silently.
				Info temp = infoParser.parseCodeMessage(url);
				if (null == temp) {
					return;
				} else if (temp.getCode() == 1) {
					handler.sendMessage(handler.obtainMessage(1, position, 0));
					return;
				} else {
					errorMessage = temp.getMsgfrom();
					handler.sendEmptyMessage(2);
					return;
				}
			}
		}).start();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view with no tag is treated as new and inflated again.
		if (null == convertView || null == convertView.getTag()) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.qaa_invite_adapter, null);

			holder.headImage = (ImageView) convertView
					.findViewById(R.id.img_inviteAdapter_head1);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_name1);
			holder.describeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_inviteAdapter_describe);
			holder.describeText = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_describe1);
			holder.describeLeft = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_describeLeft);
			holder.describeNum = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_describeNum);
			holder.inviteButton = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_invite1);
			holder.displayText = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_display1);
			holder.displayLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_ira_display1);
			holder.dividerLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_ira_divider);

			/**
			 * 邀请成功
			 */
			holder.invitedNameText = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_nameInvited1);
			holder.invitedText = (TextView) convertView
					.findViewById(R.id.tv_inviteAdapter_invited1);

			convertView.setTag(holder);
		}

		// Read back from the tag in both branches, so holder matches the view being bound whether
		// it is new or recycled.
		holder = (ViewHolder) convertView.getTag();
		if (null != infoList && infoList.size() != 0) {
			currentItem = infoList.get(position);
			if (null == currentItem) {
				return convertView;
			}

			// Position tags let the shared click listener know which row was clicked; they are
			// reset on each bind because recycled views move between positions.
			holder.inviteButton.setTag(position);
			holder.invitedText.setTag(position);

			/**
			 * Code 1 marks a user who has already been invited.
			 */
			switch (currentItem.getCode()) {
			// Code 0 hides every user view and shows only the display layout with the displayOrder
			// text. Each case sets the visibility of all ten views because a recycled view may
			// carry any other layout; codes outside 0 to 3 leave the recycled view's old
			// visibility and content.
			case 0:
				holder.headImage.setVisibility(View.GONE);
				holder.nameText.setVisibility(View.GONE);
				holder.describeLayout.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.GONE);
				holder.invitedNameText.setVisibility(View.GONE);
				holder.displayText.setVisibility(View.VISIBLE);
				holder.displayLayout.setVisibility(View.VISIBLE);
				holder.invitedText.setVisibility(View.GONE);
				holder.dividerLayout.setVisibility(View.GONE);
				if (!"".equals(displayOrder)
						&& null != displayOrder) {
					holder.displayText.setText(displayOrder);
				}
				
				/**
				 * 占位
				 */
				if (showPlaceholder) {
					holder.displayLayout.setVisibility(View.VISIBLE);
					holder.displayText.setVisibility(View.GONE);
				}

				break;

			// Code 1 (invited): the avatar and invitedNameText replace the name, description and
			// invite button, and invitedText is shown.
			case 1:
				holder.headImage.setVisibility(View.VISIBLE);
				holder.nameText.setVisibility(View.GONE);
				holder.describeLayout.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.GONE);
				holder.invitedNameText.setVisibility(View.VISIBLE);
				holder.displayText.setVisibility(View.GONE);
				holder.displayLayout.setVisibility(View.GONE);
				holder.invitedText.setVisibility(View.VISIBLE);
				holder.dividerLayout.setVisibility(View.VISIBLE);

				// With no avatar URL, any pending Picasso load into this recycled ImageView is
				// cancelled and the image is cleared, so an earlier row's avatar cannot arrive
				// late.
				if ((!"".equals(currentItem.getAvatarurl()))
						&& null != currentItem.getAvatarurl()) {
					Picasso.with(context).load(currentItem.getAvatarurl())
							.fit().transform(new CircleTransform())
							.into(holder.headImage);
				} else {
					Picasso.with(context).cancelRequest(holder.headImage);
					holder.headImage.setImageDrawable(null);
				}
				holder.invitedNameText.setText(currentItem.getUser_name());
				if (!HomeUtil.isEmpty(currentItem.getUser_name())) {
					// A medal icon is attached only when the name is non-empty and getMedalResId
					// returns a positive resource id; otherwise the compound drawables are cleared
					// so a recycled view drops its previous medal.
					int medalId = HomeUtil.getMedalResId(currentItem.getMedal_level_url());
					if (medalId > 0) {
						Context context2 = this.context;
						if (null == context2) {
							context2 = FanApplication.getInstance();
						}
						Drawable drawable = context2.getResources().getDrawable(medalId);
						
						// Icons are sized in pixels from the stored density: at 2.0 the medal is
						// 24 by 28 px with 10 px padding, and if no density was stored the default
						// 0 gives a zero-size icon.
						float dm_density = preferences.getFloat("dm_density", 0);
						drawable.setBounds(0, 0, (int) (12 * dm_density), (int) (14 * dm_density));
						holder.invitedNameText.setCompoundDrawables(null, null, drawable, null);
						holder.invitedNameText.setCompoundDrawablePadding((int) (5 * dm_density));
					} else {
						holder.invitedNameText.setCompoundDrawables(null, null, null, null);
					}
				} else {
					holder.invitedNameText.setCompoundDrawables(null, null, null, null);
				}

				break;

			// Code 2: invite row whose description combines the topic name, or the fallback, with
			// the item's answer count from getCount_comment.
			case 2:
				holder.headImage.setVisibility(View.VISIBLE);
				holder.nameText.setVisibility(View.VISIBLE);
				holder.describeLayout.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.VISIBLE);
				holder.invitedNameText.setVisibility(View.GONE);
				holder.displayText.setVisibility(View.GONE);
				holder.displayLayout.setVisibility(View.GONE);
				holder.invitedText.setVisibility(View.GONE);
				holder.dividerLayout.setVisibility(View.VISIBLE);

				if ((!"".equals(currentItem.getAvatarurl()))
						&& null != currentItem.getAvatarurl()) {
					Picasso.with(context).load(currentItem.getAvatarurl())
							.fit().transform(new CircleTransform())
							.into(holder.headImage);
				} else {
					Picasso.with(context).cancelRequest(holder.headImage);
					holder.headImage.setImageDrawable(null);
				}
				holder.nameText.setText(currentItem.getUser_name());
				if (!HomeUtil.isEmpty(currentItem.getUser_name())) {
					int medalId = HomeUtil.getMedalResId(currentItem.getMedal_level_url());
					if (medalId > 0) {
						Context context2 = this.context;
						if (null == context2) {
							context2 = FanApplication.getInstance();
						}
						Drawable drawable = context2.getResources().getDrawable(medalId);
						
						float dm_density = preferences.getFloat("dm_density", 0);
						drawable.setBounds(0, 0, (int) (12 * dm_density), (int) (14 * dm_density));
						holder.nameText.setCompoundDrawables(null, null, drawable, null);
						holder.nameText.setCompoundDrawablePadding((int) (5 * dm_density));
					} else {
						holder.nameText.setCompoundDrawables(null, null, null, null);
					}
				} else {
					holder.nameText.setCompoundDrawables(null, null, null, null);
				}

				holder.describeLeft.setText("在 ");
				// The string "null" counts as missing, just as null and empty do.
				if (null != subtitle && !"".equals(subtitle) && !"null".equalsIgnoreCase(subtitle)) {
					holder.describeText.setText(subtitle);
					holder.describeNum.setText(" 话题下有"
							+ currentItem.getCount_comment() + "个回答");
				} else {
					holder.describeText.setText("此");
					holder.describeNum.setText(" 话题下有"
							+ currentItem.getCount_comment() + "个回答");
				}

				break;

			// Code 3: the same invite row as code 2, but the description shows only the item's
			// timezone, or the fixed text "22" when the timezone is null, empty or "null".
			case 3:
				holder.headImage.setVisibility(View.VISIBLE);
				holder.nameText.setVisibility(View.VISIBLE);
				holder.describeLayout.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.VISIBLE);
				holder.invitedNameText.setVisibility(View.GONE);
				holder.displayText.setVisibility(View.GONE);
				holder.displayLayout.setVisibility(View.GONE);
				holder.invitedText.setVisibility(View.GONE);
				holder.dividerLayout.setVisibility(View.VISIBLE);

				if ((!"".equals(currentItem.getAvatarurl()))
						&& null != currentItem.getAvatarurl()) {
					Picasso.with(context).load(currentItem.getAvatarurl())
							.fit().transform(new CircleTransform())
							.into(holder.headImage);
				} else {
					Picasso.with(context).cancelRequest(holder.headImage);
					holder.headImage.setImageDrawable(null);
				}
				holder.nameText.setText(currentItem.getUser_name());
				if (!HomeUtil.isEmpty(currentItem.getUser_name())) {
					int medalId = HomeUtil.getMedalResId(currentItem.getMedal_level_url());
					if (medalId > 0) {
						Context context2 = this.context;
						if (null == context2) {
							context2 = FanApplication.getInstance();
						}
						Drawable drawable = context2.getResources().getDrawable(medalId);
						
						float dm_density = preferences.getFloat("dm_density", 0);
						drawable.setBounds(0, 0, (int) (12 * dm_density), (int) (14 * dm_density));
						holder.nameText.setCompoundDrawables(null, null, drawable, null);
						holder.nameText.setCompoundDrawablePadding((int) (5 * dm_density));
					} else {
						holder.nameText.setCompoundDrawables(null, null, null, null);
					}
				} else {
					holder.nameText.setCompoundDrawables(null, null, null, null);
				}

				if (null != currentItem.getTimezone()
						&& !"".equals(currentItem.getTimezone())
						&& !"null".equalsIgnoreCase(currentItem.getTimezone())) {
					holder.describeText.setText("");
					holder.describeLeft.setText(currentItem.getTimezone());
					holder.describeNum.setText("");
				} else {
					holder.describeText.setText("");
					holder.describeLeft.setText("22");
					holder.describeNum.setText("");
				}

				break;
			}

			// Set on every bind; one listener instance serves all rows and reads the position from
			// the button's tag.
			holder.inviteButton.setOnClickListener(inviteClickListener);
		}
		return convertView;
	}

}
