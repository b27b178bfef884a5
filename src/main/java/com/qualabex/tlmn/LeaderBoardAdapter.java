/*
 * An empty class with no fields, methods or behaviour.
 */
package com.qualabex.tlmn;

public class LeaderBoardAdapter {
}
