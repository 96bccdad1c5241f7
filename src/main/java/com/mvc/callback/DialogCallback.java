/*
 * Two dialog type codes, and a listener that gets a dialog action with its type or a selected Info
 * list.
 */
package com.mvc.callback;

import android.content.Context;

import com.mvc.info.Info;

import java.util.List;

public class DialogCallback {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2 ;

    public interface DialogCallbackDynamic {
        void onDialogAction(Context context,int dialogType);
        void onInfoListSelected(List<Info> infoList);
    }

}
