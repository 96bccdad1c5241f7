/*
 * Wraps either a message bean or one of its list entries as a row for a multi-type list adapter,
 * which picks the row layout from the stored type number.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.InfoNodeListWendaBean;

public class MultiItemEntity2 implements MultiItemEntity {
    private int itemType;

    public static final int TYPE_MSG = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_OTHER = 3;


    private InfoNodeListWendaBean.MsgBean msgBean;
    /**
     * Only msgBean is set, so getListBean returns null until setListBean is called; itemType is
     * kept as given and is not checked against the constants.
     */
    public MultiItemEntity2(int itemType, InfoNodeListWendaBean.MsgBean msgBean) {
        this.itemType = itemType;
        this.msgBean=msgBean;
    }

    private InfoNodeListWendaBean.MsgBean.ListBean listBean;
    /**
     * The converse case: msgBean stays null here.
     */
    public MultiItemEntity2(int itemType, InfoNodeListWendaBean.MsgBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean=listBean;
    }

    public InfoNodeListWendaBean.MsgBean.ListBean getListBean() {
        return listBean;
    }

    public InfoNodeListWendaBean.MsgBean getMsgBean() {
        return msgBean;
    }

    public void setListBean(InfoNodeListWendaBean.MsgBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setMsgBean(InfoNodeListWendaBean.MsgBean msgBean) {
        this.msgBean = msgBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
