/*
 * Field-less event sent by EventPoster.postEmptyPayloadH; subscribers react to its type alone.
 */
package com.dorbelia.gege.event;

public class EmptyPayloadH {
}
