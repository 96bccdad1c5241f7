package com.lorvinix.viewmodel

/**
 * The view-model variable type of live_publish_layout's binding (LivePublishLayoutBinding). Nothing
 * in the current code inflates that layout or sets the variable (此刻 are published from
 * PlLivePublishActivity), so the binding uses no member of it.
 */
class VmLivePublishActivity
