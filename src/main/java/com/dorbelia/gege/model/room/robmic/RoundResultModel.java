/*
 * Holds one round's outcome: a grab flag, a message, and the player's RobMicResult.
 */
package com.dorbelia.gege.model.room.robmic;

public class RoundResultModel {

    public boolean grab;
    public String message;
    public RobMicResult result;
}
