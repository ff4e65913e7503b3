/*
 * Lists stored UserDefinedOD records sorted by name, lets the user add a named diameter, and hands
 * a chosen one back to the caller as an activity result. A new entry is trimmed, checked by
 * validate, and written in a Realm transaction. It is then returned at once through didSelectRow,
 * so adding also selects it. didSelectRow and deleteOD are public, and the list adapter is handed
 * this activity. Done returns its own result code with no data.
 */
package com.zalnovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.R;
import com.zalnovio.model.RuntimeError;
import com.zalnovio.model.UserDefinedOD;
import com.zalnovio.util.UserDiametersListAdapter;

import io.realm.Realm;

// The saved user-defined diameters: pick one, add one, or delete one.

public class UserDiametersActivity extends AppCompatActivity {

    /**
     * Result codes read by CalculationFragment.onActivityResult.
     */
    private static final int USERDEFINED_OD = 1;
    /**
     * Codes 1 and 2 differ from RESULT_CANCELED (0) and RESULT_OK (-1), so a caller can tell a
     * pick from Done, and both from a back press, which yields RESULT_CANCELED.
     */
    private static final int DONE_SELECTED = 2;

    // Indexed by the RuntimeError code.
    private static final String[] ERROR_MESSAGES = {"", "Please enter a name.", "Please enter an OD.",
            "The OD must be a decimal number.", "A diameter with this name already exists."};

    private Realm realm;
    private EditText nameEditText;
    private EditText odEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_diameters);

        // Realm must be initialised before getDefaultInstance; every query and transaction in this
        // activity uses the one instance stored here.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        RecyclerView diametersList = findViewById(R.id.diametersList);
        diametersList.setLayoutManager(new LinearLayoutManager(this));
        // findAll returns live results, sorted here by the name field.
        diametersList.setAdapter(new UserDiametersListAdapter(this, realm.where(UserDefinedOD.class).findAll().sort("name")));

        nameEditText = findViewById(R.id.nameEditText);
        odEditText = findViewById(R.id.odEditText);
        findViewById(R.id.addButton).setOnClickListener(v -> addOD());
        findViewById(R.id.doneButton).setOnClickListener(v -> {
            // No data intent is attached; only the code tells the caller that Done was pressed.
            setResult(DONE_SELECTED);
            finish();
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins: name "" with OD "abc" gives NONAME,
     * while name "Pipe" with OD "abc" gives NOTDECIMAL. The returned code indexes ERROR_MESSAGES.
     */
    private int validate(String name, String oD) {
        if (name.isEmpty()) {
            return RuntimeError.NONAME;
        }
        if (oD.isEmpty()) {
            return RuntimeError.NOOD;
        }
        try {
            // Anything Double.parseDouble accepts passes, including exponent forms such as "1e-1".
            Double.parseDouble(oD);
        } catch (NumberFormatException e) {
            return RuntimeError.NOTDECIMAL;
        }
        // Realm's equalTo is case-sensitive by default, so "pipe" and "Pipe" count as different
        // names.
        if (realm.where(UserDefinedOD.class).equalTo("name", name).findFirst() != null) {
            return RuntimeError.DUPLICATE;
        }
        return RuntimeError.OK;
    }

    private void addOD() {
        // Trimming happens before validation, so a name of only spaces counts as empty, and names
        // that differ only by surrounding spaces clash as duplicates.
        String name = nameEditText.getText().toString().trim();
        String oD = odEditText.getText().toString().trim();

        int error = validate(name, oD);
        if (error != RuntimeError.OK) {
            new AlertDialog.Builder(this).setTitle("Error").setMessage(ERROR_MESSAGES[error])
                    .setNegativeButton("OK", null).show();
            return;
        }

        UserDefinedOD userDefinedOD = new UserDefinedOD();
        userDefinedOD.setName(name);
        userDefinedOD.setoD(Double.parseDouble(oD));
        // executeTransaction runs synchronously, so the record is stored before didSelectRow
        // queries it by name.
        realm.executeTransaction(db -> db.insertOrUpdate(userDefinedOD));
        didSelectRow(name);
    }

    /**
     * Returns the named diameter to the row that opened this screen.
     */
    public void didSelectRow(String name) {
        // findFirst returns null when no record has this name; getoD below needs one to exist.
        UserDefinedOD userDefinedOD = realm.where(UserDefinedOD.class).equalTo("name", name).findFirst();

        Intent data = new Intent();
        data.putExtra("name", name);
        // The OD goes back as text, for example 1.5 becomes "1.5".
        data.putExtra("oD", String.valueOf(userDefinedOD.getoD()));
        setResult(USERDEFINED_OD, data);
        finish();
    }

    public void deleteOD(String name) {
        // Deletes every record with this exact name, whether there are none, one or several.
        realm.executeTransaction(db -> db.where(UserDefinedOD.class).equalTo("name", name).findAll().deleteAllFromRealm());
    }
}
