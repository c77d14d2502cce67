/*
 * Binds the left_chat_bubble_no_avatar layout with the same fields and lookup order as the left
 * bubble with an avatar. It expects an ImageView under R.id.ava, an EmojiTextView under
 * R.id.txt_msg and a ConstraintLayout root. inflate inflates the layout and hands the root to
 * bind, which resolves both ids or throws.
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

public final class LeftChatBubbleNoAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required despite the layout name: bind throws if this layout has no view with R.id.ava.
   */
  @NonNull
  public final ImageView ava;

  @NonNull
  public final EmojiTextView txtMsg;

  private LeftChatBubbleNoAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ava,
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
  public static LeftChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root. parent only supplies
    // layout params, unless attachToParent adds the view to it afterwards.
    View root = inflater.inflate(R.layout.left_chat_bubble_no_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftChatBubbleNoAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      return new LeftChatBubbleNoAvatarBinding((ConstraintLayout) rootView, ava, txtMsg);
    }
    // Reached only after a break. id then names the first view that was not found, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
