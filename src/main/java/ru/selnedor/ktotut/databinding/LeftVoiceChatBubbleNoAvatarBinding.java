/*
 * Binds the left_voice_chat_bubble_no_avatar layout with the same fields as the voice bubble with
 * an avatar: ava, voicePlayerView and a ConstraintLayout root. Callers either use inflate, which
 * builds the tree and calls bind, or call bind on an existing tree. bind checks ava first, then
 * voicePlayerView, and throws at the first one missing.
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

import ru.selnedor.ktotut.R;
import ru.selnedor.ktotut.VoicePlayerView;

public final class LeftVoiceChatBubbleNoAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required even in this layout: bind fails if no view carries R.id.ava.
   */
  @NonNull
  public final ImageView ava;

  @NonNull
  public final VoicePlayerView voicePlayerView;

  private LeftVoiceChatBubbleNoAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ava, @NonNull VoicePlayerView voicePlayerView) {
    this.rootView = rootView;
    this.ava = ava;
    this.voicePlayerView = voicePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftVoiceChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftVoiceChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root instead of the parent, so bind
    // sees the expected root.
    View root = inflater.inflate(R.layout.left_voice_chat_bubble_no_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftVoiceChatBubbleNoAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ava;
      ImageView ava = ViewBindings.findChildViewById(rootView, id);
      if (ava == null) {
        break missingId;
      }

      id = R.id.voicePlayerView;
      VoicePlayerView voicePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerView == null) {
        break missingId;
      }

      return new LeftVoiceChatBubbleNoAvatarBinding((ConstraintLayout) rootView, ava,
          voicePlayerView);
    }
    // After a break, id names the failed lookup, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
