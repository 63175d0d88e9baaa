package com.fenrelia.inter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle as the SDK follows it; a null answer means not handled.
 */
public interface IKYLifeCycle {
    Context attachBaseContext(Context base);

    /**
     * Boolean rather than boolean so that null can mean not handled. The handlers send it on as
     * "null" through String.valueOf.
     */
    Boolean onActivityResult(int requestCode, int resultCode, Intent data);

    Boolean onBackPressed();

    Boolean onConfigurationChanged(Configuration newConfig);

    Boolean onCreate(Bundle savedInstanceState);

    Boolean onDestroy();

    Boolean onNewIntent(Intent intent);

    Boolean onPause();

    Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    Boolean onRestart();

    Boolean onRestoreInstanceState(Bundle savedInstanceState);

    Boolean onResume();

    Boolean onSaveInstanceState(Bundle outState);

    Boolean onStart();

    Boolean onStop();

    Boolean onWindowFocusChanged(boolean hasFocus);
}
