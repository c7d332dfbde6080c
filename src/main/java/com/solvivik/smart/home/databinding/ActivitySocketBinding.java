/*
 * Binds the activity_socket layout: a LinearLayout root holding four buttons (connect, disconnect,
 * send, Receive), an EditText and a TextView for received text. The inflate methods inflate the
 * layout and pass its root to bind. bind can also be called directly on a root that was already
 * inflated. It finds every child by ID and builds the holder only once all of them are found.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

public final class ActivitySocketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button Receive;

  @NonNull
  public final Button connect;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView receiveMessage;

  @NonNull
  public final Button send;

  /**
   * Stores the references as given without checking them; going through bind is what ensures all
   * of them come from one inflated root.
   */
  public ActivitySocketBinding(@NonNull LinearLayout rootView, @NonNull Button Receive,
      @NonNull Button connect, @NonNull Button disconnect, @NonNull EditText edit,
      @NonNull TextView receiveMessage, @NonNull Button send) {
    this.rootView = rootView;
    this.Receive = Receive;
    this.connect = connect;
    this.disconnect = disconnect;
    this.edit = edit;
    this.receiveMessage = receiveMessage;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivitySocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout params are generated, and attach is forced
   * to false. Inflating with attach true would return the parent instead of the layout root, so
   * the root is added by hand. When attachToParent is true, parent must be non-null, or addView is
   * called on null.
   */
  @NonNull
  public static ActivitySocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the order Receive, connect, disconnect, edit, receive_message, send.
   * The first lookup that returns null leaves the labeled block while id still holds that view's
   * ID, so the exception names exactly the missing view.
   */
  @NonNull
  public static ActivitySocketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Receive;
      Button Receive = ViewBindings.findChildViewById(rootView, id);
      if (Receive == null) {
        break missingId;
      }

      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.disconnect;
      Button disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.receive_message;
      TextView receiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (receiveMessage == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new ActivitySocketBinding((LinearLayout) rootView, Receive, connect, disconnect, edit,
          receiveMessage, send);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
