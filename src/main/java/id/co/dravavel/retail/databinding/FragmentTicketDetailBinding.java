/*
 * Binds the ticket detail form layout. Both inflate overloads hand the layout's root to bind. bind
 * looks up each required view by id, wraps the included toolbar in a ToolbarBinding, and passes
 * everything to the private constructor. The result exposes the form's views as final non-null
 * fields: two image attachments with their ConstraintLayout containers and ProgressBars, six
 * spinners, three edit texts, a site search text, two buttons and several LinearLayout loading
 * panels. A missing id stops bind with a NullPointerException naming it. A view of the wrong type
 * under a known id throws ClassCastException instead.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

public final class FragmentTicketDetailBinding implements ViewBinding {
  /**
   * LinearLayout root, cast in bind only after every lookup succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachment1;

  @NonNull
  public final ImageView attachment2;

  @NonNull
  public final TextView btnBatal;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final Spinner category;

  @NonNull
  public final Spinner city;

  @NonNull
  public final EditText desc;

  @NonNull
  public final EditText dtRequest;

  @NonNull
  public final EditText idRequestor;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final LinearLayout loadingCity;

  /**
   * Unlike the other loading fields, loadingImage1 and loadingImage2 are ProgressBars. bind looks
   * them up with that type.
   */
  @NonNull
  public final ProgressBar loadingImage1;

  @NonNull
  public final ProgressBar loadingImage2;

  @NonNull
  public final LinearLayout loadingSite;

  @NonNull
  public final LinearLayout loadingSubCat;

  @NonNull
  public final LinearLayout loadingSubZone;

  @NonNull
  public final LinearLayout loadingZone;

  /**
   * photo1Field and photo2Field are ConstraintLayouts that bind looks up separately from the
   * ImageViews attachment1 and attachment2.
   */
  @NonNull
  public final ConstraintLayout photo1Field;

  @NonNull
  public final ConstraintLayout photo2Field;

  @NonNull
  public final Spinner region;

  @NonNull
  public final TextView searchSite;

  @NonNull
  public final Spinner subCategory;

  @NonNull
  public final Spinner subZone;

  /**
   * A nested binding built from the view under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final Spinner zone;

  /**
   * Only bind calls this constructor, passing 26 arguments in the order of the fields. Many share
   * a type (Spinner, LinearLayout, EditText), so a swapped pair still compiles. Keep this order in
   * step with the return in bind.
   */
  private FragmentTicketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachment1, @NonNull ImageView attachment2, @NonNull TextView btnBatal,
      @NonNull TextView btnOk, @NonNull Spinner category, @NonNull Spinner city,
      @NonNull EditText desc, @NonNull EditText dtRequest, @NonNull EditText idRequestor,
      @NonNull LinearLayout loading, @NonNull LinearLayout loadingCity,
      @NonNull ProgressBar loadingImage1, @NonNull ProgressBar loadingImage2,
      @NonNull LinearLayout loadingSite, @NonNull LinearLayout loadingSubCat,
      @NonNull LinearLayout loadingSubZone, @NonNull LinearLayout loadingZone,
      @NonNull ConstraintLayout photo1Field, @NonNull ConstraintLayout photo2Field,
      @NonNull Spinner region, @NonNull TextView searchSite, @NonNull Spinner subCategory,
      @NonNull Spinner subZone, @NonNull ToolbarBinding toolbar, @NonNull Spinner zone) {
    this.rootView = rootView;
    this.attachment1 = attachment1;
    this.attachment2 = attachment2;
    this.btnBatal = btnBatal;
    this.btnOk = btnOk;
    this.category = category;
    this.city = city;
    this.desc = desc;
    this.dtRequest = dtRequest;
    this.idRequestor = idRequestor;
    this.loading = loading;
    this.loadingCity = loadingCity;
    this.loadingImage1 = loadingImage1;
    this.loadingImage2 = loadingImage2;
    this.loadingSite = loadingSite;
    this.loadingSubCat = loadingSubCat;
    this.loadingSubZone = loadingSubZone;
    this.loadingZone = loadingZone;
    this.photo1Field = photo1Field;
    this.photo2Field = photo2Field;
    this.region = region;
    this.searchSite = searchSite;
    this.subCategory = subCategory;
    this.subZone = subZone;
    this.toolbar = toolbar;
    this.zone = zone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the layout root is returned. Attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is assigned to the declared field type. A view of another type under that
   * id therefore throws ClassCastException instead of going through the missing-id path.
   */
  @NonNull
  public static FragmentTicketDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The 25 lookups run in field order. The first null breaks out, so only that one view is
    // reported and the later ones are never checked.
    missingId: {
      // Each id is set before its lookup. After a break, id names the view that was not found.
      id = R.id.attachment1;
      ImageView attachment1 = ViewBindings.findChildViewById(rootView, id);
      if (attachment1 == null) {
        break missingId;
      }

      id = R.id.attachment2;
      ImageView attachment2 = ViewBindings.findChildViewById(rootView, id);
      if (attachment2 == null) {
        break missingId;
      }

      id = R.id.btnBatal;
      TextView btnBatal = ViewBindings.findChildViewById(rootView, id);
      if (btnBatal == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.category;
      Spinner category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.city;
      Spinner city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.desc;
      EditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dtRequest;
      EditText dtRequest = ViewBindings.findChildViewById(rootView, id);
      if (dtRequest == null) {
        break missingId;
      }

      id = R.id.idRequestor;
      EditText idRequestor = ViewBindings.findChildViewById(rootView, id);
      if (idRequestor == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingCity;
      LinearLayout loadingCity = ViewBindings.findChildViewById(rootView, id);
      if (loadingCity == null) {
        break missingId;
      }

      // loadingImage1 and loadingImage2 are looked up as ProgressBars, not as LinearLayouts like
      // the other loading fields.
      id = R.id.loadingImage1;
      ProgressBar loadingImage1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage1 == null) {
        break missingId;
      }

      id = R.id.loadingImage2;
      ProgressBar loadingImage2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage2 == null) {
        break missingId;
      }

      id = R.id.loadingSite;
      LinearLayout loadingSite = ViewBindings.findChildViewById(rootView, id);
      if (loadingSite == null) {
        break missingId;
      }

      id = R.id.loadingSubCat;
      LinearLayout loadingSubCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubCat == null) {
        break missingId;
      }

      id = R.id.loadingSubZone;
      LinearLayout loadingSubZone = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubZone == null) {
        break missingId;
      }

      id = R.id.loadingZone;
      LinearLayout loadingZone = ViewBindings.findChildViewById(rootView, id);
      if (loadingZone == null) {
        break missingId;
      }

      id = R.id.photo1Field;
      ConstraintLayout photo1Field = ViewBindings.findChildViewById(rootView, id);
      if (photo1Field == null) {
        break missingId;
      }

      id = R.id.photo2Field;
      ConstraintLayout photo2Field = ViewBindings.findChildViewById(rootView, id);
      if (photo2Field == null) {
        break missingId;
      }

      id = R.id.region;
      Spinner region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.searchSite;
      TextView searchSite = ViewBindings.findChildViewById(rootView, id);
      if (searchSite == null) {
        break missingId;
      }

      id = R.id.subCategory;
      Spinner subCategory = ViewBindings.findChildViewById(rootView, id);
      if (subCategory == null) {
        break missingId;
      }

      id = R.id.subZone;
      Spinner subZone = ViewBindings.findChildViewById(rootView, id);
      if (subZone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs before zone is checked. An exception from it propagates before
      // the last lookup.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The final lookup. Only when it succeeds does control reach the return.
      id = R.id.zone;
      Spinner zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // only after all views are found. The arguments follow the constructor's parameter order
      // exactly.
      return new FragmentTicketDetailBinding((LinearLayout) rootView, attachment1, attachment2,
          btnBatal, btnOk, category, city, desc, dtRequest, idRequestor, loading, loadingCity,
          loadingImage1, loadingImage2, loadingSite, loadingSubCat, loadingSubZone, loadingZone,
          photo1Field, photo2Field, region, searchSite, subCategory, subZone, binding_toolbar,
          zone);
    }
    // For example, if loadingSubZone is absent, id equals R.id.loadingSubZone here, and
    // getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
