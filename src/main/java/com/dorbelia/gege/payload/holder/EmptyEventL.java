/*
 * Field-less event sent by EventPoster.postEmptyEventL; subscribers react to its type alone.
 */
package com.dorbelia.gege.payload.holder;

public class EmptyEventL {
}
