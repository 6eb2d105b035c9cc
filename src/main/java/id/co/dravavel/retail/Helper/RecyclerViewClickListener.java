/*
 * Every implementer must define all nine methods, even for list kinds it never shows. Each method
 * receives the tapped row's model. onUnpaidSetoranClicked also gets the row's ViewHolder, and
 * onUnpaidSetoranListClicked gets a type string whose values the caller chooses. Ticket rows have
 * separate tap and long-press callbacks.
 */
package id.co.dravavel.retail.Helper;

import id.co.dravavel.retail.Adapter.NotifCategoryModel;
import id.co.dravavel.retail.Adapter.UnpaidSetoranAdapter;
import id.co.dravavel.retail.Model.BillingModel;
import id.co.dravavel.retail.Model.NotifListModel;
import id.co.dravavel.retail.Model.OutstandingHistoryModel;
import id.co.dravavel.retail.Model.POIModel;
import id.co.dravavel.retail.Model.TicketingListModel;
import id.co.dravavel.retail.Model.UnpaidSetoranListModel;
import id.co.dravavel.retail.Model.UnpaidSetoranModel;

/**
 * Item taps of the app's lists, one method per kind of row. Written in Java so that its
 * implementers may declare the parameters nullable or not.
 */
public interface RecyclerViewClickListener {
    void onItemClicked(OutstandingHistoryModel outstandingHistoryModel);

    void onPOIClicked(POIModel poiModel);

    void onTicketClicked(TicketingListModel ticketingListModel);

    void onTicketLongClick(TicketingListModel ticketingListModel);

    void onNotifClicked(NotifListModel notifListModel);

    void onNotifFilterClicked(NotifCategoryModel notifCategoryModel);

    void onUnpaidSetoranClicked(UnpaidSetoranAdapter.ViewHolder holder, UnpaidSetoranModel unpaidSetoranModel);

    void onUnpaidSetoranListClicked(UnpaidSetoranListModel unpaidSetoranListModel, String type);

    void onSetoranIndomaretClicked(BillingModel billingModel);
}
