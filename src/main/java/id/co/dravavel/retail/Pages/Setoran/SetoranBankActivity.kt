/*
 * Hosts the bank deposit navigation graph and switches the default locale and the application
 * resources to US English at creation. The back key is ignored.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivitySetoranBankBinding
import java.util.Locale

class SetoranBankActivity : AppCompatActivity() {
    private lateinit var binding : ActivitySetoranBankBinding
    private lateinit var navController: NavController
    var locale: Locale? = null

    var context: Context? = null

    private var navHostFragment : NavHostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySetoranBankBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.context = applicationContext

        // This must run after setContentView, because the host fragment comes from the inflated
        // layout. The cast throws if that id holds no NavHostFragment.
        navController = (
                supportFragmentManager.findFragmentById(R.id.setoran_bank)
                        as NavHostFragment).navController

        locale = Locale("en", "US")
        // This changes the default locale for the whole process, so later formatting of numbers
        // and dates also uses US English.
        Locale.setDefault(locale!!)
        val config = Configuration()
        config.locale = locale

        // This updates only the application resources. The layout was already inflated earlier, so
        // its text keeps the old locale.
        this.context?.applicationContext!!.resources.updateConfiguration(
            config,
            null
        )

    }

    /**
     * Without a call to super, the back key neither pops the navigation stack nor finishes this
     * activity.
     */
    override fun onBackPressed() {
        // Do nothing
    }
}
