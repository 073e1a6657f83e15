/*
 * Stands in for the ticketing sign-in SDK (not served by any registry here). It holds no account
 * service: a session is signed out until signIn is called (by its login screen), and then it
 * answers with the tokens and member given there.
 */
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity

enum class AuthSource { ARCHTICS, HOST }

enum class TMXDeploymentEnvironment { Production, Staging }

enum class TMXDeploymentRegion { US, UK }

data class TMApigeeConfig(
    val apiKey: String,
    val clientName: String,
    val environment: TMXDeploymentEnvironment,
    val region: TMXDeploymentRegion
)

data class TMArchticsMember(val firstName: String?, val lastName: String?, val email: String?)

data class TMMemberInfo(val archticsMember: TMArchticsMember?)

/**
 * The result of a call: data or an error.
 */
sealed class Either<out T> {
    data class Data<T>(val value: T) : Either<T>()
    data class Error(val message: String) : Either<Nothing>()

    val isData: Boolean get() = this is Data

    fun getOrNull(): T? = (this as? Data)?.value
}

class AccessTokenData() : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccessTokenData> {
        override fun createFromParcel(source: Parcel) = AccessTokenData()

        override fun newArray(size: Int) = arrayOfNulls<AccessTokenData>(size)
    }
}

class TMAuthentication private constructor(val configuration: TMApigeeConfig?) {
    private val tokens = linkedMapOf<AuthSource, String>()
    private var member: TMMemberInfo? = null

    fun getToken(source: AuthSource): String? = tokens[source]

    fun fetchUserDetails(): Either<TMMemberInfo> =
        member?.let { Either.Data(it) } ?: Either.Error("Not signed in")

    fun signIn(tokens: Map<AuthSource, String>, member: TMMemberInfo) {
        this.tokens.putAll(tokens)
        this.member = member
    }

    class Builder {
        private var apiKey = ""
        private var clientName = ""
        private var environment = TMXDeploymentEnvironment.Production
        private var region = TMXDeploymentRegion.US

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun clientName(clientName: String) = apply { this.clientName = clientName }

        fun environment(environment: TMXDeploymentEnvironment) = apply { this.environment = environment }

        fun region(region: TMXDeploymentRegion) = apply { this.region = region }

        /**
         * Without an API key there is no configuration.
         */
        fun build(activity: FragmentActivity) =
            TMAuthentication(apiKey.takeIf { it.isNotBlank() }?.let { TMApigeeConfig(it, clientName, environment, region) })
    }
}
