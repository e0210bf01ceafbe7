/*
 * Connects the game activity to the Facebook SDK for sign-in, profile and friend lookups, friend
 * invites and share posts, some of which grant reward points. A public call such as postMedal or
 * postLoginReward stores its reward state, asks the player to confirm, then goes through
 * performPublish. performPublish either runs the post at once or first requests publish permission
 * and parks the action in pendingAction. UiLifecycleHelper passes session changes to
 * onSessionStateChange, which runs the parked action once the token is updated. Native dialog
 * results come back through onActivityResult to dialogCallback, which pays the stored reward
 * callback.
 */
package com.brivavan.sogmw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.brivavan.engine.util.CatCallback;
import com.brivavan.sogmw.lan.Lan;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Activity_Facebook_Layer extends UMGameAgentLayer implements FacebookAction {

	/**
	 * Publish permission requested before a post when the active session is open but lacks it.
	 */
	private static final String PERMISSION = "publish_actions";

	public static final String TAG = "Activity_Facebook_Layer";

	/**
	 * Static, so the signed-in profile is shared by every instance; getUserInfo fills it only
	 * while it is null, and logout clears it.
	 */
	public static GraphUser user;

	/**
	 * Static friend list, replaced as a whole by getUserInfo and converted on demand by
	 * getFriends.
	 */
	public static ArrayList<GraphUser> friends = new ArrayList<GraphUser>();

	private enum PendingAction {

		NONE, INVITE_FRIENDS, POST_ACHIEVEMENT, POST_LOGIN_REWARD, POST_SHARE
	}

	private UiLifecycleHelper uiHelper;

	/**
	 * Action waiting for publish permission; handlePendingAction resets it to NONE before running
	 * the action, so each parked action runs at most once.
	 */
	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * Set once in onCreate; when true, performPublish may run an action with no usable session,
	 * because the native share dialog can post on its own.
	 */
	boolean canPresentShareDialog;

	Session mCurrentSession;

	SessionTracker mSessionTracker;

	private static final int POST_LOGIN_REWARD = 0;

	private static final int POST_MEDAL = 1;

	int postType;

	int rewardPts;
	private int medal_id;

	int reward_day;
	/**
	 * Reward receiver for the current post; dialogCallback calls it with rewardPts after a
	 * successful native post and then nulls it, so one post pays at most once.
	 */
	CatCallback publishCallback;

	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {

		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
				Bundle data) {
			Toast toast = Toast.makeText(getActivity(),
					"Post failed, error: " + error.toString(),
					Toast.LENGTH_LONG);
			toast.show();
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			// The completion gesture is "post" or "cancel" for a finished native dialog; a null
			// gesture is shown to the user as a failure.
			String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);

			if (gesture != null) {
				if ("cancel".equals(gesture)) {
					System.out.println("cancelled!");
					Toast.makeText(getActivity(), "Post cancelled!",
							Toast.LENGTH_SHORT).show();
				} else {
					if ("post".equals(gesture)) {
						System.out.println("Post success!");
						// Both branches call the callback with rewardPts and then clear it, so the
						// reward is the same whichever post type is set.
						if (postType == POST_LOGIN_REWARD) {
							if (publishCallback!=null) {
								publishCallback.callback(rewardPts);
								publishCallback=null;
							}
						}else if (postType == POST_MEDAL) {
							if (publishCallback!=null) {
								publishCallback.callback(rewardPts);
								publishCallback=null;
							}
						}

					} else {
						Toast.makeText(getActivity(),
								"Post failed, unknown error.",
								Toast.LENGTH_SHORT).show();
						System.out.println("unknown!");
					}
				}
			} else {
				Toast.makeText(getActivity(), "Post failed, unknown error.",
						Toast.LENGTH_SHORT).show();
				System.out.println("error!");

			}
		}
	};

	void onSessionStateChange(final Session session, SessionState state, Exception exception) {
		// A cancelled or refused permission request drops the parked action and tells the user
		// why. OPENED_TOKEN_UPDATED is the state that follows a granted
		// requestNewPublishPermissions, so that is when the parked action runs.
		if (pendingAction != PendingAction.NONE && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(Activity_Facebook_Layer.this)
				.setTitle("Cancelled")
				.setMessage("Unable to perform selected action because permissions were not granted.")
				.setPositiveButton("OK", null)
				.show();
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			handlePendingAction();
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every session status change goes through onSessionStateChange and then checkSignIn, so
		// logined is recomputed after each change.
		uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
			@Override
			public void call(Session session, final SessionState state,final Exception exception) {
				onSessionStateChange(session, state, exception);
				checkSignIn();
				System.out.println("Activity_Facebook_Layer.onCreate(...).new StatusCallback() {...}.call()");
			}
		});
		uiHelper.onCreate(savedInstanceState);


		// Checked once per activity creation; the result is reused by every publish call.
		canPresentShareDialog = FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

		// Also creates mSessionTracker, which signInWithFacebook reads, so sign-in must not be
		// called before onCreate.
		checkSignIn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Activity_Facebook_Layer.onActivityResult()");
		// Passing dialogCallback here is how results of dialogs registered with
		// trackPendingDialogCall reach the reward logic.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void inviteFriends() {
		performPublish(PendingAction.INVITE_FRIENDS, canPresentShareDialog);
	}

	@Override
	public void postMedal(int id,int rewardSum, final CatCallback catCallback, final boolean reward) {
		medal_id=id;
		rewardPts=rewardSum;
		publishCallback=catCallback;
		// AlertDialog must be built on the UI thread, and the caller may be on a game thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				new AlertDialog.Builder(Activity_Facebook_Layer.this)
				.setTitle("Share your medal"+(!reward? "!" : " to get extra Upgrade Points!"))
				.setMessage("Share the medal to your friends"+(!reward? "!":", get another "+rewardPts+" upgrade points!"))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						performPublish(PendingAction.POST_ACHIEVEMENT, canPresentShareDialog);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
		});
	}

	/**
	 * Daily login reward in points, indexed by day from 0 to 6; any other day throws
	 * ArrayIndexOutOfBoundsException in postLoginReward.
	 */
	int[] reward={200,300,500,700,900,1200,1500};
	@Override
	public void postLoginReward(int day, final CatCallback catCallback) {
		reward_day=day;
		// Example: day 2 gives 500 points, and the prompt shows "for day 3" because the display
		// adds one.
		rewardPts=reward[reward_day];
		publishCallback=catCallback;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Activity_Facebook_Layer.this)
				.setTitle("Checkin and get the daily reward!")
				.setMessage("Share the message to your friends, get "+rewardPts+" free upgrade points! (for day "+(reward_day+1)+")")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						performPublish(PendingAction.POST_LOGIN_REWARD, canPresentShareDialog);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
		});
	}

	@Override
	public void postShare() {
		// A plain share grants no reward, so any callback left by an earlier post is dropped.
		publishCallback=null;
		performPublish(PendingAction.POST_SHARE, canPresentShareDialog);
	}

	private void handlePendingAction() {
		PendingAction previouslyPendingAction = pendingAction;
		pendingAction = PendingAction.NONE;
		switch (previouslyPendingAction) {
			case INVITE_FRIENDS:{
				_inviteFriends();
				break;
			}
			case POST_ACHIEVEMENT:{
				_postMedal();
				break;
			}
			case POST_LOGIN_REWARD:{
				_postLoginReward();
				break;
			}
			case POST_SHARE:{
				_postShare();
				break;
			}
			case NONE:{
				break;
			}
		}
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Checks the permission list of the global active session, which may differ from
	 * mCurrentSession.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null &&
				session.getPermissions().contains("publish_actions");
	}

	/**
	 * With an active session the action is parked first. It runs at once if publish permission is
	 * held; if the session is open without it, permission is requested and the action runs later
	 * from onSessionStateChange. Otherwise the action runs only when allowNoSession is true, and
	 * if nothing applies the call does nothing.
	 */
	void performPublish(PendingAction action, boolean allowNoSession) {
		Session session = Session.getActiveSession();
		if (session != null) {
			pendingAction = action;
			if (hasPublishPermission()) {
				handlePendingAction();
				return;
			}else if (session.isOpened()) {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(Activity_Facebook_Layer.this, PERMISSION));
				return;
			}
		}

		if (allowNoSession) {
			pendingAction = action;
			handlePendingAction();
		}
	}

	@Override
	public boolean isLogined() {
		return logined;
	}

	@Override
	public void logout() {
		// With no session there is nothing to close, so the login flags and profile are left as
		// they are.
		if(mCurrentSession!=null){
			mCurrentSession.closeAndClearTokenInformation();
			logined=false;
			getInfoFinished=false;
			user=null;
		}
	}

	void checkSignIn() {
		// The tracker's own callback does nothing; status changes are handled through uiHelper
		// instead.
		mSessionTracker = new SessionTracker(getBaseContext(), new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {

			}
		}, null, false);
		String app_id = Utility.getMetadataApplicationId(getBaseContext());
		mCurrentSession = mSessionTracker.getSession();
		// A missing or closed session is replaced by a fresh one built from the manifest
		// application id and made the global active session, so later code always has a non-null
		// session.
		if (mCurrentSession == null || mCurrentSession.getState().isClosed()) {
			mSessionTracker.setSession(null);
			Session session = new Session.Builder(getBaseContext()).setApplicationId(app_id).build();
			Session.setActiveSession(session);
			mCurrentSession = session;
		}
		// Only an already open session, for example one restored from a cached token, counts as
		// logged in; the profile and friends are then fetched in the background.
		if (mCurrentSession != null && mCurrentSession.isOpened()) {
			System.out.println("已经登录了");
			getUserInfo();
			logined=true;
		}else {
			System.out.println("没登录");
			logined=false;
		}
	}

	public boolean logined=false;
	public boolean getInfoFinished=false;
	@Override
	public void signInWithFacebook(final CatCallback callback) {
		try {
			String app_id = Utility.getMetadataApplicationId(getBaseContext());
			// Repeats the session preparation of checkSignIn, so a closed session is replaced
			// before opening.
			mCurrentSession = mSessionTracker.getSession();
			if (mCurrentSession == null || mCurrentSession.getState().isClosed()) {
				mSessionTracker.setSession(null);
				Session session = new Session.Builder(getBaseContext()).setApplicationId(app_id).build();
				Session.setActiveSession(session);
				mCurrentSession = session;
			}
			// If the session is already open, no request is made and the callback is not called.
			if (!mCurrentSession.isOpened()) {
				Session.OpenRequest openRequest = new Session.OpenRequest(Activity_Facebook_Layer.this);
				if (openRequest != null) {
					openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
					// These are read permissions, even though the session is opened for
					// publishing.
					String[] permissions = { "user_birthday", "email" };
					openRequest.setPermissions(Arrays.asList(permissions));
					openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
					openRequest.setCallback(new Session.StatusCallback() {

						@Override
						public void call(Session session, SessionState state, Exception exception) {

							// Both open states count as success; any other state, including a
							// failed or cancelled login, leaves logined unchanged and never calls
							// the callback.
							if (state == SessionState.OPENED_TOKEN_UPDATED || state == SessionState.OPENED) {
								logined=true;
								getUserInfo();
								callback.callback();
							}
						}
					});
					mCurrentSession.openForPublish(openRequest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void getUserInfo() {
		System.out.println("Activity_Facebook_Layer.getUserInfo()");
		// Runs asynchronously; getInfoFinished becomes true even when no user is returned, so it
		// means the request ended, not that it succeeded.
		Request.executeMeRequestAsync(mCurrentSession, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser _user, Response response) {
				getInfoFinished=true;
				// Keeps the first profile received; a later result is ignored until logout sets
				// user back to null.
				if (user == null && _user != null) {
					user = _user;
					System.out.println("me info ==================================" + user);
					Toast.makeText(getApplicationContext(), "Welcome back, "+user.getFirstName()+"!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		Request.executeMyFriendsRequestAsync(mCurrentSession,
		new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				FacebookRequestError error = response.getError();
				if (error != null) {
					System.out.println("firend list ==================================" + error.toString());
				}else if (mCurrentSession == Session.getActiveSession()) {
					friends.clear();
					for (int i = 0; i < users.size(); i++) {
						GraphUser user = users.get(i);
						friends.add(user);
						System.out.println("firend list ==================================" + user);
					}
				}
			}
		});
	}

	private void _inviteFriends() {
		Bundle params = new Bundle();
		// This bundle is the only data passed to the requests dialog.
		params.putString("Found an awesome game!", "I'm playing the \"Soldiers of Glory: Modern War\"! Come to join me!");
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(Activity_Facebook_Layer.this, Session.getActiveSession(), params))
			.setOnCompleteListener(new WebDialog.OnCompleteListener() {
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					if (error != null) {
						if (error instanceof FacebookOperationCanceledException) {
							Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A completed dialog without a request id means it closed without sending,
						// so it is reported as cancelled.
						final String requestId = values.getString("request");
						if (requestId != null) {
							Toast.makeText(getApplicationContext(), "Request sent", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}).build();
		requestsDialog.show();
	}

	private void _postShare() {
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
		.setName("Found an awesome game!")
		.setDescription("I'm playing the \"Soldiers of Glory: Modern War\"! Come to join me!")
		.setPicture("https://fbcdn-photos-c-a.akamaihd.net/hphotos-ak-prn1/t39.2081/p128x128/851549_1466752070219336_925741749_n.png")
		.setLink("https://play.google.com/store/apps/details?id=com.brivavan.sogmw").build();
		// Tracking the pending call lets the result come back through onActivityResult to
		// dialogCallback.
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	private void _postMedal() {
		// Builds an Open Graph object of the game's custom medal type, taking its title and
		// description from the Lan arrays at medal_id.
		OpenGraphObject avatar = OpenGraphObject.Factory.createForPost("soldiersofglory_mw:medal");
		avatar.setProperty("title", Lan.achieveName[medal_id]);
		avatar.setProperty("url", "https://play.google.com/store/apps/details?id=com.brivavan.sogmw");
		avatar.setProperty("description", Lan.achieveDescript[medal_id]);

		OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
		action.setType("soldiersofglory_mw:grant");
		action.setProperty("medal", avatar);

		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		// Nine rows of three drawables give 27 entries, so medal_id must be 0 to 26; for example,
		// medal_id 4 is the second entry of the second row.
		Bitmap img=BitmapFactory.decodeResource(getResources(), new int[]{
				R.drawable.ui_medal_0_0,R.drawable.ui_medal_0_1,R.drawable.ui_medal_0_2,
				R.drawable.ui_medal_1_0,R.drawable.ui_medal_1_1,R.drawable.ui_medal_1_2,
				R.drawable.ui_medal_2_0,R.drawable.ui_medal_2_1,R.drawable.ui_medal_2_2,
				R.drawable.ui_medal_3_0,R.drawable.ui_medal_3_1,R.drawable.ui_medal_3_2,
				R.drawable.ui_medal_4_0,R.drawable.ui_medal_4_1,R.drawable.ui_medal_4_2,
				R.drawable.ui_medal_5_0,R.drawable.ui_medal_5_1,R.drawable.ui_medal_5_2,
				R.drawable.ui_medal_6_0,R.drawable.ui_medal_6_1,R.drawable.ui_medal_6_2,
				R.drawable.ui_medal_7_0,R.drawable.ui_medal_7_1,R.drawable.ui_medal_7_2,
				R.drawable.ui_medal_8_0,R.drawable.ui_medal_8_1,R.drawable.ui_medal_7_2
		}[medal_id]);
		images.add(img);

		// The image is attached to the object under the same "medal" property name that the action
		// uses for the object.
		FacebookDialog shareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(this, action, "soldiersofglory_mw:grant", "medal").setImageAttachmentsForObject("medal", images).build();
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	private void _postLoginReward() {
		OpenGraphObject avatar = OpenGraphObject.Factory.createForPost("soldiersofglory_mw:login reward");
		// The title reuses the reward table; for example, reward_day 0 gives "200 Free Upgrade
		// Points!".
		avatar.setProperty("title", reward[reward_day]+" Free Upgrade Points!");
		avatar.setProperty("url", "https://play.google.com/store/apps/details?id=com.brivavan.sogmw");

		OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
		action.setType("soldiersofglory_mw:get");
		action.setProperty("login reward", avatar);

		ArrayList<Bitmap> images = new ArrayList<Bitmap>();
		// The login reward post always uses the app icon as its image.
		images.add(BitmapFactory.decodeResource(getResources(), R.drawable.icon));

		FacebookDialog shareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(this, action, "soldiersofglory_mw:get", "login reward").setImageAttachmentsForObject("login reward", images).build();
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	@Override
	public FacebookUser getUser() {
		// When no profile has been loaded, an empty FacebookUser is returned instead of null.
		FacebookUser fu=new FacebookUser();
		if (user!=null) {
			try {
				fu.firstName=user.getFirstName();
				fu.lastName=user.getLastName();
				fu.name=user.getName();
				// Email and gender are read last, so if either is missing the exception is printed
				// and the names set above are kept.
				fu.email=user.getProperty("email").toString();
				fu.male=user.getProperty("gender").toString().equalsIgnoreCase("male");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fu;
	}

	@Override
	public ArrayList<FacebookUser> getFriends() {
		// The local list hides the static friends field, which is why the loop names the static
		// field by class.
		ArrayList<FacebookUser> friends = new ArrayList<FacebookUser>();
		for (int i = 0; i < Activity_Facebook_Layer.friends.size(); i++) {
			GraphUser user = Activity_Facebook_Layer.friends.get(i);
			FacebookUser fu=new FacebookUser();
			// Each friend is added even when reading a property fails, keeping whatever fields
			// were set before the failure.
			try {
				fu.firstName=user.getFirstName();
				fu.lastName=user.getLastName();
				fu.name=user.getName();
				fu.email=user.getProperty("email").toString();
				fu.male=user.getProperty("gender").toString().equalsIgnoreCase("male");
			} catch (Exception e) {
				e.printStackTrace();
			}
			friends.add(fu);
		}
		return friends;
	}
}
