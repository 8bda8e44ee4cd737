/*
 * Shows the main menu: a background and Play, Training, Settings and Exit buttons on a stage that
 * shares the game's sprite batch. The constructor takes the skin, atlas and both sounds from the
 * asset manager, keeps the sounds on the game object, and builds the buttons and the quit dialog
 * once. Each show() places the buttons above their targets and slides them down. It also attaches
 * click listeners that beep when sound is on and switch screens. hide() removes those listeners so
 * repeated shows do not stack them.
 */
package com.misalin.BasketballMonkey.screens;

import com.misalin.BasketballMonkey.MonkeyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MainMenuScreen implements Screen {
	MonkeyGame game;
	OrthographicCamera camera;
	private Stage stage;
	private Skin skin;
	private Image bgIm;
	TextureAtlas textureAtlas;

	TextButton buttonPlay, buttonExit, buttonTrain, buttonSettings;
	TextButton dbutton;
	Dialog dialog;
	private Viewport viewport;

	Label label;

	public MainMenuScreen(MonkeyGame game) {
		this.game = game;
		camera = new OrthographicCamera();
		// ExtendViewport keeps at least WIDTH by HEIGHT world units visible and extends one axis
		// to match the window's aspect ratio.
		viewport = new ExtendViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, camera);
		viewport.apply();
		FileHandle fileUiJson = Gdx.files.internal("uiskin/uiskin.json");
		TextureAtlas uiTextureAtlas = this.game.assets.get(
				"uiskin/uiskin.pack", TextureAtlas.class);
		skin = new Skin(fileUiJson, uiTextureAtlas);

		// The stage draws with the game's shared batch, which a stage given an outside batch does
		// not dispose.
		stage = new Stage(viewport, this.game.batch);

		textureAtlas = this.game.assets.get("img/playScreen.pack",
				TextureAtlas.class);

		camera.position.set(camera.viewportWidth / 2.0f,
				camera.viewportHeight / 2.0f, 0);

		// The sounds are kept on the game object so other screens, such as LevelsScreen's
		// listeners, can play game.bip.
		this.game.shoot = this.game.assets.get("sound/shoot.mp3", Music.class);
		this.game.bip = this.game.assets.get("sound/bip.mp3", Sound.class);

		TextureAtlas.AtlasRegion bg = textureAtlas.findRegion("bg");
		bgIm = new Image(bg);
		stage.addActor(bgIm);

		initButtons();
	}

	private void initButtons() {
		buttonPlay = new TextButton("Play", skin, "btn-lvl");
		buttonPlay.setSize(260.0f, 80.0f);
		stage.addActor(buttonPlay);

		buttonTrain = new TextButton("Training", skin, "btn-lvl");
		buttonTrain.setSize(260.0f, 80.0f);
		stage.addActor(buttonTrain);

		buttonSettings = new TextButton("Settings", skin, "btn-lvl");
		buttonSettings.setSize(260.0f, 80.0f);
		stage.addActor(buttonSettings);

		buttonExit = new TextButton("Exit", skin, "btn-lvl");
		buttonExit.setSize(260.0f, 80.0f);
		stage.addActor(buttonExit);

		createDialog();
	}

	@Override
	public void show() {
		// buttons start 50 units higher and slide down into place
		buttonPlay.setPosition(stage.getWidth() / 2.0f - 135.0f, 410.0f);
		buttonTrain
				.setPosition(stage.getWidth() / 2.0f - 135.0f, 410.0f - 100.0f);
		buttonSettings.setPosition(stage.getWidth() / 2.0f - 135.0f,
				410.0f - 200.0f);
		buttonExit.setPosition(stage.getWidth() / 2.0f - 135.0f,
				410.0f - 300.0f);

		// Targets are 360, 260, 160 and 60, 100 units apart, and each button reaches its target
		// over 0.25 s with pow3 easing.
		buttonPlay.addAction(Actions.sequence(Actions.moveTo(stage.getWidth() / 2.0f - 135.0f, 360.0f,
						0.25f, Interpolation.pow3)));
		buttonTrain.addAction(Actions.sequence(Actions.moveTo(stage.getWidth() / 2.0f - 135.0f, 260.0f,
						0.25f, Interpolation.pow3)));
		buttonSettings.addAction(Actions.sequence(Actions.moveTo(stage.getWidth() / 2.0f - 135.0f, 160.0f,
						0.25f, Interpolation.pow3)));
		buttonExit.addAction(Actions.sequence(Actions.moveTo(stage.getWidth() / 2.0f - 135.0f, 60.0f,
						0.25f, Interpolation.pow3)));

		// Listeners are added on every show(); hide() removes the last-added listener of each
		// button, which is this one, so each button keeps one menu listener.
		buttonPlay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				game.setScreen(game.levelsScreen);
			}
		});
		buttonTrain.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				game.setScreen(game.trainingScreen);
			}
		});
		buttonSettings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				game.setScreen(game.settingsScreen);
			}
		});
		buttonExit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				// Exit only opens the confirmation dialog; quitting happens in the dialog's
				// result().
				dialog.show(stage);
			}
		});
		Gdx.input.setInputProcessor(stage);
	}

	private void createDialog() {
		label = new Label("Do you really want to quit?", skin);
		label.setWrap(true);
		label.setFontScale(0.8f);
		label.setAlignment(Align.center);
		this.dialog = new Dialog("", skin, "dialog") {
			@Override
			protected void result(Object object) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				// Yes and Enter pass true, No and Escape pass false; only true calls
				// Gdx.app.exit(), and otherwise the dialog just closes.
				if (object.toString() == "true") {
					Gdx.app.exit();
				}
			}
		};

		this.dialog.padTop(50).padBottom(50);
		// Wrapping with a fixed width of 530 lets the question break across lines inside the
		// dialog.
		this.dialog.getContentTable().add(label).width(530).row();

		this.dialog.getButtonTable().padTop(50);
		dbutton = new TextButton("Yes", skin, "default");
		// dbutton is only a temporary; each button() call registers the current instance with its
		// result object.
		this.dialog.button(dbutton, true);
		dbutton = new TextButton("No", skin, "default");
		this.dialog.button(dbutton, false);
		this.dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);
		// Invalidating and laying out here sizes the dialog before it is first shown.
		this.dialog.invalidateHierarchy();
		this.dialog.invalidate();
		this.dialog.layout();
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
		// centerCamera is false, so resizing keeps the camera where it already is rather than
		// recentering it.
		viewport.update(width, height, false);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// peek() takes the last listener in each button's list, which is the one show() added
		// after the button's built-in listeners.
		buttonPlay.removeListener(buttonPlay.getListeners().peek());
		buttonExit.removeListener(buttonExit.getListeners().peek());
		buttonTrain.removeListener(buttonTrain.getListeners().peek());
		buttonSettings.removeListener(buttonSettings.getListeners().peek());
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
		textureAtlas.dispose();
	}
}
