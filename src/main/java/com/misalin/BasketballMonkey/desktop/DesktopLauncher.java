/*
 * Starts the game in a desktop window that takes its title and size from MonkeyGame's constants,
 * capped at 60 frames per second while it has focus.
 */
package com.misalin.BasketballMonkey.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.misalin.BasketballMonkey.MonkeyGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(MonkeyGame.TITLE);
		config.setWindowedMode(MonkeyGame.WIDTH, MonkeyGame.HEIGHT);
		config.setForegroundFPS(60);
		// The constructor runs the game loop and returns when the window closes.
		new Lwjgl3Application(new MonkeyGame(), config);
	}
}
