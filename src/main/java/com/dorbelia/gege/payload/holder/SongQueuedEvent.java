/*
 * Field-less event, a subtype of KtvSongSelectEvent, with no data.
 */
package com.dorbelia.gege.payload.holder;

public class SongQueuedEvent extends KtvSongSelectEvent {
}
