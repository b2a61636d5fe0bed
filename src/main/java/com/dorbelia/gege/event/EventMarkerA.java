package com.dorbelia.gege.event;

/**
 * 事件标记A
 */
public class EventMarkerA {
}
