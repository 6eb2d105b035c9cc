/*
 * Hosts a navigation graph in the notification container. The Back press pops fragment back stack
 * entries before the activity itself closes.
 */
package id.co.dravavel.retail.Pages.Notification

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityNotificationBinding

class NotificationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationBinding
    private var navController: NavController? = null
    private var navHostFagment: NavHostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)

        // Throws if the container is missing or is not a NavHostFragment, so the layout must
        // declare it with this id.
        val fragment = supportFragmentManager.findFragmentById(R.id.notification) as NavHostFragment

        navController = fragment.navController

    }

    override fun onBackPressed() {
        // popBackStackImmediate returns false when nothing is left to pop. Only then does the
        // default Back behaviour finish the activity.
        if (!supportFragmentManager.popBackStackImmediate()) {
            super.onBackPressed()
        }
    }
}
