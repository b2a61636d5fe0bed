/*
 * Holds one game's state as public fields, including its ids, counters for round and total, a
 * status, and the current question as a RobQuestionModel.
 */
package com.dorbelia.gege.model.room.robmic;

/*
 * 类功能：谁是歌王
 */


public class GameInfoModel {

    public int countDown;
    public int flow;
    public String gameId;
    public RobQuestionModel question;
    public int roomId;
    public int round;
    public int status;
    public int total;
    public String userId;
    public String sequenceId;
}
