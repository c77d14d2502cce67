/*
 * Binds R.layout.right_voice_chat_bubble_no_avatar to the fields ava and voicePlayerView, with the
 * same lookups and failure rules as RightVoiceChatBubbleBinding. The layout still has to contain
 * R.id.ava or bind throws. getRoot returns the ConstraintLayout given to bind.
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

public final class RightVoiceChatBubbleNoAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ava;

  @NonNull
  public final VoicePlayerView voicePlayerView;

  private RightVoiceChatBubbleNoAvatarBinding(@NonNull ConstraintLayout rootView,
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
  public static RightVoiceChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is created detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightVoiceChatBubbleNoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.right_voice_chat_bubble_no_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightVoiceChatBubbleNoAvatarBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still read which lookup failed.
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

      return new RightVoiceChatBubbleNoAvatarBinding((ConstraintLayout) rootView, ava,
          voicePlayerView);
    }
    // For example, if voicePlayerView is absent, id is R.id.voicePlayerView here and the thrown
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
