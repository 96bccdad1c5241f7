package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.HotBean;
import com.mvc.bean.InfoNodeListBean;

/**
 * One row of the info-node list: 1 hot-tag header, 2 a hot tag, 3 list header, 4 a node.
 */
public class CatalogItem implements MultiItemEntity {
    private final int itemType;
    private HotBean.ListBean hotItem;
    private InfoNodeListBean.MsgBean.ListBean listItem;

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

    public HotBean.ListBean getHotItem() {
        return hotItem;
    }

    public InfoNodeListBean.MsgBean.ListBean getListItem() {
        return listItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
