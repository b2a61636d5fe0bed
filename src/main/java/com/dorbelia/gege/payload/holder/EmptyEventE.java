/*
 * Field-less event sent by EventPoster.postEmptyEventE; subscribers react to its type alone.
 */
package com.dorbelia.gege.payload.holder;

public class EmptyEventE {
}
