/*
 * Shared, eagerly created store for the calculator choice, the current conduit and conductor
 * selections and the list of entered conductors. Each lookup method sends the request to necData
 * when calculator equals NEC, and to utilityData for any other value, including the initial empty
 * string. Both data objects start null, so setNECData or setUtilityData must be called before the
 * lookup that needs it.
 */
package com.zalnovio.model;

import java.util.ArrayList;

// The Inputs data and initial startup data.

public class Inputs {

    private static final Inputs ourInstance = new Inputs();

    static public final String NEC = "NEC";
    static public final String UTILITY = "UTILITY";

    static public final String SIZE = "SIZE";
    static public final String FILL = "FILL";

    // Master NEC data
    public NECData necData;
    // Master Utility data
    public UtilityData utilityData;

    // Arrays
    public String[] conduitSizesArray;
    public ArrayList<String> conduitNamesArray;

    // The calculator - NEC or UTILITY
    public String calculator;

    // Input values.
    public String computeFor;

    public String conduitName;
    public String conduitSize;

    public String conductorName;
    public String conductorSize;
    public String conductorType;

    public ArrayList<Conductor> conductors;

    /**
     * Returns the single instance made when the class loads, so every caller shares the same
     * selections and conductor list.
     */
    public static synchronized Inputs getInstance() {
        return ourInstance;
    }

    private Inputs() {
        this.calculator = "";

        this.conduitName = "";
        this.conduitSize = "";

        this.conductorName = "";
        this.conductorSize = "";
        this.conductorType = "";

        this.computeFor = "";

        this.conductors = new ArrayList<Conductor>();
    }

    /**
     * Looks up values for the selected conductorName, so conductorName must be set before this
     * call.
     */
    public String[] conductorDiameters() {

        if (NEC.equals(this.calculator)) {

            return this.necData.getValuesForWireType(this.conductorName);
        }

        return this.utilityData.getValuesForWireType(this.conductorName);
    }

    public String[] conductorNames() {

        if (NEC.equals(this.calculator)) {
            return this.necData.getWireTypeNames();
        }

        return this.utilityData.getWireTypeNames();
    }

    /**
     * The utility branch returns the short sizes rather than the full sizes list.
     */
    public String[] conductorSizes() {
        String[] sizesArray;

        if (NEC.equals(this.calculator)) {

            sizesArray = this.necData.getSizesForWireType(this.conductorName);
        }
        else
        {
            sizesArray = this.utilityData.getShortSizesForWireType(this.conductorName);
        }

        return sizesArray;
    }

    /**
     * Always reads utilityData, whatever the calculator, and depends on both conductorName and
     * conductorSize.
     */
    public String[] conductorTypes() {

        return this.utilityData.getTypesForWireType(this.conductorName, this.conductorSize);
    }

    /**
     * Stores the fetched list in conduitNamesArray as well as returning it, so the field keeps the
     * most recent result.
     */
    public ArrayList<String> conduitNames() {

        if (NEC.equals(this.calculator)) {

            this.conduitNamesArray = this.necData.getConduitNames();
        }
        else
        {
            this.conduitNamesArray = this.utilityData.getConduitNames();
        }

        return this.conduitNamesArray;
    }

    public String[] conduitSizes() {

        if (NEC.equals(this.calculator)) {
            this.conduitSizesArray = this.necData.getSizesForConduit(this.conduitName);
        }
        else
        {
            this.conduitSizesArray = this.utilityData.getSizesForConduit(this.conduitName);
        }

        return this.conduitSizesArray;
    }

    /**
     * Returns the list position of the first conductor whose row field equals position, or -1 if
     * none does; for rows 3, 5 and 7, position 5 gives 1.
     */
    public int getConductorIndex(int position)
    {
        int index = -1;

        for (Conductor conductor: this.conductors) {

            if (conductor.row == position) {
                // Conductor does not override equals, so indexOf finds this same object.
                index = this.conductors.indexOf(conductor);

                break;
            }
        }

        return index;
    }

    public void setCalculator(String calculatorName) {

        this.calculator = calculatorName;
    }

    public void setComputeFor(String computeFor) {

        this.computeFor = computeFor;
    }

    public void setNECData(NECData necDataObject) {

        this.necData = necDataObject;
    }

    public void setUtilityData(UtilityData utilityDataObject) {

        this.utilityData = utilityDataObject;
    }
}
