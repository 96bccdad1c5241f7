/*
 * MapCategoryHelper keeps an ordered list of category names and reveals the matching sections of a
 * weakly held view. replaceCategories must run before applyCategoryVisibility, which walks the
 * list in order. It makes each matching RelativeLayout visible and hides the divider of whichever
 * recognised section comes first. Nothing here hides a section again, so removing a category later
 * leaves its section showing.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import java.lang.ref.WeakReference

class MapCategoryHelper(context: Context?, view: View?) {
    var contextRef: WeakReference<Context>? = null
    var viewRef: WeakReference<View>? = null

    var title: String? = ""
    var subtitle: String? = ""

    /**
     * Owned copy; replaceCategories copies items in, so later changes to the caller's list do not
     * reach it.
     */
    var categories: MutableList<String> = ArrayList<String>()

    /**
     * Null or empty input keeps the previous list instead of clearing it.
     */
    fun replaceCategories(newCategories: List<String>?) {
        if (newCategories == null || newCategories.size == 0) {
            return
        }

        categories.clear()

        val size = newCategories.size

        for (i in 0 until size) {
            categories.add(newCategories.get(i))
        }
    }

    /**
     * Does nothing unless both the context and the view are still alive.
     */
    fun applyCategoryVisibility() {
        var context = contextRef?.get()

        if (context == null) {
            return
        }

        var view: View? = viewRef?.get()
        if (view == null) {
            return
        }

        val size = categories.size

        // The index matters only for position 0, where the section's leading divider is hidden;
        // names are matched ignoring case, and unknown ones are skipped.
        for (i in 0..size - 1) {
            var category = categories.get(i)

            // "scenic" has no divider step, so in ["scenic","food"] food sits at index 1 and keeps
            // its divider.
            if("scenic".equals(category, true)){
                if (view != null) {
                    var r = view?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmlJingXuan)
                    r?.visibility = View.VISIBLE
                }
            }else if("attraction".equals(category, true)){
                if (view != null) {
                    val r = view?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmlScenic)
                    r?.visibility = View.VISIBLE
                }

                if (i == 0) {
                    if (view != null) {
                        var divider = view?.findViewById<TextView>(R.id.tvBdmlDividerScenic)
                        divider?.visibility = View.GONE
                    }
                }
            }else if("photo".equals(category, true)){
                if (view != null) {
                    val r = view?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmlPhoto)
                    r?.visibility = View.VISIBLE
                }

                if (i == 0) {
                    if (view != null) {
                        var divider = view?.findViewById<TextView>(R.id.tvBdmlDividerPhoto)
                        divider?.visibility = View.GONE
                    }
                }
            }else if("food".equals(category, true)) {
                if (view != null) {
                    val r = view?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmlFood)
                    r?.visibility = View.VISIBLE
                }

                if (i == 0) {
                    if (view != null) {
                        var divider = view?.findViewById<TextView>(R.id.tvBdmlDividerFood)
                        divider?.visibility = View.GONE
                    }
                }
            }else if("area".equals(category, true)){
                if (view != null) {
                    val r = view?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmlArea)
                    r?.visibility = View.VISIBLE
                }

                if (i == 0) {
                    if (view != null) {
                        var divider = view?.findViewById<TextView>(R.id.tvBdmlDividerArea)
                        divider?.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun setTitles(newTitle: String?, newSubTitle: String?){
        this.title = newTitle
        this.subtitle = newSubTitle
    }

    /**
     * This runs after the property initializers declared above it, so the weak references set here
     * are not overwritten by their null defaults.
     */
    init {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }

        if (view != null) {
            viewRef = WeakReference<View>(view)
        }
    }
}
