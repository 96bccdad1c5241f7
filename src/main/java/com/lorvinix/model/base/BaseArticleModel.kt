/*
 * Subclasses BaseUser0 without adding members, so it carries only its fields.
 */
package com.lorvinix.model.base

open class BaseArticleModel : BaseUser0()
