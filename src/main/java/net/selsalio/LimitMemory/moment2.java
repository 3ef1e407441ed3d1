/*
 * Runs a cocos2d-x game activity and turns requests from its static entry points and from
 * showDialog into Android work: opening URLs, showing or hiding icon ads, loading and showing
 * AdMob interstitials, playing Adfurikun movie rewards, an exit dialog holding a rectangle banner,
 * and sharing text or images to Twitter or LINE. Each static sender packs a request code and its
 * arguments into a Message and posts it to OFHandler. onCreate builds OFHandler on its own thread,
 * so the requests run there in the order they were sent. Ad progress lives in static flags, which
 * SDK listener callbacks set and the is... getters return, so a caller can poll them. onCreate
 * must run before any sender or getter, because OFHandler, _activity and the ad objects are set
 * only there.
 */
package net.selsalio.LimitMemory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.live_aid.aid.AdController;
import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

import org.cocos2dx.lib.Cocos2dxActivity;

public class moment2 extends Cocos2dxActivity
{

	public moment2(){}
	/**
	 * Set true by onStartPreload, and set false again by onPrepareSuccess or onFailurePreload.
	 */
	protected static boolean b_loading_moviereward = false;
	/**
	 * Starts true. displayMovieReward clears it, and it returns to true when playback finishes or
	 * fails, or when display is asked for with no movie prepared.
	 */
	protected static boolean b_close_moviereward = true;
	/**
	 * Set once per onCreate from the screen size and read only when an interstitial load is
	 * handled.
	 */
	private static boolean is_tablet = false;
	/**
	 * Set only by onAdLoaded for a load that the handler started. Every display request clears it,
	 * so each loaded ad is reported as loaded for one display only.
	 */
	protected static boolean b_loaded_interstitial = false;
	protected static boolean b_loading_interstitial = false;
	/**
	 * Set true when the ad closes, when the user leaves the app, when a requested load completes,
	 * or when display is asked for with nothing loaded. Cleared by displayInterstitial.
	 */
	protected static boolean b_close_interstitial = false;
	/**
	 * Assigned in onCreate and null until then. showDialog's runnables and isLoadedMovieReward
	 * reach the activity through it.
	 */
	private static moment2 _activity = null;

	// 現在のアクティビティを返す
	public static moment2 getActivity( )
	{
		return _activity;
	}

	static {
		 // The static initializer loads the native "game" library when the class loads, before any
		 // instance exists, so the native init and netvs methods can bind to it.
		 System.loadLibrary("game");
	}

	/**
	 * Each sender below puts its code in message.what, and the switch in OFHandler matches on
	 * these values.
	 */
	protected static final int fackYouHandler = 257;
	private static void fackYou() {
		Message message = new Message();
		message.what = fackYouHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int showLeaderboardHandler = 258;
	private static void showLeaderboard() {
		Message message = new Message();
		message.what = showLeaderboardHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int showDashboardHandler = 259;
	private static void showDashboard() {
		Message message = new Message();
		message.what = showDashboardHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int showNetvsHandler = 265;
	private static void showNetvs() {
		Message message = new Message();
		message.what = showNetvsHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int netvsResultHandler = 262;
	/**
	 * The two grades ride in arg1 and arg2, so no object is needed.
	 */
	private static void netvsResult(int grade_me,int grade_you) {
		Message message = new Message();
		message.what = netvsResultHandler;
		message.arg1 = grade_me;
		message.arg2 = grade_you;
		OFHandler.sendMessage(message);
	}

	protected static final int netvsLocalHandler = 264;
	private static void netvsLocal() {
		Message message = new Message();
		message.what = netvsLocalHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int netvsEndHandler = 272;
	private static void netvsEnd() {
		Message message = new Message();
		message.what = netvsEndHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int openURLHandler = 273;
	/**
	 * The URL travels in message.obj. The handler casts it back to String and starts an
	 * ACTION_VIEW intent with it.
	 */
	private static void openURL(String store_url) {
		Message message = new Message();
		message.what = openURLHandler;
		message.obj = store_url;
		OFHandler.sendMessage(message);
	}

	protected static final int funrevoRegisterHandler = 276;
	private static void funrevoRegister(String uuid) {
		Message message = new Message();
		message.what = funrevoRegisterHandler;
		OFHandler.sendMessage(message);
	}

	/**
	 * Returns a new random UUID string on every call; nothing is stored.
	 */
	private static String funrevoUUID() {
		return UUID.randomUUID().toString();
	}

	private static String funrevoID() {
		return UUID.randomUUID().toString();
	}

	protected static final int submitScoreHandler = 260;
	private static void submitScore(int grade_me,int whitch_rank) {
		Message message = new Message();
		message.what = submitScoreHandler;
		message.arg1 = grade_me;
		message.arg2 = whitch_rank;
		OFHandler.sendMessage(message);
	}

	protected static final int packetNetvsHandler = 261;
	/**
	 * Holds the byte array for the handler instead of putting it in the message. Only the
	 * reference is assigned, so later writes to the caller's array show through here.
	 */
	static byte[] m_byte_packet_netvs_count;
	private static void packetNetvs(byte[] count) {
		Message message = new Message();
		message.what = packetNetvsHandler;
		m_byte_packet_netvs_count = count;
		OFHandler.sendMessage(message);
	}

	protected static final int backKeyHandler = 277;

	protected static final int interstitialLoadHandler = 278;
	/**
	 * The handler sets b_loading_interstitial before calling loadAd, and onAdLoaded accepts only
	 * loads marked this way.
	 */
	private static void loadInterstitial() {
		Message message = new Message();
		message.what = interstitialLoadHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int interstitialDisplayHandler = 279;
	private static void displayInterstitial() {
		// The flag is cleared on the caller's thread before posting, so a poll straight after this
		// call reads false until the handler or the ad listener sets it true.
		b_close_interstitial = false;
		Message message = new Message();
		message.what = interstitialDisplayHandler;
		OFHandler.sendMessage(message);
	}

	/**
	 * Poll sequence: loadInterstitial gives loading=true; onAdLoaded then gives loaded=true,
	 * close=true, loading=false; displayInterstitial gives close=false and loaded=false; closing
	 * the ad gives close=true.
	 */
	private static boolean isLoadingInterstitial() {
		return b_loading_interstitial;
	}

	private static boolean isLoadedInterstitial() {
		return b_loaded_interstitial;
	}

	private static boolean isCloseInterstitial() {
		return b_close_interstitial;
	}

	protected static final int movierewardLoadHandler = 280;
	private static void loadMovieReward() {
		Message message = new Message();
		message.what = movierewardLoadHandler;
		OFHandler.sendMessage(message);
	}

	protected static final int movierewardDisplayHandler = 281;
	private static void displayMovieReward() {
		// Same pattern as the interstitial: cleared here, and set true by the play listener or by
		// the handler when nothing is prepared.
		b_close_moviereward = false;
		Message message = new Message();
		message.what = movierewardDisplayHandler;
		OFHandler.sendMessage(message);
	}

	private static boolean isLoadingMovieReward() {
		return b_loading_moviereward;
	}

	private static boolean isLoadedMovieReward() {
		// Asks the SDK directly instead of reading a flag. It needs onCreate to have run, since
		// both getActivity() and mReward are set there.
		return getActivity().mReward.isPrepared();
	}

	private static boolean isCloseMovieReward() {
		return b_close_moviereward;
	}

	/**
	 * onCreate passes a WeakReference to the activity here, not the activity itself.
	 */
	private native void    init(Object pContext);
	private native void    netvs();

	/**
	 * Static and replaced on every onCreate. Senders called before the first onCreate find it
	 * null.
	 */
	private static Handler OFHandler;

	private void displayExitAd() {
		// Shows the exit dialog built in onCreate. showDialog calls it through runOnUiThread.
		alertDialog_exit.show();
	}

	private void initIconAd() {}

 	long currentTimeMillis = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState){

		// 画面を正面固定
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		// Assigned right after super.onCreate, so static getters and showDialog's runnables work
		// on this instance.
		_activity = this;

		Context context = getApplicationContext();
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();

		// Tablet test: before API 13 a LARGE or XLARGE screenLayout size counts as a tablet. From
		// API 13 on, a smallest width of at least 600dp does, so 360dp gives a phone and 600dp
		// gives a tablet.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			// pre-3.2 : check screenLayout & SCREENLAYOUT_SIZE_MASK
			if( (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE ) {
				is_tablet = false;
				Log.i("SIZE", "Phone");
			} else {
				is_tablet = true;
				Log.i("SIZE", "Tablet");
			}
		} else {
			// 3.2+ : check smallestScreenWidthDp
			if( configuration.smallestScreenWidthDp < 600 ) {
				is_tablet = false;
				Log.i("SIZE", "Phone");
			} else {
				is_tablet = true;
				Log.i("SIZE", "Tablet");
			}
		}

		// google play service のチェック
		int retCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// A user-recoverable error shows the platform's error dialog with request code 1;
		// cancelling it does nothing. Other errors are not reported, and onCreate goes on either
		// way.
		if(retCode != ConnectionResult.SUCCESS) {
			if(GooglePlayServicesUtil.isUserRecoverableError(retCode)) {
				// ユーザーリカバリー可能なエラーの場合
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(retCode, this, 1, new DialogInterface.OnCancelListener() {
					@Override public void onCancel(DialogInterface dialog) {
					}
				});
				dialog.show();
			}
		}

		// GameFeat広告
		gfAppController = new GameFeatAppController();
		gfAppController.activateGF(this, false, false, true);	

		// Aid広告
		mAidAdController = new AdController("YOUR_AID_MEDIA_CODE", this);
		mAidAdController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
		mAidAdController.startPreloading();

		// cocos2dxネイティブコードの初期化
		init(new WeakReference<Context>(this));

		// Built on the thread running onCreate, so every message is handled there. Messages sent
		// before this assignment have no handler.
		OFHandler = new Handler() {
			@Override public void handleMessage(Message message) {
				switch(message.what){
					case openURLHandler:
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj)));
						break;
					case iconAdDisplayHandler:
						NativeCodeAstSmallFloat.showAst();
						break;
					case iconAdHideHandler:
						NativeCodeAstSmallFloat.hideAst();
						break;
					case interstitialLoadHandler:
						// The flag is set before loadAd so that onAdLoaded treats the result as
						// requested.
						b_loading_interstitial = true;
						if( is_tablet ) {
							AdRequest adRequest_tablet = new AdRequest.Builder()
									.build();
							interstitial_admob.loadAd(adRequest_tablet);
						} else {
							AdRequest adRequest_phone = new AdRequest.Builder().build();
							interstitial_admob.loadAd(adRequest_phone);
						}
						break;
					case interstitialDisplayHandler:
						// With nothing loaded, close is set at once so a caller polling
						// isCloseInterstitial sees the request end instead of waiting.
						if(interstitial_admob.isLoaded() ) {
							interstitial_admob.show();
						} else {
							b_close_interstitial = true;
						}
						b_loaded_interstitial = false;
						break;
					case movierewardDisplayHandler:
						// Finished and failed playback both mark the reward closed and reload, so
						// the next display request can find a prepared movie.
						if(mReward.isPrepared() ) {
							mReward.play(new AdfurikunMovieReward.Inf_ActionListener() {
								public void onStartPlaying(MovieRewardData arg0) {

								}
				  				public void onFinishedPlaying(MovieRewardData arg0) {
									b_close_moviereward = true;
				  					mReward.reload();
								}
				  				public void onFailedPlaying(MovieRewardData arg0) {
									b_close_moviereward = true;
				  					mReward.reload();
								}
							});
						} else {
							b_close_moviereward = true;
						}
						break;
					default:
						break;
				}
				// Passed to the base Handler after every case, including unmatched codes.
				super.handleMessage(message);
			}
		};

		// ヘッダーバナー
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER;
		this.addContentView(adView, params);

		// アラート用バナー
		adView_rectangle = new AdView(this);
		adView_rectangle.setAdUnitId("YOUR_ADMOB_RECTANGLE_UNIT_ID");
		adView_rectangle.setAdSize(AdSize.MEDIUM_RECTANGLE);
		FrameLayout.LayoutParams exit_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		exit_params.gravity = Gravity.CENTER;

		// 終了確認アラート
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("終了確認");
		// Finishing the activity leads to onDestroy, which ends the process.
		alertDialogBuilder.setPositiveButton("アプリ終了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
            }
        });
		// Cancel reloads the rectangle, so the dialog's next showing carries a new ad request.
		alertDialogBuilder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AdRequest adRequest_tablet = new AdRequest.Builder()
						.build();
				adView_rectangle.loadAd(adRequest_tablet);
			}
		});
		// The dialog can't be dismissed with back or by touching outside; one of the two buttons
		// must be pressed.
		alertDialogBuilder.setCancelable(false);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(adView_rectangle);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding( -30, 0, -30, 0 ); // 位置調整

		alertDialog_exit = alertDialogBuilder.create();
		// The view is set after create() but before the first show().
		alertDialog_exit.setView(ll);

		// インタースティシャル
		interstitial_admob = new InterstitialAd(this);
		interstitial_admob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		// onAdLoaded also sets close to true, so after a load isCloseInterstitial reads true until
		// displayInterstitial clears it. A failed load clears only the loading flag and leaves
		// loaded false.
		interstitial_admob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (b_loading_interstitial) {
					b_close_interstitial = true;
					b_loaded_interstitial = true;
					b_loading_interstitial = false;
				}
			}

			@Override
			public void onAdClosed() {
				b_close_interstitial = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				b_loading_interstitial = false;
			}

			@Override
			public void onAdLeftApplication() {
				b_close_interstitial = true;
			}
		});

		// ムービーリワード
		mReward = new AdfurikunMovieReward(ADFURIKUN_APPID,this);
		// These callbacks only move b_loading_moviereward. Whether a movie is ready is read from
		// mReward.isPrepared().
		mReward.setStateListener(new AdfurikunMovieReward.Inf_StateListener() {
				public void onStartPreload(MovieRewardData arg0){
					b_loading_moviereward = true;
					Log.e("Debug","onStartPreload");
				}
				public void onPrepareSuccess(MovieRewardData arg0){
					b_loading_moviereward = false;
					Log.e("Debug","onPrepareSuccess");
				}
				public void onFailurePreload(MovieRewardData arg0){
					b_loading_moviereward = false;
					Log.e("Debug","onFailurePreload");
				}
			}
		);

		// アストプッシュ
		NativeCodeAstSmallFloat.initAst();

		// One request object serves the first load of both the top banner and the rectangle.
		AdRequest adRequest_tablet = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest_tablet);
		adView_rectangle.loadAd(adRequest_tablet);
	}

	/**
	 * These codes can be used in the handler above because static final constants resolve
	 * regardless of where they appear in the class.
	 */
	protected static final int iconAdDisplayHandler = 274;
	protected static final int iconAdHideHandler = 275;

    /**
     * Dispatches on the title. For "command", the message is tested for iconAd, BackClicked,
     * GameFeat and Aid in that order, and the first match wins: a message containing both "iconAd"
     * and "Aid" takes the icon branch. Other handled titles are Twitter, TwitterImage, LINE and
     * LINEImage; any other title does nothing.
     */
    @Override public void showDialog(String pTitle, String pMessage) {
		if(pTitle.equals("command") && pMessage.indexOf("iconAd") >= 0) {
			// The text between the first and second "@" picks the action: "iconAd@0" hides the
			// icon ad, and "iconAd@1" or any other value shows it.
			if(pMessage.split("@")[1].equals("0")) {
				Message message = new Message();
				message.what = iconAdHideHandler;
				OFHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = iconAdDisplayHandler;
				OFHandler.sendMessage(message);
			}
		} else if(pTitle.equals("command") && pMessage.indexOf("BackClicked") >= 0) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					displayExitAd();
				}
			});
		} else if(pTitle.equals("command") && pMessage.indexOf("GameFeat") >= 0) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gfAppController.show(_activity);
				}
			});
		} else if(pTitle.equals("command") && pMessage.indexOf("Aid") >= 0) {
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAidAdController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
					mAidAdController.showDialog(AdController.DialogType.ON_DEMAND);
				}
			});
		} else if(pTitle.equals("Twitter")) {
			// Twitterへシェア
			_activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					boolean b_tweet = false;
					Intent share_intent = new Intent(Intent.ACTION_SEND);
					share_intent.setType("text/plain");
					share_intent.putExtra(Intent.EXTRA_TEXT, pMessage);

					// アプリ名
					String appName = "twitter";
					// Among activities that take a text/plain send, the first whose class name
					// contains "twitter" is targeted explicitly. If none matches, a plain send
					// intent lets the system offer a chooser.
					List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share_intent, 0);
					for( int i = 0, len = resInfo.size(); i < len; i++ ) {
						ResolveInfo ri = resInfo.get(i);
						if( ri.activityInfo.name.contains(appName) ) {
							ActivityInfo activeActivity = ri.activityInfo;
							ComponentName name = new ComponentName(
									activeActivity.applicationInfo.packageName, activeActivity.name );
							share_intent.setComponent( name );
							b_tweet = true;
							_activity.startActivity( share_intent );
							break;
						}
					}
					if( !b_tweet ) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, pMessage);
						intent.setType("text/plain");
						_activity.startActivity(intent);
					}
				}
			});
		}  else if(pTitle.equals("TwitterImage")) {
			// The message is the tweet text, then "&&&&&", then the image path. For
			// "Hi&&&&&/sdcard/a.png", str_index is 2, tweetMessage is "Hi", and path starts at
			// index 7, giving "/sdcard/a.png".
			int str_index = pMessage.indexOf("&&&&&");
			final String path = pMessage.substring(str_index + 5);
			final String tweetMessage = pMessage.substring(0,str_index);

			_activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// The image is decoded and re-encoded as PNG (lossless, so 100 has no effect)
					// to screenshot.png in the public Pictures folder, overwriting any earlier
					// share image. The folder is created first because opening the stream fails
					// without it. Any write error is logged and the share is abandoned.
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					File ext_storage_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					File f = new File(ext_storage_path, "screenshot.png");
					if (!ext_storage_path.exists()) {
						ext_storage_path.mkdir();
					}
					try (FileOutputStream out = new FileOutputStream(f)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (Exception e) {
						Log.e("Debug",e.toString());
						return;
					}
					Uri uri = Uri.fromFile(f);  // 画像のURI取得
					Intent it = new Intent(Intent.ACTION_SEND);
					it.putExtra(Intent.EXTRA_SUBJECT, ""); 
					it.putExtra(Intent.EXTRA_TEXT, tweetMessage);
					it.putExtra(Intent.EXTRA_STREAM, uri); // 送信したい画像指定    
					it.setType("image/png");
					_activity.startActivity(it);
				}
			});

		} else if(pTitle.equals("LINE")) {
			_activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					String appID = "jp.naver.line.android";
		
					// getApplicationInfo throws when the LINE package is absent, which sends
					// control to the alert. The same catch also covers a failing startActivity.
					try {
						getPackageManager()
						.getApplicationInfo(appID, PackageManager.GET_META_DATA);
		
						// インストールされている場合
						Intent lineIntent = new Intent();
						lineIntent.setAction(Intent.ACTION_VIEW);
						// pMessage is encoded as the URI's last path segment.
						lineIntent.setData(Uri.parse("line://msg/text/" + Uri.encode(pMessage)));
						startActivity(lineIntent);
					} catch (Exception e) {
						// インストールされていない場合
						AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
						builder.setTitle("LINEで送る")
						.setMessage("LINEがインストールされていません。")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
					}
				}
			});
		} else if(pTitle.equals("LINEImage")) {
			_activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// Here the whole message is the image path. It gets the same copy to
					// Pictures/screenshot.png, then that copy's absolute path is sent to LINE.
					Bitmap bitmap = BitmapFactory.decodeFile(pMessage);
					File ext_storage_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					File f = new File(ext_storage_path, "screenshot.png");
					if (!ext_storage_path.exists()) {
						ext_storage_path.mkdir();
					}
					try (FileOutputStream out = new FileOutputStream(f)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (Exception e) {
						Log.e("Debug",e.toString());
						return;
					}

					String appID = "jp.naver.line.android";
		
					try {
						getPackageManager().getApplicationInfo(appID, PackageManager.GET_META_DATA);
		
						// インストールされている場合(ライン画像)
						Intent lineIntent = new Intent();
						lineIntent.setAction(Intent.ACTION_VIEW);
						lineIntent.setData(Uri.parse("line://msg/image/" + f.getAbsolutePath()));
						startActivity(lineIntent);
					} catch (Exception e) {
						// インストールされていない場合
						AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
						builder.setTitle("LINEで送る")
						.setMessage("LINEがインストールされていません。")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
					}
				}
			});
        }       
    }

	GameFeatAppController gfAppController;
	AdController mAidAdController;
	protected AdView adView;
	protected AdView adView_rectangle;
	protected AlertDialog alertDialog_exit;
	private final String admobID                = "YOUR_ADMOB_BANNER_UNIT_ID";
	private final String admobID_interstitial   = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private final String admobID_rectangle     = "YOUR_ADMOB_RECTANGLE_UNIT_ID";
	private static final String ADFURIKUN_APPID = "YOUR_ADFURIKUN_APP_ID";
	private InterstitialAd interstitial_admob;
	private static final String _MEDIA_CODE_RECT = "YOUR_AID_MEDIA_CODE";
	/**
	 * Created in onCreate. The lifecycle methods below check it for null before forwarding to it.
	 */
	private AdfurikunMovieReward mReward;
	static final int DIALOG_YES_NO_MESSAGE = 0;
    @Override
    public void onResume()
    {
        super.onResume();
        // The banner resumes only after super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        adView.resume();

        if (mReward != null) {
        	mReward.onResume();
        }
    }

	@Override
	public void onPause()
	{
		adView.pause();

		if (mReward != null) {
			mReward.onPause();
		}

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// The banner and reward SDK are released before super.onDestroy, and then the whole
		// process is killed, native game state included.
		adView.destroy();

		if (mReward != null) {
			mReward.onDestroy();
		}

		super.onDestroy();

	    android.os.Process.killProcess(android.os.Process.myPid());
	}
}
