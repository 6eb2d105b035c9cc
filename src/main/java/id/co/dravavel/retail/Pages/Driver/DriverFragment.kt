package id.co.dravavel.retail.Pages.Driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import id.co.dravavel.retail.databinding.ActivityDriverBinding
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [DriverFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DriverFragment : Fragment() {
    val cal : Calendar = Calendar.getInstance()

    /**
     * The binding is kept only between onCreateView and onDestroyView. It is cleared afterwards so
     * the fragment does not hold views that no longer exist.
     */
    private var _binding: ActivityDriverBinding? = null
    /**
     * This throws if it is read outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passing false lets the fragment manager attach the root view itself.
        _binding = ActivityDriverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DriverFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            DriverFragment().apply {
                // The parameters go into the argument bundle so they are restored when the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
