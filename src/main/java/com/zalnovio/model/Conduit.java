/*
 * Holds a conduit name together with its sizes and values arrays, stored as given without copying.
 */
package com.zalnovio.model;

public class Conduit {
    public String name;
    public String[] sizes;
    public String[] values;

    public Conduit(String name, String[] sizes, String[] values)
    {
        this.name = name;
        this.sizes = sizes;
        this.values = values;
    }
}
