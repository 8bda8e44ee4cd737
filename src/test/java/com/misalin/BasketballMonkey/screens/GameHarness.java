package com.misalin.BasketballMonkey.screens;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.misalin.BasketballMonkey.MonkeyGame;

/**
 * Runs the real MonkeyGame on the headless backend, one frame per call at a fixed 1/60 s on an
 * 800x480 screen, with a mocked GL20 and the preferences in a fresh temporary folder.
 */
class GameHarness extends HeadlessApplication {
	private static int runs;

	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("monkey").toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	final MonkeyGame game;
	final Preferences prefs;
	boolean touched;
	int x, y;
	private InputProcessor processor;

	/** Starts the game after storing the given prefs (name, value, ...) as an earlier run would. */
	GameHarness(Object... stored) {
		super(new MonkeyGame(), config());
		game = (MonkeyGame) listener;
		setLogLevel(LOG_ERROR);
		Gdx.graphics = new MockGraphics() {
			public float getDeltaTime() { return 1 / 60f; }
			public int getWidth() { return MonkeyGame.WIDTH; }
			public int getHeight() { return MonkeyGame.HEIGHT; }
		};
		Gdx.input = new MockInput() {
			public boolean isTouched() { return touched; }
			public int getX() { return x; }
			public int getY() { return y; }
			public void setInputProcessor(InputProcessor p) { processor = p; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		prefs = getPreferences("MonkeyBasketBaller");
		for (int i = 0; i < stored.length; i += 2) prefs.putInteger((String) stored[i], (Integer) stored[i + 1]);
		prefs.flush();
		game.create();
	}

	private static HeadlessApplicationConfiguration config() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = "prefs" + runs++;
		return config;
	}

	/** The frames run on the test's own thread. */
	@Override
	protected void mainLoop() {
	}

	/** One frame as the main loop runs it; after exit() the game is paused and disposed. */
	void frame() {
		executeRunnables();
		if (!running) {
			game.pause();
			game.dispose();
			return;
		}
		game.render();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Renders until a screen of that class shows (the assets load on their own thread), then 0.5 s more. */
	void until(Class<?> screen) {
		long end = System.nanoTime() + 20000000000L;
		while (!screen.isInstance(game.getScreen()) && System.nanoTime() < end) frame();
		if (!screen.isInstance(game.getScreen())) throw new AssertionError(screen + " not reached");
		frames(30);
	}

	boolean closed() {
		return !running;
	}

	void press(int screenX, int screenY) {
		x = screenX;
		y = screenY;
		touched = true;
		processor.touchDown(screenX, screenY, 0, 0);
	}

	void release() {
		touched = false;
		processor.touchUp(x, y, 0, 0);
	}

	/** A click at stage coordinates (y up), as the mouse gives it. */
	void click(float stageX, float stageY) {
		press((int) stageX, MonkeyGame.HEIGHT - (int) stageY);
		release();
		frame();
	}

	void click(String text) {
		Actor button = find(stage().getRoot(), text);
		if (button == null) throw new AssertionError("no button " + text);
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		click(centre.x, centre.y);
	}

	/** Puts the ball at rest at (x, y) metres and lets it fall for 1.5 s. */
	void drop(Body ball, float x, float y) {
		ball.setTransform(x, y, 0);
		ball.setLinearVelocity(0, 0);
		frames(90);
	}

	/** The menu image in the top-right corner. */
	void clickMenuImage() {
		click(760, 440);
	}

	Stage stage() {
		if (processor instanceof Stage) return (Stage) processor;
		for (InputProcessor p : ((InputMultiplexer) processor).getProcessors())
			if (p instanceof Stage) return (Stage) p;
		return null;
	}

	/** The texts of every label under the group, buttons' included, in order. */
	static List<String> texts(Group group) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
			if (actor instanceof Group) texts.addAll(texts((Group) actor));
		}
		return texts;
	}

	/** The ball: the one dynamic body with a solid circle. */
	static Body ball(World world) {
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (Body body : bodies) {
			for (Fixture fixture : body.getFixtureList())
				if (fixture.getShape() instanceof CircleShape && !fixture.isSensor()) return body;
		}
		return null;
	}

	static Actor find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return actor;
			if (actor instanceof Group) {
				Actor found = find((Group) actor, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
