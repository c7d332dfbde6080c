/*
 * Turns native ad-session events into JavaScript calls on the page's omidBridge object and runs
 * them by loading javascript: URLs into a WebView. Each public method names a bridge command.
 * callOmidBridge builds the call text, appendArguments renders the arguments, and executeOnWebView
 * runs it on the WebView's own thread. Calls on a null WebView are logged and dropped.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.mmadbridge.adsession.ErrorType;
import com.iab.omid.library.mmadbridge.utils.OmidLogger;

import org.json.JSONObject;

public class WebViewJsBridge {

  public static WebViewJsBridge instance = new WebViewJsBridge();

  public static final WebViewJsBridge getInstance() {
    return instance;
  }

  //--------------------------------------------------------------------------------------------
  // Public API
  //--------------------------------------------------------------------------------------------

  public void init(WebView webView, JSONObject config) {
    callOmidBridge(webView, "init", config);
  }

  public void startSession(
          WebView webView,
          String contentUrl,
          JSONObject contextObj,
          JSONObject impressionOwner,
          JSONObject mediaEventsOwner
  ) {
    callOmidBridge(webView, "startSession", contentUrl, contextObj, impressionOwner, mediaEventsOwner);
  }

  public void setState(WebView webView, String state) {
    callOmidBridge(webView, "setState", state);
  }

  public boolean executeScript(WebView webView, String script) {
    // Unlike bridge commands, the script is loaded directly on the current thread and without the
    // omidBridge guard. The boolean tells whether anything was loaded.
    if (webView == null || TextUtils.isEmpty(script)) return false;
      webView.loadUrl("javascript: " + script);
      return true;
  }

  public void publishImpressionEvent(WebView webView) {
    callOmidBridge(webView, "publishImpressionEvent");
  }

  public void publishLoadedEvent(WebView webView, @NonNull JSONObject obj) {
    callOmidBridge(webView, "publishLoadedEvent", obj);
  }

  public void publishLoadedEvent(WebView webView) {
    callOmidBridge(webView, "publishLoadedEvent");
  }

  public void setLastActivity(WebView webView, @NonNull JSONObject obj) {
    callOmidBridge(webView, "setLastActivity", obj);
  }

  public void publishMediaEvent(WebView webView, String event, JSONObject data) {
    // A null payload drops the second argument instead of sending an empty string.
    if (data != null) {
      callOmidBridge(webView, "publishMediaEvent", event, data);
    } else {
      callOmidBridge(webView, "publishMediaEvent", event);
    }
  }

  public void setNativeViewHierarchy(WebView webView, String hierarchyObj) {
    callOmidBridge(webView, "setNativeViewHierarchy", hierarchyObj);
  }

  public void injectVerificationScript(WebView webView, String scriptUrl, String vendorKey) {
    // Nothing is injected when the URL is null or the vendor key is empty.
    if (scriptUrl == null) return;
    if (!TextUtils.isEmpty(vendorKey)) {
      String verificationScript =
          "(function() {" +
              "this.omidVerificationProperties = this.omidVerificationProperties || {};" +
              "Object.defineProperty(this.omidVerificationProperties, 'injectionId', {" +
              "get: function() {" +
              "var currentScript = document && document.currentScript;" +
              "return currentScript && currentScript.getAttribute('data-injection-id');" +
              "}, " +
              "configurable: true" +
              "});" +
              "var script = document.createElement('script');" +
              "script.setAttribute(\"type\",\"text/javascript\");" +
              "script.setAttribute(\"src\",\"" + "%SCRIPT_SRC%" + "\");" +
              "script.setAttribute(\"data-injection-id\",\"" + "%INJECTION_ID%" + "\");" +
              "document.body.appendChild(script);" +
              "})();";
      // The URL and vendor key are inserted verbatim into the script. The script adds a script tag
      // whose injection-id attribute the page reads back through
      // omidVerificationProperties.injectionId.
      executeScript(webView, verificationScript.replace("%SCRIPT_SRC%", scriptUrl).replace("%INJECTION_ID%", vendorKey));
    }
  }

  public void sendError(WebView webView, ErrorType errorType, String message) {
    // The error type is sent as its toString text, as a quoted string.
    callOmidBridge(webView, "error", errorType.toString(), message);
  }

  public void setDeviceVolume(WebView webView, float volume) {
    callOmidBridge(webView, "setDeviceVolume", volume);
  }

  public void finishSession(WebView webView) {
    callOmidBridge(webView, "finishSession");
  }

  //--------------------------------------------------------------------------------------------
  // Helpers
  //--------------------------------------------------------------------------------------------

  @VisibleForTesting
  public void callOmidBridge(WebView webView, String command, Object... args) {
    if (webView == null) {
      OmidLogger.logInfo("The WebView is null for " + command);
      return;
    }
    StringBuilder stringBuilder = new StringBuilder(128);
    stringBuilder.append("javascript: ");
    // The guard makes the call a no-op on pages where the bridge is not defined. Example:
    // setState(webView, "foregrounded") loads javascript:
    // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded")}.
    stringBuilder.append("if(window.omidBridge!==undefined){omidBridge.");
    stringBuilder.append(command);
    stringBuilder.append("(");
    appendArguments(stringBuilder, args);
    stringBuilder.append(")}");
    executeOnWebView(webView, stringBuilder);
  }

  @VisibleForTesting
  public void appendArguments(StringBuilder stringBuilder, Object[] args) {
    if (args != null && args.length > 0) {
      for (Object arg : args) {
        // A null argument becomes an empty string literal.
        if (arg == null) {
          stringBuilder.append('"');
          stringBuilder.append('"');
        } else if (arg instanceof String) {
          String text = arg.toString();
          // Strings starting with a brace are taken as serialized JSON and inserted unquoted.
          // Other strings are wrapped in double quotes as they are.
          if (text.startsWith("{")) { // json object
            stringBuilder.append(text);
          } else { // plain strings
            stringBuilder.append('"');
            stringBuilder.append(text);
            stringBuilder.append('"');
          }
        } else {
          // Other values use their toString form, so a JSONObject becomes JSON text and a float
          // 0.5 becomes 0.5.
          stringBuilder.append(arg);
        }
        stringBuilder.append(",");
      }
      // Drops the trailing comma. With no arguments nothing is appended, giving command().
      stringBuilder.setLength(stringBuilder.length() - 1);
    }
  }

  @VisibleForTesting
  public void executeOnWebView(final WebView webView, final StringBuilder command) {
    final String stringCommand = command.toString();
    Handler handler = webView.getHandler();
    // Posts to the WebView's handler when called from another thread. With no handler, as for a
    // detached view, or when already on that looper, the URL is loaded immediately.
    if (handler != null && Looper.myLooper() != handler.getLooper()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          webView.loadUrl(stringCommand);
        }
      });
    } else {
      webView.loadUrl(stringCommand);
    }
  }

}
