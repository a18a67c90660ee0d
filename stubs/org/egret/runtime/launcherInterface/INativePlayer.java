/*
 * Stand-in for the engine runtime's launcher interface, which can't be had here: only the nested
 * interface that MainActivity registers its message handlers with.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
