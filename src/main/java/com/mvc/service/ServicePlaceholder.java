/*
 * Empty class with no fields, methods or state.
 */
package com.mvc.service;

public class ServicePlaceholder {
}
