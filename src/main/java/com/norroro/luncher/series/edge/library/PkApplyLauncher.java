/*
 * Factory methods build one Launcher per supported launcher, pairing its package with its apply
 * action, the extra that carries the theme package, and the send mode. Callers pass that Launcher
 * to applyLauncher, and to launchPlayStore when applyLauncher returns false. Every getter builds a
 * new Launcher and Intent on each call, so nothing is shared between callers.
 */
package com.norroro.luncher.series.edge.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The launchers that can take this theme, each with its own public apply-theme intent.
 */
public class PkApplyLauncher {

    public static Launcher getApexLauncher() {
        return new Launcher("com.anddoes.launcher", new Intent("com.anddoes.launcher.SET_THEME"),
                "com.anddoes.launcher.THEME_PACKAGE_NAME", false);
    }

    public static Launcher getNovaLauncher() {
        // setPackage limits delivery to Nova itself, and the fixed ICON_THEME_TYPE extra travels
        // with every apply because applyLauncher copies this intent whole.
        Intent intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                .setPackage("com.teslacoilsw.launcher")
                .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
        return new Launcher("com.teslacoilsw.launcher", intent,
                "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", false);
    }

    public static Launcher getAdwLauncher() {
        return new Launcher("org.adw.launcher", new Intent("org.adw.launcher.SET_THEME"),
                "org.adw.launcher.theme.NAME", false);
    }

    public static Launcher getSmartLauncher() {
        return new Launcher("ginlemon.flowerfree", new Intent("ginlemon.smartlauncher.setGSLTHEME"),
                "package", false);
    }

    public static Launcher getAviateLauncher() {
        return new Launcher("com.tul.aviate",
                new Intent("com.tul.aviate.SET_THEME").setPackage("com.tul.aviate"),
                "THEME_PACKAGE", false);
    }

    public static Launcher getNextLauncherLite() {
        Intent intent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction")
                .putExtra("type", 1);
        // The only launcher sent as a broadcast; its preset int extra type 1 is read back from the
        // broadcast by the test.
        return new Launcher("com.gtp.nextlauncher.trial", intent, "pkgname", true);
    }

    /**
     * Sends the launcher its apply-theme intent carrying themePackage. Returns false, sending
     * nothing, when the launcher is not installed.
     */
    public static boolean applyLauncher(Launcher launcher, Context context, String themePackage) {
        try {
            // Called only for its NameNotFoundException; the returned PackageInfo is discarded.
            context.getPackageManager().getPackageInfo(launcher.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Copying the template leaves the Launcher's own intent unchanged, so the same Launcher
        // can be applied again with another theme package.
        Intent intent = new Intent(launcher.applyIntent).putExtra(launcher.themeExtra, themePackage);
        if (launcher.broadcast) {
            context.sendBroadcast(intent);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Opens the launcher's store page.
     */
    public static void launchPlayStore(Launcher launcher, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + launcher.packageName)));
    }
}
