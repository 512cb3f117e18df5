/*
 * Shows a poster for a word list and runs a posting flow. ensureLoggedIn checks facebookManager
 * for login and then permissions, and each callback re-enters it until postStep can run.
 * postUserStory then fetches the user's name, UserNameCallback opens MessageActivity, and
 * onActivityResult passes the typed message to publishPost. publishPost uploads the list icon
 * first if iconNamesById lacks it, and otherwise builds and sends the story. The callbacks end a
 * flow by setting resultAction and calling sendResult, which restores the idle UI and starts
 * CoreService with the outcome. The state fields are package-private so the callback and receiver
 * classes can reach them.
 */
package com.welsara.welsara;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.coreservice.PostType;
import com.welsara.welsara.db.WordListData;
import com.welsara.welsara.utils.LevelResourceMaps;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromotionActivity extends Activity {
	static final Logger logger = LoggerFactory.getLogger(PromotionActivity.class);

	Activity activity;
	TextView titleView;
	TextView descView;
	TextView wordListTitleView;
	ImageView wordListIconView;
	ProgressBar progressBar;
	ImageButton postButton;

	/**
	 * Null until the first onResume, which reassigns it on every resume; publishPost,
	 * ensureLoggedIn and onActivityResult all dereference it.
	 */
	private com.c.a.a.f facebookManager;

	/**
	 * Callbacks reset it to NONE when a post finishes or the message screen is cancelled, so a
	 * later passed check does nothing.
	 */
	PostStep postStep = PostStep.NONE;
	/**
	 * Never reset by sendResult, so every path must set it before calling sendResult or the
	 * previous outcome is reported again.
	 */
	ResultAction resultAction = ResultAction.RESULT_ACTION_NONE;
	/**
	 * Both start null; publishPost, hasWordListIcon and sendResult read them, and a null postType
	 * throws at the switch in publishPost.
	 */
	WordListData wordListData = null;
	PostType postType = null;

	/**
	 * The single permission passed to the setup in onCreate and requested again by ensureLoggedIn
	 * when its second check fails.
	 */
	com.c.a.a.a_2[] permissions = {com.c.a.a.a_2.PUBLISH_ACTION};
	/**
	 * Maps a word list id to an icon name; publishPost uploads the icon whenever the current id is
	 * absent, and attaches the name only when it is not null.
	 */
	HashMap<Integer, String> iconNamesById;

	/**
	 * Set only from a RESULT_OK reply of the message screen, and kept until the next such reply.
	 */
	private String userMessage;
	/**
	 * Registered in onStart and unregistered in onStop, so ACTION_POSTER_INIT broadcasts reach it
	 * only while the activity is started.
	 */
	private final BroadcastReceiver receiver = new PromotionReceiver(this);

	/**
	 * One instance of each callback per activity, reused by every request it makes.
	 */
	com.c.a.a.c.g publishCallback = new PublishCallback(this);
	com.c.a.a.c.c_2 loginCallback = new LoginCallback(this);
	com.c.a.a.c.e permissionsCallback = new PermissionsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fade on entry; onBackPressed uses the same pair on exit.
		overridePendingTransition(R.anim.fade_in, R.anim.abc_fade_out);
		setContentView(R.layout.activity_promotion);

		activity = this;
		postButton = (ImageButton)findViewById(R.id.buttonPost);
		postButton.setOnClickListener(new PromotionClickListener(this));
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// Hidden from the start; sendResult hides it again after each outcome.
		progressBar.setVisibility(View.INVISIBLE);
		titleView = (TextView)findViewById(R.id.posterTitle);
		descView = (TextView)findViewById(R.id.posterDesc);
		wordListTitleView = (TextView)findViewById(R.id.posterWordListTitle);
		wordListIconView = (ImageView)findViewById(R.id.posterWordListIcon);
		titleView.setText("");
		descView.setText("");
		wordListTitleView.setText("");

		// Starts empty, so the first publishPost for any list uploads its icon.
		iconNamesById = new HashMap<>();
		applyHeaderPadding();

		// Asks CoreService for poster data; the receiver registered in onStart listens for that
		// same action on the local broadcast manager.
		Intent initIntent = new Intent(this, CoreService.class);
		initIntent.setAction(Constants.ACTION_POSTER_INIT);
		startService(initIntent);

		// Passes the app id resource, a fixed name string and the permissions array through a
		// builder to the static f.a. This runs before onResume fetches the instance with
		// f.a(this).
		com.c.a.a.f.a(new com.c.a.a.h()
			.a(getString(R.string.facebook_app_id))
			.b("clear-english")
			.a(permissions)
			.a());
	}

	/**
	 * True once the map has a key for the current list id, even when the mapped name is null.
	 */
	private boolean hasWordListIcon() {
		return iconNamesById.containsKey(wordListData.getListId());
	}

	/**
	 * Decodes the bundled icon for the list id through LevelResourceMaps and uploads it with the
	 * manager's d() value; WordListIconUploadListener receives the outcome.
	 */
	private void uploadWordListIcon() {
		Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), LevelResourceMaps.wordListIconsByLevel.get(wordListData.getListId()));
		ImageUploader.uploadImage(
			facebookManager.d(),
			iconBitmap,
			new WordListIconUploadListener(this));
	}

	/**
	 * When the icon is missing, this call only starts the upload and publishes nothing. Otherwise
	 * it builds a word_list object and an action, and sends both with publishCallback.
	 */
	final void publishPost() {
		if (!hasWordListIcon()) {
			uploadWordListIcon();
		} else {
			// Given the literal word_list, the list title with " List" appended (a title of
			// Animals gives "Animals List"), and the shared description string.
			com.c.a.a.b.ac wordListBuilder = new com.c.a.a.b.ac();
			wordListBuilder
				.a("word_list")
				.c(wordListData.getTitle() + " List")
				.d(getString(R.string.base_wordlist_description));

			final String iconName = iconNamesById.get(wordListData.getListId());
			// A null mapped name leaves the icon unset rather than passing null into the builder.
			if (iconName != null) {
				wordListBuilder.b(iconName);
			}

			com.c.a.a.b.aa actionBuilder = new com.c.a.a.b.aa();

			// A PostType without a case here leaves the action string unset, and a null postType
			// throws NullPointerException at the switch.
			switch (postType) {
				case POST_UNLOCK:
					actionBuilder.a("unlock");
					break;
				case POST_CELEBRATE:
					actionBuilder.a("perfect");
					break;
			}

			// A null or empty message is left out, so a blank message still posts, without the
			// message attribute.
			if (userMessage != null && !userMessage.isEmpty()) {
				actionBuilder.a("message", userMessage);
			}

			com.c.a.a.b.x request = new com.c.a.a.b.y()
				.a(wordListBuilder.a())
				.a(actionBuilder.a())
				.a();

			// PublishCallback receives the outcome, sets resultAction and calls sendResult.
			facebookManager.a(request, publishCallback);
		}
	}

	/**
	 * Three gates run in order. If b() is false, login starts with loginCallback. If c() is false,
	 * permissions are requested with permissionsCallback. Otherwise postStep runs. The login and
	 * permission callbacks call back here on success, so the method runs again until both checks
	 * pass or a callback reports a cancel or an error.
	 */
	final void ensureLoggedIn() {
		if (!facebookManager.b()) {
			facebookManager.a(loginCallback);
		} else if (!facebookManager.c()) {
			facebookManager.a(permissions, false, permissionsCallback);
		} else {
			// Only POST_STORY acts; with NONE, a passed check does nothing.
			switch (postStep) {
				case POST_STORY:
					postUserStory();
					break;
			}
		}
	}

	/**
	 * Builds a request with the strings first_name and last_name; UserNameCallback uses the reply
	 * to open the message screen.
	 */
	private void postUserStory() {
		com.c.a.a.b.u request = new com.c.a.a.b.v()
			.a("first_name")
			.a("last_name")
			.a();

		facebookManager.a(request, new UserNameCallback(this));
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
			= (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being displayed.
		return false;
	}

	private void applyHeaderPadding() {
		LinearLayout panel = (LinearLayout)findViewById(R.id.posterWindow);
		int paddingHeader = getResources().getDrawable(R.drawable.ce_header).getIntrinsicHeight();
		// With a 120 px header drawable, panels of 200 and 80 px and a 60 px poster header, the
		// top padding is 120 + 200 + 80 - 60 = 340 px, so the poster's own header overlaps the
		// stacked panels by its height.
		int paddingTop =
			paddingHeader +
				getResources().getDimensionPixelSize(R.dimen.main_icon_panel_height) +
				getResources().getDimensionPixelSize(R.dimen.info_panel_height) -
				getResources().getDimensionPixelSize(R.dimen.poster_window_header_height);

		panel.setPadding(0, paddingTop, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume. When returning from another activity, onActivityResult runs
		// before onResume and so relies on the instance fetched at an earlier resume.
		facebookManager = com.c.a.a.f.a(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		registerReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterReceiver();
	}

	private void registerReceiver() {
		// Filters only ACTION_POSTER_INIT, and through LocalBroadcastManager, so only broadcasts
		// from within the process arrive.
		IntentFilter intentFilter = new IntentFilter(Constants.ACTION_POSTER_INIT);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
		logger.info("register local broadcast receiver");
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		logger.info("unregister local broadcast receiver");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the manager first, whatever the request code; after that, only
		// RESULT_CODE_MESSAGE is handled here.
		facebookManager.a(this, requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
			case Constants.RESULT_CODE_MESSAGE:
				switch (resultCode) {
					case RESULT_OK:
						// The message screen returns its text under user_message, and publishPost
						// runs with it.
						userMessage = intent.getStringExtra("user_message");
						publishPost();
						break;
					// Cancelling the message screen ends the flow: postStep resets so a later
					// ensureLoggedIn does nothing, and a cancel is reported.
					case RESULT_CANCELED:
						postStep = PostStep.NONE;
						resultAction = ResultAction.RESULT_ACTION_CANCEL;
						sendResult();
						break;
				}
				break;
		}
	}

	/**
	 * Restores the idle UI, then reports resultAction to CoreService as ACTION_POSTER_RESULT with
	 * postType and wordListData bundled. It neither finishes the activity nor resets resultAction
	 * or postStep.
	 */
	final void sendResult() {
		progressBar.setVisibility(View.INVISIBLE);
		postButton.setEnabled(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("post_type", postType);
		bundle.putParcelable("word_list_data", wordListData);
		Intent resultIntent = new Intent(PromotionActivity.this, CoreService.class);
		resultIntent.setAction(Constants.ACTION_POSTER_RESULT);
		resultIntent.putExtra(Constants.EXTRA_POSTER_RESULT, resultAction);
		resultIntent.putExtra(Constants.EXTRA_POSTER_RESULT_DATA, bundle);
		PromotionActivity.this.startService(resultIntent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.abc_fade_out);
	}
}
