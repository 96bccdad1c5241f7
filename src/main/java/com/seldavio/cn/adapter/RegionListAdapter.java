/*
 * Fills a grid of region cells, each showing the record's first image and a name. The cell image
 * size is computed on each call from the screen width and density stored under keys in the shared
 * preferences. Images load through GlideUtils, or, when no URL exists, a placeholder drawable
 * loads through Glide.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvabex.app.R;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.loader.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Opened once in the constructor and read on every getView for the screen size.
     */
    private SharedPreferences sp;

    private List<Info> cityListInfo = new ArrayList<Info>();

    public RegionListAdapter(Context context, List<Info> cityListInfo) {
        this.context = context;
        this.cityListInfo = cityListInfo;
        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return cityListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return cityListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_region_grid_items, null);
            holder = new ViewHolder();
            holder.img_cityPic = (ImageView) convertView.findViewById(R.id.img_regionlist_citypic);
            holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_regionlist_cityname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Missing keys default to 0, which gives a 0 by 0 image.
        int phoneWid = sp.getInt("phoneWidth", 0);
        Float phoneDensirty = sp.getFloat("phoneDensity", 0);
        // Fits three cells per row after 40dp of spacing, at a 3:2 aspect. For example, width 1080
        // and density 3 give (1080 - 120) / 3 = 320, and 320 / 1.5 = 213.33, truncated to 213.
        int imageWid = (int)(phoneWid - 40 * phoneDensirty) /3;
        int imageHei = (int)(imageWid/1.5);
        							
        ViewGroup.LayoutParams params = holder.img_cityPic.getLayoutParams();
        params.width = imageWid;
        params.height = imageHei;
        holder.img_cityPic.setLayoutParams(params);
        
        String title = cityListInfo.get(position).getTitle();
        String showname = cityListInfo.get(position).getShowname();
        List<String> imgs = new ArrayList<String>();
        imgs= cityListInfo.get(position).getrListImgs();
        
        String img_url="";
        // Only the first image is used. A null or empty list leaves the URL empty, so the
        // add_image drawable is loaded.
        if(imgs==null||imgs.size()==0){
        	img_url="";
        }else  if (imgs.size() >= 1) {
            img_url = imgs.get(0);
		} 
        
        if (img_url != null && !"".equals(img_url)) {  
        	GlideUtils.loadImageIMMEDIATE(context,img_url,holder.img_cityPic);
        } else {
        	Glide.with(context).load(R.drawable.add_image).into(holder.img_cityPic);
        }
        // showname is shown unless it is null, empty or "0", in which case the title is shown.
        if (showname == null || "".equalsIgnoreCase(showname) || "0".equalsIgnoreCase(showname)) {
            holder.tv_cityName.setText(title);
        } else {
            holder.tv_cityName.setText(showname);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView img_cityPic;
        TextView tv_cityName;
    }
}
