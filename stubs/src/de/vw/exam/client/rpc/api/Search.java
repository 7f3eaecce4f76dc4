// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api;

/**
 * The search that a usage report runs with; it holds no settings here.
 */
public class Search {
}
