/*
 * Turns JSON response text from the server into the model objects used by the shaidan screens:
 * delete results, airline picker rows, experience-share and shaidan edit forms, and city lists.
 * Each public method takes the raw JSON string, reads a "status" field and a "msg" field, then
 * fills a FormModel, Base1 or ShaiDanCityModel. The "msg" key carries either error text or the
 * data payload, so most methods read it both as a string and as an object or array. Parsing errors
 * are caught inside each method, so callers get null or a partly filled model instead of an
 * exception. parseCityListAndCache also writes section start offsets into a SharedPreferences file
 * as it parses.
 */
package com.mvc.parse

import android.content.Context
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.EmojiCodec
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.Base1
import com.lorvinix.presenter.shaidan.Picker
import com.lorvinix.presenter.shaidan.PresenterShaiDan.Type
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.VmShaiDanCityActivity
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Logger

/**
 * Keeps no fields of its own, so each parse method is independent and the methods can be called in
 * any order.
 */
class ShaiDanParser:BaseParse(){

    /**
     * Left empty; every method below takes its JSON as a parameter.
     */
    override fun parseBody() {
    }

    /**
     * Returns a FormModel with only status and msgError set, or null when json is null or is not a
     * valid JSON object.
     */
    fun parseDeleteResult(json:String?):FormModel?{
        if(json != null){
            try {
                val jsonRoot = JSONObject(json.toString())

                val status = jsonRoot.optString("status")
                val msgError = jsonRoot.optString("msg")

                val model = FormModel()
                model.status = status
                model.msgError = msgError

                return model
            }catch (e:Exception){
            }
        }
        return null
    }

    /**
     * Builds the airline picker list: one row per object in the "msg" array, followed by a hint
     * row when three or fewer airlines came back. The country argument is used only in the hint
     * text.
     */
    fun parsePickerList(country:String?,json:String?):Base1<Base>?{
        if(json != null){
            try{
                val jsonRoot = JSONObject(json)
                val model = Base1<Base>()

                val status = jsonRoot.optString("status")
                // When "msg" is an array, optString returns the array's JSON text, so msgError
                // then holds the payload rather than an error message.
                val msgError = jsonRoot.optString("msg")

                model.status = status
                model.msgError = msgError

                // The same "msg" key is read again as an array; when it is a plain string this is
                // null, the loop is skipped and the result holds only the hint row.
                val array = jsonRoot.optJSONArray("msg")

                // Every row, the hint row included, carries this enum name in params3.
                val typeIcon = Picker.Type.航空公司.name

                val list = ArrayList<Base>()
                if(array != null && array.length()>0){
                    for (i in 0 until array.length()){
                        val the = array.get(i)
                        // Entries that are not JSON objects are skipped without adding a row.
                        if(the != null && the is JSONObject){
                            val id = the.optString("id")
                            val name = the.optString("name_cn")
                            //航空公司
                            val base = Base()
                            base.idString = id
                            base.params1 = name
                            base.params3 = typeIcon
                            base.viewType = 0xc6
                            list.add(base)
                        }
                    }
                }

               // The hint is added for zero to three airlines. For example, two airline objects
               // give three rows, the last with viewType 0xc7; four objects give four rows and no
               // hint.
               if(list!= null && list.size<=3) {
                    val hintFormat = FanApplication.getInstance().resources.getString(R.string.shaidan_str0)
                    val hintText = String.format(hintFormat, country)
                   //没有可选项提示语
                   val base = Base()
                   // The hint row differs from airline rows only in its empty id, its formatted
                   // text and its viewType.
                   base.idString = ""
                   base.params1 = hintText
                   base.params3 = typeIcon
                   base.viewType = 0xc7
                   list.add(base)
               }

                model.list = list

                return model
            }catch (e:Exception){
            }
        }
        // Null is returned for null input or when JSONObject throws on invalid text.
        return null
    }

    /**
     * Fills an experience-share form. The model is created up front and always returned, so
     * callers never get null even though the return type allows it.
     */
    fun parseExperienceShare(json:String?,mFanEmojiUtil:EmojiCodec):FormModel?{
        val formModel = FormModel()
        if(json != null){
            try{
                val jsonRoot = JSONObject(json)
                val size = jsonRoot.length()
                // An empty root object returns a blank model whose status is never set.
                if (size==0)return formModel

                val status = jsonRoot.optString("status")
                val msgFailed = jsonRoot.optString("msg")
                formModel.status = status
                formModel.msgError = msgFailed

                // type and the content fields are set only when "msg" is a non-empty object;
                // otherwise only status and msgError are filled.
                val jsonEdit = jsonRoot.optJSONObject("msg")
                if(jsonEdit != null && jsonEdit.length() != 0){
                    formModel.type = Type.经验分享
                    formModel.idString = jsonEdit.optString("id")
                    formModel.aids = jsonEdit.optString("aids")
                    // The raw content is passed through the emoji codec before it is stored as
                    // gouMaiXinDe.
                    val emojiDecode = mFanEmojiUtil.decodeEmojiTags(jsonEdit.optString("content") ?: "")
                    formModel.gouMaiXinDe = emojiDecode
                    val imgs = jsonEdit.optJSONArray("imgs")
                    if(imgs != null && imgs.length()>0){
                        val listPicOrigin = ArrayList<String>()
                        val listPicAll = ArrayList<Base0>()
                        for(i in 0 until imgs.length()){
                            val info = imgs.get(i)
                            // A non-object entry makes this cast throw; the outer catch then ends
                            // parsing, and because the two lists are assigned only after the loop,
                            // neither list is stored.
                            val oneImg = info as JSONObject
                            if(oneImg != null && oneImg.length()>0){
                                val aid = oneImg.optString("aid")
                                val origin = oneImg.optString("origin")

                                // listPicOrigin and listPicAll are filled together, so index i of
                                // one matches index i of the other.
                                listPicOrigin.add(origin)

                                val base0 = Base0()
                                base0.params1 = aid
                                base0.params2 = origin
                                listPicAll.add(base0)
                            }
                        }

                        formModel.listPicAll = listPicAll
                        formModel.listPicOrigin = listPicOrigin
                    }
                }
            }catch (e:Exception){
            }
        }
        // Returns whatever was filled before any exception, never null.
        return formModel
    }

    /**
     * Fills the shaidan edit form. It maps the server "classify" code to a Type, then reads the
     * fields for that type, then the fields shared by all types. Like parseExperienceShare, it
     * always returns a model.
     */
    fun parseShaiDanEdit(json:String?,mFanEmojiUtil:EmojiCodec):FormModel?{
        val formModel = FormModel()
        if(json != null){
            try{
                val jsonRoot = JSONObject(json)
                val size = jsonRoot.length()
                if (size==0)return formModel
                val status = jsonRoot.optString("status")
                formModel.status = status

                val jsonEdit = jsonRoot.optJSONObject("msg")
                // A "msg" that is missing, empty or not an object is treated as error text and
                // stored as msgError.
                if(jsonEdit == null || jsonEdit.length() == 0){
                    formModel.msgError = jsonRoot.optString("msg")
                    return formModel
                }

                formModel.typeOriginal = jsonEdit.optString("classify")

                //拼装type
                if("1".equals(formModel.typeOriginal,true)){
                    formModel.type = Type.机票晒单
                }else if("2".equals(formModel.typeOriginal,true)){
                    formModel.type = Type.酒店晒单
                }else if("3".equals(formModel.typeOriginal,true)){
                    formModel.type = Type.其他晒单
                    //保险理赔
                    val classTag = jsonEdit.optString("type")
                    if(classTag.equals("2",true)){
                        formModel.type = Type.保险理赔晒单
                    }
                }else if("6".equals(formModel.typeOriginal,true)){//爆料
                    formModel.type = Type.爆料
                }else if("7".equals(formModel.typeOriginal,true)){//爆料
                    formModel.type = Type.爆料
                }else if("8".equals(formModel.typeOriginal,true)){//爆料
                    formModel.type = Type.爆料
                }


                // Logs the raw classify value for every parsed entry.
                Logger.unusedCheck(Logger.getResult66()," classify ="+formModel.typeOriginal)

                //type
                when(formModel.type){
                    Type.爆料 -> {
                        // This is the classify code again, so leiXing ends up holding "6", "7" or
                        // "8".
                        val isYouXiaoQi = jsonEdit.optString("classify")
                        val nandu = jsonEdit.optString("is_rush")
                        //机票爆料
                        formModel.xingZhi = StringHelper.toXingZhi(nandu) //性质
                        formModel.youXiaoQiBegin = jsonEdit.optString("start_at") //有效期起始
                        formModel.youXiaoQiEnd = jsonEdit.optString("end_at") //有效期终止
                        formModel.youXiaoQi = jsonEdit.optString("is_lock")
                        formModel.leiXing = isYouXiaoQi
                        // For Type.爆料 the "type" field is stored as the route instead of being
                        // used for the insurance check.
                        formModel.jiPiaoBaoLiaoHangXian = jsonEdit.optString("type") //机票爆料航线
                        formModel.renJunHanShui = jsonEdit.optString("price") //人均含税
                        formModel.danChengWangFan = jsonEdit.optString("is_round_trip") //单程往返
                        formModel.airlineByWrite = jsonEdit.optString("airlines_name")  //机票的航空公司名称
                    }
                    // The four shaidan types share one branch, so each reads every field. "price"
                    // goes into both renJunHanShui and meiWanFangJia, and "use_at" into both
                    // feiXingShiJian and ruZhuShiJian; each screen reads only the fields it needs.
                    Type.机票晒单,Type.酒店晒单,Type.保险理赔晒单,Type.其他晒单 -> {
                                formModel.renJunHanShui = jsonEdit.optString("price") //人均含税
                                formModel.renShu = jsonEdit.optString("peoplenum") //人数
                                formModel.dingDanZongJia = jsonEdit.optString("price_z") //订单总价
                                formModel.danChengWangFan = jsonEdit.optString("is_round_trip") //单程往返
                                //保险理赔
                                formModel.gouMaiShiJian = jsonEdit.optString("buy_at") //购买时间
                                formModel.feiXingShiJian = jsonEdit.optString("use_at") //飞行时间
                                //酒店
                                formModel.meiWanFangJia = jsonEdit.optString("price") //每晚房价
                                formModel.ruZhuShiJian = jsonEdit.optString("use_at") //入住时间
                                formModel.hotel = jsonEdit.optString("title")  //酒店名称
                                formModel.airlineByWrite = jsonEdit.optString("airlines_name")  //机票的航空公司名称
                            }
                        else -> {}
                    }
                    // From here on, fields are read for every entry whose "msg" is an object,
                    // whatever its type.
                    formModel.gouMaiXinDe = mFanEmojiUtil.decodeEmojiTags(jsonEdit.optString("describe") ?: "") //购买心得
                    formModel.gouMaiQuDao = jsonEdit.optString("buying_way") //购买渠道
                    formModel.idString = jsonEdit.optString("id") //草稿id
                    formModel.aids = jsonEdit.optString("aids") //买家秀
                    //出发
                    val chuFa = jsonEdit.optJSONObject("start_id_info")
                    // The departure city is set only when a non-empty start_id_info object is
                    // present; otherwise the model keeps its default chuFaCity and chuFaCityId.
                    if(chuFa != null && chuFa.length()>0){
                        val dijpChuFa = chuFa?.optString("name_cn")
                        val cidChuFa = chuFa?.optString("id")
                        formModel.chuFaCity = dijpChuFa ?: ""
                        formModel.chuFaCityId = cidChuFa ?: ""
                    }

                    //返回
                    val fanHui = jsonEdit.optJSONObject("end_id_info")
                    if(fanHui != null && fanHui.length()>0){
                        val dijpFanHui = fanHui?.optString("name_cn")
                        val cidFanHui = fanHui?.optString("id")
                        formModel.fanHuiCity = dijpFanHui ?: ""
                        formModel.fanHuiCityId = cidFanHui ?: ""
                    }

                    //舱位
                    val cangWei = jsonEdit.optJSONObject("cabin_info")
                    // The cabin's id is stored in cangWei and its display name in cangWeiName.
                    if(cangWei != null && cangWei.length()>0){
                        val cangWeiName = cangWei?.optString("name_cn")
                        val cangWeiId = cangWei?.optString("id")
                        formModel.cangWeiName = cangWeiName ?: ""
                        formModel.cangWei = cangWeiId ?: ""
                    }

                    //航空公司数据
                    val airline = jsonEdit.optJSONObject("airlines_info")
                    // The airline object fills airline_name and airline; airlineByWrite above
                    // holds the separate free-text airlines_name field.
                    if(airline != null && airline.length()>0){
                        //航空公司名称
                        val airline_name = airline.optString("name_cn")
                        val airline_id = airline.optString("id")
                        formModel.airline_name = airline_name
                        formModel.airline = airline_id
                    }

                    //买家秀图片
                    val imgs = jsonEdit.optJSONArray("imgs")
                    // Images are parsed the same way as in parseExperienceShare, including the
                    // cast that aborts on a non-object entry.
                    if(imgs != null && imgs.length()>0){
                        val listPicOrigin = ArrayList<String>()
                        val listPicAll = ArrayList<Base0>()
                        for(i in 0 until imgs.length()){
                            val info = imgs.get(i)
                            val oneImg = info as JSONObject
                            if(oneImg != null && oneImg.length()>0){
                                val aid = oneImg.optString("aid")
                                val origin = oneImg.optString("origin")

                                listPicOrigin.add(origin)

                                val base0 = Base0()
                                base0.params1 = aid
                                base0.params2 = origin
                                listPicAll.add(base0)
                            }
                        }

                        formModel.listPicAll = listPicAll
                        formModel.listPicOrigin = listPicOrigin
                    }

            }catch (e:Exception){
                // The exception is logged, and every field set before the failure stays in the
                // returned model.
                Logger.unusedCheck(Logger.getResult66()," parse ada edit ="+e.toString())
            }
        }

        return formModel
    }

    /**
     * Flattens a two-level city list into one list, with each parent entry followed by its
     * children. Returns null for null or invalid JSON.
     */
    fun parseCityList(json:String?):ShaiDanCityModel?{
        if(json != null){
            try{
                val jsonRoot = JSONObject(json)
                val model = ShaiDanCityModel()

                val status = jsonRoot.optString("status")
                val msg = jsonRoot.optString("msg")
                model.status = status
                model.msgError = msg
                val array = jsonRoot.optJSONArray("msg")

                // model.list stays unset when "msg" is not a non-empty array, for example when it
                // carries an error string.
                if(array != null && array.length() != 0){
                    val list = ArrayList<ShaiDanCityModel>()

                    for(i in 0 until array.length()){
                        val m = array.get(i)
                        if(m != null && m is JSONObject){
                            val id = m.optString("id")
                            val nameCn = m.optString("name_cn")
                            val code = m.optString("code")
                            val search_id = m.optString("search_id")
                            val title = m.optString("title")
                            val country = m.optString("country")
                            val list0 = m.optJSONArray("list")

                            val city = ShaiDanCityModel()
                            city.idString = id
                            city.cityName = nameCn
                            city.params1 = code
                            city.searchId = search_id
                            city.title = title

                            // Every entry, parent or child, is tagged with the Search type name in
                            // params3.
                            city.params3 = VmShaiDanCityActivity.Type.Search.name
                            city.params2 = country

                            // A parent with children is marked not clickable, so only its child
                            // rows can be picked.
                            if(list0 != null && list0.length()>0){
                                city.clickable = false
                            }

                            // The parent is added before its children so the flat list keeps the
                            // tree order.
                            list.add(city)

                            if(list0 != null && list0.length() > 0){
                                for(j in 0 until list0.length()){
                                    val the = list0.get(j)
                                    if(the != null && the is JSONObject){
                                        val idC = the.optString("id")
                                        val nameCnC = the.optString("name_cn")
                                        val codeC = the.optString("code")
                                        val search_idC = the.optString("search_id")
                                        val titleC = the.optString("title")
                                        val countryC = the.optString("country")

                                        val cityC= ShaiDanCityModel()
                                        cityC.idString = idC
                                        cityC.cityName = nameCnC
                                        cityC.params1 = codeC
                                        cityC.searchId = search_idC
                                        cityC.title = titleC
                                        cityC.params3 = VmShaiDanCityActivity.Type.Search.name

                                        cityC.params2 = countryC

                                        // Marks the last child of each parent. For example, a
                                        // parent with two children yields parent, child0 (son) and
                                        // child1 (son, end).
                                        if(j == list0.length()-1){
                                            cityC.end = true
                                        }
                                        cityC.son = true

                                        list.add(cityC)
                                    }
                                }

                            }
                        }
                    }


                    model.list = list
                }

                return model
            }catch (e:Exception){
            }
        }
        // Reached only for null input or when the root text fails to parse.
        return null
    }



    /**
     * Parses the "China" and "Other" city groups into hot and grouped lists and records, in
     * SharedPreferences, where each letter group starts. It returns null only for null input; a
     * parse failure still returns the partly filled model.
     */
    fun parseCityListAndCache(json:String?):ShaiDanCityModel?{
        if(json != null){

            val model = ShaiDanCityModel()
            // The preferences editor is opened before parsing so that section offsets can be
            // staged while the lists are built, then written once at the end.
            val sharedPreferences = FanApplication.getInstance().getSharedPreferences("spshaidancity",Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()

            // Offset keys are the group enum name followed by the letter key, for example "China"
            // plus "A".
            val keyChina = VmShaiDanCityActivity.Type.China.name
            val keyOther = VmShaiDanCityActivity.Type.Others.name


            var jsonMsg:JSONObject? = null

            // The labeled block lets return@label skip the Other group while still running the
            // commit below. The catch sits inside the block, so the commit also runs after an
            // exception.
            run label@{

                try{
                    val jsonRoot = JSONObject(json)

                    val status = jsonRoot.optString("status")
                    val msgFai = jsonRoot.optString("msg")

                    model.status = status
                    model.msgError = msgFai

                    jsonMsg = jsonRoot.optJSONObject("msg")
                    // This early return leaves the method before commit, but no offsets have been
                    // staged at that point.
                    if(jsonMsg == null || jsonMsg!!.length() == 0)return model

                    val china = jsonMsg!!.optJSONObject("China")

                    if(china != null && china.length() >0){

                        val hots = ArrayList<ShaiDanCityModel>()
                        val cities = ArrayList<ShaiDanCityModel>()

                        //热门城市
                        val hot = china.optJSONArray("hot")

                        if(hot != null && hot.length()>0){
                            for(k in 0 until hot.length()){
                                val oneHot = hot.get(k)
                                // Non-object hot entries are skipped.
                                if(oneHot is JSONObject){
                                    val cidHot =  oneHot.optString("id")
                                    val cityNameHot =  oneHot.optString("name_cn")
                                    val searchIdHot =  oneHot.optString("search_id")

                                    val cityModel = ShaiDanCityModel()
                                    cityModel.idString = cidHot
                                    cityModel.cityName = cityNameHot
                                    cityModel.searchId = searchIdHot
                                    cityModel.viewType = 0xc2

                                    hots .add(cityModel)
                                }
                            }
                        }

                        //中国
                        val childs = china.optJSONObject("list")

                        if(childs != null && childs.length()>0){

                            // Letter groups are visited in the order keys() yields them, and each
                            // city records its letter in group.
                            val keys = childs.keys()

                            while(keys.hasNext()){
                                val characterKey = keys.next()

                                //悬浮头部
                                val array = childs.optJSONArray(characterKey)

                                // Stores the number of cities already collected, which is where
                                // this letter's section starts. For example, if "A" holds 3
                                // cities, the next key is stored with 3.
                                edit.putInt(keyChina + characterKey,cities.size)

                                if(array is JSONArray){
                                    for(i in 0 until array.length()){
                                        val record = array.get(i)
                                        if(record is JSONObject){
                                            val cid =  record.optString("id")
                                            val cityName =  record.optString("name_cn")
                                            val searchId =  record.optString("search_id")

                                            // This local model hides the outer result model inside
                                            // the loop; only the new city is changed here.
                                            val model = ShaiDanCityModel()
                                            val b0 = model
                                            b0.idString = cid
                                            b0.cityName = cityName
                                            b0.searchId = searchId
                                            b0.group = characterKey
                                            b0.viewType = 0xc3
                                            cities.add(model)
                                        }
                                    }
                                }
                            }

                        }

                        // A header row with the label text and the hot list nested in its list
                        // field is put at index 0, after all offsets have been counted.
                        if(hots.size > 0){
                            val nullTitle  = ShaiDanCityModel()
                            nullTitle.params1 = "热门城市"
                            nullTitle.viewType = 0xc2
                            nullTitle.list = hots

                            cities.add(0,nullTitle)
                        }

                        // This local china hides the JSON object of the same name; it bundles hots
                        // as items1 and the full list as items0.
                        val china = ShaiDanCityModel.ChinaGroup()
                        china.items1 = hots
                        china.items0 = cities

                        model.china = china
                    }

                    val other = jsonMsg!!.optJSONObject("Other")

                    // A missing or empty "Other" group leaves model.other unset, and the method
                    // goes on to commit the China offsets.
                    if(other == null || other.length() <=0)return@label

                    val otherG = ShaiDanCityModel.OtherGroup()

                    val hotsOt = ArrayList<ShaiDanCityModel>()
                    val citiesOt = ArrayList<ShaiDanCityModel>()

                    val hotOt = other.optJSONArray("hot")

                    if(hotOt != null && hotOt.length()>0){
                        for(k in 0 until hotOt.length()){
                            val oneHot = hotOt.get(k)
                            if(oneHot is JSONObject){
                                val cidHot =  oneHot.optString("id")
                                val cityNameHot =  oneHot.optString("name_cn")
                                val searchIdHot =  oneHot.optString("search_id")

                                val cityModel = ShaiDanCityModel()
                                cityModel.idString = cidHot
                                cityModel.cityName = cityNameHot
                                cityModel.searchId = searchIdHot
                                cityModel.viewType = 0xc2

                                hotsOt .add(cityModel)
                            }
                        }
                    }

                    val childsOt = other.optJSONObject("list")

                    if(childsOt != null && childsOt.length()>0){

                        val keysOt = childsOt.keys()

                        while(keysOt.hasNext()){
                            val characterKey = keysOt.next()

                            // Offsets for the Other group are counted the same way, keyed with the
                            // Others prefix.
                            edit.putInt(keyOther + characterKey,citiesOt.size)

                            //悬浮头部
                            val array = childsOt.optJSONArray(characterKey)

                            if(array is JSONArray){
                                for(i in 0 until array.length()){
                                    val record = array.get(i)
                                    if(record is JSONObject){
                                        val cid =  record.optString("id")
                                        val cityName =  record.optString("name_cn")
                                        val searchId =  record.optString("search_id")

                                        val model = ShaiDanCityModel()
                                        model.idString = cid
                                        model.cityName = cityName
                                        model.searchId = searchId
                                        model.group = characterKey
                                        model.viewType = 0xc3

                                        citiesOt .add(model)

                                    }
                                }

                            }
                        }

                    }

                    // Same header row as for China, placed at index 0 of the Other list.
                    if(hotsOt.size > 0){
                        val nullTitle  = ShaiDanCityModel()
                        nullTitle.params1 = "热门城市"
                        nullTitle.viewType = 0xc2
                        nullTitle.list = hotsOt

                        citiesOt.add(0,nullTitle)
                    }

                    otherG.items1 = hotsOt
                    otherG.items0 = citiesOt

                    model.other = otherG

                }catch (e:Exception){
                }

            }//label


            // commit writes the staged offsets synchronously; its boolean result is not checked.
            edit.commit()

            return model

        }
        return null
    }






}
