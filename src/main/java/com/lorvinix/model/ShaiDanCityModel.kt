/*
 * Holds one city entry with boolean flags, and nests entries in three ways: directly through list,
 * and through china and other, which each split entries into items0 and items1.
 */
package com.lorvinix.model

class ShaiDanCityModel : Base() {
      var searchId: String? = ""
      var group: String? = ""
      var end: Boolean = false
      var dingWei: Boolean = false
      var history: Boolean = false
      /**
       * clickable is the only flag that starts true.
       */
      var clickable: Boolean = true
      var son: Boolean = false
      var china: ChinaGroup? = null
      var other: OtherGroup? = null
      var list: List<ShaiDanCityModel>? = null

      class ChinaGroup {
            var items0: List<ShaiDanCityModel>? = null
            var items1: List<ShaiDanCityModel>? = null
      }

      class OtherGroup {
            var items0: List<ShaiDanCityModel>? = null
            var items1: List<ShaiDanCityModel>? = null
      }
}
