/*
 * Binds SwitchSetting rows for a RecyclerView: title, description and the switch's checked state,
 * with a click listener on the whole row.
 */
package com.belneren.tictactoe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.listener.SwitchListener;
import com.belneren.tictactoe.model.SwitchSetting;

import java.util.ArrayList;

/**
 * One row per SwitchSetting. A tap on the row hands the setting and its switch to the listener,
 * which sets the switch itself.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SwitchSetting> data;
    private SwitchListener switchListener;

    public SettingsAdapter(Context context, SwitchListener switchListener, ArrayList<SwitchSetting> data) {
        this.context = context;
        this.switchListener = switchListener;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SwitchSetting setting = data.get(position);
        holder.title.setText(setting.getTitle());
        holder.description.setText(setting.getDescription());
        // Set on every bind, so a recycled row shows this setting's value and not that of the row
        // it showed before.
        holder.value.setChecked(setting.isChecked());
        // The listener sits on the row view, not on the switch. The setting it captures is the one
        // bound at this position when the bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchListener.onSwitchChanged(setting, holder.value);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView title;
        /**
         * Holds the Switch widget, not a boolean; the listener receives it to change the checked
         * state.
         */
        private Switch value;

        ViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.description);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
        }
    }
}
