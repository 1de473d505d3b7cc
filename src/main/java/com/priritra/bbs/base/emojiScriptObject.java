/*
 * Exposes selectemoji to JavaScript running in a WebView; the call only casts the application
 * context to the shared CoreData object.
 */
package com.priritra.bbs.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.priritra.bbs.Model.CoreData;

public class emojiScriptObject {
    Context mContxt ;
    public emojiScriptObject(Context mContxt){
        this.mContxt = mContxt;
    }
    @JavascriptInterface
    public void selectemoji(String emoji) {
        CoreData coreData  = (CoreData)mContxt.getApplicationContext();
    }

}
