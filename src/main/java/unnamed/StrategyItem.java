/*
 * Wraps one of four beans together with the row type that a multi-type adapter switches on. The
 * constructor overload chosen decides which bean is stored. The other three getters return null
 * for that item, so a caller must read the bean that matches getItemType.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.StrategyBean;

/**
 * One row of the strategy (攻略) catalogue: 0 header and 1 hot row (the whole bean), 2 a category,
 * 3 an entry of the hot row or of a category.
 */
public class StrategyItem implements MultiItemEntity {
    /**
     * Every constructor accepts any int whatever bean it takes, and getItemType returns the value
     * unchanged.
     */
    private final int itemType;
    private StrategyBean strategy;
    private StrategyBean.MsgBean.ListBean listBean;
    private StrategyBean.MsgBean.HotBean.SonBean hotSon;
    private StrategyBean.MsgBean.ListBean.SonBeanX sonX;

    public StrategyItem(int itemType, StrategyBean strategy) {
        this.itemType = itemType;
        this.strategy = strategy;
    }

    public StrategyItem(int itemType, StrategyBean.MsgBean.ListBean listBean) {
        this.itemType = itemType;
        this.listBean = listBean;
    }

    /**
     * Hot-row entries come from HotBean.SonBean and category entries from ListBean.SonBeanX, and
     * both are type 3. Which of getHotSon or getSonX is non-null depends only on the overload that
     * built the item.
     */
    public StrategyItem(int itemType, StrategyBean.MsgBean.HotBean.SonBean hotSon) {
        this.itemType = itemType;
        this.hotSon = hotSon;
    }

    public StrategyItem(int itemType, StrategyBean.MsgBean.ListBean.SonBeanX sonX) {
        this.itemType = itemType;
        this.sonX = sonX;
    }

    public StrategyBean getStrategy() {
        return strategy;
    }

    public StrategyBean.MsgBean.ListBean getListBean() {
        return listBean;
    }

    public StrategyBean.MsgBean.HotBean.SonBean getHotSon() {
        return hotSon;
    }

    public StrategyBean.MsgBean.ListBean.SonBeanX getSonX() {
        return sonX;
    }

    /**
     * MultiItemEntity adapters call this to pick the layout for each row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
