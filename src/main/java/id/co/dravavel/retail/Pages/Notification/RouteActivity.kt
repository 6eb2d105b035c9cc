/*
 * Entry activity for taps on a notification. It initializes the preferences, hosts the routeNav
 * graph and, when started with the RTL_NOTIFICATION_CLICK action, reads the route extra to open a
 * destination directly. Only the "Ticket" route is handled: it opens ticketingDetail with the
 * ticket number and status. Back always closes the activity.
 */
package id.co.dravavel.retail.Pages.Notification

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityRouteBinding

class RouteActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRouteBinding
    private lateinit var navController: NavController
    private var navHostFragment: NavHostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // entered straight from a notification, maybe in a fresh process: the ticket screens read the preferences
        SharedPreferencesManager.pref.init(applicationContext)
        binding = ActivityRouteBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val firstFragment = supportFragmentManager.findFragmentById(R.id.routeNav) as NavHostFragment

        navController = firstFragment.navController

        // Any other launch action leaves the graph on its start destination.
        if (intent.action != null && intent.action == "RTL_NOTIFICATION_CLICK") {
            try {
                val route = intent.getStringExtra("route")
                val bundle = Bundle()

                // A null or unknown route skips navigation and keeps the start destination.
                when (route) {
                    "Ticket" -> {
                        val ticketNo = intent.getStringExtra("ticket")
                        val status = intent.getStringExtra("status")
                        // The ticket number is passed under "Title". Missing extras arrive as null
                        // values in the bundle.
                        bundle.putString("Title", ticketNo)
                        bundle.putString("Status", status)
                        // Marks the origin so the destination can tell a notification launch apart
                        // from normal navigation.
                        bundle.putString("from", "RouteActivity")
                        navController.navigate(R.id.ticketingDetail, bundle)
                    }
                }

            } catch (e: Exception) {
                // A navigation failure is only printed, leaving the user on the start destination.
                e.printStackTrace()
            }

        }
    }

    override fun onBackPressed() {
        // Finishes directly instead of popping, so Back from the ticket detail closes the whole
        // activity.
        finish()
    }
}
