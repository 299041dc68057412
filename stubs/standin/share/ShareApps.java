/*
 * Stand-in for the share clients that no registry serves (the Weibo and QQ apps): each one keeps
 * the posts it is handed, in order, and answers SENT. A test or the start command may mark a
 * client as not installed or make the user cancel.
 */
package standin.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ShareApps {
    public static final int SENT = 0;
    public static final int CANCELLED = 1;
    public static final int NOT_INSTALLED = 2;

    public static final ShareApps WEIBO = new ShareApps();
    public static final ShareApps QQ = new ShareApps();

    /** One post: its text (or title and summary) and its image path or URL. */
    public static class Post {
        public final String text;
        public final String image;

        Post(String text, String image) {
            this.text = text;
            this.image = image;
        }
    }

    public final List<Post> posts = new ArrayList<>();
    public boolean installed = true;
    public boolean userCancels;

    public synchronized int share(Activity activity, String text, String image) {
        if (!installed) {
            return NOT_INSTALLED;
        }
        if (userCancels) {
            return CANCELLED;
        }
        posts.add(new Post(text, image));
        return SENT;
    }
}
