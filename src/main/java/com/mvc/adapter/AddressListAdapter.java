/*
 * Renders one list-view row per Info entry, showing a title, an address and a selected tick, plus
 * an optional country header on the first row only. Rows are inflated from live_position_item, and
 * their child views are cached in a tag holder for reuse. getView reads the caller-set state on
 * each call: country name and mode, the bottom-line flag and the choose listener. A change shows
 * once the list redraws. Taps on the header go to the ChooseListener, and taps on a row go to the
 * ItemClickListener with that row's position.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.ItemClickListener;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;

import java.util.List;

public class AddressListAdapter extends BaseInfoAdapter {
    private static final String TAG = "AddressListAdapter";
    private ChooseListener chooseListener;
    private String countryName = "";
    private int countryMode = 0;
    private boolean hideBottomLine = false;
    private ItemClickListener itemClickListener;


    public AddressListAdapter(Context context, List<Info> infos, ItemClickListener itemClickListener) {
        super(context, infos);
        this.itemClickListener = itemClickListener;
    }

    public interface ChooseListener {
        void onSelectFirst();
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Takes effect on the next getView. A countryMode of 1 shows the country image next to the
     * name, and any other value hides it.
     */
    public void setCountry(String countryName, int countryMode) {
        this.countryName = countryName;
        this.countryMode = countryMode;
    }

    @Override
    public View getView(final int position, View localView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled view without a holder tag is handled like a missing view and inflated afresh,
        // so the cast of getTag below finds a ViewHolder.
        if (localView == null || localView.getTag() == null) {
            localView = LayoutInflater.from(context).inflate(
                    R.layout.live_position_item, null);

            viewHolder = new ViewHolder();
            viewHolder.rlCountry = (RelativeLayout) localView.findViewById(R.id.rlCountry);
            viewHolder.tvCountry = (TextView) localView.findViewById(R.id.tv_country);
            viewHolder.countryImg = (ImageView) localView.findViewById(R.id.country_img);
            viewHolder.rlItemRoot = (RelativeLayout) localView.findViewById(R.id.rlItemRoot);
            viewHolder.nameView = (TextView) localView.findViewById(R.id.name);
            viewHolder.nameAddressView = (TextView) localView.findViewById(R.id.name_address);
            viewHolder.selectedIcon = (ImageView) localView.findViewById(R.id.iv_selected);
            viewHolder.bottomLine = (TextView) localView.findViewById(R.id.tvBottomLine);
            localView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) localView.getTag();
        // Listeners are reattached on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(TAG, "onClick");
                if (chooseListener != null) {
                    chooseListener.onSelectFirst();
                    Logger.debug(TAG, "chooseListener.selectNo1Name()");
                }
            }
        });

        viewHolder.rlItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // The header needs both position 0 and a non-blank country name. For example, an empty
        // countryName hides it even on the first row. Every other row sets it to GONE explicitly,
        // so a view recycled from row 0 does not keep its header.
        if (position == 0 && !HomeUtil.isBlank(countryName)) {
            viewHolder.rlCountry.setVisibility(View.VISIBLE);
            viewHolder.tvCountry.setText(countryName);
            if (countryMode == 1) {
                viewHolder.countryImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.countryImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rlCountry.setVisibility(View.GONE);
        }

        if (hideBottomLine) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        viewHolder.nameView.setText(infoList.get(position).getTitle());
        viewHolder.nameAddressView.setText(infoList.get(position).getAddress());
        // Both visibility branches are set on every bind because views are recycled; setting only
        // one would leave a stale tick from an earlier row.
        if (infoList.get(position).isSelected()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        return localView;
    }

    private class ViewHolder {
        private RelativeLayout rlCountry;
        private TextView tvCountry;
        private ImageView countryImg;
        private RelativeLayout rlItemRoot;
        private TextView nameView;
        private TextView nameAddressView;
        private ImageView selectedIcon;
        private TextView bottomLine;
    }

    /**
     * Applies to all rows alike on the next redraw; there is no per-row setting.
     */
    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }
}
