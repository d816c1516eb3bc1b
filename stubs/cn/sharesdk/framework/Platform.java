/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): one sharing target (for example
 * "Wechat" or "QQ"). Sharing is recorded in ShareSDK's list of shares instead of going out.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the params on this platform: recorded with ShareSDK and reported to the listener;
     * an error when the SDK was never initialised.
     */
    public void share(ShareParams params) {
        if (!ShareSDK.isInitialised()) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException("ShareSDK.initSDK not called"));
            }
            return;
        }
        params.platform = name;
        ShareSDK.record(params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What is shared: title, text, picture and link. */
    public static class ShareParams {

        private String platform;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        /** Name of the platform it was shared on, once shared. */
        public String getPlatform() {
            return platform;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
