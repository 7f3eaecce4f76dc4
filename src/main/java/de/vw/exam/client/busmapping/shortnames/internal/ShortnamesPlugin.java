/*
 * Keeps the most recently constructed plug-in instance in a static field so that other code can
 * reach it through getDefault.
 */
package de.vw.exam.client.busmapping.shortnames.internal;

import de.vw.exam.client.utilities.util.plugin.AbstractBasicUIPlugin;

/**
 * This class represents the plug-in.
 */
public class ShortnamesPlugin extends AbstractBasicUIPlugin {

    /**
     * The plug-in.
     */
    private static ShortnamesPlugin plugin;

    public ShortnamesPlugin() {
        ShortnamesPlugin.plugin = this;
    }

    /**
     * Returns null until the constructor has run.
     */
    public static ShortnamesPlugin getDefault() {
        return ShortnamesPlugin.plugin;
    }

}
