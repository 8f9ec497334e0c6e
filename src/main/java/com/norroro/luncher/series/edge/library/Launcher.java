/*
 * Holds what PkApplyLauncher.applyLauncher needs for one launcher: a template intent it copies and
 * extends with the theme package, and whether to send it as a broadcast.
 */
package com.norroro.luncher.series.edge.library;

import android.content.Intent;

/**
 * One launcher that can take this theme: its package name and how it is told to apply a theme.
 */
public class Launcher {

    /**
     * Checked with the PackageManager before anything is sent, and used as the store listing id.
     */
    final String packageName;
    /** The launcher's apply-theme intent, less the theme package. */
    final Intent applyIntent;
    /** The extra of applyIntent that names the theme package. */
    final String themeExtra;
    /** Whether applyIntent is sent as a broadcast rather than started as an activity. */
    final boolean broadcast;

    Launcher(String packageName, Intent applyIntent, String themeExtra, boolean broadcast) {
        this.packageName = packageName;
        this.applyIntent = applyIntent;
        this.themeExtra = themeExtra;
        this.broadcast = broadcast;
    }
}
