/*
 * Shows a swipeable preview of the image paths passed in the launching intent, with a "current /
 * total" counter, and lets the user delete the shown image after confirming in a two-button
 * dialog. currentPosition follows the pager and is the index removed on delete. The same path list
 * feeds the adapter, is edited in place and is returned by finish(), so the caller receives the
 * list after deletions.
 */
package com.mvc.widget.preview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.util.TwoButtonDialog;
import com.mvc.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.Locale;

public class FanImagePreviewDelActivity extends BaseActivity implements View.OnClickListener {
    protected HackyViewPager viewPager;
    protected View topBar;
    protected TextView indexText;
    protected View contentView;
    protected int currentPosition = 0;
    protected ArrayList<String> imagePaths;
    protected FanImagePageAdapter pageAdapter;
    private TwoButtonDialog deleteDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.init();
        setContentView(R.layout.fan_image_preview_layout);

        currentPosition = getIntent().getIntExtra("CURRENTPOSITION", 0);
        // The intent must supply this list, since size() is called on it below without a null
        // check; later deletions change this same object.
        imagePaths = getIntent().getStringArrayListExtra("ALLCOMPRESSEDIMAGE");

        contentView = findViewById(com.oaid.R.id.content);
        topBar = findViewById(R.id.top_bar);

        indexText = (TextView) findViewById(R.id.tv_des);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        pageAdapter = new FanImagePageAdapter(this, imagePaths);
        viewPager.setAdapter(pageAdapter);
        // Passing false jumps straight to the start page without a scroll animation; for example,
        // CURRENTPOSITION 2 with five paths shows "3 / 5".
        viewPager.setCurrentItem(currentPosition, false);
        indexText.setText(String.format(Locale.CHINA, "%d / %d", currentPosition + 1, imagePaths.size()));


        ImageView btnDel = (ImageView) findViewById(R.id.btn_del);
        btnDel.setOnClickListener(this);
        btnDel.setVisibility(View.VISIBLE);

        View btnBack = topBar.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        indexText.setText(String.format(Locale.CHINA, "%d / %d", currentPosition + 1, imagePaths.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeping currentPosition in step with the pager matters because the delete
                // confirmation removes the path at this index.
                currentPosition = position;
                indexText.setText(String.format(Locale.CHINA, "%d / %d", position + 1, imagePaths.size()));

            }
        });
    }

    private void showDeleteDialog() {
        // An existing dialog that is not showing is reused; otherwise, including when one is
        // already on screen, a new dialog is built and its listener bound.
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        } else {
            deleteDialog = new TwoButtonDialog(this);

            deleteDialog.setHintText("要删除这张照片吗？");


            deleteDialog.setLeftTextPlain("否");
            deleteDialog.setRightTextPlain("是");
            deleteDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
                @Override
                public void leftBtnClick(View v) {
                    deleteDialog.dismiss();
                }

                @Override
                public void rightBtnClick(View v) {
                    deleteDialog.dismiss();
                    if (imagePaths != null && imagePaths.size() != 0) {
                        // The counter below keeps the old index; for example, deleting at position
                        // 0 of three paths leaves two and shows "1 / 2".
                        imagePaths.remove(currentPosition);
                        if (imagePaths.size() > 0) {
                            pageAdapter.setImagePaths(imagePaths);
                            pageAdapter.notifyDataSetChanged();
                            indexText.setText(String.format(Locale.CHINA, "%d / %d", currentPosition + 1, imagePaths.size()));
                        } else {
                            pageAdapter.setImagePaths(imagePaths);
                            pageAdapter.notifyDataSetChanged();
                            // After the last image is deleted, finish() returns the now-empty list
                            // to the caller.
                            finish();
                        }
                    } else {
                        pageAdapter.setImagePaths(imagePaths);
                        pageAdapter.notifyDataSetChanged();
                        onBackPressed();
                    }
                }
            });
            deleteDialog.show();
        }

    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("ALLCOMPRESSEDIMAGE", imagePaths);
        // -1 is the value of Activity.RESULT_OK, so the caller treats the returned list as a
        // successful result.
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back, from either the system or the top-bar button, releases the adapter before
        // finishing with the result.
        pageAdapter.release();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del:
                showDeleteDialog();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window; nulling it means
        // a later showDeleteDialog() would build a new one.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
}
