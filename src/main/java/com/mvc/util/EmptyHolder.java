/*
 * Declares a class that has no fields, methods or constructors.
 */
package com.mvc.util;

public class EmptyHolder {
}
