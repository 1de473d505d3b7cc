/*
 * Shows a layout holding an emojiView, and shows a short toast whenever that view's click callback
 * fires.
 */
package com.priritra.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.priritra.bbs.R;

public class GuideActivity extends Activity {
	private emojiView ev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_null);
		ev = (emojiView) findViewById(R.id.emojiView);

		ev.setonClick(new emojiView.ICoallBack() {

			@Override
			public void onClickButton(String emoji) {
				// The callback's emoji argument is not used. The toast text comes from the view's
				// getEmoji() instead.
				Toast.makeText(getApplicationContext(), ev.getEmoji(),
						Toast.LENGTH_SHORT).show();
			}

		});
	}

}
