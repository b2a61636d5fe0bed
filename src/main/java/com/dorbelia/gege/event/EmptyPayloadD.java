/*
 * Field-less event sent by EventPoster.postEmptyPayloadD; subscribers react to its type alone.
 */
package com.dorbelia.gege.event;

public class EmptyPayloadD {
}
