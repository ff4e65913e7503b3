/*
 * Plain record for one conductor entered by the user. Its row number lets Inputs.getConductorIndex
 * find it in the conductor list. The no-argument constructor gives zero and empty-string defaults.
 */
package com.zalnovio.model;

public class Conductor {
    public int row;
    public String name;
    public String size;
    public String type;
    public Double diameter;
    public int numberWires;

    public Conductor()
    {
        row = 0;
        name = "";
        size = "";
        type = "";
        diameter = 0.0;
        numberWires = 0;
    }

    /**
     * Leaves type as an empty string, for callers that have no conductor type to give.
     */
    public Conductor(int row, String name, String size, Double diameter, int numberWires)
    {
        this.row = row;
        this.name = name;
        this.size = size;
        this.type = "";
        this.diameter = diameter;
        this.numberWires = numberWires;
    }

    public Conductor(int row, String name, String size, String type, Double diameter, int numberWires)
    {
        this.row = row;
        this.name = name;
        this.size = size;
        this.type = type;
        this.diameter = diameter;
        this.numberWires = numberWires;
    }

    public int getRow()
    {
        return row;
    }
}
