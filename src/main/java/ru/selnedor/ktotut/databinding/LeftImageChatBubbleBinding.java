/*
 * Binds the left_image_chat_bubble layout, which holds an ImageView under R.id.ava, an
 * mAdjustViewBounds view under R.id.image and a ProgressBar under R.id.progress, all below a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind resolves the
 * three ids in that order and returns a binding only when all are present; otherwise it throws.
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

public final class LeftImageChatBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ava;

  /**
   * Typed as the mAdjustViewBounds class, so the layout's R.id.image view must be of that class or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final mAdjustViewBounds image;

  @NonNull
  public final ProgressBar progress;

  private LeftImageChatBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ava,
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
  public static LeftImageChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftImageChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the bubble root. If attachToParent is true
    // and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.left_image_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftImageChatBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order matters only for the error message. With image and progress both absent,
    // the break happens at image and the message names it.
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

      return new LeftImageChatBubbleBinding((ConstraintLayout) rootView, ava, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
