// Stand-in for the MaildroidX mail library (co.garterel.maildroidx), which no registry serves.
package co.garterel.maildroidx

/** Collects what callback { } sets and builds the onCompleteCallback from it. */
class CallbackBuilderDsl {
    var timeout: Long = 0
    var onSuccess: () -> Unit = {}
    var onFail: (String) -> Unit = {}

    fun build(): MaildroidX.onCompleteCallback {
        val builtTimeout = timeout
        val success = onSuccess
        val fail = onFail
        return object : MaildroidX.onCompleteCallback {
            override val timeout: Long = builtTimeout
            override fun onSuccess() = success()
            override fun onFail(errorMessage: String) = fail(errorMessage)
        }
    }
}
