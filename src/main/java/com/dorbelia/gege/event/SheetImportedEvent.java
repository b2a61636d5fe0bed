package com.dorbelia.gege.event;

public class SheetImportedEvent {
}
