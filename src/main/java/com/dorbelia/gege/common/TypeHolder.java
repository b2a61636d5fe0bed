/*
 * Empty generic class whose only content is the type parameter T; it has no fields or methods.
 */
package com.dorbelia.gege.common;

public class TypeHolder<T> {
}
