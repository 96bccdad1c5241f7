/*
 * Wraps either a node bean or an article bean together with a type tag that getItemType hands to a
 * multi-type list adapter. Which bean is set depends on the constructor used; the other stays null
 * until its setter is called.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.bean.InfoNodeInfoBean;

public class InfoNodeItem2 implements MultiItemEntity {

    /**
     * The constructors do not check that the given type is one of these values or matches the bean
     * passed in.
     */
    public static final int TYPE_NODE = 0x01;
    public static final int TYPE_ARTICLE = 0x02;
    public static final int TYPE_HEADER = 0x03;

    private int itemType;
    private InfoNodeInfoBean infoNode;
    private InfoNodeInfoBean.MsgBean.WenzhangBean article;

    public InfoNodeInfoBean getInfoNode() {
        return infoNode;
    }

    public InfoNodeInfoBean.MsgBean.WenzhangBean getArticle() {
        return article;
    }

    public void setInfoNode(InfoNodeInfoBean infoNode) {
        this.infoNode = infoNode;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setArticle(InfoNodeInfoBean.MsgBean.WenzhangBean article) {
        this.article = article;
    }

    /**
     * Leaves article null.
     */
    public InfoNodeItem2(int itemType, InfoNodeInfoBean infoNode) {
        this.itemType = itemType;
        this.infoNode = infoNode;
    }

    /**
     * Leaves infoNode null.
     */
    public InfoNodeItem2(int itemType, InfoNodeInfoBean.MsgBean.WenzhangBean article) {
        this.itemType = itemType;
        this.article = article;
    }
}
