/*
 * Plays a short animated intro and then switches to the main menu. The constructor loads the
 * splash atlas and adds four images in drawing order. Show positions them and queues their
 * actions, with the monkey and word image starting 150 units above their resting spots. The
 * title's sequence sets the timing: a two-second fade-in and a one-second delay, so
 * game.mainMenuScreen takes over about three seconds after show.
 */
package com.misalin.BasketballMonkey.screens;

import com.misalin.BasketballMonkey.MonkeyGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SplashScreen implements Screen {
    private MonkeyGame game;
    private Stage stage;
    OrthographicCamera camera;
    TextureAtlas textureAtlas;
    Image splashImg;
    Image bBallImg;
    Image hopeImg;
    Image titleImg;


    public SplashScreen(MonkeyGame g) {
        game = g;
        camera = new OrthographicCamera();
        // FitViewport keeps the whole WIDTH by HEIGHT area visible and letterboxes spare screen
        // space.
        stage = new Stage(new FitViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, camera));

        textureAtlas = game.assets.get("splash/splash.pack", TextureAtlas.class);
        splashImg = new Image(textureAtlas.findRegion("monkey"));
        bBallImg = new Image(textureAtlas.findRegion("basketball"));

        hopeImg = new Image(textureAtlas.findRegion("hope"));
        titleImg = new Image(textureAtlas.findRegion("title"));

        stage.addActor(hopeImg); // add hope text first so it is drawn below the others
        stage.addActor(splashImg);
        stage.addActor(bBallImg); // then the basketball is drawn over the monkey
        stage.addActor(titleImg);
    }

    @Override
    public void show() {
        // action to run after the animation
        Runnable moveToMenu = new Runnable() {
            @Override
            public void run() {
                // Called from the stage's act once the title sequence reaches its run step.
                game.setScreen(game.mainMenuScreen);
            }
        };

        // set position of the image actors
        splashImg.setPosition(stage.getWidth() / 2 - splashImg.getWidth() / 2, stage.getHeight() / 2 - splashImg.getHeight() / 2 + 150);
        // Relative to the monkey's resting corner, the ball starts 350 units up (150 plus 200) and
        // ends 6 up, so it falls 344 units over two seconds while bouncing.
        bBallImg.setPosition(splashImg.getX() + 7, splashImg.getY() + 200);
        // The word image's left edge sits on the horizontal centre, and it drops 150 units to the
        // vertical centre in half a second, matching the monkey.
        hopeImg.setPosition((stage.getWidth() / 2), stage.getHeight() / 2 + 150);
        // The title stays fixed 142 units left of and 150 below the centre; it only fades.
        titleImg.setPosition(stage.getWidth() / 2 - 142, stage.getHeight() / 2 - 150);

        // splash monkey moves down over 0.5 seconds
        splashImg.addAction(sequence(
                moveTo(stage.getWidth() / 2 - splashImg.getWidth() / 2, stage.getHeight() / 2 - splashImg.getHeight() / 2, 0.5f, Interpolation.linear)));
        // HOPE slides down over 0.5 seconds
        hopeImg.addAction(sequence(
                moveTo(stage.getWidth() / 2, stage.getHeight() / 2, 0.5f, Interpolation.linear)));

        // the basketball bounces down over 2 seconds
        bBallImg.addAction(sequence(
                moveTo(stage.getWidth() / 2 - splashImg.getWidth() / 2 + 7, stage.getHeight() / 2 - splashImg.getHeight() / 2 + 6, 2, Interpolation.bounce)));

        // fade in the title over 2 seconds, wait 1 second, then go to the menu
        titleImg.addAction(sequence(
                alpha(0),
                fadeIn(2, Interpolation.pow2),
                delay(1.0f),
                run(moveToMenu)
        ));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(147 / 255f, 190 / 255f, 77 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Actions advance only inside act, so skipping this would freeze every move and fade, and
        // the menu switch would never fire.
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
        // False leaves the camera where it is instead of re-centring it.
        stage.getViewport().update(width, height, false);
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
        stage.dispose();
        textureAtlas.dispose();
    }
}
