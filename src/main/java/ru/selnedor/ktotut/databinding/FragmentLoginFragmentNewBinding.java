/*
 * Holds typed references to the views of the fragment_login_fragment_new layout, so callers can
 * use them without repeated id lookups. A caller gets an instance either from inflate, which
 * builds the view tree from the layout and hands its root to bind, or by calling bind on a tree
 * that already exists. bind resolves each required id below the root, and the private constructor
 * stores the results in final public fields, so every field of a finished instance is non-null.
 * One missing id makes bind throw instead of returning a partly filled binding.
 */
package ru.selnedor.ktotut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;

import ru.selnedor.ktotut.R;

public final class FragmentLoginFragmentNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to FrameLayout,
   * so the layout's top element must be a FrameLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView createRoom;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout keyboardContainer;

  @NonNull
  public final ConstraintLayout loginBg;

  /**
   * Refers to the same object as rootView. bind assigns the cast root here instead of looking up a
   * child id, so this field can never cause a missing-view error.
   */
  @NonNull
  public final FrameLayout loginFragment;

  @NonNull
  public final TextView mainOnlineText;

  @NonNull
  public final Spinner mygender;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button razban;

  @NonNull
  public final Spinner roomType;

  @NonNull
  public final Button search;

  @NonNull
  public final Spinner stgender;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView v;

  @NonNull
  public final Button videoRazban;

  @NonNull
  public final ViewPager2 viewPager22;

  /**
   * Only bind calls this constructor, after it has checked each looked-up view against null. The
   * fields are set once here and never change afterwards.
   */
  private FragmentLoginFragmentNewBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup chips,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView createRoom,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imageView,
      @NonNull FrameLayout keyboardContainer, @NonNull ConstraintLayout loginBg,
      @NonNull FrameLayout loginFragment, @NonNull TextView mainOnlineText,
      @NonNull Spinner mygender, @NonNull NavigationView navView, @NonNull ProgressBar progressBar,
      @NonNull Button razban, @NonNull Spinner roomType, @NonNull Button search,
      @NonNull Spinner stgender, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar,
      @NonNull TextView v, @NonNull Button videoRazban, @NonNull ViewPager2 viewPager22) {
    this.rootView = rootView;
    this.chips = chips;
    this.constraintLayout2 = constraintLayout2;
    this.createRoom = createRoom;
    this.drawerLayout = drawerLayout;
    this.imageView = imageView;
    this.keyboardContainer = keyboardContainer;
    this.loginBg = loginBg;
    this.loginFragment = loginFragment;
    this.mainOnlineText = mainOnlineText;
    this.mygender = mygender;
    this.navView = navView;
    this.progressBar = progressBar;
    this.razban = razban;
    this.roomType = roomType;
    this.search = search;
    this.stgender = stgender;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
    this.v = v;
    this.videoRazban = videoRazban;
    this.viewPager22 = viewPager22;
  }

  /**
   * Returns the same root that bind received, so repeated calls give one object.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not added anywhere.
   */
  @NonNull
  public static FragmentLoginFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. A caller that passes attachToParent as true must
   * also pass a non-null parent, because the view is then added to it directly.
   */
  @NonNull
  public static FragmentLoginFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root; with
    // true, the inflater would return the parent instead. When a parent is given, it still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_login_fragment_new, parent, false);
    // Attaching by hand after inflation means bind works on the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one produced by inflate. It looks up
   * each required id in a fixed order and either returns a complete binding or throws.
   */
  @NonNull
  public static FragmentLoginFragmentNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps out of this labelled block to the single error path below. The
    // variable id holds the id of the last lookup made, so after a break it names the view that
    // was not found. For example, if both chips and toolbar are absent, the block stops at the
    // first check and the message names chips.
    missingId: {
      id = R.id.chips;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Each check below turns a null result into a failure.
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.create_room;
      TextView createRoom = ViewBindings.findChildViewById(rootView, id);
      if (createRoom == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.keyboard_container;
      FrameLayout keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.login_bg;
      ConstraintLayout loginBg = ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      // No lookup is done for this field, because the root itself is this view. The cast throws if
      // the root is not a FrameLayout, before the lookups that follow it run.
      FrameLayout loginFragment = (FrameLayout) rootView;

      id = R.id.main_online_text;
      TextView mainOnlineText = ViewBindings.findChildViewById(rootView, id);
      if (mainOnlineText == null) {
        break missingId;
      }

      id = R.id.mygender;
      Spinner mygender = ViewBindings.findChildViewById(rootView, id);
      if (mygender == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.razban;
      Button razban = ViewBindings.findChildViewById(rootView, id);
      if (razban == null) {
        break missingId;
      }

      id = R.id.room_type;
      Spinner roomType = ViewBindings.findChildViewById(rootView, id);
      if (roomType == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.stgender;
      Spinner stgender = ViewBindings.findChildViewById(rootView, id);
      if (stgender == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.video_razban;
      Button videoRazban = ViewBindings.findChildViewById(rootView, id);
      if (videoRazban == null) {
        break missingId;
      }

      id = R.id.viewPager22;
      ViewPager2 viewPager22 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager22 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast again here for the root field,
      // so rootView and loginFragment point to one object.
      return new FragmentLoginFragmentNewBinding((FrameLayout) rootView, chips, constraintLayout2,
          createRoom, drawerLayout, imageView, keyboardContainer, loginBg, loginFragment,
          mainOnlineText, mygender, navView, progressBar, razban, roomType, search, stgender,
          textView13, textView14, textView15, textView16, textView17, textView3, textView4, toolbar,
          v, videoRazban, viewPager22);
    }
    // Turns the failing numeric id back into its resource name, so the message shows which view
    // the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException thrown here means the layout passed to bind lacks the named view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
