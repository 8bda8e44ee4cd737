/*
 * Runs a physics-based basketball training round where a monkey hanging from a swinging hope
 * flings a ball from its tail toward a basket. The constructor builds the camera, stage, Box2D
 * world and HUD images once, and show() recreates the bodies, joints and actors each time the
 * screen opens. While a touch is held, handleTouch sweeps the tail angle and launch velocity and
 * draws a predicted trajectory; on release, InputHandler.touchUp frees the ball. ListenerClass
 * counts goals and schedules a reset, and update() calls initialiseBasketBall two seconds later.
 * All of these share the play, isGoal and initBasketBall flags.
 */
package com.misalin.BasketballMonkey.screens;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.misalin.BasketballMonkey.MonkeyGame;
import com.misalin.BasketballMonkey.entities.BasketActor;
import com.misalin.BasketballMonkey.entities.BasketBallActor;
import com.misalin.BasketballMonkey.entities.FixationActor;
import com.misalin.BasketballMonkey.entities.HopeActor;
import com.misalin.BasketballMonkey.entities.MonkeyActor;
import com.misalin.BasketballMonkey.entities.TailActor;
import com.misalin.BasketballMonkey.handlers.ProjectileEquation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import static com.misalin.BasketballMonkey.Constants.PTM;

public class TrainingScreen implements Screen {
    /**
     * Set by ListenerClass when the ball leaves the goal sensor or the background; update() then
     * resets the ball two seconds later.
     */
    boolean initBasketBall;
    Sprite bg;
    Sprite monkeySP;
    Sprite monkeyCloseSP;
    Sprite monkeyMouthSP;
    private BasketActor basketAct;
    Vector2 bgPos, bgOrigin;
    private BasketBallActor basketballAct;
    /**
     * The distance joint that holds the ball on the tail; touchUp destroys it and
     * createBasketTailJoint replaces it.
     */
    Joint joint;
    DistanceJointDef disJoint;
    /**
     * True while the ball sits on the tail and may be aimed and shot; touchUp clears it and
     * initialiseBasketBall sets it again, so each load allows one shot.
     */
    boolean play;
    /**
     * Direction of the aiming sweep: true raises counter, false lowers it.
     */
    boolean tailDown;
    boolean isGoal;
    boolean DialogActive;
    /**
     * Only level 5 turns this on, which makes handleTouch draw the force bar.
     */
    boolean showForceLvl;
    private TailActor tailAct;
    private FixationActor fixationAct;
    /**
     * Aim value in degrees, swept between about 0 and 40 while the touch is held; it drives both
     * the tail angle and the launch speed.
     */
    float counter;
    /**
     * Step added to counter on each frame of a held touch, so a larger value makes the aim sweep
     * faster.
     */
    float counterDelta;
    /**
     * Tenths of a second since show(); update uses it only to make the monkey blink.
     */
    long gameTimer;
    long startTimer;
    long nowTime;
    /**
     * Zero means "not yet started"; update() records the time of the first frame after
     * initBasketBall was set and measures the two-second reset delay from it.
     */
    long startTime;
    /**
     * Counts the ball's separations from the background body. Only ListenerClass and
     * initialiseBasketBall touch it.
     */
    int bgContact;
    int goalCounter;
    /**
     * How many of the trajectory dots show() adds to the stage for the current level; it can never
     * be more than the 20 images built in the constructor.
     */
    int trajectoryNumberBall;
    int maxGoal;
    private MonkeyGame game;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    World world;
	Body bgBody;
    Body sensorBody;
    TextureAtlas uiTextureAtlas;
    private Skin skin;
    Box2DDebugRenderer debugRenderer;
    TextureAtlas textureAtlas;
    BodyEditorLoader loader;
    int level, levels;
    int timer;
    Vector3 clickPoint;
    /**
     * Launch velocity in metres per second. handleTouch rewrites the x part and touchUp applies it
     * to the ball.
     */
    Vector2 ballVelocity;
    ProjectileEquation projectEq;
    private HopeActor hopeAct;
    private MonkeyActor monkeyAct;
    private Image bgIm, counterBox, ballcounter, timerSP, reloadSP, menuSP;
    private List<Image> sballs;
    private NinePatch forceLvl, forceLvlDown;

    public TrainingScreen(MonkeyGame gam) {
        this.initBasketBall = false;
        this.play = false;
        this.tailDown = true;
        this.isGoal = false;
        this.DialogActive = false;
        this.showForceLvl = false;
        this.counter = 0.0f;
        this.counterDelta = 0.5f;
        this.startTimer = 0;
        this.bgContact = 0;
        this.goalCounter = 0;
        this.trajectoryNumberBall = 20;
        this.maxGoal = 10;
        this.game = gam;

        this.camera = new OrthographicCamera();
        this.viewport = new ExtendViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, this.camera);
        this.viewport.apply();
        this.stage = new Stage(this.viewport, this.game.batch);

        // The gravity of -10 matches projectEq.gravity below, so the drawn trajectory follows the
        // same fall as the simulated ball.
        this.world = new World(new Vector2(0, -10), false);
        this.uiTextureAtlas = this.game.assets.get("uiskin/uiskin.pack", TextureAtlas.class);
        this.skin = new Skin(Gdx.files.internal("uiskin/uiskin.json"), this.uiTextureAtlas);  //Can be used with Stages

        this.camera.position.set(this.camera.viewportWidth / 2.0f, this.camera.viewportHeight / 2.0f, 0);
        this.debugRenderer = new Box2DDebugRenderer();
        this.textureAtlas = this.game.assets.get("img/playScreen.pack", TextureAtlas.class);

        this.loader = new BodyEditorLoader(Gdx.files.internal("img/playScreenPhysics.json"));
        this.level = MonkeyGame.prefs.getInteger("selectedLevel");
        this.levels = MonkeyGame.prefs.getInteger("levels");

        this.clickPoint = new Vector3();
        // Starts the aim at counter 0, where the speed would be -5 + 2 * cos(0) = -3. This initial
        // value is overwritten on the first aiming frame.
        this.ballVelocity = new Vector2(-5, 7);

        this.projectEq = new ProjectileEquation();
        this.projectEq.gravity = -10.0f;

        this.bgIm = new Image(this.textureAtlas.findRegion("bg"));
        this.stage.addActor(this.bgIm);

        this.counterBox = new Image(this.textureAtlas.findRegion("counterBox"));
        this.stage.addActor(this.counterBox);

        this.ballcounter = new Image(this.textureAtlas.findRegion("basketball"));
        this.stage.addActor(this.ballcounter);

        // Always builds 20 dots, the largest trajectoryNumberBall; they start off-screen at (-100,
        // -100) and show() adds only the first trajectoryNumberBall of them to the stage.
        this.sballs = new ArrayList<Image>();
        for (int i = 0; i < this.trajectoryNumberBall; i++) {
            this.sballs.add(new Image(this.textureAtlas.findRegion("basketball")));
            this.sballs.get(i).setPosition(-100.0f, -100.0f);
        }

        this.timerSP = new Image(textureAtlas.findRegion("timer"));
        this.stage.addActor(this.timerSP);

        this.reloadSP = new Image(this.textureAtlas.findRegion("reload"));
        this.stage.addActor(this.reloadSP);

        this.menuSP = new Image(this.textureAtlas.findRegion("menu-big"));
        this.stage.addActor(this.menuSP);

        this.forceLvl = this.uiTextureAtlas.createPatch("force-lvl");
        this.forceLvlDown = this.uiTextureAtlas.createPatch("force-lvl-down");
    }

    @Override
    public void show() {
        // Resets the per-round state so that reopening the screen starts a fresh round with zero
        // goals and a new timer.
        this.play = true;
        this.isGoal = this.initBasketBall = false;
        this.startTime = 0;
        this.goalCounter = 0;
        this.startTimer = TimeUtils.nanoTime();
        createBG();
        Sprite hopeSP = this.textureAtlas.createSprite("hope");
        // The hope spawns 2.5 m to the right of the point that is 400 pixels converted to metres,
        // at the top of the screen. The monkey below is placed 1.25 m to the left of that x, and
        // the tail is offset from the monkey.
        this.hopeAct = new HopeActor(this.loader, this.world, hopeSP, new Vector2(400 / PTM + 2.5f, MonkeyGame.HEIGHT / PTM));
        this.stage.addActor(this.hopeAct);
        this.monkeySP = this.textureAtlas.createSprite("monkey");
        this.monkeyCloseSP = this.textureAtlas.createSprite("monkey-closed");
        this.monkeyMouthSP = this.textureAtlas.createSprite("monkey-mouth");
        this.monkeyAct = new MonkeyActor(this.loader, this.world, this.monkeySP, new Vector2(400 / PTM - 1.25f, 240 / PTM));
        Sprite tailSP = this.textureAtlas.createSprite("tail");
        this.tailAct = new TailActor(this.loader, this.world, tailSP, new Vector2(this.monkeyAct.getBodyPos().x + 0.5f, this.monkeyAct.getBodyPos().y + 0.25f));
        this.stage.addActor(this.tailAct);

        this.stage.addActor(this.monkeyAct);
        // (7.5, 6), the hope's spawn point. The revolute joint with default anchors pins the hope's
        // origin here.
        this.fixationAct = new FixationActor(this.world, this.hopeAct.getBody().getPosition());
        this.stage.addActor(this.fixationAct);
        Sprite basketballSP = this.textureAtlas.createSprite("basketball");
        // The ball spawns 0.275 m right of and above the tail body. initialiseBasketBall uses the
        // same offset so a reloaded ball starts where the first one did.
        this.basketballAct = new BasketBallActor(this.world, basketballSP, new Vector2(this.tailAct.getBodyPos().x + 0.275f, this.tailAct.getBodyPos().y + 0.275f));
        this.stage.addActor(this.basketballAct);
        Sprite basketSP = this.textureAtlas.createSprite("basket");
        this.basketAct = new BasketActor(this.loader, this.world, basketSP, new Vector2(0.0f, 240 / PTM));
        this.stage.addActor(this.basketAct);
        this.level = MonkeyGame.prefs.getInteger("selectedLevel");
        // Sets the level's difficulty: fewer dots show less of the path, and a counterDelta of 1.0
        // sweeps the aim twice as fast as 0.5. Unknown levels fall back to a single dot with no
        // force bar.
        switch (this.level) {
            case 1:
                this.trajectoryNumberBall = 20;
                this.counterDelta = 0.5f;
                this.showForceLvl = false;
                break;
            case 2:
                this.trajectoryNumberBall = 20;
                this.counterDelta = 1.0f;
                this.showForceLvl = false;
                break;
            case 3:
                this.trajectoryNumberBall = 10;
                this.counterDelta = 0.5f;
                this.showForceLvl = false;
                break;
            case 4:
                this.trajectoryNumberBall = 10;
                this.counterDelta = 1.0f;
                this.showForceLvl = false;
                break;
            case 5:
                this.trajectoryNumberBall = 1;
                this.counterDelta = 1.0f;
                this.showForceLvl = true;
                break;
            default:
                this.trajectoryNumberBall = 1;
                this.counterDelta = 1.0f;
                this.showForceLvl = false;
                break;
        }
        for (int i = 0; i < this.trajectoryNumberBall; i++) {
            this.stage.addActor(this.sballs.get(i));
        }
        // Both calls must follow the actor creation above: the sensor is placed relative to the
        // basket body, and the joints link the fixation, hope, monkey, tail and ball bodies.
        createBallSensor();
        createJoints();
        // The HUD starts just above its final spot and slides down in 0.25 s. For example,
        // counterBox moves from y 490 to 436, and timerSP keeps its offset by subtracting the same
        // 54.
        this.counterBox.setPosition(8.0f, 490);
        this.timerSP.setPosition(this.counterBox.getX() + 117.0f, this.counterBox.getY() + 6.0f);
        this.reloadSP.setPosition((this.camera.viewportWidth / 2.0f) - 35.0f, -100.0f);
        this.menuSP.setPosition(this.camera.viewportWidth - 90.0f, (this.camera.viewportHeight + 10.0f) + 34.0f);
        this.ballcounter.setPosition(13.0f, 480.0f);
        this.ballcounter.setScale(0.75f);
        this.counterBox.addAction(Actions.alpha(0.5f));
        this.reloadSP.addAction(Actions.alpha(0.5f));
        this.menuSP.addAction(Actions.alpha(0.75f));
        this.counterBox.addAction(Actions.sequence(Actions.moveTo(8.0f, 436, 0.25f, Interpolation.pow3)));
        this.ballcounter.addAction(Actions.sequence(Actions.moveTo(13.0f, 442, 0.25f, Interpolation.pow3)));
        this.timerSP.addAction(Actions.sequence(Actions.moveTo(this.counterBox.getX() + 117.0f, (this.counterBox.getY() + 6.0f) - 54.0f, 0.25f, Interpolation.pow3)));
        this.menuSP.addAction(Actions.sequence(Actions.moveTo(this.camera.viewportWidth - 70.0f, (this.camera.viewportHeight - 10.0f) - 60.0f, 0.25f, Interpolation.pow3)));
        this.bgIm.setTouchable(Touchable.enabled);
        this.menuSP.setTouchable(Touchable.enabled);
        eventsHandler();
        // InputHandler sees each event before the stage; it returns false, so the stage's click
        // listeners on the menu and reload buttons still fire.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputHandler(this.stage), this.stage));
        this.world.setContactListener(new ListenerClass());
    }

    private void eventsHandler() {
        // Registered anew in each show(); hide() removes these listeners so they don't pile up
        // across visits.
        this.menuSP.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(game.mainMenuScreen);
            }
        });

        this.reloadSP.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                initialiseBasketBall();
            }
        });
    }

    /**
     * Draws the whole stage inside update(), then prints the elapsed seconds and the goal count on
     * top of the counter box, so the text is drawn over the stage.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        update(Gdx.graphics.getDeltaTime());
        this.game.batch.setProjectionMatrix(this.camera.combined);
        this.game.batch.begin();
        this.game.font24.draw(this.game.batch, Integer.toString(this.timer), this.counterBox.getX() + 145.0f, this.counterBox.getY() + 27.0f);
        this.game.font24.draw(this.game.batch, "x" + Integer.toString(this.goalCounter), this.counterBox.getX() + 32.0f, this.counterBox.getY() + 27.0f);
        this.game.batch.end();
    }

    /**
     * Advances the world only while no dialog is active, using a fixed 1/60 s step whatever the
     * frame time, with 6 velocity and 2 position iterations.
     */
    private void update(float deltaTime) {
        this.camera.update();
        this.stage.act(Gdx.graphics.getDeltaTime());
        this.stage.draw();

        if (!this.DialogActive) {
            this.world.step(1 / 60.0f, 6, 2);
            this.nowTime = TimeUtils.nanoTime();
            handleTimer();
        }
        // Tenths of a second since show(). The monkey shows its closed-eye sprite whenever this
        // count is a multiple of 30: for example, 3.00–3.09 s gives 30 (closed), while 3.10 s
        // gives 31 (open). That is a blink of about 0.1 s every 3 s.
        this.gameTimer = (TimeUtils.nanosToMillis(TimeUtils.nanoTime() - this.startTimer) / 100);
        if (this.gameTimer % 30 == 0) {
            this.monkeyAct.setSprite(this.monkeyCloseSP);
        } else {
            this.monkeyAct.setSprite(this.monkeySP);
        }
        Gdx.app.log("Game Timer = ", " " + Float.toString(this.gameTimer));
        // Once a goal or a background contact flags a reset, the ball stays in play for 2 s
        // (2,000,000,000 ns) before it is put back on the tail.
        if (this.initBasketBall) {
            if (this.startTime == 0) {
                this.startTime = TimeUtils.nanoTime();
            }
            if (TimeUtils.timeSinceNanos(this.startTime) > 2000000000) {
                initialiseBasketBall();
            }
        }
        // Runs after the blink logic, so the open-mouth sprite that handleTouch sets while aiming
        // wins over the blink for that frame.
        handleTouch();
    }

    private void handleTimer() {
        // Whole seconds since show(), using integer division: for example, 12,345 ms gives 12.
        this.timer = (int) TimeUtils.nanosToMillis(this.nowTime - this.startTimer) / 1000;
    }

    private void handleTouch() {
        // projectEq gets the same Vector2 instance as ballVelocity, so the velocity updated below
        // is the one the dots are computed from.
        if (Gdx.input.isTouched()) {
            this.projectEq.startPoint = this.basketballAct.getBody().getPosition();
            this.projectEq.startVelocity = this.ballVelocity;
            this.camera.unproject(this.clickPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
            // Touches at y 410 or above fall in the HUD strip and don't aim; touchUp uses the same
            // limit, so a press there never shoots.
            if (this.clickPoint.y < 410 && this.play && !this.DialogActive) {
                if (this.tailDown) {
                    // The sweep goes back and forth. With a step of 0.5, counter climbs until it
                    // first passes 40 (at 40.5), then falls until it drops below 0 (at -0.5), then
                    // turns again.
                    this.counter += this.counterDelta;
                    if (this.counter > 40.0f) {
                        this.tailDown = false;
                    }
                } else {
                    this.counter -= this.counterDelta;
                    if (this.counter < 0.0f) {
                        this.tailDown = true;
                    }
                }
                // Keeps the tail where it is and only sets its angle to counter degrees.
                this.tailAct.getBody().setTransform(this.tailAct.getBody().getPosition().x, this.tailAct.getBody().getPosition().y, MathUtils.degreesToRadians * this.counter);
                // Sets the horizontal launch speed to -5 + 2 * cos(4 * counter degrees). For
                // example, counter 0 gives -3, 22.5 gives -5, and 40 gives about -6.88. The
                // vertical speed stays at 7.
                this.ballVelocity.x = -5.0f + (MathUtils.cos((this.counter * 4.0f) * MathUtils.PI / 180.0f) * 2.0f);
                this.ballVelocity.y = 7.0f;
                // Each dot i marks the path at time i*5/80 s. For example, dot 1 is at 0.0625 s
                // and dot 19 at about 1.19 s. The scale shrinks from 0.5 to 0.2625 over those
                // dots, and the position is shifted by a quarter of the scaled 64-pixel image.
                for (int i = 0; i < this.sballs.size(); i++) {
                    int t = i * 5;
                    this.sballs.get(i).setPosition((projectEq.getX(t / 80.0f) * PTM) - ((this.sballs.get(i).getScaleX() * 64.0f) * 0.25f), (projectEq.getY(t / 80.0f) * PTM) - ((this.sballs.get(i).getScaleY() * 64.0f) * 0.25f));
                    this.sballs.get(i).setScale(0.5f - ((t * 0.5f) / 200.0f));
                    this.sballs.get(i).addAction(Actions.alpha(0.5f));
                }

                this.monkeyAct.setSprite(this.monkeyMouthSP);
                // The bar sits 80 pixels above the touch. The filled part is 14 + 2 * counter
                // pixels tall, so at counter 40 it reaches 94, the height of the empty bar.
                if (this.showForceLvl) {
                    this.game.batch.begin();
                    this.forceLvlDown.draw(this.game.batch, this.clickPoint.x - 7.0f, this.clickPoint.y + 80.0f, 14.0f, 94.0f);
                    this.forceLvl.draw(this.game.batch, this.clickPoint.x - 7.0f, this.clickPoint.y + 80.0f, 14.0f, 14.0f + ((this.counter * 8.0f) / 4.0f));
                    this.game.batch.end();
                }
            }
        }
    }

    public void resize(int width, int height) {
        this.viewport.update(width, height, false);
    }

    public void dispose() {
        this.world.dispose();
        this.debugRenderer.dispose();
        this.textureAtlas.dispose();
        this.uiTextureAtlas.dispose();
        this.stage.dispose();
        this.skin.dispose();
    }

    /**
     * Takes apart what show() built so that the next show() can rebuild it in the same world. Each
     * actor detaches its body and leaves the stage, and the background and sensor bodies are
     * destroyed.
     */
    public void hide() {
        this.monkeyAct.detach();
        this.monkeyAct.remove();
        this.hopeAct.detach();
        this.hopeAct.remove();
        this.fixationAct.detach();
        this.fixationAct.remove();
        this.basketAct.detach();
        this.basketAct.remove();
        this.basketballAct.detach();
        this.basketballAct.remove();
        this.tailAct.detach();
        this.tailAct.remove();
        this.world.destroyBody(this.bgBody);
        this.world.destroyBody(this.sensorBody);
        for (EventListener listener : this.menuSP.getListeners()) {
            this.menuSP.removeListener(listener);
        }
        for (EventListener listener : this.reloadSP.getListeners()) {
            this.reloadSP.removeListener(listener);
        }
        for (int i = 0; i < this.sballs.size(); i++) {
            this.sballs.get(i).addAction(Actions.alpha(0.0f));
            this.sballs.get(i).remove();
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * revJoint is reused, and each createJoint call copies its current fields. Settings not
     * reassigned carry over: for example, the third joint keeps the hope and monkey bodies from
     * the second.
     */
    private void createJoints() {
        this.disJoint = new DistanceJointDef();
        createBasketTailJoint();
        RevoluteJointDef revJoint = new RevoluteJointDef();
        revJoint.bodyA = this.fixationAct.getBody();
        revJoint.bodyB = this.hopeAct.getBody();
        revJoint.collideConnected = false;
        this.world.createJoint(revJoint);
        // Pinning the monkey to the hope at two separate anchor pairs stops it from turning
        // relative to the hope, so the two swing as one piece around the fixation point.
        revJoint.bodyA = this.hopeAct.getBody();
        revJoint.bodyB = this.monkeyAct.getBody();
        revJoint.collideConnected = false;
        revJoint.localAnchorA.set(0.0f, -1.875f);
        revJoint.localAnchorB.set(0.1f, 0.0f);
        this.world.createJoint(revJoint);
        revJoint.localAnchorA.set(0.0f, -3.125f);
        revJoint.localAnchorB.set(0.375f, -1.25f);
        this.world.createJoint(revJoint);
        revJoint.bodyA = this.monkeyAct.getBody();
        revJoint.bodyB = this.tailAct.getBody();
        revJoint.collideConnected = false;
        // The tail pivots around the point 1 m below the monkey body's origin; handleTouch sets
        // its angle directly.
        revJoint.localAnchorA.set(0.0f, -1.0f);
        revJoint.localAnchorB.set(0.0f, 0.0f);
        this.world.createJoint(revJoint);
    }

    /**
     * Requires disJoint to exist, so createJoints must run before any reload. A length of 0 pulls
     * the ball's anchor onto the tail's offset point, which holds the ball in the tail until
     * touchUp destroys the joint.
     */
    private void createBasketTailJoint() {
        this.disJoint.bodyA = this.tailAct.getBody();
        this.disJoint.bodyB = this.basketballAct.getBody();
        this.disJoint.localAnchorA.set(-0.3125f, -0.1875f);
        this.disJoint.length = 0.0f;
        this.joint = this.world.createJoint(this.disJoint);
    }

    private void createBG() {
        BodyDef bd = new BodyDef();
        FixtureDef fd = new FixtureDef();
        this.bg = this.textureAtlas.createSprite("bg");
        bd.position.set(0, 0);
        bd.type = BodyDef.BodyType.StaticBody;
        fd.density = 1.0f;
        fd.friction = 1.0f;
        fd.restitution = 0.0f;
        this.bgBody = this.world.createBody(bd);
        // Fixtures from the body-editor file are scaled to the background's width in metres. The
        // sprite is then placed in pixels so that its origin lines up with the body's origin.
        this.loader.attachFixture(this.bgBody, "bg", fd, this.bg.getWidth() / PTM);
        this.bgOrigin = this.loader.getOrigin("bg", this.bg.getWidth() / PTM).cpy();
        this.bgPos = this.bgBody.getPosition().sub(this.bgOrigin);
        this.bg.setPosition(this.bgPos.x * PTM, this.bgPos.y * PTM);
        this.bg.setOrigin(this.bgOrigin.x * PTM, this.bgOrigin.y * PTM);
        this.bg.setRotation(this.bgBody.getAngle() * MathUtils.radiansToDegrees);
    }

    /**
     * A small sensor circle, 0.75 m right of and 0.375 m above the basket body. As a sensor it
     * reports contacts without pushing the ball, and ListenerClass counts a goal when the ball
     * leaves it.
     */
    private void createBallSensor() {
        BodyDef bd = new BodyDef();
        FixtureDef fd = new FixtureDef();
        bd.position.set(this.basketAct.getBodyPos().x + 0.75f, this.basketAct.getBodyPos().y + 0.375f);
        bd.type = BodyDef.BodyType.StaticBody;
        fd.isSensor = true;
        CircleShape circle = new CircleShape();
        circle.setRadius(0.075f);
        fd.shape = circle;
        this.sensorBody = this.world.createBody(bd);
        this.sensorBody.createFixture(fd);
        // Box2D copies the shape into the fixture, so the CircleShape can be freed here.
        circle.dispose();
    }

    /**
     * Does nothing while the ball is still on the tail (play true), so a reload click before a
     * shot can't create a second ball joint.
     */
    public void initialiseBasketBall() {
        if (!this.play) {
            this.basketballAct.getBody().setTransform(this.tailAct.getBodyPos().x + 0.275f, this.tailAct.getBodyPos().y + 0.275f, 0.0f);
            this.basketballAct.getBody().setLinearVelocity(0.0f, 0.0f);
            this.basketballAct.getBody().setAngularVelocity(0.0f);
            createBasketTailJoint();
            this.play = true;
            this.isGoal = false;
            this.initBasketBall = false;
            this.startTime = 0;
            this.bgContact = 0;
            this.reloadSP.setPosition((this.camera.viewportWidth / 2.0f) - 35.0f, -100.0f);
        }
    }

    public class ListenerClass implements ContactListener {
        public void beginContact(Contact contact) {
        }

        public void endContact(Contact contact) {
            // Both fixture orders are checked because Box2D may report the ball as either A or B.
            // isGoal makes sure each throw adds at most one goal, even if the ball passes the
            // sensor more than once.
            if ((contact.getFixtureA().getBody() == TrainingScreen.this.sensorBody && contact.getFixtureB().getBody() == TrainingScreen.this.basketballAct.getBody()) || (contact.getFixtureB().getBody() == TrainingScreen.this.sensorBody && contact.getFixtureA().getBody() == TrainingScreen.this.basketballAct.getBody())) {
                Gdx.app.log("Info: ", "Contact!!");
                if (!TrainingScreen.this.isGoal) {
                    TrainingScreen.this.goalCounter++;
                    TrainingScreen.this.isGoal = true;
                    TrainingScreen.this.initBasketBall = true;
                }
            }
            // Leaving any part of the background also schedules the two-second reset and plays the
            // shot sound when sound is on.
            if ((contact.getFixtureA().getBody() == TrainingScreen.this.bgBody && contact.getFixtureB().getBody() == TrainingScreen.this.basketballAct.getBody()) || (contact.getFixtureB().getBody() == TrainingScreen.this.bgBody && contact.getFixtureA().getBody() == TrainingScreen.this.basketballAct.getBody())) {
                Gdx.app.log("Delta:", "startTime " + Float.toString(TrainingScreen.this.startTime));
                TrainingScreen.this.initBasketBall = true;
                TrainingScreen.this.bgContact++;
                Gdx.app.log("Info: ", "BG Contact !!");
                if (TrainingScreen.this.game.isSound) {
                    TrainingScreen.this.game.shoot.play();
                    TrainingScreen.this.game.shoot.setVolume(0.25f);
                }
            }
            // A basket contact plays the sound only if it isn't already playing, which avoids
            // restarting it on quick repeated hits.
            if (((contact.getFixtureA().getBody() == TrainingScreen.this.basketAct.getBody() && contact.getFixtureB().getBody() == TrainingScreen.this.basketballAct.getBody()) || (contact.getFixtureB().getBody() == TrainingScreen.this.basketAct.getBody() && contact.getFixtureA().getBody() == TrainingScreen.this.basketballAct.getBody())) && !TrainingScreen.this.game.shoot.isPlaying() && TrainingScreen.this.game.isSound) {
                TrainingScreen.this.game.shoot.play();
                TrainingScreen.this.game.shoot.setVolume(0.25f);
            }
        }

        public void preSolve(Contact contact, Manifold oldManifold) {
        }

        public void postSolve(Contact contact, ContactImpulse impulse) {
        }
    }

    public class InputHandler implements InputProcessor {
        Stage stage;

        public InputHandler(Stage stage) {
            this.stage = stage;
        }

        public boolean keyDown(int keycode) {
            return false;
        }

        public boolean keyUp(int keycode) {
            return false;
        }

        public boolean keyTyped(char character) {
            return false;
        }

        public boolean touchDown(int x, int y, int pointer, int button) {
            return false;
        }

        /**
         * Shoots the ball on release. It hides the dots, frees the ball, gives it the aimed
         * velocity, kicks the hope with an angular impulse, resets the tail and counter, and
         * slides the reload button up to y 100 with a bounce.
         */
        public boolean touchUp(int x, int y, int pointer, int button) {
            Gdx.app.log("EVENT:", "touchUp");
            TrainingScreen.this.camera.unproject(TrainingScreen.this.clickPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f));
            if (TrainingScreen.this.clickPoint.y < 410 && TrainingScreen.this.play && !TrainingScreen.this.DialogActive) {
                for (int i = 0; i < TrainingScreen.this.sballs.size(); i++) {
                    TrainingScreen.this.sballs.get(i).addAction(Actions.alpha(0.0f));
                }
                TrainingScreen.this.world.destroyJoint(TrainingScreen.this.joint);
                TrainingScreen.this.basketballAct.getBody().setLinearVelocity(TrainingScreen.this.ballVelocity.x, TrainingScreen.this.ballVelocity.y);
                TrainingScreen.this.hopeAct.getBody().applyAngularImpulse(4.0f, true);
                TrainingScreen.this.tailAct.getBody().setTransform(TrainingScreen.this.tailAct.getBody().getPosition().x, TrainingScreen.this.tailAct.getBody().getPosition().y, 0.0f);
                TrainingScreen.this.counter = 0.0f;
                TrainingScreen.this.reloadSP.addAction(Actions.sequence(Actions.moveTo((TrainingScreen.this.camera.viewportWidth / 2.0f) - 35.0f, 100.0f, 0.5f, Interpolation.bounce)));
                TrainingScreen.this.play = false;
            }
            // Returns false even after a shot, so the stage still gets the touchUp for its
            // buttons.
            return false;
        }

        public boolean touchDragged(int x, int y, int pointer) {
            return false;
        }

        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        public boolean scrolled(float amountX, float amountY) {
            return false;
        }
    }
}
