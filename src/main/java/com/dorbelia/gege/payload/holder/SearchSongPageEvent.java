/*
 * Field-less event; SortFinishedEvent extends it, carrying no data of its own.
 */
package com.dorbelia.gege.payload.holder;

public class SearchSongPageEvent {
}
