/*
 * Keeps an in-memory list of CityModel2023 entries, most recent first, and stores it as a one-line
 * JSON array through DetailCache. loadHistory reads the stored file, rebuilds each city together
 * with its RegionModel, and copies the result into the in-memory list. addToHistory moves a city
 * with a matching id to the front, or puts a new city at the front. saveHistory writes at most ten
 * entries back. The in-memory list starts out null, so if addToHistory runs before any successful
 * load, a later save replaces the file with only the cities added since.
 */
package com.lorvinix.presenter

import com.mvc.util.DetailCache
import com.lorvinix.model.CityModel2023
import com.lorvinix.model.RegionModel
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Logger
import java.io.File

class CityHistoryStore {
	private val dataCache: DetailCache
	/**
	 * Stays null until loadHistory succeeds or addToHistory runs, and saveHistory does nothing
	 * while it is null. Index 0 holds the most recent city.
	 */
	private var history: MutableList<CityModel2023?>? = null

	private val cityFileName = "fhishomecity"
	private val cityTimeFileName = "fhishomecitytime"
	private val historyFile: File
	private val timeFile: File

	init {
		this.dataCache = DetailCache()
		this.historyFile = this.dataCache.getLookFile(this.cityFileName, "", "")
		this.timeFile = this.dataCache.getLookFile(this.cityTimeFileName, "", "")
	}

	/**
	 * Copies the entries into the existing history list when there is one, so history never
	 * becomes the caller's list object itself.
	 */
	private fun replaceHistory(list: List<CityModel2023?>) {
		if (this.history == null) {
			this.history = ArrayList()
		} else {
			this.history!!.clear()
		}
		for (index in list.indices) {
			this.history!!.add(list[index])
		}
	}

	/**
	 * Ids are compared without regard to case. Example: with [A, B, C] and an item whose id
	 * matches B, B is removed and the item goes to the front, giving [item, A, C]; the new object
	 * replaces the stored one. With no match the result is [item, A, B, C].
	 */
	fun addToHistory(item: CityModel2023) {
		var added = false

		val currentHistory = this.history
		if (currentHistory != null && currentHistory.isNotEmpty()) {
			for (index in currentHistory.indices) {
				if (item.idString.equals(currentHistory[index]!!.idString, true)) {
					val logger = Logger.Companion
					logger.unusedCheck(logger.tag, "已经添加过历史")
					this.history!!.removeAt(index)
					this.history!!.add(0, item)
					added = true
					// Stops at the first match: the list has just been reordered, so going on
					// would visit entries that have shifted position.
					break
				}
			}
		}

		if (!added) {
			if (this.history == null) {
				this.history = ArrayList()
			}
			this.history!!.add(0, item)
		}
	}

	/**
	 * Returns the parsed list and also replaces the in-memory history with it. It returns null
	 * when the array is empty, the file can't be read or the content isn't valid JSON, and in
	 * those cases history is left as it was. Array elements that aren't objects are skipped, and
	 * missing keys come back as empty strings through optString.
	 */
	fun loadHistory(): List<CityModel2023?>? {
		try {
			val content = this.dataCache.readFirstLine(historyFile)
			val jsonArray = JSONArray(content)
			if (jsonArray.length() > 0) {
				val model = CityModel2023()
				val path: MutableList<CityModel2023?>? = ArrayList()
				for (key in 0 until jsonArray.length()) {
					val jsonObject = jsonArray.get(key)
					if (jsonObject is JSONObject) {
						val id = jsonObject.optString("id")
						val set = jsonObject.optString("group")
						// cityName is filled from the "cityName" key; saveHistory writes the same
						// value under both "name" and "cityName".
						jsonObject.optString("name")
						val label = jsonObject.optString("label")
						val cityName = jsonObject.optString("cityName")
						val status = jsonObject.optString("status")
						val areaName = jsonObject.optString("areaName")
						val params5 = jsonObject.optString("params5")
						val shortName = jsonObject.optString("shortName")
						val tagId = jsonObject.optString("tagId")
						val guideid = jsonObject.optString("guideid")
						val regionId = jsonObject.optString("regionId")
						val belongid = jsonObject.optString("belongid")
						val isci = jsonObject.optString("isci")
						val tagQuanpinName = jsonObject.optString("tagQuanpinName")
						val tagNickName = jsonObject.optString("tagNickName")
						val tagTitle = jsonObject.optString("tagTitle")
						val tagTitleEn = jsonObject.optString("tagTitleEn")
						val tagTitleLocal = jsonObject.optString("tagTitleLocal")
						val theOrder = jsonObject.optString("theOrder")
						val lat = jsonObject.optString("lat")
						val lon = jsonObject.optString("lon")
						val gid = jsonObject.optString("gid")
						val gname = jsonObject.optString("gname")

						val cityItem = CityModel2023()
						cityItem.idString = id
						cityItem.group = set
						cityItem.label = label
						cityItem.cityName = cityName

						val regionItem = RegionModel()
						regionItem.status = status
						regionItem.areaName = areaName
						regionItem.params5 = params5
						regionItem.shortName = shortName
						regionItem.tagId = tagId
						regionItem.guideid = guideid
						regionItem.regionId = regionId
						regionItem.belongid = belongid
						regionItem.isci = isci
						regionItem.tagQuanpinName = tagQuanpinName
						regionItem.tagNickName = tagNickName
						regionItem.tagTitle = tagTitle
						regionItem.tagTitleEn = tagTitleEn
						regionItem.tagTitleLocal = tagTitleLocal
						regionItem.theOrder = theOrder
						regionItem.lat = lat
						regionItem.lon = lon
						regionItem.gid = gid
						regionItem.gname = gname
						cityItem.regionModel = regionItem

						path!!.add(cityItem)
					}
				}
				replaceHistory(path!!)
				return path
			}
		} catch (ignored: Exception) {
		}

		val emptyList: MutableList<CityModel2023>? = null
		return emptyList
	}

	fun newEmptyList(): List<CityModel2023> {
		return ArrayList<CityModel2023>()
	}

	/**
	 * Only indices 0 to 9 are written, so with 14 entries the 10 most recent are kept. Any
	 * exception while building or writing the JSON is caught and ignored.
	 */
	fun saveHistory() {
		if (this.history == null) {
			return
		}
		try {
			val json = JSONArray()
			var index = 0
			while (index < this.history!!.size) {
				// only the ten most recent cities are stored
				if (10 == index) {
					break
				}
				val cityItem = this.history!![index]
				val regionItem = cityItem?.regionModel
				val jsonItem = JSONObject()
				// org.json drops a key whose value is null, so any null field is missing from the
				// stored object and reads back as "" in loadHistory.
				jsonItem.put("id", cityItem?.idString)
				jsonItem.put("label", cityItem?.label)
				jsonItem.put("group", cityItem?.group)
				jsonItem.put("name", cityItem?.cityName)
				jsonItem.put("cityName", cityItem?.cityName)
				jsonItem.put("status", regionItem?.status)
				jsonItem.put("areaName", regionItem?.areaName)
				jsonItem.put("params5", regionItem?.params5)
				jsonItem.put("shortName", regionItem?.shortName)
				jsonItem.put("tagId", regionItem?.tagId)
				jsonItem.put("guideid", regionItem?.guideid)
				jsonItem.put("regionId", regionItem?.regionId)
				jsonItem.put("belongid", regionItem?.belongid)
				jsonItem.put("isci", regionItem?.isci)
				jsonItem.put("tagQuanpinName", regionItem?.tagQuanpinName)
				jsonItem.put("tagNickName", regionItem?.tagNickName)
				jsonItem.put("tagTitle", regionItem?.tagTitle)
				jsonItem.put("tagTitleEn", regionItem?.tagTitleEn)
				jsonItem.put("tagTitleLocal", regionItem?.tagTitleLocal)
				jsonItem.put("theOrder", regionItem?.theOrder)
				jsonItem.put("lat", regionItem?.lat)
				jsonItem.put("lon", regionItem?.lon)
				jsonItem.put("gid", regionItem?.gid)
				jsonItem.put("gname", regionItem?.gname)
				json.put(index, jsonItem)
				index++
			}

			// JSONArray.toString gives compact output with no line breaks, which lets loadHistory
			// recover the whole array from the first line of the file.
			this.dataCache.writeLookFile(json.toString(), this.cityFileName, "", "")
			val logger = Logger.Companion
			logger.unusedCheck(logger.tag, json.toString())
		} catch (ignored: Exception) {
		}
	}
}
