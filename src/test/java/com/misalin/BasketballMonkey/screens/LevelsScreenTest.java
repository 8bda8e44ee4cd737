/*
 * Checks the levels screen that the main menu's Play button opens: which level buttons show
 * numbers, which clicks switch to the play screen and store the choice, and which star image each
 * level gets. levels starts the game with the given stored prefs, clicks Play and renders 30 more
 * frames.
 */
package com.misalin.BasketballMonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelsScreenTest {

	private GameHarness levels(Object... stored) {
		GameHarness h = new GameHarness(stored);
		h.until(MainMenuScreen.class);
		h.click("Play");
		h.frames(30);
		return h;
	}

	private Table table(GameHarness h) {
		for (Actor actor : h.stage().getActors())
			if (actor instanceof Table) return (Table) actor;
		return null;
	}

	@Test
	public void unlockedLevelsAreNumberedAndOpenThePlayScreenWhileLockedOnesDoNothing() {
		// With level 2 of 4 unlocked, the first two buttons read 1 and 2, and the two locked ones
		// have empty text.
		GameHarness h = levels("level", 2, "levels", 4);
		List<String> buttons = new ArrayList<String>();
		for (Actor actor : table(h).getChildren())
			if (actor instanceof TextButton) buttons.add(((TextButton) actor).getText().toString());
		assertEquals("[1, 2, , ]", buttons.toString());
		// find returns the first button with empty text, which is a locked level, so the screen
		// must not change.
		h.click("");
		assertSame(h.game.levelsScreen, h.game.getScreen());
		h.click("2");
		assertSame(h.game.playScreen, h.game.getScreen());
		assertEquals(2, h.prefs.getInteger("selectedLevel"));
		assertEquals(2, h.game.playScreen.level);
	}

	@Test
	public void starsComeFromEachLevelsOwnHighScore() {
		// Scores 17 and 9 give stars5 and stars3, while level 2 with no stored score and level 4
		// with a score of 2 give no image.
		GameHarness h = levels("level", 4, "highScoreLevel1", 17, "highScoreLevel3", 9, "highScoreLevel4", 2);
		List<String> stars = new ArrayList<String>();
		for (Cell<?> cell : table(h).getCells()) {
			// Row index 2 holds the star images, and a cell without an Image is recorded as a
			// dash.
			if (cell.getRow() != 2) continue;
			Actor actor = cell.getActor();
			stars.add(actor instanceof Image ? ((AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name : "-");
		}
		assertEquals("[stars5, -, stars3, -]", stars.toString());
	}
}
