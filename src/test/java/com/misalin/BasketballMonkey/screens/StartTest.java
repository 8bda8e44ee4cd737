/*
 * Starts the game with no stored prefs or with a full set of them. It checks the seeded defaults,
 * the muted start, that loading ends on the splash with every screen built, and how long the
 * splash lasts. Prefs go through a TreeMap so their keys print in sorted order.
 */
package com.misalin.BasketballMonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.misalin.BasketballMonkey.MonkeyGame;

public class StartTest {

	@Test
	public void firstStartSeedsThePrefsLoadsEverythingAndShowsTheSplash() {
		GameHarness h = new GameHarness();
		assertEquals("{highScoreLevel1=0, level=1, levels=5, selectedLevel=1, sound=1}",
				new java.util.TreeMap<String, Object>(h.prefs.get()).toString());
		assertTrue(h.game.isSound);
		h.until(SplashScreen.class);
		assertTrue(h.game.assets.getProgress() == 1);
		assertNotNull(h.game.levelsScreen);
		assertNotNull(h.game.playScreen);
		assertNotNull(h.game.settingsScreen);
		assertNotNull(h.game.trainingScreen);
		assertNotNull(h.game.font24);
		assertEquals("Monkey Basketball player", MonkeyGame.TITLE);
	}

	@Test
	public void storedPrefsAreKeptAndStoredSoundOffStartsMuted() {
		GameHarness h = new GameHarness("highScoreLevel1", 7, "level", 3, "selectedLevel", 2, "levels", 4, "sound", 0);
		assertEquals("{highScoreLevel1=7, level=3, levels=4, selectedLevel=2, sound=0}",
				new java.util.TreeMap<String, Object>(h.prefs.get()).toString());
		assertFalse(h.game.isSound);
	}

	@Test
	public void theSplashGivesWayToTheMainMenuAboutThreeSecondsLater() {
		GameHarness h = new GameHarness();
		h.until(SplashScreen.class);
		// until has already rendered 30 frames, so the splash still shows at 150 frames (2.5 s)
		// and is gone by 210 frames (3.5 s).
		h.frames(120);
		assertSame(h.game.splashScreen, h.game.getScreen());
		h.frames(60);
		assertSame(h.game.mainMenuScreen, h.game.getScreen());
	}
}
