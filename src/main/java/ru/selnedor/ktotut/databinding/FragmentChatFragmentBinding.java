/*
 * Gives typed references to the views of the chat screen layout, so callers reach them without
 * repeated ID lookups. A caller either uses an inflate method, which inflates
 * R.layout.fragment_chat_fragment and hands the root to bind, or calls bind on a root it already
 * has. bind checks all seventeen looked-up children before the private constructor runs, so an
 * instance exists only when each of them was found. All fields are final and set once, and getRoot
 * returns the same FrameLayout that chatFragment holds.
 */
package ru.selnedor.ktotut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.vanniktech.emoji.EmojiEditText;

import ru.selnedor.ktotut.HorizontalDottedProgress;
import ru.selnedor.ktotut.R;

public final class FragmentChatFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It is private and reached through getRoot, and it is the same
   * object as chatFragment.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton attach;

  @NonNull
  public final ConstraintLayout bottombar;

  /**
   * Not a looked-up child. bind assigns the root itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final FrameLayout chatFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final FrameLayout keyboardContainer;

  @NonNull
  public final ConstraintLayout mainActivityRootView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout offline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton sendbtn;

  @NonNull
  public final ImageButton smile;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the app's own HorizontalDottedProgress type. If the view carrying R.id.writing is of
   * another class, bind fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final HorizontalDottedProgress writing;

  /**
   * Private so that only bind creates instances, after every argument has been checked non-null.
   * It only stores the arguments.
   */
  private FragmentChatFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageButton attach,
      @NonNull ConstraintLayout bottombar, @NonNull FrameLayout chatFragment,
      @NonNull DrawerLayout drawerLayout, @NonNull EmojiEditText editText,
      @NonNull FloatingActionButton floatingActionButton, @NonNull FrameLayout keyboardContainer,
      @NonNull ConstraintLayout mainActivityRootView, @NonNull NavigationView navView,
      @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout offline,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton sendbtn, @NonNull ImageButton smile, @NonNull TextView textView2,
      @NonNull Toolbar toolbar, @NonNull HorizontalDottedProgress writing) {
    this.rootView = rootView;
    this.attach = attach;
    this.bottombar = bottombar;
    this.chatFragment = chatFragment;
    this.drawerLayout = drawerLayout;
    this.editText = editText;
    this.floatingActionButton = floatingActionButton;
    this.keyboardContainer = keyboardContainer;
    this.mainActivityRootView = mainActivityRootView;
    this.navView = navView;
    this.nestedScrollView = nestedScrollView;
    this.offline = offline;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.sendbtn = sendbtn;
    this.smile = smile;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.writing = writing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters have no parent to be resolved
   * against. The view stays detached for the caller to place.
   */
  @NonNull
  public static FragmentChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build layout
    // parameters. Attaching is done by addView below, and bind runs on the root in both cases.
    View root = inflater.inflate(R.layout.fragment_chat_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatFragmentBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first one missing ends in an
    // exception naming its ID.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the throw below. id is
    // declared outside the block so that it still holds the ID that was not found.
    missingId: {
      id = R.id.attach;
      ImageButton attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.bottombar;
      ConstraintLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      // The root is taken as it is, not looked up. A root that is not a FrameLayout fails here
      // with a ClassCastException.
      FrameLayout chatFragment = (FrameLayout) rootView;

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.keyboard_container;
      FrameLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.main_activity_root_view;
      ConstraintLayout mainActivityRootView = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityRootView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.offline;
      ConstraintLayout offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendbtn;
      ImageButton sendbtn = ViewBindings.findChildViewById(rootView, id);
      if (sendbtn == null) {
        break missingId;
      }

      id = R.id.smile;
      ImageButton smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.writing;
      HorizontalDottedProgress writing = ViewBindings.findChildViewById(rootView, id);
      if (writing == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast again to fill the
      // private rootView field.
      return new FragmentChatFragmentBinding((FrameLayout) rootView, attach, bottombar,
          chatFragment, drawerLayout, editText, floatingActionButton, keyboardContainer,
          mainActivityRootView, navView, nestedScrollView, offline, progressBar, recyclerView,
          sendbtn, smile, textView2, toolbar, writing);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a failed
    // R.id.toolbar lookup gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
