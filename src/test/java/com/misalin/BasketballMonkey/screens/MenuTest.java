/*
 * Clicks through the main menu and checks which screen each button opens, whether clicks bip, the
 * answers to the exit dialog and the settings sound toggle. Once the main menu shows, menu
 * replaces the game's bip sound with a Mockito mock so its plays can be verified.
 */
package com.misalin.BasketballMonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class MenuTest {

	private GameHarness menu(Object... stored) {
		GameHarness h = new GameHarness(stored);
		h.until(MainMenuScreen.class);
		h.game.bip = mock(Sound.class);
		return h;
	}

	@Test
	public void theMainMenuOpensLevelsTrainingAndSettingsWithABip() {
		GameHarness h = menu();
		h.click("Play");
		assertSame(h.game.levelsScreen, h.game.getScreen());
		h.frames(30);
		h.clickMenuImage();
		h.until(MainMenuScreen.class);
		h.click("Training");
		assertSame(h.game.trainingScreen, h.game.getScreen());
		h.frames(30);
		h.clickMenuImage();
		h.until(MainMenuScreen.class);
		h.click("Settings");
		assertSame(h.game.settingsScreen, h.game.getScreen());
		// Exactly four play(0.25f) calls are expected over the five clicks above.
		verify(h.game.bip, times(4)).play(0.25f);
	}

	@Test
	public void clicksAreSilentWithSoundOff() {
		// A stored sound value of 0 starts the game muted, so the click must switch screens
		// without a bip.
		GameHarness h = menu("sound", 0);
		h.click("Play");
		assertSame(h.game.levelsScreen, h.game.getScreen());
		verify(h.game.bip, never()).play(0.25f);
	}

	@Test
	public void exitAsksAndNoOnlyClosesTheDialogWhileYesClosesTheGame() {
		GameHarness h = menu();
		h.click("Exit");
		assertTrue(h.game.mainMenuScreen.dialog.hasParent());
		assertTrue(GameHarness.texts(h.game.mainMenuScreen.dialog).contains("Do you really want to quit?"));
		h.click("No");
		h.frames(30);
		assertFalse(h.game.mainMenuScreen.dialog.hasParent());
		// frame runs posted runnables before it checks running, so closed still being false shows
		// that No did not end the game.
		h.frame();
		assertFalse(h.closed());
		h.click("Exit");
		h.click("Yes");
		assertTrue(h.closed());
	}

	@Test
	public void escapeAnswersNoAndEnterAnswersYes() {
		GameHarness h = menu();
		h.click("Exit");
		// The key event goes to the stage directly. Escape must act as No here, and Enter as Yes
		// below.
		h.stage().keyDown(Keys.ESCAPE);
		h.frames(30);
		assertFalse(h.closed());
		assertFalse(h.game.mainMenuScreen.dialog.hasParent());
		h.click("Exit");
		h.stage().keyDown(Keys.ENTER);
		h.frames(2);
		assertTrue(h.closed());
	}

	@Test
	public void theSoundButtonFlipsAndStoresTheSettingAtOnce() {
		GameHarness h = menu();
		h.click("Settings");
		h.frames(30);
		// The button shows the current state, so clicking ON turns sound off, stores 0 at once and
		// leaves no ON button.
		h.click("ON");
		assertEquals(0, h.prefs.getInteger("sound"));
		assertFalse(h.game.isSound);
		assertNull(GameHarness.find(h.stage().getRoot(), "ON"));
		h.click("OFF");
		assertEquals(1, h.prefs.getInteger("sound"));
		assertTrue(h.game.isSound);
		h.clickMenuImage();
		assertSame(h.game.mainMenuScreen, h.game.getScreen());
	}
}
