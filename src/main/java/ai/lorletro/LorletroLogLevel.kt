package ai.lorletro

/**
 * The log level an option may carry; the option builder leaves it unset (null).
 */
enum class LorletroLogLevel
