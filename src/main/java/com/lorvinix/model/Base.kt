/*
 * Defines an open, serializable base model whose public mutable properties, all with defaults,
 * give subclasses one shared shape for status and error text, cache settings, loose scratch slots,
 * location, paging, branch codes and ids. Nothing here validates or links fields to each other.
 * Java serialization writes every property, so a subclass stays serializable only while its own
 * non-transient fields are.
 */
package com.lorvinix.model

import java.io.Serializable

open class Base : Serializable {

    //状态
    var status: String? = ""

    //返回的错误说明
    var msgError: String? = ""

    //这里的是否过期是对是否到了更新时间的一个判断
    var expired: Boolean = false

    //是否是本地数据
    var isCache: Boolean = false


    //通常用于未包含任何数据的状态重新请求时，表示要缓存的时间
    var cacheTime: Int = -1


    //通常用于未包含任何数据的状态重新请求时，-1 表示不缓存
    var cacheTimeType: Int = -1


    //通常用于未包含任何数据的状态重新请求时
    //三个缓存文件名字，支持各自设置文件名
    var cacheName1: String? = ""
    var cacheName2: String? = ""
    var cacheName3: String? = ""

    //通常用于未包含任何数据的状态重新请求时
    //缓存文件的启用时间
    var cacheName1time: String? = ""

    //一些参数的存储，用来临时存储一个数据
    var params1: String? = ""
    var params2: String? = ""
    var params3: String? = ""

    var params8: String? = ""
    var params9: String? = ""
    // 通用的时间类存储
    var time1: Long = 0
    var time2: Long = 0
    var time3: Long = 0


    var dataUrl: String? = null //访问该对象的接口地址


    /**
     * These three flags are nullable and start null, unlike the other flags here, so each can also
     * mean "not set" besides true and false.
     */
    var boolean1: Boolean? = null
    var boolean2: Boolean? = null
    var boolean3: Boolean? = null


    //这里地址的信息存储
    var latS: String? = ""//纬度
    var lngS: String? = ""//经度
    /**
     * The Double forms sit beside the String forms latS and lngS, and this class never converts
     * one into the other.
     */
    var latD: Double? = 0.0//纬度
    var lngD: Double? = 0.0//经度
    var showName: String? = ""//显示名
    var cityName: String? = ""//城市名
    var regionName: String? = ""//区域名

    //当前页数（整型）
    var pageNowInt: Int = 1

    /**
     * pageNowInt starts at 1 and pageNow starts empty, and nothing keeps the two current-page
     * fields in step.
     */
    var pageAll: Int? = 1//总页数
    var pageSize: Int? = 1//接口请求一次返回的列表数
    var pageNow: String? = ""//当前页数
    var position: Int = -1 //列表中的item位置，用于刷新

    var typeClass: Int = -1//用于区分动作分支
    var codeActivity: Int = -1//用于区分动作分支
    var code: Int = -1//用于界面中区分动作分支
    var viewType: Int = -1//用于区分不同的item类型

    var whisper: Boolean = false

    var id: Int? = 0
    var idString: String? = ""
    var idString2: String? = ""

    var fid: String? = ""

    var subject: String? = ""
    var title: String? = ""
    var description: String? = ""

    var percentage: Float = 1.0f

    var needMaster: Boolean = false
    var isWonDev: Boolean = false

    companion object {
        // Status codes the data loaders report to their callbacks (onStatus).
        const val STATUS_CODE_FAILED_0 = 0
        const val STATUS_CODE_SUCCESS_1 = 1
        const val STATUS_CODE_CYCLE_SUCCESS_5 = 5
        /**
         * Both constants equal 6, so a check against either one also matches the other.
         */
        const val STATUS_CODE_CYCLE_FAILED_6 = 6
        const val STATUS_CODE_CYCLEDOWN_6 = 6
        const val STATUS_CODE_KEYQUANXIAN_171 = 171
    }
}
