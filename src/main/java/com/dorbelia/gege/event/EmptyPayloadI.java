/*
 * Field-less class; as an event it carries meaning through its type only.
 */
package com.dorbelia.gege.event;

public class EmptyPayloadI {
}
