/*
 * BillboardModel is a BaseUser0 subclass with no members of its own.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class BillboardModel : BaseUser0()
