/*
 * Holds direct references to the views of R.layout.right_image_chat_bubble: an ImageView, an
 * mAdjustViewBounds view and a ProgressBar. Both inflate overloads load the layout and pass its
 * root to bind. bind looks up each child by id and builds the immutable binding only after all are
 * found, so a returned instance never has a null field.
 */
package ru.selnedor.ktotut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.selnedor.ktotut.R;
import ru.selnedor.ktotut.mAdjustViewBounds;

public final class RightImageChatBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ava;

  @NonNull
  public final mAdjustViewBounds image;

  @NonNull
  public final ProgressBar progress;

  private RightImageChatBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ava,
      @NonNull mAdjustViewBounds image, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ava = ava;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightImageChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightImageChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. With false the returned root is the bubble itself rather
    // than the parent, and a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.right_image_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightImageChatBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still holding the failing view's id. For example, a layout
    // lacking R.id.image stops here, and the message after the block reports that name.
    missingId: {
      id = R.id.ava;
      ImageView ava = ViewBindings.findChildViewById(rootView, id);
      if (ava == null) {
        break missingId;
      }

      id = R.id.image;
      mAdjustViewBounds image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new RightImageChatBubbleBinding((ConstraintLayout) rootView, ava, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
