/*
 * Field-less event, a subtype of SearchSongPageEvent, with no data.
 */
package com.dorbelia.gege.payload.holder;

public class SortFinishedEvent extends SearchSongPageEvent {
}
