package com.example.roboterp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class preferences extends Activity {
   // *** KEYS ***
   public static final String PREFS_NAME = "WordPrefsFile"; //  File name in file system
  
   /*
    * define speed enumerated constants
    */
   private enum SpeedVal {
   SLOW,
   MEDIUM,
   FAST,
   DEAF };
   
   SpeedVal speedVal = SpeedVal.SLOW;     // Speed preference
   private boolean doingword = true;      // false= Doing names
   /**
    * 99 stands for no limit, matching the last length bar position.
    */
   private int length_lim = 99;             // maximum word length, no limit initially
   private boolean cheattext = false;     // do not display word before sign animated
   
   private TextView txtSpeed;
   private TextView txtLength;
   private Button btnApply;
   private RadioButton rb1;
   private RadioButton rb2;
   private SeekBar sbarSpeedControl;      //  speed
   private SeekBar sbarLengthControl;     //  maximum length limit
   private CheckBox cheatText;
   private RatingBar ratingBar;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // remove title bar from window
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Comes after requestWindowFeature, which Android rejects once content is set.
      setContentView(R.layout.preferences);  //  XML layout resource

      // Must precede initControls, which positions the bars from the fields read here.
      readPreferences();
      initControls();
   }
   
   /*
    * free up resources
    */
   @Override
   protected void onDestroy()
   {
	   super.onDestroy();
	   
	   rb1  = null;
	   rb2  = null;
	   sbarSpeedControl = null;
	   sbarLengthControl = null;
	   txtSpeed = null;
	   txtLength = null;
	   btnApply = null;
	   cheatText = null;
	   ratingBar = null;
   }
   
 
   private void initControls() {
	txtSpeed  = findViewById(R.id.TextView01);   // Identify speed text box
	txtLength = findViewById(R.id.TextView02);   // Identify word length text box
	// Found before any setProgress below, because the seekbar listeners write to it.
	ratingBar = findViewById(R.id.ratingBar1);  // Cute little star rating
	
	// control Speed seekbar
	sbarSpeedControl = findViewById(R.id.sbarSpeedControl);
	// control Length seekbar
	sbarLengthControl = findViewById(R.id.sbarLengthControl);
      // Attach SpeedListener to SeekBar control
    sbarSpeedControl
        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // When SpeedListener changes Seek Position
            	//  update the text box next to word Speed
              public void onProgressChanged(SeekBar seekBar, int progress,
                  boolean fromUser) {
            	 setSpeed(progress);
            	 
            	 // buildRating reads both bars, so the stars reflect speed and length together.
            	 // update stars
            	 ratingBar.setRating(buildRating());
              }
              public void onStartTrackingTouch(SeekBar seekBar) {
                // required by the OnSeekBarChangeListener interface
              }
              public void onStopTrackingTouch(SeekBar seek) {
                // required by the OnSeekBarChangeListener interface
              }
            }); // ^^^^ End Initialize Speed Seekbar ^^^^
    
    // Attach LenghListener to SeekBar control
    sbarLengthControl
    	.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // When LengthListener changes Seek Position
            	//  update the text box next to word Length
              public void onProgressChanged(SeekBar seekBar, int progress,
                  boolean fromUser) {
            	 setLength(progress);
            	 
            	 // update stars
            	 ratingBar.setRating(buildRating());
            	 
              }
              public void onStartTrackingTouch(SeekBar seekBar) {
                // required by the OnSeekBarChangeListener interface
              }
              public void onStopTrackingTouch(SeekBar seek) {
                // required by the OnSeekBarChangeListener interface
              }
            });// ^^^^ End Initialize Length Seekbar ^^^^
    
    // set speed choice contro
    switch ( speedVal)
    {
    // Positions follow the enum order and must match readPreferences and writePreferences.
    case SLOW:
 	   sbarSpeedControl.setProgress(0);
 	   break;
    case MEDIUM:
    	 sbarSpeedControl.setProgress(1);
    	 break;
    case FAST:
    	 sbarSpeedControl.setProgress(2);
    	 break;
    case DEAF:
        sbarSpeedControl.setProgress(3);
        break;
    }
    
    // set word length limits choice control
    switch(length_lim)
    {
    case 3:
    	sbarLengthControl.setProgress(0);
    	break;
    case 4:
    	sbarLengthControl.setProgress(1);
    	break;
    case 5:
    	sbarLengthControl.setProgress(2);
    	break;
    case 6:
    	sbarLengthControl.setProgress(3);
    	break;
    default:
    	   sbarLengthControl.setProgress(4);
    }
    
    // Sets the stars from the restored positions directly instead of relying on the listeners.
    ratingBar.setRating(buildRating());
    
    // choice of spelling or names
    rb1 = findViewById(R.id.option1);
    rb2 = findViewById(R.id.option2);
    
    if ( doingword)
    	rb1.setChecked( true );
    else
    	rb2.setChecked( true);
    
    // button to show text before signing
    cheatText = findViewById(R.id.checkBox1);
    cheatText.setChecked(cheattext);
    
    // User clicked apply, write preferences and choices
      btnApply = findViewById(R.id.btnApply);
      btnApply.setOnClickListener(mClickListener);
  
   
   } /* ^^^^ initControls ^^^^ */
   
   /*
    * button to Apply preferences
    */
   private Button.OnClickListener mClickListener = new Button.OnClickListener() {
	   public void onClick(View v) {
		   // apply changes
		   // keep settings for future games
		   if (v.getId() == R.id.btnApply) {
			   // SPEED
			   switch (sbarSpeedControl.getProgress()) {
			   		case 0:
			   			speedVal = SpeedVal.SLOW;
			   			break;
			   		case 1:
			   			speedVal = SpeedVal.MEDIUM;
			   			break;
			   		case 2:
			   			speedVal = SpeedVal.FAST;
			   			break;
			   		case 3:
			   			speedVal = SpeedVal.DEAF;
			   		default:
			   			break;
			   }
			   // LENGTH
			   switch ( sbarLengthControl.getProgress())
			   {
			   // Inverse of the mapping in initControls: position p saves limit p+3, and position
			   // 4 saves 99.
			   case 0:
				   length_lim = 3;
				   break;
			   case 1:
				   length_lim = 4;
				   break;
			   case 2:
				   length_lim = 5;
				   break;
			   case 3:
				   length_lim = 6;
				   break;
			   default:
				   length_lim = 99;
			   }
			   // NAMES VS WORDS
			   doingword = rb1.isChecked();
			   cheattext = cheatText.isChecked();
			  
			 // Settings reach the file only here, so leaving without Apply keeps the saved values.
			 writePreferences();

		   }
	   }
   };
   
   /*
    * means to show a value the user moves the bar on the rating control
    */
   private void setLength(int iLength)
   {
	    // Position 4 is no limit; the others show position plus 3, so position 2 reads Max Word
	    // Length 5.
	    if (iLength == 4)
	    	txtLength.setText("No Limit Word Length");
	    else
	    	txtLength.setText("Max Word Length " + String.valueOf(iLength+3));
	    return;
   }
   
   /*
    * means to show speed level
    */
   private void setSpeed(int iSpeed)
   {
   	switch(iSpeed) {
	   case 0:
		   txtSpeed.setText("SLOW speed");
		   break;
	   case 1:
		   txtSpeed.setText("MEDIUM speed");
		   break;
	   case 2:
		   txtSpeed.setText("FAST speed");
		   break;
	   case 3:
		   txtSpeed.setText("DEAF speed");
		   break;
   	};
   }

   @Override
   protected void onStop() {
      super.onStop();
   
   } // ^^^^ public void onStop ^^^^
   
   /*
    * create star rating
    * This is done using the progress fields in the seek bars
    */
   
   float buildRating()
   {
	   // Speed adds 0 to 1.5 and length 0.5 to 2.5 in half steps, so slow with length 3 gives 0.5
	   // and speed position 3 with no limit gives 4.0.
	   float retval = 0.0f;
	   
	   // SPEED how fast you have to sign
	   switch(sbarSpeedControl.getProgress())
       {
	   case 0:
          retval = 0.0f;
          break;
	   case 1:
       	 retval=  0.5f;
         break;
       case 2:
       	 retval = 1.0f;
         break;
       case 3:
       	 retval =  1.5f;
       default:
       }
	   
	   // possible word lengths that can be chosen
       switch ( sbarLengthControl.getProgress())
       {
       case 0:
    	   retval += 0.5f;
    	   break;
       case 1:
    	   retval += 1.0f;
    	   break;
       case 2:
    	   retval += 1.5f;
    	   break;
       case 3:
    	   retval += 2.0f;
    	   break;
       default:
    	   retval += 2.5f;
       }
     
	   return retval;
   }
 
   /*  Reading the saved preferences */
   private void readPreferences() {
	   // Missing keys fall back to MEDIUM speed, no length limit, words and no cheat text; an
	   // unknown speed number leaves speedVal unchanged.
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

	   
	   // We getInt() and getBoolean(),etc. methods of SharedPreferences
	   // which will read the stored value from our shared preferences file
	   switch(settings.getInt("speedVal", 1))
	   {
	   case 0:
		   speedVal = SpeedVal.SLOW;
		   break;
	   case 1:
		   speedVal = SpeedVal.MEDIUM;
		   break;
	   case 2:
		   speedVal = SpeedVal.FAST;
		   break;
	   case 3:
		   speedVal = SpeedVal.DEAF;
		   break;
	   }
	  
	   // 99 is the no-limit value; initControls treats anything outside 3 to 6 the same way.
	   length_lim = settings.getInt("lengthLim", 99); // No limit
	   doingword  = settings.getBoolean("doingWords", true); // default = word not names
	   cheattext = settings.getBoolean("cheatText", false);
   }
   
   private void writePreferences() {
	   // Initialize SharedPreferences
       SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
       SharedPreferences.Editor editor = settings.edit();

       // Write preferences
		int speedValInt = 0;
		// SLOW keeps the initial 0; these numbers must match the mapping in readPreferences.
		switch(speedVal)
		{
		case MEDIUM:
			speedValInt =1;
			break;
		case FAST:
			speedValInt = 2;
			break;
		case DEAF:
			speedValInt = 3;
			break;
		}
		// Keys must match those read in readPreferences, or the saved values are not found on the
		// next read.
		editor.putBoolean("doingWords", doingword);
		editor.putInt("speedVal", speedValInt);
		editor.putInt("lengthLim", length_lim);
		editor.putBoolean("cheatText", cheattext);
		
       // Commit the edits!
       editor.commit();
   }
   
}
