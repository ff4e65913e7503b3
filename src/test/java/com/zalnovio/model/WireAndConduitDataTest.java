/*
 * Checks the lookup tables directly, each built with a null argument. NECData is checked for wire
 * type positions, sizes and diameters and for conduit sizes and values. UtilityData is checked for
 * cable sizes, the SOL or STR types each size offers, diameters and descriptions. Last comes
 * Inputs choosing its conductor names by the calculator's name.
 */
package com.zalnovio.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/**
 * The NECData and UtilityData lookups behind the Calculate screen's lists and diameters.
 */
public class WireAndConduitDataTest {

    @Test
    public void necLookups() {
        NECData nec = new NECData(null);
        String[] names = nec.getWireTypeNames();
        // Positions count the spinner's hint, so a name's position selects that name.
        assertEquals(1, nec.getWireTypePosition("Copper THHN"));
        // "User - Defined" comes right after the table's names, one past their last index, and an
        // unknown name gives 0, the hint's position.
        assertEquals(names.length, nec.getWireTypePosition("User - Defined"));
        assertEquals(0, nec.getWireTypePosition("Unknown"));

        String[] sizes = nec.getSizesForWireType("Copper THHN");
        // Sizes and diameters are parallel arrays, so the index of 12 SOL in the size list picks
        // its diameter, 0.119.
        assertEquals("0.119", nec.getValuesForWireType("Copper THHN")[Arrays.asList(sizes).indexOf("12 SOL")]);

        String[] emtSizes = nec.getSizesForConduit("EMT");
        // The first conduit size is the Calculate choice, so the first real size is at index 1; an
        // empty conduit name gives a list holding one empty string.
        assertEquals("Calculate", emtSizes[0]);
        assertEquals("0.622", nec.getValueForConduitAndSize("EMT", emtSizes[1]));
        assertArrayEquals(new String[]{""}, nec.getSizesForConduit(""));
    }

    @Test
    public void utilityLookups() {
        UtilityData utility = new UtilityData(null);
        String cable = "AL 15kV 175 mil (100%) CN PE JKT";
        assertEquals(2, utility.getWireTypePosition(cable));
        assertTrue(Arrays.asList(utility.getShortSizesForWireType(cable)).contains("1/0"));
        assertArrayEquals(new String[0], utility.getShortSizesForWireType(""));
        // Types carry a leading space, and size 2/0 of this cable offers only STR, so asking for
        // its SOL diameter gives an empty string.
        assertArrayEquals(new String[]{" SOL", " STR"}, utility.getTypesForWireType(cable, "1/0"));
        assertArrayEquals(new String[]{" STR"}, utility.getTypesForWireType(cable, "2/0"));
        assertEquals("1.056", utility.getValueForSizeAndType(cable, "1/0", " STR"));
        assertEquals("1.028", utility.getValueForSizeAndType(cable, "1/0", " SOL"));
        assertEquals("", utility.getValueForSizeAndType(cable, "2/0", " SOL"));
        assertTrue(utility.getDescForWireTypeAndSize(cable, "1/0", " STR").startsWith("15kV"));
        assertTrue(utility.getDescForWireTypeAndSize("AL 25kV 260 mil (100%) CN PE JKT", "1", " STR").startsWith("25kV, 1-19 AWG"));
        assertEquals("", utility.getValueForConduitAndSize("SDR 9", "9"));
    }

    @Test
    public void inputsPickTheTablesByTheCalculatorsName() {
        Inputs inputs = Inputs.getInstance();
        inputs.setNECData(new NECData(null));
        inputs.setUtilityData(new UtilityData(null));
        // A name read from the screen or the preferences is equal to the constant, not the same object.
        inputs.setCalculator(new String(Inputs.NEC));
        // With the NEC calculator, conductorNames gives NECData's wire type names.
        assertArrayEquals(inputs.necData.getWireTypeNames(), inputs.conductorNames());
    }
}
