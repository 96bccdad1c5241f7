// Stand-in for MarqueeView (com.gongwen, not served): makes one item view per data element and reports taps on them.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<E> dataList;
    protected List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> onItemClickListener;
    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        dataList = data;
        mViews.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                final T view = generateMarqueeItemView(data.get(i));
                final ViewHolder<T, E> holder = new ViewHolder<>(view, data.get(i), i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(holder);
                        }
                    }
                });
                mViews.add(view);
            }
        }
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        onItemClickListener = listener;
    }

    void attach(MarqueeView view) {
        marqueeView = view;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public final V mView;
        public final E data;
        public final int position;

        public ViewHolder(V view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }
}
