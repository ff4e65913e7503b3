/*
 * Runs InputCalculations against the shared Inputs singleton, set up as the Calculate screen sets
 * it: calculator, compute-for mode, a conduit and size taken from the offered lists, and the
 * Conductor entries. run calls the NEC or Utility calculation according to the calculator. It
 * turns an InputCalculationWarning into its message and lets an InputCalculationError through.
 * results joins the five output fields so that one assertion compares them all. The cases cover
 * NEC fill limits by wire count, the smallest fitting size, the jam probability bands, Utility
 * clearance and Utility sizing from a fill percent.
 */
package com.zalnovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnovio.model.Conductor;
import com.zalnovio.model.Inputs;
import com.zalnovio.model.NECData;
import com.zalnovio.model.UtilityData;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The rules the Calculate screen rests on, with the inputs set as the screen sets them.
 */
public class InputCalculationsTest {
    /**
     * A singleton shared by every test, so data and setUp reset its tables, calculator, conduit
     * and conductors each time.
     */
    private final Inputs inputs = Inputs.getInstance();

    @Before
    public void data() {
        inputs.setNECData(new NECData(null));
        inputs.setUtilityData(new UtilityData(null));
    }

    /** Picks the conduit from the lists the screen offers, so the table lookups find them. */
    private InputCalculations setUp(String calculator, String computeFor, String conduit, String size, Conductor... conductors) {
        inputs.setCalculator(calculator);
        inputs.setComputeFor(computeFor);
        inputs.conduitName = inputs.conduitNames().get(inputs.conduitNames().indexOf(conduit));
        String[] sizes = inputs.conduitSizes();
        int index = Arrays.asList(sizes).indexOf(size);
        // Text that is not an offered size is stored as typed; in SIZE mode this is the target
        // fill percent, such as "40".
        inputs.conduitSize = index < 0 ? size : sizes[index];
        inputs.conductors.clear();
        inputs.conductors.addAll(Arrays.asList(conductors));
        return new InputCalculations();
    }

    private static Conductor wires(double diameter, int count) {
        // Each helper conductor has one diameter and a count of identical wires, and the other
        // arguments stay fixed.
        return new Conductor(1, "Wire", "", diameter, count);
    }

    /** Runs a calculation; returns the warning's message, or "" when there was none. */
    private static String run(InputCalculations calculations) throws InputCalculationError {
        try {
            if (Inputs.getInstance().calculator.equals(Inputs.NEC)) {
                calculations.calculateNECResults();
            } else {
                calculations.calculateUTILITYResults();
            }
            return "";
        } catch (InputCalculationWarning warning) {
            return warning.getWarningMessage();
        }
    }

    private static String results(InputCalculations c) {
        // Fields are joined with single spaces, so an empty field shows as two spaces in a row, as
        // in the one-cable clearance case.
        return c.fillResult + " " + c.sizeResult + " " + c.jamProbabilityResult + " " + c.jamProbabilityDesc + " " + c.clearanceResult;
    }

    @Test
    public void necLimitsDependOnTheNumberOfWires() throws Exception {
        String warning = "The conduit fill is not up to NEC Code.  Please make adjustments";
        // Taking 0.622 for EMT 1/2, the pairs bracket each limit: one wire fills 54.7% (warns) or
        // 52.3%, two fill 32.3% or 29.8%, and three fill 41.0% or 37.5%.
        String[][] cases = {{"0.46", "1", warning}, {"0.45", "1", ""}, {"0.25", "2", warning}, {"0.24", "2", ""},
                {"0.23", "3", warning}, {"0.22", "3", ""}};
        for (String[] c : cases) {
            InputCalculations calculations = setUp(Inputs.NEC, Inputs.FILL, "EMT", "1/2",
                    wires(Double.parseDouble(c[0]), Integer.parseInt(c[1])));
            assertEquals(c[0] + " x" + c[1], c[2], run(calculations));
        }
    }

    @Test
    public void necCalculatePicksTheSmallestSizeThatFits() throws Exception {
        InputCalculations calculations = setUp(Inputs.NEC, Inputs.FILL, "EMT", "Calculate", wires(0.5, 3));
        assertEquals("", run(calculations));
        // Size 1 gives 3 × 0.5² ÷ 1.049² = 68%, so the search moves up; the 2.76 ratio puts the 1
        // 1/4 value at 1.38, and 0.75 ÷ 1.38² = 39.38%.
        assertEquals("39.38 1 1/4 2.760000 (significant) ", results(calculations));
    }

    @Test
    public void jamProbabilityBands() throws Exception {
        double[] ratios = {2.3, 2.45, 2.55, 2.75, 2.95, 3.1, 3.3};
        String[] bands = {"(very low)", "(low)", "(moderate)", "(significant)", "(moderate)", "(low)", "(very low)"};
        for (int i = 0; i < ratios.length; i++) {
            // Dividing the EMT size 1 value 1.049 by the ratio makes the conduit-to-wire ratio
            // come out as that number; the band climbs to significant near 2.75 and falls off on
            // both sides.
            InputCalculations calculations = setUp(Inputs.NEC, Inputs.FILL, "EMT", "1", wires(1.049 / ratios[i], 3));
            run(calculations);
            assertEquals(String.valueOf(ratios[i]), bands[i], calculations.jamProbabilityDesc);
        }

        // With two wires no jam ratio is worked out, which gives N/A and an empty band.
        InputCalculations two = setUp(Inputs.NEC, Inputs.FILL, "EMT", "1", wires(1.049 / 2.75, 2));
        run(two);
        assertEquals("N/A", two.jamProbabilityResult);
        assertEquals("", two.jamProbabilityDesc);
    }

    @Test
    public void clearanceForOneAndThreeCables() throws Exception {
        String warning = "Clearance calculated is less than the recommended 0.5 inches.  Please increase conduit size and recalculate.";
        InputCalculations one = setUp(Inputs.UTILITY, Inputs.FILL, "SDR 9", "3", wires(1.056, 1));
        assertEquals("", run(one));
        // One 1.056 cable in SDR 9 size 3 fills 15.57%, has no jam ratio and a clearance of 1.5672
        // inches.
        assertEquals("15.57 3 N/A  1.567200\"", results(one));

        InputCalculations three = setUp(Inputs.UTILITY, Inputs.FILL, "SDR 9", "3", wires(1.056, 3));
        assertEquals(warning, run(three));
        // The ratio 2.534091 × 1.056 puts the size 3 value at 2.676; the fill is 3 × 1.056² ÷
        // 2.676² = 46.72%, and the clearance of 0.3772 is under 0.5, so the warning comes.
        assertEquals("46.72 3 2.534091 (moderate) 0.3772\"", results(three));

        InputCalculations jammed = setUp(Inputs.UTILITY, Inputs.FILL, "SDR 9", "2", wires(1.056, 3));
        assertEquals(warning, run(jammed));
        // In size 2 the three cables give "--" for clearance, along with the same warning.
        assertEquals("--", jammed.clearanceResult);

        InputCalculations two = setUp(Inputs.UTILITY, Inputs.FILL, "SDR 9", "4", wires(1.056, 2));
        assertEquals("", run(two));
        // Two cables get no clearance figure at all, only an empty string.
        assertEquals("", two.clearanceResult);
    }

    @Test
    public void utilitySizeFromFill() throws Exception {
        InputCalculations fits = setUp(Inputs.UTILITY, Inputs.SIZE, "SDR 9", "40", wires(1.056, 3));
        assertEquals("", run(fits));
        // Size 3's 46.72% is over 40%, so size 4 is chosen; its value is 3.257576 × 1.056 = 3.44,
        // which gives 28.27%.
        assertEquals("28.27 4 3.257576 (very low) 1.2307\"", results(fits));

        // 47% first fits size 3, whose clearance is too small, so the size steps up to 4.
        InputCalculations steppedUp = setUp(Inputs.UTILITY, Inputs.SIZE, "SDR 9", "47", wires(1.056, 3));
        assertEquals("", run(steppedUp));
        assertEquals("28.27 4 3.257576 (very low) 1.2307\"", results(steppedUp));

        try {
            // No size keeps three cables at or under 1%, so an InputCalculationError with this
            // message is thrown instead of a warning.
            run(setUp(Inputs.UTILITY, Inputs.SIZE, "SDR 9", "1", wires(1.056, 3)));
            fail("no size is filled only 1%");
        } catch (InputCalculationError error) {
            assertEquals("Change your Conduit Fill% or Conduit Type", error.getErrorMessage());
        }
    }
}
