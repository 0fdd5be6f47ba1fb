/*
 * Shows the error layout, whose single button is wired to StartServiceClickListener. Key presses
 * are logged through Diary and then handled as the base Activity would handle them.
 */
package com.pm.window.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.pm.window.tool.Diary;
import com.pritenix.MT.R;

public class MainActivity extends Activity {
	@Override
    protected void onCreate(Bundle pBundle) {
        super.onCreate(pBundle);
        this.setContentView(R.layout.juzipm_errorview);
        ((Button)this.findViewById(R.id.imageView1)).setOnClickListener(new StartServiceClickListener(this));
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Diary.out("===onKeyDown===");
		// Returns the base result, so back and other keys keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
