/*
 * Finds the activities that answer a MAIN/LAUNCHER intent in the app's package and builds each one
 * through Robolectric's full setup sequence. It then draws each activity's decor view into a
 * bitmap of the same size and saves it as a PNG. The StandIn rule sets the proxy before the test,
 * so requests the activities make while starting go to its server.
 */
package com.pm.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): with the stand-in server up, launches
 * each launcher activity of the manifest as Android would and writes its screen to
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			// The resolved name is loaded as a class so Robolectric can construct it; asSubclass
			// throws ClassCastException if the class is not an Activity.
			Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls,
					new Intent(launcher).setClassName(app, info.activityInfo.name)).setup().get();
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// Under NATIVE graphics mode draw renders real pixels, so the PNG shows the laid-out
			// screen.
			root.draw(new Canvas(bitmap));
			File file = new File(dir, cls.getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("started " + info.activityInfo.name + ", screen in " + file);
		}
	}
}
