/*
 * Describes one wire type by name with arrays of sizes, values, descriptions, short sizes and
 * types, each stored as given without copying.
 */
package com.zalnovio.model;

public class WireType {

    public String name;
    public String[] sizes;
    public String[] values;
    public String[] descs;
    public String[] shortSizes;
    public String[] types;

    /**
     * Fills descs, shortSizes and types with one-element arrays holding an empty string instead of
     * null, so code reading them gets length 1 and can index element zero.
     */
    public WireType(String name, String[] sizes, String[] values)
    {
        this.name = name;

        this.sizes = sizes;

        this.values = values;

        this.descs = new String[]{""};
        this.shortSizes = new String[]{""};
        this.types = new String[]{""};
    }

    public WireType(String name, String[] sizes, String[] values, String[] descs, String[] shorts, String[] types)
    {
        this.name = name;

        this.sizes = sizes;

        this.values = values;

        this.descs = descs;

        this.shortSizes = shorts;

        this.types = types;
    }
}
