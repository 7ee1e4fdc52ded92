/*
 * Summary card kinds; each id equals the constant's position, so the adapter uses it both as view
 * type and as an index into values().
 */
package com.rd.tengfei.adapter.summary;

public enum CardType {
    Step(0), Sleep(1),Sport(2),HeartRate(3),BP(4),BO(5);
    private int position;

    CardType(int id) {
        position = id;
    }

    public int getId() {
        return position;
    }

    public void setId(int id) {
        this.position = id;
    }
}
