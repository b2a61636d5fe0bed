package com.dorbelia.gege.model.room;

import java.io.Serializable;

/**
 * The answer to a heart given to the singer on the mic; it carries nothing beyond its status.
 */
public class LoveResultModel implements Serializable {
}
