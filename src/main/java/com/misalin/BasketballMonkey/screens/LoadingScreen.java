/*
 * Seeds default preferences and queues every asset in the constructor, then polls the asset
 * manager from render(). When loading is done, it creates the other screens and switches to the
 * splash screen.
 */
package com.misalin.BasketballMonkey.screens;

import com.misalin.BasketballMonkey.MonkeyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadingScreen implements Screen {
	private MonkeyGame game;

	public LoadingScreen(MonkeyGame game) {
		this.game = game;
		loadAssets();
	}

	private void loadAssets() {
		// seed default preferences on first run
		if (!game.prefs.contains("highScoreLevel1")) {
			game.prefs.putInteger("highScoreLevel1", 0);
			game.prefs.flush();
		}
		if (!game.prefs.contains("level")) {
			game.prefs.putInteger("level", 1);
			game.prefs.flush();
		}
		if (!game.prefs.contains("selectedLevel")) {
			game.prefs.putInteger("selectedLevel", 1);
			game.prefs.flush();
		}
		if (!game.prefs.contains("levels")) {
			game.prefs.putInteger("levels", 5);
			game.prefs.flush();
		}
		// Sound is stored as 1 or 0; a stored 0 turns isSound off, and any other value leaves it
		// as it was.
		if (!game.prefs.contains("sound")) {
			game.prefs.putInteger("sound", 1);
			game.prefs.flush();
		} else {
			if (game.prefs.getInteger("sound") == 0)
				game.isSound = false;
		}
		// load() only queues each file; none can be fetched until assets.update() reports
		// completion.
		game.assets.load("uiskin/uiskin.pack", TextureAtlas.class);
		game.assets.load("img/playScreen.pack", TextureAtlas.class);
		game.assets.load("splash/splash.pack", TextureAtlas.class);
		game.assets.load("sound/bip.mp3", Sound.class);
		game.assets.load("sound/shoot.mp3", Music.class);
	}

	@Override
	public void show() {
	}

	private void update(float delta) {
		// once all assets are loaded, build the screens and move on
		if (game.assets.update()) {
			game.splashScreen = new SplashScreen(game);
			game.mainMenuScreen = new MainMenuScreen(game);
			game.trainingScreen = new TrainingScreen(game);
			game.levelsScreen = new LevelsScreen(game);
			game.playScreen = new PlayScreen(game);
			game.settingsScreen = new SettingsScreen(game);
			game.setScreen(game.splashScreen);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(147.0f / 255.0f, 190.0f / 255.0f, 77.0f / 255.0f,
				1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

}
