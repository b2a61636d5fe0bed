package com.dorbelia.gege.payload.base;

/**
 * 空白载荷B
 */
public class EmptyBaseB {
}
