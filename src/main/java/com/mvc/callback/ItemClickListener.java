/*
 * Receives a click on a list item with its view and position.
 */
package com.mvc.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int postion);

}
