/*
 * List row model for a multi-type adapter: the item type given at construction is what getItemType
 * reports. Each constructor fills only the payload for its kind of row (the whole list bean, a
 * live bean with or without its info list, or a top-list, wenda or yueban bean) and leaves every
 * other field null. Callers must read the getter that matches how the item was built. setInfos
 * lets the info list be attached or replaced after construction.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.info.Info;

import java.util.List;

public class InfoNodeItem implements MultiItemEntity {

    /**
     * The type constants are never checked against the payload; any int passed to a constructor is
     * stored and returned as is.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;
    private int itemType;
    private InfoNodeListAllBean allBean;
    private InfoNodeListAllBean.MsgBean.LiveBean liveBean;
    private InfoNodeListAllBean.MsgBean.ToplistBean toplistBean;
    private List<Info> infos;

    public InfoNodeItem(int itemType, InfoNodeListAllBean allBean) {
        this.itemType = itemType;
        this.allBean = allBean;
    }

    public InfoNodeListAllBean getAllBean() {
        return allBean;
    }

    public InfoNodeListAllBean.MsgBean.LiveBean getLiveBean() {
        return liveBean;
    }

    /** The hotels related to the live row (the infos it was built with). */
    public List<Info> getCoordHotels() {
        // This is the same list as getInfos, so it is null unless the item was built with infos or
        // setInfos was called.
        return getInfos();
    }

    public List<Info> getInfos() {
        return infos;
    }

    public InfoNodeListAllBean.MsgBean.ToplistBean getToplistBean() {
        return toplistBean;
    }

    /**
     * The only constructor that sets both the live bean and its info list.
     */
    public InfoNodeItem(int itemType, InfoNodeListAllBean.MsgBean.LiveBean liveBean, List<Info> infos) {
        this.itemType = itemType;
        this.liveBean = liveBean;
        this.infos = infos;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    public InfoNodeItem(int itemType, InfoNodeListAllBean.MsgBean.ToplistBean toplistBean) {
        this.itemType = itemType;
        this.toplistBean = toplistBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public InfoNodeListAllBean.MsgBean.WendaBean getWendaBean() {
        return wendaBean;
    }

    public InfoNodeListAllBean.MsgBean.YuebanBean getYuebanBean() {
        return yuebanBean;
    }

    private InfoNodeListAllBean.MsgBean.YuebanBean yuebanBean;
    private InfoNodeListAllBean.MsgBean.WendaBean wendaBean;
    public InfoNodeItem(int itemType, InfoNodeListAllBean.MsgBean.LiveBean liveBean) {
        this.itemType = itemType;
        this.liveBean = liveBean;
    }

    public InfoNodeItem(int itemType, InfoNodeListAllBean.MsgBean.WendaBean wendaBean) {
        this.itemType = itemType;
        this.wendaBean = wendaBean;
    }

    public InfoNodeItem(int itemType, InfoNodeListAllBean.MsgBean.YuebanBean yuebanBean) {
        this.itemType = itemType;
        this.yuebanBean = yuebanBean;
    }
}
