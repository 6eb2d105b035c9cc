package id.co.dravavel.retail.Pages.Ticket

import android.view.View
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketListTest {
    @get:Rule val stub = StubRule()

    @Test
    fun listShowsActiveTicketsWithAgingAndPriorityColours() {
        asSupervisor()
        val a = openTickets()
        waitFor("5 tickets") { shown(a).size == 5 }
        val old = card(a, "TKT/2026/0001")
        assertEquals("NEW", old.txtStatus.text)
        assertEquals("100200 - Budi Santoso", old.requestor.text)
        assertEquals("S001 - Toko Dago", old.areaCode.text)
        assertEquals(View.VISIBLE, old.agingIndicator.visibility)
        assertEquals(R.drawable.aging_indicator_danger, shadowOf(old.agingIndicator.background).createdFromResId)
        assertEquals(R.drawable.aging_indicator_warning, shadowOf(card(a, "TKT/2026/0002").agingIndicator.background).createdFromResId)
        assertEquals(View.GONE, card(a, "TKT/2026/0004").agingIndicator.visibility)
        // closed tickets never age
        assertEquals(View.GONE, card(a, "TKT/2026/0005").agingIndicator.visibility)
    }
}
