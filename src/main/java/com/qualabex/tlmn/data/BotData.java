/*
 * Plain record of one ranked player, used for bots and the user's ranking entry.
 */
package com.qualabex.tlmn.data;

public class BotData {
    public String ID;
    public String name;
    public Double wallet;
    public Integer avatarID;
    public Integer rank;
    public Boolean isUser;
}
