/*
 * Binds MenuItem cards for a RecyclerView and turns taps on their rows into CellClickListener
 * calls carrying the card id and the row position.
 */
package com.belneren.tictactoe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.tictactoe.R;
import com.belneren.tictactoe.listener.CellClickListener;
import com.belneren.tictactoe.model.MenuItem;

import java.util.ArrayList;

/**
 * One card per MenuItem: its icon and title, then one row per string of its itemList. A tap on a
 * row reports the card's id and the row's 1-based position.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private CellClickListener cellClickListener;
    private Context context;
    private ArrayList<MenuItem> data;

    public MenuAdapter(Context context, CellClickListener cellClickListener, ArrayList<MenuItem> data) {
        this.context = context;
        this.cellClickListener = cellClickListener;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem menuItem = data.get(position);
        holder.title.setText(menuItem.getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(menuItem.getDrawable(), 0, 0, 0);
        // The title stays as the first child; the rows of a previous binding go.
        holder.rows.removeViews(1, holder.rows.getChildCount() - 1);
        for (int rowCounter = 0; rowCounter < menuItem.getItemList().size(); rowCounter++) {
            // Rows count from 1 because child 0 of the rows layout is the title. A card with items
            // A and B reports 1 for A and 2 for B.
            final int rowPosition = rowCounter + 1;
            // Inflated with attachToRoot false and then added by hand, so the row takes the
            // parent's layout parameters without being attached twice.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_menu_row, holder.rows, false);
            row.setText(menuItem.getItemList().get(rowCounter));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // menuItem and rowPosition are final copies captured at bind time. A later
                    // rebind of this holder installs new listeners rather than changing these.
                    cellClickListener.onCellClick(view, menuItem.getId(), rowPosition);
                }
            });
            holder.rows.addView(row);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rows;
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            rows = itemView.findViewById(R.id.rows);
            title = itemView.findViewById(R.id.title);
        }
    }
}
