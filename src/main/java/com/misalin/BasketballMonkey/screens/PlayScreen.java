/*
 * Runs one timed basketball round on a libGDX stage backed by a Box2D world. The constructor loads
 * atlases, the skin and the physics outlines once. show() builds per-round state (level settings,
 * bodies, joints, HUD, dialogs, input) and hide() tears the bodies and listeners down, so the two
 * must alternate. Each frame render() calls update(), which draws the stage, steps physics and the
 * 60-second countdown unless a dialog is open, and reloads the ball two seconds after a goal or
 * background contact. Holding a touch swings the tail and previews the arc, releasing launches the
 * ball, and ListenerClass counts goals that handleTimer saves when time runs out.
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
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import static com.misalin.BasketballMonkey.Constants.PTM;

/**
 * One timed round. Stage coordinates are pixels in an 800x480 view, and physics uses metres at 80
 * pixels per metre, so 800x480 px is 10x6 m. That is why positions are divided or multiplied by PTM
 * throughout.
 */
public class PlayScreen implements Screen {

	private MonkeyGame game;
	private OrthographicCamera camera;
	private Viewport viewport;

	private Stage stage;
	World world;
	Sprite bg;
	Body bgBody;
	Vector2 bgPos;
	Vector2 bgOrigin;
	TextureAtlas uiTextureAtlas;
	private Skin skin;
	Box2DDebugRenderer debugRenderer;
	TextureAtlas textureAtlas;
	BodyEditorLoader loader;

	private MonkeyActor monkeyAct;
	private HopeActor hopeAct;
	private FixationActor fixationAct;
	private BasketActor basketAct;
	private BasketBallActor basketballAct;
	private TailActor tailAct;

	/**
	 * Kept as a field so createBasketTailJoint can rebuild the ball-to-tail link on every reload;
	 * joint holds the live link that touchUp destroys to launch.
	 */
	DistanceJointDef disJoint;
	Joint joint;
	
	Vector3 clickPoint;
	Vector2 ballVelocity;
	
	ProjectileEquation projectEq;

	Sprite monkeySP;
	Sprite monkeyCloseSP;
	Sprite monkeyMouthSP;
	
	private Image bgIm;
	private Image counterBox;
	private Image ballcounter;
	private List<Image> sballs;
	private Image timerSP;
	private Image reloadSP;
	private Image menuSP;

	private NinePatch forceLvl;
	private NinePatch forceLvlDown;

	/**
	 * Set by contacts to ask for a delayed reload; update() waits two seconds after it first sees
	 * it true.
	 */
	boolean initBasketBall = false;
	/**
	 * True while the ball hangs on the tail and can be aimed; touchUp clears it and
	 * initialiseBasketBall sets it again.
	 */
	boolean play = false;
	/**
	 * Direction of the tail swing: counter rises while true and falls while false.
	 */
	boolean tailDown = true;
	/**
	 * Latches after the first goal of a shot so the sensor cannot count the same shot twice.
	 */
	boolean isGoal = false;
	/**
	 * While true, physics, the countdown and aiming are all suspended.
	 */
	boolean DialogActive = false;
	boolean showForceLvl = false;
	/**
	 * Tail angle in degrees, swinging between 0 and just over 40; counterDelta is the per-frame
	 * step set per level.
	 */
	float counter = 0;
	float counterDelta = 0.5f;
	/**
	 * All in nanoseconds except gameTimer, which update() stores in tenths of a second.
	 */
	long startTimer = 0, gameTimer, nowTime, dialogTimer = 0, dialogDuration = 0;
	Body sensorBody;
	int bgContact = 0;
	int goalCounter = 0;
	int trajectoryNumberBall = 20;
	/**
	 * Goals needed in one round to unlock the next level.
	 */
	int maxGoal = 10;
	int timer;
	TextButton dbutton;
	int level, levels, highScore;

	Label label;
	Dialog dialog, endDialog;
	long startTime;

	public PlayScreen(MonkeyGame gam) {
		game = gam;
		camera = new OrthographicCamera();

		// Keeps at least the WIDTH by HEIGHT world visible and extends it on other aspect ratios
		// instead of stretching.
		viewport = new ExtendViewport(MonkeyGame.WIDTH, MonkeyGame.HEIGHT, camera);

		viewport.apply();

		stage = new Stage(viewport, game.batch);

		// Gravity is -10 m/s²; projectEq.gravity below uses the same value so the preview arc
		// matches real flight.
		world = new World(new Vector2(0, -10), false);
		uiTextureAtlas = game.assets.get("uiskin/uiskin.pack", TextureAtlas.class);
		skin = new Skin(Gdx.files.internal("uiskin/uiskin.json"), uiTextureAtlas);

		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);

		debugRenderer = new Box2DDebugRenderer();

		textureAtlas = game.assets.get("img/playScreen.pack", TextureAtlas.class);
		loader = new BodyEditorLoader(Gdx.files.internal("img/playScreenPhysics.json"));
		
		level = MonkeyGame.prefs.getInteger("selectedLevel");

		levels = MonkeyGame.prefs.getInteger("levels");

		clickPoint = new Vector3();
		// Starts as (-5, 7) m/s, leftward and upward toward the basket placed at x = 0.
		ballVelocity = new Vector2(-5,5+2); //initial ballVelocity
		projectEq = new ProjectileEquation();
		projectEq.gravity = -10f;

		bgIm = new Image(textureAtlas.findRegion("bg"));
		stage.addActor(bgIm);

		counterBox = new Image(textureAtlas.findRegion("counterBox"));
		stage.addActor(counterBox);
		
		ballcounter = new Image(textureAtlas.findRegion("basketball"));
		stage.addActor(ballcounter);

		//shooting balls trajectory
		sballs = new ArrayList<Image>();
		for (int i=0; i< trajectoryNumberBall; i++){ 
			sballs.add(new Image(textureAtlas.findRegion("basketball")));
			// Parked off-screen at (-100, -100) until a trajectory is drawn.
			sballs.get(i).setPosition(-100, -100);
		}
		
		timerSP = new Image(textureAtlas.findRegion("timer"));
		stage.addActor(timerSP);
		
		reloadSP = new Image(textureAtlas.findRegion("reload"));
		stage.addActor(reloadSP);
		
		menuSP = new Image(textureAtlas.findRegion("menu-big"));
		stage.addActor(menuSP);
		
		//	Power level meter
		forceLvl = uiTextureAtlas.createPatch("force-lvl");
		forceLvlDown = uiTextureAtlas.createPatch("force-lvl-down");
		
	}

	@Override
	public void render(float delta) {
		// clear the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The stage is drawn inside update(), so the timer and score text drawn afterwards lands
		// on top of it.
		update(Gdx.graphics.getDeltaTime());

		// projection matrix for our Game Camera
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		
		// Positioned relative to counterBox so the text follows the box's slide-in animation.
		game.font24.draw(game.batch, Integer.toString(timer), counterBox.getX()+145, counterBox.getY()+27);
		// Shows goals against the target, for example "x3/10".
		game.font24.draw(game.batch, "x" + Integer.toString(goalCounter)+"/"+maxGoal, counterBox.getX()+32, counterBox.getY()+27);

		game.batch.end();
	}


	private void update(float deltaTime) {
		camera.update();

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		/*
		*  Step the physics simulation forward at a fixed time step
		*/
		if(!DialogActive) {
			// Fixed 1/60 s step with 6 velocity and 2 position iterations, independent of the real
			// frame time.
			world.step(1 / 60.0f, 6, 2);
			// nowTime only advances here, so the displayed countdown freezes while a dialog is
			// open.
			nowTime = TimeUtils.nanoTime();
			handleTimer();
		}

		// Uses the live clock rather than nowTime. For example, 3.05 s after start gives 3050 ms /
		// 100 = 30 and 30 % 30 == 0, so the closed-eye sprite shows for one tenth of a second
		// every 3 s.
		gameTimer = TimeUtils.nanosToMillis(TimeUtils.nanoTime() - startTimer) / 100;
		
		if ( gameTimer % 30 == 0){
			monkeyAct.setSprite(monkeyCloseSP);
		} else {
			monkeyAct.setSprite(monkeySP);

		}
		
		if(initBasketBall){
			// Latches the moment the reload request was first seen, so the two-second wait is not
			// restarted every frame.
			if ( startTime == 0 ){
				startTime = TimeUtils.nanoTime();
			}
			if(TimeUtils.timeSinceNanos(startTime) > 2000000000L) {
				initialiseBasketBall();
			}
		}

		// Runs after stage.draw so the force meter it may draw appears over the scene, and after
		// the blink choice so the aiming sprite wins.
		handleTouch();
	}

	private void handleTimer(){
		// The cast applies to the millisecond value before the integer division. For example, 59
		// 999 ms gives 59 whole seconds and timer 1, and 60 000 ms gives timer 0, which ends the
		// round.
		timer = 60 - (int)TimeUtils.nanosToMillis(nowTime-startTimer)/1000;
		if(timer < 1) {
			level = MonkeyGame.prefs.getInteger("selectedLevel");
			// Read before any update, so the dialog's best score is the value from before this
			// round.
			highScore = MonkeyGame.prefs.getInteger("highScoreLevel"+level);
			// Setting this also stops update() from calling handleTimer, so the end-of-round block
			// runs once.
			DialogActive = true;
			if(goalCounter > highScore){
				MonkeyGame.prefs.putInteger("highScoreLevel"+level, goalCounter);
				MonkeyGame.prefs.flush();
			}
			if(goalCounter >=  maxGoal){
				// Unlocks only when playing the highest unlocked level and another level exists.
				if(level == MonkeyGame.prefs.getInteger("level") && level < levels) {
					MonkeyGame.prefs.putInteger("level", level+1);
					MonkeyGame.prefs.flush();
				}
			}
			Label bestScoreLab = new Label("Best score: " +highScore, skin);
			bestScoreLab.setAlignment(Align.center);
			Label goalsLab = new Label("Score: "+ goalCounter, skin);
			goalsLab.setAlignment(Align.center);
			// Appends to the dialog built in show(), which already holds the level title and the
			// Menu button.
			endDialog.padTop(20).padBottom(20);
			endDialog.getContentTable().add(goalsLab).width(530).row();
			endDialog.getContentTable().add(bestScoreLab).width(530).row();
			if(goalCounter >=  maxGoal && level < levels) {
				dbutton = new TextButton("Level " + (level+1), skin, "default");
				endDialog.button(dbutton, "next");
				// never lower the highest unlocked level when replaying an earlier one
				if(level+1 > MonkeyGame.prefs.getInteger("level")) {
					MonkeyGame.prefs.putInteger("level", level+1);
				}
				// Selecting the next level here makes the "next" button's restart load it in
				// show().
				MonkeyGame.prefs.putInteger("selectedLevel", level+1);
				MonkeyGame.prefs.flush();
			} else {
				// The selected level is unchanged, so restarting replays the same level.
				dbutton = new TextButton("Play again", skin, "default");
				endDialog.button(dbutton, "again");
			}
			endDialog.show(stage);
		}
	}

	private void handleTouch() {
		if (Gdx.input.isTouched()) {
			projectEq.startPoint = basketballAct.getBody().getPosition();
			projectEq.startVelocity = ballVelocity;
			// Converts the touch from screen pixels to stage coordinates; the 410 cutoff keeps
			// touches on the top strip, where the counter box and menu button sit, from aiming.
			camera.unproject(clickPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (( clickPoint.y < 410 ) && play && !DialogActive ) {
				if ( tailDown ){
					// Ping-pong: with step 0.5 the angle climbs from 0 to 40.5 in 81 frames, then
					// falls back below 0 and turns again.
					counter += counterDelta;
					if (counter > 40 ){
						tailDown = false;
					}
				} else {
					counter -= counterDelta;
					if (counter < 0 ){
						tailDown = true;
					}
				}
				// Rotates the tail about its current position to the swing angle, converted to
				// radians.
				tailAct.getBody().setTransform(tailAct.getBody().getPosition().x, tailAct.getBody().getPosition().y, counter*MathUtils.degreesToRadians);
				// Horizontal speed follows the swing: counter 0 gives -5 + 2·cos 0° = -3, counter
				// 22.5 gives cos 90° = 0 so -5, and counter 40 gives cos 160° ≈ -0.94 so about
				// -6.9 m/s. Vertical speed stays 7.
				ballVelocity.x = (-5) + 2 * MathUtils.cos(counter*4 * MathUtils.PI/180);
				ballVelocity.y = (5) + 2;
				for (int i=0; i < sballs.size(); i++){
					// Dot i previews the ball at i·5/80 = i/16 s. For example, dot 19 sits at
					// 95/80 ≈ 1.19 s and is scaled 0.5 - 95·0.5/200 ≈ 0.26, so later dots shrink.
					int t = i*5;
					sballs.get(i).setPosition((projectEq.getX(t/80f)*PTM)-sballs.get(i).getScaleX()*16, (projectEq.getY(t/80f)*PTM)-sballs.get(i).getScaleY()*16);
					sballs.get(i).setScale(0.5f-t*0.5f/200);
					// Restores the dots that touchUp faded to alpha 0 after the last shot.
					sballs.get(i).addAction(Actions.alpha(0.5f));
				}
				monkeyAct.setSprite(monkeyMouthSP);
				// Only level 5 enables this meter. The fill height is 14 + counter·2 px, so
				// counter 40 fills the 94 px frame, drawn 80 px above the finger.
				if(showForceLvl) {
					// The stage batch has already ended, so the meter needs its own begin/end
					// pair.
					game.batch.begin();
					forceLvlDown.draw(game.batch, clickPoint.x-7.0f, clickPoint.y+80.0f, 14.0f, 94.0f);
					forceLvl.draw(game.batch, clickPoint.x-7.0f, clickPoint.y+80.0f, 14.0f, (counter*8f/4.0f)+14.0f);
					game.batch.end();
				}

			}

		}
	}

	@Override
	public void show() {

		play = true;
		// Resets per-round state; on a replay show() runs again on this same screen object.
		isGoal = initBasketBall = false;
		startTime = 0;
		goalCounter=0;
		// Starts the 60-second countdown that handleTimer reads.
		startTimer = TimeUtils.nanoTime();
		level = MonkeyGame.prefs.getInteger("selectedLevel");
		// Per level: number of preview dots and swing speed; only level 5 adds the force meter,
		// and any other value falls to one dot and the fast swing.
		switch (level) {
			case 1: 	trajectoryNumberBall = 20;
						counterDelta = 0.5f;
						showForceLvl = false;
						break;
			case 2: 	trajectoryNumberBall = 20;
						counterDelta = 1.0f;
						showForceLvl = false;
						break;

			case 3: 	trajectoryNumberBall = 10;
						counterDelta = 0.5f;
						showForceLvl = false;
						break;

			case 4: 	trajectoryNumberBall = 10;
						counterDelta = 1.0f;
						showForceLvl = false;
						break;

			case 5: 	trajectoryNumberBall = 1;
						counterDelta = 1.0f;
						showForceLvl = true;
						break;

			default: 	trajectoryNumberBall = 1;
						counterDelta = 1.0f;
						showForceLvl = false;
						break;

		}

		// Rebuilt every round because hide() drops the list and the dot count depends on the
		// level.
		sballs = new ArrayList<Image>();
		//shooting balls trajectory
		for (int i=0; i< trajectoryNumberBall; i++){
			sballs.add(new Image(textureAtlas.findRegion("basketball")));
			sballs.get(i).setPosition(-100, -100);
		}

		createBG();

		// hope to hold everything
		Sprite hopeSP = textureAtlas.createSprite("hope");
		// Positions are in metres: 400/PTM + 2.5 = 7.5 m across, at the top edge of the world.
		hopeAct = new HopeActor(loader, world, hopeSP, new Vector2(400/PTM+2.5f, MonkeyGame.HEIGHT/PTM));
		stage.addActor(hopeAct);

		// Monkey Actor
		monkeySP = textureAtlas.createSprite("monkey");
		monkeyCloseSP = textureAtlas.createSprite("monkey-closed");
		monkeyMouthSP = textureAtlas.createSprite("monkey-mouth");
		// The monkey sits at 400/PTM - 1.25 = 3.75 m across and 240/PTM = 3 m up.
		monkeyAct = new MonkeyActor(loader, world, monkeySP, new Vector2(400/PTM-1.25f, 240/PTM));

		// Tail Actor
		Sprite tailSP = textureAtlas.createSprite("tail");
		tailAct =  new TailActor(loader, world, tailSP, new Vector2(monkeyAct.getBodyPos().x+0.5f, monkeyAct.getBodyPos().y+0.25f));
		// The tail is added before the monkey, so the monkey is drawn over it.
		stage.addActor(tailAct);

		stage.addActor(monkeyAct);

		// Fixation Actor
		fixationAct = new FixationActor(world, hopeAct.getBody().getPosition());
		stage.addActor(fixationAct);
		
		// ball Actor
		Sprite basketballSP = textureAtlas.createSprite("basketball");
		// The ball starts 0.275 m right of and above the tail, the same offset
		// initialiseBasketBall restores.
		basketballAct = new BasketBallActor(world, basketballSP, new Vector2(tailAct.getBodyPos().x+0.275f, tailAct.getBodyPos().y+0.275f));
		stage.addActor(basketballAct);

		// Basket Actor
		Sprite basketSP = textureAtlas.createSprite("basket");
		// The basket sits at the left edge, 3 m up, which is why launches go leftward.
		basketAct = new BasketActor(loader, world, basketSP, new Vector2(0, 240/PTM));
		stage.addActor(basketAct);
		
		// Added last among the scene actors, so the preview dots draw over everything else.
		for (int i=0; i< trajectoryNumberBall; i++){
		  stage.addActor(sballs.get(i));
		}

		// Needs basketAct's body for placement, and createJoints needs every body, so both come
		// after the actors.
		createBallSensor();

		createJoints();

		// HUD pieces start outside the top of the view and slide in over 0.25 s; reloadSP waits
		// below the screen until a shot.
		counterBox.setPosition(8, 490);
		timerSP.setPosition(counterBox.getX()+117, counterBox.getY() + 6);

		reloadSP.setPosition(camera.viewportWidth /2-35, -100);

		menuSP.setPosition(camera.viewportWidth - 90, camera.viewportHeight + 10 + 34);

		ballcounter.setPosition(13, 480);
		ballcounter.setScale(0.75f);

		counterBox.addAction(Actions.alpha(0.5f));
		reloadSP.addAction(Actions.alpha(0.5f));
		menuSP.addAction(Actions.alpha(0.75f));

		counterBox.addAction(Actions.sequence(Actions.moveTo(8, 436, 0.25f, Interpolation.pow3)));
		ballcounter.addAction(Actions.sequence(Actions.moveTo(13, 442, 0.25f, Interpolation.pow3)));
		timerSP.addAction(Actions.sequence(Actions.moveTo(counterBox.getX() + 117, counterBox.getY() + 6-54, 0.25f, Interpolation.pow3)));
		menuSP.addAction(Actions.sequence(Actions.moveTo(camera.viewportWidth - 70, camera.viewportHeight - 10-60, 0.25f, Interpolation.pow3)));

		bgIm.setTouchable(Touchable.enabled);
		menuSP.setTouchable(Touchable.enabled);

		createEndDialog();
		
		createDialog();

		eventsHandler();

		// InputHandler is first but always returns false, so the stage still receives every event,
		// including button clicks.
		InputProcessor inputProcessorOne = new InputHandler(stage);
		InputProcessor inputProcessorTwo = stage;
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(inputProcessorOne); 
		inputMultiplexer.addProcessor(inputProcessorTwo);
		Gdx.input.setInputProcessor(inputMultiplexer);

		world.setContactListener(new ListenerClass());
	}


	private void createEndDialog(){

		// Green title naming the level; handleTimer later adds the score rows and a second button.
		label = new Label("level "+ level, skin, "title");
		label.setWrap(true);
		label.setColor(0.0f,1.0f,0.0f,1);
		label.setAlignment(Align.center);
		endDialog = new Dialog("", skin,"dialog") {

			// The Menu button and Enter pass true; "again" and "next" come from the buttons
			// handleTimer adds.
			protected void result (Object object) {
				DialogActive = false;
				if(object.toString() == "true") {
					game.setScreen(game.mainMenuScreen);
				}  else if(object.toString() == "again") {
					game.setScreen(game.playScreen);
				}  else if(object.toString() == "next") {
					game.setScreen(game.playScreen);
				}  else {
					// Escape keeps the result open: the round is over, and its expired timer would
					// only end it again.
					DialogActive = true;
					cancel();
				}
			}
		};
		endDialog.padTop(20).padBottom(20);
		endDialog.getContentTable().add(label).width(530).row();

		endDialog.getButtonTable().padTop(20);
		dbutton = new TextButton("Menu", skin, "default");
		// Enter triggers the same result as this Menu button.
		endDialog.button(dbutton, true);
		endDialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
		endDialog.invalidateHierarchy();
		endDialog.invalidate();
		endDialog.layout();
	}

	private void createDialog() {

		label = new Label("Do you really want to quit?", skin);
		label.setWrap(true);
		label.setAlignment(Align.center);
		dialog = new Dialog("", skin,"dialog") {

			protected void result (Object object) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				// Clears the pause flag for both answers before leaving or resuming.
				DialogActive = false;
				if(object.toString() == "true") {
					game.setScreen(game.mainMenuScreen);
				} else {
					// "No" or Escape resumes. Shifting startTimer by the time the dialog was open
					// keeps the pause out of the countdown; a 5 s pause moves it 5·10⁹ ns later.
					dialogDuration = TimeUtils.nanoTime() - dialogTimer;
					startTimer += dialogDuration; // offset in time
				}
			}
		};
		dialog.padTop(30).padBottom(30);
		dialog.getContentTable().add(label).width(530).row();

		dialog.getButtonTable().padTop(30);
		dbutton = new TextButton("Yes", skin, "default");
		dialog.button(dbutton, true);
		dbutton = new TextButton("No", skin, "default");
		dialog.button(dbutton, false);
		dialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
		dialog.invalidateHierarchy();
		dialog.invalidate();
		dialog.layout();
	}

	private void eventsHandler() {

		menuSP.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.isSound) {
					game.bip.play(0.25f);
				}
				// Recorded so the dialog's result can measure how long the round was paused.
				dialogTimer = TimeUtils.nanoTime();
				DialogActive = true;
				dialog.show(stage);
			}

		});
		
		reloadSP.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Acts only when the ball is not on the tail, so pressing it while aiming does
				// nothing.
				initialiseBasketBall();
			}

		});

	}

	@Override
	public void resize(int width, int height) {
		// The false argument leaves the camera where the constructor centred it.
		viewport.update(width, height, false);
	}

	@Override
	public void dispose() {
		world.dispose();
		debugRenderer.dispose();
		textureAtlas.dispose();
		uiTextureAtlas.dispose();
		stage.dispose();
		skin.dispose();
	}

	@Override
	public void hide() {
		// Each actor is detached and then removed from the stage; the background and sensor bodies
		// have no actor, so they are destroyed directly.
		monkeyAct.detach();
		monkeyAct.remove();
		hopeAct.detach();
		hopeAct.remove();
		fixationAct.detach();
		fixationAct.remove();
		basketAct.detach();
		basketAct.remove();
		basketballAct.detach();
		basketballAct.remove();
		tailAct.detach();
		tailAct.remove();
		world.destroyBody(bgBody);
		world.destroyBody(sensorBody);
		dialog.remove();
		endDialog.remove();
		// Listeners are stripped because eventsHandler adds fresh ones on every show().
		for (EventListener eventListener : menuSP.getListeners()) {
			menuSP.removeListener(eventListener);
		}
		for (EventListener eventListener : reloadSP.getListeners()) {
			reloadSP.removeListener(eventListener);
		}
		for (int i=0; i< sballs.size(); i++) {
			sballs.get(i).addAction(Actions.alpha(0.0f));
			sballs.get(i).remove();
		}
		// The list is rebuilt by the next show().
		sballs = null;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	private void createJoints(){
		/*
		* Creating distance joint between basketball and the tail
		*/
		disJoint = new DistanceJointDef();
		createBasketTailJoint();

		//  Revolute joints definitions
		RevoluteJointDef revJoint = new RevoluteJointDef();

		// Both local anchors are left at their (0, 0) default, pinning the hope's origin to the
		// fixation body.
		revJoint.bodyA = fixationAct.getBody();
		revJoint.bodyB = hopeAct.getBody();
		revJoint.collideConnected = false;

		world.createJoint(revJoint);

		/*
		* Creating second revolute joint between hope and monkey
		*/
		revJoint.bodyA = hopeAct.getBody();
		revJoint.bodyB = monkeyAct.getBody();
		revJoint.collideConnected = false;
		//Anchor points of the bodies
		revJoint.localAnchorA.set(0, -1.875f);
		revJoint.localAnchorB.set(0.1f, 0);

		world.createJoint(revJoint);


		// A second hope–monkey pivot at a different anchor pair; with two pivots the pair cannot
		// rotate about either one alone.
		revJoint.localAnchorA.set(0, -3.125f);
		revJoint.localAnchorB.set(0.375f, -1.25f);

		world.createJoint(revJoint);
		/*
		* Creating third revolute joint between monkey and tail
		*/
		revJoint.bodyA = monkeyAct.getBody();
		revJoint.bodyB = tailAct.getBody();
		revJoint.collideConnected = false;
		//Anchor points of the bodies
		revJoint.localAnchorA.set(0, -1);
		revJoint.localAnchorB.set(0, 0);

		world.createJoint(revJoint);

	}

	private void createBasketTailJoint(){
		disJoint.bodyA = tailAct.getBody();
		disJoint.bodyB = basketballAct.getBody();
		//Anchor points of the bodies
		disJoint.localAnchorA.set( -0.3125f, -0.1875f);
		// Zero length holds the ball centre, the default anchor B, onto the tail point until
		// touchUp destroys the joint.
		disJoint.length = 0;

		joint = world.createJoint(disJoint);
	}

	private void createBG(){
		// Create our body definition
		BodyDef bd = new BodyDef();

		// Create a body fixture definition
		FixtureDef fd = new FixtureDef();

		// bg sprite
		bg = textureAtlas.createSprite("bg");

		bd.position.set(0.0f, 0.0f);
		bd.type = BodyDef.BodyType.StaticBody;
		fd.density = 1;
		fd.friction = 1;
		fd.restitution = 0.0f;

		bgBody = world.createBody(bd);
		// Fixtures from the loader's "bg" outline are scaled to the sprite's width in metres,
		// giving the static ground and walls the ball can hit.
		loader.attachFixture(bgBody, "bg", fd, bg.getWidth()/PTM);

		// Copied so later arithmetic cannot alter the loader's stored origin.
		bgOrigin = loader.getOrigin("bg", bg.getWidth()/PTM).cpy();

		bgPos = bgBody.getPosition().sub(bgOrigin);
		bg.setPosition(bgPos.x*PTM, bgPos.y*PTM);
		bg.setOrigin(bgOrigin.x*PTM, bgOrigin.y*PTM);
		bg.setRotation(bgBody.getAngle() * MathUtils.radiansToDegrees);
	}

	private void createBallSensor(){
		// Create our body definition
		BodyDef bd = new BodyDef();

		// Create a body fixture definition
		FixtureDef fd = new FixtureDef();

		// A small circle 0.75 m right of and 0.375 m above the basket body's position; the ball
		// leaving it counts as a goal.
		bd.position.set(basketAct.getBodyPos().x+0.75f, basketAct.getBodyPos().y+0.375f);
		bd.type = BodyDef.BodyType.StaticBody;
		// As a sensor it reports contacts without pushing the ball.
		fd.isSensor = true;

		CircleShape circle = new CircleShape();
		circle.setRadius(0.075f);

		fd.shape = circle;

		sensorBody = world.createBody(bd);
		sensorBody.createFixture(fd);
		// Box2D copies the shape into the fixture, so the native shape can be freed right away.
		circle.dispose();
	}

	public void initialiseBasketBall(){
		// Guarded so a second joint is never created while the ball is still attached.
		if ( !play ) {
			basketballAct.getBody().setTransform(tailAct.getBodyPos().x + 0.275f, tailAct.getBodyPos().y + 0.275f, 0);
			// Clears leftover flight motion so the ball rests on the tail.
			basketballAct.getBody().setLinearVelocity(0,0);
			basketballAct.getBody().setAngularVelocity(0);
			createBasketTailJoint();
			play = true;
			isGoal = false;
			initBasketBall = false;
			startTime = 0;
			bgContact = 0;
			// Hides the reload button below the screen again.
			reloadSP.setPosition(camera.viewportWidth /2-35, -100);
		}
	}

	//input class
	public class InputHandler implements InputProcessor {
		Stage stage;

		public InputHandler (Stage stage) {
			this.stage = stage;

		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			// Uses the same 410 cutoff and flags as handleTouch, so only a touch that was aiming
			// launches.
			camera.unproject(clickPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (( clickPoint.y < 410 ) && play && !DialogActive)  {
				for (int i=0; i < sballs.size(); i++){
					// Fades the preview dots; handleTouch restores them on the next aim.
					sballs.get(i).addAction(Actions.alpha(0.0f));
				}
				// The joint must go before the velocity is set, or it would hold the ball to the
				// tail.
				world.destroyJoint(joint);

				basketballAct.getBody().setLinearVelocity(ballVelocity.x, ballVelocity.y);
				// Kicks the hope into a swing as recoil from the throw.
				hopeAct.getBody().applyAngularImpulse(4f,true);
				tailAct.getBody().setTransform(tailAct.getBody().getPosition().x, tailAct.getBody().getPosition().y , 0);
				// The tail and the swing angle both restart from 0 for the next shot.
				counter = 0;
				// Bounces the reload button up to 100 px so the player can reset before the
				// automatic reload.
				reloadSP.addAction(Actions.sequence(
						Actions.moveTo(camera.viewportWidth /2-35, 100, 0.5f, Interpolation.bounce ))
				);
				play = false;
			}
			// Returns false so the stage still sees the release.
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}

	}

	public class ListenerClass implements ContactListener{

		@Override
		public void beginContact(Contact contact) {
		}

		@Override
		public void endContact(Contact contact) {
			if ( ( contact.getFixtureA().getBody() == sensorBody && contact.getFixtureB().getBody() == basketballAct.getBody() ) ||
					( contact.getFixtureB().getBody() == sensorBody && contact.getFixtureA().getBody() == basketballAct.getBody() )  ) {
				// One goal per shot; isGoal is cleared only when the ball is reloaded.
				if (!isGoal) {
					goalCounter += 1;
					isGoal = true;
					initBasketBall = true;
				}
			}
			if ((  contact.getFixtureA().getBody() == bgBody && contact.getFixtureB().getBody() == basketballAct.getBody() ) ||
					( contact.getFixtureB().getBody() == bgBody && contact.getFixtureA().getBody() == basketballAct.getBody() )   ) {
				// The ball leaving the background fixture means it hit the ground or a wall, which
				// also schedules a reload.
				initBasketBall = true;
				bgContact += 1;
				if (game.isSound) {
					game.shoot.play();
					game.shoot.setVolume(0.25f);
				}
			}
			if ((  contact.getFixtureA().getBody() == basketAct.getBody() && contact.getFixtureB().getBody() == basketballAct.getBody() ) ||
					( contact.getFixtureB().getBody() == basketAct.getBody() && contact.getFixtureA().getBody() == basketballAct.getBody() )   ) {
				// Skips the sound if it is already playing, so several contacts in a row do not
				// restart it.
				if (!game.shoot.isPlaying() && game.isSound) {
					game.shoot.play();
					game.shoot.setVolume(0.25f);
				}
				System.out.println("basket contact with ball");
			}
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {

		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {

		}

	}
}
