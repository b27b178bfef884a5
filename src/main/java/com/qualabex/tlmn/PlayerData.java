/*
 * Plain record of a player's name, ID, wallet and screen position.
 */
package com.qualabex.tlmn;

public class PlayerData {
    public String name;
    public int ID;
    public double wallet;
    public float x, y;
}
