package com.mvc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvabex.app.R;
import com.mvc.appintro.PageFrameLayout;

/**
 * Hosts the slide guide of com.mvc.appintro: a PageFrameLayout whose last page's OK button stores
 * appIntro=false and opens HomepageActivity2.
 */
public class IntroActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_layout);
        PageFrameLayout pageFrameLayout = (PageFrameLayout) findViewById(R.id.contentFrameLayout);
        pageFrameLayout.setUpViews(new int[]{R.layout.intro_page_layout},
                new int[]{R.drawable.intro_page}, R.drawable.intro_dot_selected, R.drawable.intro_dot_normal);
    }
}
