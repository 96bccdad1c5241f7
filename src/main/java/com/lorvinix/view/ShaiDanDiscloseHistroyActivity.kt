/*
 * Prepares a history list screen from a FormModel extra. It takes the title, parses a count out of
 * the form's count text, and picks which id and history kind to use. A "clickRightButton" extra of
 * "1" sets a flag, and the title is written into the bound text view when the binding exists.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseHistoryBinding
import com.lorvinix.model.FormModel
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.DiscloseHistoryViewModel
import java.util.Observable

class ShaiDanDiscloseHistroyActivity: BaseActivityKotlin<ShaiDanDiscloseHistroyActivity, ShaidanDiscloseHistoryBinding, DiscloseHistoryViewModel>() {

    var form: FormModel? = null
    var clickedRightButton: Boolean = false
    var historyCount: Int = 0
    var formTitle: String? = ""

    /**
     * Switches to HangXianZhuYe only when the form's historyFrom matches that enum name, ignoring
     * case; historyId then comes from idString2 instead of idString.
     */
    var historyType: Type = Type.Else
    var historyId: String? = ""

    override fun getPageName(): String? {
        return ""
    }

    override fun createViewModel(): DiscloseHistoryViewModel ? {
        return DiscloseHistoryViewModel(this, util)
    }

    override fun getIntentData() {
        intent.getSerializableExtra("model").let {
            if (it != null) {
                // Any non-null extra must be a FormModel, or this cast throws.
                form = it as FormModel
                formTitle = form ?. title
                // Two fixed phrases are stripped so that only the number remains; for example,
                // text that reads "12" once they are removed gives 12, while leftover non-digits
                // or empty text give 0.
                val number = StringHelper.nonNull(form ?. dCalendaredCount)
                        .replace("历史", "")
                        .replace("次促销爆料", "")
                try {
                    historyCount = number.toInt()
                } catch (e: Exception) {
                    historyCount = 0
                }

                historyId = form?.idString

                if (Type.HangXianZhuYe.name
                                .equals(
                                        form?.historyFrom, true
                                )) {
                    historyType = Type.HangXianZhuYe
                    historyId = form?.idString2
                }
            }
        }
        intent.getStringExtra("clickRightButton").let {
            if ("1".equals(it, true)) {
                clickedRightButton = true
            }
        }
        binding?.seventhTextView ?. run {
            text = formTitle
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_disclose_history
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {

    }

    override fun update(o: Observable?, arg: Any?) {

    }

    override fun initEvents() {

    }

    enum class Type {
        HangXianZhuYe,
        Else
    }

}
