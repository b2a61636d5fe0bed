/*
 * Read-only event carrying one int sequence, set in the constructor and read through
 * getSequence().
 */
package com.dorbelia.gege.payload.holder;

/**
 * 序号持有者
 */
public class SequenceHolder {
    private int sequence;

    public SequenceHolder(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return this.sequence;
    }
}
