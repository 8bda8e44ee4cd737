/*
 * Plays levels and checks aiming, shooting, goal and floor handling, the quit dialog, and the
 * end-of-round dialog with its stored scores. Tests fake elapsed time by moving startTime,
 * startTimer and dialogTimer back by nanosecond amounts. play mocks the shoot sound, opens the
 * chosen level from the levels screen and renders 30 frames.
 */
package com.misalin.BasketballMonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PlayScreenTest {

	private GameHarness h;
	private PlayScreen p;

	private void play(int level, Object... stored) {
		h = new GameHarness(stored);
		h.until(MainMenuScreen.class);
		h.game.shoot = mock(Music.class);
		h.click("Play");
		h.click("" + level);
		h.frames(30);
		p = h.game.playScreen;
	}

	/**
	 * Presses at the centre, renders one frame and releases, which shoots, then returns the ball
	 * found in the world.
	 */
	private Body shoot() {
		h.press(400, 240);
		h.frame();
		h.release();
		return GameHarness.ball(p.world);
	}

	/**
	 * Moving startTimer back 61 s puts the 60 s round past its end, so the next frame ends it with
	 * the given goal count.
	 */
	private void endRound(int goals) {
		p.goalCounter = goals;
		p.startTimer -= 61000000000L;
		h.frame();
	}

	@Test
	public void holdingBelowTheHudAimsAlongThePreviewAndReleasingShoots() {
		play(1, "level", 1);
		h.frames(60);
		assertTrue(GameHarness.ball(p.world).getPosition().dst(7.5f, 6) < 4);
		assertEquals(60, p.timer);
		// Screen y 40 lies in the top HUD strip, where a press neither charges the counter nor
		// stops play.
		h.press(400, 40);
		h.frames(10);
		h.release();
		assertEquals(0, p.counter, 0);
		assertTrue(p.play);

		h.press(400, 240);
		h.frames(30);
		// Level 1 adds a counterDelta of 0.5 per frame, so 30 held frames give 15.
		assertEquals(15, p.counter, 0.01f);
		// The expected x velocity is -5 + 2·cos 60° = -4.
		assertEquals(-5 + 2 * Math.cos(Math.toRadians(60)), p.ballVelocity.x, 0.01f);
		Vector2 preview = new Vector2(p.projectEq.getX(0.5f), p.projectEq.getY(0.5f));
		Body ball = GameHarness.ball(p.world);
		h.release();
		assertFalse(p.play);
		h.frames(30);
		// Thirty frames at 1/60 s make 0.5 s, the time at which the preview point was sampled.
		assertEquals(preview.x, ball.getPosition().x, 0.1f);
		assertEquals(preview.y, ball.getPosition().y, 0.1f);
	}

	@Test
	public void eachLevelSetsTheDotsTheSwingAndTheForceMeter() {
		// Each entry reads level:trajectoryNumberBall/counterDelta/showForceLvl. A stored level of
		// 5 unlocks every button, and between levels the menu image followed by Yes returns to the
		// main menu.
		String expected = "1:20/0.5/false 2:20/1.0/false 3:10/0.5/false 4:10/1.0/false 5:1/1.0/true ";
		String seen = "";
		play(1, "level", 5);
		for (int level = 1; level <= 5; level++) {
			if (level > 1) {
				h.clickMenuImage();
				h.click("Yes");
				h.click("Play");
				h.click("" + level);
				h.frames(30);
			}
			seen += level + ":" + p.trajectoryNumberBall + "/" + p.counterDelta + "/" + p.showForceLvl + " ";
		}
		assertEquals(expected, seen);
	}

	@Test
	public void aGoalOrAFloorHitResetsTheBallTwoSecondsLaterAndReloadAtOnce() {
		play(1);
		Body ball = shoot();
		// A ball at rest at (0.75, 4) m falls through the hoop and counts one goal.
		h.drop(ball, 0.75f, 4);
		assertEquals(1, p.goalCounter);
		assertFalse(p.play);
		// Moving startTime back 2 s makes the next frame treat the reset delay as passed.
		p.startTime -= 2000000000L;
		h.frame();
		assertTrue(p.play);

		ball = shoot();
		// Dropped at (5, 1.5) m, the ball hits the floor: no goal, a recorded contact and the hit
		// sound.
		h.drop(ball, 5, 1.5f);
		assertEquals(1, p.goalCounter);
		assertTrue(p.bgContact > 0);
		verify(h.game.shoot, atLeastOnce()).play();
		p.startTime -= 2000000000L;
		h.frame();
		assertTrue(p.play);

		shoot();
		h.frames(40);
		// A click at stage point (400, 135) while the ball is in flight brings play back at once.
		h.click(400, 135);
		assertTrue(p.play);
	}

	@Test
	public void leavingRightAfterAFloorHitLeavesNoResetForTheNextRound() {
		play(1);
		h.drop(shoot(), 5, 1.5f);
		h.clickMenuImage();
		h.click("Yes");
		// The floor hit's delay is aged before the level is entered again, yet the new round must
		// not reset itself.
		p.startTime -= 2000000000L;
		h.click("Play");
		h.click("1");
		shoot();
		h.frames(5);
		assertFalse(p.play);
	}

	@Test
	public void hitSoundsOnlyPlayWithSoundOn() {
		play(1, "sound", 0);
		Body ball = shoot();
		h.drop(ball, 5, 1.5f);
		h.drop(ball, 0.05f, 5.5f);
		verify(h.game.shoot, never()).play();
		h.game.isSound = true;
		h.drop(ball, 0.05f, 5.5f);
		verify(h.game.shoot, atLeastOnce()).play();
	}

	@Test
	public void theQuitDialogFreezesTheRoundAndNoLeavesItsTimeOut() {
		play(1);
		Body ball = shoot();
		h.clickMenuImage();
		assertTrue(p.DialogActive);
		Vector2 frozen = ball.getPosition().cpy();
		int timer = p.timer;
		h.frames(30);
		assertEquals(frozen, ball.getPosition());
		assertEquals(timer, p.timer);
		// The round clock moves back 10 s and the dialog clock 5 s, so after No the timer reads 60
		// - 10 + 5 = 55.
		p.startTimer -= 10000000000L;
		p.dialogTimer -= 5000000000L;
		h.click("No");
		assertEquals(55, p.timer);
		h.frames(30);
		h.clickMenuImage();
		h.click("Yes");
		assertSame(h.game.mainMenuScreen, h.game.getScreen());
	}

	@Test
	public void tenGoalsStoreTheScoreAndOfferTheNextLevel() {
		play(1);
		endRound(10);
		assertTrue(GameHarness.texts(p.endDialog).containsAll(java.util.Arrays.asList("level 1", "Score: 10", "Best score: 0", "Level 2", "Menu")));
		assertEquals(10, h.prefs.getInteger("highScoreLevel1"));
		assertEquals(2, h.prefs.getInteger("level"));
		h.click("Level 2");
		assertEquals(2, p.level);
		assertEquals(60, p.timer);
		assertEquals(0, p.goalCounter);
	}

	@Test
	public void escapeLeavesTheEndOfRoundOpenAndUnlocksNothingMore() {
		play(1);
		endRound(10);
		h.stage().keyDown(Keys.ESCAPE);
		h.frames(30);
		assertTrue(p.endDialog.hasParent());
		assertEquals(1, java.util.Collections.frequency(GameHarness.texts(p.endDialog), "Score: 10"));
		assertEquals(2, h.prefs.getInteger("selectedLevel"));
		assertEquals(2, h.prefs.getInteger("level"));
	}

	@Test
	public void aScoreIsKeptOnlyWhenBeatenAndTheUnlockedLevelNeverFalls() {
		play(1, "level", 3, "highScoreLevel1", 12);
		endRound(10);
		// The stored best of 12 beats 10, so it stays, and level stays at 3 rather than falling to
		// 2.
		assertTrue(GameHarness.texts(p.endDialog).containsAll(java.util.Arrays.asList("Best score: 12", "Level 2")));
		assertEquals(12, h.prefs.getInteger("highScoreLevel1"));
		assertEquals(3, h.prefs.getInteger("level"));
		h.click("Level 2");
		// Four goals offer Play again instead of a next level, and 4 is kept as level 2's first
		// score.
		endRound(4);
		assertTrue(GameHarness.texts(p.endDialog).contains("Play again"));
		assertEquals(4, h.prefs.getInteger("highScoreLevel2"));
		h.click("Play again");
		assertEquals(2, p.level);
		endRound(0);
		h.click("Menu");
		assertSame(h.game.mainMenuScreen, h.game.getScreen());
	}

	@Test
	public void theLastLevelOffersOnlyPlayAgain() {
		// At level 5, ten goals offer Play again and leave the unlocked level at 5.
		play(5, "level", 5);
		endRound(10);
		assertTrue(GameHarness.texts(p.endDialog).contains("Play again"));
		assertEquals(5, h.prefs.getInteger("level"));
	}
}
