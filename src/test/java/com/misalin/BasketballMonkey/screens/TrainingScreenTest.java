/*
 * Opens the training screen from the main menu. It checks that the screen takes its settings from
 * selectedLevel, counts goals, never ends on time, and rebuilds its trajectory dots for each
 * session.
 */
package com.misalin.BasketballMonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.physics.box2d.Body;

public class TrainingScreenTest {

	@Test
	public void trainingCountsGoalsWithTheSelectedLevelAndATimerThatNeverEnds() {
		GameHarness h = new GameHarness("selectedLevel", 5);
		h.until(MainMenuScreen.class);
		h.click("Training");
		h.frames(30);
		TrainingScreen t = h.game.trainingScreen;
		assertEquals(1, t.trajectoryNumberBall);
		assertTrue(t.showForceLvl);

		h.press(400, 240);
		h.frames(5);
		// Level 5 adds 1 per frame, so five held frames give 5.
		assertEquals(5, t.counter, 0);
		h.release();
		assertFalse(t.play);
		Body ball = GameHarness.ball(t.world);
		h.drop(ball, 0.75f, 4);
		assertEquals(1, t.goalCounter);

		// Aged 65 s, past a round's 60 s, the timer reads 65 and no dialog opens.
		t.startTimer -= 65000000000L;
		h.frame();
		assertEquals(65, t.timer);
		assertFalse(t.DialogActive);
		h.clickMenuImage();
		assertSame(h.game.mainMenuScreen, h.game.getScreen());
	}

	@Test
	public void aLevelWithFewerDotsKeepsNoneFromTheLastSession() {
		GameHarness h = new GameHarness();
		h.until(MainMenuScreen.class);
		h.click("Training");
		h.frames(30);
		int withTwentyDots = h.stage().getActors().size;
		h.clickMenuImage();
		h.prefs.putInteger("selectedLevel", 3);
		h.click("Training");
		// Level 1 shows 20 dots and level 3 shows 10, so the stage must hold exactly 10 fewer
		// actors.
		assertEquals(withTwentyDots - 10, h.stage().getActors().size);
	}

	@Test
	public void leavingRightAfterAFloorHitLeavesNoResetForTheNextSession() {
		GameHarness h = new GameHarness();
		h.until(MainMenuScreen.class);
		h.click("Training");
		TrainingScreen t = h.game.trainingScreen;
		h.click(400, 240);
		h.drop(GameHarness.ball(t.world), 5, 1.5f);
		h.clickMenuImage();
		// The old floor-hit delay is aged before returning, yet the new session must not reset
		// itself.
		t.startTime -= 2000000000L;
		h.click("Training");
		h.click(400, 240);
		h.frames(5);
		assertFalse(t.play);
	}
}
