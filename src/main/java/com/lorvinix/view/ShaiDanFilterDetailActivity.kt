package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFilterDetailBinding
import com.lorvinix.viewmodel.FilterDetailViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.PromotionsModel
import java.util.Observable

/**
 * Filtered 晒单 list (ShaiDanListFragment in filter mode). Extra "model" is the FormModel filter; the
 * optional route/promotion (PromotionsModel) comes under promotionExtraKey and is then shown as the
 * subject header.
 */
class ShaiDanFilterDetailActivity : BaseActivityKotlin<ShaiDanFilterDetailActivity, ShaidanFilterDetailBinding, FilterDetailViewModel>() {

    private var formModel: FormModel? = null
    private var subjectModel: PromotionsModel? = null

    fun getFormModel(): FormModel? = formModel

    fun getSubjectModel(): PromotionsModel? = subjectModel

    fun getShowSubject(): Boolean = subjectModel != null

    override fun getPageName(): String {
        return "ShaiDanFilterDetailActivity"
    }

    override fun createViewModel(): FilterDetailViewModel? {
        return FilterDetailViewModel(this, util)
    }

    override fun getIntentData() {
        formModel = intent.getSerializableExtra("model") as? FormModel
        subjectModel = intent.getSerializableExtra(promotionExtraKey) as? PromotionsModel
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_filter_detail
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

    /** the key of the route/promotion model, in the intent and in the list fragment's arguments */
    object Extras {
        fun subjectModelKey(): String = promotionExtraKey
        fun getHangXianModelKey(): String = promotionExtraKey
    }

    companion object {
        val promotionExtraKey = "hangXianModel"

        fun getExtraKey1(): String = promotionExtraKey
    }
}
