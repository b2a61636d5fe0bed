package com.dorbelia.gege.payload.base;

public class SystemMsgReadEvent {
}
