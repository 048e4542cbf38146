package com.example.roboterp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SplashScreen extends Activity {
	
	protected volatile boolean _active = true;
	protected int _splashTime = 5000;
	protected ImageView signwindow;
	protected int[] imgFrameList; // Array for signing image frames
	protected int imgNumFrames; // Number of frames in the array
	protected int imgFrameNdx; // Index of current frame
	protected volatile boolean notBackButton = true ; // true is the back button was not pressed
	boolean areWeStillRunning = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		Thread splashThread = new Thread() {
			@Override
			public void run() {				
				int waited = 0;
				try {
					// Polls every 100 ms, so a touch or onStop ends the wait within one tick; the
					// full wait is 5000 ms, or 50 sleeps.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if ( _active)
							waited += 100;
					}
				} catch( InterruptedException e) {
					// do nothing
				}
				finally {
					// The finally block runs on interrupt too; onStop clears notBackButton so
					// leaving the splash never opens the main screen afterwards.
					if ( notBackButton )		// allow the back button to kill the splash screen
						startActivity(new Intent( "com.example.roboterp.RoboTerp" ) );
					finish();
				}
			}

		};

			
			signwindow	= findViewById(R.id.signwindow);		
	        // Ten slots but only six are filled; imgNumFrames, not the array length, bounds the
	        // playback.
	        imgFrameList = new int[10];
	        imgNumFrames = 0;
	        imgFrameNdx  = 0;
	        imgFrameList[imgNumFrames++] = R.drawable.welcome01; //start at zero
	        imgFrameList[imgNumFrames++] = R.drawable.welcome02;
	        imgFrameList[imgNumFrames++] = R.drawable.welcome03;
	        imgFrameList[imgNumFrames++] = R.drawable.welcome04;
	        imgFrameList[imgNumFrames++] = R.drawable.welcome05;
	        imgFrameList[imgNumFrames++] = R.drawable.welcome06;
	        
	        doTheImageUpdate();

		splashThread.start();

	}

    /*
     * kills thread if activity is halted from outside of the thread
     */
	@Override
	protected void onStop() {
		super.onStop();
		areWeStillRunning = false;
		notBackButton = false;
		_active = false;
	}

	Runnable updater = new Runnable() {
		public void run() { 
			// call image view updater only if activity is up
	   	  if (areWeStillRunning)
	   		  doTheImageUpdate();
	    }
	};

    /* Shows the next image, if any, and posts the updater again after 200 ms
     * { @link java.lang.Runnable}
     */
    void doTheImageUpdate() {
    	// are we still alive
	   	 if ( areWeStillRunning) {
	   		 // more images needed
	   		 if (imgFrameNdx < imgNumFrames ) {
	   			 // One frame per 200 ms post, so the six frames take about 1.2 s.
	   			 signwindow.setImageResource(imgFrameList[imgFrameNdx++]);
	   		 }
	   		 else {
	   			 areWeStillRunning = false;
	   		 }
	   		 // post this updater again
	   		 signwindow.postDelayed(updater, 200);
	   	 }
    	
    }
	
    /*
     * kills thread if the screen is clicked
     */
	@Override
	public boolean onTouchEvent( MotionEvent evt ) {
		// Only the touch-down ends the wait; returning true consumes every touch event.
		if ( evt.getAction() == MotionEvent.ACTION_DOWN )
			_active = false;
		return true;
	}

}
