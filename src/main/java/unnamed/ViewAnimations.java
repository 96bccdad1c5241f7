/*
 * Helpers that start view animations: shake loads the anim_shake resource afresh on each call and
 * starts it on the view, while reset does nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenvabex.app.R;

/**
 * 动画
 *
 */
public class ViewAnimations {


    public static void shake(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                R.anim.anim_shake));
    }

    //空操作
    public static void reset(View view) {
    }

}
