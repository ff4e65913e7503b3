/*
 * Keeps fixed conduit and wire tables as pairs of parallel String arrays, where the size label at
 * index i pairs with the value at index i, each pair filed under a display name, and answers
 * lookups between names, sizes and values. The constructor fills conduitNames first, then
 * conduitArray, the wire type lists, and three more conduit lists, conduitSize1 to conduitSize3;
 * every table takes its name by position from conduitNames or wireTypeNames. When a Context is
 * given, wire types also get one entry per UserDefinedOD row from the default Realm, and the list
 * always ends with a blank "User - Defined" entry. Conduit lookups either index conduitArray
 * through conduitNames or scan a chosen ranked list, while wire lookups scan wireTypeArray with
 * equals. After construction only buildWireTypeArrays changes state, and it replaces both wire
 * lists together.
 */
package com.zalnovio.model;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

public class NECData {
    private final Context context;
    /**
     * Prefix put before each stored UserDefinedOD name, so a row named "A" appears as "User - A"
     * in both wire lists.
     */
    private static final String USERDEFINED = "User - ";
    /**
     * Name of the last wire entry, added on every build after any Realm entries; its single size
     * and its single value are both "".
     */
    private static final String USERDEFINED_TEXT = "User - Defined";

    /**
     * Twelve conduit display names. Position k here is the position of the matching table in
     * conduitArray, and positions 0 to 7 also name the tables in conduitSize1 to conduitSize3, so
     * getIndexFor returns 0 to 11 or -1.
     */
    private ArrayList<String> conduitNames;
    /**
     * Wire type display names, kept index-aligned with wireTypeArray: built-in names at 0 to 28,
     * then Realm entries, then USERDEFINED_TEXT.
     */
    private ArrayList<String> wireTypeNames;
    /**
     * One Conduit per name in conduitNames, in the same order; getSizesForConduit,
     * getValueForConduitAndSize and getValuesForConduit rely on that order when they index this
     * list with getIndexFor.
     */
    private ArrayList<Conduit> conduitArray;
    /**
     * WireType entries in the order of wireTypeNames; the get...ForWireType methods scan this list
     * by name with equals rather than reading it by index.
     */
    private ArrayList<WireType> wireTypeArray;
    /**
     * Three parallel lists of eight Conduit tables each, covering only names 0 to 7, with sizes
     * ordered from largest to smallest; getConduitSizes and getSizeForValue pick a list by a size
     * argument of 1, 2 or anything else.
     */
    private ArrayList<Conduit> conduitSize1;
    private ArrayList<Conduit> conduitSize2;
    private ArrayList<Conduit> conduitSize3;

    /**
     * Context may be null; then no Realm access happens, and the wire list holds only the built-in
     * types plus the final user-defined entry.
     */
    public NECData(Context context) {
        this.context = context;
        // Must run first: every other builder reads conduitNames.get(k), which would throw on a
        // null list.
        buildConduitNamesArray();
        buildConduitArrays();
        // Builds its own name list before filling wireTypeArray, so its place in this sequence
        // does not depend on conduitNames.
        buildWireTypeArrays();
        // The three ranked lists are built last; they only read conduitNames, so their order among
        // themselves does not matter.
        buildConduitSize1();
        buildConduitSize2();
        buildConduitSize3();
    }

    /**
     * Builds twelve tables in the order of conduitNames. The first eight start both arrays with
     * the "Calculate" entry at index 0, so their real sizes begin at index 1; SDR 9, SDR11, SDR
     * 13.5 and TC-7 have no such entry and begin at index 0.
     */
    private void buildConduitArrays() {
        conduitArray = new ArrayList<>();

        // Sizes and values stay the same length and index-matched; here "1/2" at index 1 pairs
        // with "0.622" at index 1.
        String[] emtSizes = new String[]{"Calculate","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4"};
        String[] emtValues = new String[]{"Calculate","0.622","0.824","1.049","1.380","1.61","2.067","2.731","3.356","3.834","4.334"};
        // conduitNames.get(0) is "EMT", so getIndexFor("EMT") returns 0 and reaches this table.
        conduitArray.add(new Conduit(conduitNames.get(0), emtSizes, emtValues));

        String[] pvcSch40Sizes = new String[]{"Calculate","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4","5","6"};
        String[] pvcSch40Values = new String[]{"Calculate","0.602","0.804","1.029","1.360","1.590","2.047","2.445","3.042","3.521","3.998","5.016","6.031"};
        conduitArray.add(new Conduit(conduitNames.get(1), pvcSch40Sizes, pvcSch40Values));

        String[] pvcSch80Sizes = new String[]{"Calculate","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4","5","6"};
        String[] pvcSch80Values = new String[]{"Calculate","0.526","0.722","0.936","1.255","1.476","1.913","2.290","2.864","3.326","3.786","4.768","5.709"};
        conduitArray.add(new Conduit(conduitNames.get(2), pvcSch80Sizes, pvcSch80Values));

        String[] flexFmcSizes = new String[]{"Calculate","3/8","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4"};
        String[] flexFmcValues = new String[]{"Calculate","0.384","0.635","0.824","1.020","1.275","1.538","2.040","2.5","3.0","3.5","4.0"};
        conduitArray.add(new Conduit(conduitNames.get(3), flexFmcSizes, flexFmcValues));

        String[] rmcGrcSizes = new String[]{"Calculate","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4","5","6"};
        String[] rmcGrcValues = new String[]{"Calculate","0.632","0.836","1.063","1.394","1.624","2.083","2.489","3.090","3.570","4.050","5.073","6.093"};
        conduitArray.add(new Conduit(conduitNames.get(4), rmcGrcSizes, rmcGrcValues));

        String[] flexLfmcSizes = new String[]{"Calculate","3/8","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4"};
        String[] flexLfmcValues = new String[]{"Calculate","0.494","0.632","0.830","1.054","1.395","1.588","2.033","2.493","3.085","3.520","4.020"};
        conduitArray.add(new Conduit(conduitNames.get(5), flexLfmcSizes, flexLfmcValues));

        // A shorter table of eight entries that stops at "2"; its seven numeric values repeat the
        // first seven values of the Flex LFMC table.
        String[] flexLfncBSizes = new String[]{"Calculate","3/8","1/2","3/4","1","1 1/4","1 1/2","2"};
        String[] flexLfncBValues = new String[]{"Calculate","0.494","0.632","0.830","1.054","1.395","1.588","2.033"};
        conduitArray.add(new Conduit(conduitNames.get(6), flexLfncBSizes, flexLfncBValues));

        String[] imcSizes = new String[]{"Calculate","1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","3 1/2","4"};
        String[] imcValues = new String[]{"Calculate","0.66","0.864","1.105","1.448","1.683","2.150","2.557","3.176","3.671","4.166"};
        conduitArray.add(new Conduit(conduitNames.get(7), imcSizes, imcValues));

        // From here on there is no "Calculate" entry: "1/2" sits at index 0, and this size list
        // skips "3 1/2".
        String[] sdr9Sizes = new String[]{"1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","4","5","6"};
        String[] sdr9Values = new String[]{"0.633","0.797","1.003","1.27","1.452","1.816","2.198","2.676","3.44","4.252","5.064"};
        conduitArray.add(new Conduit(conduitNames.get(8), sdr9Sizes, sdr9Values));

        String[] sdr11Sizes = new String[]{"1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","4","5","6"};
        String[] sdr11Values = new String[]{"0.667","0.84","1.055","1.338","1.533","1.917","2.322","2.826","3.633","4.49","5.348"};
        conduitArray.add(new Conduit(conduitNames.get(9), sdr11Sizes, sdr11Values));

        String[] sdr135Sizes = new String[]{"1/2","3/4","1","1 1/4","1 1/2","2","2 1/2","3","4","5","6"};
        String[] sdr135Values = new String[]{"0.696","0.874","1.101","1.394","1.598","2.002","2.423","2.951","3.794","4.689","5.585"};
        conduitArray.add(new Conduit(conduitNames.get(10), sdr135Sizes, sdr135Values));

        // Last table, at index 11 in conduitNames, with seven sizes starting at "3/4".
        String[] tc7Sizes = new String[]{"3/4","1","1 1/4","1 1/2","2","2 1/2","3"};
        String[] tc7Values = new String[]{"0.91","1.145","1.44","1.65","2.065","2.449","3.048"};
        conduitArray.add(new Conduit(conduitNames.get(11), tc7Sizes, tc7Values));
    }

    /**
     * The order here fixes every index used by the builders and by getIndexFor; inserting or
     * moving a name changes which table each position belongs to.
     */
    private void buildConduitNamesArray() {
        conduitNames = new ArrayList<>();
        conduitNames.add("EMT");
        conduitNames.add("PVC Sch 40 & HDPE");
        conduitNames.add("PVC Sch 80");
        conduitNames.add("Flex FMC");
        conduitNames.add("RMC (GRC)");
        conduitNames.add("Flex LFMC");
        conduitNames.add("Flex LFNC-B");
        conduitNames.add("IMC");
        conduitNames.add("SDR 9");
        conduitNames.add("SDR11");
        conduitNames.add("SDR 13.5");
        conduitNames.add("TC-7");
    }

    /**
     * Fills the list used when size is 1, with tables for conduitNames 0 to 7 only, so the SDR and
     * TC-7 names find nothing here. Each pair of arrays runs from the largest size down, and the
     * values fall as the sizes fall.
     */
    private void buildConduitSize1() {
        conduitSize1 = new ArrayList<>();
        // Example pair: "4" at index 0 goes with "7.819", and "1/2" at index 9 goes with "0.161".
        String emtSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String emtValues[] = new String[]{"7.819", "6.119", "4.688", "3.105", "1.778", "1.079", "0.793", "0.458", "0.283", "0.161"};
        // Each table is stored under conduitNames.get(k) by position.
        conduitSize1.add(new Conduit(conduitNames.get(0), emtSizes, emtValues));
        String pvcSch40Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch40Values[] = new String[]{"15.141", "10.473", "6.654", "5.161", "3.852", "2.488", "1.744", "1.052", "0.770", "0.441", "0.269", "0.151"};
        conduitSize1.add(new Conduit(conduitNames.get(1), pvcSch40Sizes, pvcSch40Values));
        String pvcSch80Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch80Values[] = new String[]{"13.567", "9.463", "5.967", "4.605", "3.414", "2.183", "1.523", "0.907", "0.656", "0.365", "0.217", "0.115"};
        conduitSize1.add(new Conduit(conduitNames.get(2), pvcSch80Sizes, pvcSch80Values));
        String flexFmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexFmcValues[] = new String[]{"6.660", "5.099", "3.746", "2.602", "1.732", "0.985", "0.677", "0.433", "0.283", "0.168", "0.046"};
        conduitSize1.add(new Conduit(conduitNames.get(3), flexFmcSizes, flexFmcValues));
        String rmcGrcSizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String rmcGrcValues[] = new String[]{"15.454", "10.713", "6.828", "5.305", "3.975", "2.579", "1.806", "1.098", "0.809", "0.470", "0.291", "0.166"};
        conduitSize1.add(new Conduit(conduitNames.get(4), rmcGrcSizes, rmcGrcValues));
        String flexLfmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfmcValues[] = new String[]{"6.727", "5.158", "3.962", "2.587", "1.720", "1.050", "0.810", "0.462", "0.287", "0.166", "0.077"};
        conduitSize1.add(new Conduit(conduitNames.get(5), flexLfmcSizes, flexLfmcValues));
        // Seven sizes, from "2" down to "3/8"; the values equal the last seven values of the Flex
        // LFMC table just above.
        String flexLfncBSizes[] =  new String[]{"2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfncBValues[] = new String[]{"1.720", "1.050", "0.810", "0.462", "0.287", "0.166", "0.077"};
        conduitSize1.add(new Conduit(conduitNames.get(6), flexLfncBSizes, flexLfncBValues));
        String imcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String imcValues[] = new String[]{"7.224", "5.610", "4.199", "2.722", "1.924", "1.179", "0.873", "0.508", "0.311", "0.181"};
        conduitSize1.add(new Conduit(conduitNames.get(7), imcSizes, imcValues));
    }

    /**
     * Same names, sizes and order as buildConduitSize1 but with a different value column, read
     * when size is 2. Example: EMT "4" gives "4.573" here, against "7.819" in the first list.
     */
    private void buildConduitSize2() {
        conduitSize2 = new ArrayList<>();
        String emtSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String emtValues[] = new String[]{"4.573", "3.579", "2.742", "1.816", "1.040", "0.631", "0.464", "0.268", "0.165", "0.094"};
        conduitSize2.add(new Conduit(conduitNames.get(0), emtSizes, emtValues));
        String pvcSch40Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch40Values[] = new String[]{"8.856", "6.126", "3.892", "3.018", "2.253", "1.455", "1.020", "0.616", "0.450", "0.258", "0.157", "0.088"};
        conduitSize2.add(new Conduit(conduitNames.get(1), pvcSch40Sizes, pvcSch40Values));
        String pvcSch80Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch80Values[] = new String[]{"7.935", "5.535", "3.490", "2.693", "1.997", "1.277", "0.891", "0.530", "0.383", "0.213", "0.127", "0.067"};
        conduitSize2.add(new Conduit(conduitNames.get(2), pvcSch80Sizes, pvcSch80Values));
        String flexFmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexFmcValues[] = new String[]{"3.896", "2.983", "2.191", "1.522", "1.013", "0.576", "0.396", "0.253", "0.165", "0.098", "0.046"};
        conduitSize2.add(new Conduit(conduitNames.get(3), flexFmcSizes, flexFmcValues));
        String rmcGrcSizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String rmcGrcValues[] = new String[]{"9.039", "6.266", "3.994", "3.103", "2.325", "1.508", "1.056", "0.642", "0.473", "0.275", "0.170", "0.097"};
        conduitSize2.add(new Conduit(conduitNames.get(4), rmcGrcSizes, rmcGrcValues));
        String flexLfmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfmcValues[] = new String[]{"3.935", "3.017", "2.317", "1.513", "1.006", "0.614", "0.474", "0.270", "0.168", "0.097", "0.077"};
        conduitSize2.add(new Conduit(conduitNames.get(5), flexLfmcSizes, flexLfmcValues));
        String flexLfncBSizes[] =  new String[]{"2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfncBValues[] = new String[]{"1.006", "0.614", "0.474", "0.270", "0.168", "0.097", "0.077"};
        conduitSize2.add(new Conduit(conduitNames.get(6), flexLfncBSizes, flexLfncBValues));
        String imcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String imcValues[] = new String[]{"4.226", "3.281", "2.456", "1.592", "1.125", "0.690", "0.510", "0.297", "0.182", "0.106"};
        conduitSize2.add(new Conduit(conduitNames.get(7), imcSizes, imcValues));
    }

    /**
     * Third value column of the same shape, read by the lookups for any size other than 1 or 2,
     * including 0 and negative numbers.
     */
    private void buildConduitSize3() {
        conduitSize3 = new ArrayList<>();
        String emtSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String emtValues[] = new String[]{"5.901", "4.618", "3.538", "2.343", "1.342", "0.814", "0.598", "0.346", "0.213", "0.122"};
        conduitSize3.add(new Conduit(conduitNames.get(0), emtSizes, emtValues));
        String pvcSch40Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch40Values[] = new String[]{"11.427", "7.904", "5.022", "3.895", "2.907", "1.878", "1.316", "0.794", "0.581", "0.333", "0.203", "0.114"};
        conduitSize3.add(new Conduit(conduitNames.get(1), pvcSch40Sizes, pvcSch40Values));
        String pvcSch80Sizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String pvcSch80Values[] = new String[]{"10.239", "7.142", "4.503", "3.475", "2.577", "1.647", "1.150", "0.684", "0.495", "0.275", "0.164", "0.087"};
        conduitSize3.add(new Conduit(conduitNames.get(2), pvcSch80Sizes, pvcSch80Values));
        String flexFmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexFmcValues[] = new String[]{"5.027", "3.848", "2.827", "1.963", "1.307", "0.743", "0.511", "0.327", "0.213", "0.127", "0.046"};
        conduitSize3.add(new Conduit(conduitNames.get(3), flexFmcSizes, flexFmcValues));
        String rmcGrcSizes[] =  new String[]{"6", "5", "4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String rmcGrcValues[] = new String[]{"11.663", "8.085", "5.153", "4.004", "3.000", "1.946", "1.363", "0.829", "0.610", "0.355", "0.220", "0.125"};
        conduitSize3.add(new Conduit(conduitNames.get(4), rmcGrcSizes, rmcGrcValues));
        String flexLfmcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfmcValues[] = new String[]{"5.077", "3.893", "2.990", "1.953", "1.298", "0.792", "0.611", "0.349", "0.216", "0.125", "0.077"};
        conduitSize3.add(new Conduit(conduitNames.get(5), flexLfmcSizes, flexLfmcValues));
        String flexLfncBSizes[] =  new String[]{"2", "1 1/2", "1 1/4", "1", "3/4", "1/2", "3/8"};
        String flexLfncBValues[] = new String[]{"1.298", "0.792", "0.611", "0.349", "0.216", "0.125", "0.077"};
        conduitSize3.add(new Conduit(conduitNames.get(6), flexLfncBSizes, flexLfncBValues));
        String imcSizes[] =  new String[]{"4", "3 1/2", "3", "2 1/2", "2", "1 1/2", "1 1/4", "1", "3/4", "1/2"};
        String imcValues[] = new String[]{"5.452", "4.234", "3.169", "2.054", "1.452", "0.890", "0.659", "0.384", "0.235", "0.137"};
        conduitSize3.add(new Conduit(conduitNames.get(7), imcSizes, imcValues));
    }

    /**
     * Starts a fresh list, so a rebuild never keeps old Realm entries; the 29 names added here
     * match, by position, the tables added in buildWireTypeArrays.
     */
    private void buildWireTypeNamesArray() {
        wireTypeNames = new ArrayList<>();

        wireTypeNames.add("Copper THHN");
        wireTypeNames.add("Copper XHHW");
        wireTypeNames.add("Copper RHH/USE");
        wireTypeNames.add("Aluminum THHN");
        wireTypeNames.add("Aluminum XHHW");
        wireTypeNames.add("Aluminum RHH/USE");

        wireTypeNames.add("Copper 2kV PV Wire");
        wireTypeNames.add("Aluminum 2kV PV Wire");

        wireTypeNames.add("Copper 2.4Kv XLP");
        wireTypeNames.add("Copper 2.4Kv EPR LSZH");
        wireTypeNames.add("Copper 2.4Kv EPR PVC");

        wireTypeNames.add("Copper 5kV Airport Lighting");

        wireTypeNames.add("Aluminum 5kv MV105 100%");
        wireTypeNames.add("Aluminum 8kv MV105");
        wireTypeNames.add("Aluminum 5kv MV105\u00A0133%");
        wireTypeNames.add("Aluminum 15Kv MV105 100%");
        wireTypeNames.add("Aluminum 15Kv MV105 133% PVC");
        wireTypeNames.add("Aluminum 25Kv MV105 100%");
        wireTypeNames.add("Aluminum 25kv MV90 133%");
        wireTypeNames.add("Aluminum 35kv MV90 100%");
        wireTypeNames.add("Aluminum 35kv MV90 133%");

        wireTypeNames.add("CU 5kV 115 mil EPR Tape PVC");
        wireTypeNames.add("CU 15kV 220 mil EPR Tape PVC");
        wireTypeNames.add("CU 25kV 320 mil EPR Tape PVC");
        wireTypeNames.add("CU 35kV 420 mil EPR Tape PVC");

        wireTypeNames.add("AL 5kV 115 mil EPR Tape PVC");
        wireTypeNames.add("AL 15kV 220 mil EPR Tape PVC");
        wireTypeNames.add("AL 25kV 320 mil EPR Tape PVC");
        wireTypeNames.add("AL 35kV 420 mil EPR Tape PVC");
    }

    /**
     * Public, so it can be called again after the constructor to reload user-defined entries from
     * Realm; both wire lists are replaced rather than appended to, and an array already taken from
     * getWireTypeNames keeps the old names.
     */
    public void buildWireTypeArrays() {
        // Replaces wireTypeNames before any get(k) below reads it.
        buildWireTypeNamesArray();

        // Each built-in table is added under wireTypeNames.get(k), with k counting from 0 in the
        // order of the name list, so the two lists stay index-aligned.
        wireTypeArray = new ArrayList<>();
        String[] copperThhnSizes = new String[] {"14 SOL", "12 SOL", "10 SOL",
                "14 STR", "12 STR", "10 STR", "8 STR", "6 STR", "4 STR", "3 STR", "2 STR",
                "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "300 kcmil",
                "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"
        };
        String[] copperThhnValues = new String[] {"0.102", "0.119", "0.15",
                "0.109", "0.128", "0.161", "0.213", "0.249", "0.318", "0.346", "0.378",
                "0.435", "0.474", "0.518", "0.568", "0.624", "0.694", "0.747",
                "0.797", "0.842", "0.926", "1.024", "1.126", "1.275"
        };
        // Index 0, "Copper THHN", has 24 sizes and lists solid and stranded variants separately;
        // for example "12 SOL" gives "0.119" and "12 STR" gives "0.128".
        wireTypeArray.add(new WireType(wireTypeNames.get(0), copperThhnSizes, copperThhnValues));
        String[] copperXhhwSizes = new String[]{"14 STR", "12 SOL", "10 SOL", "12 STR", "10 STR", "8 STR", "6 STR", "4 STR", "3 STR",
                "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "300 kcmil", "350 kcmil",
                "400 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "1000 kcmil"
        };
        String[] copperXhhwValues = new String[]{"0.13", "0.141", "0.147", "0.162", "0.171", "0.232", "0.268", "0.311", "0.337", "0.367",
                "0.435", "0.477", "0.521", "0.571", "0.627", "0.695", "0.748", "0.798", "0.843", "0.927", "1.033", "1.102", "1.135", "1.284"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(1), copperXhhwSizes, copperXhhwValues));
        String[] copperRhhUseSizes = new String[]{"14 STR", "12 STR","10 STR", "8 STR", "6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR",
                "250 kcmil", "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "800 kcmil", "900 kcmil", "1000 kcmil"
        };
        String[] copperRhhUseValues = new String[]{"0.16", "0.177", "0.201", "0.256", "0.294", "0.341", "0.397", "0.484", "0.52", "0.557", "0.614","0.673",
                "0.748", "0.804", "0.854","0.899", "0.983", "1.089", "1.158", "1.191", "1.223", "1.283", "1.34"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(2), copperRhhUseSizes, copperRhhUseValues));
        String[] aluminumThhnSizes = new String[]{"8 STR", "6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil",
                "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "900 kcmil", "1000 kcmil"
        };
        String aluminumThhnValues[] = new String[]{"0.204", "0.239", "0.305", "0.36", "0.413", "0.45", "0.49", "0.537", "0.589","0.656","0.706","0.752",
                "0.795", "0.872", "0.971", "1.035", "1.066", "1.139", "1.218"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(3), aluminumThhnSizes, aluminumThhnValues));
        String aluminumXhhwSizes[] = new String[]{"8 STR", "6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil",
                "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "900 kcmil", "1000 kcmil"};
        String aluminumXhhwValues[] = new String[]{"0.227", "0.259", "0.303", "0.358", "0.413", "0.45", "0.49", "0.537", "0.589", "0.65", "0.7", "0.746",
                "0.789", "0.866", ".973", "1.037", "1.068", "1.162", "1.22"};
        wireTypeArray.add(new WireType(wireTypeNames.get(4), aluminumXhhwSizes, aluminumXhhwValues));
        String aluminumRhhUseSizes[] = new String[]{"6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR","250 kcmil",
                "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "900 kcmil", "1000 kcmil"
        };
        String aluminumRhhUseValues[] = new String[]{"0.283", "0.333", "0.388", "0.459", "0.496", "0.536", "0.583", "0.635", "0.71", "0.76", "0.806", "0.849", "0.926",
                "1.033", "1.1", "1.128", "1.222", "1.28"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(5), aluminumRhhUseSizes, aluminumRhhUseValues));

        String copper2kvPvSizes[] = new String[]{"14 STR", "12 STR", "10 STR", "8 STR", "6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR",
                "3/0 STR", "4/0 STR", "250 kcmil", "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"
        };
        String copper2kvPvValues[] = new String[]{"0.224", "0.243", "0.263", "0.313", "0.349", "0.396", "0.456", "0.532", "0.570", "0.614",
                "0.664", "0.720", "0.782", "0.851", "0.901", "0.946", "1.006", "1.136", "1.238", "1.387"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(6), copper2kvPvSizes, copper2kvPvValues));
        String aluminum2kvPvSizes[] = new String[]{"6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil",
                "300 kcmil", "350 kcmil", "400 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"
        };
        String aluminum2kvPvValues[] = new String[]{"0.349", "0.383", "0.438", "0.519", "0.546", "0.586", "0.633", "0.685", "0.760", "0.810", "0.856",
                "0.899", "0.978", "1.083", "1.178", "1.330"
        };
        wireTypeArray.add(new WireType(wireTypeNames.get(7), aluminum2kvPvSizes, aluminum2kvPvValues));

        String copper24kvXlpSizes[] = new String[]{"6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR",
                "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"
        };
        String copper24kvXlpValues[] = new String[]{"0.43", "0.481", "0.537", "0.574", "0.614", "0.657", "0.708", "0.764", "0.83", "0.933", "1.061", "1.26", "1.409"};
        wireTypeArray.add(new WireType(wireTypeNames.get(8), copper24kvXlpSizes, copper24kvXlpValues));
        String copper24kvEprLszhSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR",
                "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"
        };
        String copper24kvEprLszhValues[] = new String[]{"0.723", "0.762", "0.802", "0.845", "0.926", "0.982", "1.098", "1.201", "1.329", "1.568", "1.717"};
        wireTypeArray.add(new WireType(wireTypeNames.get(9), copper24kvEprLszhSizes, copper24kvEprLszhValues));
        String copper24kvEprPvcSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR",
                "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"
        };
        String copper24kvEprPvcValues[] = new String[]{"0.723", "0.762", "0.802", "0.845", "0.926", ".982", "1.098", "1.201", "1.329", "1.568", "1.717"};
        wireTypeArray.add(new WireType(wireTypeNames.get(10), copper24kvEprPvcSizes, copper24kvEprPvcValues));

        String copper5kvAirportSizes[] = new String[]{"8 STR", "6 STR", "4 STR"};
        String copper5kvAirportValues[] = new String[]{"0.375", "0.415", "0.460"};
        // Index 11 holds the shortest built-in table, with three sizes.
        wireTypeArray.add(new WireType(wireTypeNames.get(11), copper5kvAirportSizes, copper5kvAirportValues));

        String aluminum5kvMv105100Sizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR","250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum5kvMv105100Values[] = new String[]{"0.695", "0.726", "0.763", "0.803", "0.85", "0.932", "0.986", "1.082", "1.202", "1.405", "1.557"};
        wireTypeArray.add(new WireType(wireTypeNames.get(12), aluminum5kvMv105100Sizes, aluminum5kvMv105100Values));
        String aluminum8kvMv105Sizes[] = new String[]{"6 STR", "4 STR", "2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR","4/0 STR","250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String  aluminum8kvMv105Values[] = new String[]{"0.656","0.701","0.759","0.799","0.87","0.91","0.96","1.015","1.07","1.175","1.3","1.487","1.632"};
        wireTypeArray.add(new WireType(wireTypeNames.get(13), aluminum8kvMv105Sizes, aluminum8kvMv105Values));
        String aluminum5kvMv105133Sizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR","250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum5kvMv105133Values[] = new String[]{"0.745", "0.776", "0.813", "0.853", "0.93", "0.982", "1.036", "1.132", "1.252", "1.36", "1.455", "1.607"};
        wireTypeArray.add(new WireType(wireTypeNames.get(14), aluminum5kvMv105133Sizes, aluminum5kvMv105133Values));
        String aluminum15kvMv105100Sizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR","250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum15kvMv105100Values[] = new String[]{"0.865","0.896", "0.963","1.003","1.05","1.102","1.156","1.252","1.372","1.48","1.575","1.727"};
        wireTypeArray.add(new WireType(wireTypeNames.get(15), aluminum15kvMv105100Sizes, aluminum15kvMv105100Values));
        String aluminum15kvMv105133PvcSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum15kvMv105133PvcValues[] = new String[]{"0.985", "1.016", "1.053", "1.093", "1.14", "1.192", "1.246", "1.342", "1.462", "1.57", "1.665", "1.887"};
        wireTypeArray.add(new WireType(wireTypeNames.get(16), aluminum15kvMv105133PvcSizes, aluminum15kvMv105133PvcValues));

        String aluminum25kvMv105100Sizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum25kvMv105100Values[] = new String[]{"1.133", "1.173", "1.22", "1.272", "1.326", "1.422", "1.542", "1.745", "1.957"};
        wireTypeArray.add(new WireType(wireTypeNames.get(17), aluminum25kvMv105100Sizes, aluminum25kvMv105100Values));
        String aluminum25kvMv90133Sizes[] = new String[]{"1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum25kvMv90133Values[] = new String[]{"1.15", "1.19", "1.23", "1.28", "1.335", "1.39", "1.495", "1.62", "1.878", "2.023"};
        wireTypeArray.add(new WireType(wireTypeNames.get(18), aluminum25kvMv90133Sizes, aluminum25kvMv90133Values));

        String aluminum35kvMv90100Sizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum35kvMv90100Values[] = new String[]{"1.303", "1.343", "1.39", "1.442", "1.496", "1.592", "1.712", "1.975", "2.127"};
        wireTypeArray.add(new WireType(wireTypeNames.get(19), aluminum35kvMv90100Sizes, aluminum35kvMv90100Values));
        String aluminum35kvMv90133Sizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil"};
        String aluminum35kvMv90133Values[] = new String[]{"1.453", "1.493", "1.54", "1.592", "1.646", "1.742", "1.922", "2.125", "2.277"};
        wireTypeArray.add(new WireType(wireTypeNames.get(20), aluminum35kvMv90133Sizes, aluminum35kvMv90133Values));
        String cu5kvTapeSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String cu5kvTapeValues[] = new String[]{"0.76", "0.799", "0.839", "0.882", "0.963", "1.019", "1.074", "1.177", "1.305", "1.391", "1.493", "1.642"};
        wireTypeArray.add(new WireType(wireTypeNames.get(21), cu5kvTapeSizes, cu5kvTapeValues));
        // Index 22 has 15 sizes reaching "2000 kcmil", the largest size in any table here; its
        // sizes and values still pair one to one.
        String cu15kvTapeSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil", "1250 kcmil", "1500 kcmil", "2000 kcmil"};
        String cu15kvTapeValues[] = new String[]{"1", "1.039", "1.079", "1.122", "1.173", "1.229", "1.284", "1.387", "1.515", "1.601", "1.703", "1.912", "2.080", "2.230", "2.443"};
        wireTypeArray.add(new WireType(wireTypeNames.get(22), cu15kvTapeSizes, cu15kvTapeValues));
        String cu25kvTapeSizes[] = new String[]{"1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String cu25kvTapeValues[] = new String[]{"1.240", "1.280", "1.324", "1.374", "1.416", "1.468", "1.567", "1.752", "1.862", "1.964", "2.113"};
        wireTypeArray.add(new WireType(wireTypeNames.get(23), cu25kvTapeSizes, cu25kvTapeValues));
        String cu35kvTapeSizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil", "1250 kcmil"};
        String cu35kvTapeValues[] = new String[]{"1.480", "1.524", "1.574", "1.630", "1.728", "1.827", "1.952", "2.061", "2.164", "2.313", "2.450"};
        wireTypeArray.add(new WireType(wireTypeNames.get(24), cu35kvTapeSizes, cu35kvTapeValues));

        String al5kvTapeSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String al5kvTapeValues[] = new String[]{"0.745", "0.776", "0.813", "0.853", "0.93", "0.982", "1.036", "1.132", "1.252", "1.36", "1.455", "1.607"};
        wireTypeArray.add(new WireType(wireTypeNames.get(25), al5kvTapeSizes, al5kvTapeValues));
        String al15kvTapeSizes[] = new String[]{"2 STR", "1 STR", "1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "600 kcmil", "750 kcmil", "1000 kcmil"};
        String al15kvTapeValues[] = new String[]{"0.985", "1.016", "1.053", "1.093", "1.14", "1.192", "1.246", "1.342", "1.462", "1.57", "1.665", "1.877"};
        wireTypeArray.add(new WireType(wireTypeNames.get(26), al15kvTapeSizes, al15kvTapeValues));
        String al25kvTapeSizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil", "1250 kcmil"};
        String al25kvTapeValues[] = new String[]{"1.254", "1.294", "1.340", "1.393", "1.446", "1.541", "1.744", "1.926", "2.056", "2.254"};
        wireTypeArray.add(new WireType(wireTypeNames.get(27), al25kvTapeSizes, al25kvTapeValues));
        String al35kvTapeSizes[] = new String[]{"1/0 STR", "2/0 STR", "3/0 STR", "4/0 STR", "250 kcmil", "350 kcmil", "500 kcmil", "750 kcmil", "1000 kcmil", "1250 kcmil"};
        String al35kvTapeValues[] = new String[]{"1.454", "1.494", "1.541", "1.593", "1.646", "1.802", "1.944", "2.126", "2.278", "2.471"};
        // Index 28 is the last built-in entry, so later additions start at index 29.
        wireTypeArray.add(new WireType(wireTypeNames.get(28), al35kvTapeSizes, al35kvTapeValues));

        // User-defined outer diameters stored in Realm, each with a single size/value entry
        if(context != null) {
            // Realm.init has to come before getDefaultInstance, and it runs again on each rebuild.
            Realm.init(context);
            Realm realm = Realm.getDefaultInstance();
            // Sorting by name puts the user entries in name order; for example, rows "B" and "A"
            // become "User - A" and then "User - B".
            RealmResults<UserDefinedOD> userdefinedOds = realm.where(UserDefinedOD.class).findAll().sort("name");
            for(UserDefinedOD od: userdefinedOds) {
                // Each user type gets a single size and a single value, both the stored diameter
                // as text.
                String odValues[] = new String[1];
                String odSizes[] = new String[1];
                // Size and value get the same text, so getSizesForWireType and
                // getValuesForWireType return equal one-element arrays for a user entry.
                odValues[0] = String.valueOf(od.getoD());
                odSizes[0] = String.valueOf(od.getoD());
                // The same prefixed name goes into both lists in one step, which keeps position k
                // of wireTypeArray equal to position k of wireTypeNames. Two rows with the same
                // name produce two equal names, and lookups by name then return the first.
                wireTypeArray.add(new WireType(USERDEFINED + od.getName(), odSizes, odValues));
                wireTypeNames.add(USERDEFINED + od.getName());
            }
            // Closed only after the loop, which has already turned each row into plain Strings.
            realm.close();
        }
        // Added whether or not a Context was given, so wireTypeArray is never empty and its last
        // entry is always USERDEFINED_TEXT with size and value "".
        String odValues[] = new String[1];
        String odSizes[] = new String[1];
        odValues[0] = "";
        odSizes[0] = "";
        // Appended after the Realm loop, so this entry comes last in both lists.
        wireTypeArray.add(new WireType(USERDEFINED_TEXT, odSizes, odValues));
        wireTypeNames.add(USERDEFINED_TEXT);

    }

    /**
     * Returns the value column, not the sizes, of the table named name in conduitSize1,
     * conduitSize2 or conduitSize3, chosen by size. Names are compared with ==, which matches
     * String references rather than text. Example: size 2 with the same EMT name reference used at
     * build time gives ten values, from "4.573" down to "0.094".
     */
    public String[] getConduitSizes(int size, String name) {
        if (size == 1) {
            Iterator<Conduit> iterator = conduitSize1.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                // The first match wins; the loop ends at the first table holding this name
                // reference.
                if (conduit.name == name) {
                    return conduit.values;
                }
            }
        } else if (size == 2) {
            Iterator<Conduit> iterator = conduitSize2.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                if (conduit.name == name) {
                    return conduit.values;
                }
            }
        } else {
            Iterator<Conduit> iterator = conduitSize3.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                if (conduit.name == name) {
                    return conduit.values;
                }
            }
        }

        // A miss in the chosen list, including names 8 to 11 that those lists lack, gives a
        // one-element array holding "" rather than an empty array.
        return new String[]{""};
    }

    /**
     * Reverse lookup: finds the table by name the way getConduitSizes does, then finds the index i
     * whose value equals value, and returns the size at i. Both comparisons use ==, so they match
     * references. Example: size 1, EMT and value "0.161" give index 9 and size "1/2".
     */
    public String getSizeForValue(int size, String name, String value) {
        if (size == 1) {
            Iterator<Conduit> iterator = conduitSize1.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                if (conduit.name == name) {
                    // When the name matches but no value does, the scan moves on to later tables
                    // and then falls through to "".
                    for (int i = 0; i < conduit.values.length; ++i) {
                        if (conduit.values[i] == value) {
                            return conduit.sizes[i];
                        }
                    }
                }
            }
        } else if (size == 2) {
            Iterator<Conduit> iterator = conduitSize2.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                if (conduit.name == name) {
                    for (int i = 0; i < conduit.values.length; ++i) {
                        if (conduit.values[i] == value) {
                            return conduit.sizes[i];
                        }
                    }
                }
            }
        } else {
            Iterator<Conduit> iterator = conduitSize3.iterator();

            while (iterator.hasNext()) {
                Conduit conduit = iterator.next();
                if (conduit.name == name) {
                    for (int i = 0; i < conduit.values.length; ++i) {
                        if (conduit.values[i] == value) {
                            return conduit.sizes[i];
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Returns the position of conduitName in conduitNames, found with equals, or -1 when it is
     * absent; null also gives -1, because no null name is stored.
     */
    public int getIndexFor(String conduitName) {
        return conduitNames.indexOf(conduitName);
    }

    /**
     * Returns the size list from conduitArray for this name, with "Calculate" included for the
     * first eight names; an empty or unknown name gives {""}, and a null name throws at isEmpty.
     * Example: "TC-7" is index 11 and yields seven sizes starting at "3/4".
     */
    public String[] getSizesForConduit(String conduitName) {
        // Gives the same {""} as the -1 branch below, since "" is not among the names.
        if (conduitName.isEmpty()) {
            return new String[]{""};
        } else if (getIndexFor(conduitName) == -1) {
            return new String[]{""};
        } else {
            // Returns the Conduit's own sizes array, so a caller writing into it changes what
            // later lookups read.
            return conduitArray.get(getIndexFor(conduitName)).sizes;
        }
    }

    /**
     * Scans wireTypeArray with equals and returns the sizes of the first matching name. A miss,
     * including null, gives an empty array, unlike the {""} from the conduit lookups. Example:
     * "Copper 5kV Airport Lighting" returns {"8 STR","6 STR","4 STR"}, and the final "User -
     * Defined" entry returns {""}.
     */
    public String[] getSizesForWireType(String wireTypeName) {
        for (WireType wire : wireTypeArray) {
            if (wire.name.equals(wireTypeName)) {
                return wire.sizes;
            }
        }
        return new String[0];
    }

    /**
     * Maps a size label to its value in conduitArray, comparing sizes with ==, by reference; a
     * size that does not match gives "". Example: EMT with "1/2" finds index 1 and returns
     * "0.622", and "Calculate" pairs with "Calculate".
     */
    public String getValueForConduitAndSize(String conduitName, String size) {
        // The index is not checked: a name missing from conduitNames yields -1, and get(-1) throws
        // IndexOutOfBoundsException instead of returning "".
        Conduit conduit = conduitArray.get(getIndexFor(conduitName));
        for (int i = 0; i < conduit.sizes.length; ++i) {
            if (conduit.sizes[i] == size) {
                return conduit.values[i];
            }
        }
        return "";
    }

    /**
     * Same scan as getSizesForWireType but returns the value array; for a user entry both arrays
     * hold the stored diameter text, and for "User - Defined" both hold "".
     */
    public String[] getValuesForWireType(String wireTypeName) {
        for (WireType wire : wireTypeArray) {
            if (wire.name.equals(wireTypeName)) {
                return wire.values;
            }
        }
        return new String[0];
    }

    /**
     * Returns the whole value column, with "Calculate" first for the first eight names; there is
     * no fallback, so an unknown name makes get(-1) throw IndexOutOfBoundsException.
     */
    public String[] getValuesForConduit(String conduitName) {
        Conduit conduit = conduitArray.get(getIndexFor(conduitName));
        return conduit.values;
    }

    /**
     * Returns the live list, so changes made through it shift every index-based conduit lookup.
     */
    public ArrayList<String> getConduitNames() {
        return conduitNames;
    }

    /**
     * This getter and the two after it hand out the live lists that getConduitSizes and
     * getSizeForValue scan.
     */
    public ArrayList<Conduit> getConduitSize1() {
        return conduitSize1;
    }

    public ArrayList<Conduit> getConduitSize2() {
        return conduitSize2;
    }

    public ArrayList<Conduit> getConduitSize3() {
        return conduitSize3;
    }

    /**
     * Copies the names into a new array sized to the list, in wireTypeArray order; a later rebuild
     * does not change an array already returned.
     */
    public String[] getWireTypeNames() {
        return wireTypeNames.toArray(new String[wireTypeNames.size()]);
    }

    /**
     * Gives a 1-based position: "Copper THHN" at index 0 gives 1, and a name missing from the list
     * gives -1 + 1 = 0, so only a missing name gives 0.
     */
    public int getWireTypePosition(String name) {
        int pos = wireTypeNames.indexOf(name);
        // Adding 1 turns the -1 miss into 0 and every found index k into k + 1.
        return pos + 1;
    }
}
