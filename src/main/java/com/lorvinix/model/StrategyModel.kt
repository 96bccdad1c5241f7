/*
 * Holds one entry as string fields that all start empty, with list nesting further entries of the
 * same type.
 */
package com.lorvinix.model

class StrategyModel : Base() {
      var region_tid: String? = ""
      var region_imgurl: String? = ""
      var region_lasttime: String? = ""
      var region_subject: String? = ""
      var region_newsubject: String? = ""
      var region_essence: String? = ""
      var region_fave: String? = ""
      var newdigestimg: String? = ""
      var digestimg: String? = ""
      var region_view: String? = ""
      var list: List<StrategyModel>? = null
}
