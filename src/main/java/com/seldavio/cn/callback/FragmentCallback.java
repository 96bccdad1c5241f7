/*
 * Callbacks that receive a position with an Info item, an int id, or a bare back signal.
 */
package com.seldavio.cn.callback;

import com.seldavio.cn.info.Info;

public interface FragmentCallback {
    public void setFragment(int position, Info info);
    public interface OnAlertSelectId {  
        public void onClick(int id);  
    }  
    public interface DynamicCallback {
        public void setBack();
    }
}
