/*
 * Shows a list of users with a follow control on each row and sends follow and unfollow actions to
 * a ConcernOrCancelListener. Tapping the follow control checks for a network and reports "add" at
 * once. Tapping the followed control opens a bottom dialog and saves the row in pendingPosition
 * and pendingInfo; the dialog's confirm button later reports "del" with those saved values.
 * getView shares the viewHolder and currentInfo fields across calls and overwrites them on each
 * call before use.
 */
package com.mvc.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.NetworkChecker;
import com.mvc.view.CircleImageView;
import com.lorvinix.util.ToastUtil;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DynamicConcernAdapter extends BaseAdapter {
    List<Info> infos;
    List<String> stringItems;
    Context context = null;
    /**
     * Shared across getView calls; it holds the holder of the row being bound right now, not one
     * holder per row.
     */
    ConcernViewHolder viewHolder = null;
    private ConcernOrCancelListener listener;
    /**
     * Set from the list at the start of each getView and read for the rest of that call.
     */
    private Info currentInfo = null;
    private String avatarUrl = "";
    private FragmentCallback callback;
    private int mode = 1;
    private Dialog cancelDialog = null;// 取消关注弹出框
    private RelativeLayout cancelConcernButton;// 取消关注
    private RelativeLayout cancelButton;// 取消按钮
    private LinearLayout cancelDialogView;// 取消关注弹出框的布局
    private AppUtil dialogHelper = null;
    /**
     * pendingPosition and pendingInfo carry the tapped row from the followed control to the
     * dialog's confirm button, because the dialog's listener cannot tell which row opened it.
     */
    private int pendingPosition = 0;
    private Info pendingInfo = null;
    private String currentUid = "";

    /**
     * Inflates the unfollow dialog layout once and wires both of its buttons to
     * cancelClickListener; the Dialog object itself is only built on the first tap of a followed
     * control.
     */
    public DynamicConcernAdapter(Context context, List<Info> infos, int mode, FragmentCallback callback,
                                 String localUid) {
        super();
        this.context = context;
        this.infos = infos;
        this.mode = mode;
        this.callback = callback;
        this.currentUid = localUid;
        if ("".equals(currentUid)) {
        }
        dialogHelper = new AppUtil(context);
        cancelDialogView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dynamic_dppa_cancel_dialog, null);
        cancelConcernButton = (RelativeLayout) cancelDialogView
                .findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
        cancelButton = (RelativeLayout) cancelDialogView.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
        cancelConcernButton.setOnClickListener(cancelClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    @Override
    public int getCount() {
        if (null != infos) {
            return infos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // List.get.
        Object obj = null;
        if (null != infos) {
            obj = infos.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null || view.getTag() == null) {
            viewHolder = new ConcernViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.dynamic_concernfragment_item, null);

            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_dcf_name);
            viewHolder.concernLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_dcf_concern);
            viewHolder.beenConcernedLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_dcf_beenConcerned);
            viewHolder.headImage = (CircleImageView) view.findViewById(R.id.img_dcf_head);
            viewHolder.searchLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_dcf_search);
            viewHolder.searchDescribeText = (TextView) view.findViewById(R.id.tv_dcf_searchDescribe);
            viewHolder.searchNameText = (TextView) view.findViewById(R.id.tv_dcf_searchName);
            //整体背景色
            viewHolder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_dca_layout);
            view.setTag(viewHolder);
        }

        // A null or empty list, or a null entry, returns the view without filling it.
        if (null != infos && infos.size() != 0) {
            currentInfo = infos.get(position);
        } else {
            return view;
        }
        if (null == currentInfo) {

            return view;
        }

        viewHolder = (ConcernViewHolder) view.getTag();
        // The position goes into each button's tag so the shared itemClickListener can find this
        // row's Info when a button is tapped.
        viewHolder.beenConcernedLayout.setTag(position);
        viewHolder.concernLayout.setTag(position);
        viewHolder.concernLayout.setOnClickListener(itemClickListener);
        viewHolder.beenConcernedLayout.setOnClickListener(itemClickListener);

        // Code 1 marks a user who is already followed and shows the followed control; any other
        // code shows the follow control.
        if (currentInfo.getCode() == 1) {
            viewHolder.concernLayout.setVisibility(View.GONE);
            viewHolder.beenConcernedLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.concernLayout.setVisibility(View.VISIBLE);
            viewHolder.beenConcernedLayout.setVisibility(View.GONE);
        }
        // The local user's own row hides both controls, whatever its code.
        if (currentUid.equals(currentInfo.getUid())) {// 如果关注的人中有自己，则关注和已关注都隐藏
            viewHolder.concernLayout.setVisibility(View.GONE);
            viewHolder.beenConcernedLayout.setVisibility(View.GONE);
        }

        // With no description, the plain name text is shown; otherwise the search layout with name
        // and description replaces it. Each branch sets or clears the medal icon on the text it
        // shows, because a recycled view may still carry the icon of another user.
        if ("".equals(currentInfo.getDescription()) || currentInfo.getDescription() == null) {
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.searchLayout.setVisibility(View.GONE);
            viewHolder.nameText.setText(currentInfo.getUser_name());
            if (!HomeUtil.isBlank(currentInfo.getUser_name())) {
                // getMedalRightIcon gives a drawable resource id; a value above 0 means there is a
                // medal icon to show.
                int medalRightIcon = HomeUtil.getMedalRightIcon(currentInfo.getMedal_level_url());
                if (medalRightIcon > 0) {
                    // Falls back to the application context when no activity is current.
                    Context theContext = AppContextHolder.getInstance().currentActivity();
                    if (null == theContext) {
                        theContext = FanApplication.getInstance();
                    }
                    Drawable rightIcon = theContext.getResources().getDrawable(medalRightIcon);
                    HomeUtil homeUtil = new HomeUtil(theContext);
                    // Density is read from saved preferences under "dm_density" and defaults to 0,
                    // which gives the icon zero size. With a density of 3.0 the icon is 36 by 42
                    // pixels with 15 pixels of padding.
                    float density = homeUtil.prefs.getFloat("dm_density", 0);
                    rightIcon.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                    viewHolder.nameText.setCompoundDrawables(null, null, rightIcon, null);
                    viewHolder.nameText.setCompoundDrawablePadding((int) (5 * density));
                } else {
                    viewHolder.nameText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                viewHolder.nameText.setCompoundDrawables(null, null, null, null);
            }


        } else {
            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.searchLayout.setVisibility(View.VISIBLE);
            viewHolder.searchNameText.setText(currentInfo.getUser_name());
            viewHolder.searchDescribeText.setText(currentInfo.getDescription());

            if (!HomeUtil.isBlank(currentInfo.getUser_name())) {
                // Same medal logic as the plain-name branch, applied to the search name text.
                int medalRightIcon = HomeUtil.getMedalRightIcon(currentInfo.getMedal_level_url());
                if (medalRightIcon > 0) {
                    Context theContext = AppContextHolder.getInstance().currentActivity();
                    if (null == theContext) {
                        theContext = FanApplication.getInstance();
                    }
                    Drawable rightIcon = theContext.getResources().getDrawable(medalRightIcon);
                    HomeUtil homeUtil = new HomeUtil(theContext);
                    float density = homeUtil.prefs.getFloat("dm_density", 0);
                    rightIcon.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                    viewHolder.searchNameText.setCompoundDrawables(null, null, rightIcon, null);
                    viewHolder.searchNameText.setCompoundDrawablePadding((int) (5 * density));
                } else {
                    viewHolder.searchNameText.setCompoundDrawables(null, null, null, null);
                }
            } else {
                viewHolder.searchNameText.setCompoundDrawables(null, null, null, null);
            }
        }

        //设置整体布局的背景色
        if (currentInfo.getCodeAddInfo() == 1) {
            // getCodeAddInfo() of 1 gives the row a yellow background; any other value resets it
            // to white, so a recycled row loses an earlier highlight.
            viewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow_feffe2));
        } else {
            viewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        avatarUrl = currentInfo.getAvatarurl();
        // Avatars load with Picasso's HTTP disk cache neither read nor written, so each bind
        // fetches again. Without a URL, any pending load for this image view is cancelled first so
        // it cannot later replace the default avatar.
        if (!"".equals(avatarUrl) && avatarUrl != null) {
            Picasso.with(context).load(avatarUrl).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).fit()
                    .into(viewHolder.headImage);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.headImage);
            viewHolder.headImage.setImageResource(R.drawable.default_avatar);
        }

        return view;
    }

    /**
     * Shared by the follow and followed controls of every row; the row comes from the tag that
     * getView stored, and the view id selects the action.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            int position = (Integer) arg0.getTag();
            Info info = null;
            // The list is read again at click time, so the Info is whatever sits at that position
            // now.
            if (null != infos && infos.size() != 0) {
                info = infos.get(position);
            }

            if (info == null) {
                return;
            }

            switch (arg0.getId()) {

                case R.id.relativeLayout_dcf_beenConcerned:
                    // The dialog is created on first use and reused after that; the tapped row is
                    // saved for the confirm button in both cases.
                    if (null != cancelDialog) {
                        cancelDialog.show();
                    } else {
                        cancelDialog = dialogHelper.createBottomDialog(context, cancelDialogView);
                    }
                    pendingPosition = position;
                    pendingInfo = info;
                    break;
                case R.id.relativeLayout_dcf_concern:
                    // checkLogin only tests whether a network is available; without one, a toast
                    // is shown and no action is reported.
                    if (!checkLogin(context)) {
                        ToastUtil.getInstance().showNoNetworkToast();
                        return;
                    }
                    if (null != listener)
                        listener.onConcernAction("add", info, position);
                    break;
                default:
                    break;
            }

        }
    };

    public interface ConcernOrCancelListener {

        public void onConcernAction(String action, Info info, int position);
    }

    /**
     * Returns whether a network is available, as NetworkChecker reports it; no login state is read
     * here.
     */
    public boolean checkLogin(Context context) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        return networkChecker.isNetworkAvailable();
    }

    public void setConcernOrCancelListener(ConcernOrCancelListener listener) {

        this.listener = listener;
    }

    /**
     * Holds a row's views so getView can skip findViewById on recycled rows.
     */
    class ConcernViewHolder {

        TextView nameText;
        RelativeLayout concernLayout;
        RelativeLayout searchLayout;
        RelativeLayout beenConcernedLayout;
        CircleImageView headImage;
        TextView searchNameText;
        TextView searchDescribeText;
        RelativeLayout backgroundLayout;
    }

    /**
     * Handles the unfollow dialog: both buttons close it, and only the confirm button goes on to
     * report "del".
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeLayout_ddpa_dialog_cancelConcern: // 删除关注
                    if (null != cancelDialog) {
                        cancelDialog.dismiss();
                    }
                    // The dialog is dismissed before the network check, so with no network it
                    // closes with only a toast and the pending row is not reported.
                    if (!checkLogin(context)) {
                        ToastUtil.getInstance().showNoNetworkToast();
                        return;
                    }
                    if (null != listener) {
                        listener.onConcernAction("del", pendingInfo, pendingPosition);
                    }
                    break;
                case R.id.relativeLayout_ddpa_dialog_cancel:
                    if (null != cancelDialog) {
                        cancelDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
