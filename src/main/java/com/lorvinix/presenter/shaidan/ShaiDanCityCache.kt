/*
 * Keeps a recent-city history for the city picker. loadHistory reads a JSON array from the first
 * line of the cache file into city models and copies them into the in-memory list. addToHistory
 * puts a picked city at the front of that list, and saveHistory writes at most ten entries back to
 * the file. The in-memory list is the only state the three share, so loadHistory should run before
 * the first addToHistory or saveHistory; otherwise a save overwrites the stored history with just
 * the cities added in this session.
 */
package com.lorvinix.presenter.shaidan

import com.mvc.util.DetailCache
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.viewmodel.VmShaiDanCityActivity
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Logger

class ShaiDanCityCache {

    private val cityCacheName = "fhiscity"
    private val cityTimeCacheName = "fhiscitytime"
    private val cacheManager = DetailCache()
    private val localCache = cacheManager.getLookFile(cityCacheName,"","")
    private val localCacheTime = cacheManager.getLookFile(cityTimeCacheName,"","")

    private var localCities : MutableList<ShaiDanCityModel>?=null

    /**
     * Copies the elements into the existing list rather than keeping cs, so later history edits do
     * not change the list that loadHistory returned.
     */
    private fun updateLocalCities(cs:MutableList<ShaiDanCityModel>){

        if(null==localCities){
            localCities = mutableListOf()
        }else{
            localCities?.clear()
        }

        var i = 0
        val s = cs.size
        while(i<s){
            localCities?.add(cs[i])
            i+=1
        }
    }

    fun addToHistory(cityModel: ShaiDanCityModel){
        // The hot-city entry is never recorded; this match is case-sensitive, unlike the duplicate
        // check below.
        if(VmShaiDanCityActivity.hotCityId.equals(cityModel.idString)){
            return
        }

        var isAdd = false

        if(null!=localCities){

            val oldCs = localCities

            if(null!=oldCs &&  oldCs.size>0){
                //检查是否已经添加过了
                val cc = oldCs.size
                var i = 0
                while(i<cc){
                    val c = oldCs[i]
                    if(cityModel.idString.equals(c.idString,true)){
                        isAdd = true
                        Logger.debug(Logger.tag, "已经添加过历史")
                        // oldCs is the same list as localCities, so removing and then inserting at
                        // 0 moves the entry: with [A, B, C] and B picked again, the list becomes
                        // [B, A, C], holding the new model object.
                        oldCs.removeAt(i) //若存在，抽出来放到第一位
                        localCities?.add(0,cityModel)
                        break
                    }
                    i+=1
                }

            }
        }

        if(!isAdd){
            if(null==localCities){
                localCities = mutableListOf()
            }
            localCities!!.add(0,cityModel)
        }
    }

    fun loadHistory() : MutableList<ShaiDanCityModel>? {
        try{
            val jsonString = cacheManager.readFirstLine(localCache)
            val jary = JSONArray(jsonString)
            // An empty array returns null without touching the cached list; any exception while
            // reading or parsing also ends in null.
            if(jary.length()>0){
                val c0 = ShaiDanCityModel()
                val cs = mutableListOf<ShaiDanCityModel>()
                var i = 0
                val size = jary.length()
                while(i<size){
                    val jo = jary.get(i)
                    if(jo is JSONObject){
                        val idString = jo.optString("")
                        val searchId = jo.optString("search_id")
                        val group = jo.optString("group")
                        val cityName = jo.optString("name")
                        val c = ShaiDanCityModel()
                        c.idString = idString
                        c.searchId = searchId
                        c.group = group
                        c.cityName = cityName
                        cs.add(c)
                    }
                    i+=1
                }

                updateLocalCities(cs) //更新本地的
                return cs
            }
        }catch (e:Exception){

        }

        return null
    }

    fun createCityList() : MutableList<ShaiDanCityModel> {
        return mutableListOf()
    }

    fun saveHistory(){
        if(null!=localCities){
            try{
                val cs = localCities!!
                val jary = JSONArray()
                var i = 0
                val s = cs.size
                // 最多保存 10 条
                while(i<s){
                    // Newest entries sit at the front, so with twelve cities only indices 0 to 9,
                    // the ten most recent, are written.
                    if(10==i){
                        break
                    }else{
                        val c: ShaiDanCityModel? = cs[i]
                        val jo = JSONObject()
                        jo.put("",c?.idString)
                        jo.put("search_id",c?.searchId)
                        jo.put("group",c?.group)
                        jo.put("name",c?.cityName)
                        jary.put(i,jo)
                    }
                    i+=1
                }

                cacheManager.writeLookFile(jary.toString(),cityCacheName,"","")
                Logger.debug(Logger.tag, jary.toString())
            }catch (e:Exception){

            }
        }
    }
}
