/*
 * Extends the game application's start-up by initialising Frontia after the base onCreate has run.
 */
package com.ixbetro.push;

import com.baidu.frontia.FrontiaApplication;
import com.ixbetro.shell.GameApplication;

public class GamePushApplication extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        FrontiaApplication.initFrontiaApplication(this);
    }
}
