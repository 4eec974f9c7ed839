/*
 * Entry points for a lambda-with-receiver style: each makes a fresh builder, lets the caller's
 * block configure it, then acts on the result.
 */
package co.garterel.maildroidx

fun sendEmail(buildMaildroidX: MaildroidXBuilderDsl.() -> Unit) {
    val builder = MaildroidXBuilderDsl()
    buildMaildroidX(builder)
    // Mail is sent only after the caller's block has finished setting up the builder.
    builder.mail()
}

fun MaildroidX.Builder.callback(buildCallBack: CallbackBuilderDsl.() -> Unit) {
    val builder = CallbackBuilderDsl()
    buildCallBack(builder)
    this.onCompleteCallback(builder.build())
}
