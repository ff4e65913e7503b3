/*
 * Plain record of a row, name and diameter: the same fields as Conductor without size, type or
 * wire count.
 */
package com.zalnovio.model;

public class DuplicateConductor {

    public int row;
    public String name;
    public Double diameter;

    public DuplicateConductor()
    {
        row = 0;
        name = "";
        diameter = 0.0;
    }

    public DuplicateConductor(int row, String name, Double diameter)
    {
        this.row = row;
        this.name = name;
        this.diameter = diameter;
    }
}
