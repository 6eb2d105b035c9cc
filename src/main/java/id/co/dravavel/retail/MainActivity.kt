package id.co.dravavel.retail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.databinding.ActivityMainBinding

/**
 * The home hub that the log-in lands on.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    /** The employee's site codes, comma separated, sent by the schedule and count requests. */
    var siteCodes: String? = null

    val MY_DEFAULT_TIMEOUT_MS = 30000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pref.init(applicationContext)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
