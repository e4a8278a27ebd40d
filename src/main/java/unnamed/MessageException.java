package unnamed;

public final class MessageException extends Exception {
	public MessageException() {}
	
	public MessageException(String message) {
		// The check runs before super, so an empty message fails before the exception exists.
		super(Checks.checkNotEmpty(message, "Detail message must not be empty"));
	}
}
