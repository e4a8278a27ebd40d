package ga

/** A passed check of a Tasker input, with a note for the user (empty when there is none). */
class ValidationMessage(val message: String) : Validation(true)
