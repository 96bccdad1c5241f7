/*
 * Base fragment on the platform Fragment class. onCreate sets up the context, the app's private
 * preferences and the database, and the helpers check the network, show a short toast, scale a
 * bitmap and show a loading dialog.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.util.FlowerDialog;
import com.mvc.util.NetworkChecker;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FanFragment extends Fragment {

	Context context;
	SharedPreferences sp;
	String uid = "";
	SQLiteDatabase db;
	ArrayList<Info> listUid;
	FragmentCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is the context, so these fields are set only once the fragment is
		// attached.
		context = this.getActivity();
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Log.i("result2", "++++++++++" + sp);
		db = FanDBOperator.initializeDB(context);
	}

	public boolean checkNetwork(Context context) {

		NetworkChecker network = new NetworkChecker(context);
		boolean connectedOrNot = network.isConnected();
		return connectedOrNot;
	}

	public void toastMes(String str, Context context) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	public Bitmap changeImageSize(Bitmap bm, int x, int y) {

		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 计算缩放比例
		float ratio = (float) width / height;

		// The width is set to x and the height follows the source's width-to-height ratio. For
		// example, a 400×300 bitmap with x at 200 gives a ratio of 1.33, a height of 150 and a
		// scale of 0.5 on both axes.
		int newWidth = x;
		int newHeight = (int) (x / ratio);
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight =((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newBitmap;

	}

	FlowerDialog dialog = null;

	public void getDialog() {
		Log.i("result", "========huancun===1==");
		// Each call makes a new dialog and keeps it in dialog, dropping the reference to the one
		// before.
		dialog = FlowerDialog.createDialog(context);
		dialog.show();
	}

}
