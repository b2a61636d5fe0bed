/*
 * Field-less event sent by EventPoster.postEmptyEventC; subscribers react to its type alone.
 */
package com.dorbelia.gege.payload.holder;

public class EmptyEventC {
}
