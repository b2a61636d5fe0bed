package com.dorbelia.gege.event;

/** Posted after an import; the sheet lists reload on it as a MusicImportEvent and an EmptyPayload. */
public class SheetImportedEvent extends MusicImportEvent {
}
