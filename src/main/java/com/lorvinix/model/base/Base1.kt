/*
 * Attaches a typed list to Base; it stays null until assigned.
 */
package com.lorvinix.model.base

import com.lorvinix.model.Base

class Base1<T> : Base() {
    var list: List<T>? = null
}
