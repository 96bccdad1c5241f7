/*
 * Describes a sheet entry with text fields, nested lists, and Int size and color slots, which all
 * default to -1, while numPingTai defaults to 0.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0

class SheetModel : Base0()  {
      var formModel: FormModel? = null
      /**
       * Because list0 is typed as Base0, it can mix SheetModel items with other Base0 subclasses.
       */
      var list0: List<Base0>? = null
      var list1: List<SheetModel>? = null
      var date: String? = ""
      var price: String? = ""
      var name: String? = ""
      var statusPrice: String? = ""
      var statusBackground: String? = ""
      var width0: Int = -1
      var width1: Int = -1
      var height0: Int = -1
      var height1: Int = -1
      var textColor0: Int = -1
      var textColor1: Int = -1
      var bgTitle: Int = -1
      var bgColor0: Int = -1
      var bgColor1: Int = -1
      var numPingTai: Int = 0
}
