/*
 * Shows a settings page with a sound on/off button and a corner image that returns to the main
 * menu. The constructor loads the atlases and skin and builds the background, corner image and
 * title once. Each show adds a fresh table, button and listeners and starts slide-in actions, and
 * hide detaches them so the next show does not stack them. The sound choice is stored in
 * game.prefs as 1 or 0 and mirrored into game.isSound, which the corner image checks before
 * playing its click sound.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SettingsScreen implements Screen {
    MonkeyGame game;
    private Table table;
    private Label screenTitle;
    private TextButton soundStatus;
    private Stage stage;
    OrthographicCamera camera;
    private Skin skin;
    private TextureAtlas uiAtlas;
    private TextureAtlas textureAtlas;
    private Image bgIm;
    private Image menuSP;
    String status;

    public SettingsScreen(MonkeyGame g) {
        this.game = g;
        camera = new OrthographicCamera();
        uiAtlas = game.assets.get("uiskin/uiskin.pack", TextureAtlas.class);
        FileHandle skinFile = Gdx.files.internal("uiskin/uiskin.json");
        // The skin resolves its drawables from the ui atlas, which must already be loaded in the
        // asset manager when this screen is built.
        skin = new Skin(skinFile, uiAtlas);

        // ExtendViewport keeps at least WIDTH by HEIGHT world units visible and stretches one axis
        // to fill extra screen space.
        stage = new Stage(new ExtendViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, camera));
        textureAtlas = game.assets.get("img/playScreen.pack", TextureAtlas.class);

        TextureAtlas.AtlasRegion bg = textureAtlas.findRegion("bg");
        bgIm = new Image(bg);
        stage.addActor(bgIm);
        TextureAtlas.AtlasRegion mSPTexture = textureAtlas.findRegion("menu-big");
        menuSP = new Image(mSPTexture);
        stage.addActor(menuSP);

        // Colour channels are 0–255 values divided by 255f because Color takes floats from 0 to 1.
        screenTitle = new Label("SETTINGS", skin, "zorque", new Color(245 / 255f, 135 / 255f, 35 / 255f, 1));
        screenTitle.setFontScale(1.5f);
    }

    @Override
    public void show() {
        // create a Table that fills the screen
        table = new Table();
        table.setFillParent(true);
        stage.addActor(table);

        table.add(screenTitle).colspan(5).padBottom(50).row();
        table.add(new Label("Sound", skin, "white"));

        // read the "sound" setting from the prefs and button value
        if(game.prefs.contains("sound")) {
            // Any stored value other than 1 means off; if the key is absent, status keeps whatever
            // it held from the previous show.
            if (game.prefs.getInteger("sound") == 1) {
                status = "ON";
            } else {
                status = "OFF";
            }
        }

        soundStatus = new TextButton(status, skin, "btn-lvl");
        table.add(soundStatus).width(90).height(80);
        soundStatus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // when clicking on text button check and change the "sound" setting
                if (soundStatus.getText().toString().equals("ON")) {
                    // The button's text, not the stored preference, decides the direction of the
                    // toggle, and flushing after each put writes the change out at once.
                    game.prefs.putInteger("sound", 0);
                    game.prefs.flush();
                    soundStatus.setText("OFF");
                    game.isSound = false; // update the stored value
                } else {
                    game.prefs.putInteger("sound", 1);
                    game.prefs.flush();
                    soundStatus.setText("ON");
                    game.isSound = true;
                }
            }
        });


        // The image starts above the top edge and slides to the top-right corner: with a viewport
        // height of 480 it moves from y 524 to y 410, which is 114 units down and 20 to the right,
        // over 0.25 seconds.
        menuSP.setPosition(camera.viewportWidth - 90, camera.viewportHeight + 10 + 34);
        menuSP.addAction(alpha(0.75f));
        menuSP.addAction(sequence(
                moveTo(camera.viewportWidth - 70, camera.viewportHeight - 10 - 60, 0.25f, Interpolation.pow3)
        ));
        menuSP.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.isSound) {  game.bip.play(0.25f);}
                // Game.setScreen hides this screen before showing the main menu, so hide runs and
                // strips these listeners.
                game.setScreen(game.mainMenuScreen);
            }
        });

        // Starting 100 units up, the table slides to the origin in step with the corner image.
        table.setPosition(0, 100);
        table.addAction(sequence(
                moveTo(0, 0, 0.25f, Interpolation.pow3)
        ));

        Gdx.input.setInputProcessor(stage); // let the stage handle the input
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(147 / 255f, 190 / 255f, 77 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        update(Gdx.graphics.getDeltaTime());
        stage.draw();
        game.batch.begin();
        game.batch.end();
    }

    private void update(float dt) {
        stage.act(dt);
    }

    @Override
    public void resize(int width, int height) {
        // resize the stage without centering the camera
        stage.getViewport().update(width, height, false); //true make the content to be centered
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        table.remove();
        // Every listener is removed because show adds a new ClickListener each time; leaving them
        // would fire several per click.
        for(EventListener el: menuSP.getListeners()){menuSP.removeListener(el);}
        soundStatus.removeListener(soundStatus.getClickListener());
    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
        textureAtlas.dispose();
        uiAtlas.dispose();
    }
}
