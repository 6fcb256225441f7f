package initparams

/**
 * The validated fields of initialize_lorletro's dictionary; sessionTimeout is in seconds.
 */
data class InitParams(
    val appName: String,
    val appToken: String,
    val sdkEnabled: Boolean,
    val autoStartTrackingEnabled: Boolean,
    val everyCountryEnabled: Boolean,
    val sessionTimeout: Int,
)

/** The outcome of validating the init dictionary. */
sealed interface InitResult

data class Valid(val params: InitParams) : InitResult

data class Invalid(val reason: String) : InitResult
