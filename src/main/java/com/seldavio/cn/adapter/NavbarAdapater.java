/*
 * Supplies navigation bar cells from at most eight Info items, each showing a title and an icon.
 * getView reuses a recycled view only when it carries a holder tag. The icon is chosen by the
 * item's navbar key: a fixed set of keys map to bundled background drawables. The "ie" key and any
 * unknown key load the item's image URL through GlideUtils, and fall back to a gray circle
 * background when that URL is empty.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.seldavio.cn.loader.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NavbarAdapater extends BaseAdapter {
    private List<Info> list;
    private Context context;
    /**
     * Holds the item bound by the most recent getView call; it is read only inside that call.
     */
    private Info infoI = null;

    /**
     * The list must be non-null. A longer list is copied down to its first eight items; a list of
     * eight or fewer is kept as the same object, so getCount follows later changes the caller
     * makes to it.
     */
    public NavbarAdapater(List<Info> list, Context context) {
		if(list.size()>8){
			this.list = new ArrayList<Info>();
			for(int i=0; i<8; i++){
				this.list.add(list.get(i));
			}
		}else{
			this.list = list;
		}
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int pos, View convertview, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a holder tag is inflated again instead of cast.
        if (convertview == null || convertview.getTag() == null) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.navbar_item, null);
            holder.iv = (ImageView) convertview.findViewById(R.id.navbar_img);
            holder.tv = (TextView) convertview.findViewById(R.id.navbar_text);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        infoI = list.get(pos);
        if (infoI != null) {
            String title = infoI.getTitle();
            // The title must be non-null here. A title that matches this one fixed string,
            // ignoring case, is shown as the other string.
            if(title.equalsIgnoreCase("直播")){
            	title = "此刻";
            }
            String key = infoI.getNavbar_key();
            String imgUrl = infoI.getImg_path_5s();
            holder.tv.setText(title);
            holder.iv.setImageDrawable(null);
            // "ie" goes through loadImage, while unknown keys further down use loadImageIMMEDIATE;
            // both use the gray circle when the URL is empty.
            if("ie".equalsIgnoreCase(key)){
            	if(!TextUtils.isEmpty(imgUrl)){
                    GlideUtils.loadImage(context, infoI.getImg_path_5s(), holder.iv);
            	}else{
                    holder.iv.setBackgroundResource(R.drawable.homepage_top_gray_circle);
            	}
            }else if ("rate".equalsIgnoreCase(key)) {
            	// Built-in keys set a background resource, not the image source; the image source
            	// of a recycled view is cleared above before these branches run.
            	holder.iv.setBackgroundResource(R.drawable.navbar_huilv);
            }else if ("metro".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_ditie);
            }else if("gold".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_jinjia);
           	} else if ("tips".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_gonglue);
       		}else if ("wenda".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_wenda);
        	}else if ("poi".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_zuobiao);
        	}else if ("translator".equalsIgnoreCase(key)) {
           		holder.iv.setBackgroundResource(R.drawable.navbar_fanyi);
           	}else if ("fuli".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_fuli);
            }else if ("weather".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_tianqi);
            }else if ("gamble".equalsIgnoreCase(key)) {
        		holder.iv.setBackgroundResource(R.drawable.navbar_duchang);
        	}else if ("yueban".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_partner);
        	}else if ("live".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_live);
            }else if ("shopping".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_shop);
        	}else if ("hotel".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_hotel);
        	}else if ("scenic".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_scenic);
        	}else if ("food".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_food);
        	}else if ("article".equalsIgnoreCase(key) || "thread".equalsIgnoreCase(key)) {
            	holder.iv.setBackgroundResource(R.drawable.navbar_tiezi);
        	}else{
            	if(!TextUtils.isEmpty(imgUrl)){
                    GlideUtils.loadImageIMMEDIATE(context, infoI.getImg_path_5s(), holder.iv);
            	}else{
                    holder.iv.setBackgroundResource(R.drawable.homepage_top_gray_circle);
            	}
            }
        }
        return convertview;
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }

}
