/*
 * Runs the conduit fill calculator screen. It builds numbered conductor rows and copies every
 * spinner choice and text field value into the shared Inputs singleton. After each change it calls
 * calculateInputs, which validates the input, checks for duplicated conductors, runs the NEC or
 * UTILITY calculation and shows the fill ring, size, jam probability and clearance. Each view in a
 * row is found by an integer tag, row number times ten plus a fixed offset, and setConductorField
 * turns a tag back into a row to update the matching Conductor. Spinner callbacks all pass through
 * onItemSelected, gated by the userInteracted, initialized and one-shot suppressSelection flags,
 * while NullContextHelper keeps the context and views so repairNullContext can rebuild state after
 * the context is lost.
 */
package com.zalnovio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zalnovio.R;
import com.zalnovio.activity.MainActivity;
import com.zalnovio.activity.UserDiametersActivity;
import com.zalnovio.model.Conductor;
import com.zalnovio.model.DuplicateConductor;
import com.zalnovio.model.Inputs;
import com.zalnovio.model.NECData;
import com.zalnovio.model.UserDefinedOD;
import com.zalnovio.model.UtilityData;
import com.zalnovio.util.CircleDisplay;
import com.zalnovio.util.InputCalculationError;
import com.zalnovio.util.InputCalculationWarning;
import com.zalnovio.util.InputCalculations;
import com.zalnovio.util.NullContextHelper;
import com.zalnovio.util.PDF;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as the item-selected listener for every spinner on the screen, including each conductor
 * row's spinners. It also receives fill ring callbacks, which it leaves empty. The view fields are
 * filled by onCreateView or repairNullContext, and the flags and counters below coordinate the
 * callbacks that fire between them.
 */
public class CalculationFragment extends SouthwireFragment implements AdapterView.OnItemSelectedListener, MainActivity.OnDataPass, CircleDisplay.SelectionListener {

    /**
     * The user-defined button view that was tapped. It is kept across the trip to
     * UserDiametersActivity so that its root view can be searched by tag when the result comes
     * back.
     */
    View pendingRowView;
    Inputs inputs;
    Context context;
    Activity activity;
    ScrollView scrollView;
    ViewGroup conductorContainer;
    /**
     * Singleton that stores the context, activity and views given by onAttach and onCreateView, so
     * repairNullContext can restore them.
     */
    NullContextHelper nullContextHelper;

    Button necButton;
    Button utilityButton;
    Button emailButton;
    Button fillButton;
    Button sizeButton;

    Spinner conduitTypeSpinner;
    Spinner sizeSpinner;

    TextInputLayout sizeTextInputLayout;
    EditText sizeEditText;

    TextView conductorCountLabel;
    TextView sizeResultLabel;
    TextView jamProbabilityLabel;
    TextView jamProbabilityDescLabel;
    TextView fillResultLabel;
    TextView clearanceLabel;
    TextView clearanceResultLabel;
    TextView computeForLabel;
    TextView disclaimerLabel;

    InputCalculations inputCalculations;

    View fragmentView;
    ViewGroup container;

    /**
     * Row number most recently derived from a tag by getConductorField or setConductorField.
     * Conduit changes set it back to 0.
     */
    int conductorRow;
    /**
     * Set to true only by repairNullContext. While true, onItemSelected processes notifications
     * even without user interaction, and the user-defined button ignores taps.
     */
    Boolean initialized = false;
    int conductorCount = 0;
    /**
     * Shared by the error and warning dialogs so that a second message is dropped while one is
     * already on screen.
     */
    Boolean dialogShowing = false;
    /**
     * Tag of the user-defined button last tapped. Subtracting 4 (NEC) or 5 (UTILITY) gives that
     * row's wire type spinner tag, and subtracting 2 gives its diameter field tag.
     */
    int clickedTag = 0;
    /**
     * Wire type name captured when the user-defined button is tapped. customDiameterDoneSelected
     * reads it after returning from UserDiametersActivity.
     */
    String selectedWireName = "";
    /**
     * One-shot guard. It is set just before a programmatic setSelection, and the next notification
     * that reaches the check in onItemSelected clears it and is then ignored.
     */
    Boolean suppressSelection = false;
    /**
     * Set by MainActivity's interaction callback and cleared by onItemSelected. Each interaction
     * therefore lets through only one spinner notification.
     */
    Boolean userInteracted = false;
    /**
     * Row touched by the most recent setConductorField call, which is the row checked for
     * duplicates. A value of 0 means no row is pending.
     */
    int duplicateRow = 0;
    /**
     * Row that duplicatedConductors found to match duplicateRow. It is shown in the duplicate
     * alert and cleared by that alert's second button.
     */
    int keptRow = 0;

    /**
     * Name and diameter pairs already reported as duplicates. When a pair is found here again,
     * duplicatedConductors returns false, which is how "Keep These Duplicates" lets the
     * calculation proceed. resetResults empties it.
     */
    public ArrayList<DuplicateConductor> keptDuplicates = new ArrayList<>();

    /**
     * Request code for UserDiametersActivity. The two result codes below pick which handler
     * onActivityResult runs.
     */
    private static final int WIRE_SELECTED = 1;
    private static final int DONE_SELECTED = 2;
    private static final int USERDEFINED_OD = 1;
    /**
     * Prefix of user-defined wire names. It is seven characters long, which is why the code strips
     * names with substring(7) and compares substring(0, 7) against it.
     */
    private static final String USERDEFINED = "User - ";
    private static final String USERDEFINED_TEXT = "User - Defined";
    /**
     * These four strings are compared with inputCalculations.jamProbabilityDesc to choose the
     * colour of the description label.
     */
    private static final String VERYLOW = "(very low)";
    private static final String LOW = "(low)";
    private static final String MODERATE = "(moderate)";
    private static final String SIGNIFICANT = "(significant)";

    public CalculationFragment() {
        setScreenName("Calculate Screen");
    }

    /**
     * Inflates one conductor row for the current calculator, tags its controls, wires up their
     * listeners and appends it to the conductor container. conductorCount is bumped first, so the
     * new row's number and tags come from the new count.
     */
    private void addConductorView() {
        FirebaseCrashlytics.getInstance().log("addConductorView()");

        // Repair a lost context and finish the activity.
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("addConductorView--mContext is null, quitting");
            repairNullContext();
            activity.finishAffinity();
        }

        // The first call after clearFields makes this 1, so rows are numbered from 1. Row 0 never
        // exists, which lets duplicateRow use 0 for "none".
        conductorCount++;

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 1");

        // When the fragment is attached, the activity's inflater is cloned onto the stored
        // context. Otherwise the inflater is built from the context alone, for example after
        // repairNullContext.
        LayoutInflater inflater = null;
        Activity activity = getActivity();
        if (activity == null) {
            inflater = LayoutInflater.from(context);
        } else {
            inflater = activity.getLayoutInflater().cloneInContext(context);
        }

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 2");

        RelativeLayout conductorView;
        // NEC rows have no type spinner, so the two layouts hold different controls and get
        // different tag offsets below.
        if (inputs.calculator.equals("NEC")) {
            conductorView = (RelativeLayout) inflater.inflate(R.layout.nec_conductor, null, false);
        } else {
            conductorView = (RelativeLayout) inflater.inflate(R.layout.utility_conductor, null, false);
        }

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 3");

        LinearLayout linear = fragmentView.findViewById(R.id.conductorView);
        linear.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This int base provides the starting unique id that gets
        // indexed on with various code offsets for each input.  So
        // the spacing of this int has to be big enough to allow for
        // the usual amount of entry ids to be spaced far enough apart.
        final int idOffset = conductorCount * 10;

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 4");

        // Wire type spinner.
        int position = 0;
        Spinner wireTypeSpinner = conductorView.findViewById(R.id.wireTypeSpinner);
        ArrayAdapter<String> wireTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conductorNames());
        wireTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wireTypeSpinner.setAdapter(wireTypesAdapter);
        wireTypeSpinner.setOnItemSelectedListener(this);
        // For the third row idOffset is 30. An NEC row then gets 31 wire type, 32 wire size, 33
        // diameter, 34 number of wires and 35 user-defined button. A UTILITY row puts its type
        // spinner at 33 and shifts the others to 34, 35 and 36. Other methods reach these views by
        // fixed offsets from these tags, so the order of the increments must not change.
        wireTypeSpinner.setTag(++position + idOffset);
        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 5");

        // Wire size spinner.
        Spinner wireSizeSpinner = conductorView.findViewById(R.id.wireSizeSpinner);
        ArrayAdapter<String> wireSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        wireSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wireSizeSpinner.setAdapter(wireSizesAdapter);
        wireSizeSpinner.setOnItemSelectedListener(this);
        wireSizeSpinner.setTag(++position + idOffset);

        // User defined button
        final ImageButton userDefinedButtonView = conductorView.findViewById(R.id.userDefinedButton);

        // Diameter text field.
        final TextView diameterTextView = conductorView.findViewById(R.id.diameterTextView);

        // Number of wires text field.
        final TextView wiresTextView = conductorView.findViewById(R.id.wiresTextView);

        // Set the visibility and focus of the user defined button and diameter text field.
        userDefinedButtonView.setVisibility(View.GONE);
        // The diameter stays read-only until onItemSelected sees a user-defined wire type and
        // makes it focusable.
        diameterTextView.setFocusable(false);
        diameterTextView.setFocusableInTouchMode(false);

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 6");

        if (inputs.calculator.equals("NEC")) {
            diameterTextView.setTag(++position + idOffset);
            wiresTextView.setTag(++position + idOffset);
            userDefinedButtonView.setTag(++position + idOffset);
        }

        else {
            // The UTILITY type spinner starts empty. onItemSelected fills it when a standard wire
            // type or size is chosen.
            FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 7");
            Spinner typeSpinner = conductorView.findViewById(R.id.typeSpinner);
            ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(typeAdapter);
            typeSpinner.setOnItemSelectedListener(this);
            typeSpinner.setTag(++position + idOffset);
            diameterTextView.setTag(++position + idOffset);
            wiresTextView.setTag(++position + idOffset);
            userDefinedButtonView.setTag(++position + idOffset);
        }

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 8");

        // Pressing Done on the keyboard clears focus, which also fires the focus listener below,
        // so setDiameterFocusChange can run twice for one edit. Each run stores the same text and
        // recalculates.
        diameterTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                diameterTextView.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(wiresTextView.getWindowToken(), 0);

                // Process the conductor data.
                setDiameterFocusChange(diameterTextView);
                return true;
            }
            return false;
        });

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 9");

        diameterTextView.setOnFocusChangeListener((v, focused) -> {
            if (!focused) {
                // Process the conductor data.
                setDiameterFocusChange(diameterTextView);
            }
        });

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 10");

        // Done on the wire count stores the count and recalculates. Returning false does not
        // consume the action, so the keyboard's default handling still runs.
        wiresTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                wiresTextView.clearFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(wiresTextView.getWindowToken(), 0);

                // Process the conductor data.
                String numberWires = wiresTextView.getText().toString();
                setConductorField((int) wiresTextView.getTag(), "numberWires", numberWires);

                // Do the calculations.
                calculateInputs();
            }
            // This is also reached after handling Done, and clearing focus there triggers the
            // focus listener below, which stores the count and recalculates again.
            return false;
        });

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 11");

        wiresTextView.setOnFocusChangeListener((v, focused) -> {
            if (!focused) {
                // The diameter field's tag resolves to the same conductor row.
                setConductorField((int) diameterTextView.getTag(), "numberWires", wiresTextView.getText().toString());

                // Do the calculations.
                calculateInputs();
            }
        });

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 12");

        userDefinedButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does nothing once repairNullContext has set initialized.
                if (initialized) {
                    return;
                }

                Intent intent = new Intent(context, UserDiametersActivity.class);

                // Example for an NEC row 3: the button tag 35 minus offset 4 gives 31, the wire
                // type spinner. For a UTILITY row 3, 36 minus 5 also gives 31.
                clickedTag = Integer.parseInt(userDefinedButtonView.getTag().toString());
                pendingRowView = view;
                int offset = inputs.calculator.equals("NEC") ? 4 : 5;
                Spinner wireTypeSpinner = view.getRootView().findViewWithTag(clickedTag - offset);
                // Reads the item one position before the current selection, and that name is what
                // customDiameterDoneSelected later checks against the stored wires.
                int wireTypeIndex = wireTypeSpinner.getSelectedItemPosition() - 1;
                selectedWireName = ((String) wireTypeSpinner.getItemAtPosition(wireTypeIndex));

                // The result returns through onActivityResult with request code WIRE_SELECTED.
                startActivityForResult(intent, WIRE_SELECTED);
            }
        });

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 13");

        // Set the number of the conductor in the textfield box.
        conductorCountLabel = conductorView.findViewById(R.id.conductorCountTextView);
        conductorCountLabel.setText(String.valueOf(conductorCount));
        // Three-digit row numbers get a smaller font so they fit in the badge. conductorCountLabel
        // ends up pointing at the newest row's label.
        if (conductorCount > 99) {
            conductorCountLabel.setTextSize(8f);
        }

        FirebaseCrashlytics.getInstance().log("addConductorView--checkpoint 14");

        // Add the row to the display.
        linear.setTag(String.valueOf(conductorCount));
        // The container's tag is overwritten with the latest row count each time a row is added.
        linear.addView(conductorView, lparams);
    }

    private boolean areRequiredFieldsEntered() {
        return true;
    }

    /*
     Perform the calculations and update the results.
     */
    private void calculateInputs() {
        // Orders the list by row before validation and calculation. The duplicate check reads
        // entries in this order.
        sortInputs();

        // Make sure the conduit and conductor entries are all good, do the calculations,
        // and update the UI.
        final Boolean validate = loadAndValidateConductors();
        // A false result covers a missing conduit, an incomplete row or no conductors at all. In
        // each case the results go back to "--".
        if (validate) {              // Good input.
            /* Check for duplicated conductors before proceeding. */
            if (duplicatedConductors()) {
                // The calculation waits for the user's choice in the alert. The "Keep These
                // Duplicates" choice calls this method again, and then the pair is found in
                // keptDuplicates and skipped.
                showDuplicatesAlert();
                return;
            }

            try {
                if (inputs.calculator.equals("NEC")) {
                    inputCalculations.calculateNECResults();
                } else {
                    inputCalculations.calculateUTILITYResults();
                }
            } catch (InputCalculationWarning e) {
                // A warning shows its message but the results below are still computed and
                // displayed. An error resets the results and stops.
                presentWarningWithMessage(e.getWarningMessage());
            } catch (InputCalculationError e) {
                presentErrorWithMessage(e.getErrorMessage());
                resetResults();
                return;
            }

            // Quick sanity check to make sure the results are good.
            if (inputCalculations.fillResult.isEmpty()) {
                // An empty fillResult cannot be parsed, so it is reported as a failure here
                // instead of reaching parseFloat.
                presentErrorWithMessage("Calculations failed.");
                resetResults();
                return;
            } else {
                // Accept a decimal comma in the fill result.
                inputCalculations.fillResult  = inputCalculations.fillResult.replaceAll(",", ".");

                // The comma replacement above turns a locale-formatted "12,5" into "12.5", so this
                // parse gives 12.5 and the ring draws 12.5 out of 100.
                Float result = Float.parseFloat(inputCalculations.fillResult);
                drawFillRing(fragmentView, result);

                // Update the UI.
                fillResultLabel.setText(inputCalculations.fillResult + " %");
                sizeResultLabel.setText(inputCalculations.sizeResult + "\"");

                jamProbabilityLabel.setText(inputCalculations.jamProbabilityResult);
                jamProbabilityDescLabel.setText(inputCalculations.jamProbabilityDesc);
                // Clearance is shown only for the UTILITY calculator and only when the calculation
                // produced a value. Otherwise both of its labels are hidden.
                if (inputs.calculator.equals("UTILITY") && !inputCalculations.clearanceResult.isEmpty()) {
                    clearanceResultLabel.setText(inputCalculations.clearanceResult);
                    clearanceLabel.setVisibility(View.VISIBLE);
                    clearanceResultLabel.setVisibility(View.VISIBLE);
                } else {
                    clearanceLabel.setVisibility(View.GONE);
                    clearanceResultLabel.setVisibility(View.GONE);
                }
                // Matches the jam description text exactly. Any other text leaves the label's
                // previous colour in place.
                switch(inputCalculations.jamProbabilityDesc) {
                    case VERYLOW:
                    case LOW:
                        jamProbabilityDescLabel.setTextColor(ContextCompat.getColor(context, R.color.green));
                        break;
                    case MODERATE:
                        jamProbabilityDescLabel.setTextColor(ContextCompat.getColor(context, R.color.orange));
                        break;
                    case SIGNIFICANT:
                        jamProbabilityDescLabel.setTextColor(Color.RED);
                        break;
                }

                // Email is offered only after a successful calculation, and resetResults hides it
                // again.
                emailButton.setVisibility(View.VISIBLE);

                // Scroll to the top.
                scrollView.scrollTo(0,0);
            }
        } else {  // Bad input.
            resetResults();
        }
    }

    /**
     * Empties every input of one row and drops its Conductor from the inputs. The tag offsets
     * match those assigned in addConductorView, for example row 2 NEC gives 21 to 24. It does not
     * recalculate by itself.
     */
    private void clearConductor(int row) {
        final int idOffset = row * 10;
        Spinner wireTypeSpinner = fragmentView.findViewWithTag(idOffset + 1);
        wireTypeSpinner.setSelection(0);

        Spinner wireSizeSpinner = fragmentView.findViewWithTag(idOffset + 2);
        wireSizeSpinner.setSelection(0);

        if (inputs.calculator.equals("NEC")) {
            TextView conductorDiam = fragmentView.findViewWithTag(idOffset + 3);
            conductorDiam.setText("");

            TextView numOfWires = fragmentView.findViewWithTag(idOffset + 4);
            numOfWires.setText("");
        }

        else {
            Spinner typeSpinner = fragmentView.findViewWithTag(idOffset + 3);
            typeSpinner.setSelection(0);

            TextView conductorDiam = fragmentView.findViewWithTag(idOffset + 4);
            conductorDiam.setText("");

            TextView numOfWires = fragmentView.findViewWithTag(idOffset + 5);
            numOfWires.setText("");
        }

        // getConductorIndex maps the row number to its position in inputs.conductors, which may
        // differ from row minus one once rows are sorted or removed.
        inputs.conductors.remove(inputs.getConductorIndex(row));
    }

    /**
     * Puts the screen back to two empty conductor rows, numbered 1 and 2 with tags starting at 11
     * and 21. It rebuilds the conduit spinners for the current calculator. The results labels are
     * left alone; clearButtonTapped follows this with resetResults.
     */
    private void clearFields() {
        FirebaseCrashlytics.getInstance().log("clearFields()");

        conductorCount = 0;

        View rootView = fragmentView.getRootView();

        ViewGroup linear = rootView.findViewById(R.id.conductorView);

        FirebaseCrashlytics.getInstance().log("linear.removeAllViews()");
        // Removing every row view before resetting conductorCount keeps row numbers and tags from
        // colliding with old rows.
        linear.removeAllViews();

        FirebaseCrashlytics.getInstance().log("setUpSpinners()");
        // Reset the spinners.
        setUpSpinners(rootView);

        // Reset the inputs.
        inputs.conductorName = "";
        inputs.conductorSize = "";
        inputs.conductors.clear();

        // Add two empty input boxes.
        FirebaseCrashlytics.getInstance().log("addConductorView()");
        // Two rows are always added, matching the initial screen built in onCreateView.
        addConductorView();
        addConductorView();
    }

    /**
     * Replaces the adapter with an empty one, so the spinner shows nothing and has no selected
     * item.
     */
    private void clearSpinner(Spinner spinner) {
        String [] options = new String[]{};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, options);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Handles UserDiametersActivity closing with DONE_SELECTED. It rebuilds the wire lists from
     * stored wires, then checks whether the wire chosen before leaving still exists and what its
     * stored diameter is. A wire that no longer exists is cleared from the row; one that still
     * exists has its stored diameter restored if the field differs.
     */
    private void customDiameterDoneSelected(Intent data) {
        String pendingName = selectedWireName;

        // Get the object.
        int offset = inputs.calculator.equals("NEC") ? 4 : 5;
        // Tags are resolved from the root view of the button that started the trip, using the same
        // offsets as the click handler.
        Spinner wireTypeSpinner = pendingRowView.getRootView().findViewWithTag(clickedTag - offset);
        TextView diameterTextView = pendingRowView.getRootView().findViewWithTag(clickedTag - 2);

        // Determine if the wire still exists.
        if (inputs.calculator.equals("NEC")) {
            // The stored user-defined wires may have been added, renamed or deleted in the other
            // activity, so the name lists are rebuilt before any spinner is refreshed.
            inputs.necData.buildWireTypeArrays();
        } else {
            inputs.utilityData.buildWireTypeArrays();
        }
        refreshAllWireTypeSpinners();

        String wireName = "";
        // Strips the seven-character user prefix. For a name "User - X" the lookup key is "X".
        // Names of seven characters or fewer give an empty key.
        if (pendingName.length() > 7) {
            wireName = pendingName.substring(7);
        }
        // Realm must be initialised with a context before getDefaultInstance is used.
        Realm.init(context);
        Realm db = Realm.getDefaultInstance();
        UserDefinedOD savedWire = db.where(UserDefinedOD.class).equalTo("name", wireName).findFirst();

        Boolean found = false;
        Double diameter = 0.0;

        // The diameter is copied out before the database closes below, because a Realm object can
        // no longer be read once its instance is closed.
        if (savedWire != null) {
            found = true;
            diameter = savedWire.getoD();
        }
        db.close();

        // Refresh the wire type spinner.
        suppressSelection = true;
        // The generic "User - Defined" entry and an empty name have no stored diameter, so the row
        // is left unchanged for them.
        if (!pendingName.equals(USERDEFINED_TEXT) && !pendingName.equals("")) {
            // The wire was deleted in the other activity, so the row's wire type and diameter are
            // cleared both on screen and in the inputs.
            if (!found) {
                wireTypeSpinner.setSelection(0);
                inputs.conductorName = "Wire Type";
                setConductorField(clickedTag - offset, "name", "");

                diameterTextView.setText("");
                setConductorField(clickedTag - 2, "diameter", "");
            } else {
                String textViewDiameter = diameterTextView.getText().toString();
                // Both sides are compared as text. A stored 0.5 becomes "0.5", so a field holding
                // "0.50" counts as different and is rewritten.
                if (!textViewDiameter.equals(String.valueOf(diameter))) {
                    wireTypeSpinner.setSelection(inputs.calculator.equals("NEC") ? inputs.necData.getWireTypePosition(pendingName)
                            : inputs.utilityData.getWireTypePosition(pendingName));

                    setConductorField(clickedTag - offset, "name", pendingName);
                    diameterTextView.setText(String.valueOf(diameter));
                    setConductorField(clickedTag - 2, "diameter", String.valueOf(diameter));
                }
            }
        }

        calculateInputs();
    }

    /**
     * Handles UserDiametersActivity returning USERDEFINED_OD with a wire name and outer diameter.
     * The row's wire type is switched to that user wire, and its diameter field and Conductor are
     * set to the returned value before recalculating.
     */
    private void customDiameterWireSelected(Intent data) {
        // Get the result of the Custom Diameter activity.
        String name = data.getStringExtra("name");
        String oD = data.getStringExtra("oD");

        // Get the UI objects.
        int offset = inputs.calculator.equals("NEC") ? 4 : 5;
        Spinner wireTypeSpinner = pendingRowView.getRootView().findViewWithTag(clickedTag - offset);

        // Rebuild the wire lists with the stored user-defined wires.
        if (inputs.calculator.equals("NEC")) {
            inputs.necData.buildWireTypeArrays();
        } else {
            inputs.utilityData.buildWireTypeArrays();
        }
        // The new wire has to be in every row's adapter before its position can be looked up and
        // selected below.
        refreshAllWireTypeSpinners();

        // Update the UI with the new wire type and its OD.
        suppressSelection = true;
        // suppressSelection makes onItemSelected skip this programmatic selection. Without it, the
        // handler would clear the diameter for the new wire type.
        if (inputs.calculator.equals("NEC")) {
            int position = inputs.necData.getWireTypePosition(USERDEFINED + name);
            wireTypeSpinner.setSelection(position);
        } else {
            wireTypeSpinner.setSelection(inputs.utilityData.getWireTypePosition(USERDEFINED + name));
        }
        // The conductor name is stored with the prefix, matching the spinner entry, so later name
        // comparisons and duplicate checks line up.
        setConductorField(clickedTag - offset, "name", USERDEFINED  + name);
        inputs.conductorName = USERDEFINED + name;

        TextView diameterTextView = pendingRowView.getRootView().findViewWithTag(clickedTag - 2);
        // The diameter is stored from the field's text, and setConductorField turns a decimal
        // comma into a point before parsing it.
        diameterTextView.setText(String.valueOf(oD));
        setConductorField(clickedTag - 2, "diameter", diameterTextView.getText().toString());

        calculateInputs();
    }

    /**
     * Configures the ring on every call and draws the value out of a maximum of 100 with no
     * animation. resetResults calls it with 0 to empty the ring.
     */
    private void drawFillRing(View contextView, Float value) {
        CircleDisplay circleDisplay = contextView.findViewById(R.id.circleDisplay);

        circleDisplay.setAnimDuration(0);
        circleDisplay.setValueWidthPercent(8f);
        circleDisplay.setTextSize(12f);
        circleDisplay.setDrawText(false);
        circleDisplay.setDrawInnerCircle(true);
        circleDisplay.setFormatDigits(1);
        circleDisplay.setTouchEnabled(false);
        circleDisplay.setSelectionListener(this);
        circleDisplay.setUnit("%");
        circleDisplay.setStepSize(0.5f);

        circleDisplay.showValue(value, 100f, true);
    }

    /**
     * Looks for another row with the same name and diameter as the row last edited (duplicateRow).
     * It returns true only the first time a given pair is found, after recording the matching row
     * in keptRow. For example, if rows 1 and 3 both hold name "X" at 0.5 and row 3 was edited
     * last, it finds row 1, sets keptRow to 1 and returns true.
     */
    private Boolean duplicatedConductors() {
        // With no row edited since the last reset, there is nothing to compare.
        if (duplicateRow == 0) {
            return false;
        }

        Conductor conductor = inputs.conductors.get(inputs.getConductorIndex(duplicateRow));

        String name = conductor.name;
        Double diameter = conductor.diameter;

        // An unnamed row never counts as a duplicate, so empty rows cannot match one another.
        if (name.isEmpty()) {
            return false;
        }

        // conductors is already sorted by row, so keptRow is the lowest-numbered matching row.
        for (Conductor c : inputs.conductors) {
            if (c.name.equals(name) && Objects.equals(c.diameter, diameter)) {
                if (c.row != duplicateRow) {
                    // A pair that was already reported is not reported again. This lets "Keep
                    // These Duplicates" continue into the calculation on the next pass.
                    for (DuplicateConductor k : keptDuplicates) {
                        if (k.name.equals(c.name) && Objects.equals(k.diameter, c.diameter)) {
                            return false;
                        }
                    }
                    keptRow = c.row;
                    keptDuplicates.add(new DuplicateConductor(keptRow, c.name, c.diameter));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Splits the tag into row and offset the same way setConductorField does, then returns the
     * row's name or size. It returns "" when the row has no Conductor yet or when another field
     * name is asked for.
     */
    private String getConductorField(int tagNumber, String fieldName) {
        String tagNumberString = Integer.toString(tagNumber);
        // Replacing the last digit with 0 and dividing by 10 gives the row. Tag 34 becomes "30",
        // then row 3; tag 125 becomes "120", then row 12.
        String strRow = tagNumberString.substring(0, tagNumberString.length() - 1) + "0";
        conductorRow = Integer.parseInt(strRow) / 10;

        int index = inputs.getConductorIndex(conductorRow);
        if (index < 0) {
            return "";
        }

        Conductor conductor = inputs.conductors.get(index);

        String value = "";
        if (fieldName.equals("name")) {
            value = conductor.name;
        }
        if (fieldName.equals("size")) {
            return conductor.size;
        }
        return value;
    }

    /**
     * Builds a 14-digit timestamp from year down to seconds, used to make each PDF file name
     * distinct.
     */
    private String getTodayString() {
        // Get today's date for a file name.
        Date today = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        return simpleDateFormat.format(today);
    }

    /*
     Check that the conduit and the conductors have been entered completely.
     */
    private Boolean loadAndValidateConductors() {
        // Check that the required conduit size has been selected.
        if (inputs.conduitName.length() == 0 || inputs.conduitSize.length() == 0 || inputs.conduitSize.equals("0.0")) {
            // The conduit name and size are both required. The text "0.0" counts as no size, so a
            // typed zero also fails.
            return false;
        }

        // Cycle through the conductors: partly filled rows are invalid, completely empty rows
        // are collected for removal.
        ArrayList<Integer> wrongConductorRowNumbers = new ArrayList<>();
        ArrayList<Conductor> rowsToDelete = new ArrayList<Conductor>();
        // A row is complete only when its name is non-empty and both diameter and wire count are
        // non-zero. A row with all three empty is collected for deletion, and any other mix marks
        // the row as incomplete.
        for (Conductor c : inputs.conductors) {
            if (c.name.length() != 0 && c.diameter != 0 && c.numberWires != 0) {
                continue;
            }

            if (c.name.length() == 0 && c.diameter == 0 && c.numberWires == 0) {
                rowsToDelete.add(c);
                continue;
            }

            if (c.name.length() != 0 && c.diameter != 0 && c.numberWires != 0) {
                continue;
            }

            wrongConductorRowNumbers.add(c.row);
        }

        // Remove the empty rows only if all rows are empty.
        if (inputs.conductors.size() == rowsToDelete.size()) {
            // Empty rows are deleted only when every row is empty, and that leaves the list empty,
            // so the check below fails. With row 1 complete and row 2 empty, nothing is deleted
            // and validation passes.
            inputs.conductors.removeAll(rowsToDelete);
        }

        // Fail if any row is incomplete or no conductors remain.
        if (wrongConductorRowNumbers.size() > 0 || inputs.conductors.size() == 0) {
            // A single incomplete row, for example a name and diameter but a wire count of 0,
            // blocks the whole calculation.
            return false;
        }

        return true;
    }

    /**
     * Shares dialogShowing with presentWarningWithMessage, so only one error or warning dialog is
     * shown at a time. The flag is cleared when the dialog closes, by OK, back or a tap outside.
     */
    private void presentErrorWithMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Error");
        builder.setMessage(message).setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogShowing = false;
                dialog.cancel();
            }
        }).setOnDismissListener(dialog -> dialogShowing = false);

        final AlertDialog alertDialog = builder.create();
        // create runs either way, but show runs only while no other error or warning dialog is
        // open.
        if (!dialogShowing) {
            dialogShowing = true;
            alertDialog.show();
        }
    }

    /**
     * Same as presentErrorWithMessage with a "Warning" title, and it shares the same dialogShowing
     * flag.
     */
    private void presentWarningWithMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Warning");
        builder.setMessage(message).setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogShowing = false;
                dialog.cancel();
            }
        }).setOnDismissListener(dialog -> dialogShowing = false);

        final AlertDialog alertDialog = builder.create();
        if (!dialogShowing) {
            dialogShowing = true;
            alertDialog.show();
        }
    }

    /**
     * Rebuilds the adapter of every spinner in each row's second card child and reselects the wire
     * by name. Wires that no longer exist end up at whatever position getWireTypePosition returns
     * for them. The traversal follows the row layout: RelativeLayout, then CardView, then its
     * LinearLayout at index 1.
     */
    private void refreshAllWireTypeSpinners() {
        for (int i = 0; i < conductorContainer.getChildCount(); i++) {
            ViewGroup rowView = (ViewGroup) conductorContainer.getChildAt(i);
            if (rowView instanceof RelativeLayout) {
                for (int j = 0; j < rowView.getChildCount(); j++) {
                    ViewGroup cardView = (ViewGroup) rowView.getChildAt(j);
                    if (cardView instanceof CardView) {
                        ViewGroup controls = (ViewGroup) cardView.getChildAt(1);
                        if (controls instanceof LinearLayout) {
                            for (int k = 0; k < controls.getChildCount(); k++) {
                                View control = controls.getChildAt(k);
                                if (control instanceof Spinner) {
                                    Spinner wireTypeSpinner = (Spinner) control;

                                    // Get the full name of the currently selected wire type.
                                    int wireIndex = wireTypeSpinner.getSelectedItemPosition() - 1;
                                    // The name is read before the adapter is replaced, because
                                    // afterwards the old item is no longer there to read.
                                    String wireName = ((String) wireTypeSpinner.getItemAtPosition(wireIndex));

                                    // Update the wire type spinner (as there may be wires that don't exist anymore).
                                    suppressSelection = true;
                                    // suppressSelection is set just before this adapter swap so
                                    // that the notification from the swap or the reselection is
                                    // ignored.
                                    ArrayAdapter<String> wireTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conductorNames());
                                    wireTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    wireTypeSpinner.setAdapter(wireTypesAdapter);

                                    // Find the position of the wire type in the wire list and set the spinner position (if found).
                                    int position = 0;
                                    if (inputs.calculator.equals("NEC")) {
                                        position = inputs.necData.getWireTypePosition(wireName);
                                    } else {
                                        position = inputs.utilityData.getWireTypePosition(wireName);
                                    }
                                    wireTypeSpinner.setSelection(position);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the context, views and activity from NullContextHelper, then repeats the setup done
     * in onCreateView, starting again with the NEC calculator and fill mode. It sets initialized,
     * which changes how onItemSelected and the user-defined button behave afterwards.
     */
    private void repairNullContext() {
        FirebaseCrashlytics.getInstance().log("repairNullContext()");
        nullContextHelper = NullContextHelper.getInstance();
        // Every later step reads context and fragmentView, so these must be restored first.
        context = nullContextHelper.getContext();
        fragmentView = nullContextHelper.getCalculationFragmentView();
        conductorContainer = nullContextHelper.getConductorView();
        activity = nullContextHelper.getMainActivity();

        // Initialize views.
        scrollView = fragmentView.findViewById(R.id.scrollView);


        // Initialize variables to stored values if available.
        this.container = nullContextHelper.getContainer();
        inputs = Inputs.getInstance();
        // The inputs go back to NEC and fill mode, whatever the screen showed before the context
        // was lost.
        inputs.setCalculator("NEC");
        inputs.setComputeFor("FILL");

        // Prepare the wire size arrays.  This step is set up this way so that it can
        // be re-done if the list of stored wires changes for some reason.
        inputs.setNECData(new NECData(context));
        inputs.setUtilityData(new UtilityData(context));

        inputCalculations = new InputCalculations();

        initialized = true;

        // Listeners are attached again to the stored fragment view, and the conduit spinners get
        // fresh adapters for NEC.
        setUpButtons(fragmentView);
        setUpLabels(fragmentView);
        setUpEditTexts(fragmentView);
        setUpSpinners(fragmentView);
    }

    /**
     * Empties the ring, sets the results to "--", shows the fill or size choice only for UTILITY,
     * hides clearance and email, and clears all duplicate tracking.
     */
    private void resetResults() {
        FirebaseCrashlytics.getInstance().log("resetResults()");

        // Clear the display and results.
        drawFillRing(fragmentView, 0f);
        // The labels must already be bound by setUpLabels, and onCreateView calls that first.
        fillResultLabel.setText("--");

        sizeResultLabel.setText("--");

        jamProbabilityLabel.setText("--");
        jamProbabilityDescLabel.setText("");

        // NEC only computes fill, so the choice between fill and size is hidden for it.
        if (inputs.calculator.equals("NEC")) {
            computeForLabel.setVisibility(View.GONE);
            fillButton.setVisibility(View.GONE);
            sizeButton.setVisibility(View.GONE);
        } else {
            computeForLabel.setVisibility(View.VISIBLE);
            fillButton.setVisibility(View.VISIBLE);
            sizeButton.setVisibility(View.VISIBLE);
        }

        clearanceLabel.setVisibility(View.GONE);
        clearanceResultLabel.setVisibility(View.GONE);

        emailButton.setVisibility(View.GONE);

        //  Set the duplicate tracker back to it's default state.
        duplicateRow = 0;
        keptRow = 0;
        // A new list is used, so any pair the user kept earlier will be reported again after a
        // reset.
        keptDuplicates = new ArrayList<>();
    }

    /**
     * Marks the chosen option of a two-button group. setButtonUnselected restores the other one.
     */
    private void setButtonSelected(Button button) {
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.desired_solution_selected_button_color));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.desired_solution_selected_button_text_color));
    }

    /**
     * The unselected look uses the bordered drawable instead of a flat colour, and it needs the
     * fragment's activity.
     */
    private void setButtonUnselected(Button button) {
        button.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.button_border));
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.desired_solution_unselected_button_text_color));
    }

    /*
     Set the value of a field for a specific conductor.
     */
    private void setConductorField(int tagNumber, String fieldName, String valueString) {
        FirebaseCrashlytics.getInstance().log("setConductorField--checkpoint 1: tagNumber = " + tagNumber + " fieldName = " + fieldName + " fieldValue = " + valueString);

        String tagNumberString = Integer.toString(tagNumber);
        // A decimal comma is accepted: "0,5" becomes "0.5" before parsing.
        String fieldValue = valueString.replaceAll(",", ".");
        // The row is derived from the tag the same way as in getConductorField. Tag 33, the NEC
        // diameter field of row 3, gives row 3.
        String strRow = tagNumberString.substring(0, tagNumberString.length() - 1) + "0";
        conductorRow = Integer.parseInt(strRow) / 10;

        // Every field write marks its row for the next duplicate check in calculateInputs.
        duplicateRow = conductorRow;
        int index = inputs.getConductorIndex(conductorRow);

        FirebaseCrashlytics.getInstance().log("setConductorField--checkpoint 2: index = " + index + " conductorRow = " + conductorRow);

        Conductor conductor;
        // The first write to a row creates its Conductor and appends it. sortInputs restores row
        // order before validation.
        if (index < 0) {
            conductor = new Conductor();
            conductor.row = conductorRow;
        } else {
            conductor = inputs.conductors.get(index);
        }

        if (fieldName.equals("name")) {
            conductor.name = fieldValue;
        } else if (fieldName.equals("size")) {
            conductor.size = fieldValue;
        } else if (fieldName.equals("type")) {
            conductor.type = fieldValue;
        } else if (fieldName.equals("diameter")) {
            // An empty field or a lone "." is stored as 0.0, which validation treats as a missing
            // diameter.
            if (fieldValue.length() == 0 || fieldValue.equals(".")) {
                conductor.diameter = 0.0;
            } else {
                conductor.diameter = Double.parseDouble(fieldValue);
            }
        } else if (fieldName.equals("numberWires")) {
            // An empty wire count is stored as 0, which marks the row as incomplete.
            if (fieldValue.length() == 0) {
                conductor.numberWires = 0;
            } else {
                conductor.numberWires = Integer.parseInt(fieldValue);
            }
        }

        if (index < 0) {
            inputs.conductors.add(conductor);
        } else {
            inputs.conductors.set(index, conductor);
        }

    }

    /**
     * Runs when a diameter field loses focus or gets Done. If a stored user wire is selected and
     * the typed diameter differs from that wire's stored value, the row switches to the generic
     * "User - Defined" entry. It then stores the diameter and recalculates.
     */
    private void setDiameterFocusChange(TextView diameterTextView) {
        FirebaseCrashlytics.getInstance().log("setDiameterFocusChange()");

        // Suppress the wire type if the diameter is exactly the same as the selected wire type.
        int tagNumber = (int) diameterTextView.getTag();
        // The wire type spinner sits 2 tags before the diameter field in NEC rows (33 minus 2
        // gives 31) and 3 tags before it in UTILITY rows (34 minus 3 gives 31).
        int offset = inputs.calculator.equals("NEC") ? 2 : 3;
        Spinner wireTypeSpinner = diameterTextView.getRootView().findViewWithTag(tagNumber - offset);

        // Bail if we didn't find the spinner.
        if (wireTypeSpinner == null || wireTypeSpinner.getSelectedItem() == null) {
            return;
        }

        String spinnerItem = wireTypeSpinner.getSelectedItem().toString();
        // Only named user wires are checked. The generic entry and standard wires keep their
        // selection whatever diameter is typed.
        if (spinnerItem.contains(USERDEFINED) && !spinnerItem.equals(USERDEFINED_TEXT)) {
            FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 1");
            // Get the diameter of the selected wire.
            String diameterForWireType = "";
            if (inputs.calculator.equals("NEC")) {
                FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 2");
                // The first value stored for a wire type is its diameter, and it is compared below
                // as text.
                diameterForWireType = inputs.necData.getValuesForWireType(spinnerItem)[0];
            } else {
                FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 3");
                diameterForWireType = inputs.utilityData.getValuesForWireType(spinnerItem)[0];
            }

            // Set the wire type to user defined if the entered diameter is different from the OD of the wire type.
            FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 4");
            String diameterTextViewText = diameterTextView.getText().toString();
            if (!diameterForWireType.equals(diameterTextViewText)) {
                // The programmatic switch to "User - Defined" must not run onItemSelected's
                // user-wire handling, which would empty the diameter just typed.
                suppressSelection = true;
                if (inputs.calculator.equals("NEC")) {
                    FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 5");
                    wireTypeSpinner.setSelection(inputs.necData.getWireTypePosition(USERDEFINED_TEXT));
                } else {
                    FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 6");
                    wireTypeSpinner.setSelection(inputs.utilityData.getWireTypePosition(USERDEFINED_TEXT));
                }
            }
        }

        // Update the diameter in the inputs.
        FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 7");
        String diameterValue = diameterTextView.getText().toString();
        // The text is stored even when it did not change, so duplicateRow points at this row for
        // the calculation that follows.
        setConductorField(tagNumber, "diameter", diameterValue);

        calculateInputs();
    }

    /**
     * Only the conduit name and size in the inputs are cleared. The text widgets themselves are
     * not touched here.
     */
    private void setEditTextValues() {
        inputs.conduitName = "";
        inputs.conduitSize = "";
    }

    /*
     Set the button actions.
     */
    private void setUpButtons(View contextView) {
        // Set up the email button event.
        emailButton = contextView.findViewById(R.id.emailButton);

        // Binds the five buttons and their actions. The calculator buttons act only when
        // switching, and the fill and size buttons decide whether the conduit size comes from the
        // spinner or from the typed text field.
        necButton = contextView.findViewById(R.id.NECButton);
        utilityButton = contextView.findViewById(R.id.utilityButton);
        fillButton = contextView.findViewById(R.id.fillButton);
        sizeButton = contextView.findViewById(R.id.sizeButton);

        // Set up the button actions.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF is built from the last calculation held by inputCalculations, which is
                // why the email button stays hidden until a calculation succeeds.
                PDF pdf = new PDF(context);

                inputCalculations.generatePDF(pdf);
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // For example "ConduitFillResults-" followed by 14 timestamp digits and ".pdf".
                String fileName = "ConduitFillResults-" + getTodayString() + ".pdf";
                Uri uri = pdf.writePDF(fileName);
                // When writing fails and no URI is returned, the message is still sent, just
                // without an attachment.
                if (uri != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Conduit Fill Calculations");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Details from the conduit fill calculations are included in the attached PDF.");
                // The type is set after the extras. startActivity uses the stored context, not the
                // fragment.
                emailIntent.setType("text/plain");
                context.startActivity(emailIntent);
            }
        });


        necButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, so the user's rows are not
                // cleared.
                if (!inputs.calculator.equals("NEC")) {
                    // Configure the View for NEC Tab only...
                    inputs.setCalculator("NEC");

                    // Highlight the NEC tab and unhighlight the Utility tab.
                    setButtonSelected(necButton);
                    setButtonUnselected(utilityButton);

                    // Clear the contents of the text fields.
                    setEditTextValues();

                    // Populate all of the spinners...
                    // Configure the conduit type spinner.
                    inputs.necData.buildWireTypeArrays();
                    // The conduit lists depend on the calculator that was just set, so the
                    // adapters are rebuilt after setCalculator.
                    ArrayAdapter<String> conduitTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitNames());
                    conduitTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    conduitTypeSpinner.setAdapter(conduitTypesAdapter);

                    // Configure the conduit size spinner.
                    ArrayAdapter<String> conduitSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitSizes());
                    conduitSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sizeSpinner.setAdapter(conduitSizesAdapter);

                    // Clear the fields.
                    clearFields();

                    // Hide the keyboard.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the tapped button's window token.
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // Default to compute fill.
                    inputs.setComputeFor("FILL");
                    setButtonSelected(fillButton);
                    setButtonUnselected(sizeButton);
                    // NEC always starts in fill mode with the size spinner visible and the typed
                    // size field hidden.
                    inputs.conduitSize = "";
                    sizeTextInputLayout.setVisibility(View.GONE);
                    sizeSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        utilityButton.setOnClickListener(v -> {
            // Unlike the NEC tab, this switch keeps the current fill or size mode and the current
            // button highlight.
            if (!inputs.calculator.equals("UTILITY")) {
                // Configure the View for Utility Tab only...
                inputs.setCalculator("UTILITY");

                // Highlight the UTILITY tab and unhighlight the NEC tab.
                setButtonSelected(utilityButton);
                setButtonUnselected(necButton);

                // Clear the contents of the text fields.
                setEditTextValues();

                // Populate all of the spinners...
                // Configure the conduit type spinner.
                inputs.utilityData.buildWireTypeArrays();
                ArrayAdapter<String> conduitTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitNames());
                conduitTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                conduitTypeSpinner.setAdapter(conduitTypesAdapter);

                // Configure the conduit size spinner.
                ArrayAdapter<String> conduitSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitSizes());
                conduitSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sizeSpinner.setAdapter(conduitSizesAdapter);

                // Clear the fields.
                clearFields();

                // Hide the keyboard.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        fillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fill mode reads the conduit size from the spinner. The size is cleared so a
                // value left from size mode is not used.
                inputs.setComputeFor("FILL");
                setButtonSelected(fillButton);
                setButtonUnselected(sizeButton);
                inputs.conduitSize = "";
                sizeEditText.setText("");
                sizeSpinner.setSelection(0);
                sizeTextInputLayout.setVisibility(View.GONE);
                sizeSpinner.setVisibility(View.VISIBLE);
            }
        });

        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size mode hides the spinner and takes the size from the text field when editing
                // finishes.
                inputs.setComputeFor("SIZE");
                setButtonSelected(sizeButton);
                setButtonUnselected(fillButton);
                inputs.conduitSize = "";
                sizeEditText.setText("");
                sizeTextInputLayout.setVisibility(View.VISIBLE);
                sizeSpinner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The typed conduit size is used in size mode. Pressing Done or leaving the field stores the
     * text as the conduit size and recalculates.
     */
    private void setUpEditTexts(View contextView) {
        // Conduit size text field.
        sizeEditText = contextView.findViewById(R.id.sizeEditText);

        sizeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sizeEditText.getWindowToken(), 0);
                    // A conduit change does not belong to any conductor row, so the derived row is
                    // reset to 0.
                    conductorRow = 0;
                    inputs.conduitSize = sizeEditText.getText().toString();
                    calculateInputs();
                }
                // Returning false leaves the Done action unconsumed, and the focus loss that may
                // follow runs the listener below as well.
                return false;
            }
        });

        sizeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    conductorRow = 0;
                    inputs.conduitSize = sizeEditText.getText().toString();
                    calculateInputs();
                }
            }
        });

        sizeTextInputLayout = contextView.findViewById(R.id.sizeTextInputLayout);
    }

    /*
     Initialize the text labels.
     */
    private void setUpLabels(View contextView) {
        // Binds the result labels. resetResults and calculateInputs depend on these being set
        // before they run.
        sizeResultLabel = contextView.findViewById(R.id.sizeResultLabel);
        jamProbabilityLabel = contextView.findViewById(R.id.jamProbabilityLabel);
        jamProbabilityDescLabel = contextView.findViewById(R.id.jamProbabilityDescLabel);
        fillResultLabel = contextView.findViewById(R.id.fillResultLabel);
        clearanceLabel = contextView.findViewById(R.id.clearanceLabel);
        clearanceResultLabel = contextView.findViewById(R.id.clearanceResultLabel);
        computeForLabel = contextView.findViewById(R.id.computeForLabel);
        disclaimerLabel = contextView.findViewById(R.id.disclaimerLabel);

        disclaimerLabel.setText(HtmlCompat.fromHtml("If considering the use of <a href='http://support.acme.example/en/tile/24/?country=US'>Cable-In-Conduit (CIC)</a> products, please contact Acme at support@acme.example for more details on cable constructions, compliance, and weight limitations.", HtmlCompat.FROM_HTML_MODE_COMPACT));
        // The HTML above becomes styled text with a link, and the link only responds to taps with
        // this movement method set.
        disclaimerLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     Initialize the spinners.
     */
    private void setUpSpinners(View contextView) {
        // The conduit type spinner.
        conduitTypeSpinner = contextView.findViewById(R.id.conduitTypeSpinner);
        // The conduit adapters come from Inputs for the current calculator, and this fragment is
        // the listener so changes reach onItemSelected.
        ArrayAdapter<String> conduitTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitNames());
        conduitTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conduitTypeSpinner.setAdapter(conduitTypesAdapter);
        conduitTypeSpinner.setOnItemSelectedListener(this);

        // The conduit size spinner.
        sizeSpinner = contextView.findViewById(R.id.sizeSpinner);
        ArrayAdapter<String> conduitSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitSizes());
        conduitSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(conduitSizesAdapter);
        sizeSpinner.setOnItemSelectedListener(this);
    }

    /*
     Set up listener for userInteracted value.
     */
    private void setUpUserInteractionListener() {
        ((MainActivity)requireActivity()).setUserInteractionListener(new MainActivity.UserInteractionListener() {
            @Override
            public void onUserInteraction() {
                // This only arms onItemSelected, which clears the flag after one notification.
                userInteracted = true;
            }
        });
    }

    /**
     * Asks what to do about duplicateRow matching keptRow. The dialog cannot be cancelled, so one
     * of the three buttons must be chosen. Clearing either row does not recalculate. Keeping them
     * recalculates, and because the pair is already in keptDuplicates the calculation goes ahead.
     */
    private void showDuplicatesAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Warning");

        // With rows 3 and 1 matching, the message reads "Conductor #3 is a duplicate of conductor
        // #1".
        builder.setMessage("Conductor #" + duplicateRow + " is a duplicate of conductor #" + keptRow)
                .setPositiveButton("Clear Conductor # " + duplicateRow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearConductor(duplicateRow);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Clear Conductor # " + keptRow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearConductor(keptRow);
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Keep These Duplicates", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calculateInputs();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        // Set on the dialog after create, so back and outside taps cannot close it.
        alert.setCancelable(false);
        alert.show();

        // The buttons are looked up only after show, because before that the dialog has not built
        // them. Each one is centred in its row.
        View leftButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams leftButtonLayoutParams = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        leftButtonLayoutParams.gravity = Gravity.CENTER;
        leftButton.setLayoutParams(leftButtonLayoutParams);

        View centerButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams centerButtonLayoutParams = (LinearLayout.LayoutParams) centerButton.getLayoutParams();
        centerButtonLayoutParams.gravity = Gravity.CENTER;
        centerButton.setLayoutParams(centerButtonLayoutParams);

        View neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        LinearLayout.LayoutParams rightButtonLayoutParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
        rightButtonLayoutParams.gravity = Gravity.CENTER;
        neutralButton.setLayoutParams(centerButtonLayoutParams);
    }

    /**
     * Orders conductors by row number ascending. duplicatedConductors relies on this order to
     * report the lowest matching row.
     */
    private void sortInputs() {
        inputs.conductors.sort(Comparator.comparing(Conductor::getRow));
    }

    /**
     * Adds one empty row and scrolls to it. The scroll is posted so that it runs after layout has
     * measured the new row.
     */
    public void addButtonTapped() {
        // Add an empty input box.
        addConductorView();

        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void clearButtonTapped() {
        // Prevent a null context crash by repairing it.
        if (context == null) {
            // The dialog needs a context, so a lost one is rebuilt first.
            repairNullContext();
        }

        // Show the alert with a light dialog theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle("Conduit Fill: Warning");
        builder.setMessage("Are you sure you want to reset all conductors?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A full reset: two empty rows, cleared inputs and "--" results, then the view
                // scrolls back to the top.
                FirebaseCrashlytics.getInstance().log("clearButtonTapped: Clicked yes");
                // Remove all of the wire sizes.
                clearFields();

                // Reset the results.
                resetResults();

                FirebaseCrashlytics.getInstance().log("clearButtonTapped: Yes dismiss");

                dialog.dismiss();
                scrollView.scrollTo(0,0);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only WIRE_SELECTED results are handled. A cancelled result (0) or RESULT_OK (-1) matches
     * neither case, so the row stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case WIRE_SELECTED:
                switch (resultCode) {
                    // DONE_SELECTED means the user left the list without picking a wire, so the
                    // earlier choice is checked again against the stored wires.
                    case DONE_SELECTED:
                        customDiameterDoneSelected(data);
                        break;
                    // USERDEFINED_OD brings back the picked wire's name and outer diameter in the
                    // intent extras.
                    case USERDEFINED_OD:
                        customDiameterWireSelected(data);
                }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // Keeps this context and the activity so repairNullContext can restore them later.
        nullContextHelper = NullContextHelper.getInstance();
        nullContextHelper.setContext(context);
        nullContextHelper.setMainActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the screen and stores it in NullContextHelper, resets Inputs to NEC fill mode with
     * fresh wire data, then binds buttons, labels, text fields and spinners before resetResults
     * and the first two rows. resetResults and addConductorView read those bound views and the
     * calculator, so this order must be kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log("-------------------------------------------------");
        FirebaseCrashlytics.getInstance().log("onCreateView()");

        View contextView = inflater.inflate(R.layout.fragment_calculation, container, false);

        fragmentView = contextView;

        // Initialize views.
        scrollView = contextView.findViewById(R.id.scrollView);
        // Apply inset listener for SDK 35+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // From API 35 the scroll view gets a fixed bottom padding of 85 pixels, and the insets
            // are consumed so its children do not apply them again.
            ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
                v.setPadding(0, 0, 0, 85);
                return WindowInsetsCompat.CONSUMED;
            });
        }
        conductorContainer = contextView.findViewById(R.id.conductorView);
        // These views are the ones repairNullContext restores if the context is lost later.
        nullContextHelper = NullContextHelper.getInstance();
        nullContextHelper.setContainer(container);
        nullContextHelper.setCalculationFragmentView(contextView);
        nullContextHelper.setConductorView(conductorContainer);

        // Initialize variables to stored values if available.
        this.container = container;
        // Inputs is a singleton, so choosing NEC and fill here overrides whatever an earlier
        // screen left in it.
        inputs = Inputs.getInstance();
        inputs.setCalculator("NEC");
        inputs.setComputeFor("FILL");

        // Prepare the wire size arrays.  This step is set up this way so that it can
        // be re-done if the list of stored wires changes for some reason.
        inputs.setNECData(new NECData(getContext()));
        inputs.setUtilityData(new UtilityData(getContext()));

        // A new calculator object per view creation means no earlier results carry over into the
        // email PDF.
        inputCalculations = new InputCalculations();

        // Track user interaction so that spinner notifications arriving before it are ignored.
        setUpUserInteractionListener();

        setUpButtons(contextView);
        setUpLabels(contextView);
        setUpEditTexts(contextView);
        setUpSpinners(contextView);
        // Starts with the NEC layout: fill and size buttons hidden, results at "--" and an empty
        // ring.
        resetResults();

        // Add two empty input boxes.
        addConductorView();
        // Rows 1 and 2 are created with tags from 11 and 21.
        addConductorView();

        return contextView;
    }

    /**
     * Resets the rows and inputs while the context is still attached, since clearFields inflates
     * new rows with it.
     */
    @Override
    public void onDetach() {
        // Clear the fields.
        clearFields();

        super.onDetach();
    }

    /**
     * Central handler for every spinner on the screen. It saves the chosen value into Inputs and
     * the row's Conductor, rebuilds or clears the dependent spinners and diameter field, then
     * recalculates. Row controls are found from the spinner's tag with the same offsets assigned
     * in addConductorView.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Ignore notifications without a selected view.
        if (view == null) {
            // A notification without a selected view carries nothing to read, so it is ignored.
            return;
        }

        // User hasn't explicitly interacted yet, don't allow initial notifications to be processed.
        if (!userInteracted && !initialized) {
            // Notifications fired by setting adapters during setup arrive before any interaction
            // and are dropped. After repairNullContext sets initialized, every notification gets
            // through.
            return;
        }

        // Reset the flag so any subsequent notifications aren't processed either.
        userInteracted = false;

        // Consumes the one-shot flag set before a programmatic setSelection, so that selection
        // does not overwrite the values just stored.
        if (suppressSelection) {
            suppressSelection = false;
            return;
        }

        int spinnerId = parent.getId();

        // A new conduit type means the size list changes, so the size is cleared and must be
        // chosen again.
        if (spinnerId == R.id.conduitTypeSpinner) {
            if (pos >= 0) {
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 1");
                // Save the conduit name.
                inputs.conduitName = (String) parent.getItemAtPosition(pos);

                // Update the size spinner (if necessary).
                ArrayAdapter<String> conduitSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conduitSizes());
                conduitSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sizeSpinner.setAdapter(conduitSizesAdapter);
                inputs.conduitSize = "";
                sizeSpinner.setSelection(0);
                sizeEditText.setText("");
            }  else {
                // A negative position clears the conduit and empties the size spinner.
                inputs.conduitName = "";
                inputs.conduitSize = "";
                sizeSpinner.setSelection(0);
                sizeEditText.setText("");
                clearSpinner(sizeSpinner);
            }
            // Conduit changes do not belong to a row, so the derived row goes back to 0.
            conductorRow = 0;
        }

        // In fill mode this is where the conduit size comes from. In size mode the text field
        // supplies it.
        if (spinnerId == R.id.sizeSpinner) {
            if (pos >= 0) {
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 2");
                // Save the conduit size.
                inputs.conduitSize = (String) parent.getItemAtPosition(pos);
            } else {
                inputs.conduitSize = "";
            }

            conductorRow = 0;
        }

        if (spinnerId == R.id.wireTypeSpinner) {
            // The wire type spinner's tag is row times ten plus 1, for example 31. The row's other
            // controls are found at fixed offsets from it.
            int tagNumber = (int) parent.getTag();

            if (pos >= 0) {
                FirebaseCrashlytics.getInstance().log("setDiameterFocusChange--checkpoint 3");
                // Save the name and clear out the other fields.
                inputs.conductorName = (String) parent.getItemAtPosition(pos);

                inputs.conductorSize = "";
                inputs.conductorType = "";
                // A new wire type invalidates the row's earlier size and type, so both are cleared
                // before the lists for the new wire are built.
                setConductorField(tagNumber, "name", inputs.conductorName);
                setConductorField(tagNumber, "size", "");
                setConductorField(tagNumber, "type", "");

                // Rebuild the wire size and type spinners (if necessary).
                ArrayAdapter<String> conductorSizesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conductorSizes());
                conductorSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The wire size spinner always sits at the next tag, for example 32.
                Spinner sizeSpinner = view.getRootView().findViewWithTag(tagNumber + 1);
                // Utility specific elements.
                if (inputs.calculator.equals("UTILITY")) {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 4");
                    ArrayAdapter<String> conductorTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conductorTypes());
                    conductorTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // In UTILITY rows the type spinner is 2 after the wire type, the diameter 3
                    // after and the user-defined button 5 after. From 31 these are 33, 34 and 36.
                    Spinner typeSpinner = view.getRootView().findViewWithTag(tagNumber + 2);
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 3);
                    ImageButton userDefinedButton = view.getRootView().findViewWithTag(tagNumber + 5);

                    // If it is user defined, allow the user to enter a diameter.
                    String prefix = "";
                    String suffix = "";
                    // A name longer than seven characters is split into the seven-character prefix
                    // and the rest. "User - X" splits into "User - " and "X".
                    if (inputs.conductorName.length() > 7) {
                        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 5");
                        prefix = inputs.conductorName.substring(0, 7);
                        suffix = inputs.conductorName.substring(7);
                    }

                    // User wires take a typed diameter, so the size and type spinners are hidden
                    // and the button to manage user wires is shown.
                    if (prefix.equals(USERDEFINED)) {
                        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 6");
                        // Configure the view (and data) for user defined wires.
                        diameterTextView.setFocusable(true);
                        diameterTextView.setFocusableInTouchMode(true);
                        sizeSpinner.setVisibility(View.GONE);
                        typeSpinner.setVisibility(View.GONE);
                        userDefinedButton.setVisibility(View.VISIBLE);

                        // Install the stored diameter of the user defined wire.
                        if (!suffix.equals("Defined")) {
                            // A named user wire fills in its stored diameter, the first stored
                            // value for that wire.
                            FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 7");
                            diameterTextView.setText(inputs.utilityData.getValuesForWireType(inputs.conductorName)[0]);
                            setConductorField(tagNumber, "diameter", inputs.utilityData.getValuesForWireType(inputs.conductorName)[0]);
                        }

                        // Reset the diameter if they are going from a standard wire to user defined.
                        else {
                            // The generic "User - Defined" entry starts with an empty diameter for
                            // the user to type.
                            diameterTextView.setText("");
                            setConductorField(tagNumber, "diameter", "");
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 8");
                        // Configure the UI for standard wires.
                        diameterTextView.setFocusable(false);
                        diameterTextView.setFocusableInTouchMode(false);
                        sizeSpinner.setVisibility(View.VISIBLE);
                        // Standard wires get their diameter from the size (NEC) or from size plus
                        // type (UTILITY), so the field is read-only and emptied until those are
                        // chosen.
                        sizeSpinner.setAdapter(conductorSizesAdapter);
                        typeSpinner.setVisibility(View.VISIBLE);
                        typeSpinner.setAdapter(conductorTypesAdapter);
                        userDefinedButton.setVisibility(View.GONE);
                        diameterTextView.setText("");
                        setConductorField(tagNumber, "diameter", "");
                    }
                } else { // NEC
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 9");
                    // In NEC rows there is no type spinner, so the diameter is 2 after the wire
                    // type and the button 4 after it. From 31 these are 33 and 35.
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 2);
                    ImageButton userDefinedButton = view.getRootView().findViewWithTag(tagNumber + 4);

                    // If it is user defined, allow the user to enter a diameter.
                    String prefix = "";
                    String suffix = "";
                    if (inputs.conductorName.length() > 7) {
                        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 10");
                        prefix = inputs.conductorName.substring(0, 7);
                        suffix = inputs.conductorName.substring(7);
                    }

                    if (prefix.equals(USERDEFINED)) {
                        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 11");
                        // Configure the view (and data) for user defined wires.
                        diameterTextView.setFocusable(true);
                        diameterTextView.setFocusableInTouchMode(true);
                        sizeSpinner.setVisibility(View.GONE);
                        userDefinedButton.setVisibility(View.VISIBLE);

                        // Install the stored diameter of the user defined wire.
                        if (!suffix.equals("Defined")) {
                            FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 12");
                            // Same as the UTILITY branch, but the stored diameter is read from the
                            // NEC data.
                            diameterTextView.setText(inputs.necData.getValuesForWireType(inputs.conductorName)[0]);
                            setConductorField(tagNumber, "diameter", inputs.necData.getValuesForWireType(inputs.conductorName)[0]);
                        }
                        // Reset the diameter if they are going from a standard wire to user defined.
                        else {
                            diameterTextView.setText("");
                            setConductorField(tagNumber, "diameter", "");
                        }
                    } else {
                        // Configure the UI for standard wires.
                        diameterTextView.setFocusable(false);
                        diameterTextView.setFocusableInTouchMode(false);
                        sizeSpinner.setVisibility(View.VISIBLE);
                        sizeSpinner.setAdapter(conductorSizesAdapter);
                        userDefinedButton.setVisibility(View.GONE);
                        diameterTextView.setText("");
                        setConductorField(tagNumber, "diameter", "");
                    }
                }
            }

            // The item was deselected.
            else {
                // A negative position empties the whole row: name, size and type are cleared,
                // dependent spinners are emptied, and the user-defined button is hidden.
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 13");
                inputs.conductorName = "";
                inputs.conductorSize = "";
                inputs.conductorType = "";
                setConductorField(tagNumber, "name", "");
                setConductorField(tagNumber, "size", "");
                setConductorField(tagNumber, "type", "");

                // Wire size.
                Spinner sizeSpinner = view.getRootView().findViewWithTag(tagNumber + 1);
                // The selection is reset before the adapter is emptied, and the size spinner is
                // shown again in case a user wire had hidden it.
                sizeSpinner.setSelection(0);
                clearSpinner(sizeSpinner);
                sizeSpinner.setVisibility(View.VISIBLE);
                if (inputs.calculator.equals("NEC")) {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 14");
                    ImageButton userDefinedButton = view.getRootView().findViewWithTag(tagNumber + 4);
                    userDefinedButton.setVisibility(View.GONE);
                } else {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 15");
                    ImageButton userDefinedButton = view.getRootView().findViewWithTag(tagNumber + 5);
                    userDefinedButton.setVisibility(View.GONE);
                }

                // Utility specific elements.
                if (inputs.calculator.equals("UTILITY")) {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 16");
                    Spinner typeSpinner = view.getRootView().findViewWithTag(tagNumber + 2);
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 3);
                    typeSpinner.setSelection(0);
                    clearSpinner(typeSpinner);
                    diameterTextView.setText("");
                    setConductorField(tagNumber, "diameter", "");
                } else {
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 2);
                    diameterTextView.setText("");
                    setConductorField(tagNumber, "diameter", "");
                }
            }
        }

        if (spinnerId == R.id.wireSizeSpinner) {
            FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 17");
            // The wire size spinner's tag is row times ten plus 2, for example 32, so the type
            // spinner and diameter field are 1 and 2 tags after it.
            int tagNumber = (int) parent.getTag();

            if (pos >= 0) {
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 17: count = " + parent.getCount() + " position = " + pos + " tag = " + tagNumber);
                // Save the name and size of the conductor.
                inputs.conductorName = getConductorField(tagNumber, "name");
                // The name comes from the stored Conductor instead of the wire type spinner,
                // because the shared inputs.conductorName may belong to another row.
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 17: inputs.conductorName = " + inputs.conductorName);
                inputs.conductorSize = (String) parent.getItemAtPosition(pos);
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 17: inputs.conductorSize = " + inputs.conductorSize);
                // The size lists and diameter lookups read inputs.conductorName and
                // inputs.conductorSize, so those are set before the lists are rebuilt.
                setConductorField(tagNumber, "size", inputs.conductorSize);


                // Set the diameter value.
                if (inputs.calculator.equals("UTILITY")) {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 18");
                    // Update the type spinner.
                    ArrayAdapter<String> conductorTypesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, inputs.conductorTypes());
                    conductorTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner typeSpinner = view.getRootView().findViewWithTag(tagNumber + 1);
                    // For UTILITY the diameter depends on the type as well, so the type list is
                    // rebuilt and the diameter stays empty until a type is chosen.
                    typeSpinner.setAdapter(conductorTypesAdapter);

                    // Update the diameter.
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 2);
                    diameterTextView.setText("");
                    setConductorField(tagNumber, "diameter", "");
                } else {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 19");
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 1);
                    // The NEC diameter is read from the same position in the diameter list as the
                    // chosen size. For example, the size at position 2 takes the diameter at
                    // position 2.
                    diameterTextView.setText(inputs.conductorDiameters()[pos]);
                    setConductorField(tagNumber, "diameter", inputs.conductorDiameters()[pos]);
                }
            }
            // The item was deselected.
            else {
                // Clearing the size also clears the type and diameter that depend on it.
                inputs.conductorSize = "";
                inputs.conductorType = "";
                setConductorField(tagNumber, "size", "");
                setConductorField(tagNumber, "type", "");

                if (inputs.calculator.equals("UTILITY")) {
                    FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 20");
                    Spinner typeSpinner = view.getRootView().findViewWithTag(tagNumber + 1);
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 2);
                    typeSpinner.setSelection(0);
                    clearSpinner(typeSpinner);
                    diameterTextView.setText("");
                    setConductorField(tagNumber, "diameter", "");
                } else {
                    TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 1);
                    diameterTextView.setText("");
                    setConductorField(tagNumber, "diameter", "");
                }
            }
        }

        if (spinnerId == R.id.typeSpinner) {
            FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 21");
            // The UTILITY type spinner's tag is row times ten plus 3, for example 33, so the
            // diameter field is the next tag, 34.
            int tagNumber = (int) parent.getTag();

            if (pos >= 0) {
                FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 22");
                // Name and size are read back from the row's Conductor so the lookup below uses
                // this row's values.
                inputs.conductorName = getConductorField(tagNumber, "name");
                inputs.conductorSize = getConductorField(tagNumber, "size");
                inputs.conductorType = (String) parent.getItemAtPosition(pos);
                setConductorField(tagNumber, "type", inputs.conductorType);

                // Set the diameter value.
                TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 1);
                // The diameter is looked up from the name, size and type together and written both
                // to the field and to the Conductor.
                diameterTextView.setText(inputs.utilityData.getValueForSizeAndType(inputs.conductorName,
                                                                                   inputs.conductorSize,
                                                                                   inputs.conductorType));
                setConductorField(tagNumber, "diameter", inputs.utilityData.getValueForSizeAndType(inputs.conductorName,
                                                                                                   inputs.conductorSize,
                                                                                                   inputs.conductorType));
            } else {
                // Clearing the type clears the diameter that depended on it.
                inputs.conductorType = "";
                setConductorField(tagNumber, "type", "");
                TextView diameterTextView = view.getRootView().findViewWithTag(tagNumber + 1);
                diameterTextView.setText("");
                setConductorField(tagNumber, "diameter", "");
            }
        }

        // Do the calculations.
        FirebaseCrashlytics.getInstance().log("onItemSelected--checkpoint 23");
        // Every branch that got past the guards above ends here, so any processed selection
        // recalculates.
        calculateInputs();
    }


    /**
     * A spinner losing its selection needs no action here. The negative-position branches above
     * handle cleared selections.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSelectionUpdate(float originDegrees, float widthDegrees) {

    }

    @Override
    public void onValueSelected(float value, float arcLength) {

    }

    /**
     * Removes the highest-numbered row's card from its row layout, but only while there are more
     * than two rows. It then drops that row's Conductor if one exists, resets the duplicate
     * markers and recalculates.
     */
    public void removeButtonTapped() {
        if (conductorCount > 2) {
            // Rows are matched by the number shown in each card's TextView, not by their position
            // in the container.
            for (int i = 0; i < conductorContainer.getChildCount(); i++) {
                ViewGroup rowView = (ViewGroup) conductorContainer.getChildAt(i);
                if (rowView instanceof RelativeLayout) {
                    for (int j = 0; j < rowView.getChildCount(); j++) {
                        ViewGroup cardView = (ViewGroup) rowView.getChildAt(j);
                        if (cardView instanceof CardView) {
                            for (int k = 0; k < cardView.getChildCount(); k++) {
                                View cardChild = cardView.getChildAt(k);
                                if (cardChild instanceof TextView) {
                                    TextView conductorCountTextView = (TextView) cardChild;
                                    // The number label is the card's TextView child, and only the
                                    // card whose number equals conductorCount is removed.
                                    if (Integer.parseInt(conductorCountTextView.getText().toString()) == conductorCount) {
                                        rowView.removeView(cardView);
                                        conductorCount--;

                                        // Remove the removed row's item from the inputs, if
                                        // the row has one.
                                        if (inputs.getConductorIndex(conductorCount + 1) >= 0) {
                                            // The count has already been decremented, so the
                                            // removed row is conductorCount plus 1. When the count
                                            // drops from 4 to 3, row 4's Conductor is removed.
                                            inputs.conductors.remove(inputs.getConductorIndex(conductorCount + 1));
                                        }

                                        // Reset the duplicate tracking.
                                        duplicateRow = 0;
                                        // The removed row may have been the pending or kept
                                        // duplicate, so both markers go back to 0 before the
                                        // recalculation.
                                        keptRow = 0;

                                        // Recalculate the results.
                                        calculateInputs();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
