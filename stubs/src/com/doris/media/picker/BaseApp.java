// Stand-in for the media picker library (com.doris.media.picker): the Application class an app
// using the picker extends.
package com.doris.media.picker;

import android.app.Application;

public class BaseApp extends Application {
}
