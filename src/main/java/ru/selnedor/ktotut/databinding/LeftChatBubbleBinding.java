/*
 * Binds the two views of the left_chat_bubble layout, an ImageView and an EmojiTextView, to a
 * ConstraintLayout root. inflate builds the tree from the layout and passes its root to bind,
 * which looks up both ids and either returns the filled binding or throws, naming the first
 * missing view.
 */
package ru.selnedor.ktotut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.selnedor.ktotut.R;

public final class LeftChatBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ava;

  @NonNull
  public final EmojiTextView txtMsg;

  private LeftChatBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ava,
      @NonNull EmojiTextView txtMsg) {
    this.rootView = rootView;
    this.ava = ava;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the bubble root itself. Adding the view to
    // parent happens next, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.left_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftChatBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ava is checked first, so if both views are absent the error names ava. After a break, id
    // still holds the failing lookup.
    missingId: {
      id = R.id.ava;
      ImageView ava = ViewBindings.findChildViewById(rootView, id);
      if (ava == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      EmojiTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new LeftChatBubbleBinding((ConstraintLayout) rootView, ava, txtMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
