/*
 * Stands in for the ticketing tickets SDK (not served by any registry here): the client built on
 * a sign-in session, the singleton that holds it and the login screen it opens.
 */
package com.dranotix.tickets.ticketssdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMArchticsMember
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo

import java.util.UUID

class TicketsSDKClient private constructor(val authentication: TMAuthentication) {
    class Builder {
        private var authentication: TMAuthentication? = null

        fun authenticationSDKClient(authentication: TMAuthentication) = apply { this.authentication = authentication }

        fun build(activity: FragmentActivity) = TicketsSDKClient(checkNotNull(authentication))
    }
}

object TicketsSDKSingleton {
    private var client: TicketsSDKClient? = null

    fun setTicketsSdkClient(client: TicketsSDKClient) {
        this.client = client
    }

    fun getTMAuthentication(): TMAuthentication? = client?.authentication

    fun getLoginIntent(activity: FragmentActivity) = Intent(activity, TicketsLoginActivity::class.java)
}

/**
 * The login screen: one button that signs the session in with a test member and returns RESULT_OK.
 */
class TicketsLoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Sign in"
            setOnClickListener {
                TicketsSDKSingleton.getTMAuthentication()?.signIn(
                    AuthSource.values().associateWith { UUID.randomUUID().toString() },
                    TMMemberInfo(TMArchticsMember("Test", "Member", "member@example.com"))
                )
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
