/*
 * Kinds of post, stored in a Bundle under the post_type key.
 */
package com.welsara.welsara.coreservice;

public enum PostType {
    POST_UNLOCK,
    POST_CELEBRATE,
    POST_COMING_SOON
}
