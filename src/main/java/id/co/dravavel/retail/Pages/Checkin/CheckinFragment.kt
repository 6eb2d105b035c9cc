/*
 * Builds the check-in menu view with two exits: one goes through the navigation graph to the POI
 * check-in destination, the other starts the audit as a separate activity.
 */
package id.co.dravavel.retail.Pages.Checkin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import id.co.dravavel.retail.Pages.Audit.AuditActivity
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.FragmentCheckinBinding

/**
 * The check-in start screen: check in at a POI, or go to the site audit.
 */
class CheckinFragment : Fragment() {
    private lateinit var binding: FragmentCheckinBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckinBinding.inflate(inflater, container, false)
        binding.titleCheckin.text = "Check-in"
        binding.checkinPOI.setOnClickListener {
            // Stays inside this fragment's navigation host, so back returns here.
            NavHostFragment.findNavController(this).navigate(R.id.checkinPOI)
        }
        binding.btnAudit.setOnClickListener {
            // Starts a new activity outside the navigation graph, so it has its own back stack.
            startActivity(Intent(requireContext(), AuditActivity::class.java))
        }
        return binding.root
    }
}
