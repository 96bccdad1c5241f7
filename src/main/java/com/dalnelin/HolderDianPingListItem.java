/*
 * Shows one review row bound to an Info: the user's name, circular avatar, medal icon and badge,
 * cost text, up to three photo thumbnails, and the like and comment counts. bindViews runs from
 * every constructor; it binds the layout and sizes the three thumbnail views from the base class's
 * widLivePic and heiLivePic. Liking is optimistic: onZanClick flips zanState, the icon, the color
 * and the count at once, then calls requestZan. requestZan makes the server call on a new thread
 * and posts the result back through the handler, which flips everything back with code 153 when
 * the status fails. bindData must run before a tap, because it sets the idString that requestZan
 * sends, and the requesting flag stops a second request from starting while one is pending.
 */
package com.dalnelin;

import android.content.Context;
import unnamed.PrefKeys;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderDianpingListItemBinding;
import com.mvc.info.Info;
import com.lorvinix.presenter.ViewModelPresenter;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.viewmodel.CoordDianPingListViewModel;

import unnamed.CircleTransform;

public class HolderDianPingListItem extends BaseViewHolder {

    private Intent intent6 = null;
    private ArticleUtil articleUtil5 = null;
    private String img1Url = "", img2Url = "", img3Url = "";

    private ViewholderDianpingListItemBinding binding = null;

    /**
     * Each thumbnail has its own params object because the second and third carry different
     * RIGHT_OF rules and margins.
     */
    public RelativeLayout.LayoutParams firstImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams secondImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public RelativeLayout.LayoutParams thirdImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    /**
     * Set only by the constructor that takes a CoordDianPingListViewModel; the other constructors
     * leave it null.
     */
    public CoordDianPingListViewModel viewModel = null;

    public HolderDianPingListItem(View view) {
        super(view);
        bindViews(view);
    }

    /**
     * Set on the UI thread in onZanClick and cleared on the UI thread once the request
     * returns. While it is true, further taps are ignored.
     */
    private boolean requesting = false;

    /**
     * The request runs off the main thread. A status other than "1" has the handler revert the
     * toggle on the main thread. Otherwise zanState takes the server's value.
     */
    private void requestZan() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Sends idString with the action "favorCom" and the UID stored in the app's
                // private preferences, then parses the returned text into an Info on this
                // background thread before the UI is touched.
                String zanUrl = viewModel.getHelper().getDplService().favorSth(idString, "favorCom", context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString(PrefKeys.UID, ""));
                final Info zanInfo = viewModel.getHelper().getParser().parseInfo(zanUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs inside a posted Runnable, so calling handleMessage directly
                        // still executes on the handler's thread without queuing a second message.
                        if (!"1".equals(zanInfo.getStatus())) {
                            handler.handleMessage(handler.obtainMessage(153));
                        } else {
                            if ("1".equals(zanInfo.getZan())) {//server status
                                zanState = 1;
                            } else {
                                zanState = 0;
                            }
                        }
                        // Cleared on both outcomes, so the next tap is accepted only after the
                        // response has been handled.
                        requesting = false;
                    }
                });
            }
        }).start();
    }

    private void bindViews(View itemView) {

        // Uses viewModel as it stands when the constructor reaches this call; only the view-model
        // constructor assigns it beforehand.
        binding = (ViewholderDianpingListItemBinding) DataBindingUtil.bind(itemView);
        binding.setViewModel(viewModel);
        firstImageParams.height = heiLivePic;
        firstImageParams.width = this.widLivePic;

        binding.arrow.setLayoutParams(firstImageParams);

        secondImageParams.height = heiLivePic;
        secondImageParams.width = this.widLivePic;
        // The second and third thumbnails sit to the right of the views with ids
        // img_discovery_fragment_img1 and img_discovery_fragment_img2 respectively, each offset by
        // the same divider margin.
        secondImageParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        secondImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img1);

        binding.star.setLayoutParams(secondImageParams);

        thirdImageParams.height = heiLivePic;
        thirdImageParams.width = this.widLivePic;
        thirdImageParams.leftMargin = (int) context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        thirdImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_discovery_fragment_img2);
        binding.flag.setLayoutParams(thirdImageParams);

        // Both views share one listener, and zanClickListener decides by view id whether a tap
        // acts.
        binding.corner.setOnClickListener(zanClickListener);
        binding.phoneText.setOnClickListener(zanClickListener);
    }

    private void loadImage(String img1Url, ImageView imageView) {
        // An empty or null URL loads nothing and leaves the view's current drawable in place.
        if (!isEmptyOrNull(img1Url)) {
            // Scales to the thumbnail size and crops the center, showing the light gray drawable
            // while loading and on error.
            picasso.load(img1Url).placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(this.widLivePic, this.heiLivePic)
                    .centerCrop()
                    .config(Bitmap.Config.ARGB_8888)
                    .into(imageView);
        }
    }

    public void setExtras(Intent intent, ArticleUtil articleUtil) {
        this.intent6 = intent;
        this.articleUtil5 = articleUtil;
    }

    private String idString = "";
    private Info info3 = null;


    /**
     * Set by bindData from isZan, flipped by onZanClick and the handler, and replaced from the
     * server's answer when the request succeeds.
     */
    private int zanState = 0;//0表示未点赞

    View.OnClickListener zanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps from views whose id is neither of the two zan ids do nothing.
            switch (v.getId()) {
                case R.id.img_discovery_fragment_liveZan:
                case R.id.tv_discovery_fragment_liveZan:
                    onZanClick();
                    break;
                default:
                    break;
            }
        }
    };

    // Reverts the optimistic zan toggle when the server request fails
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Flips the current state, which undoes the flip onZanClick made. For example, a tap
            // turns 0 into 1; on failure this branch sees 1, sets it back to 0 and decrements the
            // count.
            if (message.what == 153) {
                if (zanState == 1) {
                    binding.corner.setImageDrawable(context.getResources().getDrawable(R.drawable.live_zan_0714));
                    zanState = 0;
                    viewModel.getHelper().decrementCount(binding.phoneText);

                    binding.phoneText.setTextColor(context.getResources().getColor(R.color.gray_666666));
                } else {
                    binding.corner.setImageDrawable(context.getResources().getDrawable(R.drawable.live_zaned_0714));
                    zanState = 1;
                    viewModel.getHelper().incrementCount(binding.phoneText);

                    binding.phoneText.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                }
            }
        }
    };

    private String uid = "";

    public void bindData(Info info, int position, ViewModelPresenter viewModelPresenter) {
        idString = info.getIdString();
        uid = info.getUid();
        binding.setVariable(15, info);
        binding.setPosition(position);
        binding.setPresenter(viewModelPresenter);
        binding.countText.setText(info.getUser_name());
        binding.priceText.setVisibility(View.GONE);
        // The avatar loads only for a non-empty URL; it is fitted to the view and cut to a circle.
        if (!isEmptyOrNull(info.getAvatarurl())) {
            picasso.load(info.getAvatarurl()).fit().config(Bitmap.Config.ARGB_4444).transform(new CircleTransform()).into(this.binding.cover);
        }
        setIconDrawable(info.getUser_name(), info.getMedal_level_url(), this.binding.subtitle);

        // If the badge lookup fails, the badge is cleared.
        try {
            // getCode is used directly as a drawable resource id.
            binding.badge.setImageDrawable(context.getResources().getDrawable(info.getCode()));
        } catch (Exception e) {
            binding.badge.setImageDrawable(null);
        }

        binding.titleText.setText(info.getCoord_cost());

        // The thumbnail footer shows only when the photo list has at least one entry.
        if (info.getListInfo() != null && info.getListInfo().size() > 0) {
            binding.footer.setVisibility(View.VISIBLE);

            // Counts above 3 show the total in distanceText together with summaryText; for
            // example, a count of 5 shows "5" while only three thumbnails load.
            if (info.getCodeTopActivie() > 3) {
                binding.distanceText.setVisibility(View.VISIBLE);
                binding.summaryText.setVisibility(View.VISIBLE);
                binding.distanceText.setText("" + info.getCodeTopActivie());
            } else {
                binding.distanceText.setVisibility(View.GONE);
                binding.summaryText.setVisibility(View.GONE);
            }

            // Reset so that URLs from a previous row do not carry over into this bind.
            img1Url = "";
            img2Url = "";
            img3Url = "";
            // The count decides how many thumbnails show: 1 shows one, 2 shows two, and 3 or more
            // show three. The list must hold at least that many entries, up to three, or get
            // throws IndexOutOfBoundsException. A count below 1 runs none of these branches and
            // leaves the thumbnails' visibility as it was.
            if (info.getCodeTopActivie() == 1) {
                binding.arrow.setVisibility(View.VISIBLE);
                binding.star.setVisibility(View.GONE);
                binding.flag.setVisibility(View.GONE);
                img1Url = info.getListInfo().get(0).getImg200();
                loadImage(img1Url, binding.arrow);
            } else if (info.getCodeTopActivie() == 2) {
                img1Url = info.getListInfo().get(0).getImg200();
                img2Url = info.getListInfo().get(1).getImg200();
                binding.arrow.setVisibility(View.VISIBLE);
                binding.star.setVisibility(View.VISIBLE);
                binding.flag.setVisibility(View.GONE);
                loadImage(img1Url, binding.arrow);
                loadImage(img2Url, binding.star);
            } else if (info.getCodeTopActivie() >= 3) {
                img1Url = info.getListInfo().get(0).getImg200();
                img2Url = info.getListInfo().get(1).getImg200();
                img3Url = info.getListInfo().get(2).getImg200();
                binding.arrow.setVisibility(View.VISIBLE);
                binding.star.setVisibility(View.VISIBLE);
                binding.flag.setVisibility(View.VISIBLE);
                loadImage(img1Url, binding.arrow);
                loadImage(img2Url, binding.star);
                loadImage(img3Url, binding.flag);
            }
        } else {
            binding.footer.setVisibility(View.GONE);
        }


        // A like count of "0" shows as blank text, and any other value is set as it is.
        if ("0".equals(info.getZan())) {//zan count
            binding.phoneText.setText("");
        } else {
            binding.phoneText.setText(info.getZan());
        }

        // Restores the liked state from the row data on every bind, so zanState matches the row
        // now shown.
        if ("1".equals(info.getIsZan())) {
            zanState = 1;
            binding.corner.setImageResource(R.drawable.live_zaned_0714);
            binding.phoneText.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        } else {
            zanState = 0;
            binding.corner.setImageResource(R.drawable.live_zan_0714);
            binding.phoneText.setTextColor(context.getResources().getColor(R.color.gray_666666));
        }

        // A comment count of "0" likewise shows as blank.
        if ("0".equals(info.getComment_count())) {
            binding.dateText.setText("");
        } else {
            binding.dateText.setText(info.getComment_count());
        }
    }

    public void onZanClick() {
        // Returns without any change when the account check fails.
        if (!checkAccountStatus()) {
            return;
        }

        if (isNetworkAvailable()) {
            // A tap while a request is pending changes nothing.
            if (!requesting) {
                requesting = true;
                // The UI toggles before the request so the tap shows at once, and the handler
                // undoes it if the server rejects it.
                if (zanState == 1) {
                    binding.corner.setImageDrawable(context.getResources().getDrawable(R.drawable.live_zan_0714));
                    zanState = 0;
                    viewModel.getHelper().decrementCount(binding.phoneText);
                    binding.phoneText.setTextColor(context.getResources().getColor(R.color.gray_666666));
                } else {
                    binding.corner.setImageDrawable(context.getResources().getDrawable(R.drawable.live_zaned_0714));
                    zanState = 1;
                    viewModel.getHelper().incrementCount(binding.phoneText);
                    binding.phoneText.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                }
                requestZan();
            }
        } else {
            // Offline taps only show a toast and leave zanState and the count unchanged.
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    public HolderDianPingListItem(View view, Context context) {
        super(view, context);
        bindViews(view);
    }

    public HolderDianPingListItem(View view, Context context, Info info) {
        super(view, context, info);
        bindViews(view);
    }

    public HolderDianPingListItem(View view, Context context, Info info, View.OnClickListener callback) {
        super(view, context, info, callback);
        bindViews(view);
    }

    public HolderDianPingListItem(View view, Context context, Info info, CoordDianPingListViewModel viewModel) {
        super(view, context, info);
        // Assigned before bindViews so the binding receives this view model.
        this.viewModel = viewModel;
        bindViews(view);
    }

    public HolderDianPingListItem(View view, Context context, Info info, Intent intent, ArticleUtil articleUtil) {
        super(view, context, info, intent, articleUtil);
        bindViews(view);
    }
}
