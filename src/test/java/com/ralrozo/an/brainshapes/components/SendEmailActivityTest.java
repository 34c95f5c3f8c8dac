/*
 * Opens the feedback form with a "stars" extra and checks the subject it fills in, the mail intent
 * that Send wraps in a chooser, and the toast shown when the message is empty. open builds a fully
 * set-up activity for each test. send fills the fields, clicks Send and unwraps the chooser's
 * EXTRA_INTENT, returning null when Send started nothing.
 */
package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.ui.SendEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback form the rate prompt opens with the stars given. */
@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest {
	/**
	 * The form of the latest open call; each test opens its own.
	 */
	SendEmailActivity form;

	void open(String stars) {
		form = Robolectric.buildActivity(SendEmailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class).putExtra("stars", stars)).setup().get();
	}

	EditText field(int id) {
		return form.findViewById(id);
	}

	/** Types the address and message, taps Send, and returns the mail intent the chooser offers. */
	Intent send(String to, String message) {
		field(R.id.editTextTo).setText(to);
		field(R.id.editTextMessage).setText(message);
		form.findViewById(R.id.buttonSend).performClick();
		// getNextStartedActivity takes the intent off the queue; null means Send started no
		// activity.
		Intent chooser = shadowOf(form).getNextStartedActivity();
		if (chooser == null)
			return null;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void sendStartsAMailWithWhatWasTyped() {
		open("3");
		// The subject comes from the star count: "3" gives "Rated 3 Stars", while "1" gives the
		// singular "Rated 1 Star".
		assertEquals("Brain Shapes: Rated 3 Stars", field(R.id.editTextSubject).getText().toString());
		field(R.id.editTextSubject).setText("About level 4");
		Intent mail = send("me@mail.example", "Nice game");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		// The address is sent as a one-element array; an empty field gives an array holding "",
		// not an empty array.
		assertArrayEquals(new String[] { "me@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("About level 4", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice game", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void oneStarIsSingularAndAnEmptyAddressGoesToTheMailAsIs() {
		open("1");
		assertEquals("Brain Shapes: Rated 1 Star", field(R.id.editTextSubject).getText().toString());
		assertArrayEquals(new String[] { "" }, send("", "Too hard").getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void anEmptyMessageIsNotSentButAsked() {
		open("2");
		// An empty message starts no chooser, so send returns null and a toast asks for feedback.
		assertNull(send("me@mail.example", ""));
		assertEquals("Please provide your feedback", ShadowToast.getTextOfLatestToast());
	}
}
