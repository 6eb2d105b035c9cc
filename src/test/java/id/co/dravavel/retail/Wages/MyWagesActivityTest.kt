/*
 * Checks the my-wages screen against the stub server's wage data. Each test logs in, opens the
 * screen and waits for the wages section to become visible before reading its text views. Helpers
 * read a view's text and turn the four incentive marks into booleans, so one assertion covers a
 * whole row. Tests then change the stub's tables, pick another period from the filter dialog or
 * open the info dialogs. Every network-driven change is awaited with waitFor, not assumed to be
 * immediate.
 */
package id.co.dravavel.retail.Wages

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.co.dravavel.retail.Pages.Wages.MyWagesActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.Web.logIn
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyWagesActivityTest {
    @get:Rule val stub = StubRule()

    /** The preferences object outlives each test's application: leave it logged out. */
    @After fun logOut() = pref.logout()

    /** My wages as the hub's drawer opens it, once the current period's wages are shown. */
    private fun openWages(): MyWagesActivity {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val wages = Robolectric.buildActivity(MyWagesActivity::class.java, Intent(app, MyWagesActivity::class.java)).setup().get()
        // llMyWages turning visible is the sign that the current period's wages have arrived and
        // filled the views read afterwards.
        waitFor("the wages") { wages.findViewById<View>(R.id.llMyWages).visibility == View.VISIBLE }
        return wages
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Which of the four incentive check marks show: discipline tier 1, 2, location tier 1, 2. */
    private fun Activity.marks() = listOf(R.id.ivDisciplineIncentiveCheckTier1, R.id.ivDisciplineIncentiveCheckTier2,
        R.id.ivLocationIncentiveCheckTier1, R.id.ivLocationIncentiveCheckTier2).map { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun currentPeriodShowsTheWagesAndPullToRefreshRecomputesThem() {
        val wages = openWages()
        assertEquals("Desember 2026", wages.text(R.id.filterPeriod))
        assertEquals("2026-11-26 - 2026-12-25", wages.text(R.id.tvPeriodRange))
        assertEquals("31.101.01 - SPBU Kuningan", wages.text(R.id.tvPlacementSite))
        // 8 of 8 days on time and confirmed, fuel over target: every incentive is earned
        assertEquals("Rp 1,800,000", wages.text(R.id.txtTotalWages))
        assertEquals("1,600 L/1,500 L", wages.text(R.id.txtFuelSalesCount))
        assertEquals(listOf(true, true, true, true), wages.marks())

        // a shift recorded since, then a pull to refresh: fuel and total follow
        stub.server.table("wage_shifts").put(JSONObject("""{"EMP_NO": "100200", "SHIFT_DATE": "2026-12-13", "SHIFT_ORDER": "2",
            "CLOCK_IN": "13:40", "CLOCK_OUT": "22:00", "CONFIRMS": 16, "FUEL_SALES": 250}"""))
        val swipe = wages.findViewById<SwipeRefreshLayout>(R.id.refresh_my_wages)
        // This is set first so the wait below has a change to watch for. Without it, isRefreshing
        // is already false and the wait returns before the reply arrives.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refreshed wages") { !swipe.isRefreshing }
        // The extra 250 L on top of 1,600 L gives 1,850 L against the 1,500 L target, while the
        // total stays at Rp 1,800,000.
        assertEquals("1,850 L/1,500 L", wages.text(R.id.txtFuelSalesCount))
        assertEquals("Rp 1,800,000", wages.text(R.id.txtTotalWages))
    }

    @Test
    fun anotherPeriodFromTheFilterReloadsThePageWithItsIncentiveMarks() {
        val wages = openWages()
        // The period list loads separately, and opening the filter before its three entries arrive
        // would leave nothing to pick.
        waitFor("the periods") { wages.ddlPeriod.size == 3 }
        fun pick(description: String) {
            wages.findViewById<View>(R.id.filterPeriod).performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_view_filter)
            // The period is matched by the item's text, so a missing period fails with
            // NoSuchElementException from first instead of causing a wrong click.
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == description }
            list.performItemClick(null, position, 0)
            waitFor("the wages of $description") { wages.findViewById<View>(R.id.llMyWages).visibility == View.VISIBLE }
        }
        // November: fuel over target, discipline past half (5 of 8 on time), location under half (3 of 8)
        pick("November 2026")
        assertEquals("November 2026", wages.text(R.id.filterPeriod))
        assertEquals("2026-10-26 - 2026-11-25", wages.text(R.id.tvPeriodRange))
        assertEquals("Rp 950,000", wages.text(R.id.txtTotalWages))
        // The order is discipline tier 1, tier 2, then location tier 1, tier 2: at 5 of 8 on time,
        // only the first discipline tier is earned.
        assertEquals(listOf(true, false, false, false), wages.marks())
        // October: every day full but fuel under target: no incentive, the fuel count in red
        pick("Oktober 2026")
        assertEquals("Rp 1,200,000", wages.text(R.id.txtTotalWages))
        assertEquals(listOf(false, false, false, false), wages.marks())
        // currentTextColor is a resolved color int, so the resource is resolved through
        // ContextCompat before comparing.
        assertEquals(ContextCompat.getColor(wages, R.color.colorAlizarin), wages.findViewById<TextView>(R.id.txtFuelSalesCount).currentTextColor)
    }

    @Test
    fun locationInfoDialogListsTheShiftsConfirmed() {
        val wages = openWages()
        // The dialog is opened only once the activity holds all eight confirmed shifts.
        waitFor("the shifts") { wages.confirmLocationDetailList.size == 8 }
        wages.findViewById<View>(R.id.ibInfoLocationWages).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("Informasi Terkait Upah Dari Konfirmasi Lokasi", dialog.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llConfLocTable).visibility)
        val rows = dialog.findViewById<RecyclerView>(R.id.rvConfLocDetail)
        // RecyclerView lays out its rows on a later pass, and findViewHolderForAdapterPosition
        // returns null until then.
        waitFor("the rows") { rows.childCount > 0 }
        assertEquals(8, rows.adapter!!.itemCount)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2026-11-27", first.findViewById<TextView>(R.id.tvShiftDate).text)
        assertEquals("16", first.findViewById<TextView>(R.id.tvShiftCount).text)
        // the other info dialogs leave the shift table out
        wages.findViewById<View>(R.id.ibInfoBaseWages).performClick()
        // getLatestDialog now returns the base-wage dialog, whose shift table is GONE.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.llConfLocTable).visibility)
    }
}
