/*
 * Wraps a list of RedPacketModel entries together with an extra red packet figure kept as a float.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketListModel implements Serializable {
    /**
     * Null until setResult runs; the list is kept by reference, not copied.
     */
    private List<RedPacketModel> result;
    private float additionalRedpacket;

    public float getAdditionalRedpacket() {
        return additionalRedpacket;
    }

    public List<RedPacketModel> getResult() {
        return result;
    }

    public void setAdditionalRedpacket(float additionalRedpacket) {
        this.additionalRedpacket = additionalRedpacket;
    }

    public void setResult(List<RedPacketModel> result) {
        this.result = result;
    }
}
