// Stand-in: com.android.databinding:viewbinding is not served; the data binding runtime's
// ViewDataBinding implements this one-method interface.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
