/*
 * Hosts the Setoran Indomaret screens in a navigation host and sets the locale to English (US) at
 * startup. When a close callback arrives, it pops the back stack and asks the tagged detail
 * fragment to fetch billing data again for the given site and status. Back presses do nothing on
 * this screen.
 */
package id.co.dravavel.retail.Pages.SetoranIndomaret

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import id.co.dravavel.retail.Interface.OnCloseAppListener
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivitySetoranIndomaretBinding
import java.util.Locale

class SetoranIndomaretActivity : AppCompatActivity(), OnCloseAppListener {

    private lateinit var navController: NavController
    private lateinit var binding: ActivitySetoranIndomaretBinding
    private var navHostFragment: NavHostFragment? = null
    var context: Context? = null
    var locale: Locale? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivitySetoranIndomaretBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        context = applicationContext
        // The layout must hold a NavHostFragment under this id, or the cast throws and onCreate
        // fails.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.setoran_indomaret)
        navController = (fragment as NavHostFragment).navController

        locale = Locale("en", "US")
        // Sets both the JVM default locale and the application resources' locale, so later
        // formatting and resource lookups use en-US.
        Locale.setDefault(locale)

        val config = Configuration()
        config.locale = locale

        context?.applicationContext!!.resources.updateConfiguration(
            config,
            null
        )
    }

    override fun onCloseApp(siteCode: String, statusCode: String) {
        supportFragmentManager.popBackStack()
        // If no fragment has this tag or it is of another type, the safe cast gives null and no
        // fetch happens.
        val fragment =
            supportFragmentManager.findFragmentByTag("SetoranIndomaretDetailFragment") as? SetoranIndomaretDetailFragment
        fragment?.fetchDataBilling(siteCode, statusCode)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
