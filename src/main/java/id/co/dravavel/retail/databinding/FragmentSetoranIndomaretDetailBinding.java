/*
 * Gives typed references to the views of the layout inflated below: three EditTexts, an OK label,
 * a shimmer container, a RecyclerView and a nested toolbar binding. inflate creates the tree and
 * calls bind. bind resolves each id in a fixed order and passes the results to the private
 * constructor. A binding is returned only when every view exists; otherwise an exception names the
 * first absent id.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.co.dravavel.retail.R;

public final class FragmentSetoranIndomaretDetailBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.BankName; the field keeps the id's exact spelling, capital letter included.
   */
  @NonNull
  public final EditText BankName;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ShimmerFrameLayout cardShimmer;

  @NonNull
  public final EditText jmlSetor;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final EditText tanggal;

  /**
   * Nested binding made from the child with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Reachable only through bind, which has already ensured each argument was found. Argument order
   * must match the call in bind.
   */
  private FragmentSetoranIndomaretDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText BankName, @NonNull TextView btnOk, @NonNull ShimmerFrameLayout cardShimmer,
      @NonNull EditText jmlSetor, @NonNull RecyclerView recyclerViewItem, @NonNull EditText tanggal,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.BankName = BankName;
    this.btnOk = btnOk;
    this.cardShimmer = cardShimmer;
    this.jmlSetor = jmlSetor;
    this.recyclerViewItem = recyclerViewItem;
    this.tanggal = tanggal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching; the caller must add the root.
   */
  @NonNull
  public static FragmentSetoranIndomaretDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetoranIndomaretDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_setoran_indomaret_detail, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetoranIndomaretDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error message can name it after a break.
    int id;
    // Any failed lookup leaves this block early and reaches the throw.
    missingId: {
      // Order matters only for reporting: if several ids are missing, the earliest one in this
      // sequence is named.
      id = R.id.BankName;
      EditText BankName = ViewBindings.findChildViewById(rootView, id);
      if (BankName == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.card_shimmer;
      ShimmerFrameLayout cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.jmlSetor;
      EditText jmlSetor = ViewBindings.findChildViewById(rootView, id);
      if (jmlSetor == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.tanggal;
      EditText tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A plain View is enough here because it is only passed to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Runs only after all seven lookups succeed. A non-LinearLayout root fails this cast.
      return new FragmentSetoranIndomaretDetailBinding((LinearLayout) rootView, BankName, btnOk,
          cardShimmer, jmlSetor, recyclerViewItem, tanggal, binding_toolbar);
    }
    // Example: if jmlSetor and tanggal are both absent, jmlSetor is checked first, so only
    // R.id.jmlSetor appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
