/*
 * Shows a two-button alert that cannot be cancelled and reports the user's choice through an
 * optional callback as OK_VALUE or NO_VALUE.
 */
package unnamed

import android.content.Context
import android.support.v7.app.AlertDialog
import com.zenvabex.app.R
import com.mvc.callback.BatmanInterface

public open class ConfirmDialog{
        fun showConfirmDialog(context:Context,des:String,strYes:String,strNo:String,bi:BatmanInterface?){
                    AlertDialog.Builder(context, R.style.SplashDialog)
                            .setTitle(des)
                            .setPositiveButton(strYes){dialog, _ ->
                                bi?.batmanFuction0(OK_VALUE,"","")
                                 // The yes path notifies the callback before dismissing, while the
                                 // no path below dismisses first, so the order of callback and
                                 // dismissal differs between the buttons.
                                 dialog?.dismiss()
                            }
                            .setNegativeButton(strNo){dialog, _ ->
                                dialog?.dismiss()
                                bi?.batmanFuction0( NO_VALUE,"","")
                            }
                            .setCancelable(false)
                            .show()
        }

        companion object {
            const val OK_VALUE="ok"
            const val NO_VALUE="no"
        }
}
