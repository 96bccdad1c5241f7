/*
 * Wraps one list row for a multi-type adapter: an int type picks the row's view, and the
 * constructor used decides which of three beans it carries. Only the bean passed in is set; the
 * other two stay null, so a caller reads the getter that matches the type.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.HotBean;
import com.mvc.bean.InfoNodeListBean;
import com.mvc.bean.StrategyBean;

/**
 * One row of the info-node list: 1 hot-tag header, 2 a hot tag, 3 list header, 4 a node; or (5) a
 * category of the strategy catalogue.
 */
public class CatalogItem implements MultiItemEntity {
    /**
     * Final, so a row keeps its type for its whole life.
     */
    private final int itemType;
    private HotBean.ListBean hotItem;
    private InfoNodeListBean.MsgBean.ListBean listItem;
    private StrategyBean.MsgBean.ListBean listBean;

    /**
     * A row built with only a type carries no bean, and every getter returns null.
     */
    public CatalogItem(int itemType) {
        this.itemType = itemType;
    }

    public CatalogItem(int itemType, HotBean.ListBean hotItem) {
        this.itemType = itemType;
        this.hotItem = hotItem;
    }

    public CatalogItem(int itemType, InfoNodeListBean.MsgBean.ListBean listItem) {
        this.itemType = itemType;
        this.listItem = listItem;
    }

    public CatalogItem(int itemType, StrategyBean.MsgBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean = listBean;
    }

    public HotBean.ListBean getHotItem() {
        return hotItem;
    }

    public InfoNodeListBean.MsgBean.ListBean getListItem() {
        return listItem;
    }

    /**
     * Returns the same object as getHotItem, just as getNodeBean returns the same object as
     * getListItem.
     */
    public HotBean.ListBean getHotBean() {
        return hotItem;
    }

    public InfoNodeListBean.MsgBean.ListBean getNodeBean() {
        return listItem;
    }

    public StrategyBean.MsgBean.ListBean getListBean() {
        return listBean;
    }

    /**
     * The adapter reads this value to choose the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
