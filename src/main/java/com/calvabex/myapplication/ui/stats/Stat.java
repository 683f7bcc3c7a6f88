/*
 * Holds one immutable pair of an int name and a string value.
 */
package com.calvabex.myapplication.ui.stats;

public class Stat {
    public final int name;
    public final String value;

    public Stat(int name, String value) {
        this.name = name;
        this.value = value;
    }

}
