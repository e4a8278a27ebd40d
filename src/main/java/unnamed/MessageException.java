package unnamed;

public final class MessageException extends Exception {
	public MessageException() {}
	
	public MessageException(String message) {
		// This check runs before super, so an empty message fails before the exception exists.
		Checks.checkNotEmpty(message, "Detail message must not be empty");
		super(message);
	}
}
