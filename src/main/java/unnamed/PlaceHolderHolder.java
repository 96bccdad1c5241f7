package unnamed;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;

/**
 * The blank spacer row of the live detail list (row type 13): it shows its layout and binds no
 * data.
 */
public class PlaceHolderHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {

    public PlaceHolderHolder(Context context, BaseViewHolder holder, LiveItemEntity item) {
        super(context, holder, item);
    }

    public void bindPlaceHolder() {
        if (holder != null) {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }
}
