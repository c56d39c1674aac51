/*
 * Sets up the shared ImageLoader once, when the process starts.
 */
package com.dorvavia.e_baopai;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises ImageLoader once for every screen that shows pictures.
 */
public class BaopaiApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any displayImage call, such as the thumbnails on the goods upload
		// screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
