/*
 * Shows an item's pictures in a horizontal ViewPager and sizes the surrounding container to fit
 * the picture on screen. setup reads the screen width, derives a height cap and creates the
 * message handler. bindLiveData then scales each picture to that width and builds the preview
 * entries. It also asks for a container resize and builds one ImageView page per picture. Page
 * changes update the "n/N" label and ask for another resize, which handleMessage applies from the
 * current page's scaled size. setup must run before bindLiveData, because picHandler and the
 * screen width are only set there.
 */
package com.mvc.adapter.holder.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.adapter.ViewPageAdapter;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.info.Info;
import com.mvc.util.NodeCallback;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity;
import com.lorvinix.model.PicModel;
import com.lorvinix.util.ScreenHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveItemEntity;
import unnamed.PrefKeys;

public class HolderTopPics extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> implements ViewPager.OnPageChangeListener, Handler.Callback {
    private View.OnClickListener clickListener28;
    private int liveType;
    private int sourceType;
    private String discoveryChannelName = "";
    // 当前页面
    private TextView pageNumText = null;
    /**
     * Set from the picture list's size in bindLiveData; it bounds page building and is the N in
     * the "n/N" label.
     */
    private int picCount = 0;
    /**
     * Index into infoList that handleMessage reads; it is updated only by onPageSelected and
     * starts at 0.
     */
    private int currentPage = 0;
    private boolean isTouchReleased = true;
    private ViewPager viewPager = null;
    private List<Info> infoList = null;
    /**
     * Filled in the same order as the pages, so the id i given to page i also selects its entry
     * when the preview opens.
     */
    ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Created only in setup, so bindLiveData and onPageSelected would fail on a null handler if
     * setup had not run.
     */
    private NodeCallback.WeakCallbackHandler picHandler;
    private PicModel picModel = null;
    private PicPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private int screenWidth6 = 0, pageWidth = 0, unusedHeight = 0;
    private RelativeLayout picContainer = null;
    //故事id
    private String liveId = "";
    // 是否已经绑定了数据
    private boolean dataBound = false;
    // 各类item的比例都一致[width/height] ;its height depend on its width
    private float aspectRatio = 0.75f;
    /**
     * Derived in setup as screen width / aspectRatio; for example, a width of 1080 gives 1080 /
     * 0.75 = 1440.
     */
    private int maxPicHeight = 0;

    public HolderTopPics(Context context, BaseViewHolder holder, LiveItemEntity item, View.OnClickListener clickListener28) {
        super(context, holder, item);
        this.clickListener28 = clickListener28;
    }

    class PicPagerAdapter extends ViewPageAdapter {

        public PicPagerAdapter(ArrayList<View> views) {
            super(views);
        }

        public void releaseViews() {
            if (views != null) {
                views.clear();
                views = null;
            }
        }
    }

    /**
     * Rebuilds the page list from infoList, so it must run after bindLiveData has written the
     * scaled sizes back. On a zero count or an empty list it returns with the old pages cleared
     * and installs no adapter.
     */
    private void buildPageViews() {
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        } else {
            pageViews.clear();
        }
        if (picCount == 0) {
            return;
        }
        if (infoList == null) {
            return;
        }
        if (infoList.size() == 0) {
            return;
        }
        // picCount equals infoList.size() here, so get(i) stays in range.
        for (int i = 0; i < picCount; i++) {
            Info info = infoList.get(i);
            ImageView pic = new ImageView(context);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lParams.width = info.getWidLivePic();
            lParams.height = info.getHeiLivePic();
            pic.setLayoutParams(lParams);
            // Loads the origin URL with a "-1200" suffix, resized and center-cropped to the scaled
            // size, so each page matches the container it is shown in.
            Picasso.with(context).load(info.getImgOrigin() + "-1200").resize(info.getWidLivePic(), info.getHeiLivePic()).centerCrop().into(pic);
            // The index doubles as the view id, and the click handler passes it as the preview's
            // starting position.
            pic.setId(i);
            pageViews.add(pic);
            pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImagePreviewActivity.startPreview(context, imageInfoList, view.getId(), view);
                }
            });
        }

        // A fresh adapter is made on every call and wraps the list just rebuilt.
        pagerAdapter = new PicPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // A view holds only one touch listener, so this one replaces the listener set earlier in
        // bindLiveData.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                isTouchReleased = true;
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isTouchReleased = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouchReleased = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isTouchReleased = true;
                        break;
                    default:
                        break;
                }
                // Sent on every event so that a scrolling parent does not take over the horizontal
                // swipe. Returning false still lets the ViewPager handle the event itself.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Uses the sizes already scaled to screen width, so only the height cap in
        // setContainerSize can change them further.
        setContainerSize(infoList.get(currentPage).getWidLivePic(), infoList.get(currentPage).getHeiLivePic());
        return false;
    }

    public void setContainerSize(int picWidth, int picHeight) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = picWidth;
        // Caps tall pictures. For example, 1080×2000 on a 1080-wide screen is shown 1440 high.
        if (picHeight > maxPicHeight) lp.height = maxPicHeight;
        else lp.height = picHeight;
        picContainer.setLayoutParams(lp);
    }

    /**
     * 传入item对应的数据信息
     */
    public HolderTopPics setup(int liveType, int sourceType, String discoveryChannelName) {
        this.liveType = liveType;
        this.sourceType = sourceType;
        this.discoveryChannelName = discoveryChannelName;
        // Reads the screen size and sets the handler that bindLiveData needs, so call it first; it
        // returns this so calls can be chained.
        picModel = ScreenHelper.Companion.getPicModel();
        screenWidth6 = picModel.getWidth();
        maxPicHeight = (int) (screenWidth6 / aspectRatio);
        picHandler = new NodeCallback.WeakCallbackHandler(this);
        return this;

    }

    // 绑定数据
    public void bindLiveData() {
        // Binding happens at most once per holder. Every early return below leaves the flag false,
        // so a later call tries again.
        if (dataBound) {
            return;
        }

        if (item == null) {
            return;
        }
        Info info = item.getInfo();
        if (info == null) {
            return;
        }
        liveId = info.getLive_id();
        infoList = info.getListImg();
        picContainer = (RelativeLayout) holder.getView(R.id.relativeLayoutPicsItem);
        // Without pictures, the container collapses to zero height, and the pager and label are
        // never looked up.
        if (infoList == null || infoList.size() == 0) {
            setContainerSize(1, 0);
            return;
        } else {
            if (infoList == null) {
                return;
            }
            picCount = infoList.size();
        }
        viewPager = holder.getView(R.id.viewPagerPics);
        pageNumText = holder.getView(R.id.tvPicNum);
        // The label starts at page 1 because the pager is set to item 0 below.
        pageNumText.setText("1" + "/" + picCount);
        viewPager.addOnPageChangeListener(this);
        // 阻止父布局拦截触摸事件
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                isTouchReleased = true;
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isTouchReleased = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouchReleased = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isTouchReleased = true;
                        break;
                    default:
                        break;
                }
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        String temp1 = "" + infoList;
        String temp2 = "liveId = " + liveId;

        // Reused across binds, so old entries are cleared before rebuilding.
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>();
        } else {
            imageInfoList.clear();
        }
        for (int i = 0; i < infoList.size(); ++i) {
            Info imageInfo = infoList.get(i);
            String url = imageInfo.getImgOrigin();
            int width = imageInfo.getWidLivePic();
            int height = imageInfo.getHeiLivePic();
            // Keeps the aspect ratio at screen width. For example, 800×600 on 1080 gives 1080×810;
            // a missing size falls back to a 1080×1080 square.
            if (width > 0 && height > 0) {
                height = screenWidth6 * height / width;
                width = screenWidth6;
            } else {
                width = screenWidth6;
                height = screenWidth6;
            }
            imageInfo.setWidLivePic(width);
            imageInfo.setHeiLivePic(height);
            // Writes the scaled size back into the shared list, which buildPageViews and
            // handleMessage then read.
            infoList.set(i, imageInfo);
            ImageInfo imageInfo2 = new ImageInfo();

            imageInfo2.setThumbnailUrl(url + "-200");
            imageInfo2.setOriginUrl(url);
            imageInfo2.setLive_id(liveId);
            imageInfo2.setLiveDetail(true);

            // Marks the preview as opened from a push only when the source type equals the push
            // constant.
            imageInfo2.setLiveDetailFromPush(sourceType == PrefKeys.SOURCE_PUSH);
            imageInfo2.setDiscoveryChannelName(discoveryChannelName);
            imageInfoList.add(imageInfo2);
        }
        // 通过handler按当前图片调整容器尺寸
        picHandler.sendEmptyMessage(0);
        // Pages are built only after the loop above has scaled the sizes.
        buildPageViews();
        viewPager.setCurrentItem(0);
        dataBound = true;
    }


    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float uh, int unuseV) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage in step so the next resize message uses the selected picture's size.
        currentPage = position;
        pageNumText.setText((position + 1) + "/" + picCount);
        picHandler.sendEmptyMessage(0);
    }

}
