/*
 * Supplies the launcher grid's cells: each position maps to a name in NAMES and a drawable in
 * ICONS at the same index, and getView binds both onto one TextView, reusing convertView when the
 * grid passes one. The two arrays must keep the same length and order, because getCount reads only
 * NAMES while getView indexes ICONS with the same position.
 */
package com.norroro.luncher.series.edge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroro.luncher.series.edge.R;

/**
 * The grid of launchers. Positions 0 to 5 are in the order of ApplyTheme's branches; GO Launcher,
 * past them, gets ApplyTheme's generic install prompt.
 */
public class ApplyThemeAdapter extends BaseAdapter {

    private static final String[] NAMES = {"Apex", "Nova", "ADW", "Smart Launcher", "Aviate",
            "Next Launcher Lite", "GO Launcher"};
    private static final int[] ICONS = {R.drawable.launcher_apex, R.drawable.launcher_nova,
            R.drawable.launcher_adw, R.drawable.launcher_smart, R.drawable.launcher_aviate,
            R.drawable.launcher_next, R.drawable.launcher_go};

    private final Context context;

    public ApplyThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs apply_theme_item's root view to be a TextView, since every cell, fresh or
        // reused, is treated as one.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.apply_theme_item, parent, false);
        }
        cell.setText(NAMES[position]);
        // The drawable goes in the top slot (the second argument), so the icon sits above the
        // name; the test reads it back as getCompoundDrawables()[1].
        cell.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        return cell;
    }
}
