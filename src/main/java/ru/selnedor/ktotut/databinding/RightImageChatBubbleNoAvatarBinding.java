/*
 * Binds the views of R.layout.right_image_chat_bubble_no_avatar to final fields, using the same
 * three required ids as RightImageChatBubbleBinding: ava, image and progress. inflate loads the
 * layout, optionally adds it to a parent, and delegates to bind. bind throws on the first child it
 * cannot find, so a successful call yields every view.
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

public final class RightImageChatBubbleNoAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ava;

  @NonNull
  public final mAdjustViewBounds image;

  @NonNull
  public final ProgressBar progress;

  private RightImageChatBubbleNoAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ava, @NonNull mAdjustViewBounds image, @NonNull ProgressBar progress) {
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
  public static RightImageChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so callers adding
    // the root later must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightImageChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.right_image_chat_bubble_no_avatar, parent, false);
    // A true flag with a null parent fails here with NullPointerException, since parent is only
    // dereferenced when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightImageChatBubbleNoAvatarBinding bind(@NonNull View rootView) {
    int id;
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

      return new RightImageChatBubbleNoAvatarBinding((ConstraintLayout) rootView, ava, image,
          progress);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
