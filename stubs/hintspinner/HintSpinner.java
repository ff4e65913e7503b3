// Stand-in for a hint spinner widget library (none is served here). Adapter position 0 shows the
// hint (the android:prompt text); the listener is told position - 1, so -1 means nothing chosen;
// getItemAtPosition(i) returns the caller's item i; getSelectedItemPosition and setSelection keep
// the raw positions.
package hintspinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

public class HintSpinner extends AppCompatSpinner {
    private SpinnerAdapter items;

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        items = adapter;
        super.setAdapter(new HintAdapter());
    }

    @Override
    public Object getItemAtPosition(int position) {
        return position >= 0 && position < items.getCount() ? items.getItem(position) : null;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    private class HintAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? getPrompt() : items.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hint(android.R.layout.simple_spinner_item, parent) : items.getView(position - 1, null, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hint(android.R.layout.simple_spinner_dropdown_item, parent)
                    : items.getDropDownView(position - 1, null, parent);
        }

        private View hint(int layout, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
            view.setText(getPrompt());
            view.setTextColor(Color.GRAY);
            return view;
        }
    }
}
