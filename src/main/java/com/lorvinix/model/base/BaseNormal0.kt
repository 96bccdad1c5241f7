package com.lorvinix.model.base

import com.lorvinix.model.Base

/**
 * des:基类
 *
 */
open class BaseNormal0 : Base()
