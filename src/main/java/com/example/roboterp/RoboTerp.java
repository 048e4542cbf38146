/*
 * Runs a spelling game screen: a word or name is picked at random, shown letter by letter as a
 * timed image sequence in signwindow, and the player types it back and presses Enter to be scored.
 * Two self-reposting Runnables drive the animations, one for the letter frames built by
 * update_letter and one for the feedback frames loaded by the applause, sorry and right helpers,
 * and each stops once areWeStillRunning is false. check_word and the replay button change score,
 * replayCount and iscorrect, then write them to the WordPrefsFile preferences. readPreferences
 * reloads those values, along with the options, on create, on resume, on a replay tap and before
 * each new pick. A five-minute CountDownTimer drives the progress bar and, when it finishes, saves
 * any new high score and shows the game-over dialog.
 */
package com.example.roboterp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Random;

public class RoboTerp extends Activity {
    private static final String TAG = "Practice FS";
    
    private static int VISIBLE = View.VISIBLE;
    private static int GONE = View.GONE;
    /**
     * Built anew on each timer finish and kept here so onDestroy can dismiss it.
     */
    private GameOverDialog gameOverDialog = null;
    /**
     * One preference file holds both the game state written here (score, replayCount, iscorrect,
     * highScore) and the option keys that readPreferences only reads (cheatText, doingWords,
     * speedVal, lengthLim).
     */
    public static final String PREFS_NAME = "WordPrefsFile";
    
    /**
     * Runs for 300000 ms with a tick every 1000 ms, so it gives about 300 ticks; this matches the
     * progress bar maximum of 300 set in gameTimerInit and initControls.
     */
    private CountDownTimer timerGame = new CountDownTimer(300000, 1000) {

        

        public void onTick(long millisUntilFinished) {
        	
        	// While an animation plays, ticks only log and leave the timer widgets hidden as the
        	// start methods left them, but the countdown itself keeps running.
        	if (areWeStillRunning ) {
                  Log.e(TAG,"onTick-still running");
                
                } else
                {
        	 progressBar1.setVisibility(VISIBLE); 
        	
        	 // Example: with 45000 ms left the text reads "Less than minute"; with 7400 ms left it
        	 // reads "Countdown: 7", because integer division drops the fraction.
        	 if(millisUntilFinished < 60000) {
        		 mTextField.setVisibility(VISIBLE);
        		 if (millisUntilFinished< 10000) {
        	     mTextField.setText("Countdown: " + millisUntilFinished/1000);
        		 } else {
        			 mTextField.setText("Less than minute");
        		 }
        	 } else {
        	     mTextField.setVisibility(GONE);
        	     
        	 }
        	 // Remaining whole seconds, so the bar drains from 300 toward 0; for example, 123456
        	 // ms left gives 123.
        	 progressBar1.setProgress((int) (millisUntilFinished/1000));
                }
         }

             // Hides the timer widgets, stores highScore only when this game beat it, then passes
             // this game's correct count, miss count, high score, score and missed words to a new
             // dialog. The dialog needs RoboTerp.this because this code is inside an anonymous
             // class.
             public void onFinish() {
        	    mTextField.setVisibility(GONE);
        	    progressBar1.setVisibility(GONE);
        	    if(score > highScore)
                {
                 highScore = score;
            	 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                 SharedPreferences.Editor editor = settings.edit();
                 editor.putInt("highScore", highScore);
                 editor.commit();
                }
                gameOverDialog = new GameOverDialog(RoboTerp.this, R.style.Transparent,wordsCorrectThisGame,missThisGame,highScore,score,missedWords);
                gameOverDialog.show();
                
         }
    };
    
  //callback for click and context click actions on the buttons
  	private View.OnClickListener mClickListener = new View.OnClickListener() {
  		public void onClick(View v) {
  			// doingword comes from the last readPreferences, so a mode change made on the options
  			// screen applies at the next pick. The label is set before the pick starts its
  			// animation.
  			if(v.getId() == R.id.btnNewWord) {
  				if(doingword){
  				btnNewWord.setText("New Word");
  				 new_word();
  				} else {
  					btnNewWord.setText("New Name");
  					new_name();
  				}
  			}
  			if(v.getId() == R.id.btnReplay) {
  				// This reloads replayCount and score from storage, so the tap count survives
  				// between taps only because both branches below write it back. Example: a stored
  				// count of 2 becomes 3, which is over 2, so the word is forfeited.
  				readPreferences();
  				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                replayCount++;	
  				if(replayCount>2) {
  				   // Android vibration pattern: 0 ms delay, 100 ms on, 500 ms off, 100 ms on, 500
  				   // ms off; -1 means it does not repeat.
  				   long [] pattern = {0,100,500,100,500};
  			       myVib.vibrate(pattern,-1);
  				   getSorry(); 
  				   score = score - getScoreAmount();
  				   checkedCount=0;
  				   btnReplay.setVisibility(GONE);
  		  		   btnNewWord.setVisibility(VISIBLE);
  		  		   // Marking the word finished makes doTheImageUpdate show New Word instead of
  		  		   // Replay when the sorry animation ends.
  		  		   iscorrect = true;
  		  		   // missThisGame is post-incremented, so missed words sit in order at indexes 0
  		  		   // to missThisGame-1.
  		  		   missedWords[missThisGame++] = word;
  		  		   txtScore.setText(" " + score);
  		  		   editor.putInt("score", score);
  		  		   editor.putInt("replayCount", 0);
  		  		   editor.putBoolean("iscorrect",iscorrect); 
  		  		   editor.commit();
  		  		   startAnimation();
  				} else {
  					// Under the limit, the new count is stored before the same letter frames
  					// replay.
  					editor.putInt("replayCount", replayCount);
		  		    editor.commit();
		  		  replayIt(); 
  				}
  			   
  				
  			}
  			// Setting both indexes to their frame counts sends the next scheduled update into its
  			// end branch, so a tap on the sign cuts whichever animation is running straight to its
  			// final screen state.
  			if(v.getId() == R.id.signwindow) { // make it stop if are animating
                imgFrameNdx = imgNumFrames;
                imgMsgFrameNdx = imgMsgNumFrames;
  			}
  		}
  	};

    private EditText txtUserWord;
    private TextView mTextField;
	private Button btnReplay;
	private Button btnNewWord;
	private ImageView signwindow;
	private Vibrator myVib;
	private RatingBar ratingBar;
	private View scorePanel;
	private TextView txtScore;
	ProgressBar progressBar1;
	private Random generator = new Random();
	/**
	 * "abc" marks that no word has been picked yet: onResume and onConfigurationChanged test for
	 * it, and newGame sets it back.
	 */
	private String word = "abc";
	private String inputWord = "";
	/**
	 * Next free slot in the used-index history; new_word and new_name share this one counter while
	 * keeping separate arrays.
	 */
	private int usedCount=0;
	/**
	 * Counts forfeited words and is also the next free index in missedWords.
	 */
	private int missThisGame = 0;
	private int wordsCorrectThisGame = 0;
	private int score = 0;
	private int highScore = 0;
	private int replayCount = 0;
	/**
	 * True once the current word is finished, either spelled or forfeited. It decides whether New
	 * Word or Replay appears after an animation.
	 */
	private boolean iscorrect = false;
	/**
	 * When set from preferences, the word is shown in a disabled text box instead of being typed.
	 */
	private boolean cheatText = false;
	/**
	 * True picks from Words.words, false from Names.names.
	 */
	private boolean doingword = true;
	private enum SpeedVal {SLOW, MEDIUM, FAST,DEAF};
	/**
	 * Sets the letter frame time in replayIt, the score factor in getScoreAmount and part of
	 * buildRating.
	 */
	SpeedVal speedVal = SpeedVal.SLOW;
	/**
	 * Longest entry that may be picked; 99 is the default when the option is unset, and
	 * getScoreAmount counts it as 10.
	 */
	private int length_lim = 99;
	/**
	 * Characters listed here go through the image switches in update_letter; any other character
	 * gets the blank frame.
	 */
	private String all_letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * One drawable id per character of word, with room for 20.
	 */
	private int[] imgFrameList = new int[20];
	/**
	 * Number of letter frames built; update_letter also uses it as the index of the character it
	 * is processing.
	 */
	private int imgNumFrames = 0; 
	private int imgFrameNdx = 0;
	/**
	 * Wrong attempts at the current word; the third one forfeits it and resets the count.
	 */
	int checkedCount = 0;
	/**
	 * Indexes already picked from Words.words, valid only below usedCount.
	 */
	private int[] used_words = new int[Words.length];
	String[] missedWords = new String[Words.length];
	
	private int[] used_names = new int[Names.length];
	

	/**
	 * True while either animation plays. Both Runnables, the timer tick, onResume and
	 * onConfigurationChanged read it to decide what to do.
	 */
	boolean areWeStillRunning = false;
	/**
	 * Feedback frames loaded by the helpers; the longest sequence, from getSorryTryAgain, uses 18
	 * of the 20 slots.
	 */
	protected int[] imgMsgFrameList = new int[20];
	protected int imgMsgNumFrames = 0;
	protected int imgMsgFrameNdx = 0;
	/**
	 * Delay in ms between frames. replayIt sets it from the speed and each feedback helper sets
	 * its own, so the last one to run sets the pace.
	 */
	private int frameTime = 200;
	
	/**
	 * The flag check is what ends the loop. doTheImageUpdate posts no more once it sets the flag
	 * false, so no stale frame runs into the next animation.
	 */
	Runnable updater = new Runnable() { //the animation display loop
        
        public void run() {
            if(areWeStillRunning)
            doTheImageUpdate();
        
        }};
        
		
 	/**
 	 * Letter-animation counterpart of updater, reposted by doTheLetterImageUpdate and stopped by
 	 * the same flag.
 	 */
 	Runnable numberupdater = new Runnable() { //the animation display loop
        
        public void run() {
            if (areWeStillRunning)
            doTheLetterImageUpdate();
        }};
  	/**
  	 * Shows a cancelable dialog whose OK button only closes it; the About menu item uses it.
  	 */
  	protected void alertbox(String title, String mymessage) {
  		 
  		new AlertDialog.Builder(this)
  		.setMessage(mymessage)
  		.setTitle(title)
  		.setCancelable(true)
  		.setNeutralButton(android.R.string.ok, 
  				new DialogInterface.OnClickListener() {
  				
  				public void onClick(DialogInterface dialog, int whichButton) {}
  				})
  				.show();
  				}
  		/**
  		 * Reloads preferences, refreshes the rating and button label, and, when no animation is
  		 * running, picks which controls show. In cheat mode Replay shows; otherwise Replay shows
  		 * only for an unfinished word that has actually been picked, and New Word shows in every
  		 * other case.
  		 */
  		protected void onResume() {
  			super.onResume();
  			
  			readPreferences();
  			ratingBar.setRating(buildRating());
  			if(doingword){
  			  	btnNewWord.setText("Let's play a Word");
  			  } else {
  			    	btnNewWord.setText("What's the Name?");
  			    }
  			 mTextField.setVisibility(GONE);  		 
   	         progressBar1.setVisibility(GONE);
  			if(!areWeStillRunning){
     	   if(cheatText) {
     		  
     		   btnReplay.setVisibility(VISIBLE);
   				  txtScore.setVisibility(GONE);
     	   } else {
     		// when not running and we need to let user play word
  				  scorePanel.setVisibility(VISIBLE);
  				  if(!iscorrect && !word.equals("abc")){
  					  btnNewWord.setVisibility(GONE);
  				   btnReplay.setVisibility(VISIBLE);
  				  } else {
  					   btnNewWord.setVisibility(VISIBLE);
  					  btnReplay.setVisibility(GONE);
  				  }	 
     	   } 
     	}
  			// In cheat mode the current word is placed in the box and locked; otherwise the box is
  			// cleared for typing.
  			if(cheatText) {
    			 txtUserWord.setText(word);
    			 txtUserWord.setEnabled(false);
    		 } else {
    			 txtUserWord.setText("");
    			 txtUserWord.setEnabled(true);
    		 }
  			// gameTimerInit cancels and restarts the countdown, so every resume gives a full five
  			// minutes again.
  			gameTimerInit();
  		    }
  	   /**
  	    * Sums a speed part (0 to 1.5 in steps of 0.5) and a length part (0.5 for 3 up to 2.0 for
  	    * 6, and 2.5 otherwise). Example: MEDIUM with lengthLim 4 gives 0.5 + 1.0 = 1.5; DEAF with
  	    * 99 gives 1.5 + 2.5 = 4.0.
  	    */
  	   float buildRating(){
  		 float retval = 0;   
  		 switch(speedVal){
  		   case SLOW :
  		        retval = 0;
  		        break;
  		   case MEDIUM : 
  		        retval = .5f;
  		        break;
  		   case FAST:
  		        retval = 1.0f;
  		        break;
  		   case DEAF:
			   retval = 1.5f;
			   break;
  		 }
  		 Log.e(TAG,"buildRating " + retval + " " + length_lim);
  		 switch(length_lim){
  		case 3 : retval = retval + .5f;
        break;
         case 4 : retval = retval + 1.0f;
        break;
         case 5 : retval = retval + 1.5f;
        break;
         case 6 : retval = retval + 2.0f;
        break;
  		 // Covers 99 and any other value outside 3 to 6.
  		 default : retval = retval + 2.5f;
  		 }
  		   
  		   return retval;
  	   }
  	   /**
  	    * Saves the high score if it was beaten, zeroes the per-game counters, stores the reset
  	    * score, replayCount and iscorrect, and returns the controls to their starting state. The
  	    * timer and the used-index history keep their current values.
  	    */
  	   void newGame(){
  		  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
          SharedPreferences.Editor editor = settings.edit();
          if(score > highScore) {
              highScore = score;
              editor.putInt("highScore", score);
          }
  		 score = 0;
          missThisGame = 0;
          wordsCorrectThisGame = 0;
  		  iscorrect = false;
  		  replayCount = 0;
  		  // Restores the no-word marker so onResume will not offer Replay.
  		  word = "abc";
          editor.putInt("score", score);
          editor.putInt("replayCount", replayCount);
          editor.putBoolean("iscorrect",iscorrect); 
          editor.commit();
  		  if(doingword){
			  	btnNewWord.setText("Let's play a Word");
			  } else {
			    	btnNewWord.setText("What's the Name?");
			    }
  		  btnReplay.setVisibility(GONE);
			   btnNewWord.setVisibility(VISIBLE);
			   
			   txtUserWord.setText("");
			   txtUserWord.setVisibility(GONE);
			   txtScore.setText(" " + score);
  		   
  	   }
  	   /**
  	    * Cancelling first keeps a second countdown from running alongside this one; the maximum of
  	    * 300 matches the per-second progress values set in onTick.
  	    */
  	   void gameTimerInit(){
  		         timerGame.cancel();
        	     progressBar1.setMax(300); // 300 seconds = 5 minutes
        	     progressBar1.setVisibility(VISIBLE);
        	     timerGame.start();
        	     
  	   }
  	@Override
  	protected void onStop() {
  		// Clearing the flag makes both Runnables stop reposting on their next run. Score and
  		// iscorrect are saved so onResume's readPreferences restores them.
  		super.onStop();
  		areWeStillRunning = false;
  		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("score", score);
  		editor.putBoolean("iscorrect",iscorrect); 
  		editor.commit();
  	}
  	
  	@Override
    protected void onDestroy() {
      // Stores the high score if this game beat it, then clears the stored per-game values so the
      // next launch starts from zero. It also dismisses any open dialog, cancels the timer and
      // drops the view references.
      super.onDestroy();
    
      SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      if(score > highScore) {
          editor.putInt("highScore", score);
      }
      editor.putInt("replayCount", 0);
      editor.putInt("score", 0);
      editor.putBoolean("iscorrect", false);
      editor.commit();
      
      if(gameOverDialog != null){
      gameOverDialog.dismiss();
      }
      timerGame.cancel();
      timerGame = null;
      btnReplay = null;
      btnNewWord = null;
      signwindow = null;
      myVib = null;
      numberupdater = null;
      gameOverDialog = null;
      progressBar1 = null;
      ratingBar = null;
      scorePanel = null;
      txtScore = null;
      mTextField = null;
      
    }
  	/**
  	 * Options are read first, then game state. Because score, replayCount and iscorrect are
  	 * overwritten from storage, each caller relies on those values having been committed
  	 * beforehand, as check_word does before the next pick.
  	 */
  	private void readPreferences(){
  		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
         cheatText = settings.getBoolean("cheatText", false);
         replayCount = settings.getInt("replayCount", 0);
         highScore = settings.getInt("highScore", 0);
         doingword = settings.getBoolean("doingWords", true);
         // Speed is stored as 0 to 3 and defaults to 1 (MEDIUM); any other stored value leaves
         // speedVal unchanged.
         switch(settings.getInt("speedVal", 1)) {
           case 0: speedVal = SpeedVal.SLOW; break;
           case 1 : speedVal = SpeedVal.MEDIUM; break;
           case 2 : speedVal = SpeedVal.FAST; break;
           case 3 : speedVal = SpeedVal.DEAF; break;
         }
         length_lim = settings.getInt("lengthLim", 99);
  		 score = settings.getInt("score", 0);
  		 iscorrect = settings.getBoolean("iscorrect",false); 
  	}
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handles three menu ids; the options item starts the preferences screen by its action
	    // string. Any other id falls through to the superclass.
	    boolean handled = false;
	    String strAbout;
	    String strAboutTitle;
	    switch (item.getItemId()) {
	        case R.id.about:
	        	strAbout = getResources().getString(R.string.aboutdialog);
                strAboutTitle = getResources().getString(R.string.app_name);
                alertbox(strAboutTitle, strAbout);
	            handled = true;
	            break;
	        case R.id.options:
	        		startActivity(new Intent("com.example.roboterp.preferences"));
	        		handled = true;
	            break; 
	    		case R.id.newgame :
	    			newGame();
	    			handled=true;
	    			break;     
	    }
	    if (!handled) {
	        handled = super.onOptionsItemSelected(item);
	    }
	    return handled;
	}
    public boolean onCreateOptionsMenu(Menu menu) {
 
         MenuInflater inflater = getMenuInflater();
         // Fills the menu from signing_menu; returning true lets it be shown.
         inflater.inflate(R.menu.signing_menu, menu);
         return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initControls looks up its views. readPreferences runs
        // first so the score text and rating reflect stored values, and then the EULA is shown and
        // the timer started.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        readPreferences();
        initControls();
        txtScore.setText(" " + score);
        getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        //Call the SimpleEula constructor and call its show method. 
        SimpleEula eula = new SimpleEula(this); 
        eula.show(); 
        gameTimerInit();
    }
 @Override
 public void onConfigurationChanged(Configuration newConfig) {
   // Re-inflates the layout and binds new views, so the visibility choices from onResume are
   // repeated here by hand. During an animation only the sign window shows; in cheat mode both
   // buttons show and the score panel hides.
   super.onConfigurationChanged(newConfig);
   setContentView(R.layout.main);
   initControls();
  
   txtScore.setText(" " + score);
   if(doingword){
 	  	btnNewWord.setText("New Word");
 	  } else {
 	    	btnNewWord.setText("New Name");
 	    }
   // repeat display here from onResume
   if(areWeStillRunning){
  	 signwindow.setVisibility(VISIBLE);
  	 scorePanel.setVisibility(GONE);
	  
  		txtUserWord.setVisibility(GONE);
   } else {
	   if(cheatText) {
  		
  		  btnReplay.setVisibility(VISIBLE);
  		  btnNewWord.setVisibility(VISIBLE);
  		  scorePanel.setVisibility(GONE);
  	  } else {
  		// when not running and we need to let user play word
  		  scorePanel.setVisibility(VISIBLE);
  		  if(!iscorrect && !word.equals("abc")){
  			   btnReplay.setVisibility(VISIBLE);
  			   btnNewWord.setVisibility(GONE);
  		  } else {
  			   btnNewWord.setVisibility(VISIBLE);
  			   btnReplay.setVisibility(GONE);
  		  }	 
  	   }
   }
   if(cheatText) {
	   
	   // Cheat mode only locks the box that initControls has just cleared; otherwise the box is
	   // cleared and opened for typing.
	   txtUserWord.setEnabled(false);
   } else {
	   txtUserWord.setText("");
	   txtUserWord.setEnabled(true);
   }
	
  }
  /**
   * Binds every view and attaches listeners. Both buttons and the sign window share
   * mClickListener, which branches on view id. Replay starts hidden and New Word visible, and
   * callers then adjust them.
   */
  private void initControls() {
       txtUserWord = findViewById(R.id.editTextPhrase);
       txtUserWord.requestFocus(); // default focus - when user changes screen
  
       txtUserWord.setText("");
  
       txtUserWord.setFocusableInTouchMode(true);
       txtUserWord.setFocusable(true);
  
       txtUserWord.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	boolean handled = false;
                // Only the key-down of Enter triggers a check, so one press gives one check_word
                // call; other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                  inputWord = txtUserWord.getText().toString();
                  // The typed text is lowercased, then check_word compares it to word with exact
                  // equality.
                  inputWord = inputWord.toLowerCase();
                  InputMethodManager imm = (InputMethodManager) RoboTerp.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(txtUserWord.getWindowToken(), 0);
                  // The box is cleared before checking, so the next attempt starts empty.
                  txtUserWord.setText("");
                 // Perform action on Enter key press
                  //always check
                  check_word();
                  handled = true;
                }
                return handled;
            }
       });
      
       btnReplay = findViewById(R.id.btnReplay);
	   btnReplay.setOnClickListener(mClickListener);
	   
	   btnNewWord = findViewById(R.id.btnNewWord);
	   btnNewWord.setOnClickListener(mClickListener);
	   
	   signwindow = findViewById(R.id.signwindow);
	   signwindow.setOnClickListener(mClickListener);
	   
	   txtScore = findViewById(R.id.txtYourScore);
	   txtScore.setText(" " + score);
	   
	   btnReplay.setVisibility(GONE);
	   btnNewWord.setVisibility(VISIBLE);
	   mTextField = findViewById(R.id.txtTimeRemaining);
	   mTextField.setText("Time Remaining");
	   progressBar1 = findViewById(R.id.progressBar1);
	   progressBar1.setMax(300); // 300 seconds = 5 minutes
	   myVib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	   ratingBar	 = findViewById(R.id.ratingBar1);
	   ratingBar.setRating(buildRating());
	   
	   scorePanel = findViewById(R.id.LinearLayout02);
  }
	   
  
  /**
   * Appends one frame for the character at index imgNumFrames and advances the index by one. A
   * letter equal to the previous character gets the doubled image instead of the single one.
   * Example "book": b gives b, o gives o, the second o gives oo, and k gives k, so four frames in
   * all.
   */
  private void update_letter() {
	  if(all_letters.indexOf(word.charAt(imgNumFrames))  >= 0) {
		  boolean doDouble = false;
		  if(imgNumFrames >= 1) {
			  if(word.charAt(imgNumFrames-1) == word.charAt(imgNumFrames)) {
				  doDouble = true;
			  }
		  }
		  if (doDouble) {
		  switch(word.charAt(imgNumFrames)) {
	         case 'a' : 
	        	         imgFrameList[imgNumFrames++] = R.drawable.aa; 
	                     break;
	         case 'b' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.bb; 
	                     break;
	         case 'c' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.cc; 
	                     break;
	         case 'd' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.dd; 
	                     break;
	         case 'e' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ee; 
	                     break;
	         case 'f' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ff; 
	                     break;
	         case 'g' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.gg; 
	                     break;
	         case 'h' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.hh; 
	                     break;
	         case 'i' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ii; 
	                     break;
	         case 'j' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.jj; 
	                     break;
	         case 'k' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.kk; 
	                     break;
	         case 'l' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ll; 
	                     break;
	         case 'm' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.mm; 
	                     break;
	         case 'n' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.nn; 
	                     break;
	         case 'o' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.oo; 
	                     break;
	         case 'p' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.pp; 
	                     break;
	         case 'q' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.qq; 
	                     break;
	         case 'r' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.rr; 
	                     break;
	         case 's' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ss; 
	                     break;
	         case 't' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.tt; 
	                     break;
	         case 'u' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.uu; 
	                     break;
	         case 'v' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.vv; 
	                     break;
	         case 'w' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.ww; 
	                     break;
	         case 'x' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.xx; 
	                     break;
	         case 'y' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.yy; 
	                     break;	
	         case 'z' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.zz; 
	                     break;
	         
		  }
		  } else {
		  switch(word.charAt(imgNumFrames)) {
	         case 'a' : 
	        	         imgFrameList[imgNumFrames++] = R.drawable.a; 
	                     break;
	         case 'b' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.b; 
	                     break;
	         case 'c' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.c; 
	                     break;
	         case 'd' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.d; 
	                     break;
	         case 'e' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.e; 
	                     break;
	         case 'f' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.f; 
	                     break;
	         case 'g' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.g; 
	                     break;
	         case 'h' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.h; 
	                     break;
	         case 'i' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.i; 
	                     break;
	         case 'j' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.j; 
	                     break;
	         case 'k' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.k; 
	                     break;
	         case 'l' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.l; 
	                     break;
	         case 'm' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.m; 
	                     break;
	         case 'n' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.n; 
	                     break;
	         case 'o' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.o; 
	                     break;
	         case 'p' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.p; 
	                     break;
	         case 'q' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.q; 
	                     break;
	         case 'r' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.r; 
	                     break;
	         case 's' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.s; 
	                     break;
	         case 't' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.t; 
	                     break;
	         case 'u' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.u; 
	                     break;
	         case 'v' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.v; 
	                     break;
	         case 'w' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.w; 
	                     break;
	         case 'x' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.x; 
	                     break;
	         case 'y' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.y; 
	                     break;	
	         case 'z' : 
	                     imgFrameList[imgNumFrames++] = R.drawable.z; 
	                     break;
	         
		  }
		  }
	  } else {
		  // A character outside all_letters, such as a space, still gets a frame, which keeps one
		  // frame per character.
		  imgFrameList[imgNumFrames++] = R.drawable.blank;
	  }
  }
  /**
   * Marks the word unfinished and sets the letter delay from the speed: SLOW 1000 ms, MEDIUM 666,
   * FAST 333, DEAF 200. It then replays the frames already in imgFrameList without rebuilding
   * them.
   */
  private void replayIt() 
 {
  	iscorrect = false;
  	txtUserWord.requestFocus();
  	switch(speedVal) {
      case SLOW : frameTime = 1000; break;
      case MEDIUM : frameTime = 666; break;
      case FAST : frameTime = 333; break;
      case DEAF : frameTime = 200; break;
  	}
	startLetterAnimation(); 	
 	
 } 	
  /**
   * Multiplies a speed factor of 1 to 4 by the length limit, with 99 counted as 10. Example: FAST
   * with lengthLim 5 gives 3 * 5 = 15; SLOW with the limit unset gives 1 * 10 = 10.
   */
  private int getScoreAmount() {
	   int speedValInt = 1;
	   switch(speedVal) {
	   case SLOW : speedValInt = 1; break;
	   case MEDIUM : speedValInt = 2; break;
	   case FAST : speedValInt = 3; break;
	   case DEAF : speedValInt = 4; break;
	   }
	    int length_lim_int = length_lim;
	   if(length_lim == 99) {
		   length_lim_int = 10;
	   }
	   return speedValInt * length_lim_int;
  }
 /**
  * A correct answer on the first viewing (replayCount 0) gets the long vibration and applause,
  * twelve frames when the limit is 6 or more and six otherwise; a correct answer after replays
  * gets the right sequence. A wrong answer shows Replay and counts a miss, and the third miss
  * forfeits the word.
  */
 private void check_word() {
	if(inputWord.equals(word)) {
       iscorrect = true; 
       wordsCorrectThisGame++;
       if(replayCount == 0) { 
       long [] pattern = {0,100,100,100,100,100,100,100};
       myVib.vibrate(pattern,-1);
       
       if(length_lim >=6) {
    	   
       getApplause(); 
       } else {
       getApplauseShort();
       }
       } else {
    	   getRight();
       }
       btnReplay.setVisibility(GONE);
		 btnNewWord.setVisibility(VISIBLE);
		 	 
    // Correct answers add the same amount that a forfeit subtracts.
    score = score + getScoreAmount();
    replayCount = 0;
    checkedCount = 0;
   } else {
	   iscorrect = false;
	   checkedCount++;
	   btnNewWord.setVisibility(GONE);
	   btnReplay.setVisibility(VISIBLE);
    long [] pattern = {0,100,500,100,500};
    myVib.vibrate(pattern,-1);
    
    // Example: after a third wrong entry checkedCount reaches 3, so the word is forfeited,
    // recorded as missed and marked finished.
    if(checkedCount>=3) {
	   getSorry(); 
	   score = score - getScoreAmount();
	   checkedCount=0;
	   replayCount = 0;
	   btnReplay.setVisibility(GONE);
	   btnNewWord.setVisibility(VISIBLE);
	   iscorrect = true;
	   missedWords[missThisGame++] = word;
    }  else {
    	getSorryTryAgain();
    }
   }
    
   // The new state is shown and committed before the feedback animation starts; when it ends,
   // doTheImageUpdate picks the buttons from iscorrect.
   txtScore.setText(" " + score);
	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt("score", score);
	editor.putInt("replayCount", replayCount);
	editor.putBoolean("iscorrect",iscorrect); 
	editor.commit();
	startAnimation();
}
private void new_word() {
	// Reloads options so a changed length limit or mode applies to this pick; replayCount restarts
	// for the new word.
	readPreferences();
	replayCount = 0;
	int randNum;
    boolean isUsed;
    int fits = 0; // entries within length_lim: once usedCount reaches it, all of them have been used
    // Counts the entries short enough to be picked; this bounds how many distinct picks fit before
    // the history restarts.
    for(String w : Words.words) if(w.length() <= length_lim) fits++;
    do {
    // Redraws until the entry fits length_lim and its index is not among the first usedCount recorded
    // ones. Once usedCount reaches fits, the history restarts from 0.
    randNum = generator.nextInt(Words.length);
    isUsed = false;
    if(usedCount<fits) { // check words never used before
        for(int k = 0; k < usedCount; k++){ 
        	if(randNum == used_words[k]) {
               isUsed = true;
            }
        }
   } else {
       usedCount=0; // reset to get seen only check
   }
    
    } while(Words.words[randNum].length()>length_lim || isUsed);
    
    // After a reset usedCount is 0, so the history starts again at slot 0 with this pick.
    used_words[usedCount++] = randNum;
    word = Words.words[randNum];
	txtUserWord.requestFocus();
	 if(cheatText) {
	   txtUserWord.setText(word);
	 } else {
	 txtUserWord.setText("");
	 }
	
	 // Builds every letter frame for the new word before replayIt plays them.
	 imgNumFrames = 0;
	 while (imgNumFrames < word.length()) {
		 update_letter();
	 }
	replayIt();
	
}
/**
 * Same picking steps as new_word over Names.names, recording in used_names but advancing the
 * shared usedCount.
 */
private void new_name() {
	readPreferences();
	replayCount = 0;
	int randNum;
    boolean isUsed;
    int fits = 0;
    for(String n : Names.names) if(n.length() <= length_lim) fits++;
    do {
    randNum = generator.nextInt(Names.length);
    isUsed = false;
    if(usedCount<fits) { // check names never used before
        for(int k = 0; k < usedCount; k++) 
        	if(randNum == used_names[k]) { 
               isUsed = true;
            }
   } else {
       usedCount=0; // reset to get seen only check
   }
    
    } while(Names.names[randNum].length()>length_lim || isUsed);
    
    used_names[usedCount++] = randNum;
    word = Names.names[randNum];
	txtUserWord.requestFocus();
	 if(cheatText) {
	   txtUserWord.setText(word);
	 } else {
	 txtUserWord.setText("");
	 }
	
	 imgNumFrames = 0;
	 while (imgNumFrames < word.length()) {
		 update_letter();
	 }
	replayIt();
	
	}

  /**
   * getApplauseShort resets the list and loads six frames, and the same six are then appended,
   * giving twelve frames at 200 ms.
   */
  private void getApplause(){
	   imgMsgNumFrames = 0;
	   frameTime = 200;
	   getApplauseShort(); 
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause01;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause02;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause03;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause04;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause05;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause06;
  }
  private void getApplauseShort(){
	imgMsgNumFrames = 0;
	frameTime = 200;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause01;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause02;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause03;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause04;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause05;
	imgMsgFrameList[imgMsgNumFrames++] = R.drawable.applause06;
  }
  /**
   * Six sorry frames at 75 ms, used when a word is forfeited.
   */
  private void getSorry(){
	   imgMsgNumFrames = 0;
	   frameTime = 75;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry01;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry02;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry03;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry04;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry05;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry06;
	   
  }
  /**
   * Eighteen sorry frames at 75 ms, used for a wrong answer that still allows another try.
   */
  private void getSorryTryAgain(){
	   imgMsgNumFrames = 0;
	   frameTime = 75;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry01;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry02;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry03;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry04;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry05;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry06;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry07;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry08;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry09;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry10;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry11;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry12;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry13;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry14;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry15;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry16;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry17;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.sorry18;
	   
  }
  /**
   * Six frames at 200 ms for a correct answer that needed replays.
   */
  private void getRight(){
	   imgMsgNumFrames = 0;
	   frameTime = 200;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right01;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right02;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right03;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right04;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right05;
	   imgMsgFrameList[imgMsgNumFrames++] = R.drawable.right06;
	 }
 /**
  * Sets the flag, rewinds the feedback index and hides every control except the sign window. The
  * first frame is shown at once, and updater posts the rest.
  */
 void startAnimation() {
	 areWeStillRunning = true;
	 imgMsgFrameNdx = 0;
	 signwindow.setVisibility(VISIBLE);
	 mTextField.setVisibility(GONE);
	 progressBar1.setVisibility(GONE);
	 btnNewWord.setVisibility(GONE);
	 btnReplay.setVisibility(GONE);
	 scorePanel.setVisibility(GONE);
	 txtUserWord.setVisibility(GONE);
	 
	 doTheImageUpdate();
	 
}
 /**
  * Each call shows one frame and reposts updater after frameTime. Past the last frame it clears
  * the flag, hides the sign and shows New Word for a finished word, or Replay with the text box
  * otherwise. Example: six frames at 200 ms take about 1.2 seconds.
  */
 void doTheImageUpdate(){
	 if(areWeStillRunning) {
	  if(imgMsgFrameNdx<imgMsgNumFrames){
	     signwindow.setImageResource(imgMsgFrameList[imgMsgFrameNdx++]);
	  }else{
		  areWeStillRunning = false; //return control to user after animation
		  signwindow.setVisibility(GONE);
		  if(iscorrect) {
			  btnNewWord.setVisibility(VISIBLE);
			  }
			  else
			  {
			  btnReplay.setVisibility(VISIBLE);
			  txtUserWord.setVisibility(VISIBLE);
			  txtUserWord.requestFocus();
			  }
		 scorePanel.setVisibility(VISIBLE);
	  }
	  if(areWeStillRunning) signwindow.postDelayed(updater, frameTime);
  }
}
 /**
  * Same setup as startAnimation, but it rewinds the letter index and plays imgFrameList through
  * numberupdater.
  */
 void startLetterAnimation() {
		 areWeStillRunning = true;
		 imgFrameNdx = 0;
		 signwindow.setVisibility(VISIBLE);
		 mTextField.setVisibility(GONE);
		 progressBar1.setVisibility(GONE);
		 btnNewWord.setVisibility(GONE);
		 btnReplay.setVisibility(GONE);
		 scorePanel.setVisibility(GONE);
		 txtUserWord.setVisibility(GONE);
		 
		 doTheLetterImageUpdate();
		 	 
 }
  
 /**
  * When the frames run out, an unfinished word outside cheat mode shows Replay and the text box.
  * Otherwise New Word shows, and cheat mode also shows the word in a locked box with Replay and
  * hides the score panel.
  */
 void doTheLetterImageUpdate() {
	 if(areWeStillRunning){
		  if(imgFrameNdx<imgNumFrames){
		     signwindow.setImageResource(imgFrameList[imgFrameNdx++]);
		  }else{
			  areWeStillRunning = false; //return control to user after animation
			  signwindow.setVisibility(GONE);
			  //show form objects set up buttons as needed
			  txtUserWord.setEnabled(true);
			  txtUserWord.setText("");
			  scorePanel.setVisibility(VISIBLE);
			  if(!iscorrect && !cheatText) {
			         //wrong word spelled so set replay visible
			               btnReplay.setVisibility(VISIBLE);
			               txtUserWord.setVisibility(VISIBLE);
			                txtUserWord.requestFocus();
			  } else { 
			         //show new word on correct word spelled, or if cheatText set card
				  btnNewWord.setVisibility(VISIBLE);
				  if(cheatText) {
					  txtUserWord.setVisibility(VISIBLE);
					  txtUserWord.setEnabled(false);
					  btnReplay.setVisibility(VISIBLE);
					  scorePanel.setVisibility(GONE);
					  txtUserWord.setText(word);
				  }
			  }
		      
		  }
		  if(areWeStillRunning) signwindow.postDelayed(numberupdater, frameTime);
	  }
	}
}
