/*
 * Robolectric tests of the solver step that follows a ticket's detail: who may move a ticket, to
 * which status, and to whom. openSolver reaches it through the detail's Next button, and submitted
 * presses OK and waits for the success dialog. Each test then reads the ticket, its HISTORY and
 * its uploads from the stub server.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.co.dravavel.retail.R
import id.co.dravavel.retail.StubRule
import id.co.dravavel.retail.stub.CoreApi
import id.co.dravavel.retail.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class TicketSolverTest {
    @get:Rule val stub = StubRule()

    /** The detail's "Next", as the list opens it. */
    private fun openSolver(a: TicketingActivity, no: String): TicketSolverFragment {
        openDetail(a, no).binding.btnOk.performClick()
        val s = shownFragment<TicketSolverFragment>(a)
        // Item 0 is the placeholder, so more than one item means the statuses have loaded.
        waitFor("statuses") { items(s.binding.status).size > 1 }
        return s
    }

    private fun submitted(s: TicketSolverFragment) {
        s.binding.btnOk.performClick()
        waitFor("success dialog") { latestDialog().findViewById<TextView>(R.id.title)?.text == "Ticket berhasil diproses" }
    }

    /**
     * The last HISTORY entry; getJSONObject(-1) throws on an empty history.
     */
    private fun lastStep(no: String): JSONObject = ticketOf(stub.server, no).getJSONArray("HISTORY").let { it.getJSONObject(it.length() - 1) }

    /**
     * On a new ticket the leader is offered only ASSIGNED and ESCALATED. Assigning to 100400 sets
     * both status and holder, and the newest history step records the acting leader 100300 with
     * the message.
     */
    @Test
    fun leaderAssignsANewTicketToAGroupMember() {
        asSupervisor()
        val s = openSolver(openTickets(), "TKT/2026/0001")
        assertEquals(listOf("Pilih Status", "10 - ASSIGNED", "20 - ESCALATED"), items(s.binding.status))
        pick(s.binding.status, "10 - ASSIGNED")
        pick(s.binding.assignTo, "100400 - Andi Pratama")
        s.binding.message.setText("Tolong ganti printer")
        submitted(s)
        val t = ticketOf(stub.server, "TKT/2026/0001")
        assertEquals("10", t.getString("STATUS"))
        assertEquals("100400", t.getString("ASSIGNED_TO"))
        assertEquals("100300", lastStep("TKT/2026/0001").getString("PIC"))
        assertEquals("Tolong ganti printer", lastStep("TKT/2026/0001").getString("RESPOND"))
    }

    /**
     * Picking group G02 reloads assignTo with that group's leader only, and the ticket takes
     * status, holder and group together.
     */
    @Test
    fun escalateToAnotherGroupsLeader() {
        asSupervisor()
        val s = openSolver(openTickets(), "TKT/2026/0004")
        pick(s.binding.status, "20 - ESCALATED")
        pick(s.binding.responsibleGroup, "G02 - Maintenance")
        waitFor("leaders of G02") { items(s.binding.assignTo) == listOf("Pilih PIC", "100500 - Rudi Hartono") }
        pick(s.binding.assignTo, "100500 - Rudi Hartono")
        s.binding.message.setText("Perlu tim maintenance")
        submitted(s)
        val t = ticketOf(stub.server, "TKT/2026/0004")
        assertEquals(listOf("20", "100500", "G02"), listOf(t.getString("STATUS"), t.getString("ASSIGNED_TO"), t.getString("GROUP")))
    }

    /**
     * The earlier PHOTO_2 path is read before solving. After a new camera photo, that path's
     * upload is gone and the ticket's new path has one. SOLVED shows photo2Field and uses the
     * respond field instead of the message.
     */
    @Test
    fun solveWithAPhotoReplacingTheEarlierOne() {
        storePhoto(stub.server, "TKT/2026/0002", "PHOTO_2")
        val earlier = ticketOf(stub.server, "TKT/2026/0002").getString("PHOTO_2")
        asSupervisor()
        val a = openTickets()
        val s = openSolver(a, "TKT/2026/0002")
        pick(s.binding.status, "40 - SOLVED")
        assertEquals(View.VISIBLE, s.binding.photo2Field.visibility)
        s.binding.respond.setText("Komputer kasir sudah diganti")
        s.binding.attachment2.performClick()
        takePhoto(a)
        submitted(s)
        val t = ticketOf(stub.server, "TKT/2026/0002")
        assertEquals("40", t.getString("STATUS"))
        assertEquals("Komputer kasir sudah diganti", t.getString("RESPOND"))
        assertNull(CoreApi.upload(stub.server, earlier))
        assertNotNull(CoreApi.upload(stub.server, t.getString("PHOTO_2")))
    }

    /**
     * For the requestor on a solved ticket the choices are CLOSED and ASSIGNED, and closing sets
     * status "90".
     */
    @Test
    fun requestorConfirmsASolvedTicketWhichCloses() {
        asOperator()
        val s = openSolver(openTickets(), "TKT/2026/0003")
        assertEquals(listOf("Pilih Status", "90 - CLOSED", "10 - ASSIGNED"), items(s.binding.status))
        pick(s.binding.status, "90 - CLOSED")
        s.binding.respond.setText("Terima kasih")
        submitted(s)
        assertEquals("90", ticketOf(stub.server, "TKT/2026/0003").getString("STATUS"))
        assertEquals("TKT/2026/0003", latestDialog().findViewById<TextView>(R.id.ticketNo).text)
    }

    /**
     * Sending the ticket back goes through ASSIGNED with a chosen PIC; the new camera photo from
     * attachment1 is stored as PHOTO_1.
     */
    @Test
    fun requestorSendsASolvedTicketBackToItsFirstPicWithANewPhoto() {
        asOperator()
        val a = openTickets()
        val s = openSolver(a, "TKT/2026/0003")
        pick(s.binding.status, "10 - ASSIGNED")
        pick(s.binding.assignTo, "100500 - Rudi Hartono")
        s.binding.message.setText("Masih bocor")
        s.binding.attachment1.performClick()
        takePhoto(a)
        submitted(s)
        val t = ticketOf(stub.server, "TKT/2026/0003")
        assertEquals(listOf("10", "100500"), listOf(t.getString("STATUS"), t.getString("ASSIGNED_TO")))
        assertNotNull(CoreApi.upload(stub.server, t.getString("PHOTO_1")))
    }

    @Test
    fun historySheetListsTheSteps() {
        asSupervisor()
        val s = openSolver(openTickets(), "TKT/2026/0002")
        s.binding.tvTicketHistory.performClick()
        // The sheet lives in the solver's child fragment manager under
        // TicketHistoryBottomSheet.TAG; its view exists only once it is shown, hence the wait.
        waitFor("sheet") { s.childFragmentManager.findFragmentByTag(TicketHistoryBottomSheet.TAG)?.view != null }
        val rv = s.childFragmentManager.findFragmentByTag(TicketHistoryBottomSheet.TAG)!!.view!!.findViewById<RecyclerView>(R.id.rvTicketHistoryList)
        waitFor("steps") { rv.adapter?.itemCount == 2 }
    }

    /**
     * Two refusals in turn. ESCALATED with no PIC is stopped by the form's validation. With a PIC
     * chosen, the operator is refused with the message naming who may process the ticket. The
     * status stays "20" and the button is enabled again.
     */
    @Test
    fun onlyTheRightPeopleMoveATicket() {
        asOperator()
        val a = openTickets()
        // the requestor cannot act on his own ticket while someone else holds it
        assertEquals(View.GONE, openDetail(a, "TKT/2026/0002").binding.btnOk.visibility)
        // Back to the list before the next ticket, since openDetail needs the list fragment.
        a.supportFragmentManager.popBackStackImmediate()
        val s = openSolver(a, "TKT/2026/0004")
        pick(s.binding.status, "20 - ESCALATED")
        s.binding.btnOk.performClick()
        waitFor("validation") { snackbar(a) == "Pilih PIC terlebih dahulu" }
        pick(s.binding.responsibleGroup, "G02 - Maintenance")
        pick(s.binding.assignTo, "100500 - Rudi Hartono")
        s.binding.btnOk.performClick()
        waitFor("refusal") { snackbar(a) == "Only the assigned PIC or the group leader may process this ticket" }
        assertTrue(s.binding.btnOk.isEnabled)
        assertEquals("20", ticketOf(stub.server, "TKT/2026/0004").getString("STATUS"))
    }

    /**
     * null when no snackbar is in the window.
     */
    private fun snackbar(a: TicketingActivity) =
        a.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString()
}
