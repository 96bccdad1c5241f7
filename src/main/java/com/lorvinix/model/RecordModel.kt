/*
 * Subclasses Base with an empty body, adding no fields or methods.
 */
package com.lorvinix.model

class RecordModel: Base()
