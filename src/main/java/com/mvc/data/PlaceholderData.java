/*
 * An empty final class that declares no fields or methods.
 */
package com.mvc.data;

public final class PlaceholderData {
}
