// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.utilities.util.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The base of the client's UI plug-ins.
 */
public abstract class AbstractBasicUIPlugin extends AbstractUIPlugin {
}
