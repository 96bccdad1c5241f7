/*
 * Host callbacks for a friction change, opening a dialog with an alpha, and launching an Intent.
 */
package com.seldavio.cn.persionpage;

import android.content.Intent;

public interface ConfigurationFragmentCallbacks {

    void onFrictionChanged(float f);

	void openDialog(float alpha);
	
	void openActivity(Intent intent);
}
