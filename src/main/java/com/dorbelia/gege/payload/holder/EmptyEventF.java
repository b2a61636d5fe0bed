/*
 * Field-less event sent by EventPoster.postEmptyEventF; subscribers react to its type alone.
 */
package com.dorbelia.gege.payload.holder;

public class EmptyEventF {
}
