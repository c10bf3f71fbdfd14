/*
 * Hosts a cocos2d-x game activity and connects it to ads, app rating, score sharing and an exit
 * prompt. Static entry points such as rateApp, onKeyBackClicked and the banner show and hide
 * methods post a message code to a Handler built in onCreate, and its switch runs the matching
 * dialog or view change on the main thread. The handler and the selfRef instance are both static
 * and set in onCreate, so the static methods that use them need onCreate to have run first. Rating
 * results go back out through two native methods, and each lifecycle callback is forwarded to
 * Chartboost after the superclass call.
 */
package com.me.pianotiles;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.raldetix.zenconstructionmall.R;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PianoTiles extends Cocos2dxActivity{

    /**
     * Set in onCreate. It is static so the static entry points can post to it, and it is null
     * until then.
     */
    private static Handler _handler = null;
    /**
     * Built lazily by the first showAdBanner call. The hide case of the handler dereferences it,
     * which works because onCreate builds it before the main thread can handle any message.
     */
    private RelativeLayout _bottomAdLayout = null;
    /**
     * Current activity instance, written in onCreate. Static methods use it for context, the
     * package name and UI-thread work.
     */
    private static PianoTiles selfRef = null;
    
    private static final String kRATE_TITLE = "Rate";
    private static final String kRATE_TEXT  = "Rate to UNLOCK cheat for HIGHER scores!";
    private static final String kRATE_BTN_TITLE = "Rate";
    private static final String kNO_BTN_TITLE   = "Later";
    private static final String kSHARE_FORMAT_TEXT = "I've just scored %s in %s mode.\r\nTry to beat me.\r\n%s";
    private static final String kSHARE_FORMAT_TEXT2 = "Check out this fun free game!\r\n %s";

    /**
     * Message codes read by the handler's switch. Any other value falls to the default branch and
     * is ignored.
     */
    private static final int HANDLER_RATE_APP = 1;
    private static final int HANDLER_SHOW_AD  = 2;
    private static final int HANDLER_HIDE_AD  = 3;
    private static final int HANDLER_KEY_BACK = 4;
    
    private static final String kCB_APP_ID = "";
    private static final String kCB_APP_SIGN = "";

    /**
     * Runs when the class is initialized, before onCreate, so the library is loaded before any
     * native method of this class can be called.
     */
    static 
    {
        System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * Registered in onCreate after Chartboost is started. Each override caches again at the same
     * location string it was dismissed from.
     */
    private ChartboostDelegate _chartboostDelegate = new ChartboostDelegate() {
    	// Called when the interstitial is dismissed. Time to re-cache the interstitial !
    	@Override
    	public void didDismissInterstitial(String location) {
    		Chartboost.cacheInterstitial(location);
    	}
    	
    	// Called when more apps is dismissed. Time to re-cache the more apps !
    	@Override
    	public void didDismissMoreApps(String location) {
    		Chartboost.cacheMoreApps(location);
    	}
    	
    	// Called when the rewarded video is dismissed. Time to re-cache the rewarded video !
    	@Override
    	public void didDismissRewardedVideo(String location) {
    		Chartboost.cacheRewardedVideo(location);
    	}
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        selfRef = this;

		// Change sound stream type
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The banner always sits at the bottom, so the show/hide messages' arg1 is never read.
		_handler = new Handler() {
			// The handler is created on the main thread inside onCreate and dispatches there, so
			// each case below runs on the thread that owns the views and can show dialogs.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_RATE_APP:
					_rateApp();
					break;
				case HANDLER_SHOW_AD:
					showAdBanner();
					break;
				case HANDLER_HIDE_AD:
					// Hides the container instead of removing it, so a later show message only has
					// to make it visible again in showAdBanner.
					_bottomAdLayout.setVisibility(View.GONE);
					break;
		        case HANDLER_KEY_BACK:
		        	PianoTiles.this.showExitGameConfirmDialog();
		        	break;
				default:
					break;
				}
			}
		};

        // Chartboost init
        Chartboost.startWithAppId(this, kCB_APP_ID, kCB_APP_SIGN);
        Chartboost.setDelegate(_chartboostDelegate);
        Chartboost.onCreate(this);
    
        // Applovin init
        AppLovinSdk.initializeSdk(getContext());
        showAdBanner();
        
    }
    
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 with 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    @Override
	protected void onResume() {
		super.onResume();
        Chartboost.onResume(this);
        // Shows an AppLovin interstitial on every resume, including the first one right after
        // onCreate.
        PianoTiles.showAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
        Chartboost.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
        // Replaces the default back behaviour, which would finish the activity. It posts the same
        // message as onKeyBackClicked, so the exit confirmation dialog decides.
        Message msg = new Message();
        msg.what = HANDLER_KEY_BACK;
        _handler.sendMessage(msg);
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }
    
    public static void onKeyBackClicked() {
        Message msg = new Message();
        msg.what = HANDLER_KEY_BACK;
        _handler.sendMessage(msg);
    }
    
    public static void rateApp() {
        Message msg = new Message();
        msg.what = HANDLER_RATE_APP;
        _handler.sendMessage(msg);
    }
    
    public static void showAd() {

    	// This static method can be called from any thread, so the interstitial is shown with the
    	// activity from the UI thread.
    	selfRef.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				AppLovinInterstitialAd.show(selfRef);
			}
		});
    }
    
    public static void showMoreApp() {
        // Uses the same "Default" location as showCBInterstitial, and the delegate caches it again
        // after dismissal.
        Chartboost.showMoreApps("Default");
    }
    
    /* AppLovin */
	public static void showAdBannerAtTopSide(boolean isTopSide) {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_AD;
        msg.arg1 = isTopSide ? 1 : 0;
        _handler.sendMessage(msg);
	}
	
	public static void hideAdBannerAtTopSide(boolean isTopSide) {
        Message msg = new Message();
        msg.what = HANDLER_HIDE_AD;
        msg.arg1 = isTopSide ? 1 : 0;
        _handler.sendMessage(msg);
	}
	
    public static void shareScore(float score, int gameMode) {
    	
    	String kAPP_LINK = "https://play.google.com/store/apps/details?id=" + selfRef.getPackageName();
    	String scoreText = "";
		String gameModeText = "";
		String msgText = "";
		
		// Picks the mode name and score format. For example, score 12.3456 in mode 0 gives
		// "12.346s" and "Classic", and 42.9 in mode 1 is truncated by the int cast to "42 points".
		switch(gameMode) {
			case 0: {
				gameModeText = "Classic";
				scoreText = String.format("%.3fs", score);
				break;
			}
			case 1: {
				gameModeText = "Arcade";
				scoreText = String.format("%d points", (int)score);
				break;
			}
			case 2: {
				gameModeText = "Rush";
				scoreText = String.format("%.3f/s", score);
				break;
			}
			case 3: {
				gameModeText = "Zen";
				scoreText = String.format("%d points", (int)score);
				break;
			}
			case 4: {
				gameModeText = "Relay";
				scoreText = String.format("%d points", (int)score);
				break;
			}
		}
		
		// A score of zero or less, in any mode, uses the generic invite text with only the store
		// link.
		if(score > 0) {
			msgText = String.format(kSHARE_FORMAT_TEXT, scoreText, gameModeText, kAPP_LINK);
		}
		else {
			msgText = String.format(kSHARE_FORMAT_TEXT2, kAPP_LINK);
		}
    	
	    Intent i = new Intent(Intent.ACTION_SEND);
	    i.setType("text/plain");
	    i.putExtra(Intent.EXTRA_TEXT, msgText);
	    try {
	    	// If no activity can handle the chooser, the exception is caught and nothing is shown
	    	// or reported.
	    	selfRef.startActivity(Intent.createChooser(i, "Share Score..."));
	    } catch(ActivityNotFoundException ex) {
	    	
	    }
    }
    
    /**
     * Shows a prompt that only its buttons can close. Each button reports its outcome through
     * didFinishedRateApp.
     */
    private void _rateApp() {

        final String marketLink = "market://details?id=" + getPackageName();
        AlertDialog.Builder builder = new AlertDialog.Builder(selfRef)
                .setIcon(R.drawable.icon)
                .setTitle(kRATE_TITLE)
                .setMessage(kRATE_TEXT)
                .setNegativeButton(kNO_BTN_TITLE, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	dialog.cancel();
                    	didFinishedRateApp(false);
                    }
                })
                .setPositiveButton(kRATE_BTN_TITLE, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(marketLink));
                        // With no store app installed the market link can't open; that counts as refused.
                        boolean opened = true;
                        try {
                            PianoTiles.this.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            opened = false;
                        }
                        dialog.dismiss();
                        didFinishedRateApp(opened);
                    }
                });
        // Blocks the back key and outside taps, which would close the dialog without reaching
        // either listener and so without any native callback.
        builder.setCancelable(false);
        builder.create().show();
    }
    
    public static void didRatedAppFromJava() {
        didRatedApp();
    }
    
    /**
     * Has no Java body. Calling it needs a matching native implementation in a loaded library, or
     * it throws UnsatisfiedLinkError.
     */
    public static native void didRatedApp();
    
    public static void didRateRefusedAppFromJava() {
        didRateRefusedApp();
    }

    public static native void didRateRefusedApp();
    
    /**
     * Maps the dialog outcome to one of the two native callbacks through their static Java
     * wrappers.
     */
    private void didFinishedRateApp(boolean rated) {
    	if (rated) {
    		didRatedAppFromJava();
    	} else {
    		didRateRefusedAppFromJava();
    	} 
    }

    private void showExitGameConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfRef)
                .setIcon(R.drawable.icon)
                .setTitle("Exit the Game")
                .setMessage("Are you sure?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // AlertDialog closes itself after a button click, so this empty listener only
                    // dismisses the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	// Finishes only this activity.
                    	PianoTiles.this.finish();
                    }
                });
        builder.create().show();
    }

    /**
     * The first call creates a full-screen transparent container aligned bottom-centre and adds a
     * wrap-content banner to it. Later calls only make that container visible again.
     */
    private void showAdBanner() {
    	
    	RelativeLayout adlayout = _bottomAdLayout;
    	if(adlayout == null) { 
			adlayout = new RelativeLayout(this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addContentView(adlayout, params);

			adlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			adlayout.setBackgroundColor(Color.TRANSPARENT);
			_bottomAdLayout = adlayout;
			// Raises the overlay above the other content views so the banner is drawn on top.
			_bottomAdLayout.bringToFront();
			
			AppLovinAdView bottomAdBanner = new AppLovinAdView(AppLovinSdk.getInstance(this), AppLovinAdSize.BANNER, this);
			bottomAdBanner.setBackgroundColor(Color.TRANSPARENT);
			// Requests the first ad as soon as the view exists. Reshowing the container later does
			// not load another ad from here.
			bottomAdBanner.loadNextAd();

			LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			bottomAdBanner.setLayoutParams(params2);
			_bottomAdLayout.addView(bottomAdBanner);
    	}
    	else {
    		adlayout.setVisibility(View.VISIBLE);
    	}

    }
    
    /**
     * Converts a 50 dp banner height to pixels, rounding half up. At density 2.75, 50 × 2.75 =
     * 137.5, plus 0.5 gives 138 after the int cast. At density 1.5 it gives 75.
     */
    public static int bannerHeight() {
        int bannerHeight = 50;
        return (int)(bannerHeight*selfRef.getBaseContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unlike the static methods above, this is an instance method. It shows the interstitial at
     * the "Default" location, which the delegate caches again after dismissal.
     */
    public void showCBInterstitial() {
        Chartboost.showInterstitial("Default");
    }
}
