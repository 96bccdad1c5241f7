/*
 * Lists cached Info records in a ListView in reverse order, with the list's last element in the
 * first row. In mode 1 the first row is highlighted: blue background, white text, the name cut
 * after its arrow, and white button icons; all other rows use a white background. Each row's copy
 * and big-canvas buttons share one click listener. That listener maps the row position back to a
 * list index and either copies the item's area name or calls the hosting Context's AdapterCallback
 * with action 2. getView refreshes count on each call, and the listener reuses it for the mapping.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class InterpretCacheAdapter extends BaseInfoAdapter {
    /**
     * Holds the item for the row being bound; overwritten on every getView.
     */
    private Info currentInfo2 = null;
    /**
     * Visible position of the last tapped button, read from its tag.
     */
    private int clickedPosition = 0;
    private Info selectedInfo = null;
    private int mode = 0;
    /**
     * List size as of the last getView. The click listener uses it to turn a position back into an
     * index.
     */
    private int count = 0;
    /**
     * Reassigned on every getView to the holder of the row being bound.
     */
    private CacheViewHolder holder = null;
    private AppUtil clipboardHelper;

    /**
     * This class only ever sends action 2, from the big-canvas button, and passes null for the
     * TextView.
     */
    public interface AdapterCallback {
        void onItemAction(int action, Info selectedInfo2, TextView soundImageView);
    }

    private AdapterCallback callback;

    public InterpretCacheAdapter(Context context, List<Info> infoList2, int mode2) {
        super(context, infoList2);
        this.mode = mode2;

        // The context must implement AdapterCallback; otherwise this cast throws
        // ClassCastException when the adapter is built.
        callback = (AdapterCallback) context;
        this.clipboardHelper = new AppUtil(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count = this.infoList.size();
        // A recycled view with no tag is inflated again as well, so the cast below finds a
        // CacheViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new CacheViewHolder();
            convertView = inflater.inflate(R.layout.interpret_cache_adapter, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_name);
            holder.orcView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_orc);
            holder.purposeView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_purpose);
            holder.copyView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_copy);
            holder.bigCanvasView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_bigCanvas);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_interpretCache_item);
            holder.marginBottomView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_marginBottom);
            holder.marginTopView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_marginTop);
            holder.bottomLingYunView = (TextView) convertView.findViewById(R.id.tv_cacheAdapter_bottomLingYun);
            convertView.setTag(holder);
        }
        holder = (CacheViewHolder) convertView.getTag();
        // items are shown in reverse order
        currentInfo2 = infoList.get(count - 1 - position);
        // For a list of 5, position 0 reads index 4 and position 4 reads index 0. A null entry
        // returns the view with whatever it last showed.
        if (currentInfo2 == null) {
            return convertView;
        }
        // The tags hold the visible position, not the list index; the listener reverses it again
        // with count.
        holder.copyView.setTag(position);
        holder.bigCanvasView.setTag(position);
        holder.copyView.setOnClickListener(clickListener);
        holder.bigCanvasView.setOnClickListener(clickListener);
        // The highlighted name drops everything up to and including the first arrow. For "A➝B",
        // indexOf gives 1 and substring(2) gives "B". With no arrow, indexOf gives -1 and
        // substring(0) keeps the whole name.
        if (mode == 1 && position == 0) {
            String name = currentInfo2.getName();
            String key = "➝";
            if (!"".equals(name) && name != null) {
                int start = name.indexOf(key);
                name = name.substring(start + 1);
            }
            holder.nameView.setText(name);
            holder.layout.setBackgroundColor(Color.parseColor("#27a0c9"));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.purposeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.orcView.setTextColor(context.getResources().getColor(R.color.white));
            holder.marginBottomView.setVisibility(View.VISIBLE);
            holder.marginTopView.setVisibility(View.GONE);

            // The highlighted row shows the area name in the orc view and clears the purpose view.
            holder.orcView.setText(currentInfo2.getAreaName());
            holder.purposeView.setText("");

            holder.copyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_copy_white));
            holder.bigCanvasView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_show_white));
        } else {
            holder.nameView.setText(currentInfo2.getName());
            holder.orcView.setText(currentInfo2.getUser_name());
            holder.purposeView.setText(currentInfo2.getAreaName());
            // Only position 0 gets the top spacer. Every branch sets each styled property, so a
            // recycled view does not keep the highlight.
            if (position == 0) {
                holder.marginBottomView.setVisibility(View.GONE);
                holder.marginTopView.setVisibility(View.VISIBLE);
            } else {
                holder.marginBottomView.setVisibility(View.GONE);
                holder.marginTopView.setVisibility(View.GONE);
            }

            holder.layout.setBackgroundColor(Color.WHITE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.futi_gray_));
            holder.purposeView.setTextColor(context.getResources().getColor(R.color.umeng_socialize_text_share_content));
            holder.orcView.setTextColor(context.getResources().getColor(R.color.destination_4d4d4d));

            holder.copyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_cache_copy));
            holder.bigCanvasView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_cache_canvas));
        }

        // The bottom spacer shows only on the last row.
        if (count > 0 && position == (count - 1)) {
            holder.bottomLingYunView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLingYunView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void updateSoundButton(boolean startOrEnd, int p, TextView soundImageView) {
        // The highlighted row in mode 1 is left unchanged. Other rows show the blue sound drawable
        // while startOrEnd is true and the gray one when it is false.
        if (!(mode == 1 && p == 0)) {
            String debugString = "  ** p :" + p + " ** startOrEnd :" + startOrEnd;
            if (startOrEnd) {
                soundImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_sound_cache_blue));
            } else {
                soundImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interpret_sound_cache_gray));
            }
        }
    }

    /**
     * Shared by both buttons on every row. The tag gives the visible position, and count - 1 -
     * position reaches the same Info that getView bound.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickedPosition = (Integer) view.getTag();
            Info info = null;
            if (infoList != null) {
                info = infoList.get(count - 1 - clickedPosition);
            }
            if (info == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.tv_cacheAdapter_bigCanvas:
                    if (callback != null) {
                        callback.onItemAction(2, info, null);
                    }
                    break;
                case R.id.tv_cacheAdapter_copy:

                    // Copies the item's area name along with the copy-success message string. A
                    // new AppUtil is built if the field is null.
                    if (null != clipboardHelper) {
                        clipboardHelper.copyToClipboard(info.getAreaName(), context.getString(R.string.copy_successful_interpret));
                    } else {
                        new AppUtil(context).copyToClipboard(info.getAreaName(), context.getString(R.string.copy_successful_interpret));
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Caches a row's child views, looked up once per inflation and kept as that view's tag.
     */
    class CacheViewHolder {
        TextView bottomLingYunView;
        RelativeLayout layout;
        TextView orcView;
        TextView marginBottomView;
        TextView marginTopView;
        TextView nameView;
        TextView purposeView;
        TextView copyView;
        TextView bigCanvasView;
    }
}
