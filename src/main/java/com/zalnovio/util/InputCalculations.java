/*
 * Computes conduit fill percentage, conduit size, jam ratio and clearance from the conductor list
 * and settings in Inputs, stores them as strings in public fields, and writes them into a PDF
 * report. calculateNECResults and calculateUTILITYResults are the entry points, and the UTILITY
 * path splits into a size-from-fill route and a fill-from-size route. Each route chains
 * getFillForSize, getJamProbability and getJamProbabilityDesc, which share state through the
 * result fields. Warnings are thrown only after every result field is set, so callers can still
 * read and print the results; generatePDF reads those fields afterwards.
 */
package com.zalnovio.util;

import com.zalnovio.model.Conductor;
import com.zalnovio.model.Inputs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Numbers are held as strings throughout and run through replaceAll(",", ".") before parsing, so a
 * comma decimal separator does not make Double.parseDouble throw.
 */
public class InputCalculations {
	/**
	 * Result fields start empty and persist between calls on the same instance, which is why the
	 * compute methods reset some of them before use.
	 */
	public String fillResult = "";
	public String sizeResult = "";
	public String jamProbabilityResult = "";
	public String sizeAfterClearance = "";
	public String clearanceResult = "";
	public String jamProbabilityDesc = "";

	/**
	 * Captured once in the constructor; supplies the conductors, conduit name, calculator and
	 * computeFor modes, and the NEC and utility lookup tables.
	 */
	private final Inputs inputs;

	public InputCalculations() {
		inputs = Inputs.getInstance();
	}

	/**
	 * Scans the table from the end toward index 1 and stops at the first entry whose value is at
	 * least the area. With entries 0.5, 0.3, 0.2 and an area of 0.25, i=2 fails against 0.2 but
	 * the second test holds against 0.3, giving index 1. If no entry matches, or the table has one
	 * entry, index stays 0.
	 */
	private String calculateSizeForNumber(int count, String sumArea) throws InputCalculationError {
		String[] sizes = inputs.necData.getConduitSizes(count, inputs.conduitName);

		double num = Double.parseDouble(sumArea.replaceAll(",", "."));

		int index = 0;
		for(int i = sizes.length-1; i > 0; i--) {
			double conductorVal = Double.parseDouble(sizes[i]);
			double conductorValMinusOne = Double.parseDouble(sizes[i-1]);
			if ((num <= conductorVal)) {
				index = i;
				break;
			} else if (num > conductorVal && num <= conductorValMinusOne){
				index = i-1;
				break;
			}
		}

		if (index < 0 || index >= sizes.length) {
			index = 0;
		}
		String size = sizes[index];

		String result = inputs.necData.getSizeForValue(count, inputs.conduitName, size);

		// An empty lookup means the chosen value has no size for this wire count.
		if (result.equals("")) {
			throw new InputCalculationError("No Value Matching");
		}
		return result;
	}

	/**
	 * Uses only the first conductor's diameter d and the diameter D from getCapitalD, with rH =
	 * 1.05d and rL = D - rH. For d=1 and D=4, rL=2.95 and the root term is 1.475·√0.8733 ≈ 1.3784,
	 * so the result is 2 - 1.4343 + 1.3784 = "1.9441". When rH exceeds rL the root is NaN and the
	 * string is "NaN", which callers test for.
	 */
	private String clearanceForMoreConductor(String fill_result) {
		Double wireDiameter = inputs.conductors.get(0).diameter;
		double capitalD = Double.parseDouble(getCapitalD(fill_result).replaceAll(",","."));

		//get right Side
		double rH = wireDiameter*1.05;
		double rL = capitalD - rH;
		double rightS = (capitalD / 2.0) - (1.4343 * wireDiameter) + (rL/2.0)*Math.pow(1-Math.pow(rH / rL, 2.0), 0.5);
		return String.format(Locale.US,"%.4f", rightS);
	}

	/**
	 * Subtracts 1.05 times the conductor diameter from D; for D=2 and d=1 this gives "0.950000".
	 */
	private String clearanceForOneConductor(String fill_result) {
		Double d = inputs.conductors.get(0).diameter;
		double capitalD = Double.parseDouble(getCapitalD(fill_result).replaceAll(",","."));

		double clr = capitalD - (d * 1.05);
		return String.format(Locale.US,"%.6f", clr);
	}

	/**
	 * Runs only when computeFor is FILL, so receiveClearance never sets sizeAfterClearance here
	 * and showNewData is not reached. A "NaN" clearance is shown as "--" before the warning is
	 * thrown.
	 */
	private void computeUTILFill() throws InputCalculationError, InputCalculationWarning {

		fillResult = getFillForSize(inputs.conduitSize);

		sizeResult = inputs.conduitSize;
		String jam = getJamProbability(sizeResult);
		if (jam.length() > 0) {
			jamProbabilityResult = jam;
		} else {
			jamProbabilityResult = "0.000";
		}

		getJamProbabilityDesc();

		String clearance = "";
		sizeAfterClearance = "";
		clearanceResult = "";
		clearance = receiveClearance(inputs.conduitSize).replaceAll(",",".");
		if (clearance.length() > 0) {
			clearanceResult = String.format(Locale.US, "%s\"", clearance);
		}

		// sizeAfterClearance is non-empty only when receiveClearance had to step to a larger size,
		// in which case size, fill and jam are recomputed for that size.
		if (sizeAfterClearance.length() > 0) {
			showNewData(sizeAfterClearance);
		}

		if (clearance.length() > 0 && (clearance.toLowerCase().contains("nan") || Double.parseDouble(clearance) < .5)) {
			if (clearance.toLowerCase().contains("nan")) {
				clearanceResult = "--";
			}
			throw new InputCalculationWarning("Clearance calculated is less than the recommended 0.5 inches.  Please increase conduit size and recalculate.");
		}
	}

	/**
	 * inputs.conduitSize holds the requested fill percentage on this route, matching the "Conduit
	 * Fill" label generatePDF prints for it. getSizeFromFill throws rather than returning empty,
	 * so a missing size surfaces as an InputCalculationError.
	 */
	private void computeUTILSize() throws InputCalculationError, InputCalculationWarning {
		String result = getSizeFromFill(inputs.conduitSize);

		if (result.length() > 0) {
			sizeResult = result;
			fillResult = getFillForSize(sizeResult);
			String jam = getJamProbability(sizeResult);
			if (jam.length() > 0) {
				jamProbabilityResult = jam;
			} else {
				jamProbabilityResult = "0.000";
			}

			getJamProbabilityDesc();
			String clearance = "";
			sizeAfterClearance = "";
			clearanceResult = "";
			clearance = receiveClearance(sizeResult);
			if (clearance.length() > 0) {
				clearanceResult = String.format(Locale.US, "%s\"", clearance);
			}

			if (sizeAfterClearance.length() > 0) {
				showNewData(sizeAfterClearance);
			}

			clearance = clearance.replaceAll(",",".");
			if (clearance.length() > 0 && (clearance.toLowerCase().contains("nan") || Double.parseDouble(clearance) < .5)) {
				if (clearance.toLowerCase().contains("nan")) {
					clearanceResult = "--";
				}
				throw new InputCalculationWarning("Clearance calculated is less than the recommended 0.5 inches.  Please increase conduit size and recalculate.");
			}
		}
	}

	/**
	 * Inverts the fill formula used by getFillForSize: fill% = Σ n·d² / D² × 100, because the
	 * 3.14/4 factors cancel. For one conductor row with d=1, n=3 and 40% fill, √(300/40) = 2.739.
	 * A NaN root, for example from a negative fill, fails the >= 0 test and yields an empty
	 * string, which a later parse rejects.
	 */
	private String getCapitalD(String fill_result) {
		Double d_new = 0.0;
		for (Conductor wire : inputs.conductors) {
			Double d = wire.diameter;
			int n = wire.numberWires;
			d_new = d_new + ((Math.pow(d,2.0) * n) * 100);
		}

		double fillPercent = Double.parseDouble(fill_result.replaceAll(",","."));
		Double result = Math.pow(d_new / fillPercent, .5);

		if (result >= 0) {
			return String.format(Locale.US, "%.3f", result);
		} else {
			return "";
		}

	}

	/**
	 * Looks up the conduit's value for the size in the NEC or utility table, depending on
	 * inputs.calculator. For three wires of diameter 1 in a value of 4, the result is 3·0.785 /
	 * 12.56 × 100 = "18.75".
	 */
	private String getFillForSize(String sizeResult) throws InputCalculationError {
		String conduitSize;

		if (inputs.calculator.equals("NEC")) {
			conduitSize = inputs.necData.getValueForConduitAndSize(inputs.conduitName, sizeResult);
		} else {
			conduitSize = inputs.utilityData.getValueForConduitAndSize(inputs.conduitName, sizeResult);
		}
		conduitSize = conduitSize.replaceAll(",",".");

		// Checked after the comma replacement, which leaves an empty string empty.
		if (conduitSize.equals("")) {
			throw new InputCalculationError("No Value Matching");
		}

		Double conductorArea = 0.0;
		for (Conductor wire : inputs.conductors) {
			int nWires = wire.numberWires;
			Double wireArea = ((Math.pow((wire.diameter / 2), 2.0)) * 3.14);
			conductorArea = conductorArea + (nWires * wireArea);
		}

		Double conduitArea = ((Math.pow(Double.parseDouble(conduitSize) / 2, 2.0)) * 3.14);

		return String.format(Locale.US, "%.2f", (conductorArea / conduitArea) * 100);

	}

	/**
	 * Divides the conduit table value by the largest conductor diameter, where the largest is
	 * taken as the last string after sorting the 3-decimal formatted values. A value of 4 with a
	 * maximum diameter of 1.5 gives "2.666667". It returns empty when the table has no value for
	 * the size.
	 */
	private String getJamProbability(String sizeResult) {
		ArrayList<String> array = new ArrayList<>();
		for (Conductor wire : inputs.conductors) {
			array.add(String.format(Locale.US, "%.3f", wire.diameter));
		}
		Collections.sort(array);
		String maxValue = array.get(array.size() - 1);

		String conduitSize;
		if (inputs.calculator.equals("NEC")) {
			conduitSize = inputs.necData.getValueForConduitAndSize(inputs.conduitName, sizeResult);
		} else {
			conduitSize = inputs.utilityData.getValueForConduitAndSize(inputs.conduitName, sizeResult);
		}

		if (conduitSize.equals("")) {
			return "";
		}

		return String.format(Locale.US, "%.6f", Double.parseDouble(conduitSize.replace(",",".")) / Double.parseDouble(maxValue.replace(",",".")));
	}

	/**
	 * Bands peak at "(significant)" above 2.6 up to 2.9 and fall off on both sides.
	 */
	private void getJamProbabilityDesc() {
		// jamProbabilityResult must already hold a parseable number, which is why the callers
		// substitute a zero string for an empty ratio. A negative value matches no band and leaves
		// the previous description in place.
		jamProbabilityResult = jamProbabilityResult.replace(",",".");
		double value = Double.parseDouble(jamProbabilityResult);

		if ((value >= 0) && (value <= 2.4)) {
			jamProbabilityDesc = "(very low)";
		} else if ((value > 2.4) && (value <= 2.5)) {
			jamProbabilityDesc = "(low)";
		} else if ((value > 2.5) && (value <= 2.6)) {
			jamProbabilityDesc = "(moderate)";
		} else if ((value > 2.6) && (value <= 2.9)) {
			jamProbabilityDesc = "(significant)";
		} else if ((value > 2.9) && (value <= 3.0)) {
			jamProbabilityDesc = "(moderate)";
		} else if ((value > 3.0) && (value <= 3.2)) {
			jamProbabilityDesc = "(low)";
		} else if ((value > 3.2)) {
			jamProbabilityDesc = "(very low)";
		}

		int numberOfConductors = 0;
		for (Conductor wire : inputs.conductors) {
			numberOfConductors = numberOfConductors + wire.numberWires;
		}
		// With fewer than three wires in total, the ratio is replaced by "N/A" after banding, so
		// the band result is discarded.
		if (numberOfConductors < 3) {
			jamProbabilityResult = "N/A";
			jamProbabilityDesc = "";
		}

	}

	/**
	 * Converts the fill to a required diameter D, then finds a starting position in the sorted
	 * table values. With D=2.739 and values 2.0, 3.0, 4.0, i=0 fails, and i=1 holds because 2.739
	 * <= 3.0, so index is 1. A D above every value, or a table with one value, leaves index at -1.
	 */
	private String getSizeFromFill(String fillResult) throws InputCalculationError {
		String result = "";
		fillResult = fillResult.replaceAll(",",".");
		double capitalD = Double.parseDouble(getCapitalD(fillResult).replaceAll(",","."));

		String[] values = inputs.utilityData.getValuesForConduit(inputs.conduitName);
		Arrays.sort(values);

		int index = -1;

		for(int i = 0; i < (values.length - 1); i++) {
			String vL = values[i].replaceAll(",",".");
			String vH = values[i+1].replaceAll(",",".");
			if (i == 0) {
				double conductorVal = Double.parseDouble(vL);
				if (capitalD <= conductorVal) {
					index = i;
					break;
				}
			} else if (i < (values.length - 1)) {
				if (capitalD <= Double.parseDouble(vL)) {
					index = i;
					break;
				} else if (capitalD > Double.parseDouble(vL) && capitalD <= Double.parseDouble(vH)) {
					index = i + 1;
					break;
				}
			} else if (i == values.length - 1){ // last one
				if (capitalD >= Double.parseDouble(vH)) {
					index = i;
					break;
				}
			}
		} //end of for loop

		String[] combinedSizes = inputs.utilityData.getSizesForConduit(inputs.conduitName);
		if (index >= 0) {
			// From the starting position, picks the first size whose computed fill does not exceed
			// the requested fill.
			for (int i = index; i < values.length; i++) {
				String value = getFillForSize(combinedSizes[i]).replaceAll(",",".");
				if (value.equals("")) {
					break;
				}
				if (Double.parseDouble(value) <= Double.parseDouble(fillResult)) {
					result = combinedSizes[i];
					break;
				}
			}
		} else {
			throw new InputCalculationError("Change your Conduit Fill% or Conduit Type");
		}

		if (result.length() == 0) {
			throw new InputCalculationError("Change your Conduit Fill% or Conduit Type");
		}

		return result;
	}

	/**
	 * Clearance applies only to a single conductor row with 1 or 3 wires; more rows, or any other
	 * wire count, return an empty string. In SIZE mode it steps to larger sizes until the
	 * clearance reaches 0.5 or is NaN, which stops the loop because NaN < .5 is false. In FILL
	 * mode only the given size is evaluated.
	 */
	private String receiveClearance(String defaultSize) throws InputCalculationError {
		String clearance = "";

		if (inputs.conductors.size() > 1) {
			return clearance;
		}

		Conductor cond = inputs.conductors.get(0);
		int numWires = cond.numberWires;
		List<String> combinedSizes = Arrays.asList(inputs.utilityData.getSizesForConduit(inputs.conduitName));
		int combined_index = combinedSizes.contains(defaultSize) ? combinedSizes.indexOf(defaultSize) : -1;

		if (combined_index < 0) {
			throw new InputCalculationError("No Clearance");
		}

		int attempts = 0;
		String currentSize = "";

		if (numWires == 1) {
			for (int i = combined_index; i < combinedSizes.size(); i++) {
				currentSize = combinedSizes.get(i);
				attempts++;
				clearance = clearanceForOneConductor(getFillForSize(currentSize)).replaceAll(",",".");
				if (!(Double.parseDouble(clearance) < .5) || !inputs.computeFor.equals("SIZE")) {
					break;
				}
			}
			// Records the last size tried once more than one was needed. When the list runs out,
			// that size may still fall below 0.5.
			if (attempts > 1 && inputs.computeFor.equals("SIZE")) {
				sizeAfterClearance = currentSize;
			}

		} else if (numWires == 3) {
			currentSize = "";
			for (int i = combined_index; i < combinedSizes.size(); i++) {
				attempts++;
				currentSize = combinedSizes.get(i);
				clearance = clearanceForMoreConductor(getFillForSize(currentSize)).replaceAll(",",".");
				if (!(Double.parseDouble(clearance) < .5) || !inputs.computeFor.equals("SIZE")) {
					break;
				}
			}
			if (attempts > 1 && inputs.computeFor.equals("SIZE")) {
				sizeAfterClearance = currentSize;
			}

		}
		return clearance;
	}

	/**
	 * Overwrites size, fill and jam with values for the size chosen by the clearance search.
	 */
	private void showNewData(String newSize) throws InputCalculationError {
		sizeResult = newSize;
		fillResult = getFillForSize(newSize);
		jamProbabilityResult = getJamProbability(newSize);
		getJamProbabilityDesc();
	}

	public void calculateNECResults() throws InputCalculationError, InputCalculationWarning {
		String newSize;

		// The sentinel "Calculate" means the size is derived from the total conductor area and the
		// total wire count. Any other value is used as the size directly.
		if (inputs.conduitSize.equals("Calculate")) {
			int count = 0;
			Double area = 0.0;
			for (Conductor wire : inputs.conductors) {
				Double d = wire.diameter;
				int n = wire.numberWires;
				double radius = d / 2.0;
				Double x = Math.pow(radius, 2.0);
				Double a = x * n * 3.14159265;
				area = area + a;
				count = count + n;
			}
			String areaStr = String.format(Locale.US,"%.6f", area);
			newSize = calculateSizeForNumber(count, areaStr);
		} else {
			newSize = inputs.conduitSize;
		}

		sizeResult = newSize;
		fillResult = getFillForSize(newSize);
		String jam = getJamProbability(newSize);
		if (jam.length() > 0) {
			jamProbabilityResult = jam;
		} else {
			jamProbabilityResult = "0.000000";
		}

		getJamProbabilityDesc();

		int totalWires = 0;
		for (Conductor wire : inputs.conductors) {
			totalWires = totalWires + wire.numberWires;
		}

		Boolean showWarning = false;

		//One wire : Fill Percentage >=53%
		//Two wires : Fill Percentage >=31%
		//Three wires or more : Fill Percentage >=40%
		fillResult = fillResult.replaceAll(",",".");
		if ((totalWires == 1) && (Double.parseDouble(fillResult) >= 53.0)) {
			showWarning = true;
		} else if ((totalWires == 2) && (Double.parseDouble(fillResult) >= 31.0)) {
			showWarning = true;
		} else if ((totalWires >= 3) && (Double.parseDouble(fillResult) >= 40.0)) {
			showWarning = true;
		}

		// Thrown after all result fields are set. For example, two wires at 31.00% trigger the
		// warning, while three wires at 18.75% do not.
		if (showWarning) {
			throw new InputCalculationWarning("The conduit fill is not up to NEC Code.  Please make adjustments");
		}
	}

	public void calculateUTILITYResults() throws InputCalculationError, InputCalculationWarning {
		if (inputs.computeFor.equals("SIZE")) {
			computeUTILSize();
		} else if (inputs.computeFor.equals("FILL")) {
			computeUTILFill();
		}
	}

	/**
	 * Produces a layout in which each result row sets margin 33 for the label and 125 for the
	 * value, and each conductor row uses margins 60 and 150.
	 */
	public void generatePDF(PDF pdfWriter) {
		pdfWriter.drawHeading("");

		pdfWriter.setMaxLineSize(80);
		pdfWriter.setLineHeight(16);
		pdfWriter.setLineOffset(110);
		pdfWriter.setMargin(33);

		pdfWriter.setTextSize(13);
		pdfWriter.setBoldFont();

		pdfWriter.setTextSize(12);
		if (inputs.calculator.equals("NEC")) {
			pdfWriter.writeLine("Results Computed for NEC\n ");
		} else if (inputs.computeFor.equals("FILL")) {
			pdfWriter.writeLine("Results Computed for UTILITY using FILL Option:\n ");
		} else {
			pdfWriter.writeLine("Results Computed for UTILITY using SIZE Option:\n ");
		}
		pdfWriter.setNormalFont();

		pdfWriter.setTextSize(10);
		pdfWriter.setMargin(33);
		pdfWriter.writeLine("Conduit Fill",true);
		pdfWriter.setMargin(125);
		pdfWriter.writeLine(fillResult + " %", false);

		pdfWriter.setMargin(33);
		pdfWriter.writeLine("Conduit Size",true);
		pdfWriter.setMargin(125);
		pdfWriter.writeLine(sizeResult + "\"", false);

		pdfWriter.setMargin(33);
		pdfWriter.writeLine("Jam Probability", true);
		pdfWriter.setMargin(125);
		pdfWriter.writeLine(jamProbabilityResult + " " + jamProbabilityDesc, false);

		if ((clearanceResult.length() > 0) && (inputs.calculator.equals("UTILITY"))) {
			pdfWriter.setMargin(33);
			pdfWriter.writeLine("Clearance", true);
			pdfWriter.setMargin(125);
			pdfWriter.writeLine(clearanceResult, false);
		}
		pdfWriter.writeLine("", true);

		pdfWriter.setBoldFont();
		pdfWriter.setTextSize(11);
		pdfWriter.setMargin(33);
		pdfWriter.writeLine("CONDUIT");

		pdfWriter.setNormalFont();
		pdfWriter.setTextSize(10);
		pdfWriter.setMargin(45);
		pdfWriter.writeLine("Conduit Type",true);
		pdfWriter.setMargin(125);
		pdfWriter.writeLine(inputs.conduitName, false);

		// In UTILITY SIZE mode, inputs.conduitSize holds the fill percentage, so the same value is
		// labelled as fill.
		if (inputs.computeFor.equals("FILL") || inputs.calculator.equals("NEC")) {
			pdfWriter.setMargin(45);
			pdfWriter.writeLine("Conduit Size",true);
			pdfWriter.setMargin(125);
			pdfWriter.writeLine(inputs.conduitSize, false);
		} else {
			pdfWriter.setMargin(45);
			pdfWriter.writeLine("Conduit Fill",true);
			pdfWriter.setMargin(125);
			pdfWriter.writeLine(inputs.conduitSize, false);
		}

		pdfWriter.writeLine("", true);

		pdfWriter.setBoldFont();
		pdfWriter.setTextSize(11);
		pdfWriter.setMargin(33);
		pdfWriter.writeLine("CONDUCTORS");

		pdfWriter.setNormalFont();
		pdfWriter.setTextSize(10);

		// Conductors with no name, zero diameter and zero wires are collected first and removed
		// afterwards, since removing them during the for-each would throw
		// ConcurrentModificationException. The removal changes the conductor list held by inputs,
		// so any later calculation sees the shorter list.
		ArrayList<Conductor> removeConductors = new ArrayList<>();
		for (Conductor wire : inputs.conductors) {
			if (wire.name.length() == 0 && wire.diameter == 0.0 && wire.numberWires == 0) {
				removeConductors.add(wire);
			}
		}
		inputs.conductors.removeAll(removeConductors);

		for (Conductor wire : inputs.conductors) {
			pdfWriter.setMargin(33);
			pdfWriter.writeLine(String.valueOf(wire.row), true);

			pdfWriter.setMargin(60);
			pdfWriter.writeLine("Wire Type", false);
			pdfWriter.setMargin(150);
			pdfWriter.writeLine(wire.name, false);

			if (inputs.calculator.equals("UTILITY")) {
				pdfWriter.setMargin(60);
				pdfWriter.writeLine("Description", true);
				pdfWriter.setMargin(150);
				pdfWriter.writeLine(inputs.utilityData.getDescForWireTypeAndSize(wire.name, wire.size, wire.type), false);
			}

			pdfWriter.setMargin(60);
			pdfWriter.writeLine("Size", true);
			pdfWriter.setMargin(150);
			pdfWriter.writeLine(wire.size, false);

			if (inputs.calculator.equals("UTILITY")) {
				pdfWriter.setMargin(60);
				pdfWriter.writeLine("Type", true);
				pdfWriter.setMargin(150);
				pdfWriter.writeLine(wire.type, false);
			}

			pdfWriter.setMargin(60);
			pdfWriter.writeLine("Diameter", true);
			pdfWriter.setMargin(150);
			pdfWriter.writeLine(String.valueOf(wire.diameter), false);

			if (inputs.calculator.equals("NEC")) {
				pdfWriter.setMargin(60);
				pdfWriter.writeLine("Number of Wires", true);
				pdfWriter.setMargin(150);
				pdfWriter.writeLine(String.valueOf(wire.numberWires), false);
			} else {
				pdfWriter.setMargin(60);
				pdfWriter.writeLine("Number of Cables", true);
				pdfWriter.setMargin(150);
				pdfWriter.writeLine(String.valueOf(wire.numberWires), false);
			}
			pdfWriter.writeLine("", true);
		}

		pdfWriter.writeLine("", true);
		pdfWriter.setBoldFont();
		pdfWriter.setTextSize(12);
		pdfWriter.setMargin(33);
		pdfWriter.writeLine("US Patent 8788221");
	}
}
