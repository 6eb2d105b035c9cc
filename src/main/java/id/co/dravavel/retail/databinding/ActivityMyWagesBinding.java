/*
 * Binds the views of the activity_my_wages layout to typed fields so the screen's code can reach
 * them without its own id lookups. inflate builds the view tree from the layout and passes its
 * root to bind. bind searches that root for each required id in a fixed order and stops at the
 * first one it cannot find. If every lookup succeeds, bind hands the views to the private
 * constructor, and the resulting object exposes them as final fields with the root returned by
 * getRoot. If a lookup fails, bind throws a NullPointerException whose message names the resource
 * id that was missing.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.co.dravavel.retail.R;

/**
 * Immutable holder for one inflated copy of the layout. Instances come only from bind, because the
 * constructor is private, so each field was checked for null before it was stored. Binding the
 * same layout twice gives two separate objects whose fields point at different view trees.
 */
public final class ActivityMyWagesBinding implements ViewBinding {
  /**
   * The layout root as a SwipeRefreshLayout, and the object getRoot returns. bind passes the same
   * object in as refreshMyWages, so both fields always refer to one instance.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Twelve plain View fields follow, one mid and one max line for each of the attendance,
   * discipline and location groups in each of two tiers. They are typed as View because the lookup
   * asks for nothing more specific. The word order in the ids is not uniform: tier 1 attendance
   * uses dashLineAttendanceMaxTier1 while tier 2 uses dashLineMaxAttendanceTier2, so search by the
   * exact name when matching a field to its XML id.
   */
  @NonNull
  public final View dashLineAttendanceMaxTier1;

  @NonNull
  public final View dashLineAttendanceMidTier1;

  @NonNull
  public final View dashLineMaxAttendanceTier2;

  @NonNull
  public final View dashLineMaxDisciplineTier1;

  @NonNull
  public final View dashLineMaxDisciplineTier2;

  @NonNull
  public final View dashLineMaxLocationTier1;

  @NonNull
  public final View dashLineMaxLocationTier2;

  @NonNull
  public final View dashLineMidAttendanceTier2;

  @NonNull
  public final View dashLineMidDisciplineTier1;

  @NonNull
  public final View dashLineMidDisciplineTier2;

  @NonNull
  public final View dashLineMidLocationTier1;

  @NonNull
  public final View dashLineMidLocationTier2;

  /**
   * TextView stored under the id filterPeriod. It is a TextView, not a spinner or button, so any
   * click or selection behaviour must be wired by the code that owns this binding.
   */
  @NonNull
  public final TextView filterPeriod;

  /**
   * Four ImageButtons follow, for base wages, discipline wages, fuel sales and location wages. No
   * listeners are set on them here; the binding only holds the references.
   */
  @NonNull
  public final ImageButton ibInfoBaseWages;

  @NonNull
  public final ImageButton ibInfoDisciplineWages;

  @NonNull
  public final ImageButton ibInfoFuelSales;

  @NonNull
  public final ImageButton ibInfoLocationWages;

  /**
   * Four ImageViews follow, for discipline and location in tiers 1 and 2. Attendance has no check
   * image field in this layout.
   */
  @NonNull
  public final ImageView ivDisciplineIncentiveCheckTier1;

  @NonNull
  public final ImageView ivDisciplineIncentiveCheckTier2;

  @NonNull
  public final ImageView ivLocationIncentiveCheckTier1;

  @NonNull
  public final ImageView ivLocationIncentiveCheckTier2;

  /**
   * Both LinearLayouts are required. The placeholder is found under the snake-case id
   * placeholder_my_wages, while llMyWages uses an id spelled the same as its field.
   */
  @NonNull
  public final LinearLayout llMyWages;

  @NonNull
  public final LinearLayout placeholderMyWages;

  /**
   * Six ProgressBars follow, one per group (attendance, discipline, location) per tier. Their
   * ranges and values are not set here and keep whatever the layout XML gives them until other
   * code changes them.
   */
  @NonNull
  public final ProgressBar progressBarAttendanceTier1;

  @NonNull
  public final ProgressBar progressBarAttendanceTier2;

  @NonNull
  public final ProgressBar progressBarDisciplineTier1;

  @NonNull
  public final ProgressBar progressBarDisciplineTier2;

  @NonNull
  public final ProgressBar progressBarLocationTier1;

  @NonNull
  public final ProgressBar progressBarLocationTier2;

  /**
   * Not a child lookup. bind fills this by casting the root view itself, so it is the same
   * SwipeRefreshLayout as rootView and getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout refreshMyWages;

  /**
   * Held as a nested ToolbarBinding rather than as a View. bind finds the view with id toolbar and
   * passes it to ToolbarBinding.bind, so the toolbar's own children are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Six progress TextViews and twelve mid/max value TextViews follow, one set per group and tier.
   * Their text comes from the layout until code that uses this binding sets it.
   */
  @NonNull
  public final TextView tvAttendanceProgressTier1;

  @NonNull
  public final TextView tvAttendanceProgressTier2;

  @NonNull
  public final TextView tvAttendanceTier1MaxValue;

  @NonNull
  public final TextView tvAttendanceTier1MidValue;

  @NonNull
  public final TextView tvAttendanceTier2MaxValue;

  @NonNull
  public final TextView tvAttendanceTier2MidValue;

  /**
   * Incentive amount TextViews exist for discipline and location only, two tiers each. Attendance
   * has progress and mid/max fields but no amount, check image or plus-sign field.
   */
  @NonNull
  public final TextView tvDisciplineIncentiveAmountTier1;

  @NonNull
  public final TextView tvDisciplineIncentiveAmountTier2;

  @NonNull
  public final TextView tvDisciplineProgressTier1;

  @NonNull
  public final TextView tvDisciplineProgressTier2;

  @NonNull
  public final TextView tvDisciplineTier1MaxValue;

  @NonNull
  public final TextView tvDisciplineTier1MidValue;

  @NonNull
  public final TextView tvDisciplineTier2MaxValue;

  @NonNull
  public final TextView tvDisciplineTier2MidValue;

  @NonNull
  public final TextView tvLocationIncentiveAmountTier1;

  @NonNull
  public final TextView tvLocationIncentiveAmountTier2;

  @NonNull
  public final TextView tvLocationProgressTier1;

  @NonNull
  public final TextView tvLocationProgressTier2;

  @NonNull
  public final TextView tvLocationTier1MaxValue;

  @NonNull
  public final TextView tvLocationTier1MidValue;

  @NonNull
  public final TextView tvLocationTier2MaxValue;

  @NonNull
  public final TextView tvLocationTier2MidValue;

  /**
   * Period range TextView, found under an id with the same spelling as the field, like the other
   * fields except placeholderMyWages.
   */
  @NonNull
  public final TextView tvPeriodRange;

  @NonNull
  public final TextView tvPlacementSite;

  /**
   * Four plus-sign TextViews follow, paired with the discipline and location incentive amounts of
   * each tier.
   */
  @NonNull
  public final TextView tvPlusSignDisciplineTier1;

  @NonNull
  public final TextView tvPlusSignDisciplineTier2;

  @NonNull
  public final TextView tvPlusSignLocationTier1;

  @NonNull
  public final TextView tvPlusSignLocationTier2;

  /**
   * TextViews for the wage sections follow. Each base, discipline and location entry has both a
   * label field and a Count field, while fuel sales has only a Count field here.
   */
  @NonNull
  public final TextView txtBaseWages;

  @NonNull
  public final TextView txtBaseWagesCount;

  @NonNull
  public final TextView txtDisciplineWages;

  @NonNull
  public final TextView txtDisciplineWagesCount;

  @NonNull
  public final TextView txtFuelSalesCount;

  @NonNull
  public final TextView txtKTP;

  @NonNull
  public final TextView txtLastCalculation;

  @NonNull
  public final TextView txtLastRefresh;

  @NonNull
  public final TextView txtLocationWages;

  @NonNull
  public final TextView txtLocationWagesCount;

  @NonNull
  public final TextView txtRekJenius;

  @NonNull
  public final TextView txtTodayDate;

  @NonNull
  public final TextView txtTotalWages;

  /**
   * Private so the only way to get an instance is through bind, which guarantees that every view
   * looked up by id is non-null before this runs. The argument order must match the call in bind
   * exactly: many parameters share a type, so swapping two TextViews still compiles but binds them
   * to the wrong fields.
   */
  private ActivityMyWagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View dashLineAttendanceMaxTier1, @NonNull View dashLineAttendanceMidTier1,
      @NonNull View dashLineMaxAttendanceTier2, @NonNull View dashLineMaxDisciplineTier1,
      @NonNull View dashLineMaxDisciplineTier2, @NonNull View dashLineMaxLocationTier1,
      @NonNull View dashLineMaxLocationTier2, @NonNull View dashLineMidAttendanceTier2,
      @NonNull View dashLineMidDisciplineTier1, @NonNull View dashLineMidDisciplineTier2,
      @NonNull View dashLineMidLocationTier1, @NonNull View dashLineMidLocationTier2,
      @NonNull TextView filterPeriod, @NonNull ImageButton ibInfoBaseWages,
      @NonNull ImageButton ibInfoDisciplineWages, @NonNull ImageButton ibInfoFuelSales,
      @NonNull ImageButton ibInfoLocationWages, @NonNull ImageView ivDisciplineIncentiveCheckTier1,
      @NonNull ImageView ivDisciplineIncentiveCheckTier2,
      @NonNull ImageView ivLocationIncentiveCheckTier1,
      @NonNull ImageView ivLocationIncentiveCheckTier2, @NonNull LinearLayout llMyWages,
      @NonNull LinearLayout placeholderMyWages, @NonNull ProgressBar progressBarAttendanceTier1,
      @NonNull ProgressBar progressBarAttendanceTier2,
      @NonNull ProgressBar progressBarDisciplineTier1,
      @NonNull ProgressBar progressBarDisciplineTier2,
      @NonNull ProgressBar progressBarLocationTier1,
      @NonNull ProgressBar progressBarLocationTier2,
      @NonNull SwipeRefreshLayout refreshMyWages, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvAttendanceProgressTier1, @NonNull TextView tvAttendanceProgressTier2,
      @NonNull TextView tvAttendanceTier1MaxValue, @NonNull TextView tvAttendanceTier1MidValue,
      @NonNull TextView tvAttendanceTier2MaxValue, @NonNull TextView tvAttendanceTier2MidValue,
      @NonNull TextView tvDisciplineIncentiveAmountTier1,
      @NonNull TextView tvDisciplineIncentiveAmountTier2,
      @NonNull TextView tvDisciplineProgressTier1, @NonNull TextView tvDisciplineProgressTier2,
      @NonNull TextView tvDisciplineTier1MaxValue, @NonNull TextView tvDisciplineTier1MidValue,
      @NonNull TextView tvDisciplineTier2MaxValue, @NonNull TextView tvDisciplineTier2MidValue,
      @NonNull TextView tvLocationIncentiveAmountTier1,
      @NonNull TextView tvLocationIncentiveAmountTier2, @NonNull TextView tvLocationProgressTier1,
      @NonNull TextView tvLocationProgressTier2, @NonNull TextView tvLocationTier1MaxValue,
      @NonNull TextView tvLocationTier1MidValue, @NonNull TextView tvLocationTier2MaxValue,
      @NonNull TextView tvLocationTier2MidValue, @NonNull TextView tvPeriodRange,
      @NonNull TextView tvPlacementSite, @NonNull TextView tvPlusSignDisciplineTier1,
      @NonNull TextView tvPlusSignDisciplineTier2, @NonNull TextView tvPlusSignLocationTier1,
      @NonNull TextView tvPlusSignLocationTier2, @NonNull TextView txtBaseWages,
      @NonNull TextView txtBaseWagesCount, @NonNull TextView txtDisciplineWages,
      @NonNull TextView txtDisciplineWagesCount, @NonNull TextView txtFuelSalesCount,
      @NonNull TextView txtKTP, @NonNull TextView txtLastCalculation,
      @NonNull TextView txtLastRefresh, @NonNull TextView txtLocationWages,
      @NonNull TextView txtLocationWagesCount, @NonNull TextView txtRekJenius,
      @NonNull TextView txtTodayDate, @NonNull TextView txtTotalWages) {
    // Each assignment only stores the reference passed in; no view is copied or changed.
    this.rootView = rootView;
    this.dashLineAttendanceMaxTier1 = dashLineAttendanceMaxTier1;
    this.dashLineAttendanceMidTier1 = dashLineAttendanceMidTier1;
    this.dashLineMaxAttendanceTier2 = dashLineMaxAttendanceTier2;
    this.dashLineMaxDisciplineTier1 = dashLineMaxDisciplineTier1;
    this.dashLineMaxDisciplineTier2 = dashLineMaxDisciplineTier2;
    this.dashLineMaxLocationTier1 = dashLineMaxLocationTier1;
    this.dashLineMaxLocationTier2 = dashLineMaxLocationTier2;
    this.dashLineMidAttendanceTier2 = dashLineMidAttendanceTier2;
    this.dashLineMidDisciplineTier1 = dashLineMidDisciplineTier1;
    this.dashLineMidDisciplineTier2 = dashLineMidDisciplineTier2;
    this.dashLineMidLocationTier1 = dashLineMidLocationTier1;
    this.dashLineMidLocationTier2 = dashLineMidLocationTier2;
    this.filterPeriod = filterPeriod;
    this.ibInfoBaseWages = ibInfoBaseWages;
    this.ibInfoDisciplineWages = ibInfoDisciplineWages;
    this.ibInfoFuelSales = ibInfoFuelSales;
    this.ibInfoLocationWages = ibInfoLocationWages;
    this.ivDisciplineIncentiveCheckTier1 = ivDisciplineIncentiveCheckTier1;
    this.ivDisciplineIncentiveCheckTier2 = ivDisciplineIncentiveCheckTier2;
    this.ivLocationIncentiveCheckTier1 = ivLocationIncentiveCheckTier1;
    this.ivLocationIncentiveCheckTier2 = ivLocationIncentiveCheckTier2;
    this.llMyWages = llMyWages;
    this.placeholderMyWages = placeholderMyWages;
    this.progressBarAttendanceTier1 = progressBarAttendanceTier1;
    this.progressBarAttendanceTier2 = progressBarAttendanceTier2;
    this.progressBarDisciplineTier1 = progressBarDisciplineTier1;
    this.progressBarDisciplineTier2 = progressBarDisciplineTier2;
    this.progressBarLocationTier1 = progressBarLocationTier1;
    this.progressBarLocationTier2 = progressBarLocationTier2;
    this.refreshMyWages = refreshMyWages;
    this.toolbar = toolbar;
    this.tvAttendanceProgressTier1 = tvAttendanceProgressTier1;
    this.tvAttendanceProgressTier2 = tvAttendanceProgressTier2;
    this.tvAttendanceTier1MaxValue = tvAttendanceTier1MaxValue;
    this.tvAttendanceTier1MidValue = tvAttendanceTier1MidValue;
    this.tvAttendanceTier2MaxValue = tvAttendanceTier2MaxValue;
    this.tvAttendanceTier2MidValue = tvAttendanceTier2MidValue;
    this.tvDisciplineIncentiveAmountTier1 = tvDisciplineIncentiveAmountTier1;
    this.tvDisciplineIncentiveAmountTier2 = tvDisciplineIncentiveAmountTier2;
    this.tvDisciplineProgressTier1 = tvDisciplineProgressTier1;
    this.tvDisciplineProgressTier2 = tvDisciplineProgressTier2;
    this.tvDisciplineTier1MaxValue = tvDisciplineTier1MaxValue;
    this.tvDisciplineTier1MidValue = tvDisciplineTier1MidValue;
    this.tvDisciplineTier2MaxValue = tvDisciplineTier2MaxValue;
    this.tvDisciplineTier2MidValue = tvDisciplineTier2MidValue;
    this.tvLocationIncentiveAmountTier1 = tvLocationIncentiveAmountTier1;
    this.tvLocationIncentiveAmountTier2 = tvLocationIncentiveAmountTier2;
    this.tvLocationProgressTier1 = tvLocationProgressTier1;
    this.tvLocationProgressTier2 = tvLocationProgressTier2;
    this.tvLocationTier1MaxValue = tvLocationTier1MaxValue;
    this.tvLocationTier1MidValue = tvLocationTier1MidValue;
    this.tvLocationTier2MaxValue = tvLocationTier2MaxValue;
    this.tvLocationTier2MidValue = tvLocationTier2MidValue;
    this.tvPeriodRange = tvPeriodRange;
    this.tvPlacementSite = tvPlacementSite;
    this.tvPlusSignDisciplineTier1 = tvPlusSignDisciplineTier1;
    this.tvPlusSignDisciplineTier2 = tvPlusSignDisciplineTier2;
    this.tvPlusSignLocationTier1 = tvPlusSignLocationTier1;
    this.tvPlusSignLocationTier2 = tvPlusSignLocationTier2;
    this.txtBaseWages = txtBaseWages;
    this.txtBaseWagesCount = txtBaseWagesCount;
    this.txtDisciplineWages = txtDisciplineWages;
    this.txtDisciplineWagesCount = txtDisciplineWagesCount;
    this.txtFuelSalesCount = txtFuelSalesCount;
    this.txtKTP = txtKTP;
    this.txtLastCalculation = txtLastCalculation;
    this.txtLastRefresh = txtLastRefresh;
    this.txtLocationWages = txtLocationWages;
    this.txtLocationWagesCount = txtLocationWagesCount;
    this.txtRekJenius = txtRekJenius;
    this.txtTodayDate = txtTodayDate;
    this.txtTotalWages = txtTotalWages;
  }

  /**
   * Satisfies ViewBinding. Returns the narrower SwipeRefreshLayout type, so callers can use
   * refresh methods on the result without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same object that was passed to bind. For the inflate overloads, that is the view
    // the inflater created from activity_my_wages.
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. Because the parent is null, the inflater has no
   * container to build layout params from, and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityMyWagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the addView branch is never reached
    // from this overload.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_my_wages and binds it in one step. The parent, when given, serves both for
   * layout params and, if attachToParent is true, as the container the new root is added to.
   */
  @NonNull
  public static ActivityMyWagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants to attach. With true,
    // LayoutInflater.inflate returns the parent instead of the inflated view, and bind would then
    // search and cast the wrong root. Passing the parent still lets the inflater derive layout
    // params from it.
    View root = inflater.inflate(R.layout.activity_my_wages, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly. The root is attached before bind runs, so a failed lookup in bind
    // throws after the view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the inflated root, or propagates the exception bind throws when the
    // layout lacks a required id.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree, for example one inflated elsewhere. Each required
   * view is searched for by id under rootView, in the order of the statements below. rootView must
   * also be castable to SwipeRefreshLayout.
   */
  @NonNull
  public static ActivityMyWagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block used as a single exit for failures. Each missing view breaks out with id still
    // holding the id that failed. The only successful path returns from inside the block, so the
    // code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup, not after, so that when the following null check breaks
      // out, id already names the view that was not found.
      id = R.id.dashLineAttendanceMaxTier1;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches. A null result means the layout the view came from does not contain
      // that id.
      View dashLineAttendanceMaxTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineAttendanceMaxTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineAttendanceMidTier1;
      View dashLineAttendanceMidTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineAttendanceMidTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineMaxAttendanceTier2;
      View dashLineMaxAttendanceTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMaxAttendanceTier2 == null) {
        break missingId;
      }

      id = R.id.dashLineMaxDisciplineTier1;
      View dashLineMaxDisciplineTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMaxDisciplineTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineMaxDisciplineTier2;
      View dashLineMaxDisciplineTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMaxDisciplineTier2 == null) {
        break missingId;
      }

      id = R.id.dashLineMaxLocationTier1;
      View dashLineMaxLocationTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMaxLocationTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineMaxLocationTier2;
      View dashLineMaxLocationTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMaxLocationTier2 == null) {
        break missingId;
      }

      id = R.id.dashLineMidAttendanceTier2;
      View dashLineMidAttendanceTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMidAttendanceTier2 == null) {
        break missingId;
      }

      id = R.id.dashLineMidDisciplineTier1;
      View dashLineMidDisciplineTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMidDisciplineTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineMidDisciplineTier2;
      View dashLineMidDisciplineTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMidDisciplineTier2 == null) {
        break missingId;
      }

      id = R.id.dashLineMidLocationTier1;
      View dashLineMidLocationTier1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMidLocationTier1 == null) {
        break missingId;
      }

      id = R.id.dashLineMidLocationTier2;
      View dashLineMidLocationTier2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLineMidLocationTier2 == null) {
        break missingId;
      }

      // The lookup is generic and its result type comes from the variable it is assigned to. If
      // the view found under this id were not a TextView, the assignment would throw
      // ClassCastException instead of breaking to the missing-id exit.
      id = R.id.filterPeriod;
      TextView filterPeriod = ViewBindings.findChildViewById(rootView, id);
      if (filterPeriod == null) {
        break missingId;
      }

      id = R.id.ibInfoBaseWages;
      ImageButton ibInfoBaseWages = ViewBindings.findChildViewById(rootView, id);
      if (ibInfoBaseWages == null) {
        break missingId;
      }

      id = R.id.ibInfoDisciplineWages;
      ImageButton ibInfoDisciplineWages = ViewBindings.findChildViewById(rootView, id);
      if (ibInfoDisciplineWages == null) {
        break missingId;
      }

      id = R.id.ibInfoFuelSales;
      ImageButton ibInfoFuelSales = ViewBindings.findChildViewById(rootView, id);
      if (ibInfoFuelSales == null) {
        break missingId;
      }

      id = R.id.ibInfoLocationWages;
      ImageButton ibInfoLocationWages = ViewBindings.findChildViewById(rootView, id);
      if (ibInfoLocationWages == null) {
        break missingId;
      }

      id = R.id.ivDisciplineIncentiveCheckTier1;
      ImageView ivDisciplineIncentiveCheckTier1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisciplineIncentiveCheckTier1 == null) {
        break missingId;
      }

      id = R.id.ivDisciplineIncentiveCheckTier2;
      ImageView ivDisciplineIncentiveCheckTier2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisciplineIncentiveCheckTier2 == null) {
        break missingId;
      }

      id = R.id.ivLocationIncentiveCheckTier1;
      ImageView ivLocationIncentiveCheckTier1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIncentiveCheckTier1 == null) {
        break missingId;
      }

      id = R.id.ivLocationIncentiveCheckTier2;
      ImageView ivLocationIncentiveCheckTier2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIncentiveCheckTier2 == null) {
        break missingId;
      }

      id = R.id.llMyWages;
      LinearLayout llMyWages = ViewBindings.findChildViewById(rootView, id);
      if (llMyWages == null) {
        break missingId;
      }

      // The id used here is placeholder_my_wages, which differs in spelling from the field
      // placeholderMyWages. Renaming either one in the XML needs this lookup changed too.
      id = R.id.placeholder_my_wages;
      LinearLayout placeholderMyWages = ViewBindings.findChildViewById(rootView, id);
      if (placeholderMyWages == null) {
        break missingId;
      }

      id = R.id.progressBarAttendanceTier1;
      ProgressBar progressBarAttendanceTier1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAttendanceTier1 == null) {
        break missingId;
      }

      id = R.id.progressBarAttendanceTier2;
      ProgressBar progressBarAttendanceTier2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAttendanceTier2 == null) {
        break missingId;
      }

      id = R.id.progressBarDisciplineTier1;
      ProgressBar progressBarDisciplineTier1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDisciplineTier1 == null) {
        break missingId;
      }

      id = R.id.progressBarDisciplineTier2;
      ProgressBar progressBarDisciplineTier2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDisciplineTier2 == null) {
        break missingId;
      }

      id = R.id.progressBarLocationTier1;
      ProgressBar progressBarLocationTier1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLocationTier1 == null) {
        break missingId;
      }

      id = R.id.progressBarLocationTier2;
      ProgressBar progressBarLocationTier2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLocationTier2 == null) {
        break missingId;
      }

      // No lookup and no null check; the root itself is cast. If rootView is not a
      // SwipeRefreshLayout, this throws ClassCastException. That only happens after all the
      // earlier lookups have succeeded, so a layout missing dashLineAttendanceMaxTier1 reports the
      // missing id instead.
      SwipeRefreshLayout refreshMyWages = (SwipeRefreshLayout) rootView;

      // The toolbar is found as a plain View first. It has to pass the null check before it is
      // handed to ToolbarBinding.bind, so that call never receives null from this method.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the included toolbar's own children. This runs before the remaining TextView
      // lookups, so anything ToolbarBinding.bind throws surfaces before a later missing TextView
      // would be reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // From here the remaining lookups all expect TextViews. They follow the same pattern: set
      // id, search, and break on null. Their order decides which id is reported when several are
      // absent.
      id = R.id.tvAttendanceProgressTier1;
      TextView tvAttendanceProgressTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceProgressTier1 == null) {
        break missingId;
      }

      id = R.id.tvAttendanceProgressTier2;
      TextView tvAttendanceProgressTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceProgressTier2 == null) {
        break missingId;
      }

      id = R.id.tvAttendanceTier1MaxValue;
      TextView tvAttendanceTier1MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTier1MaxValue == null) {
        break missingId;
      }

      id = R.id.tvAttendanceTier1MidValue;
      TextView tvAttendanceTier1MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTier1MidValue == null) {
        break missingId;
      }

      id = R.id.tvAttendanceTier2MaxValue;
      TextView tvAttendanceTier2MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTier2MaxValue == null) {
        break missingId;
      }

      id = R.id.tvAttendanceTier2MidValue;
      TextView tvAttendanceTier2MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTier2MidValue == null) {
        break missingId;
      }

      id = R.id.tvDisciplineIncentiveAmountTier1;
      TextView tvDisciplineIncentiveAmountTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineIncentiveAmountTier1 == null) {
        break missingId;
      }

      id = R.id.tvDisciplineIncentiveAmountTier2;
      TextView tvDisciplineIncentiveAmountTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineIncentiveAmountTier2 == null) {
        break missingId;
      }

      id = R.id.tvDisciplineProgressTier1;
      TextView tvDisciplineProgressTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineProgressTier1 == null) {
        break missingId;
      }

      id = R.id.tvDisciplineProgressTier2;
      TextView tvDisciplineProgressTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineProgressTier2 == null) {
        break missingId;
      }

      id = R.id.tvDisciplineTier1MaxValue;
      TextView tvDisciplineTier1MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineTier1MaxValue == null) {
        break missingId;
      }

      id = R.id.tvDisciplineTier1MidValue;
      TextView tvDisciplineTier1MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineTier1MidValue == null) {
        break missingId;
      }

      id = R.id.tvDisciplineTier2MaxValue;
      TextView tvDisciplineTier2MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineTier2MaxValue == null) {
        break missingId;
      }

      id = R.id.tvDisciplineTier2MidValue;
      TextView tvDisciplineTier2MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplineTier2MidValue == null) {
        break missingId;
      }

      id = R.id.tvLocationIncentiveAmountTier1;
      TextView tvLocationIncentiveAmountTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationIncentiveAmountTier1 == null) {
        break missingId;
      }

      id = R.id.tvLocationIncentiveAmountTier2;
      TextView tvLocationIncentiveAmountTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationIncentiveAmountTier2 == null) {
        break missingId;
      }

      id = R.id.tvLocationProgressTier1;
      TextView tvLocationProgressTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationProgressTier1 == null) {
        break missingId;
      }

      id = R.id.tvLocationProgressTier2;
      TextView tvLocationProgressTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationProgressTier2 == null) {
        break missingId;
      }

      id = R.id.tvLocationTier1MaxValue;
      TextView tvLocationTier1MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTier1MaxValue == null) {
        break missingId;
      }

      id = R.id.tvLocationTier1MidValue;
      TextView tvLocationTier1MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTier1MidValue == null) {
        break missingId;
      }

      id = R.id.tvLocationTier2MaxValue;
      TextView tvLocationTier2MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTier2MaxValue == null) {
        break missingId;
      }

      id = R.id.tvLocationTier2MidValue;
      TextView tvLocationTier2MidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTier2MidValue == null) {
        break missingId;
      }

      id = R.id.tvPeriodRange;
      TextView tvPeriodRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodRange == null) {
        break missingId;
      }

      id = R.id.tvPlacementSite;
      TextView tvPlacementSite = ViewBindings.findChildViewById(rootView, id);
      if (tvPlacementSite == null) {
        break missingId;
      }

      id = R.id.tvPlusSignDisciplineTier1;
      TextView tvPlusSignDisciplineTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusSignDisciplineTier1 == null) {
        break missingId;
      }

      id = R.id.tvPlusSignDisciplineTier2;
      TextView tvPlusSignDisciplineTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusSignDisciplineTier2 == null) {
        break missingId;
      }

      id = R.id.tvPlusSignLocationTier1;
      TextView tvPlusSignLocationTier1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusSignLocationTier1 == null) {
        break missingId;
      }

      id = R.id.tvPlusSignLocationTier2;
      TextView tvPlusSignLocationTier2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusSignLocationTier2 == null) {
        break missingId;
      }

      id = R.id.txtBaseWages;
      TextView txtBaseWages = ViewBindings.findChildViewById(rootView, id);
      if (txtBaseWages == null) {
        break missingId;
      }

      id = R.id.txtBaseWagesCount;
      TextView txtBaseWagesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBaseWagesCount == null) {
        break missingId;
      }

      id = R.id.txtDisciplineWages;
      TextView txtDisciplineWages = ViewBindings.findChildViewById(rootView, id);
      if (txtDisciplineWages == null) {
        break missingId;
      }

      id = R.id.txtDisciplineWagesCount;
      TextView txtDisciplineWagesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDisciplineWagesCount == null) {
        break missingId;
      }

      id = R.id.txtFuelSalesCount;
      TextView txtFuelSalesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelSalesCount == null) {
        break missingId;
      }

      id = R.id.txtKTP;
      TextView txtKTP = ViewBindings.findChildViewById(rootView, id);
      if (txtKTP == null) {
        break missingId;
      }

      id = R.id.txtLastCalculation;
      TextView txtLastCalculation = ViewBindings.findChildViewById(rootView, id);
      if (txtLastCalculation == null) {
        break missingId;
      }

      id = R.id.txtLastRefresh;
      TextView txtLastRefresh = ViewBindings.findChildViewById(rootView, id);
      if (txtLastRefresh == null) {
        break missingId;
      }

      id = R.id.txtLocationWages;
      TextView txtLocationWages = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationWages == null) {
        break missingId;
      }

      id = R.id.txtLocationWagesCount;
      TextView txtLocationWagesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationWagesCount == null) {
        break missingId;
      }

      id = R.id.txtRekJenius;
      TextView txtRekJenius = ViewBindings.findChildViewById(rootView, id);
      if (txtRekJenius == null) {
        break missingId;
      }

      id = R.id.txtTodayDate;
      TextView txtTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayDate == null) {
        break missingId;
      }

      // Last required lookup. If it passes, every id checked in this block was found, and the
      // constructor call below runs.
      id = R.id.txtTotalWages;
      TextView txtTotalWages = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalWages == null) {
        break missingId;
      }

      // rootView is cast to SwipeRefreshLayout again for the rootView field; this cast is on the
      // same object as refreshMyWages, so the two are identical. binding_toolbar is passed in
      // place of the raw toolbar view.
      return new ActivityMyWagesBinding((SwipeRefreshLayout) rootView, dashLineAttendanceMaxTier1,
          dashLineAttendanceMidTier1, dashLineMaxAttendanceTier2, dashLineMaxDisciplineTier1,
          dashLineMaxDisciplineTier2, dashLineMaxLocationTier1, dashLineMaxLocationTier2,
          dashLineMidAttendanceTier2, dashLineMidDisciplineTier1, dashLineMidDisciplineTier2,
          dashLineMidLocationTier1, dashLineMidLocationTier2, filterPeriod, ibInfoBaseWages,
          ibInfoDisciplineWages, ibInfoFuelSales, ibInfoLocationWages, ivDisciplineIncentiveCheckTier1,
          ivDisciplineIncentiveCheckTier2, ivLocationIncentiveCheckTier1, ivLocationIncentiveCheckTier2,
          llMyWages, placeholderMyWages, progressBarAttendanceTier1, progressBarAttendanceTier2,
          progressBarDisciplineTier1, progressBarDisciplineTier2, progressBarLocationTier1,
          progressBarLocationTier2, refreshMyWages, binding_toolbar, tvAttendanceProgressTier1,
          tvAttendanceProgressTier2, tvAttendanceTier1MaxValue, tvAttendanceTier1MidValue,
          tvAttendanceTier2MaxValue, tvAttendanceTier2MidValue, tvDisciplineIncentiveAmountTier1,
          tvDisciplineIncentiveAmountTier2, tvDisciplineProgressTier1, tvDisciplineProgressTier2,
          tvDisciplineTier1MaxValue, tvDisciplineTier1MidValue, tvDisciplineTier2MaxValue,
          tvDisciplineTier2MidValue, tvLocationIncentiveAmountTier1, tvLocationIncentiveAmountTier2,
          tvLocationProgressTier1, tvLocationProgressTier2, tvLocationTier1MaxValue,
          tvLocationTier1MidValue, tvLocationTier2MaxValue, tvLocationTier2MidValue, tvPeriodRange,
          tvPlacementSite, tvPlusSignDisciplineTier1, tvPlusSignDisciplineTier2,
          tvPlusSignLocationTier1, tvPlusSignLocationTier2, txtBaseWages, txtBaseWagesCount,
          txtDisciplineWages, txtDisciplineWagesCount, txtFuelSalesCount, txtKTP,
          txtLastCalculation, txtLastRefresh, txtLocationWages, txtLocationWagesCount, txtRekJenius,
          txtTodayDate, txtTotalWages);
    }
    // Reached only through a break, so id holds the first missing id in check order.
    // getResourceName returns the qualified form package:type/entry, for example
    // id.co.dravavel.retail:id/toolbar for the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws without catching, so the caller of bind or inflate receives it. For a layout without
    // a toolbar but with every earlier view present, the message reads "Missing required view with
    // ID: id.co.dravavel.retail:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
