/*
 * Field-less event, a subtype of EventMarkerB; its type alone is the message.
 */
package com.dorbelia.gege.event;

public class LoginEvent extends EventMarkerB {
}
