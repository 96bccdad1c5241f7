/*
 * Grid of text tabs in one row, one column per label, with one tab highlighted as selected.
 * setData installs an adapter over the labels and a click handler that moves the highlight,
 * redraws the grid and then forwards the click to the listener set through
 * setOnButtonClickListener. The selected index starts at 0, can be set with setType and is read
 * with getType.
 */
package com.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.Logger;

import java.util.List;

public class TypeView extends GridView{
    private TypeAdapter adapter;
    public TypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //获取当前选中的type
    public int getType(){
        // Casts the current adapter. Before setData this fails with a NullPointerException, and
        // with any other adapter type it fails with a ClassCastException.
        return ((TypeAdapter)getAdapter()).getType();
    }


    /**
     * An inner class, so getView can use the grid's getResources for the tab colors.
     */
    class TypeAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> data;
        private ViewHolder holder;
        private Context context;
        /**
         * Not checked against the list size; a value that matches no position leaves every tab
         * unhighlighted.
         */
        private int selectedIndex = 0;

        public TypeAdapter(List<String> data, Context context) {
            this.data = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public int getType() {
            return selectedIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view without a tag is inflated anew, because its holder cannot be
            // recovered.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.title_type, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.type_title);
                holder.bottomView = (TextView)convertView.findViewById(R.id.type_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(data.get(position));

            // The selected tab gets the blue title and a visible bottom view. The rest turn grey
            // and use GONE, which also drops the bottom view's space.
            if (selectedIndex == position) {
                holder.titleView.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                holder.bottomView .setVisibility(View.VISIBLE);

            } else {
                holder.titleView.setTextColor(getResources().getColor(R.color.pl_areas_gray));
                holder.bottomView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView bottomView;
        }
    }

    /**
     * Read at click time, so it may be set before or after setData.
     */
    private ButtonClick buttonClickListener;

    public interface ButtonClick {
        void onButtonClick(AdapterView<?> adapterView, View view, int position, long l);
    }

    /**
     * A null list keeps the previous adapter. Otherwise the column count equals the label count,
     * and the new adapter resets the selection to 0.
     */
    public void setData(List<String> list) {
        if (null == list) {
            return;
        }

        setNumColumns(list.size());
        adapter = new TypeAdapter(list, getContext());
        setAdapter(adapter);

        setOnItemClickListener(new OnItemClickListener() {
                                       @Override
                                       public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
                                           Logger.debug("TypeView","onItemClick");
                                           // The selection updates before the listener runs, so
                                           // getType inside the callback already returns the
                                           // clicked position.
                                           adapter.setSelectedIndex(position);
                                           adapter.notifyDataSetChanged();
                                           if (null != buttonClickListener) {
                                               Logger.debug("TypeView","onItemClick click != null");
                                               buttonClickListener.onButtonClick(parent, v, position, l);
                                           }else{
                                               Logger.debug("TypeView","onItemClick click == null");
                                           }
                                       }
                                   }

        );
    }

    public void setOnButtonClickListener(ButtonClick click) {
        this.buttonClickListener = click;
    }

    /**
     * Does nothing before setData; afterwards it moves the highlight without calling the click
     * listener.
     */
    public void setType(int index) {
        if (null != adapter){
            adapter.setSelectedIndex(index);
            adapter.notifyDataSetChanged();
        }
    }

    public TypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeView(Context context) {
        super(context);
    }
}
