/*
 * Gives the home hub direct, typed references to its views, resolved once when the layout is
 * bound. The inflate overloads build the tree from activity_main and pass its root to bind. bind
 * looks up its required children in a fixed order and wraps the included toolbar in its own
 * ToolbarHomeBinding. If any child is absent, it throws a NullPointerException naming the first
 * absent ID. The private constructor only stores the references, so all state lives in these final
 * fields, and getRoot returns the DrawerLayout given to bind.
 */
package id.co.dravavel.retail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import id.co.dravavel.retail.R;

/**
 * Binds activity_main: the home hub under a DrawerLayout root (toolbar_home included as toolbar,
 * the drawer's nav_view holding the menu list), with the site title, the date strip, the day's
 * schedule and the three ticket-count cards.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnNextDate;

  @NonNull
  public final ImageView btnPrevDate;

  @NonNull
  public final CardView cardCheckin;

  @NonNull
  public final TextView cntCard1;

  @NonNull
  public final TextView cntCard2;

  @NonNull
  public final TextView cntCard3;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for a child, so
   * drawer calls and getRoot act on one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView listJadwal;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final TextView siteTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RecyclerView tanggal;

  @NonNull
  public final CardView tcktCard1;

  @NonNull
  public final CardView tcktCard2;

  @NonNull
  public final CardView tcktCard3;

  /**
   * A nested binding built from the view with ID toolbar, so the included layout's children are
   * reached through its fields instead of through this class.
   */
  @NonNull
  public final ToolbarHomeBinding toolbar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNik;

  /**
   * Private and called only from bind after every lookup succeeded; rootView and drawerLayout
   * arrive as the same DrawerLayout.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnNextDate,
      @NonNull ImageView btnPrevDate,
      @NonNull CardView cardCheckin,
      @NonNull TextView cntCard1,
      @NonNull TextView cntCard2,
      @NonNull TextView cntCard3,
      @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView listJadwal,
      @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerViewItem,
      @NonNull TextView siteTitle,
      @NonNull SwipeRefreshLayout swipe,
      @NonNull RecyclerView tanggal,
      @NonNull CardView tcktCard1,
      @NonNull CardView tcktCard2,
      @NonNull CardView tcktCard3,
      @NonNull ToolbarHomeBinding toolbar,
      @NonNull TextView txtName,
      @NonNull TextView txtNik) {
    this.rootView = rootView;
    this.btnNextDate = btnNextDate;
    this.btnPrevDate = btnPrevDate;
    this.cardCheckin = cardCheckin;
    this.cntCard1 = cntCard1;
    this.cntCard2 = cntCard2;
    this.cntCard3 = cntCard3;
    this.drawerLayout = drawerLayout;
    this.listJadwal = listJadwal;
    this.navView = navView;
    this.recyclerViewItem = recyclerViewItem;
    this.siteTitle = siteTitle;
    this.swipe = swipe;
    this.tanggal = tanggal;
    this.tcktCard1 = tcktCard1;
    this.tcktCard2 = tcktCard2;
    this.tcktCard3 = tcktCard3;
    this.toolbar = toolbar;
    this.txtName = txtName;
    this.txtNik = txtNik;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards so that the returned value is the root,
    // not the parent. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the absent view. The first failing
    // check in this order wins: with both btnPrevDate and swipe absent, the message names
    // btnPrevDate.
    missingId: {
      id = R.id.btnNextDate;
      ImageView btnNextDate = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDate == null) {
        break missingId;
      }

      id = R.id.btnPrevDate;
      ImageView btnPrevDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDate == null) {
        break missingId;
      }

      id = R.id.cardCheckin;
      CardView cardCheckin = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckin == null) {
        break missingId;
      }

      id = R.id.cntCard1;
      TextView cntCard1 = ViewBindings.findChildViewById(rootView, id);
      if (cntCard1 == null) {
        break missingId;
      }

      id = R.id.cntCard2;
      TextView cntCard2 = ViewBindings.findChildViewById(rootView, id);
      if (cntCard2 == null) {
        break missingId;
      }

      id = R.id.cntCard3;
      TextView cntCard3 = ViewBindings.findChildViewById(rootView, id);
      if (cntCard3 == null) {
        break missingId;
      }

      // No lookup here, because the root is the drawer. The cast also fixes the precondition that
      // activity_main's root is a DrawerLayout; any other root type throws ClassCastException
      // before the remaining checks run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.listJadwal;
      RecyclerView listJadwal = ViewBindings.findChildViewById(rootView, id);
      if (listJadwal == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recycler_view_item;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      id = R.id.siteTitle;
      TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tanggal;
      RecyclerView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tcktCard1;
      CardView tcktCard1 = ViewBindings.findChildViewById(rootView, id);
      if (tcktCard1 == null) {
        break missingId;
      }

      id = R.id.tcktCard2;
      CardView tcktCard2 = ViewBindings.findChildViewById(rootView, id);
      if (tcktCard2 == null) {
        break missingId;
      }

      id = R.id.tcktCard3;
      CardView tcktCard3 = ViewBindings.findChildViewById(rootView, id);
      if (tcktCard3 == null) {
        break missingId;
      }

      // The include is found as a plain View because only its ID is known here; its typed children
      // come from ToolbarHomeBinding.bind below.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This block's report covers only the toolbar view itself; checks inside the include belong
      // to ToolbarHomeBinding.bind.
      ToolbarHomeBinding binding_toolbar = ToolbarHomeBinding.bind(toolbar);

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNik;
      TextView txtNik = ViewBindings.findChildViewById(rootView, id);
      if (txtNik == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnNextDate, btnPrevDate,
          cardCheckin, cntCard1, cntCard2, cntCard3, drawerLayout, listJadwal, navView,
          recyclerViewItem, siteTitle, swipe, tanggal, tcktCard1, tcktCard2, tcktCard3,
          binding_toolbar, txtName, txtNik);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // with something like id/swipe rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
