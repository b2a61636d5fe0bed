/*
 * Field-less event, a subtype of DialogDismissEvent, with no data.
 */
package com.dorbelia.gege.payload.holder;

public class UserCardMenuEvent extends DialogDismissEvent {
}
