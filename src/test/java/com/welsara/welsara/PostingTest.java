/*
 * Follows the poster flow from MainActivity's promotion widget to PromotionActivity and then
 * MessageActivity, building each screen by hand from the intent the one before it started.
 * com.c.a.a.f is reset before every test, and its publishedStories list is read to see what went
 * out. Its userFirstName sets the name shown on the message screen. The tests cover a full share,
 * the login and permission callbacks ending a post, a missing network, and backing out of the
 * message screen.
 */
package com.welsara.welsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.welsara.welsara.coreservice.Host;
import com.welsara.welsara.db.ContentRepository;
import com.welsara.welsara.widgets.PromotionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posting a list from the promotion widget, through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {

    MainActivity main;
    PromotionActivity promotion;

    @Before
    public void openPoster() throws Exception {
        Host.reset();
        // Reset so publishedStories starts empty and the user name carries over from no earlier
        // test.
        com.c.a.a.f.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run();
        main.promotionWidget.performClick();
        // Robolectric only records the started activity, so PromotionActivity is built from that
        // recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        Host.run();
    }

    /** Taps Post and opens the message screen it asks for. */
    MessageActivity post() {
        promotion.postButton.performClick();
        Host.run();
        Intent intent = shadowOf(promotion).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    void returnResult(MessageActivity message) {
        // Hands MessageActivity's result code and intent back to PromotionActivity as the system
        // would when the screen closes.
        shadowOf(promotion).receiveResult(message.getIntent(), shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        Host.run();
    }

    @Test
    public void sharingPublishesTheListStoryAndMarksItPosted() throws Exception {
        assertEquals("Basic", promotion.wordListTitleView.getText().toString());
        assertEquals(promotion.getString(R.string.poster_title_celebrate), promotion.titleView.getText().toString());
        // With the first name "Ada", the message screen shows "Ada User".
        com.c.a.a.f.userFirstName = "Ada";
        MessageActivity message = post();
        assertEquals("Ada User", ((TextView) message.findViewById(R.id.textViewUserName)).getText().toString());
        message.messageInput.setText("Done it!");
        message.findViewById(R.id.buttonShare).performClick();
        // Sharing finishes the message screen at once; the posting goes on in PromotionActivity
        // once it gets the result.
        assertTrue(message.isFinishing());
        returnResult(message);
        // Facebook can't be reached: the icon upload answers with no name, then the story goes out.
        for (int i = 0; i < 200 && com.c.a.a.f.publishedStories.isEmpty(); i++) {
            Thread.sleep(50);
            Host.run();
        }
        Host.run();

        com.c.a.a.b.x story = com.c.a.a.f.publishedStories.get(0);
        assertEquals("Basic List", story.getTitle());
        assertEquals(promotion.getString(R.string.base_wordlist_description), story.getDescription());
        assertEquals("perfect", story.getActionType());
        assertEquals("Done it!", story.getActionProperties().get("message"));
        // After posting, list 1 is stored as posted, the widget moves to coming soon and the Post
        // button stays disabled.
        assertTrue(new ContentRepository(RuntimeEnvironment.getApplication()).getWordList(1).getPosted());
        assertEquals(PromotionState.STATE_COMING_SOON, main.promotionWidget.getState());
        assertEquals(main.getString(R.string.poster_title_coming_soon), main.promotionTitle.getText().toString());
        assertFalse(promotion.postButton.isEnabled());
    }

    @Test
    public void aLoginExceptionOrARefusedPermissionEndsThePost() {
        // Each row pairs the result action expected with what the callback receives: a Throwable
        // for the login callback, PUBLISH for the permissions callback.
        Object[][] answers = {
                {ResultAction.RESULT_ACTION_ERROR, new IllegalStateException("no session")},
                {ResultAction.RESULT_ACTION_CANCEL, com.c.a.a.b_2.PUBLISH}};
        for (Object[] answer : answers) {
            post();
            assertFalse(promotion.postButton.isEnabled());
            if (answer[1] instanceof Throwable) {
                // The callbacks are called directly, as the sign-in step would call them.
                promotion.loginCallback.a((Throwable) answer[1]);
            } else {
                promotion.permissionsCallback.a((com.c.a.a.b_2) answer[1]);
            }
            // The outcome goes out as a started service with ACTION_POSTER_RESULT, and the Post
            // button is enabled again.
            Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(Constants.ACTION_POSTER_RESULT, result.getAction());
            assertEquals(answer[0], result.getSerializableExtra(Constants.EXTRA_POSTER_RESULT));
            assertTrue(promotion.postButton.isEnabled());
        }
    }

    @Test
    public void withoutNetworkOrAfterBackNothingIsPosted() {
        ConnectivityManager connectivity = (ConnectivityManager) promotion.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, Post only shows the network error toast and starts no message
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        promotion.postButton.performClick();
        assertEquals(promotion.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(promotion).getNextStartedActivityForResult());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        MessageActivity message = post();
        message.onBackPressed();
        // Back gives RESULT_CANCELED, which PromotionActivity turns into RESULT_ACTION_CANCEL
        // without publishing or marking the list posted.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(message).getResultCode());
        returnResult(message);
        assertEquals(ResultAction.RESULT_ACTION_CANCEL, promotion.resultAction);
        assertTrue(promotion.postButton.isEnabled());
        assertTrue(com.c.a.a.f.publishedStories.isEmpty());
        assertFalse(new ContentRepository(RuntimeEnvironment.getApplication()).getWordList(1).getPosted());
    }
}
