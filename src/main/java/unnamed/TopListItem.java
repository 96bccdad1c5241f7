/*
 * Wraps one list entry of the top-list response as a multi-type adapter item. getItemType returns
 * the type passed to the constructor, which the adapter uses to choose a layout. The type is fixed
 * after construction, while the wrapped bean can be replaced.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.InfoNodeListTopListBean;

public class TopListItem implements MultiItemEntity {
    /**
     * The only item type declared here; callers may pass any int to the constructor.
     */
    public static final int TYPE_LIST = 1;
    private int itemType;

    private InfoNodeListTopListBean.MsgBean.ListBean listBean;

    public TopListItem(int itemType, InfoNodeListTopListBean.MsgBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean = listBean;
    }

    public InfoNodeListTopListBean.MsgBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(InfoNodeListTopListBean.MsgBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
