/*
 * Binds the fragment_news_reminder layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up each required child by resource id and wraps the
 * nested toolbar in its own ToolbarBinding. The result holds final references, one per child, and
 * getRoot returns the outer LinearLayout for use as the fragment's content view. Callers may also
 * skip inflate and call bind on a tree they inflated themselves, as long as it carries every id
 * looked up here.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentNewsReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachment;

  @NonNull
  public final TextView bodyLong;

  @NonNull
  public final TextView bodyShort;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ShimmerFrameLayout placeholderContent;

  @NonNull
  public final TextView title;

  /**
   * Holds a nested binding rather than the raw toolbar view, so the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentNewsReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView attachment,
      @NonNull TextView bodyLong, @NonNull TextView bodyShort, @NonNull TextView category,
      @NonNull ImageView contentImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView dateTime, @NonNull ShimmerFrameLayout placeholderContent,
      @NonNull TextView title, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.bodyLong = bodyLong;
    this.bodyShort = bodyShort;
    this.category = category;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.dateTime = dateTime;
    this.placeholderContent = placeholderContent;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and then calling addView keeps one path for both cases, while a non-null
    // parent still supplies the root's layout params. When attachToParent is true the parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_news_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsReminderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // The labelled block gives every lookup one shared failure exit: a failed find skips past the
    // constructor call to the exception below, so bind either returns a fully filled binding or
    // throws.
    missingId: {
      id = R.id.attachment;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries this id, which triggers the break.
      TextView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.bodyLong;
      TextView bodyLong = ViewBindings.findChildViewById(rootView, id);
      if (bodyLong == null) {
        break missingId;
      }

      id = R.id.bodyShort;
      TextView bodyShort = ViewBindings.findChildViewById(rootView, id);
      if (bodyShort == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.placeholderContent;
      ShimmerFrameLayout placeholderContent = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and then handed to ToolbarBinding.bind, which
      // resolves the toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNewsReminderBinding((LinearLayout) rootView, attachment, bodyLong, bodyShort,
          category, contentImage, contentLayout, dateTime, placeholderContent, title,
          binding_toolbar);
    }
    // Example: if attachment and bodyLong are found but bodyShort is not, id still holds
    // R.id.bodyShort. getResourceName turns it into its full package:type/name string, and the
    // message names that view. Checks run in field order, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
