package com.dorbelia.gege.payload.base;

/**
 * 空白载荷A
 */
public class EmptyBaseA {
}
