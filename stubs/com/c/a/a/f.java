// Stand-in for the Facebook helper library's manager: sign-in, permission requests, profile
// requests and story publishing for one app, kept in memory. Nothing is sent anywhere: the
// signed-in user is a local stand-in user whose name is set through userFirstName and
// userLastName, and published stories are kept in publishedStories.
package com.c.a.a;

import android.app.Activity;
import android.content.Intent;

import com.c.a.a.b.o;
import com.c.a.a.b.u;
import com.c.a.a.b.x;
import com.c.a.a.c.c_2;
import com.c.a.a.c.e;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class f {
    /** First name of the stand-in user, answered for "first_name". */
    public static volatile String userFirstName = "Test";
    /** Last name of the stand-in user, answered for "last_name". */
    public static volatile String userLastName = "User";
    /** Every story published so far, oldest first. */
    public static final List<x> publishedStories = Collections.synchronizedList(new ArrayList<x>());

    private static final AtomicLong nextId = new AtomicLong(1);
    private static f instance;
    private static g configuration;

    private Activity activity;
    private boolean signedIn;
    private String accessToken;
    private final Set<a_2> granted = EnumSet.noneOf(a_2.class);

    private f() {}

    /** The one manager; remembers the given activity as the current one. */
    public static synchronized f a(Activity activity) {
        if (instance == null) {
            instance = new f();
        }
        instance.activity = activity;
        return instance;
    }

    /** Sets the configuration used by later requests. */
    public static synchronized void a(g config) {
        configuration = config;
    }

    /**
     * Forgets the manager, the configuration and the published stories and restores the default
     * user name; for whoever runs the stand-in between scenarios.
     */
    public static synchronized void reset() {
        instance = null;
        configuration = null;
        publishedStories.clear();
        userFirstName = "Test";
        userLastName = "User";
    }

    /** Whether the user is signed in. */
    public synchronized boolean b() {
        return signedIn;
    }

    /** Whether a publish permission has been granted. */
    public synchronized boolean c() {
        if (!signedIn) {
            return false;
        }
        for (a_2 permission : granted) {
            if (permission.type == b_2.PUBLISH) {
                return true;
            }
        }
        return false;
    }

    /** The active Facebook session, or null. */
    public Session d() {
        return Session.getActiveSession();
    }

    /** Signs in, granting the configured read permissions. */
    public void a(c_2 listener) {
        synchronized (this) {
            if (configuration == null) {
                listener.a("Not configured");
                return;
            }
            if (!signedIn) {
                signedIn = true;
                accessToken = "token-" + nextId.getAndIncrement();
                for (a_2 permission : configuration.permissions) {
                    if (permission.type == b_2.READ) {
                        granted.add(permission);
                    }
                }
            }
        }
        listener.a();
    }

    /**
     * Asks for more permissions; the stand-in user grants all of them. The flag is accepted for
     * the caller's sake and has no effect, as there is no dialog to show.
     */
    public void a(a_2[] permissions, boolean flag, e listener) {
        String token;
        synchronized (this) {
            if (!signedIn) {
                listener.a("Not signed in");
                return;
            }
            if (permissions != null) {
                for (a_2 permission : permissions) {
                    if (permission != null) {
                        granted.add(permission);
                    }
                }
            }
            token = accessToken;
        }
        listener.a(token, Collections.<a_2>emptyList());
    }

    /** Answers the signed-in user's profile with the asked-for properties filled in. */
    public void a(u properties, com.c.a.a.c.f listener) {
        if (!b()) {
            listener.a("Not signed in");
            return;
        }
        List<String> asked = properties == null ? Collections.<String>emptyList() : properties.a();
        String first = asked.contains("first_name") ? userFirstName : null;
        String last = asked.contains("last_name") ? userLastName : null;
        listener.a(new o(first, last));
    }

    /** Publishes a story, keeping it in publishedStories, and answers with the new post's id. */
    public void a(x story, com.c.a.a.c.g listener) {
        if (story == null) {
            listener.a("No story");
            return;
        }
        if (!b()) {
            listener.a("Not signed in");
            return;
        }
        if (!c()) {
            listener.a("Publish permission not granted");
            return;
        }
        publishedStories.add(story);
        String id = "post-" + nextId.getAndIncrement();
        listener.a((Object) id);
    }

    /** Passes on an activity result; the stand-in has no pending flow waiting for one. */
    public void a(Activity activity, int requestCode, int resultCode, Intent data) {
        // nothing pending
    }
}
