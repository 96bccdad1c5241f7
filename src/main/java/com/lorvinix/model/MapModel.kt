/*
 * Holds one map record as a set of mutable, nullable properties on top of BaseUser0, with no
 * behaviour of its own. Many properties are MapModel instances or lists of MapModel, so one object
 * can hold a nested tree of cards, points, lines and sections, and the same class describes both
 * the container and each item in it. Viewport, screen and marker-size fields sit beside the item
 * data, so one instance can also carry the current map view. Coordinates appear in both Baidu and
 * Tencent LatLng types.
 */
package com.lorvinix.model

import com.baidu.mapapi.model.LatLng
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseUser0

/**
 * Every property has a default, so the class can be built with no arguments and then filled field
 * by field. Collections start as null, while most strings start empty, yet all of them are
 * nullable, so readers should treat null and empty alike.
 */
class MapModel : BaseUser0() {

    var list: List<MapModel>? = null
    var listCardsExpress: List<MapModel>? = null
    /**
     * listCards and the other MutableList properties can be changed in place by anyone holding the
     * object, while the List ones are read-only. Changing a property between the two types changes
     * what its callers are allowed to do with it.
     */
    var listCards: MutableList<MapModel>? = null
    var listCardsTiShiDj618: MutableList<MapModel>? = null
    var listCardsHideZoom: MutableList<MapModel>? = null
    var listCardsHideZoomWithPic: List<MapModel>? = null
    var listCardsHide: MutableList<MapModel>? = null
    var listCardsExample: List<MapModel>? = null
    var listPoints: MutableList<MapModel>? = null
    var listNotice: List<Base0>? = null
    var listLinesZdy: MutableList<MapModel>? = null
    var listLines: MutableList<MapModel>? = null
    var listNode: List<Base0>? = null
    var listMenuRightName: List<String>? = null
    var cardIdNeedRemoved: String? = null
    var removeList: List<Base0>? = null
    var listWeaken: List<MapModel>? = null
    var listMenu: List<Base0>? = null
    /**
     * latLng and listLatLng_Bd use the Baidu type imported above. listLatLng_Tx names Tencent's
     * type in full because both classes are called LatLng, and only one can be imported without an
     * alias.
     */
    var latLng: LatLng? = null
    /**
     * These counts are strings, unlike countNum, so any arithmetic on them needs parsing and a way
     * to handle text that is not a number.
     */
    var numZan: String? = null
    var numCollect: String? = null
    var ad_url: String? = null
    var ad_img: String? = null
    var modelJingXuan: MapModel? = null
    var modelScenic: MapModel? = null
    var modelFood: MapModel? = null
    var modelPhoto: MapModel? = null
    var modelArea: MapModel? = null
    var unfoldDesc: String? = null
    var userJiLu: Boolean = false
    var withEditZoom: Boolean = false
    var hasAddHotel:Boolean = false
    var listLatLng_Bd:List<LatLng>? = null
    var listLatLng_Tx:List<com.tencent.tencentmap.mapsdk.maps.model.LatLng>? = null
    var map_id_last: String? = null
    var locationList: List<LiveModel0>? = null
    var locationListCount: String? = null
    var locationListSwitch: String? = null
    var locationListType: List<LocationModel>? = null
    var mapType0: String? = ""
    /**
     * This is the only Boolean here that starts true, so a fresh instance has withShadow set
     * unless something clears it.
     */
    var withShadow: Boolean = true
    var alphaShadow: String? = ""
    var countNum: Int? = 0
    var countComment: String? = ""
    var countViews:String? = ""
    var genxin:String? = ""
    var kanguo:String? = ""
    var sons: String? = ""
    var commentListId: String? = ""
    var infoUrl: String? = ""
    var subTitle: String? = ""
    var subDesc: String? = ""
    var subDirection: String? = ""
    var subShow: String? = ""
    var china: String? = ""
    /**
     * A value of 0.0 is a real latitude and longitude, so an unset centre or corner looks the same
     * as one at zero unless other state records whether it was assigned.
     */
    var latCenter: Double? = 0.0//屏幕纬度中心点
    var lonCenter: Double? = 0.0//屏幕经度中心点
    var zoom: Float? = 1f//地图当前缩放级别
    /**
     * A value of -1 lies outside every list index, so any code that uses indexLine as an index
     * must check it first.
     */
    var indexLine: Int? = -1
    var forLine: Boolean? = false
    var leftTop_lat: Double? = 0.0//地图显示范围的左上维度
    var leftTop_lng: Double? = 0.0//地图显示范围的左上经度
    var rightDown_lat: Double? = 0.0//地图显示范围的右下维度
    var rightDown_lng: Double? = 0.0//地图显示范围的右下经度
    var nid: String? = null
    var nidstrs: String? = null
    /**
     * A density of 1f leaves any size scaled by it unchanged. The screen width and height start at
     * 0, so dividing by them before they are assigned would fail.
     */
    var phoneDensity: Float? = 1f//手机像素密度
    var phoneWid: Int? = 0//手机屏幕宽度
    var phoneHei: Int? = 0//手机屏幕高度
    var cardWidOrigin: Int? = 0
    var cardWid: Int? = 0//marker 宽度
    var cardHeight: Int? = 0//marker 高度
    var anchorX: Float? = 0f//marker 锚点x
    var anchorY: Float? = 0f//marker 锚点y
    var hk_ao_tw: String? =""
    var lat: Double? = 0.0
    var lon: Double? = 0.0
    var lat_tx: Double? = 0.0
    var lon_tx: Double? = 0.0
    var lat_tem: Double? = 0.0
    var lon_tem: Double? = 0.0
    var mapTitle: String? = ""//地图默认标题
    var cid: String? = ""
    var distance: String? = ""
    var areaSkin: String? = ""
    var idCard: String? = "" //card id
    var cardCount: String? = ""
    var routeCount: String? = ""
    var myStatus: String? = ""
    var adminStatus: String? = ""
    var isShare: String? = ""
    var avatarStatus: String? = ""
    var baiduMapUid: String? = ""
    var gaodeMapUid: String? = ""
    var sifangMapUid: String? = ""
    var tengxunMapUid: String? = ""
    var appleMapUid: String? = ""
    var cardType: String? = ""
    var reason: String? = ""
    var nearbyDirection: String? = ""
    var chongFuJingXuan: String? = ""
    var border: String? = ""
    var type: String? = ""
    var type_0: String? = ""
    var type_beifen: String? = ""
    var type_0_beifen: String? = ""
    var name: String? = ""//标题
    var tag: String? = ""
    var url: String? = ""
    var skin: String? = ""
    var routeType: String? = ""
    var fillColor: String? = ""
    var textColor: String? = ""
    var fillColorClicked: String? = ""
    var fillColorBeiFen: String? = ""
    var hasClicked: String? = ""
    var showZoom: String? = ""
    var exampleCard: String? = ""
    var hasWeaken: String? = ""
    var yOffset: Float? = 0f//偏移量
    var xOffset: Float? = 0f//偏移量
    var descX: Float? = 0f
    var descY: Float? = 0f
    var detailInfo: String? = ""
    var yOffsetAndroid: Float? = 0f
    var xOffsetAndroid: Float? = 0f
    var degree: Double? = 0.0
    var withJianTou:Int? = 0
    var corner: String? = ""
    var hideStatus: String? = ""
    var des0: String? = ""
    var des1: String? = ""
    var img: String? = ""
    var zdy_img_id: String? = ""
    var zdy_img_url: String? = ""
    var zdy_img_local: String? = ""
    var zdy_color_txt: String? = ""
    var zdy_color_bg: String? = ""
    var zdy_color_border: String? = ""
    var zdy_color_shadow: String? = ""
    var zdy_styleId: String? = ""
    var hotelData: String? = ""
    var province_city_district: String? = ""
    var hotelVersion: String? = ""
    var pointType: Int? = 0
    var lastNum: Int? = 0
    var num_l_n_m: Int? = 0
    var cardScore:Int? = 0
    var mapScore:Int? = 0
    var iNodeName:String? = null
    var iNodeBoxNum:String? = null
    var dataType:String? = ""
}
