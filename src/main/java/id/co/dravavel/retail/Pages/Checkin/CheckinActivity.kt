/*
 * Sets up the check-in screen: inflates the view binding as content, then finds the
 * NavHostFragment under the checkin ID and keeps its NavController.
 */
package id.co.dravavel.retail.Pages.Checkin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityCheckinBinding

class CheckinActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCheckinBinding
    private lateinit var navController:NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if that ID holds no NavHostFragment.
        val navhostView = supportFragmentManager.findFragmentById(R.id.checkin) as NavHostFragment
        navController = navhostView.navController

    }


}
