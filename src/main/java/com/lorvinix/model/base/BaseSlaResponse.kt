/*
 * Marker interface with no members; implementing it only makes a type Serializable.
 */
package com.lorvinix.model.base

import java.io.Serializable

interface BaseSlaResponse : Serializable
