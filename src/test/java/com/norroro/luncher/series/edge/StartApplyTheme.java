/*
 * Opens ApplyTheme through its full lifecycle, then prints the startup dialog's title and message,
 * each grid item from the adapter's getItem, and the option menu titles.
 */
package com.norroro.luncher.series.edge;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.GridView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: opens ApplyTheme as the launcher does and prints what its screen shows. Asserts
 * nothing; run it by name, `mvn -q test -Dtest=StartApplyTheme`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApplyTheme {

    @Test
    public void start() {
        ApplyTheme activity = Robolectric.buildActivity(ApplyTheme.class).setup().get();
        // If onCreate showed no alert, this is null and shadowOf fails on the next line.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage());
        GridView grid = activity.findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("Grid " + i + ": " + grid.getAdapter().getItem(i));
        }
        // The options menu, as ApplyTheme fills the action bar's.
        Menu menu = new PopupMenu(activity, grid).getMenu();
        // Called directly, this only fills the menu; no item is selected.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
