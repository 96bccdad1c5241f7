/*
 * Wraps an Info record with an integer view type, so a multi-type list adapter can pick a layout
 * for each row through getItemType. The type is set at construction and can be changed later with
 * setItemType.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.info.Info;

public class ArticleItem implements MultiItemEntity {

    public static final int ITEM_TYPE_0 = 0;

    public static final int ITEM_TYPE_1 = 1;

    public static final int ITEM_TYPE_2 = 2;

    public static final int ITEM_TYPE_3 = 3;

    public static final int ITEM_TYPE_4 = 4;

    public static final int ITEM_TYPE_5 = 5;

    public static final int ITEM_TYPE_6 = 6;

    public static final int ITEM_TYPE_7 = 7;

    public static final int ITEM_TYPE_8 = 8;

    public static final String SPLIT_KEY = "split";

    public static final String SPLIT_OLD_KEY = "split_old";

    public static final String CARD_KEY = "card";

    private int itemType;

    private Info info;

    /**
     * The type is stored as given; nothing checks it against the ITEM_TYPE constants.
     */
    public ArticleItem(int type, Info info){
        this.itemType = type;
        this.info = info;
    }

    public Info getInfo(){
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
