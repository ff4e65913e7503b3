/*
 * Holds fixed reference tables of conduit sizes with a decimal value string per size, and of cable
 * types with per-size value strings and text descriptions, plus extra cable entries read from a
 * Realm database, and answers lookups by name. The constructor fills two pairs of parallel lists:
 * conduit names with Conduit objects, and wire type names with WireType objects, where position i
 * in a name list names the object at position i in its object list. Every lookup turns a name into
 * an index with indexOf and then reads the object at that index, so names must match exactly.
 * Within each table, entry i of the sizes, the values and (for wire types) the descriptions belong
 * together. Size strings such as "1/0 STR" are split at the first space into a short size and a
 * type suffix that keeps its leading space, and lookups join the two again by plain concatenation.
 */
package com.zalnovio.model;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * All tables are built by the constructor. Only the public buildWireTypeArrays can rebuild part of
 * them later, and it replaces the wire lists without touching the conduit lists.
 */
public class UtilityData {

    /**
     * May be null. When it is, buildWireTypeArrays skips the Realm read, so only the 21 fixed wire
     * tables and the catch-all entry exist.
     */
    private final Context context;
    /**
     * Six fixed names in add order, from "SDR 9" at 0 to "PVC Sch 80" at 5. Position i is the key
     * for conduitArray.get(i), and getConduitNames hands out this list itself.
     */
    private ArrayList<String> conduitNames;
    /**
     * Holds the 21 fixed names, then one prefixed name per stored Realm record in name order, then
     * USERDEFINED_TEXT last. Position i keys wireTypeArray.get(i). Two of the fixed names end in a
     * space, and lookups compare exactly.
     */
    private ArrayList<String> wireTypeNames;
    /**
     * Kept the same length and order as wireTypeNames. Each add here is paired with the name
     * already at the same index, or with a name added at the same moment.
     */
    private ArrayList<WireType> wireTypeArray;
    /**
     * Built in the same order as conduitNames, so a name's index found by getIndexForConduitName
     * reaches its own table.
     */
    private ArrayList<Conduit> conduitArray;

    /**
     * Prefixed to each stored record's name, so a record named "Pump" is listed as "User - Pump".
     * The same prefixed string goes into both the WireType and the name list.
     */
    private static final String USERDEFINED = "User - ";
    /**
     * Resolves to "User - Defined". A stored record named "Defined" would get the same listed
     * name. Since records are added before the catch-all, indexOf would then find the record's
     * entry first.
     */
    private static final String USERDEFINED_TEXT = USERDEFINED + "Defined";

    /**
     * Builds every table eagerly. When context is non-null, this includes a synchronous Realm
     * query on the calling thread.
     */
    public UtilityData (Context context) {

        this.context = context;

        // Must run before buildConduitArrays, which reads conduitNames.get(0) through get(5). In
        // the other order that list would still be null.
        buildConduitNamesArray();
        buildConduitArrays();
        // Fills wireTypeNames itself before using it, so it has no ordering tie to the two conduit
        // steps above.
        buildWireTypeArrays();
    }

    /**
     * Creates one Conduit per name in conduitNames, each from a size list and a value list of
     * equal length where values[i] belongs to sizes[i]. getValueForConduitAndSize and the paired
     * getSizesForConduit and getValuesForConduit results depend on that alignment.
     */
    private void buildConduitArrays() {

        // A fresh list on each call, so the order of the add calls below defines the index each
        // conduit is reached by.
        conduitArray = new ArrayList<Conduit>();

        // Twelve trade sizes from "1/2" to "8". Callers pass these strings back as lookup keys, so
        // the spacing in entries such as "1 1/4" must match exactly.
        String [] sizes0 = new String [] { "1/2", "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3",
                "4", "5", "6", "8" };
        String [] values0 = new String [] { "0.633", "0.797", "1.003", "1.270", "1.452", "1.816",
                "2.198", "2.676","3.440", "4.252", "5.064", "6.593" };
        // Index 0 pairs with "SDR 9". Each table's position in conduitArray must equal its name's
        // position in conduitNames, because lookups use one index for both lists.
        Conduit conduit0 = new Conduit(conduitNames.get(0), sizes0, values0);
        conduitArray.add(conduit0);

        String [] sizes1 = new String [] { "1/2", "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3",
                "4", "5", "6", "8" };
        String [] values1 = new String [] { "0.667", "0.840", "1.055", "1.338", "1.533", "1.917",
                "2.322", "2.826","3.633", "4.490", "5.348", "6.963" };
        // Index 1 pairs with "SDR 11". The size list is the same as the one before, and only the
        // values differ.
        Conduit conduit1 = new Conduit(conduitNames.get(1), sizes1, values1);
        conduitArray.add(conduit1);

        String [] sizes2 = new String [] { "1/2", "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3",
                "4", "5", "6", "8" };
        String [] values2 = new String [] { "0.696", "0.874", "1.101", "1.394", "1.598", "2.002",
                "2.423", "2.951","3.794", "4.689", "5.585", "7.271" };
        // Index 2 pairs with "SDR 13.5".
        Conduit conduit2 = new Conduit(conduitNames.get(2), sizes2, values2);
        conduitArray.add(conduit2);

        // Only seven sizes, starting at "3/4" and ending at "3". Asking this conduit for "1/2" or
        // "4" makes getValueForConduitAndSize return "".
        String [] sizes3 = new String [] { "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3"};
        String [] values3 = new String [] { "0.910", "1.145", "1.440", "1.650", "2.065", "2.449",
                "3.048"};
        // Index 3 pairs with "TC-7", so the shorter list is what getSizesForConduit returns for
        // that name.
        Conduit conduit3 = new Conduit(conduitNames.get(3), sizes3, values3);
        conduitArray.add(conduit3);

        // Thirteen sizes. This and the next list are the only ones containing "3 1/2", so that
        // size finds a value only for the last two conduits.
        String [] sizes4 = new String [] { "1/2", "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3",
                "3 1/2", "4", "5", "6", "8" };
        String [] values4 = new String [] { "0.602", "0.804", "1.029", "1.360", "1.590", "2.047",
                "2.445", "3.042","3.520", "3.998", "5.016", "6.031", "7.941" };
        // Index 4 pairs with "PVC Sch 40 & HDPE". The 13 sizes line up with the 13 values, for
        // example "3 1/2" with "3.520".
        Conduit conduit4 = new Conduit(conduitNames.get(4), sizes4, values4);
        conduitArray.add(conduit4);

        String [] sizes5 = new String [] { "1/2", "3/4", "1", "1 1/4", "1 1/2", "2", "2 1/2", "3",
                "3 1/2", "4", "5", "6", "8" };
        String [] values5 = new String [] { "0.526", "0.722", "0.936", "1.255", "1.476", "1.913",
                "2.290", "2.864","3.326", "3.786", "4.768", "5.709", "7.565" };
        // Index 5 pairs with "PVC Sch 80", completing the six tables, one for each name.
        Conduit conduit5 = new Conduit(conduitNames.get(5), sizes5, values5);
        conduitArray.add(conduit5);
    }

    /**
     * The add order sets each conduit's index and must stay the same as the order in which
     * buildConduitArrays adds tables.
     */
    private void buildConduitNamesArray() {

        // Replaced on each call, so names are never duplicated within the list.
        conduitNames = new ArrayList<String>();
        conduitNames.add("SDR 9");
        conduitNames.add("SDR 11");
        conduitNames.add("SDR 13.5");
        conduitNames.add("TC-7");
        conduitNames.add("PVC Sch 40 & HDPE");
        conduitNames.add("PVC Sch 80");
    }

    /**
     * Adds the 21 fixed names in the same order in which buildWireTypeArrays builds tables 0 to
     * 20: one 600V entry, then five "CN" AL names, five "CN" CU names, five "LCT" AL names and
     * five "LCT" CU names.
     */
    private void buildWireTypeNamesArray() {

        // A new list on each call, so a second buildWireTypeArrays run drops earlier stored-record
        // names instead of appending them twice.
        wireTypeNames = new ArrayList<String>();
        wireTypeNames.add("AL 600V UD (USE-2)");

        wireTypeNames.add("AL 15kV 175 mil (100%) CN PE JKT");
        wireTypeNames.add("AL 15kV 220 mil (133%) CN PE JKT");
        wireTypeNames.add("AL 25kV 260 mil (100%) CN PE JKT");
        // This name ends with a space. getIndexForWireTypeName matches it only when the caller's
        // string includes that space, as strings taken from getWireTypeNames do.
        wireTypeNames.add("AL 28kV 280 mil (100%) CN PE JKT ");
        wireTypeNames.add("AL 35kV 345 mil (100%) CN PE JKT");

        // This name also ends with a space, and the same exact-match rule applies to it.
        wireTypeNames.add("CU 15kV 175 mil (100%) CN PE JKT ");
        wireTypeNames.add("CU 15kV 220 mil (133%) CN PE JKT");
        wireTypeNames.add("CU 25kV 260 mil (100%) CN PE JKT");
        wireTypeNames.add("CU 28kV 280 mil (100%) CN PE JKT");
        wireTypeNames.add("CU 35kV 345 mil (100%) CN PE JKT");

        wireTypeNames.add("AL 15kV 175 mil (100%) LCT PE JKT");
        wireTypeNames.add("AL 15kV 220 mil (133%) LCT PE JKT");
        wireTypeNames.add("AL 25kV 260 mil (100%) LCT PE JKT");
        wireTypeNames.add("AL 28kV 280 mil (100%) LCT PE JKT");
        wireTypeNames.add("AL 35kV 345 mil (100%) LCT PE JKT");

        wireTypeNames.add("CU 15kV 175 mil (100%) LCT PE JKT");
        wireTypeNames.add("CU 15kV 220 mil (133%) LCT PE JKT");
        wireTypeNames.add("CU 25kV 260 mil (100%) LCT PE JKT");
        wireTypeNames.add("CU 28kV 280 mil (100%) LCT PE JKT");
        wireTypeNames.add("CU 35kV 345 mil (100%) LCT PE JKT");
    }

    /**
     * Keeps the part of each entry before its first space, and only the first occurrence of each
     * such part, in input order. For {"2 SOL", "2 STR", "1 SOL"} it gives {"2", "1"}. Every entry
     * needs a space: with none, indexOf gives -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private String[] makeShortSizes(String[] fromSizes) {

        ArrayList<String> shortSizeList = new ArrayList<>();
        for(String fromSize : fromSizes) {
            String shortSize = fromSize.substring(0, fromSize.indexOf(" "));
            // Repeats come from sizes offered both as " SOL" and as " STR". The contains check
            // keeps one copy, in the order first seen.
            if (!(shortSizeList.contains(shortSize))) shortSizeList.add(shortSize);
        }

        // Passing an array of the exact size makes toArray fill and return that array.
        return shortSizeList.toArray(new String[shortSizeList.size()]);
    }

    /**
     * Keeps everything from the first space on, so the space stays in the result: "1/0 SOL" gives
     * " SOL". For sizes1 the result is {" SOL", " STR"}, and for sizes0 it is only {" STR"}. With
     * no space, substring(-1) throws.
     */
    private String[] makeTypes(String[] fromSizes) {

        ArrayList<String> typeList = new ArrayList<>();
        for(String fromSize : fromSizes) {
            String typeName = fromSize.substring(fromSize.indexOf(" ") );
            // Each distinct suffix is kept once, in the order first seen, so a table's types
            // follow the order of its size list.
            if (!(typeList.contains(typeName))) typeList.add(typeName);
        }

        return typeList.toArray(new String[typeList.size()]);
    }

    /**
     * Rebuilds wireTypeNames and wireTypeArray from scratch. It adds 21 fixed tables, then one
     * single-entry table per stored Realm record, sorted by name, then the catch-all. Each fixed
     * table takes its name by index, so table k must be the k-th add. Since the method is public,
     * it can be called again to pick up newly stored records, and the conduit lists are left
     * unchanged.
     */
    public void buildWireTypeArrays() {

        // Must come first, because every WireType below takes its name from wireTypeNames.get(k).
        buildWireTypeNamesArray();

        // Cleared together with the names, so both lists restart at length zero and stay the same
        // length.
        wireTypeArray = new ArrayList<WireType>();

        // Each entry is a short size, one space and a type. Only " STR" appears in this table,
        // from "6 STR" to "1000 STR".
        String [] sizes0 = new String [] { "6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR",
                "3/0 STR", "4/0 STR", "250 STR", "300 STR", "350 STR", "500 STR", "600 STR",
                "700 STR", "750 STR", "1000 STR"};
        // values0[i] and descs0[i] belong to sizes0[i], and each of the three lists holds 16
        // entries. The lookups below use one index i across all three lists.
        String [] values0 = new String [] { "0.298", "0.345", "0.403", "0.473", "0.512", "0.555",
                "0.603", "0.658", "0.732",  "0.784", "0.831", "0.980", "1.086", "1.155", "1.188",
                "1.337" };
        String [] descs0 = new String [] {
            "600V UD (UL Type USE-2), 6-7 AL Compressed STR, 60 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 4-7 AL Compressed STR, 60 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 2-7 AL SIW Compressed STR, 60 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 1-9 AL SIW Compressed STR, 80 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 1/0-9 AL SIW Compressed STR, 80 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 2/0-11 AL SIW Compressed STR, 80 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 3/0-17 AL SIW Compressed STR, 80 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 4/0-18 AL SIW Compressed STR, 80 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 250-26 AL SIW Compressed STR, 95 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 300-37 AL Compressed STR, 95 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 350-37 AL Compressed STR, 95 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 500-37 AL Compressed STR, 95 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 600-61 AL Compressed STR, 110 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 700-61 AL Compressed STR, 110 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 750-61 AL Compressed STR, 110 MILS XLP Insulation",
            "600V UD (UL Type USE-2), 1000-61 AL Compressed STR, 110 MILS XLP Insulation"
        };
        // Derived from sizes0, giving sixteen short sizes and the single type " STR".
        String [] shortSizes0 = makeShortSizes(sizes0);
        String [] types0 = makeTypes(sizes0);
        // Name index 0 is "AL 600V UD (USE-2)", which matches this table being the first add.
        WireType wire0 = new WireType(wireTypeNames.get(0), sizes0, values0, descs0, shortSizes0,
                types0);
        wireTypeArray.add(wire0);

        // The smaller sizes come both as " SOL" and as " STR". makeShortSizes therefore collapses
        // "2 SOL" and "2 STR" into one "2", and the 14 entries give 11 short sizes.
        String [] sizes1 = new String [] { "2 SOL", "2 STR", "1 SOL", "1 STR", "1/0 SOL",
                "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR",
                "750 STR", "1000 STR" };
        // Fourteen values, one for each entry of sizes1 in the same order. For example, "1/0 SOL"
        // pairs with "1.028".
        String [] values1 = new String [] { "0.961", "0.986", "0.993", "1.026", "1.028", "1.056",
                "1.098", "1.146", "1.234", "1.346", "1.396", "1.521", "1.798", "1.988" };
        String [] descs1 = new String [] {
                "15kV, 2 AWG Solid AL, 175 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "10 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2-7 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 10 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1 AWG Solid AL, 175 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "13 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1-19 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 13 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0 AWG Solid AL, 175 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0-19 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2/0-19 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 3/0-19 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 4/0-19 AWG AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 250-37 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 350-37 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 500-37 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 750-61 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 1000-61 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes1 = makeShortSizes(sizes1);
        String [] types1 = makeTypes(sizes1);
        // Index 1 is the first "CN" AL name. Each following block raises the index by one, and its
        // add keeps the table in step with that name.
        WireType wire1 = new WireType(wireTypeNames.get(1), sizes1, values1, descs1, shortSizes1,
                types1);
        wireTypeArray.add(wire1);

        // The same 14 size strings as sizes1, so the short sizes and types come out the same. Only
        // the values and descriptions differ.
        String [] sizes2 = new String [] { "2 SOL", "2 STR", "1 SOL", "1 STR", "1/0 SOL",
                "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR",
                "750 STR", "1000 STR" };
        String [] values2 = new String [] { "1.053", "1.078", "1.086", "1.118", "1.121", "1.148",
                "1.191", "1.238", "1.327", "1.459", "1.486", "1.613", "1.891", "2.110" };
        String [] descs2 = new String [] {
                "15kV, 2 AWG Solid AL, 220 mil (133%) Insulation Thickness (EPR or TRXLPE), " +
                        "10 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2-7 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 10 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1 AWG Solid AL, 220 mil (133%) Insulation Thickness (EPR or TRXLPE), " +
                        "13 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1-19 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 13 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0 AWG Solid AL, 220 mil (133%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0-19 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2/0-19 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 3/0-19 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 4/0-19 AWG AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 250-37 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 350-37 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 500-37 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 750-61 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 1000-61 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes2 = makeShortSizes(sizes2);
        String [] types2 = makeTypes(sizes2);
        // Index 2 pairs with the 220 mil AL "CN" name.
        WireType wire2 = new WireType(wireTypeNames.get(2), sizes2, values2, descs2, shortSizes2,
                types2);
        wireTypeArray.add(wire2);

        // Tables 3 and 4 start at "1 SOL" and have no size "2". For size "2", getTypesForWireType
        // therefore returns an empty array, and value and description lookups return "".
        String [] sizes3 = new String [] { "1 SOL", "1 STR", "1/0 SOL", "1/0 STR",
                "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR", "750 STR",
                "1000 STR" };
        String [] values3 = new String [] { "1.158", "1.188", "1.193", "1.218", "1.263", "1.311",
                "1.419", "1.531", "1.558", "1.740", "1.963", "2.180" };
        String [] descs3 = new String [] {
                "25kV, 1 AWG Solid AL, 260 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "13 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1-19 AWG AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 13 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1/0 AWG Solid AL, 260 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1/0-19 AWG AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 2/0-19 AWG AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 3/0-19 AWG AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 4/0-19 AWG AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "25kV, 250-37 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 10 AWG Concentric Neutral, PE Jacket",
                "25kV, 350-37 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 500-37 kcmil AL Compressed STR,260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 750-61 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 12 AWG Concentric Neutral, PE Jacket",
                "25kV, 1000-61 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes3 = makeShortSizes(sizes3);
        String [] types3 = makeTypes(sizes3);
        // Index 3, the 260 mil AL "CN" name. There are twelve entries here, so sizes3, values3 and
        // descs3 must each keep twelve.
        WireType wire3 = new WireType(wireTypeNames.get(3), sizes3, values3, descs3, shortSizes3,
                types3);
        wireTypeArray.add(wire3);

        // The same twelve size strings as sizes3, paired with their own values and descriptions.
        String [] sizes4 = new String [] { "1 SOL", "1 STR", "1/0 SOL", "1/0 STR",
                "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR", "750 STR",
                "1000 STR" };
        String [] values4 = new String [] { "1.198", "1.231", "1.233", "1.261", "1.303", "1.351",
                "1.459", "1.571", "1.601", "1.780", "2.033", "2.223" };
        String [] descs4 = new String [] {
                "28kV, 1 AWG Solid AL, 280 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "13 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1-19 AWG AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 13 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1/0 AWG Solid AL, 280 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1/0-19 AWG AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 2/0-19 AWG AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 3/0-19 AWG AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 4/0-19 AWG AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "28kV, 250-37 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 10 AWG Concentric Neutral, PE Jacket",
                "28kV, 350-37 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 500-37 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 750-61 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 12 AWG Concentric Neutral, PE Jacket",
                "28kV, 1000-61 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes4 = makeShortSizes(sizes4);
        String [] types4 = makeTypes(sizes4);
        WireType wire4 = new WireType(wireTypeNames.get(4), sizes4, values4, descs4, shortSizes4,
                types4);
        wireTypeArray.add(wire4);

        // Ten entries starting at "1/0 SOL". "1/0" is the only short size with two types here: "
        // SOL" and " STR".
        String [] sizes5 = new String [] { "1/0 SOL",  "1/0 STR",  "2/0 STR", "3/0 STR", "4/0 STR",
                "250 STR", "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values5 = new String [] { "1.388", "1.413", "1.458", "1.503", "1.592", "1.758",
                "1.787", "1.912", "2.166", "2.355" };
        String [] descs5 = new String [] {
                "35kV, 1/0 AWG Solid AL, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 1/0-19 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 2/0-19 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 3/0-19 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "25 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 4/0-19 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 12 AWG Concentric Neutral, PE Jacket",
                 "35kV, 250-37 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                         "16 x 10 AWG Concentric Neutral, PE Jacket",
               "35kV, 350-37 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                         "18 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 500-37 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "25 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 750-61 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "24 x 12 AWG Concentric Neutral, PE Jacket",
                "35kV, 1000-61 AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 10 AWG Concentric Neutral, PE Jacket"
         };
        String [] shortSizes5 = makeShortSizes(sizes5);
        String [] types5 = makeTypes(sizes5);
        // Index 5, the last AL "CN" name. The next five tables use the CU names at indices 6 to
        // 10.
        WireType wire5 = new WireType(wireTypeNames.get(5), sizes5, values5, descs5, shortSizes5,
                types5);
        wireTypeArray.add(wire5);

        // The CU "CN" tables end at "750 STR", so "1000" is missing from their short sizes,
        // although the matching AL tables have it.
        String [] sizes6 = new String [] { "2 SOL", "2 STR", "1 SOL", "1 STR", "1/0 SOL",
                "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR","250 STR",  "350 STR", "500 STR",
                "750 STR" };
        String [] values6 = new String [] { "0.961", "0.986", "0.993", "1.026", "1.028", "1.066",
                "1.142", "1.194", "1.291", "1.346", "1.429", "1.554", "1.840" };
        String [] descs6 = new String [] {
                "15kV, 2 AWG Solid CU, 175 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2-7 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1 AWG Solid CU, 175 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1-19 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0 AWG Solid  CU, 175 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0-19 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2/0-19 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 3/0-19 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 4/0-19 AWG CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 250-37 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 350-37 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 12 AWG Concentric Neutral, PE Jacket",
                 "15kV, 500-37 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                         "(EPR or TRXLPE), 26 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 750-61 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 10 AWG Concentric Neutral, PE Jacket" };
        String [] shortSizes6 = makeShortSizes(sizes6);
        String [] types6 = makeTypes(sizes6);
        // Index 6 is the CU name with a trailing space. The WireType takes the name from the list,
        // so both carry the same string.
        WireType wire6 = new WireType(wireTypeNames.get(6), sizes6, values6, descs6, shortSizes6,
                types6);
        wireTypeArray.add(wire6);

        // The same 13 size strings as sizes6, so both tables give the same 10 short sizes and the
        // types " SOL" and " STR".
        String [] sizes7 = new String [] { "2 SOL", "2 STR", "1 SOL", "1 STR", "1/0 SOL",
                "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 STR",  "350 STR", "500 STR",
                "750 STR" };
        String [] values7 = new String [] { "1.053", "1.078", "1.086", "1.118", "1.121", "1.158",
                "1.234", "1.284", "1.384", "1.459", "1.519", "1.647", "1.933" };
        String [] descs7 = new String [] {
                "15kV, 2 AWG Solid CU, 220 mil (133%) Insulation Thickness (EPR or TRXLPE), " +
                        "16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2-7 CU AWG Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 16 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1 AWG Solid CU, 220 mil (133%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1-19 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0 AWG Solid  CU, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 1/0-19 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "15kV, 2/0-19 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 3/0-19 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 4/0-19 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 250-37 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 10 AWG Concentric Neutral, PE Jacket",
                "15kV, 350-37 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 12 AWG Concentric Neutral, PE Jacket",
                 "15kV, 500-37 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                         "(EPR or TRXLPE), 26 x 12 AWG Concentric Neutral, PE Jacket",
                "15kV, 750-61 AWG CU Compressed STR, 220 mil (133%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes7 = makeShortSizes(sizes7);
        String [] types7 = makeTypes(sizes7);
        WireType wire7 = new WireType(wireTypeNames.get(7), sizes7, values7, descs7, shortSizes7,
                types7);
        wireTypeArray.add(wire7);

        // Eleven entries from "1 SOL" to "750 STR", paired with eleven values and eleven
        // descriptions.
        String [] sizes8 = new String [] { "1 SOL",  "1 STR", "1/0 SOL", "1/0 STR",
                "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR", "750 STR" };
        String [] values8 = new String [] { "1.158", "1.188", "1.193", "1.228", "1.307", "1.357",
                "1.474", "1.531", "1.592", "1.773", "2.005" };
        String [] descs8 = new String [] {
                "25kV, 1 AWG Solid CU, 260 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1-19 AWG CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1/0 AWG Solid CU, 260 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "25 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 1/0-19 AWG CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "25kV, 2/0-19 AWG CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "25kV, 3/0-19 AWG CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 12 AWG Concentric Neutral, PE Jacket",
                "25kV, 4/0-19 AWG CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket",
                "25kV, 250-37 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 10 AWG Concentric Neutral, PE Jacket",
                "25kV, 350-37 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 12 AWG Concentric Neutral, PE Jacket",
                 "25kV, 500-37 kcmil CU Compressed STR,260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 26 x 12 AWG Concentric Neutral, PE Jacket",
                "25kV, 750-61 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes8 = makeShortSizes(sizes8);
        String [] types8 = makeTypes(sizes8);
        // Index 8, the 260 mil CU "CN" name.
        WireType wire8 = new WireType(wireTypeNames.get(8), sizes8, values8, descs8, shortSizes8,
                types8);
        wireTypeArray.add(wire8);

        // The same eleven size strings as sizes8, matched by eleven values and eleven descriptions
        // below.
        String [] sizes9 = new String [] { "1 SOL", "1 STR", "1/0 SOL", "1/0 STR",
                "2/0 STR", "3/0 STR", "4/0 STR", "250 STR", "350 STR", "500 STR", "750 STR" };
        String [] values9 = new String [] { "1.198", "1.231", "1.233", "1.271", "1.347", "1.419",
                "1.516", "1.571", "1.634", "1.813", "2.075" };
        String [] descs9 = new String [] {
                "28kV, 1 AWG Solid CU, 280 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "20 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1-19 AWG CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1/0 AWG Solid CU, 280 mil (100%) Insulation Thickness (EPR or TRXLPE), "+
                        "25 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 1/0-19 AWG CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "28kV, 2/0-19 AWG CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "28kV, 3/0-19 AWG CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 12 AWG Concentric Neutral, PE Jacket",
                "28kV, 4/0-19 AWG CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket",
                "28kV, 250-37 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness" +
                        " (EPR or TRXLPE), 24 x 10 AWG Concentric Neutral, PE Jacket",
                "28kV, 350-37 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 12 AWG Concentric Neutral, PE Jacket",
                 "28kV, 500-37 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                         "(EPR or TRXLPE), 26 x 12 AWG Concentric Neutral, PE Jacket",
                "28kV, 750-61 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes9 = makeShortSizes(sizes9);
        String [] types9 = makeTypes(sizes9);
        WireType wire9 = new WireType(wireTypeNames.get(9), sizes9, values9, descs9, shortSizes9,
                types9);
        wireTypeArray.add(wire9);

        // Nine entries from "1/0 SOL" to "750 STR". This is the shortest list in the "CN" groups.
        String [] sizes10 = new String [] { "1/0 SOL",  "1/0 STR",  "2/0 STR", "3/0 STR", "4/0 STR",
                "250 STR", "350 STR", "500 STR", "750 STR" };
        String [] values10 = new String [] { "1.388", "1.423", "1.502", "1.552", "1.649", "1.758",
                "1.821", "1.946", "2.208" };
        String [] descs10 = new String [] {
                "35kV, 1/0 AWG Solid CU, 345 mil (100%) Insulation Thickness (EPR or TRXLPE), " +
                        "25 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 1/0-19 AWG CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 14 AWG Concentric Neutral, PE Jacket",
                "35kV, 2/0-19 AWG CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 12 AWG Concentric Neutral, PE Jacket",
                "35kV, 3/0-19 AWG CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 12 AWG Concentric Neutral, PE Jacket",
                "35kV, 4/0-19 AWG CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 20 x 10 AWG Concentric Neutral, PE Jacket",
                "35kV, 250-37 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 24 x 10 AWG Concentric Neutral, PE Jacket",
                "35kV, 350-37 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 18 x 12 AWG Concentric Neutral, PE Jacket",
                 "35kV, 500-37 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                         "(EPR or TRXLPE), 26 x 12 AWG Concentric Neutral, PE Jacket",
                "35kV, 750-61 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness " +
                        "(EPR or TRXLPE), 25 x 10 AWG Concentric Neutral, PE Jacket"
        };
        String [] shortSizes10 = makeShortSizes(sizes10);
        String [] types10 = makeTypes(sizes10);
        WireType wire10 = new WireType(wireTypeNames.get(10), sizes10, values10, descs10,
                shortSizes10, types10);
        // After this add, wireTypeArray holds indices 0 to 10, matching the one 600V name and the
        // two "CN" groups.
        wireTypeArray.add(wire10);

        // LCT sizes
        String [] sizes11 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        // These tables have four stranded sizes only, so shortSizes11 comes out as {"350", "500",
        // "750", "1000"} and types11 as {" STR"}.
        String [] values11 = new String [] { "1.388", "1.513", "1.703", "1.916" };
        String [] descs11 = new String [] {
                "15kV, 350-37 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 500-37 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 750-61 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 1000-61 kcmil AL Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes11 = makeShortSizes(sizes11);
        String [] types11 = makeTypes(sizes11);
        // Index 11 is the first "LCT" name. Tables 11 to 15 use the AL "LCT" names.
        WireType wire11 = new WireType(wireTypeNames.get(11), sizes11, values11, descs11,
                shortSizes11, types11);
        wireTypeArray.add(wire11);

        String [] sizes12 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values12 = new String [] { "1.478", "1.605", "1.861", "2.009" };
        String [] descs12 = new String [] {
                "15kV, 350-37 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 500-37 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 750-61 kcmil AL Compressed STR,  220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 1000-61 kcmil AL Compressed STR, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
        };
        String [] shortSizes12 = makeShortSizes(sizes12);
        String [] types12 = makeTypes(sizes12);
        WireType wire12 = new WireType(wireTypeNames.get(12), sizes12, values12, descs12,
                shortSizes12, types12);
        wireTypeArray.add(wire12);

        String [] sizes13 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values13 = new String [] { "1.550", "1.678", "1.934", "2.079" };
        String [] descs13 = new String [] {
                "25kV, 350-37 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 500-37 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 750-61 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 1000-61 kcmil AL Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes13 = makeShortSizes(sizes13);
        String [] types13 = makeTypes(sizes13);
        WireType wire13 = new WireType(wireTypeNames.get(13), sizes13, values13, descs13,
                shortSizes13, types13);
        wireTypeArray.add(wire13);

        String [] sizes14 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values14 = new String [] { "1.593", "1.718", "1.974", "2.121" };
        String [] descs14 = new String [] {
                "28kV, 350-37 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 500-37 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 750-61 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 1000-61 kcmil AL Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes14 = makeShortSizes(sizes14);
        String [] types14 = makeTypes(sizes14);
        WireType wire14 = new WireType(wireTypeNames.get(14), sizes14, values14, descs14,
                shortSizes14, types14);
        wireTypeArray.add(wire14);

        String [] sizes15 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values15 = new String [] { "1.725", "1.916", "2.106", "2.254" };
        String [] descs15 = new String [] {
                "35kV, 350-37 kcmil AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 500-37 kcmil AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 750-61 kcmil AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 1000-61 kcmil AL Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes15 = makeShortSizes(sizes15);
        String [] types15 = makeTypes(sizes15);
        WireType wire15 = new WireType(wireTypeNames.get(15), sizes15, values15, descs15,
                shortSizes15, types15);
        wireTypeArray.add(wire15);

        String [] sizes16 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        // The same four numbers as values11, but held in a separate array, so each table keeps its
        // own copy.
        String [] values16 = new String [] { "1.388","1.513", "1.703", "1.916" };
        String [] descs16 = new String [] {
                "15kV, 350-37 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 500-37 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 750-61 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 1000-61 kcmil CU Compressed STR, 175 mil (100%) Insulation Thickness (EPR " +
                        "or TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
        };
        String [] shortSizes16 = makeShortSizes(sizes16);
        String [] types16 = makeTypes(sizes16);
        // Index 16 starts the CU "LCT" group, which runs to index 20.
        WireType wire16 = new WireType(wireTypeNames.get(16), sizes16, values16, descs16,
                shortSizes16, types16);
        wireTypeArray.add(wire16);

        String [] sizes17 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values17 = new String [] { "1.478", "1.605", "1.861", "2.009" };
        String [] descs17 = new String [] {
                "15kV, 350-37 kcmil CU Compressed STR, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 500-37 kcmil CU Compressed STR, 220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 750-61 kcmil CU Compressed STR,  220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "15kV, 1000-61 kcmil CU Compressed STR,  220 mil (133%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
        };
        String [] shortSizes17 = makeShortSizes(sizes17);
        String [] types17 = makeTypes(sizes17);
        WireType wire17 = new WireType(wireTypeNames.get(17), sizes17, values17, descs17,
                shortSizes17, types17);
        wireTypeArray.add(wire17);

        String [] sizes18 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values18 = new String [] { "1.550", "1.678", "1.934", "2.079" };
        String [] descs18 = new String [] {
                "25kV, 350-37 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 500-37 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 750-61 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "25kV, 1000-61 kcmil CU Compressed STR, 260 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes18 = makeShortSizes(sizes18);
        String [] types18 = makeTypes(sizes18);
        WireType wire18 = new WireType(wireTypeNames.get(18), sizes18, values18, descs18,
                shortSizes18, types18);
        wireTypeArray.add(wire18);

        String [] sizes19 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values19 = new String [] { "1.593", "1.718", "1.974", "2.121" };
        String [] descs19 = new String [] {
                "28kV, 350-37 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 500-37 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 750-61 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "28kV, 1000-61 kcmil CU Compressed STR, 280 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes19 = makeShortSizes(sizes19);
        String [] types19 = makeTypes(sizes19);
        WireType wire19 = new WireType(wireTypeNames.get(19), sizes19, values19, descs19,
                shortSizes19, types19);
        wireTypeArray.add(wire19);

        String [] sizes20 = new String [] { "350 STR", "500 STR", "750 STR", "1000 STR" };
        String [] values20 = new String [] { "1.725", "1.916", "2.106", "2.254" };
        String [] descs20 = new String [] {
                "35kV, 350-37 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 500-37 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 750-61 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket",
                "35kV, 1000-61 kcmil CU Compressed STR, 345 mil (100%) Insulation Thickness (EPR or " +
                        "TRXLPE), LCT Shield (8 or 10 mils), PE Jacket"
        };
        String [] shortSizes20 = makeShortSizes(sizes20);
        String [] types20 = makeTypes(sizes20);
        // Index 20 is the last fixed name. After this add, both lists have 21 entries in step.
        WireType wire20 = new WireType(wireTypeNames.get(20), sizes20, values20, descs20,
                shortSizes20, types20);
        wireTypeArray.add(wire20);

        // User-defined ODs stored in Realm
        if (context != null) {
            // Skipped for a null context, which leaves only the fixed tables and the catch-all.
            // Realm needs init before getDefaultInstance can be used.
            Realm.init(context);

            // The default instance is opened here and closed after the loop. Each record's data is
            // copied into new Strings inside the loop, before the close.
            Realm realm = Realm.getDefaultInstance();
            // Reads every stored record in ascending order of the "name" field, so stored entries
            // appear in that order after the fixed ones.
            RealmResults<UserDefinedOD> userDefinedODS = realm.where(UserDefinedOD.class).
                    findAll().sort("name");
            for (UserDefinedOD userDefinedOD : userDefinedODS) {
                // sizes and values hold the same string, so looking this entry up with size equal
                // to that string and an empty type returns it. The string has no space, so
                // getTypesForWireType breaks at once and returns an empty array.
                String [] sizes = new String [] {String.valueOf(userDefinedOD.getoD())};
                String [] values = new String [] {String.valueOf(userDefinedOD.getoD())};
                // Single empty strings keep every array of this entry at length one, in step with
                // sizes.
                String [] descs = new String [] {""};
                String [] shortSizes = new String [] {""};
                String [] types = new String [] {""};
                // The same prefixed string goes into the WireType here and into wireTypeNames two
                // lines below. No other add comes between them, so both lists grow together.
                WireType userDefinedWire = new WireType(USERDEFINED + userDefinedOD.getName(), sizes, values, descs,
                        shortSizes, types);
                wireTypeArray.add(userDefinedWire);
                wireTypeNames.add(USERDEFINED + userDefinedOD.getName());
            }
            // Closed only after the loop, because the query results are read during iteration, and
            // Realm results are usable only while their instance is open.
            realm.close();
        }

        // Add the catch all USERDEFINED - Defined so it is available to pick manually
        String [] sizes21 = new String [] {""};
        // The catch-all is always added last, after any stored records. Its index is 21 with no
        // stored records, and 21 + n with n records. For example, with 3 records it is at index 24
        // and getWireTypePosition returns 25.
        String [] values21 = new String [] {""};
        String [] descs21 = new String [] {""};
        String [] shortSizes21 = new String [] {""};
        String [] types21 = new String [] {""};
        // Every array here holds one empty string. So getSizesForWireType returns {""},
        // getValueForSizeAndType with size "" and type "" returns "", and getTypesForWireType
        // returns an empty array.
        WireType wire21 = new WireType(USERDEFINED_TEXT, sizes21, values21, descs21,
                shortSizes21, types21);
        wireTypeArray.add(wire21);
        wireTypeNames.add(USERDEFINED_TEXT);
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller also change what
     * getIndexForConduitName finds.
     */
    public ArrayList<String> getConduitNames() {
        return conduitNames;
    }

    /**
     * Rebuilds the full size entry by plain concatenation and scans for it. Size "4/0" with type "
     * STR" gives "4/0 STR", which is found at index 7 of table 0, and descs[7] is returned. The
     * type must keep its leading space, as produced by makeTypes. With no match the result is "".
     * An unknown wireName gives index -1, and ArrayList.get(-1) throws IndexOutOfBoundsException.
     */
    public String getDescForWireTypeAndSize(String wireName, String size, String type) {

        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        for (int i = 0; i < wireType.sizes.length; i++) {
            if (wireType.sizes[i].equals(size + type)) return wireType.descs[i];
        }

        return "";
    }

    /**
     * Returns the WireType's descs field directly, aligned index by index with the sizes and
     * values returned for the same name. There is no empty-name branch: every listed name is
     * non-empty, so "" resolves to -1 and get throws.
     */
    public String[] getDescsForWireType(String wireName) {

        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        return wireType.descs;
    }

    /**
     * Returns -1 when the name is absent.
     */
    public int getIndexForConduitName(String name) {

        // Positions here match conduitArray, so a found index can be passed straight to
        // conduitArray.get.
        return conduitNames.indexOf(name);
    }

    public int getIndexForWireTypeName(String name) {

        // Uses an exact, case-sensitive equals match and returns the first occurrence. The result
        // indexes wireTypeArray and is -1 when the name is absent.
        return wireTypeNames.indexOf(name);
    }

    /**
     * For an empty name this returns a zero-length array, while getSizesForWireType returns one
     * empty string. Callers should not expect the same shape from both.
     */
    public String[] getShortSizesForWireType(String wireName) {

        if (wireName.isEmpty()) return new String [0];

        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        // For a stored-record entry or the catch-all, this is the one-element array {""}.
        return wireType.shortSizes;
    }

    /**
     * For an empty name this returns {""}, one entry that is itself empty, rather than a
     * zero-length array.
     */
    public String[] getSizesForConduit(String conduitName) {

        if (conduitName.isEmpty()) return new String [] {""};

        // A name absent from conduitNames gives -1, and conduitArray.get(-1) then throws.
        int index = getIndexForConduitName(conduitName);
        Conduit conduit = conduitArray.get(index);
        return conduit.sizes;
    }

    public String[] getSizesForWireType(String wireName) {

        // Uses the same {""} shape as getSizesForConduit for an empty name, so lists built from
        // the result always get at least one item.
        if (wireName.isEmpty()) return new String [] {""};

        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        // Returns the full size strings, such as "1/0 SOL", in table order. These are not the
        // short sizes.
        return wireType.sizes;
    }

    // Collects the distinct type suffixes (e.g. " SOL", " STR") defined for the given numeric size.
    // Stops at the first size entry without a space.
    public String[] getTypesForWireType(String wireName, String size) {

        // For table 1 with size "1/0", the result is {" SOL", " STR"}. With size "250" it is only
        // {" STR"}, and with size "6" it is empty. The result follows the order of the size list.
        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        ArrayList<String> typeList = new ArrayList<>();

        for (String sizeType : wireType.sizes) {
            int ix = sizeType.indexOf(" ");
            // !(ix < 0) means a space was found. tSize is the text before the space, and tType
            // keeps the space, matching what makeTypes produces.
            if ( !(ix < 0)) {
                String tSize = sizeType.substring(0, ix);
                String tType = sizeType.substring(ix);
                // The duplicate check runs before the size test, so a type already added for this
                // size is not added a second time.
                if (!(typeList.contains(tType))) {
                    if (size.equals(tSize)) typeList.add(tType);
                }
            } else {
                // The fixed tables contain no entry without a space, so this ends the loop only
                // for the single-entry stored-record and catch-all tables.
                break;
            }
        }

        return typeList.toArray(new String [typeList.size()]);
    }

    /**
     * "PVC Sch 40 & HDPE" with "3 1/2" finds index 8 and returns "3.520". "SDR 9" with "3 1/2"
     * finds nothing and returns "". An unknown conduit name gives -1, and get throws.
     */
    public String getValueForConduitAndSize(String conduitName, String size) {

        int index = getIndexForConduitName(conduitName);
        Conduit conduit = conduitArray.get(index);

        // Linear scan over at most 13 sizes. The first equal entry wins, and its value at the same
        // index is returned.
        for (int i = 0; i < conduit.sizes.length; i++)
              if (conduit.sizes[i].equals(size)) return conduit.values[i];
        return "";
    }

    /**
     * "AL 600V UD (USE-2)" with size "1/0" and type " STR" gives "1/0 STR", found at index 4, and
     * returns "0.512". For a stored-record entry, pass the stored string as the size and "" as the
     * type.
     */
    public String getValueForSizeAndType(String wireName, String size, String type) {

        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);

        for (int i = 0; i < wireType.sizes.length; i++) {
            // sizes and values are read at the same i, which relies on each table keeping the two
            // lists aligned.
            if (wireType.sizes[i].equals(size + type)) return wireType.values[i];
        }

        return "";
    }

    /**
     * Returns the Conduit's values field in the same order as getSizesForConduit. There is no
     * empty-name branch here, so "" gives -1 and get throws.
     */
    public String[] getValuesForConduit(String conduitName) {

        int index = getIndexForConduitName(conduitName);
        Conduit conduit = conduitArray.get(index);
        return conduit.values;
    }

    public String[] getValuesForWireType(String wireName) {

        // An unknown or empty name gives -1 here, and the next line throws.
        int index = getIndexForWireTypeName(wireName);
        WireType wireType = wireTypeArray.get(index);
        return wireType.values;
    }

    public String[] getWireTypeNames() {

        // toArray builds a new array, so the caller gets a snapshot in index order: the 21 fixed
        // names, then the stored records, then "User - Defined".
        return wireTypeNames.toArray(new String[wireTypeNames.size()]);
    }

    public int getWireTypePosition(String wireName) {

        // Adds one to the zero-based index, so "AL 600V UD (USE-2)" gives 1 and an unknown name
        // gives 0. Because no found name can give 0, a caller can treat 0 as not found.
        return wireTypeNames.indexOf(wireName) + 1;
    }
}
