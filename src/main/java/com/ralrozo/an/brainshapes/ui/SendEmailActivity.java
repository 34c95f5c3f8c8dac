/*
 * Feedback form opened by RatePrompt for ratings of three stars or fewer: it reads the star count
 * from the "stars" extra, prefills the subject with the app name and rating, and on Send passes
 * the entered address, subject and message to an email app through a chooser. An empty message is
 * refused with a toast.
 */
package com.ralrozo.an.brainshapes.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrozo.an.brainshapes.R;

public class SendEmailActivity extends Activity {
	
	Button sendButton;
	EditText toField;
	EditText subjectField;
	EditText messageField;
	
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Intent mIntent = getIntent();
		// Required extra: with no "stars" string, sentFrom is null and contentEquals below throws.
		String sentFrom = mIntent.getStringExtra("stars");
		
		setContentView(R.layout.email_layout);
		
		String title = getResources().getString(R.string.app_name);
		// Singular for one star, for example "Rated 1 Star" versus "Rated 3 Stars".
		if(sentFrom.contentEquals("1")){
			title+=": Rated "+sentFrom+" Star";
		}else{
			title+=": Rated "+sentFrom+" Stars";
		}
		
		//get references to fields
		sendButton = (Button) this.findViewById(R.id.buttonSend);
		toField = (EditText) this.findViewById(R.id.editTextTo);
		subjectField = (EditText) this.findViewById(R.id.editTextSubject);
		messageField = (EditText) this.findViewById(R.id.editTextMessage);
		
		subjectField.setText(title);
		
		//set onclick listener for button to send
		sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				//get values
				String to = toField.getText().toString();
				String subject = subjectField.getText().toString();
				String message = messageField.getText().toString();
				
				//create email intent
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(Intent.EXTRA_TEXT, message);
				// The message/rfc822 type limits the chooser to apps that handle email.
				emailIntent.setType("message/rfc822");
				
				// The intent is built first but only sent when the message is non-empty; otherwise
				// the user sees the toast and stays on the form.
				if(message.isEmpty()){
					Toast.makeText(getBaseContext(), "Please provide your feedback", Toast.LENGTH_SHORT).show();
				}else{
					Intent chooser = Intent.createChooser(emailIntent, "Choose an Email client :");
					startActivity(chooser);
				}
			}
		});
	}
}
