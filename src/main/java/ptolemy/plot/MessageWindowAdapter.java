/*
 * Disposes the given Message when the user closes its window.
 */
package ptolemy.plot;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MessageWindowAdapter extends WindowAdapter {
	private final Message message;

	MessageWindowAdapter(Message message) {
		this.message = message;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		message.dispose();
	}

}
