package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper. No engine and no GL thread run here, so a task
 * for the GL thread runs at once on the calling thread.
 */
public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
