/*
 * Binds the left_image_chat_bubble_no_avatar layout with the same three fields as the image bubble
 * with an avatar: ava, image of type mAdjustViewBounds, and progress, below a ConstraintLayout
 * root. inflate creates the tree and delegates to bind, which either fills all three fields or
 * throws, naming the first missing id.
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

public final class LeftImageChatBubbleNoAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Still looked up and required: a layout without R.id.ava makes bind throw rather than leave
   * this field null.
   */
  @NonNull
  public final ImageView ava;

  @NonNull
  public final mAdjustViewBounds image;

  @NonNull
  public final ProgressBar progress;

  private LeftImageChatBubbleNoAvatarBinding(@NonNull ConstraintLayout rootView,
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
  public static LeftImageChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftImageChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is this layout's root, which bind then needs to be a
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.left_image_chat_bubble_no_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftImageChatBubbleNoAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // Reached only when ava, image and progress were all found. The root cast throws a
      // ClassCastException if the layout root has another type.
      return new LeftImageChatBubbleNoAvatarBinding((ConstraintLayout) rootView, ava, image,
          progress);
    }
    // id holds the lookup that failed, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
