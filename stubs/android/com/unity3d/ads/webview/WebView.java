// Stand-in for the Unity Ads SDK (com.unity3d.ads), which is not served: a plain ad service written from
// RewardActivity's calls. After initialize every placement is ready; an ad that is shown starts and plays to its end.
// The SDK's web view class; the app only calls the static setWebContentsDebuggingEnabled it inherits.
package com.unity3d.ads.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
