/*
 * Field-less event sent by EventPoster.postEmptyEventK; subscribers react to its type alone.
 */
package com.dorbelia.gege.payload.holder;

public class EmptyEventK {
}
