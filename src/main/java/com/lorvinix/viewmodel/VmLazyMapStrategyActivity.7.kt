package com.lorvinix.viewmodel

import android.support.v4.content.ContextCompat
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.BaseViewModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity

/**
 * Backs LazyMapStrategyActivity through LazyMapStrategyLayoutBinding. It also receives callbacks
 * from the comment presenters, the location utility, PresenterXingWeiJiLu and BatmanInterface.
 */
class VmLazyMapStrategyActivity :
    BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var busyFlag: Boolean = false
    private var lastRefreshTime: Long = 0L
    private var scrollOffset: Float = 0F
    private var mId: String? = null
    private var mCategory: String? = null
    private var downImgRotate: Boolean = false
    private var hasLoaded: Boolean = false
    /**
     * Holds the same double as kotlin.math.PI, but as a var it can be reassigned.
     */
    private var pi: Double = 3.141592653589793
    private var mapTitle: String? = ""
    private var cityName: String? = ""
    private var addressText: String? = ""
    /**
     * Starts as the string "0", while the other text fields start empty.
     */
    private var cityId: String? = "0"
    private var autoLocate: Boolean = true
    private var forceClose: Boolean = true

    /**
     * 高亮选中的标签，其余标签恢复默认样式
     */
    fun switchTab(tab: String) {
        // Only these five exact labels change anything. Any other string, including an empty one,
        // leaves every tile as it was. Each branch restyles all five tiles, so the result never
        // depends on which tab was highlighted before. A new tile must be added to every branch,
        // or it keeps whatever style it last had.
        when (tab) {
            "精选" -> {
                // The selected tile gets the blue background, the "_white" icon variant and white
                // text. The other four get the white background, their plain icon and
                // destination_333333 text.
                getBinding()?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                getBinding()?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                // Here only the featured icon uses its white variant. The other branches reset it
                // to lazy_map_jingxuan.
                getBinding()?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan_white)
                // When getBinding() or the view is null, the safe call skips the whole call,
                // including its argument. So context!! is only evaluated when there is a view to
                // color, and it throws only if a view exists while context is null.
                getBinding()?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                getBinding()?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                getBinding()?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                getBinding()?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                getBinding()?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                getBinding()?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "美食" -> {
                getBinding()?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                // "美食" highlights the food tile (rlFood, ivFood, tvFood).
                getBinding()?.rlFood?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                getBinding()?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                getBinding()?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                getBinding()?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                getBinding()?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food_white)
                getBinding()?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                getBinding()?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                getBinding()?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "拍照" -> {
                getBinding()?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                // "拍照" highlights the photo tile (rlPhoto, ivPhoto, tvPhoto).
                getBinding()?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                getBinding()?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                getBinding()?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                getBinding()?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo_white)
                getBinding()?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                getBinding()?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                getBinding()?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                getBinding()?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "景点" -> {
                getBinding()?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                // "景点" highlights the scenic tile (rlScenic, ivScenic, tvScenic).
                getBinding()?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                getBinding()?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                getBinding()?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic_white)
                getBinding()?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                getBinding()?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                getBinding()?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                getBinding()?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                getBinding()?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "区域" -> {
                getBinding()?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                getBinding()?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                // "区域" highlights the area tile (rlArea, ivArea, tvArea).
                getBinding()?.rlArea?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                getBinding()?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                getBinding()?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                getBinding()?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                getBinding()?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                getBinding()?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                getBinding()?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area_white)
                getBinding()?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            }
        }
    }
}
