/*
 * Sets up the shared drawing batch, asset manager, preferences and a 24-pixel font, then starts on
 * the loading screen and leaves the screen changes to the screens themselves, which get this
 * object. The public screen, sound and music fields are shared state that other classes fill in
 * and read. On shutdown, dispose releases the batch, the assets and the font, plus every screen
 * and sound field that has been set.
 */
package com.misalin.BasketballMonkey;

import com.misalin.BasketballMonkey.screens.LevelsScreen;
import com.misalin.BasketballMonkey.screens.LoadingScreen;
import com.misalin.BasketballMonkey.screens.MainMenuScreen;
import com.misalin.BasketballMonkey.screens.PlayScreen;
import com.misalin.BasketballMonkey.screens.SettingsScreen;
import com.misalin.BasketballMonkey.screens.SplashScreen;
import com.misalin.BasketballMonkey.screens.TrainingScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * The libGDX Game base class forwards render to the active screen.
 */
public class MonkeyGame extends Game {

	public SpriteBatch batch;


	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public static final String TITLE = "Monkey Basketball player";



	/**
	 * Generated from font/zorque.ttf at size 24 in initFont; released in dispose.
	 */
	public BitmapFont font24;
	public AssetManager assets;
	/**
	 * Static, so it can be reached without a game reference; it is set once in create.
	 */
	public static Preferences prefs;



	//screens
	public PlayScreen playScreen;
	public MainMenuScreen mainMenuScreen;
	public LevelsScreen levelsScreen;
	public LoadingScreen loadingScreen;
	public SettingsScreen settingsScreen;
    public TrainingScreen trainingScreen;
	public SplashScreen splashScreen;

	//sounds
	public boolean isSound=true;
	public Sound bip;
	public Music shoot;
	public Music music;


	/**
	 * The assets and prefs are set before the loading screen is built, so they already exist when
	 * it is made the active screen.
	 */
	@Override
	public void create () {


		batch = new SpriteBatch();
		assets= new AssetManager();
		prefs=Gdx.app.getPreferences("MonkeyBasketBaller");

		loadingScreen=new LoadingScreen(this);
		setScreen(loadingScreen);

		initFont();

	}

	/**
	 * The generator is only needed to build the bitmap font, so it is disposed straight after; the
	 * font it produced stays valid.
	 */
	private void initFont()
	{

		FreeTypeFontGenerator generator= new FreeTypeFontGenerator(Gdx.files.internal("font/zorque.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter= new FreeTypeFontGenerator.FreeTypeFontParameter();


		parameter.size=24;
		font24=generator.generateFont(parameter);//font size;

		generator.dispose();
	}

	@Override
	public void render () {
		super.render();

	}
	
	/**
	 * Left empty, so this method never passes the window size on to the active screen.
	 */
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * The screen, sound and music fields are null until they are created, so each is checked
	 * before disposal.
	 */
	@Override
	public void dispose () {
		batch.dispose();
		if(loadingScreen!=null) loadingScreen.dispose();
		if(splashScreen!=null) splashScreen.dispose();
		if(mainMenuScreen!=null) mainMenuScreen.dispose();
        if(trainingScreen!=null) trainingScreen.dispose();
		if(settingsScreen!=null) settingsScreen.dispose();
		if(playScreen!=null) playScreen.dispose();
		if(levelsScreen!=null) levelsScreen.dispose();
		assets.dispose();
		font24.dispose();
		if(shoot!=null) shoot.dispose();
		if(bip!=null) bip.dispose();
		if(music!=null) music.dispose();
	}
}
