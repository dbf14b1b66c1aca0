/*
 * Builds the loyalty program screen: the toolbar's navigation button goes up in the navigation
 * graph, the second intro paragraph becomes text with a clickable link to the register URL, and
 * the redeem button opens the redeem URL. Both URLs come from string resources, pass through
 * MoreWebViewClient.resolveUri, and are opened with an ACTION_VIEW intent.
 */
package com.miravex.rmv30.ui.more.account.loyaltyprogram

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.more.MoreWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import talnolor.Timber as AppLog
import com.miravex.rmv30.ui.text.AnnotatedStringService as TextSpanFormatter
import talnolor.setMainActivityOption
import javax.inject.Inject

@AndroidEntryPoint
class LoyaltyProgramFragment : Hilt_LoyaltyProgramFragment() {

    @Inject
    lateinit var annotatedStringService: TextSpanFormatter

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the FragmentManager
        // attaches it to the container.
        val view = inflater.inflate(R.layout.fragment_loyalty_program, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { this@LoyaltyProgramFragment.navigateUp(it) }

        val descriptionView = view.findViewById<TextView>(R.id.intro_paragraph2)
        descriptionView.run {
            // Without LinkMovementMethod, taps on the clickable spans in this text would not reach
            // their click handlers.
            movementMethod = LinkMovementMethod.getInstance()
            text = annotatedStringService.getString(
                    resId = R.string.smiles_intro_paragraph2,
                    onClickHandler = {
                        val registerUrl = getString(R.string.smiles_register_url)
                        startActivity(Intent(Intent.ACTION_VIEW, MoreWebViewClient.resolveUri(Uri.parse(registerUrl))))
                    }
            )
        }

        view.findViewById<Button>(R.id.btn_redeem).setOnClickListener { openSmilesRedeemPage(it) }

        setMainActivityOption()
        return view
    }

    private fun navigateUp(view: View) {
        NavHostFragment.findNavController(this)
                .navigateUp()
    }

    private fun openSmilesRedeemPage(view: View) {
        // Starting the activity can throw, for example when no app handles the intent, so the
        // error is logged instead of crashing the screen.
        Result.runCatching {
            val redeemUrl = getString(R.string.smiles_redeem_url)
            startActivity(Intent(Intent.ACTION_VIEW, MoreWebViewClient.resolveUri(Uri.parse(redeemUrl))))
        }.onFailure { AppLog.logError(it, "Failed to launch Activity.") }
    }
}
