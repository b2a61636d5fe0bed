package com.dorbelia.gege.event;

/** Posted after an import; the sheet list reloads on it as an EmptyPayload. */
public class SheetImportedEvent extends EmptyPayload {
}
