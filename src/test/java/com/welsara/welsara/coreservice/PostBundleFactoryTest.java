/*
 * Checks which post PostBundleFactory builds for a list id. While the list is unposted it is a
 * celebration that carries the list itself. Once the list is posted, or when the id is null, it is
 * a coming-soon post with no list in the bundle.
 */
package com.welsara.welsara.coreservice;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.welsara.welsara.db.ContentRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostBundleFactoryTest {

    @Test
    public void celebratesOnlyUnpostedList() throws Exception {
        Host.reset();
        ContentRepository repo = new ContentRepository(RuntimeEnvironment.getApplication());

        Bundle b = PostBundleFactory.buildPostBundle(repo, 1);
        assertEquals(PostType.POST_CELEBRATE, b.getSerializable("post_type"));
        assertEquals(repo.getWordList(1), b.getParcelable("word_list_data"));

        // Only the posted flag, the third argument, is changed; the null arguments leave the other
        // columns as they were.
        repo.updateWordList(1, null, null, true, null, null, null);
        b = PostBundleFactory.buildPostBundle(repo, 1);
        assertEquals(PostType.POST_COMING_SOON, b.getSerializable("post_type"));
        assertFalse(b.containsKey("word_list_data"));

        b = PostBundleFactory.buildPostBundle(repo, null);
        assertEquals(PostType.POST_COMING_SOON, b.getSerializable("post_type"));
        assertFalse(b.containsKey("word_list_data"));
    }
}
