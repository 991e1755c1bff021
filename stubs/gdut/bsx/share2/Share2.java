/*
 * Builder collects the activity, type, file Uri and title; shareBySystem sends that Uri through
 * the system chooser with read permission granted.
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the share library: sends the file to other apps through the system chooser.
 */
public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(builder.contentType);
        send.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.activity.startActivity(Intent.createChooser(send, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
