package cn.draritro.gamesdk.base.inter;

import android.app.Application;
import android.content.Context;

/**
 * A channel that hooks the game's Application.
 */
public interface IApplication {
    /**
     * Gets the Application together with the base Context given to it.
     */
    void attachBaseContext(Application application, Context context);

    void initGamesApi(Application application);
}
