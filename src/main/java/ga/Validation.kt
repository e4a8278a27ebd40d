package ga

/** Outcome of checking a Tasker input. */
open class Validation(val success: Boolean)
