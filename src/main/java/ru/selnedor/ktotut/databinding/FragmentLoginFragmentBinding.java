/*
 * Gives typed references to the views of the login screen layout, so callers reach them without
 * repeated ID lookups. An inflate method inflates R.layout.fragment_login_fragment and passes the
 * root to bind, or a caller runs bind on a root it already holds. bind resolves all twenty-one
 * looked-up children before calling the private constructor, so a returned instance never has a
 * null field. The fields are final and assigned once, and loginFragment and getRoot both give the
 * root FrameLayout.
 */
package ru.selnedor.ktotut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ru.selnedor.ktotut.R;
import ru.selnedor.ktotut.VerticalViewPager;

public final class FragmentLoginFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It is reached through getRoot and is the same object stored in
   * loginFragment.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout keyboardContainer;

  @NonNull
  public final ConstraintLayout loginBg;

  /**
   * Not found by ID. bind stores the root itself here.
   */
  @NonNull
  public final FrameLayout loginFragment;

  @NonNull
  public final TextView mainOnlineText;

  @NonNull
  public final ImageView mdown;

  /**
   * Holds the app's own VerticalViewPager type, as does ssex. A view of another class under
   * R.id.msex makes bind fail with a ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final VerticalViewPager msex;

  @NonNull
  public final ImageView mup;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Button razban;

  @NonNull
  public final ImageView sdown;

  @NonNull
  public final Button search;

  @NonNull
  public final Button search18;

  @NonNull
  public final VerticalViewPager ssex;

  @NonNull
  public final ImageView sup;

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

  /**
   * Private so that instances come only from bind, which has already confirmed every argument is
   * non-null. The body only copies the arguments into the final fields.
   */
  private FragmentLoginFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView imageView,
      @NonNull FrameLayout keyboardContainer, @NonNull ConstraintLayout loginBg,
      @NonNull FrameLayout loginFragment, @NonNull TextView mainOnlineText, @NonNull ImageView mdown,
      @NonNull VerticalViewPager msex, @NonNull ImageView mup, @NonNull NavigationView navView,
      @NonNull Button razban, @NonNull ImageView sdown, @NonNull Button search,
      @NonNull Button search18, @NonNull VerticalViewPager ssex, @NonNull ImageView sup,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar,
      @NonNull TextView v, @NonNull Button videoRazban) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.drawerLayout = drawerLayout;
    this.imageView = imageView;
    this.keyboardContainer = keyboardContainer;
    this.loginBg = loginBg;
    this.loginFragment = loginFragment;
    this.mainOnlineText = mainOnlineText;
    this.mdown = mdown;
    this.msex = msex;
    this.mup = mup;
    this.navView = navView;
    this.razban = razban;
    this.sdown = sdown;
    this.search = search;
    this.search18 = search18;
    this.ssex = ssex;
    this.sup = sup;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
    this.v = v;
    this.videoRazban = videoRazban;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's XML layout parameters are not resolved against a parent,
   * and the view is returned detached.
   */
  @NonNull
  public static FragmentLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. Adding the
    // view is done separately below, and bind runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_login_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFragmentBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first one missing ends in an
    // exception naming its ID.
    int id;
    // A break from any lookup skips the return and lands at the throw after this block. id is kept
    // outside the block so the exception can name the ID that failed.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      // The root is cast rather than searched for. A root of another class throws
      // ClassCastException here, before main_online_text and the later IDs are checked. Lookup
      // order decides which missing ID is reported when several are absent.
      FrameLayout loginFragment = (FrameLayout) rootView;

      id = R.id.main_online_text;
      TextView mainOnlineText = ViewBindings.findChildViewById(rootView, id);
      if (mainOnlineText == null) {
        break missingId;
      }

      id = R.id.mdown;
      ImageView mdown = ViewBindings.findChildViewById(rootView, id);
      if (mdown == null) {
        break missingId;
      }

      id = R.id.msex;
      VerticalViewPager msex = ViewBindings.findChildViewById(rootView, id);
      if (msex == null) {
        break missingId;
      }

      id = R.id.mup;
      ImageView mup = ViewBindings.findChildViewById(rootView, id);
      if (mup == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.razban;
      Button razban = ViewBindings.findChildViewById(rootView, id);
      if (razban == null) {
        break missingId;
      }

      id = R.id.sdown;
      ImageView sdown = ViewBindings.findChildViewById(rootView, id);
      if (sdown == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search18;
      Button search18 = ViewBindings.findChildViewById(rootView, id);
      if (search18 == null) {
        break missingId;
      }

      id = R.id.ssex;
      VerticalViewPager ssex = ViewBindings.findChildViewById(rootView, id);
      if (ssex == null) {
        break missingId;
      }

      id = R.id.sup;
      ImageView sup = ViewBindings.findChildViewById(rootView, id);
      if (sup == null) {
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

      // Runs only after all lookups succeeded. rootView is cast again so the private field has the
      // FrameLayout type.
      return new FragmentLoginFragmentBinding((FrameLayout) rootView, arrow, drawerLayout, imageView,
          keyboardContainer, loginBg, loginFragment, mainOnlineText, mdown, msex, mup,
          navView, razban, sdown, search, search18, ssex, sup, textView3, textView4, toolbar, v,
          videoRazban);
    }
    // getResourceName converts the numeric ID into its full resource name. For example, a missing
    // video_razban gives a message ending in id/video_razban.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
