package com.lorvinix.util.map

import android.content.Context
import android.view.View
import com.lorvinix.model.NodeModel
import kotlin.jvm.internal.Ref

/**
 * Click handler that opens an OpenTimePopup listing the NodeModel's openingHours_list under the
 * title. It reads the context, title and model from shared references on each click.
 */
internal class ShowOpeningHoursAltClickListener(
    private val contextRef: Ref.ObjectRef<*>,
    private val title: Ref.ObjectRef<*>,
    private val nodeModel: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val timesDlg = OpenTimePopup(contextRef.element as Context)
        // These casts throw if the model, the context or the title element is null or of another
        // type.
        val times = (nodeModel.element as NodeModel).openingHours_list

        timesDlg.showTimes(title.element as String, times)
    }

}
