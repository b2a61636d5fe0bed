/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.bx.uiframework.imagepick.placeholder;

public class PlaceholderTwo {
}
