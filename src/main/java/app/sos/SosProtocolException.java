package app.sos;

// Thrown when a response contains an unknown command
class SosProtocolException extends Exception {
	final SosController controller;

	public SosProtocolException(SosController controller) {
		super();
		this.controller = controller;
	}
}
