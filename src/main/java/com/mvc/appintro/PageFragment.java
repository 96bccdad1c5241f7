/*
 * Shows one intro page from the layout and image named in its argument Bundle. On the last page it
 * wires an OK button that saves appIntro as false and opens the home screen. The Bundle must hold
 * index, count, layoutId and resId, as PageFrameLayout.setUpViews supplies; with no arguments,
 * getArguments returns null and onCreateView throws.
 */
package com.mvc.appintro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.mvc.activity.HomepageActivity2;
import com.mvc.application.AppContextHolder;

import unnamed.PrefKeys;
import unnamed.ImageLoader2;

public class PageFragment extends Fragment {

    private SharedPreferences sp;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Bundle data = getArguments();//获得传递过来的参数
        // index is zero-based; with count 3 only index 2 gets the OK button.
        int index = data.getInt("index");
        final int count = data.getInt("count");
        int layoutId = data.getInt("layoutId");
        int resId = data.getInt("resId");

        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // container.
        rootView = inflater.inflate(layoutId, null);
        //获得sharedPreferences对象
        sp = getActivity().getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);

        if (rootView != null) {
            final ImageView imageView = rootView.findViewById(R.id.imageSplash);
            Context context = getContext();
            // getContext is null while the fragment is detached; the app's current activity is
            // used instead.
            if (context == null) {
                context = AppContextHolder.getInstance().currentActivity();
            }
            // The last page's layout must contain R.id.id_ok, or findViewById returns null and
            // setting the listener throws.
            ImageLoader2.loadResourceImage(context, resId, imageView);
            //判断index是否下标到最后一页
            if (index == count - 1) {
                //监听button的点击事件
                View buttonLayout = rootView.findViewById(R.id.id_ok);
                buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //在页面点击OK之后，把存储的appIntro字段改为false
                        sp.edit().putBoolean("appIntro", false).commit();

                        // The commit above writes the flag synchronously, so it is saved before
                        // the home activity starts and this one finishes.
                        Intent i = new Intent(getActivity(), HomepageActivity2.class);
                        getActivity().startActivity(i);
                        getActivity().finish();
                        return;
                    }
                });
            }
        }
        return rootView;
    }
}
