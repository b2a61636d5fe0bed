package com.dorbelia.gege.payload.base;

public class IMErrorEvent {
}
