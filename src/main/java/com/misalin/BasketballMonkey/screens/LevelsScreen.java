/*
 * Builds a level-select screen: a table of level buttons with star ratings under the unlocked
 * ones, over a background, plus a corner menu image that leads back to the main menu. The
 * constructor takes the atlases and skin from the game's asset manager and reads the slot count
 * from preferences. Each show() reads the unlocked count, builds a new table and slides it and the
 * menu image into view. hide() detaches the table and drops listeners, so the next show() starts
 * from nothing.
 */
package com.misalin.BasketballMonkey.screens;

import com.misalin.BasketballMonkey.MonkeyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.List;

public class LevelsScreen implements Screen {
	MonkeyGame game;
	OrthographicCamera camera;
	private Stage stage;
	private Skin skin;
	private Image bgIm;
	private Image menuSP;
	private TextureAtlas textureAtlas;
	private TextureAtlas uiTextureAtlas;
	private Table table;

	private List<TextButton> buttonLevels;
	/**
	 * Total number of level slots, read once in the constructor from the "levels" preference, or 6
	 * when that key is absent.
	 */
	private int levels;
	/**
	 * Number of unlocked levels, read in show(); if the "level" key is absent the old value stays,
	 * which is 0 on the first show and locks every slot.
	 */
	private int level;
	private int highScore;
	private Label screenTitle;

	private Label label;
	TextButton dbutton;
	Dialog dialog;

	public LevelsScreen(MonkeyGame game) {
		this.game = game;
		camera = new OrthographicCamera();
		uiTextureAtlas = this.game.assets.get("uiskin/uiskin.pack",
				TextureAtlas.class);
		FileHandle fileUiJson = Gdx.files.internal("uiskin/uiskin.json");
		skin = new Skin(fileUiJson, uiTextureAtlas);

		stage = new Stage(new ExtendViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, camera));

		textureAtlas = this.game.assets.get("img/playScreen.pack",
				TextureAtlas.class);

		TextureAtlas.AtlasRegion bg = textureAtlas.findRegion("bg");
		bgIm = new Image(bg);
		stage.addActor(bgIm);

		TextureAtlas.AtlasRegion SPmenuTarget = textureAtlas
				.findRegion("menu-big");

		menuSP = new Image(SPmenuTarget);
		stage.addActor(menuSP);

		if (this.game.prefs.contains("levels")) {
			levels = MonkeyGame.prefs.getInteger("levels");
		} else
			levels = 6;
		// Colour components are 0–255 values scaled to 0–1; initButtons() places the title across
		// five columns.
		screenTitle = new Label("SELECT LEVEL", skin, "zorque", new Color(
				245.0f / 255.0f, 135.0f / 255.0f, 35.0f / 255.0f, 1));
		screenTitle.setFontScale(1.5f);
	}

	private void initButtons() {
		table.add(this.screenTitle).colspan(5).padBottom(50).row();

		// unlocked levels get a numbered button, the rest are shown locked
		for (int i = 0; i < levels; i++) {
			// With level 3 and levels 6, slots 1–3 become numbered buttons that open a level, and
			// slots 4–6 get the locked style and no listener.
			if (i < level) {
				this.buttonLevels
						.add(new TextButton("" + (i + 1), skin, "btn-lvl"));
				// Indexing by i works because show() hands in an empty list and each pass appends
				// exactly one button.
				this.buttonLevels.get(i).addListener(new LevelListner(i));
			} else {
				this.buttonLevels
						.add(new TextButton("", skin, "lvl-locked"));
			}
			buttonLevels.get(i).getLabel().setFontScale(1.5f);
			table.add(this.buttonLevels.get(i)).width(110).height(110)
					.space(10);
		}
		table.row();

		// star rating under each unlocked level, derived from its high score
		for (int i = 0; i < levels; i++) {
			// Locked levels add no cell here, so this row only fills the columns under unlocked
			// buttons.
			if (i < level) {
				highScore = 0;
				if (game.prefs.contains("highScoreLevel" + (i + 1))) {
					highScore = MonkeyGame.prefs
							.getInteger("highScoreLevel" + (i + 1));
				}
				// Integer division gives one star per 3 points, capped at 5. A score of 14 gives
				// region "stars4", 20 gives 6 and then 5, and 2 gives 0, which adds a blank label
				// so the column is still filled.
				highScore = highScore / 3;
				if (highScore>5){
					highScore = 5;
				}
				if (highScore>0) {
					table.add(
							new Image(this.uiTextureAtlas.findRegion("stars"
									+ highScore))).space(10);
				} else {
					table.add(new Label(" ", skin)).space(10);
				}
			}
		}
	}

	@Override
	public void show() {
		// A new table and button list are made on each show(), because hide() detached the
		// previous table.
		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);

		buttonLevels = new ArrayList<TextButton>();

		if (this.game.prefs.contains("level")) {
			level = MonkeyGame.prefs.getInteger("level");
		}

		initButtons();

		// The image starts above the visible area and slides to 70 units in from the top-right
		// corner over 0.25 s, shown at 75% opacity.
		menuSP.setPosition(camera.viewportWidth - 80.0f - 10.0f, camera.viewportHeight + 10.0f
				+ 34.0f);

		menuSP.addAction(Actions.alpha(0.75f));
		menuSP.addAction(Actions.sequence(Actions.moveTo(camera.viewportWidth - 70.0f,
				camera.viewportHeight - 10.0f - 60.0f,
				0.25f, Interpolation.pow3)));

		// This listener is added on every show(); hide() strips all of the image's listeners so
		// they do not pile up.
		menuSP.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				game.setScreen(game.mainMenuScreen);
			}
		});

		// The table starts 100 units up and eases down to its laid-out position.
		table.setPosition(0, 100);
		table.addAction(Actions
				.sequence(Actions.moveTo(0, 0, 0.25f, Interpolation.pow3)));

		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(147.0f / 255.0f, 190.0f / 255.0f, 77.0f / 255.0f,
				1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		update(Gdx.graphics.getDeltaTime());
	}

	private void update(float delta) {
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
		for (int i = 0; i < levels; i++) {
			buttonLevels.get(i).remove();
			buttonLevels.get(i).removeListener(
					buttonLevels.get(i).getClickListener());
		}
		table.remove();
		for (EventListener listner : menuSP.getListeners()) {
			menuSP.removeListener(listner);
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}

	/**
	 * Keeps the zero-based slot; the stored "selectedLevel" is one-based and flushed so the choice
	 * is written at once.
	 */
	private class LevelListner extends ClickListener {
		int index = 0;

		public LevelListner(int i) {
			index = i;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			MonkeyGame.prefs.putInteger("selectedLevel", index + 1);
			game.prefs.flush();
			if (game.isSound) {
				game.bip.play(0.25f);
			}
			game.setScreen(game.playScreen);
		}
	}
}
