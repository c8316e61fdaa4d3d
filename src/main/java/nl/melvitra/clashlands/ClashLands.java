package nl.melvitra.clashlands;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import nl.melvitra.clashlands.core.AssetManagerHelper;
import nl.melvitra.clashlands.core.Logger;
import nl.melvitra.clashlands.core.SpriteBatchHelper;
import nl.melvitra.clashlands.core.specific.Application;
import nl.melvitra.clashlands.screen.SplashScreen;
import nl.melvitra.clashlands.utils.FPSLogger;
import nl.melvitra.clashlands.utils.IActivityRequestHandler;

/**
 * Root libGDX game. It also implements the ad interface by forwarding to the handler given at
 * construction, so screens only need this object to toggle ads.
 */
public class ClashLands extends Game implements IActivityRequestHandler {
	private IActivityRequestHandler requestHandler;
	private FPSLogger fpsLogger;
	
	public ClashLands(IActivityRequestHandler requestHandler) {
	    this.requestHandler = requestHandler;
	}
	
	@Override
	public void create () {//main entry point for the application (OpenGL context available)
		Logger.log(Logger.LogLevel.DEBUG, "Main entry point application");
		
		// Only when not in production
		if(!Application.isProduction()){
			Logger.setLogLevel(Logger.LogLevel.DEBUG);
			
			// The FPS logger exists only outside production. render() checks the same condition
			// before using it, so both checks must stay in step.
			fpsLogger = new FPSLogger();
		}
		
		Gdx.graphics.setVSync(false);
		
		setScreen(new SplashScreen(this));
	}

	@Override
	public void dispose () {
		super.dispose();
		
		// The screen is disposed before the shared asset manager and sprite batch it draws with.
		getScreen().dispose();
		
		AssetManagerHelper.unloadAllAssets();
		AssetManagerHelper.dispose();			
		SpriteBatchHelper.dispose();
		
		Logger.log(Logger.LogLevel.DEBUG, "Disposing game");
	}
	
	@Override
	public void pause () {
		super.pause();
		
		// The screen, the shared assets and the sprite batch stay for the resume; dispose() frees them.
		
		Logger.log(Logger.LogLevel.DEBUG, "Pausing game");
	}
	
	@Override
	public void resize(int w, int h){
		super.resize(w, h);
		
		Logger.log(Logger.LogLevel.DEBUG, "Resizing game");
	}
	
	@Override
	public void resume(){
		super.resume();
		
		Logger.log(Logger.LogLevel.ERROR, "Resuming game");
		
		// After a context loss libGDX queues the managed textures in the asset manager again, so
		// they are loaded here, blocking until done.
		AssetManagerHelper.loadSynchronous();
	}
	
	@Override
	public void render () {//render/draw frame
		super.render();
		
		if(!Application.isProduction()){
			fpsLogger.log();
		}
	}

	public IActivityRequestHandler getRequestHandler() {
		return requestHandler;
	}

	@Override
	public void showAds(boolean show) {
		getRequestHandler().showAds(show);
	}
}
