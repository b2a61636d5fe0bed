/*
 * Field-less event extending EmptyPayload; SheetImportedEvent extends it in turn.
 */
package com.dorbelia.gege.event;

public class MusicImportEvent extends EmptyPayload {
}
