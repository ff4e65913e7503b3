/*
 * Shows each stored user-defined diameter as a row with its name and value, backed by a Realm
 * collection given to the base adapter. Rows are inflated from one layout, and their views are
 * cached in the view holder. Tapping the name or the value calls the activity's didSelectRow, and
 * tapping the delete button calls deleteOD, each with the name text shown in that row.
 */
package com.zalnovio.util;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.R;
import com.zalnovio.activity.UserDiametersActivity;
import com.zalnovio.model.UserDefinedOD;

import io.realm.OrderedRealmCollection;

public class UserDiametersListAdapter extends RealmRecyclerViewAdapter<UserDefinedOD,
        UserDiametersListAdapter.UserDiametersViewHolder>
{
    private final UserDiametersActivity activity;
    private final OrderedRealmCollection<UserDefinedOD> data;

    public UserDiametersListAdapter(@NonNull UserDiametersActivity activity, OrderedRealmCollection<UserDefinedOD> data)
    {
        super(data, true, true);
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull final UserDiametersViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position)
    {
        // Items are fetched from the base adapter by position; getName and getoD feed the two text
        // views.
        final UserDefinedOD userDiameter = getItem(position);
        holder.name.setText(userDiameter.getName());
        holder.oD.setText(String.valueOf(userDiameter.getoD()));
        // The name view is tagged with its bound position so the click handlers can find it again
        // from the row's own view.
        holder.name.setTag(position);

        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                View root = holder.itemView;
                // Finds the tagged name view inside this row, so the activity receives the
                // displayed name rather than the bound object. The position used is the one
                // captured when this row was last bound.
                TextView selectedData = root.findViewWithTag(position);
                activity.deleteOD(selectedData.getText().toString());
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                View root = holder.itemView;
                TextView selectedData = root.findViewWithTag(position);
                activity.didSelectRow(selectedData.getText().toString());
            }
        });

        // Tapping the value also selects the row by its name, the same as the name handler.
        holder.oD.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                View root = holder.itemView;
                TextView selectedData = root.findViewWithTag(position);
                activity.didSelectRow(selectedData.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public UserDiametersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View resultRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_diameters_detail_row, parent, false);
        return new UserDiametersViewHolder(resultRow);
    }

    public class UserDiametersViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Views are looked up once per inflated row, so binding makes no findViewById calls.
         */
        private final TextView name;
        private final TextView oD;
        private final Button deleteButton;

        public UserDiametersViewHolder(View view)
        {
            super(view);
            this.name = view.findViewById(R.id.custom_diameters_name);
            this.oD = view.findViewById(R.id.custom_diameters_od);
            this.deleteButton = view.findViewById(R.id.delete_button);
        }
    }
}
