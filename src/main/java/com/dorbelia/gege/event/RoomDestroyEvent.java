/*
 * Field-less event, a subtype of RoomListRefreshEvent; it carries no data.
 */
package com.dorbelia.gege.event;

public class RoomDestroyEvent extends RoomListRefreshEvent {
}
