package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mvc.info.Info;

/**
 * One row of a live (实况) list: the row type the adapter picks the holder by, and the live item.
 */
public class LiveItemEntity implements MultiItemEntity {
    private final int itemType;
    private Info info;

    public LiveItemEntity(int itemType, Info info) {
        this.itemType = itemType;
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
