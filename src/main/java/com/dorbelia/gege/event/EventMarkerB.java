package com.dorbelia.gege.event;

/**
 * 事件标记B
 */
public class EventMarkerB {
}
