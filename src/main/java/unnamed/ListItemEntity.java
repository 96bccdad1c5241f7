/*
 * Wraps one partner-list record with the row type chosen when it is built, so a multi-type adapter
 * can pick the row layout from getItemType and the data from the bean.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.InfoNodeListPartnerBean;

/**
 * One row of the partner (约伴) list of an info node.
 */
public class ListItemEntity implements MultiItemEntity {
    /**
     * Fixed at construction; the row keeps the same type however often it is rebound.
     */
    private final int itemType;
    private InfoNodeListPartnerBean.MsgBean.ListBean listBean;

    public ListItemEntity(int itemType, InfoNodeListPartnerBean.MsgBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean = listBean;
    }

    public InfoNodeListPartnerBean.MsgBean.ListBean getListBean() {
        return listBean;
    }

    /**
     * Returns the same bean as getListBean.
     */
    public InfoNodeListPartnerBean.MsgBean.ListBean getBean() {
        return listBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
